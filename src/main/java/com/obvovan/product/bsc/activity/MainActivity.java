/*
 * Starts the app behind the AndroidX splash screen and hosts bottom navigation between search,
 * home and settings. On a fresh launch a pre-draw listener holds the first frame while
 * initializeApp runs on an IO thread. That method applies country and language, loads safety
 * domains, refreshes the stored model from the catalogue and may redirect to the license or
 * initial setting screen. Success sets ready, which releases the frame, and then queries Play for
 * an update, started as an immediate flow. Update results come back through onActivityResult with
 * updateRequestCode, and onResume reopens an update that is still in progress.
 */
package com.obvovan.product.bsc.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.app.ActivityCompat;
import androidx.preference.PreferenceManager;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppCore;
import com.obvovan.product.bsc.BrotherActivity;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.databinding.ActivityMainBinding;
import com.obvovan.product.bsc.model.CountryAndLanguage;
import com.obvovan.product.bsc.model.Model;
import com.obvovan.product.bsc.utils.Utils;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.core.splashscreen.SplashScreen;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.ActivityResult;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class MainActivity extends BrotherActivity {
	private ActivityMainBinding binding;
	/**
	 * Created in checkForUpdate and null until then, which onResume checks for.
	 */
	AppUpdateManager updateManager;
	private final String fragmentKey = "curent_fragment";
	/**
	 * Request code passed to startUpdateFlowForResult and matched in onActivityResult.
	 */
	final int updateRequestCode = 12345;
	private int currentFragment;
	private static final String TAG = MainActivity.class.getSimpleName();
	private CountryAndLanguage countryAndLanguage;
	NavController navController;
	AppBarConfiguration navigationConfig;
	/**
	 * Gates the splash pre-draw hold in onCreate. It is set on the main thread once initializeApp
	 * succeeds.
	 */
	boolean ready = false;
	boolean updatePending;

	/**
	 * Asks Play for update info. A failure is only logged. Success goes to handleUpdateInfo, which
	 * may start the immediate flow.
	 */
	private void checkForUpdate() {
		updateManager = AppUpdateManagerFactory.create(this);
		// Check if update is available
		Task<AppUpdateInfo> t = updateManager.getAppUpdateInfo();
		t.addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception ex) {
				Log.e("Error", "★oops I am HERE in failure " + ex);
			}
		});
		t.addOnSuccessListener(this::handleUpdateInfo);
	}

	private void startAppChecks() {
		// initializeApp runs on an IO thread and its result is delivered on the main thread.
		// Success releases the splash hold and then checks for an update. An error shows the
		// network dialog, whose OK button finishes the activity.
		Single.create(this::initializeApp)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new DisposableSingleObserver<Boolean>() {
					@Override
					public void onError(Throwable e) {
						showNetworkErrorDialog();
					}

					@Override
					public void onSuccess(Boolean aBoolean) {
						Log.i(TAG, "★isReady2");
						ready = true;
						checkForUpdate();
					}
				});
	}

	/**
	 * updatePending becomes true only when an update is available and the immediate type is
	 * allowed. In that case the full-screen immediate flow starts right away.
	 */
	private void handleUpdateInfo(AppUpdateInfo info) {
		// Checks that the platform will allow the specified type of update.
		if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
			updatePending = true;
			//UPDATE AVAILABLE
			// Request the update.
			startUpdateFlow(info);
		} else
			updatePending = false;
	}

	/**
	 * Runs off the main thread. After preparing the core's data it decides whether to leave for
	 * the license or initial setting screen. It emits true in every branch, including after it has
	 * started another screen and finished.
	 */
	private void initializeApp(SingleEmitter<Boolean> emitter) {
		Log.i(TAG, "★isReady1");
		App app = (App) getApplication();
		AppCore appCore = app.getAppCore();

		appCore.applyCountryLanguage(appCore.getPreferenceCountryAndLanguageDisabledCache());

		// When the call with false returns null, the call is repeated with true.
		if (appCore.getSafetyDomains(false) == null) {
			appCore.getSafetyDomains(true);
		}

		//検索モデルをセット(現在のモデルがあれば更新)
		Model preferenceModel = appCore.getPreferenceModel();
		if (preferenceModel != null) {
			Model model = appCore.findModel(preferenceModel.getPath(), preferenceModel.getId());
			// The catalogue entry replaces the stored model, but it keeps the IP and status level
			// saved with the stored model, so an address entered by the user survives the refresh.
			if (model != null) {
				String ip = preferenceModel.getIp();
				model.setIp(ip);
				model.setShowStatusMenu(preferenceModel.getShowStatusMenu());
				appCore.setPreferenceModel(model);
			}
		}
		//Check license and user guide
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		//ライセンスバージョン確認
		int licenseVersion = prefs.getInt("license_version", 0);
		//設定バージョン確認
		int settingVersion = prefs.getInt("initial_setting_version", 0);
		Intent intent;
		// The license check comes before the setting check. With license_version 0 the license
		// screen opens even if the setting version is also behind. With license_version 1, the
		// value LicenseActivity writes, the setting version is checked next.
		if (licenseVersion < 1) {
			//ライセンス画面表示
			intent = new Intent(this, LicenseActivity.class);
			intent.putExtra("init", true);
			startActivity(intent);
			finish();
		} else if (settingVersion < InitialSettingActivity.settingVersion) {
			//Settingアップデート画面表示
			intent = new Intent(this, InitialSettingActivity.class);
			intent.putExtra("init", true);
			startActivity(intent);
			finish();
		}
		emitter.onSuccess(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK queries the update state again. RESULT_CANCELED clears updatePending. A failed
		// update offers a retry dialog. Any other code is ignored.
		if (requestCode == updateRequestCode) {
			if (resultCode == RESULT_OK) {
				updateManager.getAppUpdateInfo().addOnSuccessListener(availability -> onUpdateDownloadedResult(availability));
			} else if (resultCode == RESULT_CANCELED) {
				updatePending = false;
				onUpdateCanceled();
			} else if (resultCode == ActivityResult.RESULT_IN_APP_UPDATE_FAILED) {
				// After a failed update, the retry button queries again and restarts the immediate
				// flow only when the update is still in progress. The negative button just
				// dismisses the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				AlertDialog dialog = builder.setMessage(R.string.update_failed_message)
						.setPositiveButton(R.string.update_button, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// User clicked OK button

								updateManager.getAppUpdateInfo().addOnSuccessListener(availability -> {
									if (availability.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
										startUpdateFlow(availability);
									}
								});
							}
						})
						.setNegativeButton(R.string.not_update_button, null)
						.create();
				dialog.show();
			}


		}

	}

	/**
	 * Starts the immediate flow with updateRequestCode, so its outcome comes back to
	 * onActivityResult. A SendIntentException is only printed.
	 */
	private void startUpdateFlow(AppUpdateInfo downloaded) {
		try {
			updateManager.startUpdateFlowForResult(downloaded, AppUpdateType.IMMEDIATE, this, updateRequestCode);
		} catch (IntentSender.SendIntentException e) {
			e.printStackTrace();
		}
	}

	private void onUpdateCanceled() {

	}

	/**
	 * Called from onResume. When an update the app started is still in progress, the immediate
	 * flow is shown again.
	 */
	private void resumeUpdateIfDownloaded(AppUpdateInfo availability) {
		if (availability.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
			startUpdateFlow(availability);
		}
	}

	private void onUpdateDownloadedResult(AppUpdateInfo availability) {
		if (availability.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
			startUpdateFlow(availability);
		}
	}

	/**
	 * With no stored model, the search tab opens and the model menu flag is cleared. With a stored
	 * model, home opens with homeEnabled 1 and the flag is set.
	 */
	private void setupHomeNavigation(Model preferenceModel, AppCore core) {

		if (preferenceModel == null) {
			core.setPreferenceModelMenu(false);
			navController.navigate(R.id.navigation_prod_search);
		} else {
			//Navigate to home
			Bundle bundle = new Bundle();
			bundle.putInt("homeEnabled", 1);
			core.setPreferenceModelMenu(true);
			navController.navigate(R.id.navigation_prod_home, bundle);
		}
	}

	/**
	 * Replaces NavigationUI's default item handling. Home receives homeEnabled from the flag that
	 * setupHomeNavigation stored. An unknown id navigates nowhere, but returning true still marks
	 * the tapped item as selected.
	 */
	private boolean onNavigationItemSelected(AppCore core, MenuItem menuItem) {
		if (menuItem.getItemId() == R.id.navigation_prod_home) {
			Bundle bundle = new Bundle();
			bundle.putInt("homeEnabled", core.getPreferenceModelMenu());
			navController.navigate(R.id.navigation_prod_home, bundle);
		} else if (menuItem.getItemId() == R.id.navigation_prod_search) {
			navController.navigate(R.id.navigation_prod_search);
		} else if (menuItem.getItemId() == R.id.navigation_settings) {
			navController.navigate(R.id.navigation_settings);
		}
		return true;
	}

	public MainActivity() {
		ready = false;
	}

	public void mainActivityOnClick(View view) {
		if (view.getId() == R.id.btn_more) {
			String url = "https://play.google.com/store/apps/developer?id=Example+Developer";
			Uri uri = Uri.parse(url);
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
	}

	@Override
	public void onBackPressed() {
		// Back sends the whole task to the background instead of finishing the activity.
		moveTaskToBack(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Check Network is available
		if (!Utils.isNetworkAvailable(this)) {
			// The network check runs before anything else. With no network the dialog appears, but
			// startup still continues below.
			showNetworkErrorDialog();
		}
		// AndroidX requires installSplashScreen to run before super.onCreate.
		SplashScreen.installSplashScreen(this);
		super.onCreate(savedInstanceState);


		binding = ActivityMainBinding.inflate(getLayoutInflater());
		View view = binding.getRoot();
		setContentView(view);
		//Set the toolbar
		MaterialToolbar mToolbarBar = findViewById(R.id.mt_toolbar);
		if (mToolbarBar != null) {
			setSupportActionBar(mToolbarBar);
		}
		//get the app core
		App app = (App) getApplication();
		AppCore appCore = app.getAppCore();
		//Get the model
		Model preferenceModel = appCore.getPreferenceModel();
		//Get the country and language
		countryAndLanguage = appCore.getPreferenceCountryAndLanguage();
		if (navigationConfig == null) {
			// These three destinations are top level, so the toolbar shows no up arrow on them.
			navigationConfig = new AppBarConfiguration.Builder(
					R.id.navigation_prod_search,
					R.id.navigation_prod_home,
					R.id.navigation_settings)
					.build();
		}
		//Navigation
		navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_home);
		NavigationUI.setupActionBarWithNavController(this, navController, navigationConfig);
		// setupWithNavController wires the bar first. The item listener set right after replaces
		// its default one, so taps go through onNavigationItemSelected.
		NavigationUI.setupWithNavController(binding.bottomNav, navController);
		//Set on navigation listener
		binding.bottomNav.setOnItemSelectedListener(menuItem -> onNavigationItemSelected(appCore, menuItem));
		//Get the current fragment
		if (savedInstanceState != null) {
			// On recreation only the saved fragment id is restored, defaulting to the nav host id.
			// The startup checks and the splash hold run only on a fresh launch.
			currentFragment = savedInstanceState.getInt(fragmentKey, R.id.nav_host_fragment_activity_home);
		} else {
			//Async
			final View content = findViewById(android.R.id.content);
			// Returning false from onPreDraw cancels the frame, which keeps the splash screen up
			// until ready turns true. The listener then removes itself.
			content.getViewTreeObserver().addOnPreDrawListener(
					new ViewTreeObserver.OnPreDrawListener() {

						@Override
						public boolean onPreDraw() {
							if (ready) {
								// Check whether the initial data is ready.
								// Remove the listener so the preDraw callback is only
								// fired once.
								content.getViewTreeObserver().removeOnPreDrawListener(this);
								return true;
							} else {
								// The content is not ready; suspend.
								return false;
							}
						}
					});
			// startAppChecks only subscribes and returns, so setupHomeNavigation runs on the main
			// thread without waiting for initializeApp to finish.
			Completable.fromAction(() -> startAppChecks()) // calling startAppChecks() function that checks whether there is a new update
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(() -> setupHomeNavigation(preferenceModel, appCore)); //setting up home navigation
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Request code 1 is the camera request. A grant opens the barcode screen and returns,
		// skipping the code below. A denial, or any other request code, marks the camera
		// permission as checked.
		switch (requestCode) {
			// camera permission request
			case 1: {
				for (int i = 0; i < permissions.length; i++) {
					String permission = permissions[i];

					switch (permission) {
						case android.Manifest.permission.CAMERA:
							if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
								// granted
								Intent intent = new Intent(this, BarcodeActivity.class);
								startActivity(intent);
								return;
							}
							break;
					}
				}
			}
		}

		// Set camera permission checked
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("camera_permission_checked", true);
		editor.apply();

		// reStart activity
		if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)) {
			Intent intent = getIntent();
			overridePendingTransition(0, 0);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			finish();
			overridePendingTransition(0, 0);
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Null until checkForUpdate has run, so a resume before the first check does nothing.
		if (updateManager != null) {
			updateManager.getAppUpdateInfo()
					.addOnSuccessListener(info -> resumeUpdateIfDownloaded(info));
		}
	}

	private void showNetworkErrorDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getText(R.string.network_error));
		builder.setMessage(getText(R.string.network_error_message));
		builder.setPositiveButton(getText(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(fragmentKey, currentFragment);
	}
}
