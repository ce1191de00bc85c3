/*
 * Base fragment that, on each start, resolves a screen name from the tracker map for the two
 * device-setting fragments and reads the stored country and model from the core.
 */
package com.obvovan.product.bsc;

import androidx.fragment.app.Fragment;

import com.obvovan.product.bsc.device_setting.FindByListFragment;
import com.obvovan.product.bsc.device_setting.FindByWifiFragment;
import com.obvovan.product.bsc.model.CountryAndLanguage;
import com.obvovan.product.bsc.model.Model;

import java.util.HashMap;

public class BrotherFragment extends Fragment {

    private App app;
    private HashMap<String, String> screenNames;

    @Override
    public void onStart() {
        app = (App) getActivity().getApplication();
        screenNames = app.getScreenNames();
        String name = null;

        if (this instanceof FindByListFragment) {
            name = FindByListFragment.class.getName();
        } else if (this instanceof FindByWifiFragment) {
            name = FindByWifiFragment.class.getName();
        }

        // For any other subclass, name stays null; HashMap accepts a null key, so get returns
        // null, the fallback keeps null, and the block below is skipped. A listed fragment that is
        // missing from the XML falls back to its own class name.
        String screenName = screenNames.get(name);
        screenName = screenName == null ? name : screenName;

        if (screenName != null) {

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
}
