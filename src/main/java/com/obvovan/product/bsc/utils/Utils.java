package com.obvovan.product.bsc.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.webkit.WebView;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.activity.WebViewActivity;
import com.obvovan.product.bsc.model.CountryAndLanguage;
import com.obvovan.product.bsc.model.Model;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers shared by the screens: opening WebViewActivity, filling the #{...} placeholders of the
 * server's URLs, HTML text, downloads and small lookups.
 */
public class Utils {

    /**
     * What a WebViewActivity page shows; its name is the "track" extra that analytics logs.
     */
    public enum WebViewType {
        Authenticate, Barcode, PartNumber, BuyOnLine, Recycle, SetupVideo, QuickSetupGuide, BasicVideo,
        AdvancedVideo, CustomMenu, FaqAndTroubleshooting, ErrorMessage, Manuals, Help, Pattern, Presser
    }

    private Utils() {}

    /**
     * Opens url in WebViewActivity with the placeholders filled from the saved country and the
     * given model.
     */
    public static void openWebView(Activity activity, String title, String url, Model model, boolean home, WebViewType type) {
        CountryAndLanguage countryAndLanguage = ((App) activity.getApplication()).getAppCore().getPreferenceCountryAndLanguage();
        openWebView(activity, title, url, countryAndLanguage, model, home, type);
    }

    public static void openWebView(Activity activity, String title, String url, CountryAndLanguage countryAndLanguage, Model model, boolean home, WebViewType type) {
        openWebViewForModel(activity, title, replacePlaceholders(url, countryAndLanguage, model), null, home, type);
    }

    /**
     * With a model the placeholders are filled from it and the saved country; with null the url is
     * opened as given.
     */
    public static void openWebViewForModel(Activity activity, String title, String url, Model model, boolean home, WebViewType type) {
        if (model != null) {
            CountryAndLanguage countryAndLanguage = ((App) activity.getApplication()).getAppCore().getPreferenceCountryAndLanguage();
            url = replacePlaceholders(url, countryAndLanguage, model);
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("track", type.toString());
        intent.putExtra("home", home);
        activity.startActivity(intent);
    }

    /**
     * Opens a page of the content server, path being relative to its base URL.
     */
    public static void openSupportPage(Activity activity, String title, String path, boolean home, WebViewType type) {
        String base = ((App) activity.getApplication()).getAppCore().getConfig().baseUrl.toString();
        openWebViewForModel(activity, title, base + path, null, home, type);
    }

    /**
     * Fills the model's replaceInfo keys, #{COUNTRY_CD}, #{LANGUAGE_CD_GR} and #{MODEL_NAME}.
     * Placeholders without a value are left as they are.
     */
    public static String replacePlaceholders(String url, CountryAndLanguage countryAndLanguage, Model model) {
        if (url == null) {
            return null;
        }
        if (model != null) {
            if (model.getReplaceInfo() != null) {
                for (Map.Entry<String, String> entry : model.getReplaceInfo().entrySet()) {
                    url = url.replace(entry.getKey(), entry.getValue());
                }
            }
            if (model.getName() != null) {
                try {
                    url = url.replace("#{MODEL_NAME}", URLEncoder.encode(model.getName(), "UTF-8"));
                } catch (IOException e) {
                    url = url.replace("#{MODEL_NAME}", model.getName());
                }
            }
        }
        if (countryAndLanguage != null) {
            url = url.replace("#{COUNTRY_CD}", countryAndLanguage.getCountry());
            url = url.replace("#{LANGUAGE_CD_GR}", countryAndLanguage.getLanguage());
        }
        return url;
    }

    public static Spanned toSpanned(String html) {
        return fromHtml(html);
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void clearWebViewCache(Context context) {
        new WebView(context).clearCache(true);
    }

    /**
     * Returns the whole asset as UTF-8 text, or null when it can't be read.
     */
    public static String readAssetFile(AssetManager assets, String path) {
        try (InputStream in = assets.open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Queues url with DownloadManager into the public Downloads folder; DownloadReceiver opens it
     * when done. wifiOnly keeps the download off metered networks.
     */
    public static long enqueueDownload(Context context, String url, String filename, String title, boolean wifiOnly) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(filename);
        request.setAllowedOverMetered(!wifiOnly);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }

    /**
     * "entries" holds the names to show and "entryValues" the locales, in list order.
     */
    public static HashMap<String, CharSequence[]> buildLanguageEntries(ArrayList<CountryAndLanguage> countryAndLanguages) {
        HashMap<String, CharSequence[]> result = new HashMap<>();
        if (countryAndLanguages == null) {
            return result;
        }
        CharSequence[] entries = new CharSequence[countryAndLanguages.size()];
        CharSequence[] entryValues = new CharSequence[countryAndLanguages.size()];
        for (int i = 0; i < countryAndLanguages.size(); i++) {
            entries[i] = countryAndLanguages.get(i).getName();
            entryValues[i] = countryAndLanguages.get(i).getLocale();
        }
        result.put("entries", entries);
        result.put("entryValues", entryValues);
        return result;
    }

    /**
     * The color that the theme attribute attr resolves to.
     */
    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }

    /**
     * What every selection screen does before it opens MainActivity.
     */
    public static void prepareForMain(Activity activity) {
        ((App) activity.getApplication()).getAppCore().markFilePathGot();
        clearWebViewCache(activity);
    }
}
