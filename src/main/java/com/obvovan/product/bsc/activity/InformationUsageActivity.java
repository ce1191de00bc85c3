/*
 * Shows usage and privacy policy text with tappable links, and a check box that turns Firebase
 * Analytics collection on or off. The check box state is kept in the default shared preferences
 * under google_analytics_track. onCreate restores that state, and onCheckedChanged saves it and
 * passes it to the Firebase instance.
 */
package com.obvovan.product.bsc.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.preference.PreferenceManager;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppCore;
import com.obvovan.product.bsc.BrotherActivity;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Usage Information Screen
 */
public class InformationUsageActivity extends BrotherActivity
    implements CompoundButton.OnCheckedChangeListener {

  private AppCore appCore;
  private FirebaseAnalytics analytics;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_info_usage);

    final ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);    // Show Back button.
    setTitle(R.string.info_usage_information);

    appCore = ((App) getApplication()).getAppCore();

    // Get the Firebase Analytics instance.
    analytics = FirebaseAnalytics.getInstance(this);

    // Google Analytics.
    appCore.logScreenEvent(this, analytics, "Information Usage");

    TextView infoText = findViewById(R.id.act_inf_usage_message);
    infoText.setText(Utils.toSpanned(getString(R.string.info_usage_information_message)));
    MovementMethod linkMovement = LinkMovementMethod.getInstance();
    infoText.setMovementMethod(linkMovement);

    TextView text = findViewById(R.id.act_inf_privacy_policy);
    text.setText(Utils.toSpanned(getString(R.string.privacy_policy)));
    text.setMovementMethod(linkMovement);

    CheckBox myCheckBox = findViewById(R.id.act_inf_usage_send_to_google);
    // The listener is attached before the saved state is restored. If the saved value differs from
    // the check box's layout state, setChecked calls onCheckedChanged, which writes the same value
    // back and passes it to Firebase again.
    myCheckBox.setOnCheckedChangeListener(this);
    // restore preference state
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    // A missing preference reads as false, which leaves the box unchecked.
    myCheckBox.setChecked(preferences.getBoolean("google_analytics_track", false));
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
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

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
    SharedPreferences.Editor editor = sp.edit();
    editor.putBoolean("google_analytics_track", isChecked);

    this.analytics.setAnalyticsCollectionEnabled(isChecked);
    editor.apply();
  }

}
