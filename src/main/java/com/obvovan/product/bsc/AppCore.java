/*
 * Acts as the app-wide hub that stores the chosen country-language and product model in
 * SharedPreferences, caches server-provided lists, probes devices on the network, runs an
 * asynchronous genuine check and sends Firebase Analytics events. A single eagerly built instance
 * is reached through getInstance, which replaces the stored Context on each call. Every preference
 * read or write goes through that Context, so getInstance must run before any other method. Model
 * lists are fetched by HttpHelper through siteConfig, parsed with ModelXmlParser and cached per
 * saved country-language id plus folder path, and most lookups expect a country-language to have
 * been saved already. Some network work blocks the calling thread (fetchModelCheckXml and the HTTP
 * probe in getPrinterType), while the genuine check and fetchModelFromServer are enqueued and
 * report later through a field or a callback.
 */
package com.obvovan.product.bsc;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.obvovan.product.bsc.model.CountryAndLanguage;
import com.obvovan.product.bsc.model.Message;
import com.obvovan.product.bsc.model.Model;
import com.obvovan.product.bsc.parser.ModelXmlParser;
import com.obvovan.product.bsc.utils.HttpHelper;
import com.obvovan.product.bsc.utils.LocaleHelper;
import com.obvovan.product.bsc.utils.PrinterSnmpUtil;
import com.obvovan.product.bsc.xml.CheckModelBSCXml;
import com.obvovan.product.bsc.xml.GetDataApi;
import com.obvovan.product.bsc.xml.GetDataApiController;
import com.obvovan.product.bsc.xml.ModelXml;
import com.obvovan.product.bsc.xml.ModelXmlConverter;
import com.obvovan.product.bsc.xml.ModelXmlInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.tickaroo.tikxml.TikXml;
import com.tickaroo.tikxml.retrofit.TikXmlConverterFactory;

import okio.Buffer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Singleton holding both persisted selections and in-memory caches. The caches live as long as the
 * process, so a change of saved country-language only takes effect through the locale-id prefix of
 * the model cache keys.
 */
public class AppCore {
    /**
     * Built eagerly when the class loads, before any Context exists. Context-dependent methods
     * therefore fail until getInstance has supplied one.
     */
    private static final AppCore instance = new AppCore(new SiteConfig(), new GRSiteConfig());

    /**
     * Whatever Context was passed to the latest getInstance call. All SharedPreferences access and
     * applyLocale use it.
     */
    private Context context;
    /**
     * Cached country-language list. It is filled only by getCountryLanguages, which replaces it on
     * every non-cached fetch even when the fetch yields null.
     */
    private ArrayList<CountryAndLanguage> countryLanguages;
    /**
     * In-memory copy set only by the network branch of getSafetyDomains. The cached branch falls
     * back to preferences without filling this field.
     */
    private ArrayList<String> safetyDomains;
    /**
     * Plain holders for callers: in this class they are written and read only through their
     * setters and getters.
     */
    private String presserMenu;
    private ArrayList<String> presserIdList;
    private ArrayList<String> patternIdList;

    /**
     * Passed to HttpHelper for every model XML request and exposed through getConfig.
     */
    private final SiteConfig siteConfig;
    /**
     * Its baseUrl is the prefix of the template built in buildSupportUrl.
     */
    private GRSiteConfig grSiteConfig;
    private ExSiteConfig exSiteConfig;
    /**
     * Model lists keyed by saved country-language id followed by the folder path, e.g. id 12 and
     * path "/1/" give key "12/1/", and the root list is under "12". A failed load is stored as
     * null, and every reader treats null as a miss and loads again.
     */
    private HashMap<String, ArrayList<Model>> modelCache;
    /**
     * Reset to false when each genuine request starts, and set true only from the response
     * callback. A read taken soon after the check starts can still see false.
     */
    private boolean genuineCheckPassed = false;
    private HashMap<String, ArrayList<Message>> messages;

    /**
     * Set by loadModels when a group level holds a single entry with a skip value; read through
     * isDictionarySkipped.
     */
    private boolean dictionarySkipped = false;
    /**
     * True until ensureGenuineChecked runs a check, and set back to true by every
     * setPreferenceModel call, so each newly saved model gets one check.
     */
    private boolean needsGenuineCheck = true;

    private AppCore(SiteConfig siteConfig, GRSiteConfig grSiteConfig) {
        this.siteConfig = siteConfig;
        this.grSiteConfig = grSiteConfig;
        // The endpoint can be overridden by the bsc.exsite.url system property; otherwise the
        // built-in address is used.
        this.exSiteConfig = new ExSiteConfig(System.getProperty("bsc.exsite.url", "http://203.0.113.10/KNE_BH7_UPDATE_NT/ifax2.asmx/verCheck"));

        // These fields have no initializers, so both checks find null here and create empty maps.
        // setMessages may later swap in another map.
        if (modelCache == null) {
            modelCache = new HashMap<>();
        }

        if (messages == null) {
            messages = new HashMap<>();
        }
    }

    /**
     * Indexed by the folder depth computed in loadModels: "" uses 0, "/" uses 1, "/1/" uses 2,
     * "/1/5/" uses 3 and "/1/5/7/" uses 4. A path with more segments indexes past the end and
     * throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] xmlFileNames = {
            "models.xml",
            "product_category_1.xml",
            "product_group.xml",
            "product_series.xml",
            "model.xml"
    };

    /**
     * Reads the device-wide locale from Resources.getSystem(), so a locale applied to the app's
     * own context by LocaleHelper does not change the result.
     */
    private String getSystemLocale() {
        Resources res = Resources.getSystem();
        Configuration config = res.getConfiguration();
        Locale locale = config.locale;
        String lang = locale.getLanguage();
        String country = locale.getCountry();
        // Any locale whose country is NO gets language "no", so an nb_NO device yields "no_NO" for
        // comparison with the locale strings of the country list.
        if (country.equals("NO")) {
            lang = "no";
        }
        return lang + "_" + country;
    }

    /**
     * Each call overwrites the stored Context, and the same instance is always returned. The last
     * caller's Context is used by every later call until another getInstance call replaces it.
     */
    public static AppCore getInstance(Context context) {
        instance.setContext(context);
        return AppCore.instance;
    }

    /**
     * Exact, case-sensitive match of analytics screen names to codes S01 to S53. Any other name
     * returns null, which reportScreenEvent writes as the text "null". A null screenName throws
     * NullPointerException because equals is called on it.
     */
    private String getScreenCode(String screenName) {
        if (screenName.equals("Authenticate")) { //S01
            return "S01";
        } else if (screenName.equals("Authenticate Enter")) {//S02
            return "S02";
        } else if (screenName.equals("Barcode")) {//S03
            return "S03";
        } else if (screenName.equals("Combination HSM")) {//S04
            return "S04";
        } else if (screenName.equals("Combination SCN")) {//S05
            return "S05";
        } else if (screenName.equals("CombinationDetail HSM")) {//S06
            return "S06";
        } else if (screenName.equals("CombinationDetail SCN")) {//S07
            return "S07";
        } else if (screenName.equals("Stitch Chart")) {//S08
            return "S08";
        } else if (screenName.equals("Included Foot")) {//S09
            return "S09";
        } else if (screenName.equals("Optional Foot")) {//S10
            return "S10";
        } else if (screenName.equals("Consumables")) {//S11
            return "S11";
        } else if (screenName.equals("CustomMenu1")) {//S12
            return "S12";
        } else if (screenName.equals("CustomMenu2")) {//S13
            return "S13";
        } else if (screenName.equals("CustomMenuMore")) {//S14
            return "S14";
        } else if (screenName.equals("Device Maintenance")) {//S15
            return "S15";
        } else if (screenName.equals("Device Status Information")) {//S16
            return "S16";
        } else if (screenName.equals("EWS")) {//S17
            return "S17";
        } else if (screenName.equals("EWS FAQ")) {//S18
            return "S18";
        } else if (screenName.equals("Find By List")) {//S19
            return "S19";
        } else if (screenName.equals("Find By Wifi")) {//S20
            return "S20";
        } else if (screenName.equals("Firmware Update Information")) {//S21
            return "S21";
        } else if (screenName.equals("HeadCleaning")) {//S22
            return "S22";
        } else if (screenName.equals("Information")) {//S23
            return "S23";
        } else if (screenName.equals("Information App")) {//S24
            return "S24";
        } else if (screenName.equals("Information EULA")) {//S25
            return "S25";
        } else if (screenName.equals("Information Licence")) {//S26
            return "S26";
        } else if (screenName.equals("Information Usage")) {//S27
            return "S27";
        } else if (screenName.equals("License")) {//S28
            return "S28";
        } else if (screenName.equals("Main")) {//S29
            return "S29";
        } else if (screenName.equals("Setting")) {//S30
            return "S30";
        } else if (screenName.equals("Setup")) {//S31
            return "S31";
        } else if (screenName.equals("TestPrint")) {//S32
            return "S32";
        } else if (screenName.equals("WebView")) {//S33
            return "S33";
        } else if (screenName.equals("WebView AdvancedVideo")) {//S34
            return "S34";
        } else if (screenName.equals("WebView Authenticate")) {//S35
            return "S35";
        } else if (screenName.equals("WebView Barcode")) {//S36
            return "S36";
        } else if (screenName.equals("WebView Pattern")) {//S37
            return "S37";
        } else if (screenName.equals("WebView Presser")) {//S38
            return "S38";
        } else if (screenName.equals("WebView BasicVideo")) {//S39
            return "S39";
        } else if (screenName.equals("WebView BuyOnLine")) {//S40
            return "S40";
        } else if (screenName.equals("WebView Contact")) {//S41
            return "S41";
        } else if (screenName.equals("WebView FaqAndTroubleshooting")) {//S42
            return "S42";
        } else if (screenName.equals("WebView Help")) {//S43
            return "S43";
        } else if (screenName.equals("WebView Manuals")) {//S44
            return "S44";
        } else if (screenName.equals("WebView PartNumber")) {//S45
            return "S45";
        } else if (screenName.equals("WebView QuickSetupGuide")) {//S46
            return "S46";
        } else if (screenName.equals("WebView Recycle")) {//S47
            return "S47";
        } else if (screenName.equals("WebView SetupVideo")) {//S48
            return "S48";
        } else if (screenName.equals("WebView ErrorMessage")) {//S49
            return "S49";
        } else if (screenName.equals("Find By Manual")){//S50
            return "S50";
        } else  if (screenName.equals("Find By Favorite")) {//S51
            return "S51";
        } else  if (screenName.equals("Register Favorite")) {//S52
            return "S52";
        } else if (screenName.equals("Delete Favorite")) {//S53
            return "S53";
        } else {
            return null;
        }
    }

    /**
     * Requires a saved country-language; with none, getLanguage is called on null and throws. The
     * model is optional: without one an empty name is sent.
     */
    private void checkGenuineStatus() {
        final CountryAndLanguage countryAndLanguage = getPreferenceCountryAndLanguage();
        final Model model = getPreferenceModel();
        // The server is sent "nb" rather than the stored "no" code for Norway, as the ternary in
        // the call below does.
        final boolean isNorway = "no".equals(countryAndLanguage.getLanguage());

        String encodedName = "";
        if (model != null) {
            try {
                // URLEncoder uses form encoding, so for example a name "AB 12" becomes "AB+12". If
                // UTF-8 is reported as unsupported, the raw name is sent instead.
                encodedName = URLEncoder.encode(model.getName(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                encodedName = model.getName();
            }
        }

        OkHttpClient client = new OkHttpClient.Builder()
                .build();

        // The base URL can be overridden by the bsc.genuine.url system property. The scalars
        // converter delivers the body as a plain String for the comparison below.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("bsc.genuine.url", "https://update.vendor.example/Genuine/Redirect/"))
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        GetDataApi api = retrofit.create(GetDataApi.class);

        // Cleared before enqueueing so that a pass from a previously saved model does not survive
        // while the new request is in flight. enqueue returns at once.
        genuineCheckPassed = false;
        Call<String> callApi = api.checkUrl(
                isNorway ? "nb" : countryAndLanguage.getLanguage(),
                countryAndLanguage.getCountry(),
                encodedName,
                "OS"
        );
        callApi.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only a successful HTTP status with a body exactly equal to "exist" passes. A
                // different case, extra whitespace or any other text leaves the flag false.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if ("exist".equals(response.body())) {
                            genuineCheckPassed = true;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // a failed request leaves genuineCheckPassed false
            }
        });
    }

    /**
     * Sends the compact report event. For model id 42, country-language id 7, screen "Main" and
     * item "", the data is "A:42:7:S29:". A missing model or country-language appears as "null" in
     * its slot.
     */
    private void reportScreenEvent(Activity activity, FirebaseAnalytics firebaseAnalytics, String screen_name, String selected_item) {
        Bundle bundle = new Bundle();
        CountryAndLanguage preference_countryAndLanguage = getPreferenceCountryAndLanguage();
        String id = null;
        if (preference_countryAndLanguage != null)
            id = String.valueOf(preference_countryAndLanguage.getId());
        String model_id = null;
        Model model = getPreferenceModel();
        if (model != null)
            model_id = String.valueOf(model.getId());

        String consolidated_data = "A:" + model_id + ":" + id + ":" + getScreenCode(screen_name) + ":" + selected_item;
        // The current screen is set before the event is logged, so the event is attached to that
        // screen.
        firebaseAnalytics.setCurrentScreen(activity, screen_name, null);
        bundle.putString("consolidated_data", consolidated_data);
        firebaseAnalytics.logEvent("event_for_report", bundle);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Null values are passed through unchanged, for example when no model is saved.
     */
    private void setUserProperties(FirebaseAnalytics firebaseAnalytics, String model, String language, String country, String appMode) {
        firebaseAnalytics.setUserProperty("model_name", model);
        firebaseAnalytics.setUserProperty("language", language);
        firebaseAnalytics.setUserProperty("country", country);
        firebaseAnalytics.setUserProperty("app_mode", appMode);
    }

    /**
     * The argument is used only as a null test. Null selects the device locale, while any other
     * value applies the saved preference through getCountryLanguageApplyOT, which throws if
     * nothing is saved.
     */
    private void applyLocale(String locale) {
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();

        String language;
        String country;

        if (locale == null) {
            Resources rs = Resources.getSystem();
            Configuration cfg = rs.getConfiguration();
            Locale l = cfg.locale;
            language = l.getLanguage();
            country = l.getCountry();
            if (country.equals("NO")) {
                language = "no";
            }
            // Device languages absent from R.array.default_languages fall back to "en" with an
            // empty country. For example, a device language not in the array ends up as plain
            // English.
            String[] defaultLanguages = res.getStringArray(R.array.default_languages);
            if (!Arrays.asList(defaultLanguages).contains(language)) {
                language = "en";
                country = "";
            }
        } else {
            CountryAndLanguage countryAndLanguage = getCountryLanguageApplyOT();
            language = countryAndLanguage.getLanguage();
            country = countryAndLanguage.getCountry();
        }

        // Applies the chosen language and country to the stored context through LocaleHelper.
        LocaleHelper.setLocale(context, language, country);
    }

    /**
     * With useCache true and a list already held, no request is made. Otherwise the list is loaded
     * through GetDataApiController with a TikXml converter that ignores unknown XML elements, and
     * the result, even null, replaces the cache.
     */
    public ArrayList<CountryAndLanguage> getCountryLanguages(boolean useCache) {
        if (useCache) {
            if (countryLanguages != null) {
                return countryLanguages;
            }
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .build();

        // The base URL can be overridden by the bsc.content.url system property.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("bsc.content.url", "https://download.vendor.example/appdata/mobile/"))
                .client(client)
                .addConverterFactory(TikXmlConverterFactory.create(new TikXml.Builder().exceptionOnUnreadXml(false).build()))
                .build();

        GetDataApi api = retrofit.create(GetDataApi.class);
        GetDataApiController controller = new GetDataApiController(api);
        countryLanguages = controller.getCountryLanguageXml();
        return countryLanguages;
    }

    /**
     * Looks up the list for the saved country-language and path, and loads it on a miss.
     * loadModels stores the result, so the next call with the same path is served from the cache.
     * Requires a saved country-language.
     */
    public ArrayList<Model> getModels(String configFileBaseUrl) {
        CountryAndLanguage countryAndLanguage = getPreferenceCountryAndLanguage();
        String localeKey = String.valueOf(countryAndLanguage.getId());
        ArrayList<Model> models = modelCache.get(localeKey + configFileBaseUrl);
        if (models == null) {
            models = loadModels(configFileBaseUrl);
        }
        return models;
    }

    /**
     * Resolves the list like getModels, then scans it in order and returns the first entry with
     * the given id, or null. The path is written into the cached Model object itself, so later
     * readers of the cache see it too.
     */
    public Model findModel(String configFileBaseUrl, int modelId) {
        CountryAndLanguage countryAndLanguage = getPreferenceCountryAndLanguage();
        String localeKey = String.valueOf(countryAndLanguage.getId());
        ArrayList<Model> models = modelCache.get(localeKey + configFileBaseUrl);
        if (models == null) {
            models = loadModels(configFileBaseUrl);
        }
        if (models == null) {
            return null;
        }

        for (int i = 0; i < models.size(); i++) {
            Model model = models.get(i);
            if (model.getId() == modelId) {
                model.setPath(configFileBaseUrl);
                return model;
            }
        }
        return null;
    }

    /**
     * Builds the request path from the locale id, the folder and the file chosen by depth, fetches
     * it through HttpHelper and caches the result. For id 12 and "/1/" the path is
     * "12/1/product_group.xml"; for null or "" it is "12/models.xml" with cache key "12".
     */
    protected ArrayList<Model> loadModels(String configFileBaseUrl) {
        String path;
        final CountryAndLanguage countryAndLanguage = getPreferenceCountryAndLanguage();
        String localeKey = String.valueOf(countryAndLanguage.getId());
        int level = 0;
        if (configFileBaseUrl != null && !"".equals(configFileBaseUrl)) {
            // "/".split("/") yields an empty array, so the root folder is mapped to 1 explicitly.
            // For other paths the leading slash adds an empty first element, so "/1/" splits into
            // two parts and "/1/5/" into three.
            level = "/".equals(configFileBaseUrl) ? 1 : configFileBaseUrl.split("/").length;
            path = localeKey + configFileBaseUrl + xmlFileNames[level];
        } else {
            level = 0;
            // Normalizes null to "", so the root list is cached under the bare locale id that
            // getRootModels reads.
            configFileBaseUrl = "";
            path = localeKey + "/" + xmlFileNames[0];
        }

        ArrayList<Model> models = HttpHelper.requestWithParams("get", siteConfig, path, null, new HttpHelper.HttpResponseParser<ArrayList<Model>>() {
            @Override
            public ArrayList<Model> parse(InputStream stream) {
                try {
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    XmlPullParser parser = factory.newPullParser();
                    // A null encoding lets the pull parser detect the encoding from the stream or
                    // the XML declaration.
                    parser.setInput(stream, null);
                    ModelXmlParser modelXmlParser = new ModelXmlParser(parser);
                    return modelXmlParser.parseModels(parser);
                } catch (XmlPullParserException e) {
                    Log.e("AppCore", e.getMessage());
                    return null;
                }
            }
        });

        // At group depth, a single entry with a non-negative skip value sets dictionarySkipped and
        // loads the series level of that group at once, e.g. "/1/" with skip 5 loads "/1/5/"
        // (product_series.xml). Only the cache entry of that nested load is kept; its returned
        // list is not used here. Nothing in this class clears dictionarySkipped.
        if (level == 2 && models != null && models.size() == 1) {
            // The skip value is appended to the current folder; for example skip 5 under "/1/"
            // becomes "/1/5/", which is depth 3.
            Model model = models.get(0);
            if (model.getSkipDic() >= 0) {
                dictionarySkipped = true;
                loadModels(configFileBaseUrl + model.getSkipDic() + "/");
            }
        }

        // Stores the result under the key the getters use, after any nested load has stored its
        // own deeper key.
        modelCache.put(localeKey + configFileBaseUrl, models);

        return models;
    }

    /**
     * With useCache true, no request is made: the in-memory list is returned if present, otherwise
     * the list saved in preferences. With useCache false, the list is fetched, kept in memory and
     * written back to preferences.
     */
    public ArrayList<String> getSafetyDomains(boolean useCache) {
        if (useCache) {
            if (safetyDomains != null) {
                return safetyDomains;
            }
            ArrayList<String> safety_domains = getPreferenceSafetyDomains();
            // Nothing saved reads back as one empty domain, which means none.
            return "".equals(String.join(",", safety_domains)) ? null : safety_domains;
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("bsc.content.url", "https://download.vendor.example/appdata/mobile/"))
                .client(client)
                .addConverterFactory(TikXmlConverterFactory.create(new TikXml.Builder().exceptionOnUnreadXml(false).build()))
                .build();

        GetDataApi api = retrofit.create(GetDataApi.class);
        GetDataApiController controller = new GetDataApiController(api);
        // Uses the same content base URL and lenient TikXml converter as getCountryLanguages.
        safetyDomains = controller.getSafetyDomainXml();
        setPreferenceSafetyDomains(safetyDomains);

        return safetyDomains;
    }

    /**
     * The argument is the device's network address. The model name reported over SNMP is matched
     * exactly and case-sensitively against the root model list, and the first hit is returned.
     * Null is returned when the list is unavailable, the name cannot be read or nothing matches.
     */
    public Model findModelByPrinterName(String ipaddress) {
        ArrayList<Model> models = getRootModels();
        if (models == null) {
            return null;
        }
        PrinterSnmpUtil printerSnmp = new PrinterSnmpUtil(ipaddress);

        String modelName = printerSnmp.getModelName();
        if (modelName == null) {
            return null;
        }
        for (Model model : models) {
            if (model.getName().equals(modelName)) {
                return model;
            }
        }
        return null;
    }

    /**
     * Reads the root list under the bare locale id, the same key loadModels("") writes, and loads
     * it on a miss. Requires a saved country-language.
     */
    protected ArrayList<Model> getRootModels() {
        ArrayList<Model> models = modelCache.get(String.valueOf(getPreferenceCountryAndLanguage().getId()));
        if (models == null) {
            models = loadModels("");
        }
        return models;
    }

    /**
     * Runs the request synchronously on the calling thread with OkHttp execute. On the Android
     * main thread that raises NetworkOnMainThreadException, which the outer catch turns into null.
     * Country, language and model name are formatted into the query in that order.
     */
    public CheckModelBSCXml fetchModelCheckXml(String country, String language, String modelName) {

        //引数からURL作成

        String url = String.format(System.getProperty("bsc.modelcheck.url", "https://support.vendor.example/g/b/ws/ProductInfoForSupportCenter.aspx") + "?c=%s&lang=%s&modelName=%s", country, language, modelName);

        OkHttpClient client = new OkHttpClient.Builder()
                .build();

        // The status code is not checked: any body that arrives is handed to the XML mapper.
        Request request = new Request.Builder()
                .url(url)
                .build();

        // Http response
        try (okhttp3.Response response = client.newCall(request).execute()) {

            //response.body().stringで戻り値を取得する
            String str = response.body().string();

            // xml parser
            TikXml mapper = new TikXml.Builder().exceptionOnUnreadXml(false).build();

            // The mapper is built with exceptionOnUnreadXml(false), so unknown elements are
            // skipped. A conversion failure is logged and yields null, as does any request or read
            // failure in the outer block.
            try {

                // build xml to java class object
                return mapper.read(new Buffer().writeUtf8(str), CheckModelBSCXml.class);  //コンバート出来たらreturnする
            } catch (Exception e) {
                Log.e("AppCore", "★XML Convert NG", e);
                return null;
            }
        } catch (Exception e) {
            Log.e("AppCore", "★Response NG", e);
            return null;
        }
    }

    /**
     * Uses the cached country list, fetching it only on first use. Returns the first entry whose
     * locale string equals the argument exactly, or null.
     */
    public CountryAndLanguage findCountryLanguageByLocale(String locale) {
        ArrayList<CountryAndLanguage> countryAndLanguages = getCountryLanguages(true);
        if (countryAndLanguages == null) {
            return null;
        }
        for (CountryAndLanguage countryAndLanguage : countryAndLanguages) {
            if (countryAndLanguage.getLocale().equals(locale)) {
                return countryAndLanguage;
            }
        }
        return null;
    }

    /**
     * Probes in a fixed order and returns the first level found: HIGH if the SNMP feature check
     * passes, MID if SNMPv3 is supported, LOW if a plain HTTP GET of the root page succeeds.
     * Otherwise it returns the unchanged starting value.
     */
    public int getPrinterType(String ipAddress) {
        // Starts from the static Model.currentLevel, so a device that answers none of the probes
        // keeps whatever level that field holds.
        int result = Model.currentLevel;
        PrinterSnmpUtil printerSnmp = new PrinterSnmpUtil(ipAddress);
        if (printerSnmp.isFeatureEnabled()) {
            result = Model.LEVEL_HIGH;
        } else if (printerSnmp.isSnmpV3Supported()) {
            result = Model.LEVEL_MID;
        } else {
            // This blocking request needs a background thread. Any IOException is swallowed and
            // leaves the response null, which keeps the starting level.
            String url = "http://" + ipAddress;
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            OkHttpClient client = new OkHttpClient.Builder()
                    .build();
            okhttp3.Response response = null;
            try {
                response = client.newCall(request).execute();
            } catch (IOException e) {
            }
            if (response != null && response.isSuccessful()) {
                result = Model.LEVEL_LOW;
            }
            // The response is closed whether or not it succeeded, releasing its connection.
            if (response != null) {
                response.close();
            }
        }
        return result;
    }

    /**
     * Returns a URL template whose #{LANGUAGE_CD_GR}, #{COUNTRY_CD} and #{MODEL_NAME} placeholders
     * are left for the caller to fill in. With isEuro true, base "<base>/" gives
     * "<base>/index.aspx?gengo=#{LANGUAGE_CD_GR}&country=#{COUNTRY_CD}&model=#{MODEL_NAME}&site=OS".
     */
    public String buildSupportUrl(boolean isEuro) {
        String site = isEuro ? "OS" : "GS";
        // "index.aspx" is appended directly, so the base URL must end with a slash for the path to
        // be well formed.
        String url = grSiteConfig.baseUrl.toString();
        return url + "index.aspx" +
                "?" +
                "gengo" +
                "=" +
                "#{LANGUAGE_CD_GR}" +
                "&" +
                "country" +
                "=" + "#{COUNTRY_CD}" +
                "&" +
                "model" +
                "=#{MODEL_NAME}" +
                "&" +
                "site" +
                "=" +
                site;
    }


    public SiteConfig getConfig() {
        return siteConfig;
    }

    /**
     * Adjusts a fresh copy read from preferences; nothing is saved back. Requires a saved
     * country-language, since the copy is dereferenced without a null check.
     */
    public CountryAndLanguage getCountryLanguageApplyOT() {
        CountryAndLanguage countryAndLanguage = getPreferenceCountryAndLanguage();
        // Catch-all "_OT" locales become English: country EU maps to gb, and US or any other
        // country maps to us. For example, locale "en_OT" with country "EU" yields language en and
        // country gb.
        if (countryAndLanguage.getLocale().endsWith("_OT")) {
            String country = "us";
            switch (countryAndLanguage.getCountry()) {
                case "EU":
                    country = "gb";
                    break;
                case "US":
                    country = "us";
                    break;
            }
            countryAndLanguage.setLanguage("en");
            countryAndLanguage.setCountry(country);
        }

        // The locale string itself is not changed above, so this test still sees the saved locale.
        // Each of the listed regional English locales is mapped to en with country us.
        if (countryAndLanguage.getLocale().startsWith("en_") && (
                countryAndLanguage.getLocale().equals("en_HK") ||
                        countryAndLanguage.getLocale().equals("en_ID") ||
                        countryAndLanguage.getLocale().equals("en_TH") ||
                        countryAndLanguage.getLocale().equals("en_AE") ||
                        countryAndLanguage.getLocale().equals("en_VN")
        )) {
            countryAndLanguage.setLanguage("en");
            countryAndLanguage.setCountry("us");
        }

        return countryAndLanguage;
    }

    public HashMap<String, ArrayList<Message>> getMessages() {
        return messages;
    }

    public ArrayList<String> getPatternIdList() {
        return patternIdList;
    }

    /**
     * Builds a new object from the preference file on each call, so changes made to the result are
     * not persisted. A stored id of 0, the default when nothing has been saved, returns null, so
     * an entry with id 0 reads back as absent.
     */
    public CountryAndLanguage getPreferenceCountryAndLanguage() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("contry_and_language", Context.MODE_PRIVATE);
        int id = sharedPreferences.getInt("id", 0);

        CountryAndLanguage countryAndLanguage = null;
        if (id != 0) {
            countryAndLanguage = new CountryAndLanguage();
            countryAndLanguage.setId(id);
            countryAndLanguage.setName(sharedPreferences.getString("name", ""));
            countryAndLanguage.setOrder(sharedPreferences.getInt("order", 0));
            countryAndLanguage.setLocale(sharedPreferences.getString("locale", ""));
            countryAndLanguage.setCountry(sharedPreferences.getString("country", ""));
            countryAndLanguage.setLanguage(sharedPreferences.getString("language", ""));
            countryAndLanguage.setContactus(sharedPreferences.getString("contactus", ""));
            countryAndLanguage.setContactus_1(sharedPreferences.getString("contactus_1", ""));
            countryAndLanguage.setBuyonline(sharedPreferences.getString("buyonline", ""));
            countryAndLanguage.setBuyonline_1(sharedPreferences.getString("buyonline_1", ""));
            countryAndLanguage.setRecycle(sharedPreferences.getString("recycle", ""));
            countryAndLanguage.setSetupvideo(sharedPreferences.getString("setupvideo", ""));
            countryAndLanguage.setQuicksetupvideo(sharedPreferences.getString("quicksetupvideo", ""));
            countryAndLanguage.setVideobasic(sharedPreferences.getString("videobasic", ""));
            countryAndLanguage.setVideoadvanced(sharedPreferences.getString("videoadvanced", ""));
            countryAndLanguage.setManual(sharedPreferences.getString("manual", ""));
            countryAndLanguage.setFaq(sharedPreferences.getString("faq", ""));
            countryAndLanguage.setPartsnumber(sharedPreferences.getString("partsnumber", ""));
            countryAndLanguage.setPartsnumber_1(sharedPreferences.getString("partsnumber_1", ""));
            countryAndLanguage.setPartsnumber_2(sharedPreferences.getString("partsnumber_2", ""));
            countryAndLanguage.setFirmwarefaq(sharedPreferences.getString("firmwarefaq", ""));
            countryAndLanguage.setErrorMessage(sharedPreferences.getString("errormessage", ""));
            countryAndLanguage.setSnc(sharedPreferences.getString("snc", ""));
        }
        return countryAndLanguage;
    }

    /**
     * Always fetches the country list again, which also replaces the cache, and returns the
     * matching server entry rather than the preference copy. Returns null when the fetch gives
     * null or no entry matches.
     */
    public CountryAndLanguage getPreferenceCountryAndLanguageDisabledCache() {
        CountryAndLanguage countryAndLanguage = getPreferenceCountryAndLanguage();
        ArrayList<CountryAndLanguage> countryAndLanguages = getCountryLanguages(false);
        if (countryAndLanguages == null) {
            return null;
        }
        CountryAndLanguage result = null;
        if (countryAndLanguage == null) {
            for (CountryAndLanguage candidate : countryAndLanguages) {
                // With nothing saved, en_GB is the fallback, and an exact match on the device
                // locale below overrides it. For example, a device locale "de_DE" present in the
                // list wins; an absent one leaves en_GB; if en_GB is also missing, the result is
                // null.
                if (candidate.getLocale().equals("en_GB")) {
                    result = candidate;
                    break;
                }
            }
            String systemLocale = getSystemLocale();
            for (CountryAndLanguage candidate : countryAndLanguages) {
                if (candidate.getLocale().equals(systemLocale)) {
                    result = candidate;
                    break;
                }
            }
        } else {
            // With a saved selection, only the id is compared, so renamed or reordered entries
            // still match. An id no longer in the list yields null.
            for (CountryAndLanguage candidate : countryAndLanguages) {
                if (candidate.getId() == countryAndLanguage.getId()) {
                    result = candidate;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * False until markFilePathGot has run; nothing in this class sets it back to false.
     */
    public Boolean getPreferenceGotFilePath() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_got_file_path",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("key_got_file_path", false);
    }

    /**
     * Rebuilds the model from the preference keys written by setPreferenceModel, so any key
     * renamed on one side must be renamed on the other. Returns null when neither a model code nor
     * a non-zero id has been saved.
     */
    public Model getPreferenceModel() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("model", Context.MODE_PRIVATE);
        String code = sharedPreferences.getString("model_code", null);
        int id = sharedPreferences.getInt("model_id", 0);
        Model model = null;
        if (code != null || id != 0) {
            model = new Model();
            // getInt throws ClassCastException when a key holds a value of another type, so each
            // integer read has a fallback. Here the fallback is id 0; below, menu falls back to 1
            // and the mode values fall back to 0.
            try {
                model.setId(sharedPreferences.getInt("model_id", 0));
            } catch (Exception e) {
                model.setId(0);
            }
            model.setName(sharedPreferences.getString("model_name", ""));
            model.setCode(sharedPreferences.getString("model_code", ""));
            model.setSetupvideo(sharedPreferences.getString("model_setupvideo", ""));
            model.setQuicksetupvideo(sharedPreferences.getString("model_quickvideo", ""));
            model.setBasicvideo(sharedPreferences.getString("model_basicvideo", ""));
            model.setAdvancedvideo(sharedPreferences.getString("model_advancedvideo", ""));
            model.setManual(sharedPreferences.getString("model_manual", ""));
            model.setFaq(sharedPreferences.getString("model_faq", ""));
            model.setPartsnumber(sharedPreferences.getString("model_partsnumber", ""));
            model.setWifi(sharedPreferences.getString("model_wifi", ""));
            model.setInk(sharedPreferences.getString("model_ink", ""));
            model.setIp(sharedPreferences.getString("model_ip", ""));
            model.setPath(sharedPreferences.getString("model_path", ""));
            model.setImage(sharedPreferences.getString("model_image", ""));
            model.setVideofaqid(sharedPreferences.getString("model_videofaqid", ""));
            model.setQsgtype2(sharedPreferences.getString("model_qsgtype2", ""));
            model.setBasicvideofaqid(sharedPreferences.getString("model_vbfaqid", ""));
            model.setAdvancedvideofaqid(sharedPreferences.getString("model_vafaqid", ""));
            model.setMdl(sharedPreferences.getString("model_mdl", ""));
            int menu = 0;
            try {
                menu = sharedPreferences.getInt("model_menu", 1);
            } catch (Exception e) {
                menu = 1;
            }
            model.setMenu(menu);
            model.setSupplies(sharedPreferences.getString("model_supply", ""));
            model.setUrl1(sharedPreferences.getString("model_url1", ""));
            model.setUrl2(sharedPreferences.getString("model_url2", ""));
            model.setTitle1(sharedPreferences.getString("model_title1", ""));
            model.setTitle2(sharedPreferences.getString("model_title2", ""));
            model.setIcon1(sharedPreferences.getString("model_icon1", ""));
            model.setIcon2(sharedPreferences.getString("model_icon2", ""));
            model.setEws(sharedPreferences.getString("ews", ""));
            model.setUrlfirm(sharedPreferences.getString("linkurlfirmware", ""));
            model.setFirmwarefaq(sharedPreferences.getString("firmwarefaq", ""));
            model.setRepfirmwarefaq(sharedPreferences.getString("repfirmwarefaq", ""));
            model.setErrorMessage(sharedPreferences.getString("model_errormessage", ""));
            model.setErrorMessageFaqId(sharedPreferences.getString("model_emfaqid", ""));
            int modelMode = 0;
            try {
                modelMode = sharedPreferences.getInt("app_mode", 0);
            } catch (Exception e) {
                modelMode = 0;
            }
            model.setAppmode(modelMode);

            int modelDeviceMenuMode = 0;
            try {
                modelDeviceMenuMode = sharedPreferences.getInt("model_devicemenumode", 0);
            } catch (Exception e) {
                modelDeviceMenuMode = 0;
            }
            model.setDevice_menu_mode(modelDeviceMenuMode);

            String replaceInfoString = sharedPreferences.getString("model_replaceInfo", "");
            Map<String, String> replaceInfoMap = new HashMap<>();
            // An absent or empty value gives an empty map, never null. JSON values are cast to
            // String as they are copied.
            if (!TextUtils.isEmpty(replaceInfoString)) {
                try {
                    JSONObject replaceInfoJson = new JSONObject(replaceInfoString);
                    Iterator<String> keys = replaceInfoJson.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        replaceInfoMap.put(key, (String) replaceInfoJson.get(key));
                    }
                } catch (JSONException e) {
                    // entries read before the error are kept
                }
            }
            model.setReplaceInfo(replaceInfoMap);

            String infoExString = sharedPreferences.getString("linkinfo_ex", "");
            // When nothing is stored, the model's list is left untouched. When parsing fails
            // partway, the entries read so far are still set. Each element must be a string that
            // the LinkInfoEx(String) constructor accepts.
            if (!TextUtils.isEmpty(infoExString)) {
                ArrayList<Model.LinkInfoEx> infoExArrayList = new ArrayList<>();
                try {
                    JSONArray infoExJson = new JSONArray(infoExString);
                    for (int index = 0; index < infoExJson.length(); index++) {
                        infoExArrayList.add(new Model.LinkInfoEx((String) infoExJson.get(index)));
                    }
                } catch (Exception e) {
                    Log.e("AppCore", "やっぱりだめか", e);
                }
                model.setInfoExArrayList(infoExArrayList);
            }

            try{
                // Defaults to 0 when the key is missing or holds another type.
                model.setShowStatusMenu(sharedPreferences.getInt("show_status_menu",0));
            } catch (Exception e) {
                model.setShowStatusMenu(0);
            }
        }
        return model;
    }

    // func: getPreferenceModelMenu
    // desc: ホーム画面の表示制御設定
    public int getPreferenceModelMenu() {
        // Returns 0 when never set, 1 after a model is saved and 2 after the model is cleared, as
        // written by setPreferenceModelMenu.
        SharedPreferences sharedPreferences = context.getSharedPreferences("enable_home", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("enable_home", 0);
    }

    public ArrayList<String> getPreferenceSafetyDomains() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_safety_domains",
                Context.MODE_PRIVATE);
        String safetyDomainsString = sharedPreferences.getString("key_safety_domains", "");

        // Stored values end with a comma, for example "a.com,b.com,", and split drops the trailing
        // empty element to give [a.com, b.com]. With nothing stored the result is a list with one
        // empty string, not an empty list.
        ArrayList<String> domains = new ArrayList<String>(Arrays.asList(safetyDomainsString.split(",")));
        return domains;
    }

    public ArrayList<String> getPresserIdList() {
        return presserIdList;
    }

    public String getPresserMenu() {
        return presserMenu;
    }

    /**
     * Downloads the model XML for the given version and folder, saves the first item whose id
     * equals targetModelId and reports it. Each response leads to exactly one callback:
     * onModelReturned on a match, onReturn on no match, an unsuccessful status or a failure.
     */
    public void fetchModelFromServer(int version, String xmlPath, String modelCode, int targetModelId, final ReturnInterface callback) {

        OkHttpClient client = new OkHttpClient.Builder()
                .build();

        // Retrofit requires a base URL ending with "/", so xmlPath must end with a slash. For
        // example, version 3 and "/1/5/" give a base of the content URL followed by "3/1/5/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("bsc.content.url", "https://download.vendor.example/appdata/mobile/") + version + xmlPath)
                .client(client)
                .addConverterFactory(TikXmlConverterFactory.create(new TikXml.Builder().exceptionOnUnreadXml(false).build()))
                .build();

        GetDataApi api = retrofit.create(GetDataApi.class);
        Call<ModelXml> callApi = api.getModelXml(modelCode);
        callApi.enqueue(new Callback<ModelXml>() {
            @Override
            public void onResponse(Call<ModelXml> call, Response<ModelXml> response) {
                boolean found = false;
                if (response.isSuccessful()) {
                    ModelXml modelXml = response.body();
                    List<ModelXmlInfo> modelXmlInfos = modelXml.items;
                    for (ModelXmlInfo modelXmlInfo : modelXmlInfos) {
                        if (targetModelId == modelXmlInfo.id) {
                            found = true;
                            Model model = ModelXmlConverter.convert(modelXmlInfo);
                            model.setPath(xmlPath);
                            // Saving the model also re-arms the genuine check and enables the home
                            // menu. The file-path flag is then set before the caller is notified.
                            setPreferenceModel(model);
                            markFilePathGot();
                            callback.onModelReturned(model);
                            break;
                        }
                    }
                }
                if (!found) {
                    callback.onReturn();
                }
            }

            @Override
            public void onFailure(Call<ModelXml> call, Throwable t) {
                callback.onReturn();
            }
        });
    }

    // func: hasModelsCached
    // desc: 指定されたパスの xml の読込済みの状態を応答する。
    public boolean hasModelsCached(String xmlPath) {
        CountryAndLanguage countryAndLanguage = getPreferenceCountryAndLanguage();
        String localeKey = String.valueOf(countryAndLanguage.getId());
        ArrayList<Model> models = modelCache.get(localeKey + xmlPath);
        return models != null;
    }

    /**
     * With us_check false, the result is just the last genuine result. With it true, the saved
     * country is read first, which requires a saved country-language, and the exact,
     * case-sensitive value "us" forces false; "US" does not match.
     */
    public boolean isGenuineAllowed(boolean us_check) {
        if (!us_check) {
            return genuineCheckPassed;
        }

        CountryAndLanguage countryAndLanguage = getPreferenceCountryAndLanguage();

        // アメリカはGenuine対象外
        if ("us".equals(countryAndLanguage.getCountry())) {
            return false;
        }

        return genuineCheckPassed;
    }

    public boolean isDarkTheme() {
        // SharedPreferencesのデータ読み取り処理
        boolean chooseTheme = false;
        SharedPreferences selectedTheme = context.getSharedPreferences("pref_key_selected_theme", Context.MODE_PRIVATE);

        // Once markThemeSelected has run, the user's "changeDark" setting from the default
        // preferences decides. Before that, the device-wide night mode from Resources.getSystem()
        // is used, not the app's own configuration.
        if (selectedTheme.getBoolean("pref_key_selected_theme", false)) { // ユーザーがどのテーマを選んだか確認する。
            SharedPreferences data = PreferenceManager.getDefaultSharedPreferences(context);
            chooseTheme = data.getBoolean("changeDark", false); // 保存されているデータ読み取り
        } else {
            int flags = Resources.getSystem().getConfiguration().uiMode;
            chooseTheme = (flags & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        }
        return chooseTheme;
    }


    public boolean isDictionarySkipped() {
        return dictionarySkipped;
    }

    /**
     * Clears the model file synchronously with commit, then marks the home menu disabled (2).
     * Caches and the genuine-check state are left as they are.
     */
    public void clearPreferenceModel() {
        SharedPreferences.Editor editorModel = context.getSharedPreferences("model", Context.MODE_PRIVATE).edit();
        editorModel.clear();
        editorModel.commit();
        setPreferenceModelMenu(false);
    }

    /**
     * Only logs when the google_analytics_track preference is true. The data is
     * "<locale>:<screen>:<model name>", e.g. "en_GB:Main:XY100". User properties are updated, then
     * the compact report event is sent with an empty item.
     */
    public void logScreenEvent(Activity activity, FirebaseAnalytics firebaseAnalytics, String screen_name) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getBoolean("google_analytics_track", false)) {

            Bundle bundle = new Bundle();
            String language = null;
            String country = null;
            CountryAndLanguage preference_countryAndLanguage = getPreferenceCountryAndLanguage();
            String id = null;
            if (preference_countryAndLanguage != null) {
                id = preference_countryAndLanguage.getLocale();
                language = preference_countryAndLanguage.getLanguage();
                country = preference_countryAndLanguage.getCountry();
            }

            String consolidated_data = null;
            String model_name = null;
            String app_mode = null;
            Model model = getPreferenceModel();
            if (model != null) {
                model_name = model.getName();
                app_mode = String.valueOf(model.getAppmode());
            }

            consolidated_data = id + ":" + screen_name + ":" + model_name;

            firebaseAnalytics.setCurrentScreen(activity, screen_name, null);
            bundle.putString("consolidated_data", consolidated_data);
            bundle.putString("screen_name", screen_name);
            setUserProperties(firebaseAnalytics, model_name, language, country, app_mode);
            firebaseAnalytics.logEvent("event_for_screen", bundle);

            reportScreenEvent(activity, firebaseAnalytics, screen_name, "");
        }
    }

    /**
     * Sends three events: event_for_material with "<locale>:<model>:<item>", event_for_screen with
     * the order reversed to "<screen>:<model>:<locale>", and the compact report event. All are
     * skipped unless tracking is enabled.
     */
    public void logMaterialEvent(Activity activity, FirebaseAnalytics firebaseAnalytics, String screen_name, String selected_item) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getBoolean("google_analytics_track", false)) {

            Bundle bundle = new Bundle();
            String language = null;
            String country = null;
            CountryAndLanguage preference_countryAndLanguage = getPreferenceCountryAndLanguage();
            String id = null;
            if (preference_countryAndLanguage != null) {
                id = preference_countryAndLanguage.getLocale();
                language = preference_countryAndLanguage.getLanguage();
                country = preference_countryAndLanguage.getCountry();
            }

            String consolidated_data = null;
            String model_name = null;
            String app_mode = null;
            Model model = getPreferenceModel();
            if (model != null) {
                model_name = model.getName();
                app_mode = String.valueOf(model.getAppmode());
            }

            consolidated_data = id + ":" + model_name + ":" + selected_item;

            firebaseAnalytics.setCurrentScreen(activity, screen_name, null);
            bundle.putString("selected_item", selected_item);
            bundle.putString("consolidated_data", consolidated_data);
            setUserProperties(firebaseAnalytics, model_name, language, country, app_mode);
            firebaseAnalytics.logEvent("event_for_material", bundle);

            Bundle bundle2 = new Bundle();
            // This screen event uses a different field order from the one built in logScreenEvent,
            // so anything that reads both must split them differently.
            consolidated_data = screen_name + ":" + model_name + ":" + id;
            bundle2.putString("consolidated_data", consolidated_data);
            bundle2.putString("screen_name", screen_name);
            firebaseAnalytics.logEvent("event_for_screen", bundle2);

            reportScreenEvent(activity, firebaseAnalytics, screen_name, selected_item);
        }
    }

    /**
     * Same gating and material-style data as logMaterialEvent, but it logs
     * event_for_pattern_presser and sends no extra screen event before the report event.
     */
    public void logPatternPresserEvent(Activity activity, FirebaseAnalytics firebaseAnalytics, String screen_name, String selected_item) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getBoolean("google_analytics_track", false)) {

            Bundle bundle = new Bundle();
            String language = null;
            String country = null;
            CountryAndLanguage preference_countryAndLanguage = getPreferenceCountryAndLanguage();
            String id = null;
            if (preference_countryAndLanguage != null) {
                id = preference_countryAndLanguage.getLocale();
                language = preference_countryAndLanguage.getLanguage();
                country = preference_countryAndLanguage.getCountry();
            }

            String consolidated_data = null;
            String model_name = null;
            String app_mode = null;
            Model model = getPreferenceModel();
            if (model != null) {
                model_name = model.getName();
                app_mode = String.valueOf(model.getAppmode());
            }

            consolidated_data = id + ":" + model_name + ":" + selected_item;

            firebaseAnalytics.setCurrentScreen(activity, screen_name, null);
            bundle.putString("selected_item", selected_item);
            bundle.putString("consolidated_data", consolidated_data);
            setUserProperties(firebaseAnalytics, model_name, language, country, app_mode);
            firebaseAnalytics.logEvent("event_for_pattern_presser", bundle);

            reportScreenEvent(activity, firebaseAnalytics, screen_name, selected_item);
        }
    }

    public void setMessages(HashMap<String, ArrayList<Message>> messages) {
        this.messages = messages;
    }

    public void setPatternIdList(ArrayList<String> patternIdList) {
        this.patternIdList = patternIdList;
    }

    /**
     * Writes every field synchronously with commit, so a read right after returns the new values.
     * Saving an entry whose id is 0 makes getPreferenceCountryAndLanguage report nothing saved.
     */
    public void setPreferenceCountryAndLanguage(CountryAndLanguage countryAndLanguage) {
        SharedPreferences.Editor editor = context.getSharedPreferences("contry_and_language", Context.MODE_PRIVATE).edit();
        editor.putInt("id", countryAndLanguage.getId());
        editor.putString("name", countryAndLanguage.getName());
        editor.putInt("order", countryAndLanguage.getOrder());
        editor.putString("locale", countryAndLanguage.getLocale());
        editor.putString("country", countryAndLanguage.getCountry());
        editor.putString("language", countryAndLanguage.getLanguage());
        editor.putString("contactus", countryAndLanguage.getContactus());
        editor.putString("contactus_1", countryAndLanguage.getContactus_1());
        editor.putString("buyonline", countryAndLanguage.getBuyonline());
        editor.putString("buyonline_1", countryAndLanguage.getBuyonline_1());
        editor.putString("recycle", countryAndLanguage.getRecycle());
        editor.putString("setupvideo", countryAndLanguage.getSetupvideo());
        editor.putString("quicksetupvideo", countryAndLanguage.getQuicksetupvideo());
        editor.putString("videobasic", countryAndLanguage.getVideobasic());
        editor.putString("videoadvanced", countryAndLanguage.getVideoadvanced());
        editor.putString("manual", countryAndLanguage.getManual());
        editor.putString("faq", countryAndLanguage.getFaq());
        editor.putString("partsnumber", countryAndLanguage.getPartsnumber());
        editor.putString("partsnumber_1", countryAndLanguage.getPartsnumber_1());
        editor.putString("partsnumber_2", countryAndLanguage.getPartsnumber_2());
        editor.putString("firmwarefaq", countryAndLanguage.getFirmwarefaq());
        editor.putString("errormessage", countryAndLanguage.getErrorMessage());
        editor.putString("snc", countryAndLanguage.getSnc());
        editor.commit();
    }

    public void setPreferenceModel(Model model) {
        // Re-arms the genuine check so the next ensureGenuineChecked queries the server for this
        // model.
        needsGenuineCheck = true;
        SharedPreferences.Editor editor = context.getSharedPreferences("model", Context.MODE_PRIVATE).edit();
        editor.putInt("model_id", model.getId());
        editor.putString("model_name", model.getName());
        editor.putString("model_code", model.getCode());
        editor.putString("model_setupvideo", model.getSetupvideo());
        editor.putString("model_quickvideo", model.getQuicksetupvideo());
        editor.putString("model_basicvideo", model.getBasicvideo());
        editor.putString("model_advancedvideo", model.getAdvancedvideo());
        editor.putString("model_manual", model.getManual());
        editor.putString("model_faq", model.getFaq());
        editor.putString("model_partsnumber", model.getPartsnumber());
        editor.putString("model_wifi", model.getWifi());
        editor.putString("model_ink", model.getInk());
        editor.putString("model_ip", model.getIp());
        editor.putString("model_path", model.getPath());
        editor.putString("model_image", model.getImage());
        editor.putString("model_qsgtype2", model.getQsgtype2());
        editor.putString("model_videofaqid", model.getVideofaqid());
        editor.putString("model_vbfaqid", model.getBasicvideofaqid());
        editor.putString("model_vafaqid", model.getAdvancedvideofaqid());
        editor.putString("model_mdl", model.getMdl());
        editor.putString("model_supply", model.getSupplies());
        editor.putInt("model_menu", model.getMenu());
        editor.putString("model_url1", model.getUrl1());
        editor.putString("model_url2", model.getUrl2());
        editor.putString("model_title1", model.getTitle1());
        editor.putString("model_title2", model.getTitle2());
        editor.putString("model_icon1", model.getIcon1());
        editor.putString("model_icon2", model.getIcon2());
        editor.putString("ews", model.getEws());
        editor.putString("linkurlfirmware", model.getUrlfirm());
        editor.putString("firmwarefaq", model.getFirmwarefaq());
        editor.putString("repfirmwarefaq", model.getRepfirmwarefaq());
        editor.putInt("app_mode", model.getAppmode());
        editor.putInt("model_devicemenumode", model.getDevice_menu_mode());
        editor.putString("model_errormessage",model.getErrorMessage());
        editor.putString("model_emfaqid",model.getErrorMessageFaqId());
        // The key is written only when the model has a replace map. Otherwise the earlier stored
        // value under that key is kept. The same holds for linkinfo_ex below.
        if (model.getReplaceInfo() != null) {
            editor.putString("model_replaceInfo", new JSONObject(model.getReplaceInfo()).toString());
        }

        List<Model.LinkInfoEx> infoExList = model.getInfoExArrayList();
        if (infoExList != null) {
            JSONArray infoExListJson = new JSONArray();
            for (Model.LinkInfoEx linkInfoEx : infoExList) {
                // Each element is stored through JSONArray, and getPreferenceModel reads each one
                // back as a string passed to the LinkInfoEx constructor.
                infoExListJson.put(linkInfoEx);
            }
            editor.putString("linkinfo_ex", infoExListJson.toString());
        }

        Log.i("AppCore","★★★setPreferenceModel:"+model.getShowStatusMenu());
        Log.i("AppCore","★★★setPreferenceModel:"+model.getIp());
        Log.i("AppCore","★★★setPreferenceModel:"+model.getName());
        editor.putInt("show_status_menu",model.getShowStatusMenu());

        editor.commit();
        // Runs after the commit, so the home menu is enabled only once the model is stored.
        setPreferenceModelMenu(true);
    }

    // func: setPreferenceModelMenu
    // desc: ホーム画面の表示制御設定
    public void setPreferenceModelMenu(boolean enable) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("enable_home", Context.MODE_PRIVATE);

        // Written with apply, which saves in the background, unlike the commit used for the model
        // and country files.
        sharedPreferences.edit().putInt("enable_home", enable ? 1 : 2).apply();
    }

    public void setPreferenceSafetyDomains(ArrayList<String> safetyDomains) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_safety_domains",
                Context.MODE_PRIVATE);
        StringBuffer safetyDomainsBuffer = new StringBuffer();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        safetyDomainsBuffer.append("");
        // Each domain is followed by a comma, e.g. [a.com, b.com] becomes "a.com,b.com,". An empty
        // list stores "", which getSafetyDomains(true) reads back as null.
        for (String domain : safetyDomains) {
            safetyDomainsBuffer.append(domain + ",");
        }
        editor.putString("key_safety_domains", safetyDomainsBuffer.toString());
        editor.commit();
    }

    public void setPresserIdList(ArrayList<String> presserIdList) {
        this.presserIdList = presserIdList;
    }

    public void setPresserMenu(String presserMenu) {
        this.presserMenu = presserMenu;
    }

    /**
     * Stored synchronously. getPreferenceGotFilePath reports true from then on.
     */
    public void markFilePathGot() {
        SharedPreferences.Editor editor = context.getSharedPreferences("pref_got_file_path",
                Context.MODE_PRIVATE).edit();
        editor.putBoolean("key_got_file_path", true);
        editor.commit();
    }

    /**
     * After this, isDarkTheme follows the user's "changeDark" setting instead of the device night
     * mode.
     */
    public void markThemeSelected() {
        SharedPreferences sharedPreferences =  context.getSharedPreferences("pref_key_selected_theme",
                Context.MODE_PRIVATE);

        sharedPreferences.edit().putBoolean("pref_key_selected_theme", true).apply();

    }

    /**
     * Starts at most one check per saved model. The flag is cleared as soon as the request is
     * enqueued, so a failed request is not retried until setPreferenceModel re-arms it.
     */
    public void ensureGenuineChecked() {
        if (this.needsGenuineCheck) {
            checkGenuineStatus();
            this.needsGenuineCheck = false;
        }
    }

    /**
     * A non-null argument is saved first, and then its non-null locale routes applyLocale to the
     * saved preference, adjusted by getCountryLanguageApplyOT. Null leaves the preferences
     * untouched and applies the device locale.
     */
    public void applyCountryLanguage(CountryAndLanguage countryAndLanguage) {
        String language = null;
        if (countryAndLanguage != null) {
            language = countryAndLanguage.getLocale();
            setPreferenceCountryAndLanguage(countryAndLanguage);
        }
        applyLocale(language);
    }
}
