/*
 * Walks a first start through its gate: MainActivity hands over to LicenseActivity, whose agree
 * button stays disabled until the text is scrolled to its end, then InitialSettingActivity, which
 * offers the two countries, then a MainActivity with empty favourites and history. The next screen
 * is always taken from the intent the previous one started and is launched by hand through Host.
 * The second test checks that disagreeing finishes the licence screen and stores no licence
 * version.
 */
package com.obvovan.product.bsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.core.widget.NestedScrollView;
import androidx.preference.ListPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.activity.InitialSettingActivity;
import com.obvovan.product.bsc.activity.LicenseActivity;
import com.obvovan.product.bsc.activity.MainActivity;
import com.obvovan.product.bsc.initial_setting.InitialSettingFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubs.Host;

/**
 * The start-up gate a first start goes through: licence, initial setting, then the Search tab.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @BeforeClass
    public static void servers() throws Exception {
        Host.start();
    }

    @Test
    public void firstStartGoesThroughLicenceAndSettingToSearch() throws Exception {
        // Saved models are cleared here because this class has no @Before that does it.
        Host.clearSavedModels();
        Host.launch(MainActivity.class);
        LicenseActivity licence = Host.launch(Host.nextStarted());

        Button agree = licence.findViewById(R.id.license_btn_agree);
        assertFalse(agree.isEnabled());
        NestedScrollView scroll = licence.findViewById(R.id.nestedScrollView);
        // Scrolling by the content's measured height reaches the end of the text, which is what
        // should enable the agree button.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
        Host.idle(100);
        assertTrue(agree.isEnabled());
        agree.performClick();

        InitialSettingActivity setting = Host.launch(Host.nextStarted());
        InitialSettingFragment fragment = (InitialSettingFragment) setting.getSupportFragmentManager().findFragmentById(R.id.initial_setting_content);
        ListPreference countries = fragment.findPreference("pref_language_and_country");
        // Entries are compared in order as strings, so both the names and their order must match.
        assertEquals(Arrays.asList("United Kingdom (English)", "Deutschland (Deutsch)"),
                Arrays.asList(Arrays.stream(countries.getEntries()).map(CharSequence::toString).toArray()));
        setting.findViewById(R.id.initial_setting_btn_ok).performClick();

        MainActivity main = Host.launch(Host.nextStarted());
        Host.waitFor(() -> main.findViewById(R.id.rv_FavoriteList) != null);
        RecyclerView favorites = main.findViewById(R.id.rv_FavoriteList);
        RecyclerView history = main.findViewById(R.id.rv_HistoryList);
        // On a first start both lists are empty, and the favourites list shows its empty text
        // instead.
        assertEquals(0, favorites.getAdapter().getItemCount());
        assertEquals(0, history.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_FavoriteEmpty).getVisibility());
        // The Search list holds two rows; "Find on network" should start DeviceSettingActivity
        // with SearchType.NETWORK as its "searchType" extra.
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rv_SearchList)).getAdapter().getItemCount());

        Host.tapRow(main.findViewById(R.id.rv_SearchList), "Find on network");
        android.content.Intent search = Host.nextStarted();
        assertEquals(com.obvovan.product.bsc.activity.DeviceSettingActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(com.obvovan.product.bsc.utils.SearchType.NETWORK, search.getSerializableExtra("searchType"));
    }

    @Test
    public void disagreeClosesTheApp() {
        Host.launch(MainActivity.class);
        LicenseActivity licence = Host.launch(Host.nextStarted());
        licence.findViewById(R.id.license_btn_disagree).performClick();
        assertTrue(licence.isFinishing());
        // The value is read with a default of 0, so 0 means no licence version was stored.
        assertEquals(0, androidx.preference.PreferenceManager.getDefaultSharedPreferences(licence).getInt("license_version", 0));
    }
}
