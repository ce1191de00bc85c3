/*
 * Shows Combination4SCNFragment in the shared recommend layout, passes it the launching intent's
 * "scanType" extra as a fragment argument, and logs a "Combination SCN" screen event. The title
 * switches between the mat and combination strings through showMatTitle and showCombinationTitle.
 * goBack resets the title to the combination string before popping or leaving the screen.
 */
package com.obvovan.product.bsc.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppCore;
import com.obvovan.product.bsc.BrotherActivity;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.combination.fragment.Combination4SCNFragment;
import com.obvovan.product.bsc.model.CountryAndLanguage;
import com.obvovan.product.bsc.model.Model;
import com.google.firebase.analytics.FirebaseAnalytics;

public class RecommendActivity extends BrotherActivity {

    private AppCore appCore;
    private Model preferenceModel;
    private CountryAndLanguage preferenceCountryAndLanguage;
    private FirebaseAnalytics analytics;
    private String scanType;

    /**
     * Public so other code can swap the title between the mat and combination texts; nothing
     * besides the title changes.
     */
    public void showMatTitle() {
        setTitle(R.string.combination_title_mat);
    }
    public void showCombinationTitle() {
        setTitle(R.string.combination_title_42);
    }

    private void goBack(){
        setTitle(R.string.combination_title_42);
        if( getFragmentManager().getBackStackEntryCount()>0)
            getFragmentManager().popBackStack();
        else super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.pattern_note).setVisibility(View.GONE);

        analytics = FirebaseAnalytics.getInstance(this);
        appCore = ((App) getApplication()).getAppCore();
        preferenceModel = appCore.getPreferenceModel();
        preferenceCountryAndLanguage = appCore.getPreferenceCountryAndLanguage();

        // May be null when the extra is missing; it is passed on to the fragment unchanged.
        scanType = getIntent().getStringExtra("scanType");

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.combination_title_42);
        }

        Combination4SCNFragment fragment;
        fragment = new Combination4SCNFragment();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // Arguments are attached before the commit so the fragment can read "scanType" once it is
        // created.
        Bundle args = new Bundle();
        args.putString("scanType", scanType);
        fragment.setArguments(args);

        ft.replace(R.id.main_fragment, fragment);
        ft.commit();

        // Analytics is fetched above before this call uses it; the commit only schedules the
        // fragment, so the event is logged before the fragment is shown.
        appCore.logScreenEvent(this, analytics, "Combination SCN");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                goBack();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }
}
