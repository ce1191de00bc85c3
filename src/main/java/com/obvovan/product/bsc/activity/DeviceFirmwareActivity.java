/*
 * Shows firmware update information for the selected model, and the model's EWS flag decides which
 * texts appear. When the flag is "1", it shows the first text with clickable links and an update
 * button that opens the model's firmware URL in a browser. Otherwise the button and the first text
 * are hidden and the third text is shown. A FAQ link is added only when the model enables it and
 * the country's FAQ URL resolves to a non-empty string. Clicks on both the update button and the
 * second text reach onClick, but only the button leads to an action.
 */
package com.obvovan.product.bsc.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppCore;
import com.obvovan.product.bsc.BrotherActivity;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.model.CountryAndLanguage;
import com.obvovan.product.bsc.model.Model;
import com.obvovan.product.bsc.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

public class DeviceFirmwareActivity extends BrotherActivity implements View.OnClickListener {

    private AppCore appCore;
    private Model model;
    private CountryAndLanguage countryAndLanguage;
    private FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_firm);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.dsi_firmware_update_qa_title);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        appCore = ((App) getApplication()).getAppCore();
        model = appCore.getPreferenceModel();
        countryAndLanguage = appCore.getPreferenceCountryAndLanguage();
        appCore.logScreenEvent(this, firebaseAnalytics, "Firmware Update Information");

        // LinkMovementMethod makes the links inside spanned text respond to taps; it is applied
        // only to the first text and the FAQ text.
        MovementMethod mMethod = LinkMovementMethod.getInstance();
        TextView inf_txt1 = findViewById(R.id.act_inf_firm1);
        TextView inf_txt2 = findViewById(R.id.act_inf_firm2);
        TextView inf_txt3 = findViewById(R.id.act_inf_firm3);

        TextView inf_txt4 = findViewById(R.id.act_inf_firm4);
        TextView inf_txt5 = findViewById(R.id.act_inf_faq);

        inf_txt2.setText(Utils.toSpanned(getString(R.string.firm2)));
        inf_txt3.setText(Utils.toSpanned(getString(R.string.firm3)));
        inf_txt2.setOnClickListener(this);

        if ("1".equals(model.getEws())) {
            inf_txt1.setText(Utils.toSpanned(getString(R.string.firm1)));
            inf_txt1.setMovementMethod(mMethod);

            findViewById(R.id.act_firm_update).setOnClickListener(this);
            inf_txt3.setVisibility(View.GONE);
        } else {
            findViewById(R.id.act_firm_update).setVisibility(View.GONE);
            inf_txt1.setVisibility(View.GONE);
            inf_txt3.setVisibility(View.VISIBLE);
        }

        // The resolved URL only decides whether the FAQ is shown; the click handler resolves it
        // again at the moment of the tap.
        final String firmwareFaqUrl = Utils.replacePlaceholders(countryAndLanguage.getFirmwarefaq(), appCore.getPreferenceCountryAndLanguage(), appCore.getPreferenceModel());

        if ("1".equals(model.getFirmwarefaq()) && !TextUtils.isEmpty(firmwareFaqUrl)) {
            String faq = getString(R.string.faq);
            SpannableString faqLink = new SpannableString(faq);

            // Opens the FAQ in an external viewer through ACTION_VIEW and logs the tap as "EWS
            // FAQ".
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Uri uri = Uri.parse(Utils.replacePlaceholders(
                            countryAndLanguage.getFirmwarefaq(),
                            appCore.getPreferenceCountryAndLanguage(),
                            appCore.getPreferenceModel()));
                    appCore.logScreenEvent(DeviceFirmwareActivity.this, firebaseAnalytics, "EWS FAQ");
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            };
            // The span covers the whole FAQ label, so a tap anywhere on the label triggers the
            // link.
            faqLink.setSpan(clickableSpan, 0, faq.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            inf_txt4.setText(Utils.toSpanned(getString(R.string.firm4)));
            inf_txt5.setText(faqLink);
            inf_txt5.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            inf_txt4.setVisibility(View.GONE);
            inf_txt5.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the update button reacts, and taps on the second text pass through with no action. Its
     * URL is the model's firmware URL with placeholders filled in from the current country and
     * model.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.act_firm_update) {
            App app = (App) getApplication();
            appCore.logScreenEvent(this, firebaseAnalytics, "EWS");
            Uri uri = Uri.parse(Utils.replacePlaceholders(model.getUrlfirm(), appCore.getPreferenceCountryAndLanguage(), appCore.getPreferenceModel()));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }
}
