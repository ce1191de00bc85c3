package com.obvovan.product.bsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvovan.product.bsc.activity.DeviceStatusInfoActivity;
import com.obvovan.product.bsc.activity.DeviceStatusInfoMaintenanceActivity;
import com.obvovan.product.bsc.activity.MainActivity;
import com.obvovan.product.bsc.activity.ManualSettingActivity;
import com.obvovan.product.bsc.device_status_info.DeviceStatusListAdapter;
import com.obvovan.product.bsc.device_status_info.InkVolumeView;
import com.obvovan.product.bsc.model.ItemInfo;
import com.obvovan.product.bsc.model.Model;
import com.obvovan.product.bsc.utils.FirmwareInfoLoader;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubs.FirmwareNoticeServer;
import stubs.Host;

/**
 * The device over SNMP and PJL, against the stand-in device on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class DeviceTest {

    @BeforeClass
    public static void servers() throws Exception {
        // Runs once for the class, so the servers and what they record outlive single tests. This
        // is why the PJL checks count from a recorded size rather than from zero.
        Host.start();
    }

    @Before
    public void pastGate() {
        // Each test begins with the start gate already passed for country 1, so the screens under
        // test can be launched directly.
        Host.pastStartGate(1);
    }

    private static AppCore core() {
        // The core comes from the running application, so a model saved through it is the one the
        // screens read.
        return ((App) RuntimeEnvironment.getApplication()).getAppCore();
    }

    private static ManualSettingActivity searchIp(String ip) {
        ManualSettingActivity screen = Host.launch(ManualSettingActivity.class);
        ((EditText) screen.findViewById(R.id.ms_txt_ip_address)).setText(ip);
        screen.findViewById(R.id.ms_btn_search_ip).performClick();
        // The search fragment is hidden when the search ends. Waiting for View.GONE keeps the
        // caller's assertions from reading the result views while the search is still running.
        Host.waitFor(() -> screen.findViewById(R.id.frag_ms_search).getVisibility() == View.GONE);
        return screen;
    }

    @Test
    public void typedIpFindsTheCatalogueModelAndConnectSavesIt() {
        ManualSettingActivity screen = searchIp("127.0.0.1");
        // The loopback device answers as PR-300, the catalogue model the search matches.
        assertEquals("PR-300", ((TextView) screen.findViewById(R.id.ms_lbl_device_name)).getText().toString());

        // Connect starts MainActivity and saves the found model with its IP and the LEVEL_HIGH
        // status-menu level.
        shadowOf(screen).clickMenuItem(R.id.action_connection);
        assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        Model saved = core().getPreferenceModel();
        assertEquals("PR-300", saved.getName());
        assertEquals("127.0.0.1", saved.getIp());
        assertEquals(Model.LEVEL_HIGH, saved.getShowStatusMenu());
    }

    @Test
    public void wrongIpShowsNotFound() {
        ManualSettingActivity screen = searchIp("127.0.0.2");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ms_lbl_not_found_device).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ms_lbl_device_name).getVisibility());
    }

    private static Model savePrinterAt127() {
        // Picks catalogue entry 3001 under that path, the PR-300 printer, and points it at the
        // loopback device before saving it.
        Model model = Host.chooseModel("/3/30/300/", 3001);
        model.setIp("127.0.0.1");
        core().setPreferenceModel(model);
        return model;
    }

    @Test
    public void statusScreenShowsTheDeviceStatusAndInk() {
        savePrinterAt127();
        DeviceStatusInfoActivity screen = Host.launch(DeviceStatusInfoActivity.class);
        // The ink panel turns visible once status arrives. The extra idle lets the list and
        // message finish binding before the texts are read.
        Host.waitFor(() -> screen.findViewById(R.id.act_dsi_ink).getVisibility() == View.VISIBLE);
        Host.idle(200);
        assertTrue(Host.texts(screen).contains("Ink is low. Replace the cartridge soon."));
        assertTrue(Host.texts(screen).contains("E78123456"));
        // Each gauge holds a fraction of remaining ink: here 50, 80, 32 and 100 percent.
        assertEquals(0.5f, ((InkVolumeView) screen.findViewById(R.id.ink_black)).getInkRemaining(), 0.001f);
        assertEquals(0.8f, ((InkVolumeView) screen.findViewById(R.id.ink_cyan)).getInkRemaining(), 0.001f);
        assertEquals(0.32f, ((InkVolumeView) screen.findViewById(R.id.ink_magenta)).getInkRemaining(), 0.001f);
        assertEquals(1.0f, ((InkVolumeView) screen.findViewById(R.id.ink_yellow)).getInkRemaining(), 0.001f);

        // A row that hid its empty value shows the value of the next row it is bound to.
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.act_dsi_list);
        // A fresh adapter is bound at position 0 and then at position 1 on the same row. Position
        // 0 has an empty value, so this checks that the later bind shows the value view again.
        View row = Host.rebound(new DeviceStatusListAdapter(screen, new java.util.ArrayList<>(java.util.Arrays.asList(
                new ItemInfo("Serial number", ""), new ItemInfo("Model", "PR-300")))), list, 0, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.lr_dsi_value).getVisibility());

        screen.findViewById(R.id.act_dsi_btn_maintenance).performClick();
        Intent maintenance = Host.nextStarted();
        assertEquals(DeviceStatusInfoMaintenanceActivity.class.getName(), maintenance.getComponent().getClassName());
        // With a default of true, the check fails both when the extra is missing and when it is
        // true.
        assertFalse(maintenance.getBooleanExtra("FirmwareVisible", true));
    }

    @Test
    public void cleaningAndTestPrintArriveAsPjl() {
        savePrinterAt127();
        // Leaving during the cleaning wait drops the dialogs that were still to come.
        org.robolectric.android.controller.ActivityController<DeviceStatusInfoMaintenanceActivity> left =
                org.robolectric.Robolectric.buildActivity(DeviceStatusInfoMaintenanceActivity.class).setup();
        // The device keeps every job it has received, so the count before the click is the base
        // for the wait.
        int sent = Host.device().pjlJobs().size();
        left.get().findViewById(R.id.act_dsi_btn_cleaning).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // One new job means the cleaning command reached the device and the screen is in its wait.
        Host.waitFor(() -> Host.device().pjlJobs().size() == sent + 1);
        // Dialogs shown so far; after leaving, this number must not grow.
        int shown = ShadowDialog.getShownDialogs().size();
        // The system closes the windows of a screen that is left.
        ShadowDialog.getLatestDialog().dismiss();
        Host.idle(50);
        left.pause().stop().destroy();
        // Advances the main looper by six seconds so that delayed work posted during the wait gets
        // its chance to run before the count is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        DeviceStatusInfoMaintenanceActivity screen = Host.launch(DeviceStatusInfoMaintenanceActivity.class);
        // A new base, because the first part of the test already added a job.
        int before = Host.device().pjlJobs().size();

        screen.findViewById(R.id.act_dsi_btn_cleaning).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> Host.device().pjlJobs().size() == before + 1);
        // The command is framed by the PJL escape sequence before and after it, with CR LF ending
        // the command line.
        assertEquals("\u001b%-12345X@PJL EXECUTE NORMALPURGE=ALL\r\n\u001b%-12345X", Host.device().pjlJobs().get(before));

        screen.findViewById(R.id.act_dsi_btn_testprint).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> Host.device().pjlJobs().size() == before + 2);
        // The test print is the next job, so it sits right after the cleaning job.
        assertEquals("\u001b%-12345X@PJL EXECUTE PINCHKPRINT\r\n\u001b%-12345X", Host.device().pjlJobs().get(before + 1));
    }

    @Test
    public void firmwareUpdateIsReportedExactlyWhenTheServerHasANewerVersion() throws Exception {
        FirmwareInfoLoader loader = new FirmwareInfoLoader(RuntimeEnvironment.getApplication(), "127.0.0.1");
        assertFalse(loader.loadInBackground().isLatestFirmware());

        File newer = File.createTempFile("firmware", ".txt");
        // The notice lists PR-300 MAIN 1.10 and SUB 2.1, versions newer than the device reports,
        // so the same loader then reports true.
        Files.writeString(newer.toPath(), "PR-300 MAIN 1.10\nPR-300 SUB 2.1\n");
        // The property is kept so that later loads in the same JVM go back to the default source.
        String saved = System.getProperty("bsc.firmware.url");
        // The same loader object is reused, so the result changes only because it reads this
        // property on each load.
        System.setProperty("bsc.firmware.url", new FirmwareNoticeServer(newer).url());
        try {
            assertTrue(loader.loadInBackground().isLatestFirmware());
        } finally {
            System.setProperty("bsc.firmware.url", saved);
        }
    }
}
