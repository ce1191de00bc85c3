/*
 * Holds the process-wide AppCore and hands out the database, repository and tracker screen-name
 * map to activities and fragments. attachBaseContext runs first and wraps the base context in the
 * saved locale. onCreate then stores the core, applies the night mode from it, and only after that
 * calls the superclass. getScreenNames parses the global_tracker XML resource again on every call,
 * so each caller gets its own fresh map.
 */
package com.obvovan.product.bsc;

import android.app.Application;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import com.obvovan.product.bsc.room.AppDatabase;
import com.obvovan.product.bsc.room.DataRepository;
import com.obvovan.product.bsc.utils.LocaleHelper;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * アプリ全体でグローバル情報を保持する
 */

public class App extends Application {

    /**
     * Set in onCreate and null before that, so getAppCore and applyNightMode must not be used any
     * earlier.
     */
    private AppCore appCore;

    /**
     * アプリで使う Tracker
     */
    public enum TrackerName {
        GLOBAL_TRACKER,
    }

    public void applyNightMode() {
        // Maps the core's dark-theme flag to a forced night or forced day mode; the follow-system
        // mode is never chosen here.
        AppCompatDelegate.setDefaultNightMode(appCore.isDarkTheme() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Override
    protected void attachBaseContext(Context base) {
        try {
            // Runs before onCreate stores appCore, so the saved setting is read through the core
            // for this base context. Any exception while reading it, as before the first setting,
            // falls back to English for the whole application context.
            super.attachBaseContext(LocaleHelper.applySavedLocale(base, AppCore.getInstance(base).getCountryLanguageApplyOT().getLanguage()));
        } catch(Exception e) {
            super.attachBaseContext(LocaleHelper.applySavedLocale(base, "en"));
        }
    }

    /**
     * AppCoreを取得します。アプリケーション内のどこからでもAppcoreの機能を呼び出すことが出来ます
     */

    public AppCore getAppCore() {
        return appCore;
    }

    public AppDatabase getDatabase() {
        return AppDatabase.getInstance(this);
    }

    public DataRepository getRepository() {
        return DataRepository.getInstance(getDatabase());
    }

    public HashMap<String, String> getScreenNames() {
        XmlResourceParser xrp = getResources().getXml(R.xml.global_tracker);
        HashMap<String, String> result = new HashMap<>();
        try {
            int eventType = xrp.getEventType();
            // For each screenName start tag, the name attribute becomes the key and the element
            // text the value, so a later tag with the same name replaces an earlier one. On a
            // parse or read error, the entries gathered so far are still returned.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && "screenName".equalsIgnoreCase(xrp.getName())) {
                    String name = xrp.getAttributeValue(null, "name");
                    // nextText leaves the parser on the matching end tag, so the next() below
                    // continues after this element.
                    String screenName = xrp.nextText();
                    result.put(name, screenName);
                }
                eventType = xrp.next();
            }
        } catch (XmlPullParserException e) {
            Log.e("App", e.getMessage());
        } catch (IOException e) {
            Log.e("App", e.getMessage());
        }
        // Reached after either catch as well, so the parser is closed on every path that returns.
        xrp.close();
        return result;
    }

    @Override
    public void onCreate() {
        // The core must be stored before applyNightMode, which reads it.
        setAppCore(AppCore.getInstance(this));
        applyNightMode();
        super.onCreate();
        PreferenceManager.getDefaultSharedPreferences(this).getBoolean("google_analytics_track", false);
    }

    public void setAppCore(AppCore appCore) {
        this.appCore = appCore;
    }
}
