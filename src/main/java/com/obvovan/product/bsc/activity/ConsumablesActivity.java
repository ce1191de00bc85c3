/*
 * Builds the consumables screen for the selected model and country. The list holds entries that
 * open part-number, buy-online and recycle web pages, a camera-based authenticate action, and, in
 * app mode 1, presser-foot categories. In mode 1, onCreate starts a loader that parses a
 * per-country presser mapping XML. When the loader finishes, the presser entries go first and
 * buildItems appends the other entries to the same list before showItems binds it. In other modes
 * buildItems runs at once. Clicks go through handleItemClick, and the camera permission result
 * either opens the barcode scanner or records that the prompt was answered and restarts the
 * screen.
 */
package com.obvovan.product.bsc.activity;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.divider.MaterialDividerItemDecoration;
import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppCore;
import com.obvovan.product.bsc.BrotherActivity;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.SiteConfig;
import com.obvovan.product.bsc.adapter.BasicListAdapter;
import com.obvovan.product.bsc.model.CountryAndLanguage;
import com.obvovan.product.bsc.model.Model;
import com.obvovan.product.bsc.model.PresserMappingInfo;
import com.obvovan.product.bsc.presser.parser.PresserMappingXmlParser;
import com.obvovan.product.bsc.utils.SimpleItem;
import com.obvovan.product.bsc.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class ConsumablesActivity extends BrotherActivity {

    private AppCore appCore;
    private Model model;
    private CountryAndLanguage countryAndLanguage;
    /**
     * Shared list: populatePresserItems fills it first and buildItems appends to it, so the
     * presser entries always come before the web entries.
     */
    ArrayList<SimpleItem> items;
    /**
     * Parsed presser mapping delivered by the loader; only populatePresserItems reads it.
     */
    private ArrayList<PresserMappingInfo> presserMappingInfos;
    private FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumables);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        appCore = ((App) getApplication()).getAppCore();
        model = appCore.getPreferenceModel();
        countryAndLanguage = appCore.getPreferenceCountryAndLanguage();

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        appCore.logScreenEvent(this, firebaseAnalytics, "Consumables");

        TextView deviceName = findViewById(R.id.act_consumables_device_name);

        // In mode 1 nothing is bound here, because the list is shown only after the asynchronous
        // presser load completes.
        if (model.getAppmode() == 1) {
            setTitle(R.string.consumables1);
            loadPresserMapping();
            deviceName.setText(model.getName());
        } else {
            setTitle(R.string.consumables);
            deviceName.setText(model.getName());
            showItems(buildItems());
        }
    }

    /**
     * Appends entries to items, creating the list only when it is null so that presser entries
     * added before are kept, and returns that same list. Each web entry is added only when its URL
     * from the country settings is non-empty. The exception is the buy-online entry outside mode
     * 1, which is always added.
     */
    private ArrayList<SimpleItem> buildItems() {
        if (items == null) {
            items = new ArrayList<>();
        }

        // Part-number entries apply only when the model's parts number flag is "1". Mode 1 uses
        // the second URL when the menu mode is 2 or 5, the country id is 53 and that URL is set,
        // and otherwise falls back to the first URL.
        if ("1".equals(model.getPartsnumber())) {
            if (model.getAppmode() == 1) {
                if ((model.getDevice_menu_mode() == 2 || model.getDevice_menu_mode() == 5) &&
                        countryAndLanguage.getId() == 53 &&
                        !Utils.isEmpty(countryAndLanguage.getPartsnumber_2())) {
                    items.add(new SimpleItem(getString(R.string.consumables1),
                            countryAndLanguage.getPartsnumber_2(), true,
                            Utils.WebViewType.PartNumber));
                } else if (!Utils.isEmpty(countryAndLanguage.getPartsnumber_1())) {
                    items.add(new SimpleItem(getString(R.string.consumables1),
                            countryAndLanguage.getPartsnumber_1(), true,
                            Utils.WebViewType.PartNumber));
                }
            } else if (model.getAppmode() == 0 && !Utils.isEmpty(countryAndLanguage.getPartsnumber())) {
                items.add(new SimpleItem(
                        getString(R.string.cons_partnumber), countryAndLanguage.getPartsnumber(), true,
                        Utils.WebViewType.PartNumber));
            }
        }
        if (model.getAppmode() == 1) {
            if (!Utils.isEmpty(countryAndLanguage.getBuyonline_1())) {
                items.add(new SimpleItem(
                        getString(R.string.cons_buyonline), countryAndLanguage.getBuyonline_1(), true,
                        Utils.WebViewType.BuyOnLine));
            }
        } else {
            // One flag picks both the label and the URL: for example, false gives the cons_genuine
            // label together with buildSupportUrl(false).
            boolean genuine = appCore.isGenuineAllowed(false);
            items.add(new SimpleItem(
                    getString(genuine ? R.string.cons_buyonline : R.string.cons_genuine),
                    appCore.buildSupportUrl(genuine),
                    true,
                    Utils.WebViewType.BuyOnLine));
        }

        // Authenticate is offered outside mode 1 for any country other than "jp". Until the
        // permission prompt has been answered it is always shown. After that it appears when the
        // camera is granted or when Android still allows a rationale, and it disappears once the
        // user has denied access and no rationale is left.
        if (model.getAppmode() != 1 && !"jp".equals(countryAndLanguage.getCountry())) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            if (pref.getBoolean("camera_permission_checked", false)) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        items.add(new SimpleItem(
                                getString(R.string.cons_authenticate), "action_authenticate", true));
                    }
                } else {
                    items.add(new SimpleItem(
                            getString(R.string.cons_authenticate), "action_authenticate", true));
                }
            } else {
                items.add(new SimpleItem(
                        getString(R.string.cons_authenticate), "action_authenticate", true));
            }
        }

        // Recycle entry, outside mode 1 only, when a recycle URL exists.
        if (model.getAppmode() != 1 &&
                !Utils.isEmpty(countryAndLanguage.getRecycle())) {
            items.add(new SimpleItem(
                    getString(R.string.cons_recycle), countryAndLanguage.getRecycle(), true,
                    Utils.WebViewType.Recycle));
        }
        return items;
    }

    /**
     * Loader callbacks for the presser mapping; onCreateLoader reads the "config" and "path"
     * arguments that loadPresserMapping puts in the bundle.
     */
    private final LoaderManager.LoaderCallbacks<ArrayList<PresserMappingInfo>> presserMappingCallbacks =
            new LoaderManager.LoaderCallbacks<ArrayList<PresserMappingInfo>>() {

                @Override
                public Loader<ArrayList<PresserMappingInfo>> onCreateLoader(int id, Bundle args) {
                    Loader<ArrayList<PresserMappingInfo>> loader =
                            new PresserMappingXmlParser(
                                    ConsumablesActivity.this,
                                    (SiteConfig) args.getSerializable("config"),
                                    args.getString("path"));

                    // forceLoad starts the parse right away rather than leaving it to the loader's
                    // own start logic.
                    loader.forceLoad();
                    return loader;
                }

                @Override
                public void onLoadFinished(Loader<ArrayList<PresserMappingInfo>> loader,
                                           ArrayList<PresserMappingInfo> data) {
                    // Stores the parsed result and rebuilds the whole list from it.
                    presserMappingInfos = data;
                    populatePresserItems();
                }

                @Override
                public void onLoaderReset(Loader<ArrayList<PresserMappingInfo>> loader) {
                    // Do nothing
                }
            };

    /**
     * Requests the mapping file for the selected country; a country id of 53, for example, gives
     * the path "/53/presser_mapping.xml". initLoader with id 0 reuses an existing loader with that
     * id, so a recreated activity receives the earlier result instead of starting a second parse.
     */
    private void loadPresserMapping() {
        String cid = String.valueOf(appCore.getPreferenceCountryAndLanguage().getId());
        String path = String.format("/%s/presser_mapping.xml", cid);
        Bundle args = new Bundle();
        args.putSerializable("config", appCore.getConfig());
        args.putString("path", path);

        getSupportLoaderManager().initLoader(0, args, presserMappingCallbacks);
    }

    /**
     * Starts a fresh list, so each load result replaces any earlier presser entries. It then adds
     * one entry per presser detail of every mapping whose id equals the selected model id, as
     * text. Type "1" becomes an include_foot entry, "2" becomes an optional_foot entry, and other
     * types are skipped. buildItems then appends the web entries to this list.
     */
    private void populatePresserItems() {
        items = new ArrayList<>();

        for (PresserMappingInfo presserMappingInfo : presserMappingInfos) {
            if (presserMappingInfo.getId().equals(String.valueOf(appCore.getPreferenceModel().getId()))) {
                for (PresserMappingInfo.PresserDetail presserDetail : presserMappingInfo.getPresserDetailList()) {
                    if (presserDetail.getPresserIdListType().equals("1")) {
                        items.add(
                                new SimpleItem(getString(R.string.include_foot),
                                        presserDetail.getPresserIdList(),
                                        true));
                    } else if (presserDetail.getPresserIdListType().equals("2")) {
                        items.add(
                                new SimpleItem(getString(R.string.optional_foot),
                                        presserDetail.getPresserIdList(),
                                        true));
                    }
                }
            }
        }
        showItems(buildItems());
    }

    /**
     * Binds the list to the RecyclerView with a themed divider that falls back to black when
     * mainBorderColor is missing from the theme. Clicks run the base adapter handling first and
     * then handleItemClick.
     */
    private void showItems(ArrayList<SimpleItem> items) {
        RecyclerView recyclerView = findViewById(R.id.act_consumables_list);
        MaterialDividerItemDecoration dividerItemDecoration = new MaterialDividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDividerColor(MaterialColors.getColor(this, R.attr.mainBorderColor, Color.BLACK));
        recyclerView.setAdapter(new BasicListAdapter(this, items) {
            @Override
            protected void onItemClick(SimpleItem item) {
                super.onItemClick(item);
                handleItemClick(item);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Ignores disabled items. Dispatch goes by marker: first the "action_authenticate" URL, then
     * presser entries recognised by their localized label, and anything else opens in the app's
     * web view with the item's web view type.
     */
    public void handleItemClick(SimpleItem item) {
        if (item.isEnabled()) {
            if ("action_authenticate".equals(item.getUrl())) {
                // Without camera access this requests it with code 1, which
                // onRequestPermissionsResult checks before opening the scanner.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA}, 1);
                } else {
                    appCore.logScreenEvent(this, firebaseAnalytics, "Authenticate");
                    final Intent barcode = new Intent(this, BarcodeActivity.class);
                    barcode.putExtra("auth", true);
                    barcode.putExtra("home", true);
                    startActivity(barcode);
                }
            } else if (item.getName().equals(getString(R.string.include_foot)) ||
                    item.getName().equals(getString(R.string.optional_foot))) {
                // Open the presser foot list for the selected category
                appCore.setPresserIdList(item.getId());
                // The selection is kept in AppCore before PresserActivity starts, because the
                // intent carries no extras.
                appCore.setPresserMenu(item.getName());

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                Intent pressers = new Intent(this, PresserActivity.class);
                startActivity(pressers);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            } else {
                Utils.openWebView(this, item.getName(), item.getUrl(), countryAndLanguage, model,
                        true, item.getWebViewType());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Opening the scanner returns early. The preference flag and the restart below therefore
        // run only when the camera was not granted for request 1, or for any other request code.
        if (requestCode == 1) {
            // Camera granted: open the barcode scanner
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];

                switch (permission) {
                    case Manifest.permission.CAMERA:
                        if (grantResult == PackageManager.PERMISSION_GRANTED) {
                            appCore.logScreenEvent(this, firebaseAnalytics, "Authenticate");
                            final Intent barcode = new Intent(this, BarcodeActivity.class);
                            barcode.putExtra("auth", true);
                            barcode.putExtra("home", true);
                            startActivity(barcode);
                            return;
                        }
                        break;
                }
            }
        }

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = pref.edit();
        // Records that the prompt was answered, which switches buildItems to its permission-aware
        // rule for the authenticate entry.
        editor.putBoolean("camera_permission_checked", true);
        editor.apply();

        // Once Android will no longer show a rationale, the activity restarts with its original
        // intent and no animation, so buildItems runs again and leaves out the authenticate entry.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            // We close/reopen because it should be invisible if not needed.
            Intent intent = getIntent();
            overridePendingTransition(0, 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();

            overridePendingTransition(0, 0);
            startActivity(intent);
        }
    }
}
