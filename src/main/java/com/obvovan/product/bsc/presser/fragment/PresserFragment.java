/*
 * Shows the presser feet of the current presser menu as a tappable list. onCreateView reads the
 * menu title and allowed foot ids from AppCore, and onViewCreated starts a loader that fetches
 * presser.xml for the chosen country-language id. When loading finishes, the feet are sorted by
 * their sort value, kept only if their id is in the allowed list, and bound to a RecyclerView.
 * Tapping a row logs an analytics event and opens that foot's HTML page in a web view.
 * onCreateView must run first, because it sets appCore, presserIds and presserMenu, which the
 * later callbacks read.
 */
package com.obvovan.product.bsc.presser.fragment;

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
import com.obvovan.product.bsc.activity.PresserActivity;
import com.obvovan.product.bsc.model.PresserInfo;
import com.obvovan.product.bsc.presser.adapter.PresserAdapter;
import com.obvovan.product.bsc.presser.parser.PresserXmlParser;
import com.obvovan.product.bsc.utils.Utils;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.divider.MaterialDividerItemDecoration;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment that lists the presser feet of the selected presser menu
 *
 */
public class PresserFragment extends BrotherFragment implements LoaderManager.LoaderCallbacks<ArrayList<PresserInfo>>  {

    private final int firstIndex = 0;
    private final int noIndex = -1;

    /**
     * Ids of the feet that belong to the current menu, taken from AppCore and used as the filter
     * in onLoadFinished.
     */
    ArrayList<String> presserIds;
    /**
     * Menu title from AppCore; it is shown as the activity title, picks the logged screen name and
     * is passed as the title of the opened page.
     */
    String presserMenu;

    private AppCore appCore;

    // loaded list
    private List<PresserInfo> presserInfos;

    RecyclerView recyclerView = null;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Inflated only on the first onCreateView and returned again on later calls, so the
     * RecyclerView lookup in showPresserList stays valid.
     */
    View rootView;


    /**
     * Constructor
     */
    public PresserFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The casts here and on the title call assume the host application is App and the host
        // activity is PresserActivity; any other host throws ClassCastException.
        appCore = ((App) getActivity().getApplication()).getAppCore();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        presserIds = appCore.getPresserIdList();
        presserMenu = appCore.getPresserMenu();
        ((PresserActivity)getActivity()).setPresserTitle(presserMenu);
        // Only a menu title equal to the included-foot string is logged as "Included Foot"; every
        // other title is logged as "Optional Foot".
        if (presserMenu.equals(getString(R.string.include_foot))) {
            appCore.logScreenEvent(getActivity(), mFirebaseAnalytics, "Included Foot");
        } else {
            appCore.logScreenEvent(getActivity(), mFirebaseAnalytics, "Optional Foot");
        }

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_presser, container, false);
        }

        return rootView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("config", appCore.getConfig());
        // The path uses the numeric country-language id, so an id of 12 gives "/12/presser.xml".
        bundle.putString("path", String.format("/%s/presser.xml", String.valueOf(appCore.getPreferenceCountryAndLanguage().getId())));
        // Loader id 0. initLoader reuses an existing loader with this id instead of creating a new
        // one, so onCreateLoader runs only when no such loader exists.
        getLoaderManager().initLoader(0, bundle, this);
        ((TextView) view.findViewById(R.id.tvPresserTitle)).setText(getString(R.string.select_presser_foot));
    }

    @Override
    public Loader<ArrayList<PresserInfo>> onCreateLoader(int id, Bundle ars) {
        // The site config and path are read back from the bundle built in onViewCreated.
        PresserXmlParser parser = new PresserXmlParser(getActivity(), (SiteConfig)ars.getSerializable("config"), ars.getString("path"));
        return parser;
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<PresserInfo>> loader, ArrayList<PresserInfo> data) {
        // A null result means the fetch or the parse failed, so the list is left as it is.
        if ( data == null ){
            return;
        }
        ArrayList<PresserInfo> resultArray = new ArrayList<>(); //Array of displayed contents
        presserInfos = data;
        // Sorts the loaded list in place, ascending by sort value.
        Collections.sort(presserInfos, (presserInfo, t1) -> compareBySort(presserInfo, t1));

        // The output keeps the sorted order, not the order of presserIds. The break adds each
        // loaded foot at most once, even if its id appears twice in presserIds. Loaded feet whose
        // id is not in the list are dropped.
        for (PresserInfo info : presserInfos) {
            for (String id : presserIds) {
                if (id.equals(info.getId())) {
                    resultArray.add(info);
                    break;
                }
            }
        }
        showPresserList(resultArray);
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<PresserInfo>> loader) {

    }

    private void openPresserPage(PresserInfo presserInfo) {
        PresserFragment pf = new PresserFragment();
        getParentFragmentManager().beginTransaction().replace(R.id.main_fragment, pf);
        // The event label joins the id and name with an underscore, e.g. id "P01" and name
        // "Zipper" give "P01_Zipper".
        appCore.logPatternPresserEvent(getActivity(), mFirebaseAnalytics,"WebView Presser", presserInfo.getId() + "_" + presserInfo.getName());

        // Builds a relative page path from the language and foot id, e.g. language "en" and id
        // "P01" give "presser/en/P01.html".
        String html =  "presser/" + appCore.getPreferenceCountryAndLanguage().getLanguage() + "/" + presserInfo.getId() +".html";
        Utils.openSupportPage(getActivity(), presserMenu, html, true, Utils.WebViewType.Presser);
    }

    private void showPresserList(ArrayList<PresserInfo> presserInfos){
        // The RecyclerView is looked up only on the first call and reused on later loads.
        if (recyclerView == null){
            recyclerView = rootView.findViewById((R.id.rv_PresserList));
        }
        // divider color setting
        MaterialDividerItemDecoration itemDecoration = new MaterialDividerItemDecoration(requireContext(), MaterialDividerItemDecoration.VERTICAL);
        itemDecoration.setDividerColor(MaterialColors.getColor(rootView, R.attr.mainBorderColor));

        // A new adapter is set on every call, replacing the previous list. Its selection hook
        // first runs the adapter's own handling and then opens the page.
        recyclerView.setAdapter( new PresserAdapter(requireContext(), presserInfos){
            @Override
            protected void onPresserSelected(PresserInfo presser) {
                super.onPresserSelected(presser);
                openPresserPage(presser);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // A list shown again keeps its one divider.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Orders by subtracting sort values: a negative result puts the first foot before the second,
     * e.g. sorts 3 and 5 give -2.
     */
    private static int compareBySort(PresserInfo presserInfo1, PresserInfo presserInfo2) {
        return presserInfo1.getSort() - presserInfo2.getSort();
    }
}
