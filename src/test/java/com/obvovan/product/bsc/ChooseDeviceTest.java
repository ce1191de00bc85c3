/*
 * Robolectric tests that drive the device-choosing screens the way a user would: they tap rows
 * through Host helpers, then check the model the app core saved and the screen started next.
 * Host.start runs once for the class, and Host.pastStartGate and Host.clearSavedModels run before
 * every test. Choices come from the catalogue list, network discovery, a paired Bluetooth device,
 * a typed IP, and the favourite and history lists kept in DataRepository. Some tests run an
 * app-core load on a separate thread and join it before going on.
 */
package com.obvovan.product.bsc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.activity.DeviceSettingActivity;
import com.obvovan.product.bsc.activity.MainActivity;
import com.obvovan.product.bsc.model.Model;
import com.obvovan.product.bsc.utils.SearchType;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.widget.Button;

import com.obvovan.product.bsc.room.DataRepository;

import stubs.Host;

/**
 * Choosing the machine: by list, by network discovery; reopening favourites and history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ChooseDeviceTest {

    @BeforeClass
    public static void servers() throws Exception {
        Host.start();
    }

    @Before
    public void pastGate() throws Exception {
        // Clearing saved models before each test stops a model saved earlier from ending a later
        // test's wait on getPreferenceModel() != null at once.
        Host.pastStartGate(1);
        Host.clearSavedModels();
    }

    private AppCore core() {
        // Casts the Robolectric application to App, so App must be the application these tests run
        // with.
        return ((App) RuntimeEnvironment.getApplication()).getAppCore();
    }

    private static DeviceSettingActivity openDeviceSetting(SearchType searchType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceSettingActivity.class);
        // The screen takes its mode from the "searchType" extra; these tests use LIST and NETWORK.
        intent.putExtra("searchType", searchType);
        return Host.launch(intent);
    }

    @Test
    public void modelChosenByListIsSavedAndHomeOpens() {
        DeviceSettingActivity screen = openDeviceSetting(SearchType.LIST);

        Host.tapRow(screen.findViewById(R.id.frag_fbw_list), "Sewing machines");
        // The group level holds one entry, so the list goes on to its series.
        Host.tapRow(screen.findViewById(R.id.frag_fbw_list), "SM series");
        Host.tapRow(screen.findViewById(R.id.frag_fbw_list), "SM-100");

        // nextStarted gives the Intent the screen started once the choice was made.
        Intent next = Host.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Model saved = core().getPreferenceModel();
        assertEquals("SM-100", saved.getName());
        // The path holds one id per level tapped above the model, so /1/10/100/ ends with the
        // series and begins with Sewing machines.
        assertEquals(1001, saved.getId());
        assertEquals("/1/10/100/", saved.getPath());
    }

    @Test
    public void listLevelsThatAreCachedOrMissing() throws Exception {
        // Only the group level is loaded, the levels below it not yet; the core outlives a test.
        java.lang.reflect.Field cache = AppCore.class.getDeclaredField("modelCache");
        // setAccessible is needed because modelCache is private; clearing it lets the test decide
        // which levels are loaded.
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(core())).clear();
        // getModels runs on its own thread and join waits for it, so the group level is cached
        // before the screen opens.
        Thread load = new Thread(() -> core().getModels("/1/"));
        load.start();
        load.join();
        DeviceSettingActivity screen = openDeviceSetting(SearchType.LIST);

        Host.tapRow(screen.findViewById(R.id.frag_fbw_list), "Sewing machines");
        // With the group level loaded first, its row is shown and tapped, whereas the first test
        // went straight past it; the saved path is the same.
        Host.tapRow(screen.findViewById(R.id.frag_fbw_list), "Computerized sewing machines");
        Host.tapRow(screen.findViewById(R.id.frag_fbw_list), "SM series");
        Host.tapRow(screen.findViewById(R.id.frag_fbw_list), "SM-100");
        assertEquals("/1/10/100/", core().getPreferenceModel().getPath());

        // The server has no group file for category 9.
        Object[] missing = {"not loaded"};
        // missing starts with a non-null marker, so the null asserted below shows that getModels
        // ran and returned null rather than never writing.
        Thread loadMissing = new Thread(() -> missing[0] = core().getModels("/9/"));
        loadMissing.start();
        loadMissing.join();
        assertEquals(null, missing[0]);
    }

    @Test
    public void aCategoryThatSkipsItsGroupsListsTheSeriesOfTheGroupItNames() {
        DeviceSettingActivity screen = openDeviceSetting(SearchType.LIST);

        Host.tapRow(screen.findViewById(R.id.frag_fbw_list), "Printers");
        Host.tapRow(screen.findViewById(R.id.frag_fbw_list), "PR series");
        Host.tapRow(screen.findViewById(R.id.frag_fbw_list), "PR-300");

        assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        // The saved path still holds group 30, even though no group row was tapped.
        assertEquals("/3/30/300/", core().getPreferenceModel().getPath());
    }

    @Test
    public void deviceFoundOnTheNetworkIsSavedAndHomeOpens() {
        DeviceSettingActivity screen = openDeviceSetting(SearchType.NETWORK);
        // These waits pass 60 as the first argument, unlike the other waits, because rows appear
        // only after a search.
        Host.waitFor(60, () -> ((RecyclerView) screen.findViewById(R.id.rv_wifilist)).getChildCount() > 0);
        Host.tapRow(screen.findViewById(R.id.rv_wifilist), "PR-300");

        Host.waitFor(() -> core().getPreferenceModel() != null);
        assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        Model saved = core().getPreferenceModel();
        assertEquals("PR-300", saved.getName());
        // A machine found on the network is saved with the address it answered from, here the
        // loopback address, and with status menu level LEVEL_HIGH.
        assertEquals("127.0.0.1", saved.getIp());
        assertEquals(Model.LEVEL_HIGH, saved.getShowStatusMenu());
    }

    @Test
    public void pairedBluetoothMachineIsCheckedSavedAndHomeOpens() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The Bluetooth setup is made in the shadows before the screen opens: scan permission
        // granted, adapter enabled, and one bonded device whose name begins with the model name.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN);
        android.bluetooth.BluetoothAdapter adapter = app.getSystemService(android.bluetooth.BluetoothManager.class).getAdapter();
        org.robolectric.Shadows.shadowOf(adapter).setEnabled(true);
        android.bluetooth.BluetoothDevice paired = adapter.getRemoteDevice("00:11:22:33:44:55");
        org.robolectric.Shadows.shadowOf(paired).setName("SM-100 7F2A");
        org.robolectric.Shadows.shadowOf(adapter).setBondedDevices(java.util.Collections.singleton(paired));

        DeviceSettingActivity screen = openDeviceSetting(SearchType.NETWORK);
        // Reading paired devices needs the connect permission too, so the screen asks for both.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = org.robolectric.Shadows.shadowOf(screen).getLastRequestedPermission();
        assertEquals(java.util.Arrays.asList(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT),
                java.util.Arrays.asList(asked.requestedPermissions));
        // Robolectric records permission requests without answering them, so the grant is made in
        // the shadow and the result callback is called by hand with both granted.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED, android.content.pm.PackageManager.PERMISSION_GRANTED});
        Host.waitFor(60, () -> ((RecyclerView) screen.findViewById(R.id.rv_btlist)).getChildCount() > 0);
        Host.tapRow(screen.findViewById(R.id.rv_btlist), "SM-100");

        Host.waitFor(() -> core().getPreferenceModel() != null);
        assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        // The saved path equals the one SM-100 gets when chosen from the list, so the paired
        // device resolved to that catalogue entry.
        assertEquals("SM-100", core().getPreferenceModel().getName());
        assertEquals("/1/10/100/", core().getPreferenceModel().getPath());
    }

    @Test
    public void anIpTypedInTheNotFoundPanelFindsItsMachine() {
        DeviceSettingActivity screen = openDeviceSetting(SearchType.NETWORK);
        // Cancelling the search brings up the not-found panel, which holds the IP field.
        screen.findViewById(R.id.fbw_btn_cancel).performClick();
        Host.waitFor(() -> screen.findViewById(R.id.frag_fbw_not_found).getVisibility() == android.view.View.VISIBLE);

        ((android.widget.EditText) screen.findViewById(R.id.fbw_not_found_ip)).setText("127.0.0.1");
        screen.findViewById(R.id.fbw_not_found_btn_search_ip).performClick();
        Host.waitFor(() -> ((RecyclerView) screen.findViewById(R.id.rv_wifilist)).getChildCount() > 0);
        Host.tapRow(screen.findViewById(R.id.rv_wifilist), "PR-300");
        Host.waitFor(() -> core().getPreferenceModel() != null);
        assertEquals("127.0.0.1", core().getPreferenceModel().getIp());

        // A row that showed a machine without an IP shows the IP of the next one it is bound to.
        com.obvovan.product.bsc.adapter.ModelAdapter rows = new com.obvovan.product.bsc.adapter.ModelAdapter(screen);
        rows.setData(java.util.Arrays.asList(catalogueEntry(1001, "SM-100", "", ""), catalogueEntry(3001, "PR-300", "", "127.0.0.1")));
        // rebound binds item 0 and then item 1 to one row view. Because the first entry has an
        // empty IP, the check only passes if binding makes the IP view visible again instead of
        // only ever hiding it.
        android.view.View row = Host.rebound(rows, screen.findViewById(R.id.rv_wifilist), 0, 1);
        assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.lr_ds_device_ip).getVisibility());
    }

    private DataRepository repository() {
        return ((App) RuntimeEnvironment.getApplication()).getRepository();
    }

    private static Model catalogueEntry(int id, String name, String path, String ip) {
        // Sets only id, name, path and IP; in these tests an empty string stands for no path or no
        // IP.
        Model model = new Model();
        model.setId(id);
        model.setName(name);
        model.setPath(path);
        model.setIp(ip);
        return model;
    }

    @Test
    public void favouriteAndHistoryEntriesReopenTheirModels() {
        // The first argument is the key under which entries are kept;
        // historyKeepsTheNewestFivePerCountry shows that entries under 2 do not count toward 1.
        repository().insertFavorite(1, catalogueEntry(1001, "SM-100", "/1/10/100/", ""));
        repository().insertHistory(1, catalogueEntry(1001, "SM-100", "/1/10/100/", ""));
        MainActivity main = Host.launch(MainActivity.class);
        // The row that showed SM-100 without an IP is bound again to the newer entry with one.
        repository().insertHistory(1, catalogueEntry(3001, "PR-300", "", "127.0.0.1"));
        Host.waitFor(() -> Host.texts(main).contains("127.0.0.1"));

        Host.tapRow(main.findViewById(R.id.rv_FavoriteList), "SM-100");
        Host.waitFor(() -> core().getPreferenceModel() != null);
        assertEquals("SM-100", core().getPreferenceModel().getName());
        Host.waitFor(() -> main.findViewById(R.id.frag_main_device_name) != null);

        // Clearing the saved model lets the wait below tell the history tap's save apart from the
        // favourite's.
        core().clearPreferenceModel();
        MainActivity again = Host.launch(MainActivity.class);
        Host.tapRow(again.findViewById(R.id.rv_HistoryList), "PR-300");
        Host.waitFor(() -> core().getPreferenceModel() != null);
        assertEquals("PR-300", core().getPreferenceModel().getName());
        assertEquals("127.0.0.1", core().getPreferenceModel().getIp());
    }

    @Test
    public void entriesThatCanNoLongerBeFoundOfferRemovalAndLeavingMeanwhileIsSafe() {
        repository().insertHistory(1, catalogueEntry(1999, "SM-99", "/1/10/100/", ""));
        repository().insertHistory(1, catalogueEntry(3001, "PR-300", "", "127.0.0.2"));
        MainActivity main = Host.launch(MainActivity.class);
        Host.tapRow(main.findViewById(R.id.rv_HistoryList), "SM-99");

        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Confirming the dialog removes the entry, so one row is left.
        Host.waitFor(() -> ((RecyclerView) main.findViewById(R.id.rv_HistoryList)).getAdapter().getItemCount() == 1);

        // A saved printer that no longer answers at its IP is offered for removal as well.
        Host.tapRow(main.findViewById(R.id.rv_HistoryList), "PR-300");
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Dismissed rather than confirmed, so PR-300 stays and can be tapped again.
        ShadowDialog.getLatestDialog().dismiss();

        // Tapped again, then the app is left before the lookup ends: nothing fails, which on a
        // phone would end the app.
        java.util.List<Throwable> failures = new java.util.ArrayList<>();
        // Errors RxJava cannot deliver go into failures instead of to the default handler; the
        // reset in finally restores the handler even when the assertion fails, so later tests are
        // unaffected.
        io.reactivex.rxjava3.plugins.RxJavaPlugins.setErrorHandler(failures::add);
        try {
            Host.tapRow(main.findViewById(R.id.rv_HistoryList), "PR-300");
            Host.closeScreens();
            // Idling for 4000 gives the lookup started by the tap time to end after the screens
            // are gone.
            Host.idle(4000);
            assertEquals(java.util.Collections.emptyList(), failures);
        } finally {
            io.reactivex.rxjava3.plugins.RxJavaPlugins.reset();
        }
    }

    @Test
    public void historyKeepsTheNewestFivePerCountry() throws Exception {
        for (int id = 1; id <= 6; id++) {
            repository().insertHistory(1, catalogueEntry(id, "M" + id, "/1/", ""));
            // The pause keeps the six inserts apart in time, so their newest-first order is fixed.
            Thread.sleep(5);
        }
        // Key 2 keeps its own history, so M7 neither appears under 1 nor pushes out one of its
        // five.
        repository().insertHistory(2, catalogueEntry(7, "M7", "/1/", ""));
        // A one-element array lets the observer lambda store the list it receives.
        java.util.List<com.obvovan.product.bsc.room.entity.HistoryModel>[] kept = new java.util.List[1];
        repository().getHistoryList(1).observeForever(list -> kept[0] = list);
        Host.waitFor(() -> kept[0] != null);
        // Six entries under key 1 are cut to five, newest first, so M1 is the one dropped.
        assertEquals(java.util.Arrays.asList("M6", "M5", "M4", "M3", "M2"),
                kept[0].stream().map(h -> h.getModelName()).collect(java.util.stream.Collectors.toList()));
    }
}
