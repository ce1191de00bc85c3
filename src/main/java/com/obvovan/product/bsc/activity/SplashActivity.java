/*
 * Runs the startup sequence behind a splash screen and then opens the next screen. onCreate
 * requests update info from updateManager and starts StartupTask. The task fetches device info and
 * the server list, refreshes the stored settings, and picks a StartupDestination from saved
 * license and setup versions plus the device setup state. It keeps the splash visible for at least
 * two seconds. If updatePending is set when the task finishes, nothing is opened and
 * onActivityResult decides what follows. A None result shows a network error dialog whose OK
 * button closes the activity.
 */
package com.obvovan.product.bsc.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;

import androidx.preference.PreferenceManager;

import b.b.a.d.a.a.a_2;
import b.b.a.d.a.a.b_2;
import b.b.a.d.a.a.c_2;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppRepository;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.model.DeviceInfo;
import com.obvovan.product.bsc.model.UserSettings;

import java.util.ArrayList;

/**
 * 初期起動画面.
 */
public class SplashActivity extends Activity {
	
	/** 画面遷移先。  */
	private static enum StartupDestination {
		License(LicenseActivity.class),
		Setting(InitialSettingActivity.class),
		DeviceSetting(DeviceSettingActivity.class),
		Main(MainActivity.class),
		/**
		 * None has no target class and serves only as the failure result; onPostExecute returns on
		 * it before createIntent is ever called.
		 */
		None(null);
		
		private final Class<?> targetActivity;
		
		private StartupDestination(Class<?> targetActivity) {
			this.targetActivity = targetActivity;
		}
		
		public Intent createIntent(Context context) {
			return new Intent(context, targetActivity);
		}
	}
	
	/** 起動時処理を行うタスク。  */
	private class StartupTask extends AsyncTask<Void, Void, StartupDestination> {
		
		@Override
		protected StartupDestination doInBackground(Void... params) {
			long startTime = System.currentTimeMillis();
			
			StartupDestination destination = StartupDestination.None;
			
			App app = (App) getApplication();
			AppRepository appRepository = app.getAppRepository();
			
			DeviceInfo deviceInfo = appRepository.fetchDeviceInfo();
			
			// Without device info the task returns None, which leads to the network error dialog.
			if (deviceInfo == null) {
				return destination;
			}
			
			appRepository.setDeviceInfo(deviceInfo);
			
			ArrayList<String> sendingServers = appRepository.fetchServerList(false);
			
			// fetchServerList is tried with false first and with true only on null; null from both
			// calls counts as a network failure.
			if (sendingServers == null) {
				// 取得できなかった場合は引数を変えて再度取得を行う.
				sendingServers = appRepository.fetchServerList(true);
			}
			
			if (sendingServers == null) {
				return destination;
			}
			
			// アップデートの必要をチェックする.
			UserSettings settings = appRepository.getUserSettings();
			
			if (settings != null) {
				UserSettings downloadedSettings = appRepository.downloadUserSettings(settings.getApplicationName(), settings.getId());
				
				// The stored nickname is copied onto the downloaded settings before saving. If the
				// download yields null, the stored settings are used unchanged for the decision
				// below.
				if (downloadedSettings != null) {
					downloadedSettings.setNickname(settings.getNickname());
					appRepository.saveUserSettings(downloadedSettings);
					settings = downloadedSettings;
				}
			}
			
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
			
			int licenseVersion = sharedPreferences.getInt("license_version", 0);
			int initialSettingVersion = sharedPreferences.getInt("initial_setting_version", 0);
			
			// Checks run in this order: license version at least 1, then initial setting version
			// at least InitialSettingActivity.SETTING_VERSION, then stored settings and device
			// setup. A missing preference reads as 0, so a first launch goes to License.
			if (licenseVersion < 1) {
				destination = StartupDestination.License;
				
			} else if (initialSettingVersion < InitialSettingActivity.SETTING_VERSION) {
				destination = StartupDestination.Setting;
				
			} else {
				if (settings == null || appRepository.isDeviceSettingCompleted() == false) {
					destination = StartupDestination.DeviceSetting;
				} else {
					destination = StartupDestination.Main;
				}
			}
			
			long endTime = System.currentTimeMillis();
			long diff = endTime - startTime;
			
			// Pads the run to two seconds: a run of 600 ms sleeps 1400 ms, while a run of 2500 ms
			// does not sleep. An interrupt only ends the wait early.
			if (diff < 2000L) {
				// 最低2秒は表示する.
				try {
					Thread.sleep(2000L - diff);
				} catch (InterruptedException e) {
				}
			}
			
			System.currentTimeMillis();
			
			return destination;
		}
		
		@Override
		protected void onPostExecute(StartupDestination destination) {
			super.onPostExecute(destination);
			
			if (StartupDestination.None.equals(destination)) {
				showNetworkErrorDialog();
				return;
			}
			
			// While updatePending is true the splash stays open with no navigation. Otherwise the
			// chosen screen opens with the init extra set to true and this activity finishes.
			if (!updatePending) {
				Intent intent = destination.createIntent(SplashActivity.this);
				intent.putExtra("init", true);
				startActivity(intent);
				finish();
			}
		}
	}
	
	/**
	 * Ties the flow started in startUpdateFlow to its result in onActivityResult.
	 */
	final int updateRequestCode = 12345;

	b_2 updateManager;

	/**
	 * Written by the update-check callbacks and by the cancel branch, and read when StartupTask
	 * finishes, so the value at that moment decides whether navigation happens.
	 */
	boolean updatePending;

	private void startUpdateIfAllowed(a_2 appUpdateInfo) {
		// The flow starts only when r() returns 2 and n(1) is true; any other info clears
		// updatePending.
		if (appUpdateInfo.r() == 2 && appUpdateInfo.n(1)) {
			// アップデートが可能な場合のみ起動する.
			updatePending = true;
			startUpdateFlow(appUpdateInfo);
		} else {
			updatePending = false;
		}
	}

	private void startUpdateFlow(a_2 appUpdateInfo){
		try {
			// A SendIntentException is printed and not rethrown.
			updateManager.b(appUpdateInfo, 1, this,
					updateRequestCode);
		} catch (IntentSender.SendIntentException e) {
			e.printStackTrace();
		}
	}

	private void resumeUpdateIfNeeded(a_2 appUpdateInfo) {
		// Restarts the flow only when r() returns 3; this is used after a RESULT_OK update result.
		if (appUpdateInfo.r() == 3) {
			startUpdateFlow(appUpdateInfo);
		}
	}

	private void startStartupTask() {
		new StartupTask().execute();
	}

	private void showNetworkErrorDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getText( R.string.network_error));
		builder.setMessage(getText(R.string.network_error_message));
		builder.setPositiveButton(getText(R.string.ok), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);

		AppRepository appRepository = ((App) getApplication()).getAppRepository();
		DeviceInfo deviceInfo = appRepository.getDeviceInfo();
		appRepository.setDeviceInfo(deviceInfo);

		// アップデート確認を行う.
		updateManager = c_2.a(this);
		updateManager.a().b(appUpdateInfo -> startUpdateIfAllowed(appUpdateInfo));
        // StartupTask starts without waiting for the update check; it reads updatePending only
        // when it finishes.
        new StartupTask().execute();
    }

	@Override
	protected void onResume() {
		// On every resume the update info is requested again, and a flow whose r() is 3 is started
		// again.
		super.onResume();
		//アップデートがリジュームなら再開する.
		updateManager
				.a()
				.b(appUpdateInfo -> resumeUpdateOnResume(appUpdateInfo));
	}

	private void resumeUpdateOnResume(a_2 appUpdateInfo) {
		if (appUpdateInfo.r() == 3) {
			startUpdateFlow(appUpdateInfo);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Check that the result was from the update activity.
		if (requestCode == updateRequestCode) {
			// RESULT_OK rechecks and restarts only a flow whose r() is 3. A cancel clears
			// updatePending and runs StartupTask again so the normal destination opens. Result
			// code 1 shows a retry dialog whose negative button only closes it.
			if (resultCode == RESULT_OK) {
				updateManager.a().b(appUpdateInfo -> resumeUpdateIfNeeded(appUpdateInfo));
			} else if (resultCode == RESULT_CANCELED) {
				updatePending = false;
				startStartupTask();
			} else if (resultCode == 1) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.update_failed_message).setPositiveButton(R.string.update_button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Retrying requests fresh update info and restarts the flow only when r()
						// returns 3.
						updateManager.a().b(appUpdateInfo -> retryUpdate(appUpdateInfo));
					}

					private void retryUpdate(a_2 appUpdateInfo) {
						if (appUpdateInfo.r() == 3) {
							startUpdateFlow(appUpdateInfo);
						}
					}
				}).setNegativeButton(R.string.not_update_button,null).create();
				builder.show();
			}
		}
	}
}
