/*
 * Shows the license agreement and records the user's answer. The three agreement texts come from
 * string resources. The accept button stays disabled until a downward scroll reaches the bottom of
 * the scroll view. Accepting saves the analytics choice and license version 1 to default shared
 * preferences and switches Firebase collection to match. It then opens the initial setting screen
 * or the main screen, depending on the stored setting version. Disagreeing finishes the activity.
 */
package com.obvovan.product.bsc.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.preference.PreferenceManager;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppCore;
import com.obvovan.product.bsc.BrotherActivity;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

public class LicenseActivity extends BrotherActivity implements View.OnClickListener {
	private FirebaseAnalytics mFirebaseAnalytics;
	private boolean scrolledToEnd = false;

	@Override
	public void onClick(View view) {
		// The second agreement text opens the full license screen with home set to false and keeps
		// this activity on the stack. Every other view registered here, which is only the disagree
		// button, falls through to finish().
		if (view.getId() == R.id.eula2) {
			Intent intent = new Intent(this, InformationLicenseActivity.class);
			intent.putExtra("home", false);
			startActivity(intent);
			return;
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_license);
		setTitle(getText(R.string.license_agreement));

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		// One LinkMovementMethod is shared by the first and third texts so that links inside their
		// spanned text react to taps. The second text gets a plain click listener instead.
		MovementMethod movementMethod = LinkMovementMethod.getInstance();

		TextView eula1 = findViewById(R.id.eula1);
		eula1.setText(Utils.toSpanned(getString(R.string.eula1)));
		eula1.setMovementMethod(movementMethod);

		TextView eula2 = findViewById(R.id.eula2);
		eula2.setText(Utils.toSpanned(getString(R.string.eula2)));
		eula2.setOnClickListener(this);

		TextView eula3 = findViewById(R.id.eula3);
		eula3.setText(Utils.toSpanned(getString(R.string.eula3)));
		eula3.setMovementMethod(movementMethod);

		NestedScrollView scrollView = findViewById(R.id.nestedScrollView);
		scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				// check if the nested view has reached the bottom
				if (scrollView.getChildAt(scrollView.getChildCount() - 1) != null) {
					// The bottom counts as reached when the scroll offset covers the content
					// height minus the viewport height and the move was downward. Example: a 3000
					// px child in a 1200 px view enables accept once scrollY reaches 1800 while
					// scrolling down.
					if ((scrollY >= (scrollView.getChildAt(scrollView.getChildCount() - 1).getMeasuredHeight() - scrollView.getMeasuredHeight())) &&
							scrollY > oldScrollY) {
						// The accept listener is attached only here, so before the bottom is
						// reached the button is both disabled and without a handler.
						Button acceptButton = findViewById(R.id.license_btn_agree);
						acceptButton.setEnabled(true);
						acceptButton.setOnClickListener(v -> {
							acceptLicense();
						});
						scrolledToEnd = true;
					}
				}
			}
		});

		View disagreeButton = findViewById(R.id.license_btn_disagree);
		disagreeButton.setOnClickListener(this);

		CheckBox sendToGoogle = findViewById(R.id.license_send_to_google);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// An unset preference defaults to checked, so analytics is opted in unless the user
		// unticks the box.
		sendToGoogle.setChecked(prefs.getBoolean("google_analytics_track", true));
	}

	private void acceptLicense() {
		AppCore appCore = ((App) getApplication()).getAppCore();

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();

		//Google Analytics
		CheckBox sendToGoogle = findViewById(R.id.license_send_to_google);
		boolean isAllowToGetAnalytics = sendToGoogle.isChecked();
		editor.putBoolean("google_analytics_track", isAllowToGetAnalytics);

		// Enable or disable analytics collection
		mFirebaseAnalytics.setAnalyticsCollectionEnabled(isAllowToGetAnalytics);

		// version of initial setting: previous
		int preSettingVersion = prefs.getInt("initial_setting_version", 0);
		// new license version
		int licenseVersion = 1;

		// MainActivity compares against version 1, so storing it stops the license screen from
		// appearing at start.
		editor.putInt("license_version", licenseVersion);
		editor.apply();

		Intent intent;
		// initial_setting_version defaults to 0, so on a first run the user goes through initial
		// setting whenever its current version is above 0.
		if (preSettingVersion < InitialSettingActivity.settingVersion) {
			// update initial setting
			intent = new Intent(this, InitialSettingActivity.class);
		} else {
			// skip initial setting activity
			intent = new Intent(this, MainActivity.class);
		}
		intent.putExtra("init", true);
		startActivity(intent);

		appCore.logScreenEvent(this, mFirebaseAnalytics, "License");

		// Finishing takes the license screen off the back stack after the next screen has started.
		finish();
	}
}
