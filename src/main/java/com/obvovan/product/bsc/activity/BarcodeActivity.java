/*
 * Camera screen that reads QR codes and opens the decoded link in a web view, in one of two modes
 * chosen by the auth intent extra. Each scan is turned into an http or https URL by trying the raw
 * text first and then the text with a scheme added. In auth mode only the fixed authentication
 * address pattern is accepted; otherwise only hosts in the core's safety-domain list pass. The
 * camera and the keep-screen-on flag run only between onResume and onPause.
 */
package com.obvovan.product.bsc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppCore;
import com.obvovan.product.bsc.BrotherActivity;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.camera.CameraManager;
import com.obvovan.product.bsc.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BarcodeActivity extends BrotherActivity
        implements CameraManager.BarcodeScannerCallback, View.OnClickListener {
    private SurfaceView surfaceView;
    private CameraManager cameraManager;
    private boolean authMode;
    private boolean fromHome;
    private AppCore appCore;
    private FirebaseAnalytics analytics;

    private boolean isAuthenticateUrl(final String urlString) {
        // Accepts only plain http, an optional www prefix, and an id path with at least one
        // character after its slash; an https address does not match this pattern.
        Pattern pattern = Pattern.compile("^http:\\/\\/(www\\.)?vendor\\.example\\/id\\/.+$");
        Matcher matcher = pattern.matcher(urlString);
        return matcher.find();
    }

    private boolean isBarcodeUrl(final String scannedString) {
        ArrayList<String> safetyDomains = appCore.getSafetyDomains(true);
        // With no domains known yet, no URL is accepted.
        if (safetyDomains == null) {
            return false;
        }
        for (String safetyDomain : safetyDomains) {
            // The scheme must be http or https, followed directly by one of the domains, taken
            // literally, and the host must end there.
            Pattern domainPattern = Pattern.compile("^(https?)(:\\/\\/)" + Pattern.quote(safetyDomain) + "([\\/:?#]|$)");
            Matcher matcher = domainPattern.matcher(scannedString);
            if (matcher.find()) {
                return true;
            }
        }
        return false;
    }

    private String extractUrl(final String urlString) {
        Pattern pattern = Pattern.compile("(https?)(:\\/\\/[-_.!~*\\'()a-zA-Z0-9;\\/?:\\@&=+\\$,%#]+)");
        Matcher matcher = pattern.matcher(urlString);
        if (matcher.find()) {
            String response = "";
            // The pattern has two groups, the scheme and the remainder, and joining them rebuilds
            // the matched URL.
            for (int i = 1; i <= matcher.groupCount(); i++) {
                response += matcher.group(i);
            }
            return response;
        }
        return null;
    }

    @Override
    public void onBarcodeScanned(String result) {
        String scannedString = result;
        String url = extractUrl(scannedString);
        if(url==null) {
            url = extractUrl("http://" + scannedString);
        }
        if(url==null) {
            url = extractUrl("https://" + scannedString);
        }
        // A scan that yields no URL is dropped without any message.
        if(url == null) return;

        String title;
        Utils.WebViewType type;
        // authMode is fixed for the activity's lifetime from the intent read in onCreate.
        if (authMode) {
            if (!isAuthenticateUrl(url)) {
                // not qr code for authentication
                return;
            }
            title = getString(R.string.cons_authenticate);
            type = Utils.WebViewType.Authenticate;
        } else {
            if (!isBarcodeUrl(url)) {
                // not qr code for manual
                return;
            }
            title = getString(R.string.qr_reader);
            type = Utils.WebViewType.Barcode;
        }

        // Both modes use the same helper and differ only in the title and the web view type.
        Utils.openWebViewForModel(this, title, url, null, true, type);
    }

    @Override
    public void onClick(View v) {
        // Opens manual code entry; this listener is attached only in auth mode.
        startActivity(new Intent(this, BarcodeEnterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode);
        // Relies on the toolbar installed by setContentView above to give a non-null action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(R.string.qr_reader);

        analytics = FirebaseAnalytics.getInstance(this);
        appCore = ((App)getApplication()).getAppCore();
        fromHome = getIntent().getBooleanExtra("home", false);

        surfaceView = findViewById(R.id.act_barcode_surface_view);
        cameraManager = new CameraManager(this, surfaceView);
        cameraManager.setCallback(this);
        authMode = getIntent().getBooleanExtra("auth", false);
        Button bottomButton = findViewById(R.id.act_barcode_btn_auth);
        TextView message = findViewById(R.id.act_barcode_message);
        // The manager is created before the mode is known, so the mode is handed to it here,
        // before onResume starts the camera.
        cameraManager.setAuth(authMode);

        if (authMode) {
            setTitle(R.string.cons_authenticate);
            bottomButton.setVisibility(View.VISIBLE);
            bottomButton.setOnClickListener(this);
            message.setText(R.string.cons_auth_reader_message);
        } else {
            // Outside auth mode the bottom frame is hidden and a screen event is logged; auth mode
            // logs no event here.
            findViewById(R.id.act_barcode_bottom_frame).setVisibility(View.GONE);
            appCore.logScreenEvent(this, analytics, "Barcode");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag alongside pausing the camera lets the display sleep once the scanner
        // is no longer in front.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        cameraManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        cameraManager.start2();
    }
}
