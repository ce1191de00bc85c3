/*
 * Lists the current model's setup or basic video links in a divided RecyclerView and opens a
 * tapped, enabled row in the app's web view through Utils.openWebView. Model flags such as
 * getSetupvideo are strings where "1" means on, and each row's URL comes from CountryAndLanguage.
 * The model's appmode picks which of the two builders runs. Both builders read the preference
 * fields, so onCreate loads those fields before building.
 */
package com.obvovan.product.bsc.activity;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.divider.MaterialDividerItemDecoration;
import android.graphics.Color;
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

public class SetupActivity extends BrotherActivity {

    private RecyclerView itemList;
    private AppCore appCore;
    private Model preferenceModel;
    private CountryAndLanguage preferenceCountryAndLanguage;
    private FirebaseAnalytics analytics;


    /**
     * Rows built with enabled false are ignored here; only the setup builder can produce those,
     * since basic rows are always enabled. The row's name becomes the web view title, and its web
     * view type goes along with the URL.
     */
    public void onItemClicked(SimpleItem item) {
        if (!item.isEnabled()) {
            return;
        }

        Utils.openWebView(this, item.getName(), item.getUrl(), preferenceModel, true, item.getWebViewType());
    }


    /**
     * Always returns two rows, setup video then quick setup guide; the flags only decide whether
     * each row is enabled, so a disabled row still appears but does nothing on tap. "1".equals
     * tolerates a null flag, which counts as off.
     */
    private ArrayList<SimpleItem> buildSetupItems() {
        ArrayList<SimpleItem> items = new ArrayList<SimpleItem>();

        boolean isSetupVideoEnabled = "1".equals(preferenceModel.getSetupvideo());
        SimpleItem setupItem = new SimpleItem(
                getString(R.string.setup_setupvideo),
                preferenceCountryAndLanguage.getSetupvideo(),
                isSetupVideoEnabled,
                Utils.WebViewType.SetupVideo
        );
        items.add(setupItem);

        boolean isQuickSetupGuideEnabled = "1".equals(preferenceModel.getQuicksetupvideo());
        SimpleItem setupItem2 = new SimpleItem(
                getString(R.string.setup_quicksetupguide),
                preferenceCountryAndLanguage.getQuicksetupvideo(),
                isQuickSetupGuideEnabled,
                Utils.WebViewType.QuickSetupGuide
        );
        items.add(setupItem2);

        return items;
    }

    /**
     * Unlike the setup list, a row is only added when its flag is "1", so the list holds zero, one
     * or two rows; for example basicvideo "1" and advancedvideo "0" gives just the basic row.
     */
    private ArrayList<SimpleItem> buildBasicItems() {
        ArrayList<SimpleItem> items = new ArrayList<SimpleItem>();

        if ("1".equals(preferenceModel.getBasicvideo())) {
            SimpleItem item = new SimpleItem(
                    getString(R.string.setup_basic),
                    preferenceCountryAndLanguage.getVideobasic(),
                    true,
                    Utils.WebViewType.BasicVideo
            );
            items.add(item);
        }

        if ("1".equals(preferenceModel.getAdvancedvideo())) {
            SimpleItem item = new SimpleItem(
                    getString(R.string.setup_advanced),
                    preferenceCountryAndLanguage.getVideoadvanced(),
                    true,
                    Utils.WebViewType.AdvancedVideo
            );
            items.add(item);
        }

        return items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        appCore = ((App) this.getApplication()).getAppCore();

        preferenceModel = appCore.getPreferenceModel();
        preferenceCountryAndLanguage = appCore.getPreferenceCountryAndLanguage();

        analytics = FirebaseAnalytics.getInstance(this);
        appCore.logScreenEvent(this, analytics,"Setup");

        ((TextView)findViewById(R.id.act_menu_title)).setText(preferenceModel.getName());

        ArrayList<SimpleItem> items;
        // Appmode 1 selects the basic list and the setup1 title; any other value, such as 0, gets
        // the setup list.
        if (preferenceModel.getAppmode() == 1) {
            setTitle(getText(R.string.setup1));
            items = buildBasicItems();
        } else {
            setTitle(getText(R.string.setup));
            items = buildSetupItems();
        }

        itemList = findViewById(R.id.act_setup_list);
        MaterialDividerItemDecoration dividerItemDecoration = new MaterialDividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        // Takes the divider colour from the theme's mainBorderColor attribute, using black if the
        // attribute does not resolve.
        dividerItemDecoration.setDividerColor(MaterialColors.getColor(this, R.attr.mainBorderColor, Color.BLACK));

        BasicListAdapter adapter = new BasicListAdapter(this, items) {
            @Override
            protected void onItemClick(SimpleItem item) {
                // The base click handling runs first, then the activity's own handler decides
                // whether to open the row.
                super.onItemClick(item);

                onItemClicked(item);
            }
        };
        itemList.setAdapter(adapter);
        itemList.setLayoutManager(new LinearLayoutManager(this));

        itemList.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Home closes this screen outright instead of going through back handling.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }
}
