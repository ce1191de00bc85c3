/*
 * Shows fabric names from a list of FablicInfo, either grouped under a header row for each fabric
 * type when the "selected" argument is 0, or otherwise as one flat list of distinct names in
 * sorted order, and opens the detail screen for a tapped name. The list comes from the "readData"
 * argument when the caller passes it. Otherwise it comes from a FabricXmlParser loader started in
 * onViewCreated, whose result arrives in onLoadFinished. buildItems fills items and fabricIndexMap
 * together and openDetail reads both, so a row can be opened only after buildItems has run for the
 * current fabrics.
 */
package com.obvovan.product.bsc.combination.fragment;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.divider.MaterialDividerItemDecoration;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.obvovan.product.bsc.combination.adapter.ExpandableListAdapter;
import com.obvovan.product.bsc.combination.adapter.ListItem;
import com.obvovan.product.bsc.combination.parser.FabricXmlParser;
import com.obvovan.product.bsc.model.FablicInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * テキスト、リスト表示フラグメント
 */
public class Combination4HSMListFragment extends BrotherFragment implements LoaderManager.LoaderCallbacks<List<FablicInfo>> {

    private final String TAG = Combination4HSMListFragment.class.getSimpleName();

    /**
     * 0 selects the grouped layout; any other value, such as the top menu's entry number, selects
     * the flat layout.
     */
    private int selectedMode = 0;
    /**
     * Position in fabrics of the type to scroll to in grouped mode; -1 matches no type, so the
     * list opens at the top.
     */
    private int selectedType = -1;
    private int scrollPosition = 0;
    private List<FablicInfo> fabrics;
    private View rootView;
    private RecyclerView recyclerView;
    List<ListItem> items = new ArrayList<>();
    /**
     * Maps each fabric name to the index in fabrics of the last type listing it, because a later
     * put overwrites an earlier one.
     */
    private Map<String, Integer> fabricIndexMap;
    private AppCore appCore;


    /**
     * Rebuilds items from fabrics on every call, replacing both the list and the map instead of
     * appending to them, so calling it again does not duplicate rows.
     */
    private void buildItems() {
        items = new ArrayList<>();
        fabricIndexMap = new TreeMap<>();
        for (int i = 0; i < fabrics.size(); i++) {
            for (String f : fabrics.get(i).getFabricNames()) {
                fabricIndexMap.put(f, i);
            }
        }

        if (selectedMode != 0) {
            // TreeMap keys come out in ascending string order and each name only once, so a name
            // listed under several types gives a single row.
            for (String f : fabricIndexMap.keySet()) {
                ListItem rowItem = new FablicInfo();
                rowItem.setDataKey(f);
                // Drops everything up to the first underscore, so "03_Denim" shows "Denim"; a name
                // without one has indexOf -1, which gives 0, so the whole name is kept.
                rowItem.setRowTitle(f.substring(f.indexOf("_") + 1));
                items.add(rowItem);
            }

        } else {
            // count is the index of the current type in fabrics and is compared with selectedType
            // below.
            int count = 0;
            for (FablicInfo type : fabrics) {
                ListItem rowItem = new FablicInfo();
                rowItem.setRowTitle(type.getFabricType());
                // group header row
                rowItem.setType(0);
                items.add(rowItem);
                if (count == selectedType) {
                    // Stores the header's own position: with a first type holding two names, the
                    // second type's header sits at 3, so selectedType 1 gives scrollPosition 3.
                    scrollPosition = items.size() - 1;
                }
                count++;
                for (String f : type.getFabricNames()) {
                    rowItem = new FablicInfo();
                    rowItem.setDataKey(f);
                    rowItem.setRowTitle(f.substring(f.indexOf("_") + 1));
                    items.add(rowItem);
                }
            }

        }

    }

    /**
     * Called from onViewCreated or onLoadFinished once fabrics is set; each call builds a fresh
     * adapter over the rebuilt items and scrolls to scrollPosition.
     */
    private void setupRecyclerView() {
        if (recyclerView == null) {
            recyclerView = rootView.findViewById(R.id.rv_combinationList);
        }
        buildItems();

        MaterialDividerItemDecoration divider = new MaterialDividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        // Reads the divider color from the theme attribute and falls back to black when the theme
        // does not define it.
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
        recyclerView.scrollToPosition(scrollPosition);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        appCore = ((App) getActivity().getApplication()).getAppCore();

        Bundle args = getArguments();
        // Bundle.getInt returns 0 for a missing key, which selects the grouped layout.
        selectedMode = args.getInt("selected");
        if (args.containsKey("selectedType")) {
            selectedType = args.getInt("selectedType");
        }
        if (args.containsKey("readData")) {
            // Present when opened from the select screen; without it fabrics stays null and
            // onViewCreated loads the file instead.
            fabrics = (List<FablicInfo>) args.getSerializable("readData");
        }

        // The inflated view is kept and returned again when the fragment comes back from the back
        // stack.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_combination, container, false);
        }
        return rootView;
    }

    @Override
    public void onLoaderReset(Loader<List<FablicInfo>> loader) {


    }


    @Override
    public Loader<List<FablicInfo>> onCreateLoader(int id, Bundle args) {
        Context context = getActivity();
        SiteConfig config = (SiteConfig) args.getSerializable("config");
        String path = args.getString("path");
        return new FabricXmlParser(context, config, path);


    }

    /**
     * 詳細画面遷移
     */
    public void openDetail(ListItem selectedItem) {
        Fragment fragment = new CombinationDetail4HSMFragment();
        FablicInfo data = ((FablicInfo) selectedItem);
        // Rows with a data key are swapped for the full FablicInfo of their type. Every key in
        // items came from fabricIndexMap, so the lookup finds an entry. In grouped mode a name may
        // stand under several types, so the type is the one whose header is above the row. Items
        // without a key are passed on as they are.
        if (!TextUtils.isEmpty(data.getDataKey())) {
            int index = fabricIndexMap.get(data.getDataKey());
            if (selectedMode == 0) {
                index = -1;
                // Counts the header rows above the tapped row, starting from -1 so that the first
                // header gives 0; a row at position 4 below headers at 0 and 3 gets index 1.
                for (ListItem row : items.subList(0, items.indexOf(selectedItem))) {
                    if (row.getType() == 0) {
                        index++;
                    }
                }
            }
            data = fabrics.get(index);
        }
        // The detail screen shows this row title, which already has the prefix removed.
        data.setSelectedFablicName(selectedItem.getRowTitle());
        Bundle args = new Bundle();
        args.putSerializable("selected", data);
        fragment.setArguments(args);
        getParentFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment)
                .addToBackStack(null)
                .commit();

    }

    @Override
    public void onLoadFinished(Loader<List<FablicInfo>> loader, List<FablicInfo> data) {
        // A null result leaves the list as it is.
        if (null != data) {
            fabrics = data;
            setupRecyclerView();
        }

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        if (fabrics == null) {
            Bundle args = new Bundle();
            args.putSerializable("config", appCore.getConfig());

            // The path takes the country id from preferences, so id 12 reads "/12/sewing.xml".
            args.putString("path", String.format("/%s/sewing.xml", String.valueOf(appCore
                    .getPreferenceCountryAndLanguage().getId())));
            getLoaderManager().initLoader(0, args, this);
        } else {
            setupRecyclerView();
        }
        recyclerView = view.findViewById(R.id.rv_combinationList);
        TextView titleView = view.findViewById(R.id.tvCombinationTitle);
        titleView.setText(getString(R.string.combination_hsm_title3));

    }


}
