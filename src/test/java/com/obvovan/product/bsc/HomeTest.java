/*
 * Checks the Home tab of MainActivity for each kind of saved model. It covers the device name,
 * which menu rows a model type and country get, what each row starts, the message banner, the
 * status menu of a networked printer, and the favourite star. Each test passes the start gate with
 * a country and saves a catalogue model before launching MainActivity, mostly through openHome.
 * Started activities are read back with Host.nextStarted and compared by class name, URL extra or
 * data string. One test parses a model XML fragment directly, without any screen.
 */
package com.obvovan.product.bsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.activity.MainActivity;
import com.obvovan.product.bsc.activity.RecommendFabricActivity;
import com.obvovan.product.bsc.activity.SetupActivity;
import com.obvovan.product.bsc.activity.TroubleshootingActivity;
import com.obvovan.product.bsc.activity.WebViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.Host;

/**
 * The Home tab of a saved model: name, message banner, menu, favourite toggle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class HomeTest {

    @BeforeClass
    public static void servers() throws Exception {
        // Started once for the class, so all tests share the same servers.
        Host.start();
    }

    private MainActivity openHome(int country, String path, int id) {
        // The country chosen here sets the region codes in links; country 1 yields c=GB and l=en.
        Host.pastStartGate(country);
        Host.chooseModel(path, id);
        MainActivity main = Host.launch(MainActivity.class);
        // The menu exists only after the home fragment is attached, so the lookup is checked for
        // null before its adapter. The idle after it lets the rows be laid out before menu reads
        // them.
        Host.waitFor(() -> main.findViewById(R.id.rv_menu) != null
                && ((RecyclerView) main.findViewById(R.id.rv_menu)).getAdapter() != null);
        Host.idle(300);
        return main;
    }

    private static List<String> menu(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rv_menu);
        List<String> titles = new ArrayList<>();
        // Only attached children are read, so the titles are the rows laid out. This relies on the
        // class's tall screen qualifier to fit every menu row.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_menu_name)).getText().toString());
        }
        return titles;
    }

    @Test
    public void sewingModelMenuAndItsScreens() {
        MainActivity main = openHome(1, "/1/10/100/", 1001);
        assertEquals("SM-100", ((TextView) main.findViewById(R.id.frag_main_device_name)).getText().toString());
        // A sewing model in country 1 gets Sewing combinations and Stitch chart after the four
        // common rows.
        assertEquals(Arrays.asList("Setup", "Manuals", "Troubleshooting", "Consumables and accessories", "Sewing combinations", "Stitch chart"), menu(main));

        // Each nextStarted call reads the intent started by the tap just before it, pairing every
        // row with its screen.
        Host.tapRow(main.findViewById(R.id.rv_menu), "Sewing combinations");
        assertEquals(RecommendFabricActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        Host.tapRow(main.findViewById(R.id.rv_menu), "Troubleshooting");
        assertEquals(TroubleshootingActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        Host.tapRow(main.findViewById(R.id.rv_menu), "Setup");
        assertEquals(SetupActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        Host.tapRow(main.findViewById(R.id.rv_menu), "Stitch chart");
        assertEquals(com.obvovan.product.bsc.activity.PatternActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        Host.tapRow(main.findViewById(R.id.rv_menu), "Manuals");
        Intent manual = Host.nextStarted();
        assertEquals(WebViewActivity.class.getName(), manual.getComponent().getClassName());
        // The manual link carries the model name and the country and language codes of country 1.
        assertEquals("https://support.vendor.example/manual?m=SM-100&c=GB&l=en", manual.getStringExtra("url"));
    }

    @Test
    public void cuttingModelMenuInACountryWithoutPatterns() {
        MainActivity main = openHome(2, "/2/20/200/", 2001);
        // Country 2 shows no Stitch chart, and a cutting model's fifth row is Cutting
        // combinations.
        assertEquals(Arrays.asList("Setup", "Manuals", "Troubleshooting", "Consumables and accessories", "Cutting combinations"), menu(main));
        Host.tapRow(main.findViewById(R.id.rv_menu), "Cutting combinations");
        Intent cutting = Host.nextStarted();
        assertEquals(com.obvovan.product.bsc.activity.RecommendActivity.class.getName(), cutting.getComponent().getClassName());
        // Scan type arrives as the string extra "1", not as an int.
        assertEquals("1", cutting.getStringExtra("scanType"));
    }

    @Test
    public void printerModelMenu() {
        MainActivity main = openHome(1, "/3/30/300/", 3001);
        // A printer gets Consumables, Contact us and Product registration instead of the sewing or
        // cutting rows.
        assertEquals(Arrays.asList("Setup", "Manuals", "Troubleshooting", "Consumables", "Contact us", "Product registration"), menu(main));
        // The registration link names no known icon; a row that showed it shows Setup's icon next.
        RecyclerView list = main.findViewById(R.id.rv_menu);
        // One row is bound at position 5 (Product registration) and then at position 0 (Setup);
        // its icon must be visible after the second bind.
        assertEquals(View.VISIBLE, Host.rebound(list.getAdapter(), list, 5, 0).findViewById(R.id.iv_menu_image).getVisibility());
        Host.tapRow(main.findViewById(R.id.rv_menu), "Contact us");
        Intent contact = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, contact.getAction());
        // Contact us opens an ACTION_VIEW intent whose data carries only the country and language.
        assertEquals("https://support.vendor.example/contact?c=GB&l=en", contact.getDataString());
    }

    @Test
    public void networkedPrinterShowsStatusMenuAndDeviceMessagesAndItsHeaderLeadsToSearch() {
        Host.pastStartGate(1);
        Host.chooseModel("/3/30/300/", 3001);
        App app = (App) RuntimeEnvironment.getApplication();
        // As saved: the start-up refresh replaces it with the catalogue entry, keeping IP and level.
        com.obvovan.product.bsc.model.Model printer = app.getAppCore().getPreferenceModel();
        // IP and LEVEL_HIGH are set before launch. The wait below looks for a laid-out row rather
        // than only an adapter, as openHome does.
        printer.setIp("127.0.0.1");
        printer.setShowStatusMenu(com.obvovan.product.bsc.model.Model.LEVEL_HIGH);
        app.getAppCore().setPreferenceModel(printer);
        MainActivity main = Host.launch(MainActivity.class);
        Host.waitFor(() -> main.findViewById(R.id.rv_menu) != null && ((RecyclerView) main.findViewById(R.id.rv_menu)).getChildCount() > 0);
        // printerModelMenu, the same model without IP or level, has no such row.
        assertTrue(menu(main).contains("Machine status"));
        Host.waitFor(() -> main.findViewById(R.id.frag_main_message).getVisibility() == View.VISIBLE);
        // The device's status (ink low) and the message for its model number.
        assertEquals("Messages", ((TextView) main.findViewById(R.id.frag_main_message)).getText().toString());

        Host.tapRow(main.findViewById(R.id.rv_menu), "Machine status");
        assertEquals(com.obvovan.product.bsc.activity.DeviceStatusInfoActivity.class.getName(), Host.nextStarted().getComponent().getClassName());

        // The header opens the search list inside the same activity, so the wait looks for
        // rv_SearchList in main rather than for a started intent.
        main.findViewById(R.id.prod_home_layer1).performClick();
        Host.waitFor(() -> main.findViewById(R.id.rv_SearchList) != null);
    }

    @Test
    public void aModelFileIsReadAsWritten() throws Exception {
        // A pull parser over an in-memory string, so the model parser runs without any file or
        // server.
        org.xmlpull.v1.XmlPullParser parser = org.xmlpull.v1.XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new java.io.StringReader("<items><item><id>7</id><name>SM-7</name>"
                + "<setupvideo>1</setupvideo><quicksetupvideo></quicksetupvideo>"
                + "<linkinfo id=\"1\" url=\"https://support.vendor.example/care\">Care</linkinfo></item></items>"));
        // The parser is built on the same XmlPullParser it reads from; the first result is the
        // SM-7 model.
        com.obvovan.product.bsc.model.Model model = new com.obvovan.product.bsc.parser.ModelXmlParser(parser).parseModels(parser).get(0);
        // An empty element yields the empty string, not null.
        assertEquals("", model.getQuicksetupvideo());
        // Each linkinfo is keyed by its id attribute. The URL comes from its url attribute and the
        // text from the element body.
        assertEquals("https://support.vendor.example/care", model.getAppInfo().get("1").getUrl());
        assertEquals("Care", model.getAppInfo().get("1").getText());
    }

    @Test
    public void messageBannerOpensTheMessageDialog() {
        MainActivity main = openHome(1, "/1/10/100/", 1001);
        // The banner turns visible only once the SM-100 message is loaded, so the text is read
        // after that.
        Host.waitFor(() -> main.findViewById(R.id.frag_main_message).getVisibility() == View.VISIBLE);
        TextView banner = main.findViewById(R.id.frag_main_message);
        assertEquals("New stitch patterns for SM-100", banner.getText().toString());
        banner.performClick();
        Host.idle(100);
        // The click opens a dialog rather than starting an activity, so the latest shown dialog is
        // checked.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void favouriteToggleAddsAndRemovesTheModel() {
        MainActivity main = openHome(1, "/1/10/100/", 1001);
        CheckBox star = main.findViewById(R.id.frag_main_favorite_icon);
        // Each toggle asks for confirmation, and pressing the positive button is what stores or
        // deletes the favourite.
        star.performClick();
        Host.idle(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        App app = (App) RuntimeEnvironment.getApplication();
        int country = app.getAppCore().getPreferenceCountryAndLanguage().getId();
        // findId gives a positive id while model 1001 is a favourite for the saved country, and 0
        // when it is not, as the second check relies on.
        assertEquals(1, app.getDatabase().getFavoriteModelDao().findId(1001, country, "") > 0 ? 1 : 0);

        star.performClick();
        Host.idle(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        // The second confirmed toggle removes the entry, so the lookup returns 0.
        assertEquals(0, app.getDatabase().getFavoriteModelDao().findId(1001, country, ""));
    }
}
