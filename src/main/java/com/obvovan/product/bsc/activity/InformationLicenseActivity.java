/*
 * Shows the included-license message and the license text as styled text with tappable links, and
 * logs the screen to analytics when it is created.
 */
package com.obvovan.product.bsc.activity;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppCore;
import com.obvovan.product.bsc.BrotherActivity;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;

/**
 * The License Information Page.
 */
public class InformationLicenseActivity extends BrotherActivity {

    private AppCore appCore;
    private FirebaseAnalytics analytics;
    /**
     * Starts as true and is set from the home intent extra in onCreate, where a missing extra also
     * gives true.
     */
    private boolean fromHome = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_license);

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);    // Show Back button.
        setTitle(R.string.info_include_license);

        appCore = ((App) getApplication()).getAppCore();

        // Get the Firebase Analytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        // Google Analytics.
        appCore.logScreenEvent(this, analytics, "Information Licence");

        TextView licenseMessage = findViewById(R.id.act_inf_license_message);
        licenseMessage.setText(Utils.toSpanned(getString(R.string.info_include_license_message)));
        // LinkMovementMethod makes links inside the styled text respond to taps; one instance
        // serves both text views.
        MovementMethod linkMovement = LinkMovementMethod.getInstance();
        licenseMessage.setMovementMethod(linkMovement);

        TextView licenseText = findViewById(R.id.act_inf_license);
        licenseText.setText(Utils.toSpanned(getString(R.string.include_license)));
        licenseText.setMovementMethod(linkMovement);

        // When the caller passes no home extra, the value stays true.
        fromHome = getIntent().getBooleanExtra("home", true);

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
