/*
 * Shows the stitch patterns whose ids appear in the id list held by AppCore, ordered by each
 * pattern's sort value, and opens a pattern's HTML page when its row is tapped. onViewCreated
 * starts loader 0 with the site config and a path built from the selected country/language id.
 * onLoadFinished then receives the PatternInfo list, sorts and filters it, attaches thumbnails and
 * builds the adapter. The filter walks patternIdList, which onCreateView reads from AppCore, so
 * that read has to happen before results arrive. A tap logs an analytics event and hands a
 * relative page path to Utils.openSupportPage.
 */
package com.obvovan.product.bsc.pattern.fragment;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.divider.MaterialDividerItemDecoration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppCore;
import com.obvovan.product.bsc.BrotherFragment;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.SiteConfig;
import com.obvovan.product.bsc.activity.PatternActivity;
import com.obvovan.product.bsc.model.PatternInfo;
import com.obvovan.product.bsc.pattern.adapter.PatternAdapter;
import com.obvovan.product.bsc.pattern.parser.PatternXmlParser;
import com.obvovan.product.bsc.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pattern fragment.
 *
 */

public class PatternFragment extends BrotherFragment implements LoaderManager.LoaderCallbacks<ArrayList<PatternInfo>> {

    private final int firstIndex = 0;
    private final int invalidIndex = -1;

    private List<PatternInfo> patternList;
    private RecyclerView recyclerView;
    private View rootView;
    private AppCore appCore;
    private FirebaseAnalytics analytics;
    /**
     * PatternMappingFragment passes the chosen detail's id list to AppCore.setPatternIdList just
     * before showing this fragment, and onCreateView reads it back here.
     */
    ArrayList<String> patternIdList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        analytics = FirebaseAnalytics.getInstance(getActivity());
        appCore = ((App) getActivity().getApplication()).getAppCore();
        ((PatternActivity) getActivity()).resetHeader();

        patternIdList = appCore.getPatternIdList();

        // Inflated only on the first call, so later calls return the same view tree and the
        // recyclerView found in it stays valid.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pattern, container, false);
        }

        return rootView;
    }

    private void setupList(final ArrayList<PatternInfo> pList) {
        // Normally already set in onViewCreated; this lookup covers the case where it was not.
        if (recyclerView == null) {
            recyclerView = rootView.findViewById(R.id.rvPattern);
        }
        // A divider is built on every call but added only when the list has none yet.
        MaterialDividerItemDecoration divider = new MaterialDividerItemDecoration(requireContext(), MaterialDividerItemDecoration.VERTICAL);
        divider.setDividerColor(MaterialColors.getColor(rootView, R.attr.mainBorderColor));
        // An anonymous subclass overrides the adapter's empty click hook so a tap opens that
        // pattern.
        PatternAdapter adapter = new PatternAdapter(requireContext(), pList) {
            /**
             * load webView
             */
            @Override
            protected void onItemClick(PatternInfo pInfo) {

                super.onItemClick(pInfo);
                openPattern(pInfo);

            }

        };
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // A list shown again keeps its one divider.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(divider);
        }

    }

    private void openPattern(PatternInfo patternInfo) {
        PatternFragment fragment = new PatternFragment();
        getParentFragmentManager().beginTransaction()
                .replace(R.id.main_fragment, fragment);
        //log event pattern
        appCore.logPatternPresserEvent(getActivity(), analytics, "WebView Pattern", patternInfo.getId() + "_" + patternInfo.getName());
        // Get country language code
        String language = appCore.getPreferenceCountryAndLanguage().getLanguage();
        String extension = ".html";
        String folder = "stitch/";
        // For example, language "en" and pattern id "12" give the path "stitch/en/12.html".
        Utils.openSupportPage(getActivity(),
                getString(R.string.pattern_menu),
                folder + language + "/"+ patternInfo.getId() + extension,
                true, Utils.WebViewType.Pattern);
    }

    /**
     * Returns the difference of the sort values: sorts 3 and 5 give -2, so the pattern with sort 3
     * comes first.
     */
    private static int compareBySort(PatternInfo pInfo1, PatternInfo pInfo2) {
        // ascending by sort order
        return pInfo1.getSort() - pInfo2.getSort();
    }


    @Override
    public void onLoadFinished(Loader<ArrayList<PatternInfo>> loader, ArrayList<PatternInfo> data) {

        if (data != null) {
            ArrayList<PatternInfo> shownPatterns = new ArrayList<>();
            this.patternList = data;
            // patternList is the same list object as data, so the sort reorders the delivered list
            // in place before filtering.
            Collections.sort(patternList, (a, b) -> compareBySort(a, b));

            // Each pattern is kept at most once because of the break, even if its id is listed
            // twice. Rows follow the sorted pattern order, not the order of the id list. For
            // example, patterns A (sort 2) and B (sort 1) with id list [A, B] show B, then A.
            for (PatternInfo pattern: patternList) {
                for(String id: patternIdList) {
                    if (id.equals(pattern.getId())) {
                        // Looks up, at runtime, the drawable in this app's package whose resource
                        // name equals the pattern's src value.
                        int resID = getResources().getIdentifier(pattern.getSrc() , "drawable", getActivity().getPackageName());
                        pattern.setThumbnail(ContextCompat.getDrawable(getActivity().getApplicationContext(), resID));
                        shownPatterns.add(pattern);
                        break;
                    }
                }
            }
            // Each delivery builds a new adapter for the filtered list.
            setupList(shownPatterns);
        }
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<PatternInfo>> loader) {
        // do nothing
    }


    @Override
    public Loader<ArrayList<PatternInfo>> onCreateLoader(int id, Bundle bundle) {

        // Reads back the "config" and "path" keys that onViewCreated put in the bundle, so the key
        // names must match.
        return new PatternXmlParser(getActivity(),
                (SiteConfig)bundle.getSerializable("config"), bundle.getString("path"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("config", appCore.getConfig());
        // For example, country/language id 7 gives "/7/pattern.xml".
        bundle.putString("path", String.format("/%s/pattern.xml", String.valueOf(appCore.getPreferenceCountryAndLanguage().getId())));
        // If a loader with id 0 already exists, LoaderManager reuses it and redelivers its last
        // result, and the bundle is not used.
        getLoaderManager().initLoader(0, bundle, this);

        // Assigned here so setupList finds it when results arrive.
        recyclerView = view.findViewById(R.id.rvPattern);
        TextView title = view.findViewById(R.id.tvPatternTitle);
        title.setText(getString(R.string.pattern_title));
    }


}
