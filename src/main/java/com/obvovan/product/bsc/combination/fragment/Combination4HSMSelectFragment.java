/*
 * Lists the fabric types read from the country's sewing.xml and, when one is tapped, opens
 * Combination4HSMListFragment in grouped mode scrolled to that type. onViewCreated starts the
 * FabricXmlParser loader each time the view is created. onLoadFinished keeps the result in fabrics
 * and turns it into one title per type for setupList. openListFragment hands fabrics on as
 * "readData", so the list screen does not parse the file again. Row numbers follow the order of
 * fabrics, which is also the order in which buildItems counts types, so the passed position finds
 * the same type.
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
import com.obvovan.product.bsc.adapter.SimpleListAdapter;
import com.obvovan.product.bsc.combination.parser.FabricXmlParser;
import com.obvovan.product.bsc.model.FablicInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 生地選択画面リスト表示フラグメント
 */
public class Combination4HSMSelectFragment extends BrotherFragment implements LoaderManager.LoaderCallbacks<List<FablicInfo>> {

    private View rootView;
    private RecyclerView recyclerView;
    /**
     * Set only in onLoadFinished; openListFragment passes it on, so it holds whatever the last
     * load returned.
     */
    private List<FablicInfo> fabrics;
    private AppCore appCore;


    /**
     * Looks the list view up in rootView the first time, then binds a new adapter over the type
     * names on each call.
     */
    private void setupList(ArrayList<String> list) {
        if (recyclerView == null) {
            recyclerView = rootView.findViewById(R.id.rv_combinationList);
        }
        MaterialDividerItemDecoration divider = new MaterialDividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        int dividerColor = MaterialColors.getColor(requireContext(), R.attr.mainBorderColor, Color.BLACK);
        divider.setDividerColor(dividerColor);

        SimpleListAdapter adapter = new SimpleListAdapter(requireContext(), list) {
            @Override
            protected void onItemClick(int itemNo) {
                super.onItemClick(itemNo);
                // itemNo is the tapped row's position, which equals the type's index in fabrics.
                openListFragment(itemNo);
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
     * 生地リスト画面遷移
     */
    public void openListFragment(int selectedItem) {
        Fragment fragment = new Combination4HSMListFragment();
        Bundle args = new Bundle();
        // 0 asks the list screen for the grouped layout with type header rows.
        args.putInt("selected", 0);
        args.putInt("selectedType", selectedItem);
        // The cast succeeds only when the loader returned a Serializable list implementation;
        // otherwise it throws ClassCastException here.
        args.putSerializable("readData", (Serializable) fabrics);
        fragment.setArguments(args);
        getParentFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment)
                .addToBackStack(null)
                .commit();

    }

    @Override
    public void onLoadFinished(Loader<List<FablicInfo>> loader, List<FablicInfo> data) {
        // A null result leaves the list empty.
        if (null != data) {
            fabrics = data;
            ArrayList<String> list = new ArrayList();
            for (FablicInfo type : data) {
                list.add(((FablicInfo) type).getFabricType());
            }
            setupList(list);
        }

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        Bundle args = new Bundle();
        args.putSerializable("config", appCore.getConfig());

        args.putString("path", String.format("/%s/sewing.xml", String.valueOf(appCore
                .getPreferenceCountryAndLanguage().getId())));
        // When loader id 0 has already been started, the loader manager reuses the existing loader
        // instead of creating a new one.
        getLoaderManager().initLoader(0, args, this);

        TextView titleView = view.findViewById(R.id.tvCombinationTitle);
        titleView.setText(getString(R.string.combination_hsm_title2));

    }


}
