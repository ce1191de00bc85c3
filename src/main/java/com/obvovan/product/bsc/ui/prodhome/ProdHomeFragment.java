/*
 * Shows the home screen for the model saved in app preferences: its name, a favorite toggle, a
 * message banner and a menu of actions built from the model's flags and the country's settings.
 * onViewCreated starts two chains. The first is a background read of pattern mappings whose result
 * feeds setupMenu and buildMenuItems. The second is loadDeviceInfo, which queries the device when
 * the model has an IP address and then hands over to loadMessages and updateMessageView. Fields
 * carry loaded data between these steps, so patternMappings must be set before the menu is built
 * and deviceInfo before the banner is computed.
 */
package com.obvovan.product.bsc.ui.prodhome;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.divider.MaterialDividerItemDecoration;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppCore;
import com.obvovan.product.bsc.BrotherFragment;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.SiteConfig;
import com.obvovan.product.bsc.activity.DeviceFirmwareActivity;
import com.obvovan.product.bsc.adapter.MenuAdapter;
import com.obvovan.product.bsc.combination.parser.ScanModelMappingXmlParser;
import com.obvovan.product.bsc.databinding.FragmentProdHomeBinding;
import com.obvovan.product.bsc.model.CountryAndLanguage;
import com.obvovan.product.bsc.model.DeviceInformationModel;
import com.obvovan.product.bsc.model.MenuItem;
import com.obvovan.product.bsc.model.Message;
import com.obvovan.product.bsc.model.Model;
import com.obvovan.product.bsc.model.PatternMappingInfo;
import com.obvovan.product.bsc.model.ScanMappingInfo;
import com.obvovan.product.bsc.pattern.parser.PatternMappingXmlParser;
import com.obvovan.product.bsc.utils.FirmwareInfoLoader;
import com.obvovan.product.bsc.utils.MessageTaskLoader;
import com.obvovan.product.bsc.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;


/**
 * Also the click listener for the search row and the message banner; onClick tells them apart by
 * view id.
 */
public class ProdHomeFragment extends BrotherFragment implements View.OnClickListener {
    private static final String TAG = ProdHomeFragment.class.getSimpleName();
    private FragmentProdHomeBinding binding;

    public static String SHOW_PROD_HOME_SUCCESS_ACTION = "SHOW_PROD_HOME_SUCCESSFUL";

    private Model model;
    private CountryAndLanguage countryAndLanguage;
    private CheckBox favoriteIcon;
    private ProdHomeViewModel viewModel;
    /**
     * Row id of this model in the favorites store; 0 or less means not a favorite, which decides
     * whether tapping the star asks to add or to remove.
     */
    private int favoriteId;
    private AppCore appCore;
    private FirebaseAnalytics analytics;
    /**
     * Scan type sent with the Recommend menu event; it stays "0" until the scan mapping loader
     * finds an entry whose id equals the model id.
     */
    private String scanType = "0";
    private Message message;
    /**
     * Every message parsed for the current country, before filtering by model.
     */
    private ArrayList<Message> messages;
    /**
     * Messages shown in the banner and its dialog: the notices built from deviceInfo first, then
     * the model's own messages; rebuilt on each updateMessageView call.
     */
    private ArrayList<Message> displayMessages;
    /**
     * Country id string mapped to its message list, shared through AppCore so a list loaded once
     * is reused.
     */
    private HashMap<String, ArrayList<Message>> messageCache;
    /**
     * Handle of the background pattern mapping load, kept so onDestroyView can stop its result
     * from reaching setupMenu.
     */
    private Disposable patternMappingsLoad;
    /**
     * Result of the firmware loader; stays null when the model has no IP address, which leaves the
     * firmware and status notices out.
     */
    private DeviceInformationModel deviceInfo;
    ArrayList<MenuItem> menuItems;
    private boolean firmwareUpdateAvailable = false;
    private RecyclerView menuRecyclerView;
    private ArrayList<PatternMappingInfo> patternMappings;
    /**
     * Mapping picked by getPatternView for this model; the Pattern menu click reads its details.
     */
    private PatternMappingInfo patternInfo;
    private ArrayList<ScanMappingInfo> scanMappings;
    private TextView messageView;
    private Group messageGroup;

    public ProdHomeFragment() {
        super();
    }

    /**
     * Callbacks for loader id 0, which reads the country's message file; when it finishes, the
     * list is stored and the banner refreshed with updateCache true, so the list also goes into
     * the shared cache.
     */
    private final LoaderManager.LoaderCallbacks<ArrayList<Message>> messageLoaderCallbacks =
            new LoaderManager.LoaderCallbacks<ArrayList<Message>>() {

                @Override
                public Loader<ArrayList<Message>> onCreateLoader(int id, Bundle args) {
                    SiteConfig config = (SiteConfig) args.getSerializable("config");
                    String messageFilePath = args.getString("path");
                    MessageTaskLoader loader = new MessageTaskLoader(getActivity(), config, messageFilePath);
                    // forceLoad starts the work right away instead of waiting for the loader's own
                    // start callback.
                    loader.forceLoad();
                    return loader;
                }

                @Override
                public void onLoadFinished(@NonNull Loader<ArrayList<Message>> loader, ArrayList<Message> messages) {
                    ProdHomeFragment.this.messages = messages;
                    updateMessageView(true);
                }

                @Override
                public void onLoaderReset(@NonNull Loader<ArrayList<Message>> loader) {
                }
            };

    /**
     * Callbacks for loader id 1, which reads firmware and status data from the device at the
     * model's IP; whatever it returns, even null, is stored before messages are loaded, so the
     * banner always waits for device data.
     */
    private final LoaderManager.LoaderCallbacks<DeviceInformationModel> deviceInfoLoaderCallbacks =
            new LoaderManager.LoaderCallbacks<DeviceInformationModel>() {

                @Override
                public Loader<DeviceInformationModel> onCreateLoader(int id, Bundle args) {
                    String ipAddress = args.getString("ipAddress");
                    FirmwareInfoLoader loader = new FirmwareInfoLoader(getActivity(), ipAddress);
                    loader.forceLoad();
                    return loader;
                }

                @Override
                public void onLoadFinished(Loader<DeviceInformationModel> loader, DeviceInformationModel deviceInfo) {
                    ProdHomeFragment.this.deviceInfo = deviceInfo;
                    loadMessages();
                }

                @Override
                public void onLoaderReset(@NonNull Loader<DeviceInformationModel> loader) {
                }
            };

    /**
     * Finds the message list for the current preference country. A cached list is used at once
     * without rewriting the cache; otherwise loader 0 fetches a path built from the country id,
     * e.g. country 12 gives 12/message.xml.
     */
    private void loadMessages() {
        messageCache = appCore.getMessages();
        int countryId = appCore.getPreferenceCountryAndLanguage().getId();
        String countryIdStr = String.valueOf(countryId);
        String messageFilePath = String.format("%s/%s", countryIdStr, "message.xml");
        // The cache key is the same id string used in the path, so a list loaded for country 12 is
        // found again under "12".
        if (messageCache != null && messageCache.containsKey(countryIdStr)) {
            messages = messageCache.get(countryIdStr);
            updateMessageView(false);
        } else {
            Bundle args = new Bundle();
            args.putSerializable("config", appCore.getConfig());
            args.putString("path", messageFilePath);
            // initLoader reuses a live loader with id 0 if one exists, delivering its earlier
            // result instead of starting a new load.
            getLoaderManager().initLoader(0, args, messageLoaderCallbacks);
        }
    }

    /**
     * Maps a link's icon name to a drawable; any name outside this list, including a different
     * casing, gives 0.
     */
    private int getIconResource(String icon) {
        int resource = 0;
        switch (icon) {
            case "IcCare":
                resource = R.drawable.ic_care;
                break;
            case "icon_contact":
                resource = R.drawable.ic_contact;
                break;
            case "icon_chat":
                resource = R.drawable.ic_chat;
                break;
            case "icon_diagnosis":
                resource = R.drawable.ic_diagnosis;
                break;
            case "icon_registration":
                resource = R.drawable.ic_registration;
                break;
            case "icon_video":
                resource = R.drawable.ic_video;
                break;
            case "IcDelivery":
                resource = R.drawable.ic_delivery;
                break;
            case "IcCatalog":
                resource = R.drawable.ic_catalog;
                break;
            case "IcRepair":
                resource = R.drawable.ic_repair;
                break;
            case "icon_community":
                resource = R.drawable.ic_park;
                break;
        }
        return resource;
    }

    /**
     * Without an IP address the device query is skipped and messages load with deviceInfo still
     * null; otherwise loader 1 queries the device and its callback continues to loadMessages.
     */
    private void loadDeviceInfo() {
        if (model.getIp() == null || "".equals(model.getIp())) {
            loadMessages();
        } else {
            Bundle args = new Bundle();
            args.putSerializable("ipAddress", model.getIp());
            getLoaderManager().initLoader(1, args, deviceInfoLoaderCallbacks);
        }
    }

    /**
     * Rebuilds the banner from deviceInfo and messages. Device notices come first, then messages
     * for this model, and the title and visibility follow from how many there are. updateCache is
     * true only when the list has just come from the loader, so a list taken from the cache isn't
     * stored again.
     */
    private void updateMessageView(boolean updateCache) {
        int countryId = appCore.getPreferenceCountryAndLanguage().getId();
        int modelId = model.getId();
        String countryIdStr = String.valueOf(countryId);
        message = null;
        displayMessages = new ArrayList<Message>();
        boolean isMdlMessage = false;
        // Models with an IP address match messages on their MDL id; the others match on the plain
        // id.
        if (model.getIp() != null && !"".equals(model.getIp())) {
            isMdlMessage = true;
        }
        if (deviceInfo != null) {
            // The dialog's update button and the single-message title both follow this flag, which
            // takes isLatestFirmware's value.
            firmwareUpdateAvailable = deviceInfo.isLatestFirmware();
            if (firmwareUpdateAvailable) {
                String title = getString(R.string.dsi_firmware_update_qa_title);
                CharSequence span = Utils.toSpanned(
                        getString(R.string.firm2));
                displayMessages.add(new Message(title, span.toString()));
            }
            if (!TextUtils.isEmpty(deviceInfo.getStatusString())) {
                // Keeps the text after the first comma of the status string, e.g. "5,Paper jam"
                // gives "Paper jam"; it is HTML-encoded because the dialog renders notes as HTML.
                String statusDetails = deviceInfo.getStatusString().split(",", 2)[1];
                StringBuilder statusStr = new StringBuilder();
                statusStr.append(TextUtils.htmlEncode(statusDetails));
                statusStr.append("<br/>");
                // The whole link is HTML-encoded because it sits inside a single-quoted href, so
                // each & between query parameters is written as &amp; and the status code is
                // URI-encoded before that.
                statusStr.append("<a href='")
                        .append(TextUtils.htmlEncode(String.format(System.getProperty("bsc.troubleshoot.url", "http://update.maker.example/update/troubleshoot.aspx") + "?model=%s&country=%s&status=%s", model.getMdl(), countryAndLanguage.getCountry(), Uri.encode(String.valueOf(deviceInfo.getStatusCode())))));
                statusStr.append("'>")
                        .append(getString(R.string.moreinformation))
                        .append("</a>");
                displayMessages.add(new Message(getString(R.string.statusmonitor_title),
                        statusStr.toString()));
            }
        } else {
            firmwareUpdateAvailable = false;
        }
        if (updateCache) {
            // The list is stored under the current country and the whole map is handed back to
            // AppCore.
            messageCache.put(countryIdStr, messages);
            appCore.setMessages(messageCache);
        }
        // A null list adds no model messages but still lets the device notices show.
        if (messages != null) {
            for (Message m : messages) {
                if (isMdlMessage) {
                    if (m.getMdlId() == modelId) {
                        displayMessages.add(m);
                    }
                } else {
                    if (m.getId() == modelId) {
                        displayMessages.add(m);
                    }
                }
            }
        }
        // With one message, the title is the firmware title when firmwareUpdateAvailable is set
        // (that notice is then the only entry), else that message's own title. With two or more,
        // e.g. a firmware notice plus a status notice, the generic multiple-messages title is
        // shown.
        if (displayMessages.size() > 0) {
            String msgTitle;
            if (displayMessages.size() == 1) {
                if (firmwareUpdateAvailable) {
                    msgTitle = getString(R.string.dsi_firmware_update_qa_title);
                } else {
                    msgTitle = displayMessages.get(0).getTitle();
                }
            } else {
                msgTitle = getString(R.string.msg_multiple_title);
            }
            messageView.setText(msgTitle);
            messageGroup.setVisibility(View.VISIBLE);
        } else {
            // With nothing to show, the whole banner group is hidden rather than left empty.
            messageGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Starts loader 3 for the country's scan model mapping; unlike the message path this one
     * begins with a slash, e.g. /12/scan_model_mapping.xml. buildMenuItems calls it only for
     * device menu modes 2, 3 and 6.
     */
    private void loadScanMappings(String countryId) {
        String filePath = String.format("/%s/scan_model_mapping.xml", countryId);
        Bundle args = new Bundle();
        args.putSerializable("config", appCore.getConfig());
        args.putString("path", filePath);
        getLoaderManager().initLoader(3, args, scanMappingLoaderCallbacks);
    }

    /**
     * Callbacks for loader 3; the finished list is stored and updateScanType picks this model's
     * scan type from it.
     */
    private final LoaderManager.LoaderCallbacks<ArrayList<ScanMappingInfo>> scanMappingLoaderCallbacks =
            new LoaderManager.LoaderCallbacks<ArrayList<ScanMappingInfo>>() {

                @Override
                public Loader<ArrayList<ScanMappingInfo>> onCreateLoader(int id, Bundle args) {
                    SiteConfig config = (SiteConfig) args.getSerializable("config");
                    String messageFilePath = args.getString("path");
                    ScanModelMappingXmlParser loader = new ScanModelMappingXmlParser(getActivity(), config, messageFilePath);
                    loader.forceLoad();
                    return loader;
                }

                @Override
                public void onLoadFinished(@NonNull Loader<ArrayList<ScanMappingInfo>> loader, ArrayList<ScanMappingInfo> scanMappings) {
                    ProdHomeFragment.this.scanMappings = scanMappings;
                    updateScanType();
                }

                @Override
                public void onLoaderReset(@NonNull Loader<ArrayList<ScanMappingInfo>> loader) {
                }
            };

    /**
     * Orders link entries by their ids read as integers, so "10" sorts after "9"; each id has to
     * parse as a number or parseInt throws.
     */
    private static int compareLinkInfo(Model.LinkInfoEx a, Model.LinkInfoEx b) {
        return Integer.parseInt(a.getId()) - Integer.parseInt(b.getId());
    }

    /**
     * Builds the menu from the model's flags and the country's URLs in a fixed order: setup,
     * manuals, troubleshooting, consumables, device-mode entry, pattern, contact, extra links,
     * then the model's own entries. Entries are keyed by title in a LinkedHashMap, so a later
     * entry with a title already used replaces the earlier one but keeps its slot. It reads
     * patternMappings through getPatternView and may start the scan mapping loader.
     */
    private ArrayList<MenuItem> buildMenuItems() {
        Map<String, MenuItem> menus = new LinkedHashMap<String, MenuItem>();
        // A null model gives an empty menu rather than failing on the flag reads below.
        if (model == null) {
            return new ArrayList<MenuItem>();
        }

        // Setup
        if (model.getAppmode() == 1) {
            // && binds tighter than ||, so the entry shows when the basic video flag and the
            // country's basic video URL are both set, or when the advanced pair is.
            if ("1".equals(model.getBasicvideo()) && !Utils.isEmpty(countryAndLanguage.getVideobasic()) ||
                    "1".equals(model.getAdvancedvideo()) && !Utils.isEmpty(countryAndLanguage.getVideoadvanced())) {
                menus.put(getString(R.string.setup1), new MenuItem(
                        getString(R.string.setup1), "", MainMenuEvent.Setup, R.drawable.ic_setup));
            }
        } else {
            // Outside app mode 1 either video flag plus either country URL is enough, and the
            // pairs needn't match: setup flag "1" with only a quick setup URL still adds the
            // entry.
            if ("1".equals(model.getSetupvideo()) || "1".equals(model.getQuicksetupvideo())) {
                if (!Utils.isEmpty(countryAndLanguage.getSetupvideo()) || !Utils.isEmpty(countryAndLanguage.getQuicksetupvideo())) {
                    menus.put(getString(R.string.setup), new MenuItem(
                            getString(R.string.setup), "", MainMenuEvent.Setup, R.drawable.ic_setup));
                }
            }
        }
        // Manuals
        if ("1".equals(model.getManual()) && !Utils.isEmpty(countryAndLanguage.getManual())) {
            MenuItem item = new MenuItem(
                    getString(R.string.manuals), countryAndLanguage.getManual(), MainMenuEvent.WebView, R.drawable.ic_manuals);
            item.setWebViewInfo(getString(R.string.manuals),
                    Utils.WebViewType.Manuals);
            menus.put(getString(R.string.manuals), item);
        }
        // Troubleshooting
        if ("1".equals(model.getFaq()) && !Utils.isEmpty(countryAndLanguage.getFaq())) {
            // In app mode 1, with error messages on and both the model's FAQ id and the country's
            // error message present, troubleshooting opens its own screen; otherwise it opens the
            // country FAQ URL in the web view.
            if (model.getAppmode() == 1 && model.getErrorMessage().equals("1") && !model.getErrorMessageFaqId().isEmpty()
                    && !countryAndLanguage.getErrorMessage().isEmpty()) {
                //add error message information
                menus.put(getString(R.string.trouble_shooting), new MenuItem(
                        getString(R.string.trouble_shooting), "", MainMenuEvent.Troubleshooting, R.drawable.ic_qa));
            } else {
                MenuItem item = new MenuItem(
                        getString(R.string.trouble_shooting), countryAndLanguage.getFaq(),
                        MainMenuEvent.WebView, R.drawable.ic_qa);
                item.setWebViewInfo(getString(R.string.trouble_shooting),
                        Utils.WebViewType.FaqAndTroubleshooting);
                menus.put(getString(R.string.trouble_shooting), item);
            }
        }

        // Consumables
        if (model.getAppmode() == 1) {
            // In app mode 1 a parts number flag or a buy-online URL is enough; the other modes
            // always get a consumables entry whose icon follows the product category.
            if ("1".equals(model.getPartsnumber()) || !Utils.isEmpty(countryAndLanguage.getBuyonline_1())) {
                menus.put(getString(R.string.consumables1), new MenuItem(
                        getString(R.string.consumables1), "", MainMenuEvent.Consumables, R.drawable.ic_accessories));
            }
        } else {
            switch (model.getProdCategory()) {
                case "21":
                case "107":
                    menus.put(getString(R.string.consumables), new MenuItem(
                            getString(R.string.consumables), "", MainMenuEvent.Consumables, R.drawable.ic_supplieslm02));
                    break;
                case "20":
                case "105":
                    menus.put(getString(R.string.consumables), new MenuItem(
                            getString(R.string.consumables), "", MainMenuEvent.Consumables, R.drawable.ic_supplieslm03));
                    break;
                case "37":
                    menus.put(getString(R.string.consumables), new MenuItem(
                            getString(R.string.consumables), "", MainMenuEvent.Consumables, R.drawable.ic_supplieslm01));
                    break;
                default:
                    menus.put(getString(R.string.consumables), new MenuItem(
                            getString(R.string.consumables), "", MainMenuEvent.Consumables, R.drawable.ic_supplies));
                    break;
            }
        }
        // Modes 1, 2, 3 and 6 add a combination entry, and 2, 3 and 6 also start the scan mapping
        // load; mode 6 carries the country URL and opens it externally instead of the in-app
        // screen.
        switch (model.getDevice_menu_mode()) {
            case 1:
                menus.put(getString(R.string.combination_title_36), new MenuItem(
                        getString(R.string.combination_title_36), "", MainMenuEvent.RecommendFabric, R.drawable.ic_combi_sewing));
                break;
            case 2:
            case 3:
                menus.put(getString(R.string.combination_title_42), new MenuItem(
                        getString(R.string.combination_title_42), "", MainMenuEvent.Recommend, R.drawable.ic_combi_snc));
                loadScanMappings(String.valueOf(appCore.getPreferenceCountryAndLanguage().getId()));
                break;
            case 6:
                String itemUrl = countryAndLanguage.getSnc();
                menus.put(getString(R.string.combination_title_42), new MenuItem(
                        getString(R.string.combination_title_42), itemUrl, MainMenuEvent.None, R.drawable.ic_combi_snc));
                loadScanMappings(String.valueOf(appCore.getPreferenceCountryAndLanguage().getId()));
                break;
            default:
                // Only mode 0 reaches the status entry; other modes not listed above add nothing
                // here.
                if (model.getDevice_menu_mode() == 0) {
                    if (model.getIp() != null && !"".equals(model.getIp())) {
                        // At LEVEL_LOW the entry is the device's own web page opened in a browser.
                        // At any other level except currentLevel it opens the in-app status
                        // screen, and at currentLevel no entry is added.
                        if (model.getShowStatusMenu() == Model.LEVEL_LOW) {
                            String itemUrlhidden = "http://" + model.getIp();
                            menus.put(getString(R.string.device_status_info), new MenuItem(
                                    getString(R.string.device_status_info), itemUrlhidden, MainMenuEvent.None, R.drawable.ic_status));
                        } else if (model.getShowStatusMenu() != Model.currentLevel) {
                            menus.put(getString(R.string.device_status_info), new MenuItem(
                                    getString(R.string.device_status_info), "", MainMenuEvent.DeviceStatusInfo, R.drawable.ic_status));
                        }
                    }
                }
                break;
        }

        //pattern
        if (getPatternView()) {
            menus.put(getString(R.string.pattern_menu), new MenuItem(
                    getString(R.string.pattern_menu), "", MainMenuEvent.Pattern, R.drawable.ic_stitch));
        }

        if (model.getAppmode() != 1) {
            // Contact us
            if (!Utils.isEmpty(countryAndLanguage.getContactus())) {
                menus.put(getString(R.string.contact_us), new MenuItem(
                        getString(R.string.contact_us), countryAndLanguage.getContactus(), MainMenuEvent.None, R.drawable.ic_contact));
            }
        }
        // Extra links are sorted in place by numeric id. A note containing a dot is passed on as
        // an icon string; any other note is mapped to a drawable by getIconResource.
        List<Model.LinkInfoEx> linkBeans = model.getInfoExArrayList();
        if (linkBeans != null) {
            Collections.sort(linkBeans, (a, b) -> compareLinkInfo(a, b));
            for (Model.LinkInfoEx linker : linkBeans) {
                if (linker.getNote().contains(".")) {

                    menus.put(linker.getTitle(), new MenuItem(
                            linker.getTitle(), linker.getUrl(),
                            MainMenuEvent.None, linker.getNote()));
                } else {
                    menus.put(linker.getTitle(), new MenuItem(
                            linker.getTitle(), linker.getUrl(),
                            MainMenuEvent.None, getIconResource(linker.getNote())));

                }
            }
        }
        // Generate a Menu Entry
        switch (model.getMenu()) {
            case 0:
                break;
            case 2:
            case 3:
            case 5:
            case 6:
                if (model.getIcon1().contains(".")) {
                    menus.put(model.getTitle1(), new MenuItem(
                            model.getTitle1(), model.getUrl1(),
                            MainMenuEvent.None, model.getIcon1()));
                } else {
                    menus.put(model.getTitle1(), new MenuItem(
                            model.getTitle1(), model.getUrl1(),
                            MainMenuEvent.None, getIconResource(model.getIcon1())));
                }
                break;
            case 4:
            case 7:
            case 8:
            case 9:
                if (model.getIcon1().contains(".")) {
                    menus.put(model.getTitle1(), new MenuItem(
                            model.getTitle1(), model.getUrl1(),
                            MainMenuEvent.None, model.getIcon1()));
                } else {
                    menus.put(model.getTitle1(), new MenuItem(
                            model.getTitle1(), model.getUrl1(),
                            MainMenuEvent.None, getIconResource(model.getIcon1())));
                }
                if (model.getIcon2().contains(".")) {
                    menus.put(model.getTitle2(), new MenuItem(
                            model.getTitle2(), model.getUrl2(),
                            MainMenuEvent.None, model.getIcon2()));
                } else {
                    menus.put(model.getTitle2(), new MenuItem(
                            model.getTitle2(), model.getUrl2(),
                            MainMenuEvent.None, getIconResource(model.getIcon2())));
                }
                break;
        }
        // The map's values come out in first-insertion order, so the menu follows the order of the
        // checks above.
        return new ArrayList<MenuItem>(menus.values());
    }

    /**
     * Handler for the dialog's update button; the dialog and button index aren't needed.
     */
    private void openFirmwareUpdate(DialogInterface d, int w) {
        Intent intent = new Intent(this.getActivity(), DeviceFirmwareActivity.class);
        startActivity(intent);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentProdHomeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Sets scanType from the mapping whose id equals this model's id; with several matches the
     * last one wins, and with none the previous value stays.
     */
    public void updateScanType() {
        if (scanMappings != null) {
            for (ScanMappingInfo scan : scanMappings) {
                if (scan.getId().equals(String.valueOf(model.getId()))) {
                    scanType = scan.getType();
                }
            }
        }
    }

    /**
     * True when a pattern mapping for the preference model has its first detail typed "1" to "5";
     * that mapping is also kept in patternInfo. It finds nothing until setupMenu has stored
     * patternMappings, and each mapping checked must have at least one detail for get(0).
     */
    public boolean getPatternView() {
        List<String> patternLists = Arrays.asList("1", "2", "3", "4", "5");
        boolean value = false;
        if (patternMappings != null) {
            for (PatternMappingInfo pat : patternMappings) {
                if (pat.getId().equals(String.valueOf(appCore.getPreferenceModel().getId())) &&
                        patternLists.contains(pat.getPatternDetailList().get(0).getPatternIdListType())) {
                    value = true;
                    patternInfo = pat;
                    break;
                }
            }
        }
        return value;
    }

    @Override
    public void onDestroyView() {
        Log.i(TAG, "\u2605\u2605\u2605\u2605\u2605onDestroyView\u2605\u2605\u2605\u2605\u2605");
        super.onDestroyView();
        // A menu still loading has no view to be built on.
        if (patternMappingsLoad != null) {
            patternMappingsLoad.dispose();
        }
        // Dropping the binding lets the view tree be released while the fragment itself may live
        // on.
        binding = null;
    }


    /**
     * Runs on the IO thread through the Single set up in onViewCreated; the path uses the current
     * preference country, e.g. /12/pattern_mapping.xml.
     */
    private void loadPatternMappings(SingleEmitter<ArrayList<PatternMappingInfo>> emitter) {
        String patternFilePath = String.format("/%s/pattern_mapping.xml", String.valueOf(appCore.getPreferenceCountryAndLanguage().getId()));
        ArrayList<PatternMappingInfo> decodedMap = PatternMappingXmlParser.fetchPatternMappings(appCore.getConfig(), patternFilePath);
        // A country without pattern_mapping.xml gives null, which a Single can't carry: it
        // becomes an empty list, so the menu is still built, without patterns.
        emitter.onSuccess(decodedMap != null ? decodedMap : new ArrayList<>());
    }

    /**
     * Runs on the main thread with the loaded mappings. It stores them first, because
     * buildMenuItems reads them through getPatternView, then attaches an adapter whose clicks
     * dispatch on each item's menu event.
     */
    private void setupMenu(MaterialDividerItemDecoration itemDecoration, ArrayList<PatternMappingInfo> decodedMap) {
        this.patternMappings = decodedMap;
        menuItems = buildMenuItems();
        MenuAdapter adapter = new MenuAdapter(menuItems, getContext(), true) {
            @Override
            protected void onItemClick(MenuItem item) {
                super.onItemClick(item);
                MainMenuEvent evt = item.getMenuEvent();
                if (evt == MainMenuEvent.None) {
                    // Any failure to start the view intent, such as no app for the URL, is
                    // swallowed so the tap does nothing.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()));
                        startActivity(intent);
                    } catch (Exception error) {
                        // ignore
                    }
                } else if (evt == MainMenuEvent.WebView) {
                    Utils.openWebViewForModel(ProdHomeFragment.this.getActivity(),
                            item.getWebViewTitle(), item.getUrl(), model, false, item.getWebViewType());
                } else if (evt == MainMenuEvent.Pattern) {
                    // A detail of type "5" opens its link externally and logs the stitch chart
                    // event; only when none exists does the Pattern event's own screen open.
                    for (PatternMappingInfo.PatternDetail detail : patternInfo.getPatternDetailList()) {
                        if (detail.getPatternIdListType().equals("5")) {
                            Uri urlUri = Uri.parse(detail.getPatternIdListHref());
                            appCore.logScreenEvent(getActivity(), analytics, "Stitch Chart");
                            Intent intent = new Intent(Intent.ACTION_VIEW, urlUri);
                            startActivity(intent);
                            return;
                        }
                    }
                    Intent intent = item.getMenuEvent().createIntent(getActivity());
                    startActivity(intent);
                } else {
                    Intent intent = item.getMenuEvent().createIntent(getActivity());
                    // The Recommend screen gets scanType as it is at tap time, so it is still "0"
                    // if the scan mapping hasn't finished loading.
                    if (item.getMenuEvent() == MainMenuEvent.Recommend) {
                        intent.putExtra("scanType", scanType);
                    }
                    startActivity(intent);
                }
            }
        };
        // Each call adds another divider decoration; setupMenu runs once per view because the load
        // is a single-result subscription made in onViewCreated.
        menuRecyclerView.setAdapter(adapter);
        menuRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        menuRecyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * The search row opens product search; the banner opens a dialog listing every displayed
     * message.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.prod_home_layer1) {
            Navigation.findNavController(getView()).navigate(R.id.action_navigation_prod_home_to_navigation_prod_search);
        } else if (v.getId() == R.id.frag_main_message) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
            View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.customdialog_topmessage, null);
            WebView content = view.findViewById(R.id.content);
            TextView title = view.findViewById(R.id.custom_dialog_title);
            title.setVisibility(View.GONE);
            // The asset template holds a #NOTE# marker that is replaced by each message's title as
            // a heading and its notes as a paragraph; empty titles or notes are left out.
            String html = Utils.readAssetFile(this.getActivity().getAssets(), "messages/message.html");
            StringBuilder notes = new StringBuilder();
            for (Message message : displayMessages) {
                if (!TextUtils.isEmpty(message.getTitle())) {
                    notes.append("<h3>").append(message.getTitle()).append("</h3>");
                }
                if (!TextUtils.isEmpty(message.getNotes())) {
                    notes.append("<p>").append(message.getNotes()).append("</p>");
                }
            }
            html = html.replace("#NOTE#", notes.toString());
            // The asset messages folder is the base, so relative references in the template
            // resolve to files beside it.
            content.loadDataWithBaseURL("file:///android_asset/messages/", html, "text/html", "UTF-8", null);
            // When firmwareUpdateAvailable is set, the dialog offers Not now and Update, which
            // opens the firmware activity; otherwise it only offers OK.
            if (firmwareUpdateAvailable) {
                builder.setNeutralButton(R.string.notnow, null);
                builder.setPositiveButton(R.string.dialog_update, (d, w) -> openFirmwareUpdate(d, w));
            } else {
                builder.setPositiveButton(android.R.string.ok, null);
            }
            builder.setView(view);
            final AlertDialog dialog = builder.show();
            // Every link tapped in the dialog opens in an outside app and closes the dialog;
            // returning true keeps the WebView from loading it itself. Both overloads are
            // overridden because older Android versions call only the String one.
            content.setWebViewClient(new WebViewClient() {

                private boolean openExternal(Uri uri) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    ProdHomeFragment.this.startActivity(intent);
                    dialog.dismiss();
                    return true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return openExternal(request.getUrl());
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return openExternal(Uri.parse(url));
                }
            });
        }
    }

    /**
     * Error path of the pattern mapping load; the menu is then never set up.
     */
    private static void logError(Throwable throwable) {
        Log.e(TAG, "ERROR", throwable);
    }

    /**
     * Confirms removal: unchecks the box, deletes by id and resets favoriteId to 0 so the next tap
     * offers adding.
     */
    private void removeFavorite(DialogInterface dialog, int which) {
        favoriteIcon.setChecked(false);
        viewModel.deleteFavorite(favoriteId);
        favoriteId = 0;
        appCore.logScreenEvent(getActivity(), analytics, "Delete Favorite");
    }

    /**
     * The checkbox has already toggled itself on the tap, so cancelling puts the checked state
     * back.
     */
    private void cancelRemoveFavorite(DialogInterface dialog, int which) {
        favoriteIcon.setChecked(true);
    }

    /**
     * After inserting, the id is looked up again so a later tap can delete this row.
     */
    private void addFavorite(DialogInterface dialog, int which) {
        favoriteIcon.setChecked(true);
        viewModel.insertFavorite(countryAndLanguage.getId(), model);
        appCore.logScreenEvent(getActivity(), analytics, "Register Favorite");
        favoriteId = viewModel.findFavoriteId(countryAndLanguage.getId(), model);
    }

    private void cancelAddFavorite(DialogInterface dialog, int which) {
        favoriteIcon.setChecked(false);
    }

    /**
     * Chooses remove or add from favoriteId alone, not from the checkbox, which has already
     * flipped by the time the click arrives.
     */
    private void showFavoriteDialog(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        AlertDialog.Builder alertDialogBuilder;
        if (favoriteId > 0) {
            alertDialogBuilder = builder.setMessage(R.string.Comfirm_delete_favorite).setPositiveButton(R.string.ok, (dialog, which) -> removeFavorite(dialog, which))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> cancelRemoveFavorite(dialog, which));
        } else {
            alertDialogBuilder = builder.setMessage(R.string.Comfirm_add_favorite).setPositiveButton(R.string.ok, (dialog, which) -> addFavorite(dialog, which))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> cancelAddFavorite(dialog, which));
        }
        alertDialogBuilder.create();
        builder.show();
    }


    /**
     * Wires the screen in order: read arguments, get AppCore and the preference model, start the
     * pattern mapping load, set up favorites, history and title, then start the device and message
     * chain.
     */
    @Override
    public void onViewCreated(@NonNull View v, Bundle savedInstanceState) {
        int homeEnabled = 0;
        // Missing arguments leave homeEnabled at 0, which means no prompt when no model is
        // selected.
        try {
            homeEnabled = getArguments().getInt("homeEnabled");
        } catch (Exception e) {
        }
        viewModel = new ViewModelProvider(requireActivity()).get(ProdHomeViewModel.class);
        final NavController navController = Navigation.findNavController(v);
        analytics = FirebaseAnalytics.getInstance(this.requireActivity());
        App app = (App) getActivity().getApplication();
        appCore = app.getAppCore();
        model = appCore.getPreferenceModel();
        // With no model selected nothing else is set up: a homeEnabled of 2 shows a prompt and
        // moves to product search, any other value just returns.
        if (model == null) {
            if (homeEnabled == 2) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.please_select_device)
                        .setPositiveButton(R.string.ok, null);
                alertDialogBuilder.create().show();
                navController.navigate(R.id.navigation_prod_search);
            }
            return;
        }
        countryAndLanguage = appCore.getPreferenceCountryAndLanguage();
        menuRecyclerView = v.findViewById(R.id.rv_menu);
        MaterialDividerItemDecoration itemDecoration = new MaterialDividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDividerColor(MaterialColors.getColor(v, R.attr.mainBorderColor));
        // The pattern file is read on an IO thread and the result handled on the main thread; an
        // error is only logged, leaving the menu empty.
        patternMappingsLoad = Single.create((SingleEmitter<ArrayList<PatternMappingInfo>> t) -> loadPatternMappings(t)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(arr -> setupMenu(itemDecoration, arr),
                        error1 -> logError(error1));
        favoriteIcon = v.findViewById(R.id.frag_main_favorite_icon);
        // A positive id means this model is already a favorite for the current country.
        favoriteId = viewModel.findFavoriteId(countryAndLanguage.getId(), model);
        favoriteIcon.setChecked(favoriteId > 0);
        favoriteIcon.setOnClickListener(view -> showFavoriteDialog(view));
        String modelName = model.getName();
        // Each time the view is created, the visit is recorded in history.
        viewModel.insertHistory(countryAndLanguage.getId(), model);
        TextView mainDeviceName = v.findViewById(R.id.frag_main_device_name);
        mainDeviceName.setText(modelName);
        View countryBtn = v.findViewById(R.id.prod_home_layer1);
        countryBtn.setOnClickListener(this);

        // The banner views must be found before loadDeviceInfo runs, since a cached message list
        // updates them right away.
        messageGroup = v.findViewById(R.id.prod_home_msg_group);
        messageView = v.findViewById(R.id.frag_main_message);
        messageView.setOnClickListener(this);

        // The device and message chain starts last, after every view it touches is set.
        loadDeviceInfo();
        appCore.logScreenEvent(getActivity(), analytics, "Main");
        appCore.ensureGenuineChecked();
    }

}
