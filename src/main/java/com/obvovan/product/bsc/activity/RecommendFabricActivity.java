/*
 * Hosts the sewing-combination flow in the main_fragment container of activity_recommend, with
 * that layout's pattern note hidden. Back and Up both go through goBack, so each press pops one
 * fragment before the activity itself closes. The first fragment is added only on a fresh start,
 * because after recreation the fragment manager restores its own.
 */
package com.obvovan.product.bsc.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.BrotherActivity;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.combination.fragment.Combination4HSMTopFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sewing combinations: shows Combination4HSMTopFragment, which leads on to the fabric list and a
 * fabric's needle, stitch and threads.
 */
public class RecommendFabricActivity extends BrotherActivity {

    /**
     * Pops one back stack entry if there is one, otherwise closes the activity.
     */
    private void goBack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0)
            getSupportFragmentManager().popBackStack();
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
        // The shared layout carries PatternActivity's note link, which this screen never uses, so
        // it is hidden here.
        findViewById(R.id.pattern_note).setVisibility(View.GONE);
        setTitle(R.string.combination_title_36);

        // On recreation the restored fragment is kept; adding another here would stack a second
        // top fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_fragment, new Combination4HSMTopFragment())
                    .commit();
        }
        ((App) getApplication()).getAppCore().logScreenEvent(this, FirebaseAnalytics.getInstance(this), "Combination HSM");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up also steps back one fragment at a time instead of leaving the screen at once.
        if (menuItem.getItemId() == android.R.id.home) {
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
