/*
 * Manual entry form for an authentication code. The typed code is appended to the fixed
 * authentication address and opened in a web view, the same way a scanned auth QR code is opened.
 * Both the submit button and the Enter key on the text field lead to submitAuthCode, which first
 * hides the keyboard. A screen event is logged once, on creation.
 */
package com.obvovan.product.bsc.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppCore;
import com.obvovan.product.bsc.BrotherActivity;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

public class BarcodeEnterActivity extends BrotherActivity implements View.OnClickListener, View.OnKeyListener {
    private FirebaseAnalytics analytics;

    protected void submitAuthCode(View v) {
        EditText editText = findViewById(R.id.act_be_auth_enter_edit);
        InputMethodManager imm
                = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of whichever view triggered the submission, the button or the text
        // field; both belong to the same window.
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The text is appended as typed, so an empty field still opens the bare address prefix.
        String url = "http://vendor.example/id/" + editText.getText().toString();

        Utils.WebViewType type = Utils.WebViewType.Authenticate;
        // Opens the same web view type and title that BarcodeActivity uses for a scanned
        // authentication code.
        Utils.openWebViewForModel(this, getString(R.string.cons_authenticate), url, null, true, type);
    }

    @Override
    public void onClick(View v) {
        submitAuthCode(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_enter);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.cons_authenticate);
        analytics = FirebaseAnalytics.getInstance(this);
        AppCore appCore = ((App)getApplication()).getAppCore();
        appCore.logScreenEvent(this, analytics, "Authenticate Enter");
        View editText = findViewById(R.id.act_be_auth_enter_edit);
        editText.setOnKeyListener(this);
        View button = findViewById(R.id.act_be_auth_submit);
        button.setOnClickListener(this);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down half of Enter submits, so a single press opens the page once;
        // returning true keeps that Enter from reaching the field.
        if ((event.getAction()==KeyEvent.ACTION_DOWN)&&(keyCode==KeyEvent.KEYCODE_ENTER)) {
            submitAuthCode(v);
            return true;
        }
        return false;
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
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
