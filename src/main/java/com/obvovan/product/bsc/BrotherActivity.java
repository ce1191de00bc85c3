/*
 * Base activity that keeps each screen in the saved country and language and installs a
 * MaterialToolbar as the action bar. The locale is applied in onCreate and again in onRestart, so
 * an activity coming back from the stopped state picks up a setting changed meanwhile. onStart
 * looks up this class's name in the map from App.getScreenNames and reads the stored country and
 * model from AppCore before it hands on to the superclass.
 */
package com.obvovan.product.bsc;

import android.content.Context;
import android.os.Bundle;

import com.obvovan.product.bsc.activity.BarcodeActivity;
import com.obvovan.product.bsc.activity.WebViewActivity;
import com.obvovan.product.bsc.model.CountryAndLanguage;
import com.obvovan.product.bsc.model.Model;
import com.obvovan.product.bsc.utils.LocaleHelper;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.HashMap;
import java.util.Locale;

public class BrotherActivity extends androidx.appcompat.app.AppCompatActivity {

    private App app;
    private HashMap<String, String> screenNames;

    /**
     * Reads the stored setting through the application's core and applies it again; this relies on
     * App.onCreate having set the core first.
     */
    private void applyCountryAndLanguage() {
        AppCore appCore = ((App)getApplication()).getAppCore();
        CountryAndLanguage currentSetting = appCore.getPreferenceCountryAndLanguage();
        appCore.applyCountryLanguage(currentSetting);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The value given to LocaleHelper here is the device default locale's country code, for
        // example "US", not the saved language that App passes.
        super.attachBaseContext(LocaleHelper.applySavedLocale(base, Locale.getDefault().getCountry()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check covers a window that has no action bar, such as a layout without mt_toolbar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        applyCountryAndLanguage();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        applyCountryAndLanguage();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        app = ((App) getApplication());
        screenNames = app.getScreenNames();
        String name = this.getClass().getName();
        String screenName = null;
        // Only classes listed in the tracker XML enter this block. Within it, only WebViewActivity
        // and BarcodeActivity are handled as special cases, and any other listed class keeps a
        // null screen name.
        if (screenNames.containsKey(name)) {
            if (this instanceof WebViewActivity) {
                String track = getIntent().getStringExtra("track");
            } else if (this instanceof BarcodeActivity) {
                // The auth variant uses its own key, e.g.
                // "com.obvovan.product.bsc.activity.BarcodeActivity.Authenticate".
                if (getIntent().getBooleanExtra("auth", false)) {
                    screenName = screenNames.get(name + ".Authenticate");
                } else {
                    screenName = screenNames.get(name);
                }
            }
            AppCore core = app.getAppCore();
            CountryAndLanguage country = core.getPreferenceCountryAndLanguage();
            if (country != null) {
                country.getName();
            }
            Model model = core.getPreferenceModel();
            if (model != null) {
                model.getName();
                String.valueOf(model.getAppmode());
            }
        }
        super.onStart();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Subclasses whose layout contains mt_toolbar get it as their action bar, so any
        // getSupportActionBar call in a subclass must come after setContentView.
        MaterialToolbar toolbar = findViewById(R.id.mt_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }
}
