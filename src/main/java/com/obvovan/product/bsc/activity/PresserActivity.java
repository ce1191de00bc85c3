/*
 * Hosts one PresserFragment in the shared recommend layout, with the pattern note hidden and the
 * title taken from the app core's presser menu text. Hardware back and the action bar home button
 * both go through goBack, which restores that title before popping a back stack entry or leaving
 * the screen.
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
import com.obvovan.product.bsc.model.CountryAndLanguage;
import com.obvovan.product.bsc.model.Model;
import com.obvovan.product.bsc.presser.fragment.PresserFragment;

public class PresserActivity extends BrotherActivity {

    private AppCore appCore;
    private Model preferenceModel;
    private CountryAndLanguage preferenceCountryAndLanguage;

    /**
     * Lets other code override the title; goBack puts the presser menu text back on every back
     * press.
     */
    public void setPresserTitle(String title) {
        setTitle(title);
    }

    private void goBack(){
        setTitle(appCore.getPresserMenu());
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

        // appCore has to be assigned here, before the setTitle call below reads the menu text from
        // it.
        appCore = ((App) getApplication()).getAppCore();
        preferenceModel = appCore.getPreferenceModel();
        preferenceCountryAndLanguage = appCore.getPreferenceCountryAndLanguage();

        setTitle(appCore.getPresserMenu());

        PresserFragment fragment;
        fragment = new PresserFragment();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The replace is not added to a back stack, so back from this fragment finds no entry and
        // falls through to the default back behaviour.
        ft.replace(R.id.main_fragment, fragment);
        ft.commit();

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
