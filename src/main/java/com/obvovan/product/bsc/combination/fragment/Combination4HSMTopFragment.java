/*
 * Shows a two-entry menu and opens the screen for the tapped entry on the back stack. Entry 0
 * opens Combination4HSMSelectFragment so that a fabric type is picked first. Any other entry opens
 * Combination4HSMListFragment with "selected" set to the entry number; that fragment reads this as
 * the flat layout and, having no "readData", loads the fabric file itself.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.BrotherFragment;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.adapter.SimpleListAdapter;

import java.util.ArrayList;

/**
 * HSM画面メニューフラグメント
 */
public class Combination4HSMTopFragment extends BrotherFragment {
    private View rootView;
    private RecyclerView recyclerView;

    /**
     * Binds a new adapter over the given labels on each call; the list view is looked up only once
     * in rootView.
     */
    private void setupMenu(ArrayList<String> list) {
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
                openSection(itemNo);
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
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_combination, container, false);
        }
        return rootView;
    }

    /**
     * 各画面へ遷移
     */
    public void openSection(int menuNo) {

        Fragment fragment;
        // menuNo is the row position, so it follows the order in which onViewCreated adds the
        // labels.
        if (menuNo == 0) {
            fragment = new Combination4HSMSelectFragment();
        } else {
            fragment = new Combination4HSMListFragment();
            Bundle args = new Bundle();
            args.putInt("selected", menuNo);
            fragment.setArguments(args);
        }
        // addToBackStack lets back return to this menu, which is drawn again from the kept
        // rootView.
        getParentFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment)
                .addToBackStack(null)
                .commit();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        TextView titleView = view.findViewById(R.id.tvCombinationTitle);
        titleView.setText(getString(R.string.combination_hsm_title1));

        // Order matters: the first label opens the select screen and the second opens the flat
        // list.
        ArrayList<String> list = new ArrayList();
        list.add(getString(R.string.combination_hsm_menu1));
        list.add(getString(R.string.combination_hsm_menu2));
        setupMenu(list);
    }

}
