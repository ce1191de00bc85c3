/*
 * Screen that searches by a typed name and shows the outcome either in a list or in a dialog.
 * onCreateView inflates the layout. onViewCreated then looks up the views, hides both status
 * texts, attaches a ResultListAdapter with a divider and wires the find button to onClick. A click
 * shows the loading overlay, hides the keyboard and clears results. It then starts a g_2 search,
 * built from the name and the app core's country and language data, on a background scheduler
 * whose outcome reaches a FragmentObserver on the main thread. handleSearchResult turns an integer
 * code into either the no-results text or a message dialog.
 */
package com.obvovan.product.bsc.device_setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.g_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.DialogButtonListener;
import callbacks.FragmentObserver;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppCore;
import com.obvovan.product.bsc.BrotherFragment;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.model.CountryAndLanguage;

import rxmain.MainThreadScheduler;

import adapters.ResultListAdapter;

import java.util.ArrayList;

import rxsource.CallableSource;
import rxsource.ScheduledSource;

import dialogs.MessageDialogBuilder;

import decoration.DividerDecoration;

import rxschedulers.SchedulerPool;

public class FindByNameFragment extends BrotherFragment implements View.OnClickListener {
    public static final int DEFAULT_CODE;

    public EditText nameEditText;
    public RecyclerView resultList;
    public ResultListAdapter resultAdapter;
    public TextView noResultsText;
    public TextView statusText;
    public ProgressBar progressBar;
    public View loadingOverlay;
    /**
     * Replaced by a new empty list at every find click, so entries from an earlier search do not
     * carry over; the raw type accepts any element.
     */
    public ArrayList results = new ArrayList<>();

    static {
        DEFAULT_CODE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to container
        // itself; passing container still supplies layout params.
        return inflater.inflate(2131492940, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        nameEditText    = (EditText) view.findViewById(R.id.name);
        Button button   = view.findViewById(R.id.find);
        noResultsText   = view.findViewById(R.id.results_text);
        statusText      = view.findViewById(R.id.status_text);
        progressBar     = view.findViewById(R.id.progressBar);
        loadingOverlay  = view.findViewById(R.id.loading_overlay);

        // Both texts start hidden; in this file only handleSearchResult with code 91 shows
        // noResultsText again, and statusText stays hidden.
        noResultsText.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);

        resultList      = view.findViewById(R.id.result_list);
        resultAdapter   = new ResultListAdapter(this, Y(), 2);
        resultList.setAdapter(resultAdapter);
        resultList.setLayoutManager(new LinearLayoutManager(Y()));
        // The count check keeps a second divider from being stacked when this list already carries
        // a decoration.
        if (resultList.getItemDecorationCount() == 0) {
            DividerDecoration divider = new DividerDecoration(Y());
            divider.decorateLast = false;
            resultList.g(divider);
        }

        button.setOnClickListener(this);
    }

    /**
     * Static and given the fragment explicitly. Code 91 swaps the list for the no-results text
     * without any dialog; code 1 shows a two-line message joined from v(2131952116) and
     * v(2131952117); code 90 uses v(2131951972); any other code uses v(2131952192). Example: code
     * 90 fails the code != 1 test, then code != 90 is false, so 2131951972 is picked.
     */
    public static void handleSearchResult(FindByNameFragment thisClass, int code) {
        // When n() gives null the method returns before touching any view or building a dialog.
        Activity parent = thisClass.n();
        if (parent == null)
            return;

        MessageDialogBuilder builder = new MessageDialogBuilder(parent);
        if (code == 91) {
            thisClass.noResultsText.setVisibility(View.VISIBLE);
            thisClass.resultList.setVisibility(View.GONE);
        } else {
            String error_msg;
            if (code != 1) {
                error_msg = thisClass.v(code != 90 ? 2131952192 : 2131951972);
            } else {
                error_msg = thisClass.v(2131952116)
                            + "\n" + thisClass.v(2131952117);
            }
            builder.message(error_msg);
            // Every dialog has exactly one button, labelled from v(2131952128), with
            // DialogButtonListener(3) as its listener.
            builder.positiveButton(thisClass.v(2131952128), new DialogButtonListener(3));
            builder.create().show();
        }
    }

    @Override
    public final void onClick(View view) {
        // Only the find button is registered with this listener, and the id test ignores any other
        // view passed in.
        if (view.getId() == R.id.find) {
            // Overlay and spinner go up before the search starts; nothing in this file hides them
            // again.
            loadingOverlay.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            //Hide keyboard
            InputMethodManager imm = (InputMethodManager) n().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token is taken from the clicked button, which sits in the same window as
            // the text field.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            // The name is passed on exactly as typed, with no trimming; an empty string is sent as
            // well.
            String name = nameEditText.getText().toString();

            App app = (App) n().getApplication();
            AppCore bscCore = app.core;

            CountryAndLanguage cData = bscCore.getCountryAndLanguage();
            results = new ArrayList<>();

            // Run the search in the background and deliver the result on the main thread
            ScheduledSource search = new CallableSource(new g_2(this
                    , bscCore, cData, name, 1), 0)
            .runOn(SchedulerPool.BACKGROUND);
            // FragmentObserver receives this fragment and the value 1. The callable captured the
            // core, cData and name at click time, so editing the text field afterwards does not
            // change a running search.
            new ScheduledSource(search, 0, MainThreadScheduler.get())
                    .subscribe(new FragmentObserver(this, 1));
        }
    }

}
