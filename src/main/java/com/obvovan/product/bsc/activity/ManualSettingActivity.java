/*
 * Lets the user type a printer IP address, look it up and connect to the matching model. The
 * field's input filter shapes the text as an IPv4 address and enables the search button only for a
 * valid one. A search, started by the button or by Enter, runs a background lookup. Its result
 * reaches resultRunnable through the handler, which shows the found device or a not-found message.
 * The connect menu item is enabled only while a device is shown, and choosing it stores the model
 * and opens the main screen.
 */
package com.obvovan.product.bsc.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppCore;
import com.obvovan.product.bsc.BrotherActivity;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.model.Model;
import com.obvovan.product.bsc.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import discovery.DeviceSet;
import listener.DiscoveryListener;
import scanner.NetworkScanner;

public class ManualSettingActivity extends BrotherActivity
		implements InputFilter, View.OnClickListener, View.OnKeyListener {

	/**
	 * Tracks whether the field text, as last accepted by the filter, is a valid address.
	 * searchByIp does nothing while this is false.
	 */
	private boolean ipValid = false;
	private Button searchButton;
	/**
	 * Lookup result. Null means the device was not found or the search was cancelled.
	 */
	private Model foundModel;
	private Menu optionsMenu;
	private AppCore appCore;
	private SearchListener searchListener;
	private EditText ipAddressField;
	private AsyncTask<String, Void, Model> lookupTask;
	private final ArrayList<Model> models = new ArrayList<Model>();
	private NetworkScanner searchController;
	/**
	 * Created on the thread that constructs the activity, so posted runnables run on that thread's
	 * looper.
	 */
	private final Handler handler = new Handler();
	private FirebaseAnalytics mFirebaseAnalytics;

	private final Runnable resultRunnable = new Runnable() {
		public void run() {
			handler.removeCallbacks(resultRunnable);

			// A found model shows the device and enables connect. Otherwise the not-found view
			// appears and any running scanner is detached, stopped and cleared.
			if (foundModel != null) {
				showFoundDevice();
			} else {
				showDeviceNotFound();

				if (searchController != null) {
					searchController.removeListener(searchListener);
					searchController.stop();
					searchController = null;
				}
			}
		}
	};
	private boolean isValidIpAddress(String address) {
		Pattern pattern = java.util.regex.Pattern.compile("^([0-9]{1,3})[.]([0-9]{1,3})[.]([0-9]{1,3})[.]([0-9]{1,3})$");
		Matcher matcher = pattern.matcher(address);
		if (matcher.find()) {
			for (int i = 1; i <= matcher.groupCount(); i++) {
				int ip = Integer.parseInt(matcher.group(i));
				if (ip > 255) return false;
			}
			return  true;
		}
		return false;
	}

	/**
	 * Makes the model the stored preference, calls markFilePathGot, clears the WebView cache and
	 * opens the main screen. This activity stays on the stack.
	 */
	private void connectToModel(Model model) {
		App app = (App) getApplication();
		AppCore appCore = app.getAppCore();

		appCore.setPreferenceModel(model);
		appCore.markFilePathGot();

		Utils.clearWebViewCache(this);

		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
	}

	private void searchByIp(View v) {
		if (!ipValid) {
			return;
		}

		EditText ipaddrText = findViewById(R.id.ms_txt_ip_address);
		// Hides the keyboard before searching, using the window token of the view that triggered
		// the search.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		String ipAddress = ipaddrText.getText().toString();
		searchDevice(ipAddress);
	}

	private void showFoundDevice() {
		findViewById(R.id.ms_main_view).setVisibility(View.VISIBLE);
		findViewById(R.id.ms_lbl_device_name).setVisibility(View.VISIBLE);
		findViewById(R.id.ms_lbl_found_device_ip_address).setVisibility(View.VISIBLE);

		findViewById(R.id.ms_lbl_not_found_device).setVisibility(View.GONE);
		findViewById(R.id.ms_lbl_not_found_device_message).setVisibility(View.GONE);
		findViewById(R.id.frag_ms_search).setVisibility(View.GONE);

		TextView deviceName = findViewById(R.id.ms_lbl_device_name);
		deviceName.setText(foundModel.getName());

		TextView ipAddress = findViewById(R.id.ms_lbl_found_device_ip_address);
		ipAddress.setText(foundModel.getIp());

		optionsMenu.findItem(R.id.action_connection).setEnabled(true);
	}

	private void showDeviceNotFound() {
		findViewById(R.id.ms_main_view).setVisibility(View.VISIBLE);
		findViewById(R.id.ms_lbl_not_found_device).setVisibility(View.VISIBLE);

		findViewById(R.id.ms_lbl_device_name).setVisibility(View.GONE);
		findViewById(R.id.ms_lbl_found_device_ip_address).setVisibility(View.GONE);
		findViewById(R.id.ms_lbl_not_found_device_message).setVisibility(View.VISIBLE);
		findViewById(R.id.frag_ms_search).setVisibility(View.GONE);

		String msg = getString(R.string.device_not_found_message);
		TextView msgLabel = findViewById(R.id.ms_lbl_not_found_device_message);
		msgLabel.setText(Utils.toSpanned(msg));

		optionsMenu.findItem(R.id.action_connection).setEnabled(false);
	}

	/**
	 * Only the searching fragment is visible while a lookup runs. showFoundDevice or
	 * showDeviceNotFound hides it again.
	 */
	private void showSearching() {
		findViewById(R.id.frag_ms_search).setVisibility(View.VISIBLE);
		findViewById(R.id.ms_main_view).setVisibility(View.GONE);
	}

	/**
	 * Each call replaces lookupTask with a new AsyncTask, and only the latest one can be cancelled
	 * from onClick.
	 */
	private void searchDevice(final String ipAddress) {
		showSearching();
		final App app = (App) getApplication();

		lookupTask = new AsyncTask<String, Void, Model>() {
			@Override
			protected Model doInBackground(String... ip) {

				// A hit takes the typed address as its IP and that printer's status level.
				Model model = app.getAppCore().findModelByPrinterName(ip[0]);
				if (model != null) {
					model.setIp(ip[0]);
					model.setShowStatusMenu(app.getAppCore().getPrinterType(ip[0]));
				}

				return model;
			}

			@Override
			protected void onPostExecute(Model result) {
				// foundModel is written here on the main thread, so a cancelled lookup, which
				// never gets here, can't overwrite the cleared result. Posting through the handler
				// lets resultRunnable drop duplicate posts from the cancel path.
				foundModel = result;
				handler.post(resultRunnable);
				super.onPostExecute(result);
			}
		};

		lookupTask.execute(ipAddress);
	}

	private void goBack() {
		// Pops the fragment back stack first. Back leaves the activity only when that stack is
		// empty.
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			getFragmentManager().popBackStack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
							   int dend) {
		// Builds the text as it would look after the edit. It returns "" to reject the edit, or
		// returns the source, possibly with a dot put in front, to accept it. A rejected edit
		// returns before ipValid is touched, so ipValid keeps its value for the unchanged text.
		String destTxt = dest.toString();
		String sourceTxt = source.toString();

		//入力可能文字に制御
		if (sourceTxt.matches("[^0-9.]$")) {
			if (!sourceTxt.equals("")) {
				return "";
			}
		}
		String insertStr = source.toString();
		StringBuilder builder = new StringBuilder();
		builder.append(destTxt);
		// An empty source is a deletion, so the range is removed. Otherwise the source is inserted
		// at dstart.
		if (insertStr.equals("")) {
			builder.delete(dstart, dend);
		} else {
			builder.insert(dstart, insertStr);
		}
		destTxt = builder.toString();

		if (destTxt.matches("^[.].{0,}$")) {
			//先頭がドットか
			return "";
		} else if (destTxt.matches("^.{0,}[.]{2,}$")) {
			//ドット二つ以上に続くか
			return "";
		} else if (destTxt.matches("^.{0,}[.].{0,}[.].{0,}[.].{0,}[.].{0,}$")) {
			//ドットが四つ以上あるか
			return "";
		} else if (destTxt.matches("^[0-9]{4,}[.].{0,}[.].{0,}[.].{0,}$")) {
			//１ブロック目が4桁以上か
			return "";
		} else if (destTxt.matches("^.{0,}[.][0-9]{4,}[.].{0,}[.].{0,}$")) {
			//２ブロック目が4桁以上か
			return "";
		} else if (destTxt.matches("^.{0,}[.].{0,}[.][0-9]{4,}[.].{0,}$")) {
			//３ブロック目が4桁以上か
			return "";
		} else if (destTxt.matches("^.{0,}[.].{0,}[.].{0,}[.][0-9]{4,}$")) {
			//４ブロック目が4桁以上か
			return "";
		} else if (!sourceTxt.equals(".")) {
			// A fourth digit in the last block gets a dot placed before it: "192" plus "1" becomes
			// ".1", so the field shows "192.1". The rebuild puts the dotted source where the edit
			// is made.
			if (destTxt.matches("^.{0,}[0-9]{4,}$")) {
				//4桁目の数字が入力された場合は先頭にドットを補完
				source = "." + source;
				builder = new StringBuilder();
				builder.append(dest.toString());
				builder.replace(dstart, dend, source.toString());
				destTxt = builder.toString();
			}
		}

		if (isValidIpAddress(destTxt)) {
			searchButton.setEnabled(true);
			ipValid = true;
		} else {
			searchButton.setEnabled(false);
			ipValid = false;
		}
		return source;
	}

	@Override
	public void onClick(View v) {
		// Cancel clears the result and cancels the lookup without interrupting it. It then posts
		// resultRunnable so the not-found view appears right away.
		if(v.getId() == R.id.ms_btn_cancel) {
			foundModel = null;
			if (lookupTask != null) {
				lookupTask.cancel(false);
				lookupTask = null;
			}
			handler.post(resultRunnable);
		} else if (v.getId() == R.id.ms_btn_search_ip) {
			searchByIp(v);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fbw_manual_setting);
		setTitle(R.string.find_by_manual);

		getSupportActionBar().setDisplayShowHomeEnabled(false);

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		App app = (App) getApplication();
		appCore = app.getAppCore();

		Intent intent = getIntent();
		boolean isInitSetting = intent.getBooleanExtra("init", false);
		// Outside the initial setup flow the up arrow is shown, and onOptionsItemSelected handles
		// it as back.
		if (!isInitSetting) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		EditText ipAddress = findViewById(R.id.ms_txt_ip_address);
		ipAddress.setFilters(new InputFilter[] { this });

		searchButton = findViewById(R.id.ms_btn_search_ip);
		searchButton.setOnClickListener(this);

		View cancel = findViewById(R.id.ms_btn_cancel);
		cancel.setOnClickListener(this);

		ipAddressField = findViewById(R.id.ms_txt_ip_address);
		ipAddressField.setOnKeyListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.connection, menu);
		optionsMenu = menu;

		// Connect starts disabled until a device has been found.
		menu.findItem(R.id.action_connection).setEnabled(false);
		return true;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		//Enterキーが押された場合
		if(event.getAction()== KeyEvent.ACTION_DOWN)
		{
			// Only an Enter key-down is consumed to start a search. Other keys and the key-up pass
			// through.
			if(keyCode==KeyEvent.KEYCODE_ENTER)
			{
				searchByIp(v);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			goBack();
			return true;
		} else if (itemId == R.id.action_connection) {
			// With no found model, the connect item falls through to the default handling.
			if (foundModel != null) {
				connectToModel(foundModel);
			}
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Discovery callback that ignores found devices.
	 */
	private class SearchListener implements DiscoveryListener {
		@Override
		public void onDeviceFound(DeviceSet deviceSet) {
		}
	}
}
