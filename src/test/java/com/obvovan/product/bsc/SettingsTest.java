/*
 * Drives the Settings tab and the information screens through real activities under Robolectric,
 * checking night mode, the country choice, the server-listed other apps, the help and licence
 * links, and the usage opt-in. The Host servers start once per class, and before every test the
 * start gate is passed and saved models are cleared. openSettings is the shared route into the
 * tab: it waits for the Search list, taps the settings item, then polls the nav host until its
 * primary fragment is a SettingsFragment. Tests that change process-wide state, the default night
 * mode or the JVM locale, put it back in finally blocks.
 */
package com.obvovan.product.bsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.activity.InformationAppActivity;
import com.obvovan.product.bsc.activity.InformationEulaActivity;
import com.obvovan.product.bsc.activity.InformationLicenseActivity;
import com.obvovan.product.bsc.activity.InformationUsageActivity;
import com.obvovan.product.bsc.activity.MainActivity;
import com.obvovan.product.bsc.ui.settings.SettingsFragment;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.Host;

/**
 * The Settings tab and the information screens, the analytics opt-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SettingsTest {

    @BeforeClass
    public static void servers() throws Exception {
        Host.start();
    }

    @Before
    public void pastGate() throws Exception {
        // Runs before every test in this class; theSavedCountryIsAppliedWhenTheAppStarts calls it
        // again with 2, overriding the value set here.
        Host.pastStartGate(1);
        Host.clearSavedModels();
    }

    private static AppCore core() {
        // The cast assumes the application Robolectric created is an App; any other class would
        // throw ClassCastException.
        return ((App) RuntimeEnvironment.getApplication()).getAppCore();
    }

    private static SettingsFragment openSettings(MainActivity main) {
        // The tap waits until the Search list exists, so the bottom navigation has been built
        // before it is clicked.
        Host.waitFor(() -> main.findViewById(R.id.rv_SearchList) != null);
        main.findViewById(R.id.navigation_settings).performClick();
        // A one-slot array lets the lambda hand out the fragment it found, since a lambda can only
        // capture effectively final locals.
        Fragment[] found = new Fragment[1];
        Host.waitFor(() -> (found[0] = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_home)
                .getChildFragmentManager().getPrimaryNavigationFragment()) instanceof SettingsFragment);
        return (SettingsFragment) found[0];
    }

    @Test
    public void darkModeSwitchTurnsNightModeOn() {
        // Night mode recreates every open screen, so only this test's are left open.
        Host.closeScreens();
        MainActivity main = Host.launch(MainActivity.class);
        SwitchPreference dark = openSettings(main).findPreference("changeDark");
        try {
            // performClick flips the switch and fires its change listener; the 200 ms idle gives
            // the app time to apply the mode before the checks.
            dark.performClick();
            Host.idle(200);
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
            assertTrue(core().isDarkTheme());
        } finally {
            Host.closeScreens();
            // Resetting the static default night mode here keeps later tests in day mode even when
            // an assertion above fails.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    @Test
    public void anotherCountryShowsItsDataInSearchAndHome() {
        ((App) RuntimeEnvironment.getApplication()).getRepository().insertFavorite(2, Host.chooseModel("/2/20/200/", 2001));
        core().clearPreferenceModel();
        MainActivity main = Host.launch(MainActivity.class);
        ListPreference country = openSettings(main).findPreference("pref_language_and_country");
        // The country entries arrive later than the screen, so a value is only chosen once both of
        // them are present.
        Host.waitFor(() -> country.getEntries() != null && country.getEntries().length == 2);
        // callChangeListener runs the preference's listener with "de_DE" directly, without opening
        // the list dialog and without storing the value itself.
        country.callChangeListener("de_DE");
        Host.idle(200);
        assertEquals(2, core().getPreferenceCountryAndLanguage().getId());

        // A second MainActivity is launched so that its home screen is built after the country
        // change.
        MainActivity again = Host.launch(MainActivity.class);
        Host.tapRow(again.findViewById(R.id.rv_FavoriteList), "CM-200");
        Host.waitFor(() -> again.findViewById(R.id.rv_menu) != null && ((RecyclerView) again.findViewById(R.id.rv_menu)).getChildCount() > 0);
        Host.tapRow(again.findViewById(R.id.rv_menu), "Manuals");
        // The manual link carries model CM-200 with country DE and language de, showing that the
        // chosen country reached the URL.
        assertEquals("https://support.vendor.example/manual?m=CM-200&c=DE&l=de", Host.nextStarted().getStringExtra("url"));
    }

    @Test
    public void theSavedCountryIsAppliedWhenTheAppStarts() {
        Host.pastStartGate(2);
        // A new App is created by hand rather than launched, so attachBaseContext can be run on
        // the real base context and its resources checked directly.
        App restarted = new App();
        // Saved and restored in finally so that any default locale set during start-up doesn't
        // leak into later tests.
        java.util.Locale before = java.util.Locale.getDefault();
        try {
            restarted.attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
            assertEquals("DE", restarted.getResources().getConfiguration().getLocales().get(0).getCountry());
        } finally {
            java.util.Locale.setDefault(before);
            AppCore.getInstance(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void otherAppsAreListedFromTheServer() {
        MainActivity main = Host.launch(MainActivity.class);
        PreferenceCategory others = openSettings(main).findPreference("category_other");
        // The category is complete at three preferences, but only the titles of the first two are
        // compared.
        Host.waitFor(() -> others.getPreferenceCount() == 3);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            titles.add(others.getPreference(i).getTitle().toString());
        }
        assertEquals(List.of("Label Editor", "Print Service"), titles);
        others.getPreference(0).performClick();
        // Tapping the first entry starts an intent whose data is the store page of that app's
        // package.
        assertEquals("https://play.example/store/apps/details?id=com.vendor.label", Host.nextStarted().getDataString());
    }

    @Test
    public void informationScreensShowTheirTexts() {
        // Each information screen is launched on its own and its visible texts are searched for
        // one known line.
        assertTrue(Host.texts(Host.launch(InformationAppActivity.class)).contains("Support 1.0"));
        assertTrue(Host.texts(Host.launch(InformationEulaActivity.class)).contains("Licenses of the software this app includes"));
        assertTrue(Host.texts(Host.launch(InformationLicenseActivity.class)).contains("This app includes the following software."));
        assertTrue(Host.texts(Host.launch(InformationUsageActivity.class)).contains("Send anonymous usage information to help improve the app."));

        MainActivity main = Host.launch(MainActivity.class);
        SettingsFragment settings = openSettings(main);
        settings.findPreference("intent_Help").performClick();
        assertEquals("https://support.vendor.example/g/s/hf/supportcenter/help/index_en_GB.html", Host.nextStarted().getStringExtra("url"));
        settings.findPreference("intent_License").performClick();
        Intent licences = Host.nextStarted();
        assertEquals(OssLicensesMenuActivity.class.getName(), licences.getComponent().getClassName());
        // The licences intent is launched for real, so its screen must show text that contains
        // RxJava.
        assertTrue(Host.texts(Host.launch(licences)).stream().anyMatch(t -> t.contains("RxJava")));
    }

    @Test
    public void usageCheckboxSwitchesWhetherScreenEventsAreSent() {
        InformationUsageActivity usage = Host.launch(InformationUsageActivity.class);
        CheckBox optIn = usage.findViewById(R.id.act_inf_usage_send_to_google);

        // Setting the box fires its listener; the 50 ms idle lets the preference
        // "google_analytics_track" be written before it is read.
        optIn.setChecked(true);
        Host.idle(50);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(usage).getBoolean("google_analytics_track", false));
        // A mock stands in for FirebaseAnalytics so that verify can see whether logScreenEvent
        // calls logEvent; plain verify demands exactly one "event_for_screen" call.
        FirebaseAnalytics sent = mock(FirebaseAnalytics.class);
        core().logScreenEvent(usage, sent, "Main");
        verify(sent).logEvent(eq("event_for_screen"), any());

        optIn.setChecked(false);
        Host.idle(50);
        FirebaseAnalytics notSent = mock(FirebaseAnalytics.class);
        core().logScreenEvent(usage, notSent, "Main");
        // With the box cleared, no logEvent call of any name is allowed.
        verify(notSent, never()).logEvent(any(), any());
    }
}
