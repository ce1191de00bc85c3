/*
 * Shows the end user license in three text blocks, each turned into styled text by
 * Utils.toSpanned. Links in the first and third blocks respond to taps. Tapping the second block
 * opens the open-source licenses list from Google Play services, under the included-license title.
 * The screen is logged to analytics when it is created.
 */
package com.obvovan.product.bsc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppCore;
import com.obvovan.product.bsc.BrotherActivity;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.utils.Utils;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The End User License Information Page.
 */
public class InformationEulaActivity extends BrotherActivity implements View.OnClickListener {

    private AppCore appCore;
    private FirebaseAnalytics analytics;

    /**
     * Only the second text block registers this listener. It starts OssLicensesMenuActivity and
     * sets that screen's title through the library's static setter.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.act_inf_eula2) {
            Intent intent = new Intent(this, OssLicensesMenuActivity.class);
            startActivity(intent);

            OssLicensesMenuActivity.setActivityTitle(getString(R.string.info_include_license));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_eula);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);    // Show Back button.
        setTitle(R.string.info_eula);

        appCore = ((App) getApplication()).getAppCore();

        // Get the Firebase Analytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        // Google Analytics.
        appCore.logScreenEvent(this, analytics, "Information EULA");

        // One LinkMovementMethod instance serves both linked blocks; it makes links inside the
        // styled text respond to taps.
        MovementMethod linkMovement = LinkMovementMethod.getInstance();

        TextView text1 = findViewById(R.id.act_inf_eula1);
        text1.setText(Utils.toSpanned(getString(R.string.eula1)));
        text1.setMovementMethod(linkMovement);

        TextView text2 = findViewById(R.id.act_inf_eula2);
        text2.setText(Utils.toSpanned(getString(R.string.eula2)));
        // The second block gets a click listener instead of a movement method, so a tap anywhere
        // on it opens the licenses list rather than following an embedded link.
        text2.setOnClickListener(this);

        TextView text3 = findViewById(R.id.act_inf_eula3);
        text3.setText(Utils.toSpanned(getString(R.string.eula3)));
        text3.setMovementMethod(linkMovement);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the screen and reports the item as handled; other items go to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }
}
