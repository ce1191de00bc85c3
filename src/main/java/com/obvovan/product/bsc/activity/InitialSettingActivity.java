/*
 * Hosts InitialSettingFragment either as the first-run setup screen or as a settings screen opened
 * from the home menu; the init intent extra decides which. On first run, the OK button stores the
 * setup version in shared preferences, clears the stored model and starts MainActivity. Otherwise
 * back and up both run completeSetup. If the fragment reports no language change, completeSetup
 * just finishes. Otherwise it clears the WebView cache, looks up the stored model again on a
 * background task, and starts MainActivity if the model is found or DeviceSettingActivity if it is
 * not.
 */
package com.obvovan.product.bsc.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppCore;
import com.obvovan.product.bsc.BrotherActivity;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.initial_setting.InitialSettingFragment;
import com.obvovan.product.bsc.model.Model;
import com.obvovan.product.bsc.task.AsyncTaskWithProgressDialog;
import com.obvovan.product.bsc.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * A settings activity.
 */
public class InitialSettingActivity extends BrotherActivity implements View.OnClickListener {

  private static final String className = InitialSettingActivity.class.getSimpleName();
  /**
   * This is the value stored under initial_setting_version when the OK button is pressed.
   */
  public static int settingVersion = 1;

  private InitialSettingFragment settingFragment;
  private AppCore appCore;
  private FirebaseAnalytics analytics;

  /**
   * Only back and up call this method; the OK path in onClick skips it, so a language change made
   * on the first-run screen does not trigger the model lookup.
   */
  private void completeSetup() {
    if (this.settingFragment.isLanguageChanged()) {  // language is changed
      Utils.clearWebViewCache(this);  // Clear WebView Cache All

      new AsyncTaskWithProgressDialog<Void, Void, Boolean>(this, getString(R.string.loading)) {
        @Override
        protected Boolean doInBackground(Void... params) {
          Model old = appCore.getPreferenceModel();
          // The model is looked up again by its stored path and id, so after a language change the
          // preference holds whatever entry findModel returns.
          Model model = appCore.findModel(old.getPath(), old.getId());
          if (model != null) {
            appCore.setPreferenceModel(model);
            return true;
          }
          return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
          Intent intent;
          if (aBoolean) {
            // If the model was found, the refreshed model is already saved and MainActivity starts
            // as a new task.
            intent = new Intent(InitialSettingActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          } else {
            // If the model was not found, the stored model is cleared and DeviceSettingActivity
            // opens with init set to true, using NEW_TASK together with CLEAR_TOP.
            intent = new Intent(InitialSettingActivity.this, DeviceSettingActivity.class);
            intent.putExtra("init", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            appCore.clearPreferenceModel();
          }
          super.onPostExecute(aBoolean);
          InitialSettingActivity.this.startActivity(intent);
          InitialSettingActivity.this.finish();
        }
      }.execute();

    } else {  // language is not changed
      this.finish();
    }
  }

  @Override
  public void onBackPressed() {
    completeSetup();
  }

  @Override
  public void onClick(View v) {
    // Saving the Initial Setup Completion Flag
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
    SharedPreferences.Editor editor = sp.edit();
    editor.putInt("initial_setting_version",
        InitialSettingActivity.settingVersion);
    editor.apply();
    this.appCore.clearPreferenceModel();

    // Move to main activity
    Intent intent = new Intent(this, MainActivity.class);
    this.startActivity(intent);

    this.finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_initial_setting);
    setTitle(getText(R.string.settings));

    appCore = ((App) getApplication()).getAppCore();

    // Get the Firebase Analytics instance.
    analytics = FirebaseAnalytics.getInstance(this);

    // Google Analytics.
    appCore.logScreenEvent(InitialSettingActivity.this, analytics, "Setting");

    // init defaults to false, so without the extra the screen acts as the settings screen, with an
    // up arrow and no OK button.
    boolean isInit = getIntent().getBooleanExtra("init", false);

    // Each onCreate puts a new fragment instance into the container, replacing whatever fragment
    // is there.
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    this.settingFragment = InitialSettingFragment.newInstance();
    transaction.replace(R.id.initial_setting_content, this.settingFragment);
    transaction.commit();

    if (isInit) {  // Initial Setup Screen is displayed
      Button ok = findViewById(R.id.initial_setting_btn_ok);
      ok.setVisibility(View.VISIBLE);
      ok.setOnClickListener(this);
    } else {  // normal status (from home screen menu)
      final ActionBar actionBar = getSupportActionBar();
      actionBar.setDisplayHomeAsUpEnabled(true);    // Show Back button.
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The up arrow runs completeSetup, the same as back, instead of simply finishing.
    switch (item.getItemId()) {
      case android.R.id.home: {
        completeSetup();
        return true;
      }
      default: {
        return super.onOptionsItemSelected(item);
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }
}
