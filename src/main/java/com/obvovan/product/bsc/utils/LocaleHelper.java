/*
 * Applies a language and country to the app's resources and stores the language in default shared
 * preferences. applySavedLocale reads the stored language, falling back to the current default
 * language. It passes that to setLocale, which stores it again and picks a path by API level. Both
 * paths build the same Locale, make it the JVM default and return a context that uses it.
 */
package com.obvovan.product.bsc.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import androidx.preference.PreferenceManager;

import java.util.Locale;

public class LocaleHelper {

    private static String getSavedLanguage(Context context, String language) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString("Locale.Helper.Selected.Language", language);
    }

    public static Context applySavedLocale(Context context, String country) {
        String savedLanguage = getSavedLanguage(context, Locale.getDefault().getLanguage());

        return setLocale(context, savedLanguage, country);
    }

    private static void saveLanguage(Context context, String language) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("Locale.Helper.Selected.Language", language);
        editor.apply();
    }

    /**
     * Saving first means later applySavedLocale calls reuse this language. Callers must use the
     * returned context, because on API 24 and up it is a new one.
     */
    public static Context setLocale(Context context, String language, String country) {
        saveLanguage(context, language);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return setLocaleApi24(context, language, country);

        } else {

            return setLocaleLegacy(context, language, country);
        }
    }

    private static Context setLocaleApi24(Context context, String language, String country) {
        Locale locale;

        // A country ending in "_ot" is not used as a region. "eu_ot" maps to "EU", and any other
        // "_ot" code gives a language-only locale. So ("de", "eu_ot") gives de_EU, ("fr", "xx_ot")
        // gives fr, and ("en", "US") gives en_US.
        if (country.endsWith("_ot")) {
            if (country.equals("eu_ot")) {
                locale = new Locale(language, "EU");
            } else {
                locale = new Locale(language);
            }

        } else {
            locale = new Locale(language, country);
        }

        Locale.setDefault(locale);

        Configuration config = context.getResources().getConfiguration();

        config.setLocale(locale);
        config.setLayoutDirection(locale);

        return context.createConfigurationContext(config);
    }

    /**
     * Updates the existing resources in place and returns the same context object it was given.
     */
    private static Context setLocaleLegacy(Context context, String language, String country) {
        Locale locale;

        if (country.endsWith("_ot")) {
            if (country.equals("eu_ot")) {
                locale = new Locale(language, "EU");
            } else {
                locale = new Locale(language);
            }

        } else {
            locale = new Locale(language, country);
        }

        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();

        configuration.locale = locale;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLayoutDirection(locale);
        }

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return context;
    }
}
