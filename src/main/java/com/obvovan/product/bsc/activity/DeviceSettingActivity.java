package com.obvovan.product.bsc.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.obvovan.product.bsc.BrotherActivity;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.device_setting.FindByListFragment;
import com.obvovan.product.bsc.device_setting.FindByWifiFragment;
import com.obvovan.product.bsc.utils.SearchType;

/**
 * Choosing the machine: the "searchType" extra NETWORK shows the network search, anything else
 * the model list from its root. The "init" extra marks the first setup, which has no way back.
 */
public class DeviceSettingActivity extends BrotherActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_setting);
        getSupportActionBar().setDisplayHomeAsUpEnabled(!getIntent().getBooleanExtra("init", false));
        if (savedInstanceState == null) {
            boolean network = getIntent().getSerializableExtra("searchType") == SearchType.NETWORK;
            setTitle(network ? R.string.find_by_wifi : R.string.find_by_list);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.device_setting_content, network ? FindByWifiFragment.newInstance() : FindByListFragment.newRootInstance())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
