/*
 * The host the app runs in here, Robolectric standing in for the phone: starts the stand-in
 * servers once, points the app's server settings at them, launches activities the way the
 * system would, and reads what a screen shows.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppCore;
import com.obvovan.product.bsc.activity.InitialSettingActivity;
import com.obvovan.product.bsc.model.CountryAndLanguage;
import com.obvovan.product.bsc.model.Model;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public final class Host {
    private static ContentServer content;
    private static DeviceStandIn device;
    private static FirmwareNoticeServer firmware;
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private Host() {}

    /**
     * Starts the stand-in servers on 127.0.0.1 and sets the app's server settings to them. Call
     * it before the app starts (in @BeforeClass); later calls do nothing.
     */
    public static synchronized void start() throws IOException {
        if (content != null) {
            return;
        }
        // On a phone Retrofit hands its callbacks to the main thread; it tells a phone by the VM's
        // name, which here is the JVM's while its platform is chosen.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, Host.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        content = new ContentServer(new File("stubs/content"));
        System.setProperty("bsc.content.url", content.baseUrl());
        System.setProperty("bsc.genuine.url", content.baseUrl());
        System.setProperty("bsc.otherapps.url", content.baseUrl());
        System.setProperty("bsc.icons.url", content.baseUrl() + "icon/");
        System.setProperty("bsc.modelcheck.url", content.baseUrl() + "ProductInfoForSupportCenter.aspx");
        device = new DeviceStandIn(new File("stubs/device/oids.txt"), 161, 9100);
        firmware = new FirmwareNoticeServer(new File("stubs/device/firmware.txt"));
        System.setProperty("bsc.firmware.url", firmware.url());
        System.setProperty("bsc.broadcast.address", "127.0.0.1");
    }

    public static String contentUrl() {
        return content.baseUrl();
    }

    /**
     * The stand-in device, on 127.0.0.1 (SNMP on UDP 161, PJL on TCP 9100).
     */
    public static DeviceStandIn device() {
        return device;
    }

    /**
     * Creates, starts and resumes the activity for the intent, then lets the app's background
     * work and the main thread settle.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        Class<T> type;
        try {
            type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        idle(300);
        return screen.get();
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Closes every screen launched so far, as leaving the app would.
     */
    public static void closeScreens() {
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        screens.clear();
        idle(50);
    }

    /**
     * The intent of the next activity the app started, waiting up to 10 s for it.
     */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf((android.app.Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Runs the main thread's queued work until condition holds, for up to 10 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(10, condition);
    }

    /**
     * Runs the main thread's queued work until condition holds, for up to the given seconds.
     */
    public static void waitFor(int seconds, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in " + seconds + " s");
            }
            sleep(20);
        }
    }

    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Puts the app where a user is after the start-up gate: licence agreed, initial setting done
     * with the country of the given id from the content server.
     */
    public static void pastStartGate(int countryId) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("license_version", 1)
                .putInt("initial_setting_version", InitialSettingActivity.settingVersion)
                .commit();
        AppCore core = ((App) app).getAppCore();
        for (CountryAndLanguage c : core.getCountryLanguages(false)) {
            if (c.getId() == countryId) {
                core.setPreferenceCountryAndLanguage(c);
            }
        }
    }

    /**
     * Empties the favourites and history that earlier tests left in the app's database.
     */
    public static void clearSavedModels() throws InterruptedException {
        Thread clear = new Thread(() -> ((App) RuntimeEnvironment.getApplication()).getDatabase().clearAllTables());
        clear.start();
        clear.join();
    }

    /**
     * Saves the catalogue model at path with the id the way the list screen does.
     */
    public static Model chooseModel(String path, int id) {
        AppCore core = ((App) RuntimeEnvironment.getApplication()).getAppCore();
        Model model = core.findModel(path, id);
        model.setPath(path);
        core.setPreferenceModel(model);
        core.markFilePathGot();
        return model;
    }

    /**
     * Taps the row of the list whose text views show text, after the list has settled.
     */
    public static void tapRow(RecyclerView list, String text) {
        waitFor(() -> rowOf(list, text) != null);
        rowOf(list, text).performClick();
        idle(200);
    }

    /**
     * Binds one new row of the adapter to each position in turn, as scrolling reuses a row, and
     * returns the row's view.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View rebound(RecyclerView.Adapter adapter, RecyclerView parent, int... positions) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(positions[0]));
        for (int position : positions) {
            adapter.bindViewHolder(holder, position);
        }
        return holder.itemView;
    }

    private static View rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            if (texts.contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The texts of the visible text views of the screen, in layout order.
     */
    public static List<String> texts(Activity activity) {
        List<String> result = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), result);
        return result;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
