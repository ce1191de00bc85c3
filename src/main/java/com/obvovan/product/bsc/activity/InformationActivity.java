/*
 * Shows the information screen by setting the layout and title, getting the shared AppRepository
 * from App, logging a screen view named "Information" through Firebase Analytics, and placing a
 * new InformationFragment into the information_content container; the home menu item closes the
 * activity.
 */
package com.obvovan.product.bsc.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppRepository;
import com.obvovan.product.bsc.BaseActivity;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.fragment.InformationFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * 情報画面。
 */
public class InformationActivity extends BaseActivity {
	
	private AppRepository appRepository;
	
	private FirebaseAnalytics analytics;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        D().s(true);
        this.setTitle(R.string.information);
        
        this.appRepository = ((App) getApplication()).getAppRepository();
        
        this.analytics = FirebaseAnalytics.getInstance(this);
		// This must run after appRepository and analytics are assigned above, since both are
		// passed in here.
		this.appRepository.logScreenView(this, analytics, "Information");
		
        FragmentTransaction transaction = t().l();
        transaction.n(R.id.information_content, InformationFragment.newInstance());
        transaction.g();
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The home (up) item finishes this activity and reports the event as handled; all other
		// items go to the base class.
		case android.R.id.home:
			this.finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
