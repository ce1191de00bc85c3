/*
 * Lists the stitch categories set up for the selected machine model and routes a tap either to
 * PatternFragment or to a web page. onActivityCreated starts loader 0 with the site config and a
 * pattern_mapping.xml path for the selected country/language id. onLoadFinished keeps the entries
 * whose id equals the model id and shows their details, except type "4", whose href goes to
 * PatternActivity as the pattern URL. A tap on a type "1" row stores that detail's id list in
 * AppCore and swaps in PatternFragment. Any other type opens WebViewActivity at the detail's href.
 * appCore is assigned in onCreateView, which the fragment lifecycle runs before onActivityCreated
 * reads it.
 */
package com.obvovan.product.bsc.pattern.fragment;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.divider.MaterialDividerItemDecoration;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.obvovan.product.bsc.activity.WebViewActivity;
import com.obvovan.product.bsc.model.PatternMappingInfo;
import com.obvovan.product.bsc.pattern.adapter.PatternMappingAdapter;
import com.obvovan.product.bsc.pattern.parser.PatternMappingXmlParser;
import com.obvovan.product.bsc.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * Pattern mapping fragment.
 *
 */

public class PatternMappingFragment extends BrotherFragment implements LoaderManager.LoaderCallbacks<ArrayList<PatternMappingInfo>> {

    private ArrayList<PatternMappingInfo> patternMappingList;
    /**
     * Holds the href of the last type "4" detail seen. It is only ever assigned, never cleared, so
     * it persists across loader deliveries.
     */
    String selectedUrl = null;
    private AppCore appCore;
    RecyclerView recyclerView = null;
    View rootView;
    private FirebaseAnalytics analytics;

    /**
     * Works like PatternFragment.setupList, and also makes the list visible once an adapter is
     * set.
     */
    private void setupList(final ArrayList<PatternMappingInfo.PatternDetail> pList) {
        if (recyclerView == null) {
            recyclerView = rootView.findViewById(R.id.rvPattern);
        }
        MaterialDividerItemDecoration divider = new MaterialDividerItemDecoration(requireContext(), MaterialDividerItemDecoration.VERTICAL);
        divider.setDividerColor(MaterialColors.getColor(rootView, R.attr.mainBorderColor));
        PatternMappingAdapter adapter = new PatternMappingAdapter(requireContext(), pList) {
            /**
             * load webView
             */
            @Override
            protected void onItemClick(PatternMappingInfo.PatternDetail detail) {

                super.onItemClick(detail);
                onDetailSelected(detail);

            }

        };
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // A list shown again keeps its one divider.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(divider);
        }
        recyclerView.setVisibility(View.VISIBLE);

    }

    private void onDetailSelected(PatternMappingInfo.PatternDetail detail) {
        // onLoadFinished keeps type "4" out of the list, so only the other types reach this check.
        if(detail.getPatternIdListType().equals("1")){
            // Pattern Fragment for Utility Stitches
            appCore.setPatternIdList(detail.getPatternIdList());
            // PatternFragment reads the id list in its onCreateView, so it is stored before the
            // transaction. The back stack entry lets back return to this list.
            PatternFragment fragment = new PatternFragment();
            getParentFragmentManager().beginTransaction()
                    .replace(R.id.main_fragment, fragment)
                    .addToBackStack(null).commit();

        } else {
            // WebView with stitch guide url
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            // These extras are passed by key name to WebViewActivity; "home" is false for this
            // entry.
            String url = detail.getPatternIdListHref();
            intent.putExtra("title", getString(R.string.pattern_menu));
            intent.putExtra("track", Utils.WebViewType.Pattern.toString());
            intent.putExtra("url", url);
            intent.putExtra("home", false);
            getActivity().startActivity(intent);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = new Bundle();
        bundle.putSerializable("config", appCore.getConfig());
        bundle.putString("path", String.format("/%s/pattern_mapping.xml", String.valueOf(appCore.getPreferenceCountryAndLanguage().getId())));
        // The "config" and "path" keys must match what onCreateLoader reads back.
        getLoaderManager().initLoader(0, bundle, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        analytics = FirebaseAnalytics.getInstance(getActivity());
        App app = (App) getActivity().getApplication();
        appCore = app.getAppCore();

        // Logged on every onCreateView call, including when the fragment returns from the back
        // stack.
        appCore.logScreenEvent(getActivity(), analytics, "Stitch Chart");

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pattern, container, false);
        }

        return rootView;
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<PatternMappingInfo>> loader, ArrayList<PatternMappingInfo> data) {
        // Entry ids are compared as strings, so model id 42 becomes "42".
        String currentModelId = String.valueOf(appCore.getPreferenceModel().getId());

        if (data != null) {
            this.patternMappingList = data;
            ((PatternActivity) getActivity()).resetHeader();
            ArrayList<PatternMappingInfo.PatternDetail> detailList = new ArrayList<>();
            // detailList is shared across the loop, so if two entries carry the model id, the
            // second call to setupList shows both entries' details.
            for (PatternMappingInfo pattern : this.patternMappingList) {
                if (pattern.getId().equals(currentModelId)) {
                    for (PatternMappingInfo.PatternDetail pDetail : pattern.getPatternDetailList()) {
                        // A type "4" detail supplies the pattern URL instead of a row; if several
                        // appear, the last one wins.
                        if (pDetail.getPatternIdListType().equals("4")) {
                            selectedUrl = pDetail.getPatternIdListHref();
                        } else {
                            detailList.add(pDetail);
                        }
                    }

                    setupList(detailList);
                }
            }
            // If no matching entry has a type "4" detail, and none did on an earlier load,
            // PatternActivity is not updated.
            if(selectedUrl != null) {
                ((PatternActivity) getActivity()).setPatternUrl(selectedUrl);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<PatternMappingInfo>> loader) {
        // do nothing
    }


    @Override
    public Loader<ArrayList<PatternMappingInfo>> onCreateLoader(int id, Bundle bundle) {

        // Uses the bundle built in onActivityCreated.
        return new PatternMappingXmlParser(getActivity(),
                (SiteConfig)bundle.getSerializable("config"), bundle.getString("path"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Only the title is set here; the list is filled later, when the loader delivers.
        TextView title = view.findViewById(R.id.tvPatternTitle);
        title.setText(getString(R.string.pattern_mapping_title));
    }


}
