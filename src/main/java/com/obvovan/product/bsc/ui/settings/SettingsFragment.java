/*
 * Builds the settings screen from the root_preferences resource and wires it to the shared
 * AppCore: a dark-mode switch, a country/language list, links to information and help pages, and
 * an "other apps" category filled from a remote XML list. The language entries are loaded on an
 * RxJava io thread, and the app list is fetched with a Retrofit call parsed by TikXml, with each
 * row's icon loaded by Glide. Both the theme and the language change handlers end by recreating
 * the hosting activity. appCore must be set in onCreatePreferences before any listener fires,
 * since every handler reads it.
 */
package com.obvovan.product.bsc.ui.settings;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppCore;
import com.obvovan.product.bsc.BrotherPreferenceFragment;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.activity.InformationAppActivity;
import com.obvovan.product.bsc.activity.InformationEulaActivity;
import com.obvovan.product.bsc.activity.InformationUsageActivity;
import com.obvovan.product.bsc.model.CountryAndLanguage;
import com.obvovan.product.bsc.ui.prodsearch.ProdSearchViewModel;
import com.obvovan.product.bsc.utils.Utils;
import com.obvovan.product.bsc.xml.AppInfo;
import com.obvovan.product.bsc.xml.GetDataApi;
import com.obvovan.product.bsc.xml.OtherApp;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tickaroo.tikxml.TikXml;
import com.tickaroo.tikxml.retrofit.TikXmlConverterFactory;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SettingsFragment extends BrotherPreferenceFragment {

    private static final String TAG = SettingsFragment.class.getSimpleName();

    private AppCore appCore;
    /**
     * The selection last applied, read from appCore when the preferences are created;
     * onLanguageChanged compares each new choice against it and then replaces it.
     */
    private CountryAndLanguage currentCountryAndLanguage;

    /**
     * Each listener delegates to a private handler and returns its result; returning true lets the
     * preference store the new value.
     */
    Preference.OnPreferenceChangeListener darkModeChangeListener = (preference, newValue) -> onDarkModeChanged(preference, newValue);
    Preference.OnPreferenceChangeListener languageChangeListener = (preference, newValue) -> onLanguageChanged(preference, newValue);

    // カスタム　PreferenceScreenを作成
    private PreferenceScreen createCustomScreen() {
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        PreferenceManager prefMgr = getPreferenceManager();
        PreferenceScreen customScreen = prefMgr.createPreferenceScreen(preferenceScreen.getContext());
        customScreen.setIconSpaceReserved(false);
        customScreen.setLayoutResource(R.layout.custom_preference_button);

        return customScreen;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Viewが生成された時の処理
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        Log.i(TAG, "*****onCreatePreferences*****");
        // XMLからCustomPreferenceを生成
        setPreferencesFromResource(R.xml.root_preferences, s);
        // アプリケーション設定
        appCore = ((App) getActivity().getApplication()).getAppCore();

        // 現在選択中の国と言語情報を取得
        currentCountryAndLanguage = appCore.getPreferenceCountryAndLanguage();

        SwitchPreference switchDarkMode = findPreference("changeDark");
        // The switch is set from the theme AppCore reports, so it matches the theme currently
        // shown.
        switchDarkMode.setChecked(appCore.isDarkTheme());
        switchDarkMode.setOnPreferenceChangeListener(darkModeChangeListener);

        // CustomPreferenceから取得
        final ListPreference listPreference = findPreference("pref_language_and_country");
        // If the key is absent, no listener is attached and no entries are loaded.
        if (listPreference != null) {

            listPreference.setOnPreferenceChangeListener(languageChangeListener);

            // subscribeOn moves loadCountryLanguages onto the io scheduler. With no observeOn,
            // onSuccess also runs on that io thread.
            Single.create((SingleEmitter<ArrayList<CountryAndLanguage>> emitter) -> loadCountryLanguages(emitter))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new DisposableSingleObserver<ArrayList<CountryAndLanguage>>() {
                        @Override
                        public void onError(final Throwable e) {}

                        @Override
                        public void onSuccess(final ArrayList<CountryAndLanguage> result) {
                            final HashMap<String, CharSequence[]> dataEntries = Utils.buildLanguageEntries(result);
                            // Entries and values are replaced together or not at all, so the
                            // labels and stored values come from the same build.
                            if (dataEntries.containsKey("entries") && dataEntries.containsKey("entryValues")) {
                                listPreference.setEntries(dataEntries.get("entries"));
                                listPreference.setEntryValues(dataEntries.get("entryValues"));
                            }
                        }
                    });
        }

        // カスタム処理の場合
        findPreference("intent_App").setOnPreferenceClickListener(preference -> openAppInfo(preference));
        // Each handler opens its own screen and returns true to mark the click handled. These keys
        // must exist in root_preferences, because the results are used without a null check.
        findPreference("intent_Usage").setOnPreferenceClickListener(preference -> openUsageInfo(preference));
        findPreference("intent_Eula").setOnPreferenceClickListener(preference -> openEulaInfo(preference));
        findPreference("intent_License").setOnPreferenceClickListener(preference -> openLicenses(preference));
        findPreference("intent_Help").setOnPreferenceClickListener(preference -> openHelp(preference));

        PreferenceScreen preferenceScreen = getPreferenceScreen();
        PreferenceManager preferenceManager = getPreferenceManager();
        final PreferenceCategory prefOtherCategory = findPreference("category_other");
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        // exceptionOnUnreadXml(false) makes TikXml skip response elements that have no mapping, so
        // they do not fail the whole parse.
        TikXml xmlParser = new TikXml.Builder().exceptionOnUnreadXml(false).build();
        // The base URL comes from the bsc.otherapps.url system property, or the built-in default
        // if it is unset. The icon URLs below use the same base.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(System.getProperty("bsc.otherapps.url", "https://downloads.vendor.example/appdata/mobile/"))
                .client(okHttpClient)
                .addConverterFactory(TikXmlConverterFactory.create(xmlParser));
        GetDataApi dataApi = builder.build().create(GetDataApi.class);
        Call<OtherApp> call = dataApi.getOtherAppList();
        // The call runs asynchronously, and Retrofit on Android delivers these callbacks on the
        // main thread. Rows may therefore appear after the screen is first shown.
        call.enqueue(new Callback<OtherApp>() {

            // Opens the app's android URL with ACTION_VIEW. Any exception, such as no activity to
            // handle the URI, is only logged. The method returns true either way.
            private boolean openAppLink(AppInfo appInfo, Preference preference) {
                try {
                    Uri uri = Uri.parse(appInfo.url.android);
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e(TAG, "呼び出し不可", e);
                }
                return true;
            }

            // Orders apps by ascending sort value. For example, sort values 3 and 1 give 2, so the
            // app with sort 1 comes first.
            private static int compareBySort(AppInfo a, AppInfo b) {
                return (a.sort - b.sort);
            }

            //サーバから切断された時
            @Override
            public void onFailure(Call<OtherApp> call, Throwable t) {
                // With no response, the category gets no app rows, only the trailing button
                // screen.
                prefOtherCategory.addPreference(createCustomScreen());
            }

            //サーバから接続された時
            @Override
            public void onResponse(Call<OtherApp> call, Response<OtherApp> response) {
                // isSuccessful is true only for HTTP 2xx codes.
                if (response.isSuccessful()) {
                    //成功した場合
                    List<AppInfo> appInfos = response.body().appInfos;
                    // Sorting in place before the loop makes rows go into the category in sort
                    // order. For example, sort values 2, 1, 3 are added as 1, 2, 3.
                    Collections.sort(appInfos, (obj1, obj2) -> compareBySort(obj1, obj2));
                    for (final AppInfo info : appInfos) {
                        final PreferenceScreen appScreen = preferenceManager.createPreferenceScreen(preferenceScreen.getContext());
                        appScreen.setLayoutResource(R.layout.custom_preference_list);
                        appScreen.setTitle(info.appName);
                        // Glide.with needs an attached context. If the fragment was detached
                        // before the response arrived, the row is still added but gets no icon.
                        if (isAdded()) {
                            // The icon URL is the base URL, then "icon/", then iconName, drawn
                            // with 50-pixel rounded corners. The icon is set when the download
                            // finishes, which can be after the row is already visible.
                            Glide.with(getContext()).asDrawable().load(System.getProperty("bsc.otherapps.url", "https://downloads.vendor.example/appdata/mobile/") + "icon/" + info.iconName)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(50)))
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                            appScreen.setIcon(resource);
                                        }
                                    });
                        }
                        appScreen.setOnPreferenceClickListener(preference -> openAppLink(info, preference));
                        prefOtherCategory.addPreference(appScreen);
                    }
                } else {
                    //失敗した場合
                    Log.d(TAG, "error_code" + response.code());
                }
                // カスタム　Preference（ボタン）を追加
                prefOtherCategory.addPreference(createCustomScreen());
            }

        });
    }

    /**
     * newValue is the switch's new Boolean. applyNightMode asks the activity to recreate and
     * returns, so markThemeSelected still runs in this call.
     */
    private boolean onDarkModeChanged(Preference preference, Object newValue) {
        if ((boolean) newValue) {
            applyNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            applyNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        appCore.markThemeSelected();
        return true;
    }

    private boolean onLanguageChanged(Preference preference, Object newValue) {
        final CountryAndLanguage changedLanguageAndCountry = appCore.findCountryLanguageByLocale(newValue.toString());
        // Choosing the entry that is already current does nothing, so the activity is not
        // recreated for no change. With none stored yet, any choice is a change.
        if (currentCountryAndLanguage == null || changedLanguageAndCountry.getId() != currentCountryAndLanguage.getId()) {
            // The chosen entry is saved to AppCore, then read back from AppCore to apply it, so
            // the applied value is whatever AppCore stored.
            currentCountryAndLanguage = changedLanguageAndCountry;
            appCore.setPreferenceCountryAndLanguage(currentCountryAndLanguage);
            appCore.applyCountryLanguage(appCore.getPreferenceCountryAndLanguage());

            // The ViewModel is scoped to the activity, so the product search screen in the same
            // activity sees the new id.
            ProdSearchViewModel model = new ViewModelProvider(requireActivity()).get(ProdSearchViewModel.class);
            model.setCountryAndLanguage(currentCountryAndLanguage.getId());

            // Recreating the activity reloads its screens under the newly applied country and
            // language.
            requireActivity().recreate();
        }
        return true;
    }

    // 国と言語の一覧を取得
    private void loadCountryLanguages(final SingleEmitter<ArrayList<CountryAndLanguage>> emitter) {
        // This runs on the io thread chosen by subscribeOn in onCreatePreferences. Its list
        // becomes the onSuccess result there.
        emitter.onSuccess(appCore.getCountryLanguages(true));
    }

    // アプリ情報
    private boolean openAppInfo(Preference preference) {
        Intent intent = new Intent(getActivity(), InformationAppActivity.class);
        startActivity(intent);
        return true;
    }

    // Help使い方
    private boolean openUsageInfo(Preference preference) {
        Intent intent = new Intent(getActivity(), InformationUsageActivity.class);
        startActivity(intent);
        return true;
    }

    // EULA案内
    private boolean openEulaInfo(Preference preference) {
        Intent intent = new Intent(getActivity(), InformationEulaActivity.class);
        startActivity(intent);
        return true;
    }

    // ライセンス
    private boolean openLicenses(Preference preference) {
        Intent intent = new Intent(getActivity(), OssLicensesMenuActivity.class);
        startActivity(intent);
        // The title comes from a string resource and is set through a static setter of the
        // licenses menu.
        OssLicensesMenuActivity.setActivityTitle(getString(R.string.info_include_license));

        return true;
    }

    // Help Webページ
    private boolean openHelp(Preference preference) {
        // Any exception here, including one from a null countryAndLanguage, is printed and the
        // click is still reported as handled.
        CountryAndLanguage countryAndLanguage = appCore.getCountryLanguageApplyOT();
        try {
            // The base comes from the bsc.help.url property or its default, followed by
            // index_<locale>.html. For example, the locale "xx" gives base + "index_xx.html".
            final String url = String.format(System.getProperty("bsc.help.url", "https://support.vendor.example/g/s/hf/supportcenter/help/") + "index_%s.html", countryAndLanguage.getLocale());
            Utils.openWebViewForModel(getActivity(), getString(R.string.help), url, null, false, Utils.WebViewType.Help);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    // ダークモード・ライトモード切替処理
    private void applyNightMode(int applyMode) {
        // setDefaultNightMode applies to the whole app. recreate redraws this activity in the new
        // mode right away.
        AppCompatDelegate.setDefaultNightMode(applyMode);
        requireActivity().recreate();
    }
}
