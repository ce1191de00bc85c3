/*
 * Loads groups of CuttingInfo from an XML file chosen by the device menu mode and scanType, and
 * shows each group as a header row followed by its items. Tapping an item opens
 * CombinationDetail4SCNFragment. onCreateView reads scanType from the arguments, onViewCreated
 * chooses the path and starts a CuttingXmlParser loader, and onLoadFinished stores the groups and
 * builds the list. The detail screen receives the row's ItemInfo together with the same scanType.
 */
package com.obvovan.product.bsc.combination.fragment;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.divider.MaterialDividerItemDecoration;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppCore;
import com.obvovan.product.bsc.BrotherFragment;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.SiteConfig;
import com.obvovan.product.bsc.activity.RecommendActivity;
import com.obvovan.product.bsc.combination.adapter.ExpandableListAdapter;
import com.obvovan.product.bsc.combination.adapter.ListItem;
import com.obvovan.product.bsc.combination.parser.CuttingXmlParser;
import com.obvovan.product.bsc.model.CuttingInfo;
import com.obvovan.product.bsc.model.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * テキスト、リスト表示フラグメント
 */
public class Combination4SCNFragment extends BrotherFragment implements LoaderManager.LoaderCallbacks<List<CuttingInfo>> {

    private AppCore appCore;
    private Model model;
    private View rootView;
    private RecyclerView recyclerView;
    List<ListItem> items = new ArrayList<>();
    private List<CuttingInfo> cuttings;
    /**
     * Replaced in onCreateView by the "scanType" argument before onViewCreated compares it.
     */
    private String scanType = "0";

    /**
     * Rebuilds items from cuttings on each call, so a second load replaces the rows rather than
     * adding to them.
     */
    private void buildItems() {
        items = new ArrayList<>();

        for (CuttingInfo type : cuttings) {
            // Header rows carry only the material type as their title and no ItemInfo.
            ListItem rowItem = new CuttingInfo();
            rowItem.setRowTitle(type.getMaterialType());
            // group header row
            rowItem.setType(0);
            items.add(rowItem);
            for (CuttingInfo.ItemInfo item : type.getItemInfoList()) {
                // Child rows are fresh CuttingInfo objects that each wrap one ItemInfo, which
                // openDetail passes on.
                CuttingInfo childItem = new CuttingInfo();
                childItem.setCuttingInfoItem(item);
                childItem.setRowTitle(item.getMaterialName());
                items.add(childItem);
            }
        }
    }

    /**
     * Called from onLoadFinished; each call builds items again and a fresh adapter whose clicks go
     * to openDetail.
     */
    private void setupRecyclerView() {
        if (recyclerView == null) {
            recyclerView = rootView.findViewById(R.id.rv_combinationList);
        }
        buildItems();

        MaterialDividerItemDecoration divider = new MaterialDividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        int dividerColor = MaterialColors.getColor(requireContext(), R.attr.mainBorderColor, Color.BLACK);
        divider.setDividerColor(dividerColor);
        ExpandableListAdapter adapter = new ExpandableListAdapter(requireContext(), items) {
            @Override
            protected void onItemClick(ListItem item) {
                super.onItemClick(item);
                openDetail(item);
            }

        };
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // A list shown again keeps its one divider.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(divider);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        appCore = ((App) getActivity().getApplication()).getAppCore();

        Bundle args = getArguments();
        scanType = args.getString("scanType");
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_combination, container, false);
        }
        return rootView;
    }

    @Override
    public void onLoaderReset(Loader<List<CuttingInfo>> loader) {

    }


    @Override
    public Loader<List<CuttingInfo>> onCreateLoader(int id, Bundle args) {
        Context context = getActivity();
        SiteConfig config = (SiteConfig) args.getSerializable("config");
        String path = args.getString("path");
        return new CuttingXmlParser(context, config, path);
    }

    /**
     * 詳細画面遷移
     */
    public void openDetail(ListItem selectedItem) {
        Fragment fragment = new CombinationDetail4SCNFragment();
        // Only the wrapped ItemInfo is sent, not the group it came from.
        CuttingInfo.ItemInfo data = ((CuttingInfo) selectedItem).getCuttingInfoItem();

        Bundle args = new Bundle();
        args.putSerializable("selected", data);
        // Forwarded unchanged so the detail screen works with the same scan type.
        args.putString("scanType", scanType);
        fragment.setArguments(args);
        getParentFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment)
                .addToBackStack(null)
                .commit();

    }

    @Override
    public void onLoadFinished(Loader<List<CuttingInfo>> loader, List<CuttingInfo> data) {
        // A null result leaves the list empty.
        if (null != data) {
            cuttings = data;
            setupRecyclerView();
        }

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((RecommendActivity) getActivity()).showCombinationTitle();
        // The host activity must be a RecommendActivity, or the cast on the line above throws.
        Bundle args = new Bundle();
        args.putSerializable("config", appCore.getConfig());
        String country = String.valueOf(appCore
                .getPreferenceCountryAndLanguage().getId());
        model = appCore.getPreferenceModel();
        // Mode 2 picks a scan file by scanType: for country id 5, scanType "2" reads
        // "/5/scan3.xml" and any other value reads "/5/scan_1.xml"; every other mode reads
        // "/5/design_1.xml".
        if (model.getDevice_menu_mode() == 2) {
            if (scanType.equals("2")) {
                args.putString("path", String.format("/%s/scan3.xml", country));
            } else {
                args.putString("path", String.format("/%s/scan_1.xml", country));
            }

        } else {
            args.putString("path", String.format("/%s/design_1.xml", country));
        }


        // If loader id 0 has already been started, the loader manager reuses it instead of
        // creating a new one.
        getLoaderManager().initLoader(0, args, this);
        TextView titleView = view.findViewById(R.id.tvCombinationTitle);
        titleView.setText(getString(R.string.combination_scn_menu1));

    }


}
