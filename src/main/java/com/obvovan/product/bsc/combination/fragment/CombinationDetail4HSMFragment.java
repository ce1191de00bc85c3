/*
 * Shows the details of one fabric passed as a FablicInfo in the "selected" argument: its chosen
 * name, needle size, an optional needle comment, the stitch length and a list of threads.
 * onCreateView reads the argument and logs an analytics event with the fabric name. onViewCreated
 * then fills the text views and builds the thread list from the same object. Because onCreateView
 * runs again when the screen returns from the back stack, the event is also logged on each return.
 */
package com.obvovan.product.bsc.combination.fragment;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.divider.MaterialDividerItemDecoration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppCore;
import com.obvovan.product.bsc.BrotherFragment;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.adapter.SimpleListAdapter;
import com.obvovan.product.bsc.model.CountryAndLanguage;
import com.obvovan.product.bsc.model.FablicInfo;
import com.obvovan.product.bsc.model.Model;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * HSM詳細表示フラグメント
 */
public class CombinationDetail4HSMFragment extends BrotherFragment {
    private AppCore appCore;
    private Model model;
    private CountryAndLanguage country;
    private View rootView;

    private RecyclerView threadList;
    private FirebaseAnalytics analytics;
    /**
     * Set in onCreateView and read by onViewCreated and setupThreadList, so both must run after
     * it.
     */
    FablicInfo fabric;

    /**
     * Turns each thread into one "type / size" line, so type "Polyester" with size "60" shows as
     * "Polyester / 60"; no click handler is added to this adapter here.
     */
    private void setupThreadList() {
        if (threadList == null) {
            threadList = rootView.findViewById(R.id.thread_list);
        }
        ArrayList<String> list = new ArrayList();
        for (FablicInfo.ThreadInfo threadInfo : fabric.getThreads()) {
            list.add(String.format("%s / %s", threadInfo.getType(), threadInfo.getSize()));
        }

        MaterialDividerItemDecoration divider = new MaterialDividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        int dividerColor = MaterialColors.getColor(requireContext(), R.attr.mainBorderColor, Color.BLACK);
        divider.setDividerColor(dividerColor);

        SimpleListAdapter adapter = new SimpleListAdapter(requireContext(), list);

        threadList.setLayoutManager(new LinearLayoutManager(requireContext()));
        // A list shown again keeps its one divider.
        if (threadList.getItemDecorationCount() == 0) {
            threadList.addItemDecoration(divider);
        }
        threadList.setAdapter(adapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        analytics = FirebaseAnalytics.getInstance(getActivity());
        appCore = ((App) getActivity().getApplication()).getAppCore();
        model = appCore.getPreferenceModel();
        country = appCore.getPreferenceCountryAndLanguage();

        // The caller must put a FablicInfo under "selected"; the list screen does so in
        // openDetail.
        fabric = (FablicInfo) getArguments().getSerializable("selected");
        appCore.logMaterialEvent(getActivity(), analytics, "CombinationDetail HSM", fabric.getSelectedFablicName());
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_combinationdetailhsm, container, false);
        }
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The list already dropped the "NN_" prefix from the name. The stitch length below stores
        // line breaks as a backslash followed by n, which are turned into real line breaks.
        String title = String.format("%s", fabric.getSelectedFablicName());
        ((TextView) view.findViewById(R.id.fabric)).setText(title);
        ((TextView) view.findViewById(R.id.needle)).setText(fabric.getNeedleSize());
        // An empty comment hides its view with GONE, so the view takes no space in the layout.
        if (fabric.getNeedleComment().isEmpty()) {
            view.findViewById(R.id.needle_comments).setVisibility(View.GONE);

        } else {
            ((TextView) view.findViewById(R.id.needle_comments)).setText(fabric.getNeedleComment());
        }

        ((TextView) view.findViewById(R.id.stitch))
                .setText(fabric.getStitchLength().replace("\\n", System.getProperty("line.separator")));


        // Runs last, after the text views are filled, and reuses the thread list view found on the
        // first call.
        setupThreadList();
    }
}
