/*
 * Shows the model's name above a two-row list, troubleshooting and error messages, and opens the
 * chosen page in an external app through an ACTION_VIEW intent. Before opening, openItem fills
 * placeholders in the stored URL via Utils.replacePlaceholders and logs a "WebView" screen event.
 * openItem picks the URL by comparing the row name with the troubleshooting string rather than
 * reading it from the row.
 */
package com.obvovan.product.bsc.activity;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.divider.MaterialDividerItemDecoration;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppCore;
import com.obvovan.product.bsc.BrotherActivity;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.adapter.BasicListAdapter;
import com.obvovan.product.bsc.model.CountryAndLanguage;
import com.obvovan.product.bsc.model.Model;
import com.obvovan.product.bsc.utils.SimpleItem;
import com.obvovan.product.bsc.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class TroubleshootingActivity extends BrotherActivity  {

    private Model preferenceModel;
    private CountryAndLanguage preferenceCountryAndLanguage;
    private AppCore appCore;
    private FirebaseAnalytics analytics;

    /**
     * Always yields two enabled rows with the CustomMenu type; their URLs are the FAQ and error
     * message links from CountryAndLanguage, so preferenceCountryAndLanguage must be loaded first.
     */
    private ArrayList<SimpleItem> buildItems() {
        ArrayList<SimpleItem> items = new ArrayList<SimpleItem>();

        SimpleItem consumableAuthItem = new SimpleItem(
                getString(R.string.trouble_shooting),
                preferenceCountryAndLanguage.getFaq(),
                true,
                Utils.WebViewType.CustomMenu
        );
        items.add(consumableAuthItem);

        SimpleItem consumableInstallItem = new SimpleItem(
                getString(R.string.error_message),
                preferenceCountryAndLanguage.getErrorMessage(),
                true,
                Utils.WebViewType.CustomMenu
        );
        items.add(consumableInstallItem);

        return items;
    }

    /**
     * Builds the list the same way as the setup screen: a vertical layout, a themed divider
     * falling back to black, and an adapter whose click goes to openItem after the base handling.
     */
    private void showItems(ArrayList<SimpleItem> items) {
        RecyclerView itemList = findViewById(R.id.act_consumables_list);
        MaterialDividerItemDecoration dividerItemDecoration = new MaterialDividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDividerColor(MaterialColors.getColor(this, R.attr.mainBorderColor, Color.BLACK));

        BasicListAdapter adapter = new BasicListAdapter(this, items) {
            @Override
            protected void onItemClick(SimpleItem item) {
                super.onItemClick(item);

                openItem(item);
            }
        };
        itemList.setAdapter(adapter);
        itemList.setLayoutManager(new LinearLayoutManager(this));

        itemList.addItemDecoration(dividerItemDecoration);
    }

    public void openItem(SimpleItem item) {
        Uri url;
        // Matching by display name: the troubleshooting row gets the FAQ link, and every other
        // name, including the error message row, gets the error message link.
        if (item.getName().equals(getString(R.string.trouble_shooting))) {
            url = Uri.parse(Utils.replacePlaceholders(preferenceCountryAndLanguage.getFaq(), appCore.getPreferenceCountryAndLanguage(), appCore.getPreferenceModel()));
            // The logged type names FaqAndTroubleshooting and ErrorMessage differ from the
            // CustomMenu type stored on the rows.
            appCore.logScreenEvent(this, analytics,"WebView " + Utils.WebViewType.FaqAndTroubleshooting);
        } else {
            url = Uri.parse(Utils.replacePlaceholders(preferenceCountryAndLanguage.getErrorMessage(), appCore.getPreferenceCountryAndLanguage(), appCore.getPreferenceModel()));
            appCore.logScreenEvent(this, analytics,"WebView " + Utils.WebViewType.ErrorMessage);
        }
        // An implicit view intent, so the page opens in whatever app handles the URL rather than
        // in this app's web view.
        Intent intent = new Intent(Intent.ACTION_VIEW, url);

        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        analytics = FirebaseAnalytics.getInstance(this);
        appCore = ((App) this.getApplication()).getAppCore();
        preferenceModel = appCore.getPreferenceModel();
        // These fields are set before the content view and list are built, because buildItems and
        // openItem read them.
        preferenceCountryAndLanguage = appCore.getPreferenceCountryAndLanguage();

        setContentView(R.layout.activity_consumables);

        // set device name
        ((TextView)findViewById(R.id.act_consumables_device_name)).setText(preferenceModel.getName());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.trouble_shooting));

        showItems(buildItems());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }
}
