/*
 * Lists the user's custom menu entries and opens the tapped one through an ACTION_VIEW intent.
 * onCreate reads the UserSettings held by AppRepository and builds one list item per custom menu
 * entry. A tap stores its position in selectedIndex and starts SettingsRefreshTask. That task
 * downloads the settings list and copies the first entry's fields into the shared settings object.
 * Back on the UI thread, openSelectedLink looks up selectedIndex in the refreshed menu list, so
 * the index must be set before the task runs.
 */
package com.obvovan.product.bsc.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppRepository;
import com.obvovan.product.bsc.BaseActivity;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.model.DeviceInfo;
import com.obvovan.product.bsc.model.UserSettings;
import com.obvovan.product.bsc.utils.LinkItem;
import com.obvovan.product.bsc.utils.LinkListAdapter;
import com.obvovan.product.bsc.utils.UrlUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * リンク集画面。
 */
public class LinkListActivity extends BaseActivity implements OnItemClickListener {

	private AppRepository appRepository;
	
	private UserSettings settings;
	private DeviceInfo deviceInfo;
	
	private int selectedIndex;
	
	private FirebaseAnalytics analytics;
	
	/**
	 * Items keep the order of getCustomMenus(), so a list position equals an index into that list,
	 * which openSelectedLink relies on.
	 */
	private ArrayList<LinkItem> createLinkItems() {
		ArrayList<LinkItem> result = new ArrayList<>();
		for (UserSettings.CustomMenuEntry entry: this.settings.getCustomMenus()) {
			result.add(new LinkItem(entry.getName(), entry.getUrl(), true, UrlUtils.LinkCategory.CustomMenu));
		}
		return result;
	}
	
	private class SettingsRefreshTask extends AsyncTask<Void, Void, UserSettings> {
		
		@Override
		protected UserSettings doInBackground(Void... params) {
			System.currentTimeMillis();
			
			ArrayList<UserSettings> list = appRepository.downloadUserSettingsList(settings.getApplicationName(), settings.getId());
			
			UserSettings result = new UserSettings();

			// 先頭の要素だけを反映する.
			for (UserSettings item: list) {
				// Only the first downloaded entry is ever examined. If its id differs from the
				// stored one, the task returns null without changing or saving the local settings.
				// An empty list leaves the settings untouched and returns the empty result object.
				if (item.getId() != settings.getId()) {
					return null;
				}
				
				// The application name is read before the copy and written back after it, so the
				// refresh leaves the stored name as it was; the nickname is not touched either.
				String applicationName = settings.getApplicationName();
				
				settings.setVersion(item.getVersion());
				settings.setHomeUrl(item.getHomeUrl());
				settings.setTitle(item.getTitle());
				settings.setManualUrl(item.getManualUrl());
				settings.setSupportUrl(item.getSupportUrl());
				settings.setSubtitle(item.getSubtitle());
				settings.setFaqUrl(item.getFaqUrl());
				settings.setCustomMenus(item.getCustomMenus());
				settings.setApplicationName(applicationName);
				
				// The refreshed shared object is saved before the loop exits, so openSelectedLink
				// sees the downloaded menu list.
				appRepository.saveUserSettings(settings);
				
				break;
			}
			
			return result;
		}
		
		@Override
		protected void onPostExecute(UserSettings result) {
			// This runs whether the refresh copied, skipped or found nothing, and the returned
			// value is not read, so the link opens from whatever settings are now held.
			openSelectedLink();
		}
	};
	
	private void openSelectedLink() {
		// The refresh may shorten the menu list, so an index taken from the old list may now be
		// out of range. For example, tapping position 3 when only 3 entries remain returns here
		// and opens nothing.
		if (this.selectedIndex >= this.settings.getCustomMenus().size()) {
			return;
		}
		
		UserSettings.CustomMenuEntry entry = this.settings.getCustomMenus().get(this.selectedIndex);
		
		// The entry's URL goes through UrlUtils.buildUrl with the repository's current device info
		// and settings before it is parsed.
		Uri uri = Uri.parse(UrlUtils.buildUrl(entry.getUrl(), this.appRepository.getDeviceInfo(), this.appRepository.getUserSettings()));
		
		this.appRepository.logEvent(this, this.analytics, "CustomMenuMore", entry.getName());
		
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		
		startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.analytics = FirebaseAnalytics.getInstance(this);
        
        setContentView(R.layout.activity_link_list);
        
    	D().s(true);
    	
    	this.appRepository = ((App)this.getApplication()).getAppRepository();
    	this.settings = this.appRepository.getUserSettings();
    	this.deviceInfo = this.appRepository.getDeviceInfo();
    	
    	this.setTitle("");
    	
    	LinkListAdapter adapter = new LinkListAdapter(this, this.createLinkItems());
    	
    	ListView linkListView = (ListView)this.findViewById(R.id.act_link_list);
    	linkListView.setAdapter(adapter);
    	linkListView.setOnItemClickListener(this);
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	this.selectedIndex = position;
    	new SettingsRefreshTask().execute();
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				this.finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
