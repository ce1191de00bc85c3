/*
 * Shows a language list preference and switches the app language when the user picks a different
 * entry. onCreate fetches the shared AppCore first, loads the preference XML and fills the list
 * from AppCore's languages, marking the saved language as both saved and selected.
 * onPreferenceChange resolves the picked locale to a CountryAndLanguage. When its id differs from
 * the current selection, it applies that language through AppCore and replaces this fragment with
 * a fresh instance, which rebuilds the screen. isLanguageChanged compares the current selection
 * with the language saved when the list was built.
 */
package com.obvovan.product.bsc.initial_setting;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppCore;
import com.obvovan.product.bsc.BrotherPreferenceFragment;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.model.CountryAndLanguage;
import com.obvovan.product.bsc.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 初期設定画面
 */
public class InitialSettingFragment extends BrotherPreferenceFragment implements Preference.OnPreferenceChangeListener {
    // フィールド
    private static final String TAG = InitialSettingFragment.class.getSimpleName();

    /**
     * The language currently chosen on this screen; it starts as the saved one and follows each
     * applied change.
     */
    private CountryAndLanguage selectedLanguage = null;

    /**
     * The language read from AppCore when the list was built; isLanguageChanged compares against
     * it.
     */
    private CountryAndLanguage savedLanguage = null;

    private AppCore appCore = null;


    // メソッド
    private void initLanguagePreference(String key, ArrayList<CountryAndLanguage> countryAndLanguages) {
        // Without a list nothing is set up, and the preference keeps what the XML gave it.
        if (countryAndLanguages == null) {
            Log.e(TAG, "***initializeListPreferenceChageListener#list is NULL");
            return;
        }

        ListPreference preference = findPreference(key);
        if (preference != null) {
            preference.setOnPreferenceChangeListener(this);
            CharSequence[] entries = new CharSequence[countryAndLanguages.size()];
            CharSequence[] entryValues = new CharSequence[countryAndLanguages.size()];

            // Both arrays are taken from the result only when it holds both keys.
            HashMap<String, CharSequence[]> result = Utils.buildLanguageEntries(countryAndLanguages);
            if (result.containsKey("entries") && result.containsKey("entryValues")) {
                entries = result.get("entries");
                entryValues = result.get("entryValues");
            }

            // 保存されている言語を判別して、およびその文言を表示文字列にセットする
            savedLanguage = selectedLanguage = appCore.getPreferenceCountryAndLanguage();
            String savedLanguageLocale = savedLanguage.getLocale();

            String summaryString = "";
            String entryValue = "";
            if (entries != null && entryValues != null) {
                preference.setEntries(entries);  // 表示文字列
                preference.setEntryValues(entryValues);

                // Finds the saved locale among the values; if none matches, value and summary stay
                // empty strings.
                for (int i = 0; i < entries.length; i++) {
                    if (entryValues[i].equals(savedLanguageLocale)) {
                        summaryString = entries[i].toString() + getString(R.string.change_lang_message);
                        entryValue = entryValues[i].toString();

                        break;
                    }
                }
            }

            preference.setValue(entryValue);
            preference.setSummary(summaryString);
        }
    }

    public static InitialSettingFragment newInstance() {
        return new InitialSettingFragment();
    }

    private void applyLanguage(CountryAndLanguage countryAndLanguage) {

        appCore.applyCountryLanguage(countryAndLanguage);

        // 自分自身の画面をリフレッシュする
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // Replacing the container with a new instance rebuilds the screen, and that instance reads
        // the languages again in its onCreate.
        fragmentTransaction.replace(R.id.initial_setting_content, InitialSettingFragment.newInstance());
        fragmentTransaction.commit();

    }

    public boolean isLanguageChanged() {
        boolean result = false;

        try {
            // No preference model means no change is reported; any exception in this block, such
            // as a null language, also ends with false.
            if (appCore.getPreferenceModel() == null) {
                return false;
            }

            // 選択された言語と、設定された言語のIdを比較して変更があったかを判定する
            if (selectedLanguage.getId() != savedLanguage.getId()) {
                // 変更があった
                result = true;
            }
        } catch (Exception e) {
        }

        return result;
    }

    // イベントリスナ
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        ListPreference listPreference = (ListPreference) preference;
        CharSequence[] entries = listPreference.getEntries();               // 表示文字列一覧
        CharSequence[] entryValues = listPreference.getEntryValues();           // 表示文字列対応名一覧

        String summaryString = "";
        String entryValue = "";
        // Builds the summary from the display string whose value matches newValue; with no match
        // both strings stay empty.
        for (int i = 0; i < entries.length; i++) {
            if (entryValues[i] == newValue) {
                summaryString = entries[i].toString() + getString(R.string.change_lang_message);
                entryValue = entries[i].toString();
                break;
            }
        }

        listPreference.setValue(entryValue);
        preference.setSummary(summaryString);

        // 選択されたCountryAndLanguageを取得しておく
        CountryAndLanguage countryAndLanguage = appCore.findCountryLanguageByLocale(newValue.toString());

        // 選択された言語と、設定された言語のIdを比較して変更があったかを判定する
        if (countryAndLanguage.getId() != selectedLanguage.getId()) {

            // 言語設定を反映させる
            applyLanguage(countryAndLanguage);

            // Because the selection is updated after applying, picking the same language again
            // does nothing more.
            selectedLanguage = countryAndLanguage;
        }

        // Returning true lets the preference accept the new value.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // appCore must be set before initLanguagePreference, which reads the saved language from
        // it.
        appCore = ((App) getActivity().getApplication()).getAppCore();

        addPreferencesFromResource(R.xml.pref_initial_setting);

        // Preferenceに言語のリストを作成
        ArrayList<CountryAndLanguage> countryLanguages = appCore.getCountryLanguages(true);
        initLanguagePreference("pref_language_and_country", countryLanguages);
    }


}
