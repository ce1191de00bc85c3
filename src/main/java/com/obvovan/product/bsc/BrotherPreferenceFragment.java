/*
 * Base preference screen that draws a divider between rows. onCreatePreferences adds nothing, so
 * subclasses must supply the preferences themselves.
 */
package com.obvovan.product.bsc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

public class BrotherPreferenceFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    @Override
    public @NonNull
    RecyclerView onCreateRecyclerView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, Bundle savedInstanceState) {

        // The superclass creates the list view. The decoration is added before the view is
        // returned, so every row, including rows bound later, is drawn with a vertical-list
        // separator. The lint suppression covers this call to a library-restricted method.
        @SuppressLint("RestrictedApi") RecyclerView recyclerView = super.onCreateRecyclerView(inflater, parent, savedInstanceState);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        return recyclerView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
