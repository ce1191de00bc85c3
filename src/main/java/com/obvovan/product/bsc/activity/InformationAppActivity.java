package com.obvovan.product.bsc.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppCore;
import com.obvovan.product.bsc.BrotherActivity;
import com.obvovan.product.bsc.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;
import java.util.Objects;

/**
 * Application Information Screen
 */
public class InformationAppActivity extends BrotherActivity {

    private AppCore appCore;
    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_app);

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);    // Show Back button.
        setTitle(R.string.app_name_short);

        appCore = ((App) getApplication()).getAppCore();

        // Get the Firebase Analytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        // Google Analytics.
        appCore.logScreenEvent(this, analytics, "Information App");

        // versionName stays empty if the package lookup fails, so the title then reads as the
        // short app name followed by one space.
        String versionName = "";
        PackageManager packageManager = getPackageManager();
        try {
            // The version comes from the package manager's record for this app's own package. The
            // lookup throws NameNotFoundException only if that package is not found.
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("InformationAppActivity", "package versionName error");
        }

        // Application version
        TextView textName = findViewById(R.id.act_inf_app_name);
        String versionText = getResources().getString(R.string.app_name_short) + " " + versionName;
        textName.setText(versionText);

        // Copyright (Short version)
        TextView textCopyright = findViewById(R.id.act_inf_app_copyright);
        textCopyright.setText(String.format(getResources().getString(R.string.copyright), Calendar.getInstance().get(Calendar.YEAR)));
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
