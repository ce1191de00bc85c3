/*
 * Finds supported devices on the local network and among paired Bluetooth devices, then opens the
 * main screen for the one the user taps. onResume starts a network scan, and each device it
 * reports fills the Wi-Fi list; every hit, and a two-minute timeout, post work to the handler that
 * switches the layout between the searching, results and not-found panels. When nothing turns up,
 * an IP field guarded by this fragment's own InputFilter lets the user look up a single address
 * instead. Bluetooth needs runtime permissions and may need the system enable screen, after which
 * paired devices whose names start with a known model prefix fill the Bluetooth list. A tapped
 * Wi-Fi entry is stored as the preferred model before the main screen opens, while a Bluetooth
 * entry is first checked against the server for support.
 */
package com.obvovan.product.bsc.device_setting;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.divider.MaterialDividerItemDecoration;
import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.result.contract.ActivityResultContracts;

import bluetooth.BluetoothModelPrefix;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppCore;
import com.obvovan.product.bsc.BrotherFragment;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.ReturnInterface;
import com.obvovan.product.bsc.activity.MainActivity;
import com.obvovan.product.bsc.activity.ManualSettingActivity;
import com.obvovan.product.bsc.adapter.ModelAdapter;
import com.obvovan.product.bsc.model.CountryAndLanguage;
import com.obvovan.product.bsc.model.Model;
import com.obvovan.product.bsc.utils.Utils;
import com.obvovan.product.bsc.xml.CheckModelBSCItem;
import com.obvovan.product.bsc.xml.CheckModelBSCXml;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.eltania.AppContext;

import discovery.DeviceSet;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import listener.DiscoveryListener;
import scanner.NetworkScanner;

public class FindByWifiFragment extends BrotherFragment implements InputFilter, View.OnClickListener, AdapterView.OnItemClickListener, View.OnKeyListener {

    /**
     * Filled by network discovery and by the single-address lookup. Nothing in this class clears
     * it, so entries survive a pause and resume, and discovery skips IPs that are already present.
     */
    private final ArrayList<Model> wifiModels = new ArrayList<>();
    /**
     * Replaced as a whole on the handler thread by startBluetoothDiscovery. It only counts toward
     * showing results once bluetoothScanning is true.
     */
    private final ArrayList<Model> bluetoothModels = new ArrayList<>();
    /**
     * Non-null while a single-address lookup may still be pending; both the cancel button and
     * onPause cancel it and set it to null.
     */
    private AsyncTask<String, Void, Void> ipLookupTask;
    private DeviceListener deviceListener;
    private Button searchIpButton;
    private EditText ipEditText;
    private View rootView;
    private RecyclerView wifiListView;
    private RecyclerView bluetoothListView;
    private BluetoothAdapter bluetoothAdapter;
    private boolean ipValid = false;
    /**
     * Becomes true in startBluetoothDiscovery. Until then, paired devices are ignored when
     * choosing between the results panel and the not-found panel.
     */
    private boolean bluetoothScanning = false;
    private boolean bluetoothOn = false;
    /**
     * Set when the device has no Bluetooth adapter; showSearchResults then hides the turn-on
     * button.
     */
    private boolean bluetoothUnsupported = false;
    private boolean ipSearching = false;
    private NetworkScanner networkScanner;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * The no-argument constructor binds to the looper of the thread that builds the fragment.
     * Background results, list updates and panel switches are all posted through it.
     */
    private final Handler handler = new Handler();

    private static final String TAG = FindByWifiFragment.class.getSimpleName();

    /**
     * Set by the enable-Bluetooth result so that onResume skips its own search once; onResume then
     * clears it.
     */
    private boolean activityResultReceived = false;
    boolean discoveryStarted = false;

    /**
     * On API 31 and above the BLUETOOTH_SCAN and BLUETOOTH_CONNECT permissions are needed, below
     * that fine location. If one is missing, the request is launched and this returns; the
     * permission callback then enables Bluetooth and reads the paired devices. When skip is true
     * no network search is started here.
     */
    private void enableBluetoothAndScan(boolean skip) {
        if (Build.VERSION.SDK_INT >= 31) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                // Returning here hands the rest to onPermissionResult, which enables Bluetooth and
                // reads paired devices but never starts a network search, even when skip is false.
                permissionLauncher.launch(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT});
                return;
            } else {
                bluetoothAdapter.enable();
                if (!skip)
                    searchDevices(null);
            }
        } else {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionLauncher.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
                return;
            } else { /* If the permission is already granted, we can bring up the search.*/
                bluetoothAdapter.enable();
                if (!skip)
                    searchDevices(null);

            }
        }
        startBluetoothDiscovery();
    }

    // Returns the model prefix that the Bluetooth device name starts with, or null if none matches
    // or the name is unavailable.
    private String findModelPrefix(BluetoothModelPrefix[] models, String name) {
        // The first match in enum declaration order wins, and underscores in a constant's name
        // stand for hyphens. For example, a constant AB_12 would match the device name "AB-12x"
        // and return "AB-12".
        for (BluetoothModelPrefix p : models) {
            if (name != null && name.startsWith(p.name().replace("_", "-"))) {
                return p.name().replace("_", "-");
            }
        }
        return null;
    }

    private boolean isValidIpv4(String ip) {
        Pattern pattern = Pattern.compile("^([0-9]{1,3})[.]([0-9]{1,3})[.]([0-9]{1,3})[.]([0-9]{1,3})$");
        Matcher matcher = pattern.matcher(ip);
        boolean valid = false;
        // Because the pattern is anchored with ^ and $, find behaves like a full match here.
        boolean found = matcher.find();
        if (found) {
            boolean validRange = true;
            for (int i = 1; i <= matcher.groupCount(); i++) {
                // Each group holds at most three digits, so parseInt cannot overflow. Leading
                // zeros are accepted, so "010" reads as 10.
                int value = Integer.parseInt(matcher.group(i));
                if (value > 255) {
                    validRange = false;
                    break;
                }
            }
            valid = validRange;
        }
        return valid;
    }

    // True if the discovered printer with the IP isn't already on list and false to already on the print list.
    private boolean isNewIp(String ip) {
        // Compares by IP string only, with a linear scan over the current Wi-Fi list.
        boolean result = true;
        for (Model m : wifiModels) {
            if (ip.equals(m.getIp())) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Registered in a field initializer because the launcher must exist before the fragment
     * reaches STARTED.
     */
    private final ActivityResultLauncher<Intent> enableBluetoothLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onEnableBluetoothResult(result));


    private void onEnableBluetoothResult(ActivityResult result) {

        // Only RESULT_OK goes on to request permissions and start the network search, with skip
        // set to false.
        if (result.getResultCode() == Activity.RESULT_OK)
            enableBluetoothAndScan(false);
        // Set whether or not the user agreed, so the following onResume does not start a second
        // search.
        activityResultReceived = true;
    }

    private final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), map -> onPermissionResult(map));

    // Enables Bluetooth and reads the paired devices once every requested permission is granted.
    private void onPermissionResult(Map<String, Boolean> permissions) {
        // An empty map, such as from an interrupted request, or any denied permission leaves
        // Bluetooth untouched.
        if (!permissions.isEmpty() && !permissions.containsValue(false)) {
            bluetoothAdapter.enable();
            startBluetoothDiscovery();
        }
    }

    private void onManualSettingClick(View v) {
        ((App) getActivity().getApplication()).getAppCore().logScreenEvent(getActivity(), mFirebaseAnalytics, "Find By Manual");
        Intent intent = new Intent(getActivity(), ManualSettingActivity.class);
        startActivity(intent);
    }

    private void checkSupportedModel(AppCore core, CountryAndLanguage countryAndLanguage, Model model, SingleEmitter<Integer> emitter) {
        // 0 means supported and 9 means unsupported or failed; the caller only tests for 0. Every
        // branch below emits exactly once.
        int ret = 9;

        // Runs on the io scheduler, so this server fetch stays off the main thread.
        CheckModelBSCXml resultCheckSupport = core.fetchModelCheckXml(countryAndLanguage.getCountry(), countryAndLanguage.getLanguage(), model.getName());
        if (resultCheckSupport != null) {
            // A nonzero result code from the check document counts as unsupported.
            if (resultCheckSupport.result != 0) {
                emitter.onSuccess(ret);
                return;
            } else {
                CheckModelBSCItem item = null;
                // Only the first product entry is used; an empty list falls through and emits 9.
                if (resultCheckSupport.productList.items.size() > 0) {
                    item = resultCheckSupport.productList.items.get(0);
                }

                if (item != null) {
                    // Builds the server folder from three ids. For example, ids 3, 12 and 45 give
                    // "/3/12/45/".
                    String path = String.format("/%d/%d/%d/", item.productCategoryId, item.productSeriesGroupId, item.productSeriesId);
                    // The Single completes from this callback. The return below prevents the
                    // trailing onSuccess(9) from resolving it before the server answers.
                    core.fetchModelFromServer(countryAndLanguage.getId(), path, "model.xml", item.productId, new ReturnInterface() {
                        @Override
                        public void onReturn() {
                            emitter.onSuccess(9);
                        }

                        @Override
                        public void onModelReturned(Model target) {
                            emitter.onSuccess(0);
                        }
                    });
                    return;
                }
            }
        }
        emitter.onSuccess(ret);
    }

    private static void updateStatusMenu(AppCore core, Model model) {
        // Looks up the type by the model's IP and stores it on the model. onWifiModelClick runs
        // this on the io thread.
        int showStatusMenu = core.getPrinterType(model.getIp());
        model.setShowStatusMenu(showStatusMenu);
    }

    private void openMainActivity(AppCore core, Model model) {
        // The model is saved as the preference before MainActivity is launched.
        core.setPreferenceModel(model);
        Utils.prepareForMain(getActivity());

        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
    }

    public static FindByWifiFragment newInstance() {
        return new FindByWifiFragment();
    }

    // Checks in the background whether the tapped Bluetooth model is supported, then opens the main screen
    //   or shows the No Supported Model dialog.
    private void onBluetoothModelClick(final Model model) {

        AppCore core = ((App) getActivity().getApplication()).getAppCore();
        CountryAndLanguage countryAndLanguage = core.getPreferenceCountryAndLanguage();

        // The support check runs on io and the result is handled on the main thread, where
        // starting an activity and showing a dialog are allowed.
        Single.create((SingleEmitter<Integer> emitter) -> checkSupportedModel(core, countryAndLanguage, model, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<Integer>() {
                    @Override
                    public void onSuccess(Integer result) {
                        if (result == 0) {
                            Utils.prepareForMain(getActivity());
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            startActivity(intent);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                            // The OK button only dismisses the dialog.
                            builder.setMessage(getContext().getString(R.string.no_supported_model)).setPositiveButton(R.string.ok, (dialog, which) -> {}).create();
                            builder.show();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {}
                });
    }

    // Updates the status menu flag of the tapped Wi-Fi model in the background, then opens the main screen.
    private void onWifiModelClick(final Model model) {
        AppCore core = ((App) getActivity().getApplication()).getAppCore();
        final AppCore appCore = core;
        // Reading the printer type off the main thread, then opening the main screen on it, keeps
        // the UI responsive during the lookup.
        Completable.fromAction(() -> updateStatusMenu(appCore, model))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(() -> openMainActivity(appCore, model));
    }

    // Adds the paired Bluetooth devices with a known model prefix to the Bluetooth list.
    private void startBluetoothDiscovery() {

        // Set before the thread starts, so the result panels count Bluetooth entries from now on
        // even while the list is still empty.
        bluetoothScanning = true;

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

        discoveryStarted = true;
        (new Thread(new Runnable() {
            @Override
            public void run() {

                // Only already paired devices are read. Devices whose name has no known prefix are
                // skipped. The list is replaced on the main thread, which reads it.
                ArrayList<Model> pairedModels = new ArrayList<>();
                // Reads only bonded devices from the default adapter; no radio discovery takes
                // place.
                Set<BluetoothDevice> pairedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
                if (pairedDevices != null && pairedDevices.size() != 0) {
                    final String[] devices = new String[pairedDevices.size()];
                    BluetoothModelPrefix[] prefixes = BluetoothModelPrefix.values();
                    for (BluetoothDevice device : pairedDevices) {
                        // A device name may be null, in which case findModelPrefix returns null
                        // and TextUtils.isEmpty skips the device.
                        String devModel = findModelPrefix(prefixes, device.getName());
                        if (TextUtils.isEmpty(devModel)) {
                            continue;
                        }
                        pairedModels.add(new Model(devModel));
                    }
                }
                // Swapping the list on the handler thread keeps it off the background thread that
                // built it.
                handler.post(() -> {
                    bluetoothModels.clear();
                    bluetoothModels.addAll(pairedModels);
                });
            }
        })).start();
    }

    // Starts a search for the typed IP address if it is valid.
    private void onSearchIpClick(View view) {
        // ipValid holds the last verdict from filter, so an incomplete or invalid address does
        // nothing.
        if (!ipValid) {
            return;
        }
        EditText ipEditText = rootView.findViewById(R.id.fbw_not_found_ip);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard before the search panel covers the input field.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        searchDevices(ipEditText.getText().toString());
    }

    private void showSearchResults() {
        if (rootView == null) {
            return;
        }
        // Exactly one of the three panels is visible at a time.
        rootView.findViewById(R.id.frag_fbw_found).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.frag_fbw_search).setVisibility(View.GONE);
        rootView.findViewById(R.id.frag_fbw_not_found).setVisibility(View.GONE);

        // Display Wi-Fi results
        ModelAdapter wifiAdapter = (ModelAdapter) wifiListView.getAdapter();
        // The adapters receive the live lists, not copies.
        wifiAdapter.setData(wifiModels);
        ModelAdapter btAdapter = (ModelAdapter) bluetoothListView.getAdapter();
        btAdapter.setData(bluetoothModels);

        if (wifiModels.isEmpty()) {
            rootView.findViewById(R.id.rv_wifilist).setVisibility(View.GONE);
            rootView.findViewById(R.id.tv_result_wifi_notfound).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.rv_wifilist).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.tv_result_wifi_notfound).setVisibility(View.GONE);
        }

        // Display Bluetooth Results
        if (bluetoothModels.isEmpty()) {
            rootView.findViewById(R.id.rv_btlist).setVisibility(View.GONE);
            if (!bluetoothUnsupported) {
                if (bluetoothScanning) {
                    rootView.findViewById(R.id.btn_bluetooth_on).setVisibility(View.GONE);
                    rootView.findViewById(R.id.tv_result_bt_notfound).setVisibility(View.VISIBLE);
                    return;
                } else {
                    // Not scanning yet: offer the turn-on button, which starts the enable flow.
                    rootView.findViewById(R.id.btn_bluetooth_on).setVisibility(View.VISIBLE);
                }
            } else {
                rootView.findViewById(R.id.btn_bluetooth_on).setVisibility(View.GONE);
            }

        } else {
            // Any paired match hides the turn-on button.
            rootView.findViewById(R.id.rv_btlist).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.btn_bluetooth_on).setVisibility(View.GONE);

        }
        // Reached in every Bluetooth case except the one that returns early.
        rootView.findViewById(R.id.tv_result_bt_notfound).setVisibility(View.GONE);

    }

    // No supported devices were found. Display a message and allow entering an IP address.
    private void showNotFound() {
        if (rootView == null) {
            return;
        }
        rootView.findViewById(R.id.frag_fbw_not_found).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.frag_fbw_found).setVisibility(View.GONE);
        rootView.findViewById(R.id.frag_fbw_search).setVisibility(View.GONE);

        // The application context is used to get the WifiManager, which then remains available to
        // the code that follows.
        WifiManager wifiMgr = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        String ssidName = "";

        if (wifiMgr != null) {
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            ssidName = wifiInfo.getSSID();
        }

        String message = getString(R.string.device_not_found_message);
        MovementMethod linkify = LinkMovementMethod.getInstance();
        TextView messageText = rootView.findViewById(R.id.fbw_not_found_message);
        // The message is HTML; LinkMovementMethod makes its links tappable.
        messageText.setText(Utils.fromHtml(message));
        messageText.setMovementMethod(linkify);

        EditText ipText = rootView.findViewById(R.id.fbw_not_found_ip);
        // The fragment itself becomes the field's only filter, which runs filter on every edit.
        ipText.setFilters(new InputFilter[]{this});

        searchIpButton.setOnClickListener(this);
    }

    private void showSearching() {
        if (rootView == null) {
            return;
        }
        rootView.findViewById(R.id.frag_fbw_search).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.frag_fbw_found).setVisibility(View.GONE);
        rootView.findViewById(R.id.frag_fbw_not_found).setVisibility(View.GONE);
    }

    // Without an IP address the network is scanned; otherwise only the given address is looked up.
    private void searchDevices(String ip) {
        // The searching panel stays up until updateResultsRunnable or searchTimeoutRunnable
        // replaces it.
        showSearching();

        App app = (App) getActivity().getApplication();
        // A null or empty address scans the whole network; anything else is looked up as a single
        // IP.
        if (ip == null || "".equals(ip)) {
            ipSearching = false;
            // AppContext is initialised with the activity before the scanner is created.
            AppContext.getInstance().init(getActivity());
            deviceListener = new DeviceListener();
            networkScanner = new NetworkScanner();
            networkScanner.addListener(deviceListener);

            networkScanner.start(2);

            // 120000 ms is two minutes, after which searchTimeoutRunnable settles on results or
            // not-found.
            handler.postDelayed(searchTimeoutRunnable, 120000);
        } else {
            ipSearching = true;
            ipLookupTask = new AsyncTask<String, Void, Void>() {
                @Override
                protected Void doInBackground(String... strings) {
                    AppCore appCore = app.getAppCore();
                    // The IP string is used as the lookup key. A match gets that IP and joins the
                    // Wi-Fi list, but only when it is not already there.
                    Model model = appCore.findModelByPrinterName(strings[0]);
                    if (model != null) {
                        model.setIp(strings[0]);
                        wifiModels.add(model);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    // Posting through the handler lets updateResultsRunnable drop any duplicate
                    // queued copy of itself. A miss leaves the list unchanged, and if it is empty
                    // the not-found panel returns.
                    handler.post(updateResultsRunnable);
                    super.onPostExecute(aVoid);
                }
            };
            ipLookupTask.execute(ip);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // The inflated view is kept across calls and reused, which is why item decorations are
        // added only when absent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_find_by_wifi, container, false);
        }

        rootView.findViewById(R.id.fbw_btn_cancel).setOnClickListener(this);

        ipEditText = rootView.findViewById(R.id.fbw_not_found_ip);
        ipEditText.setOnKeyListener(this);
        searchIpButton = rootView.findViewById(R.id.fbw_not_found_btn_search_ip);

        MaterialDividerItemDecoration dividerItemDecoration = new MaterialDividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDividerColor(MaterialColors.getColor(rootView, R.attr.mainBorderColor));

        // Wi-Fi Printer List
        wifiListView = rootView.findViewById(R.id.rv_wifilist);
        ModelAdapter modelAdapter = new ModelAdapter(getContext()) {
            @Override
            protected void onItemClick(Model model) {
                super.onItemClick(model);
                onWifiModelClick(model);
            }
        };
        wifiListView.setAdapter(modelAdapter);
        wifiListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A reused view keeps the one divider each list already has.
        if (wifiListView.getItemDecorationCount() == 0) {
            wifiListView.addItemDecoration(dividerItemDecoration);
        }

        // Bluetooth Printer List
        bluetoothListView = rootView.findViewById(R.id.rv_btlist);
        ModelAdapter modelBluetoothAdapter = new ModelAdapter(getContext()) {
            @Override
            protected void onItemClick(Model model) {
                super.onItemClick(model);
                onBluetoothModelClick(model);
            }
        };
        bluetoothListView.setAdapter(modelBluetoothAdapter);
        bluetoothListView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (bluetoothListView.getItemDecorationCount() == 0) {
            bluetoothListView.addItemDecoration(dividerItemDecoration);
        }

        rootView.findViewById(R.id.btn_manual_setting).setOnClickListener(v -> {
            onManualSettingClick(v);
        });

        Button bluetoothOnButton = rootView.findViewById(R.id.btn_bluetooth_on);
        // Opens the system request to turn Bluetooth on; onEnableBluetoothResult receives the
        // answer.
        bluetoothOnButton.setOnClickListener(v -> enableBluetoothLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)));

        // Get the local Bluetooth adapter.
        BluetoothManager bluetoothManager = (BluetoothManager) requireActivity().getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();

        // Check for Bluetooth support or if Bluetooth is enabled.
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isEnabled()) {
                // skip is true because onResume, which follows onCreateView, runs the network
                // search itself.
                enableBluetoothAndScan(true);
            } else {
                // With Bluetooth off, bluetoothScanning stays false, so the results panel offers
                // the turn-on button.
                bluetoothOn = false;
            }
        } else {
            // No adapter means none of the Bluetooth paths run, and the turn-on button stays
            // hidden.
            bluetoothUnsupported = true;
        }

        return rootView;
    }

    /**
     * Keeps the text of the IP field a valid partial IPv4 address and enables the search button
     * once it is complete.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // dest is the current field text, and the range source[start, end) replaces dest[dstart,
        // dend). Returning "" rejects the edit, and returning source accepts it.
        String oldNum = dest.toString();
        String newNum = source.toString();

        // Because matches tests the whole string, this only rejects a single inserted character
        // that is neither a digit nor a dot.
        if (newNum.matches("[^0-9.]$") && !newNum.equals("")) {
            return "";
        }

        // The text as it would be after this edit
        StringBuilder builder = new StringBuilder();
        builder.append(oldNum);
        // An empty source is a deletion, so that range is removed; otherwise the new text is
        // inserted at dstart.
        if (newNum.equals("")) {
            builder.delete(dstart, dend);
        } else {
            builder.insert(dstart, newNum);
        }
        String toTest = builder.toString();

        // Rejects a leading dot, such as ".1".
        if (toTest.matches("^[.].{0,}$")) {
            return "";
        }

        // Rejects two or more dots in a row at the end, such as "192..".
        if (toTest.matches("^.{0,}[.]{2,}$")) {
            return "";
        }

        // if there is more than 3 dots, stop it
        if (toTest.matches("^.{0,}[.].{0,}[.].{0,}[.].{0,}[.].{0,}$")) {
            return "";
        }

        // Once three dots exist, any part with four or more digits is rejected; for example,
        // "1.2.3.4567" is caught by the last of these four checks.
        if (toTest.matches("^[0-9]{4,}[.].{0,}[.].{0,}[.].{0,}$")) {
            return "";
        }

        if (toTest.matches("^.{0,}[.][0-9]{4,}[.].{0,}[.].{0,}$")) {
            return "";
        }

        if (toTest.matches("^.{0,}[.].{0,}[.][0-9]{4,}[.].{0,}$")) {
            return "";
        }

        if (toTest.matches("^.{0,}[.].{0,}[.].{0,}[.][0-9]{4,}$")) {
            return "";
        }

        // A fourth digit in a row starts the next part with a dot
        if (!newNum.equals(".") && toTest.matches("^.{0,}[0-9]{4,}$")) {
            // For example, with "192.168" in the field, typing "1" gives "192.1681". That ends in
            // four digits, so the source becomes ".1" and the field reads "192.168.1".
            source = "." + source;
            // Unlike the earlier insert, replace also drops any selected text in the range from
            // dstart to dend.
            toTest = new StringBuilder(oldNum).replace(dstart, dend, source.toString()).toString();
        }

        // Enable the search button only for a valid address.
        boolean isValid = false;
        // The button tracks the text after this edit, including any inserted dot.
        if (isValidIpv4(toTest)) {
            searchIpButton.setEnabled(true);
            isValid = true;
        } else {
            isValid = false;
            searchIpButton.setEnabled(false);
        }
        ipValid = isValid;
        // The returned text, possibly with a leading dot, is what the field actually inserts.
        return source;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fbw_btn_cancel) {
            if (ipLookupTask != null) {
                // cancel(false) does not interrupt a running doInBackground, so its result may
                // still reach the Wi-Fi list.
                ipLookupTask.cancel(false);
                ipLookupTask = null;
            }
            // Leaves the searching panel at once, showing whatever has been found so far or the
            // not-found panel.
            handler.post(updateResultsRunnable);
        } else if (v.getId() == R.id.fbw_not_found_btn_search_ip) {
            onSearchIpClick(v);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        // Treats the tapped row as a Wi-Fi model and opens it the same way as the Wi-Fi list.
        Model model = (Model) parent.getItemAtPosition(position);
        onWifiModelClick(model);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down Enter is consumed, so the field does not handle it; every other key
        // and action returns false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    onSearchIpClick(v);
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    private class DeviceListener implements DiscoveryListener {

        @Override
        public void onDeviceFound(DeviceSet deviceSet) {
            AppCore appCore = ((App) getActivity().getApplication()).getAppCore();
            // The IP of the discovered device is the lookup key; a device that matches no model is
            // ignored.
            Model model = appCore.findModelByPrinterName(deviceSet.getIp());
            if (model == null) {
                return;
            }
            model.setDevset(deviceSet);
            // Removes a fixed piece of text from the reported model string before using it as the
            // display name.
            model.setName(deviceSet.getModel().replace("Acme ", ""));
            model.setIp(deviceSet.getIp());

            // Only a new IP triggers a UI update, so repeated reports of the same device do
            // nothing.
            if (isNewIp(deviceSet.getIp())) {
                wifiModels.add(model);
                handler.post(updateResultsRunnable);
            }
        }
    }

    private final Runnable searchTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing both callbacks means no queued update or later timeout can replace the
            // panel chosen here.
            handler.removeCallbacks(updateResultsRunnable);
            handler.removeCallbacks(searchTimeoutRunnable);

            // Uses the same rule as updateResultsRunnable, but the scanner keeps running when
            // results exist.
            if (wifiModels.size() > 0 || (bluetoothScanning && bluetoothModels.size() > 0)) {
                showSearchResults();
            } else {
                showNotFound();
                if (networkScanner != null) {
                    networkScanner.removeListener(deviceListener);
                    networkScanner.stop();
                    networkScanner = null;
                }
            }
        }
    };

    private final Runnable updateResultsRunnable = new Runnable() {
        @Override
        public void run() {
            // Drops any other queued copy, so a burst of discoveries redraws only once.
            handler.removeCallbacks(updateResultsRunnable);
            // With no results, the scanner is stopped and released, and the not-found panel with
            // the IP field appears.
            if (wifiModels.size() > 0 || (bluetoothScanning && bluetoothModels.size() > 0)) {
                showSearchResults();
            } else {
                showNotFound();
                if (networkScanner != null) {
                    networkScanner.removeListener(deviceListener);
                    networkScanner.stop();
                    networkScanner = null;
                }
            }
        }
    };

    @Override
    public void onPause() {
        // Stop pending callbacks, the IP lookup and the network scan
        handler.removeCallbacks(updateResultsRunnable);
        // The timeout is cleared too, so it cannot fire after onPause.
        handler.removeCallbacks(searchTimeoutRunnable);

        if (ipLookupTask != null) {
            ipLookupTask.cancel(false);
            ipLookupTask = null;
        }

        // The scanner is released here, and onResume creates a new one.
        if (networkScanner != null) {
            networkScanner.removeListener(deviceListener);
            networkScanner.stop();
            networkScanner = null;
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        // A new network search starts on every resume, except the one right after the
        // enable-Bluetooth result.
        if (!activityResultReceived) {
            searchDevices(null);
        }
        activityResultReceived = false;
        super.onResume();
    }
}
