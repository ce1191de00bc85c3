/*
 * Robolectric tests that open the cutting and sewing recommendation screens and the stitch pattern
 * screen for a model picked with Host.chooseModel. They follow list taps through to detail views
 * and check the texts shown, view visibility and the Intents started. The helpers wait for a
 * RecyclerView to lay out rows and read each row's title from whichever title view its layout has.
 * One test rebinds an adapter row to check that a view hidden for one item is shown again for the
 * next.
 */
package com.obvovan.product.bsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.activity.PatternActivity;
import com.obvovan.product.bsc.activity.RecommendActivity;
import com.obvovan.product.bsc.activity.RecommendFabricActivity;
import com.obvovan.product.bsc.activity.WebViewActivity;
import com.obvovan.product.bsc.combination.adapter.MatDetailInfoListAdapter;
import com.obvovan.product.bsc.model.MatInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import stubs.Host;

/**
 * Cutting and sewing combinations and stitch patterns, started as the home menu starts them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CombinationsTest {

    @BeforeClass
    public static void servers() throws Exception {
        Host.start();
    }

    @Before
    public void pastGate() {
        Host.pastStartGate(1);
    }

    private static RecyclerView list(android.app.Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        // Returns only once the list has laid out at least one child, so callers can read rows
        // straight away.
        Host.waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    private static List<String> rows(RecyclerView list) {
        java.util.ArrayList<String> rows = new java.util.ArrayList<>();
        // Reads laid-out children only, not every adapter item; a row uses titleTxt when it has
        // one and lr_simple_text otherwise, so both row layouts can be read.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(list.getChildAt(i).findViewById(R.id.titleTxt) != null
                    ? R.id.titleTxt : R.id.lr_simple_text)).getText().toString());
        }
        return rows;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void cuttingMaterialsLeadToTheirDetailAndMats() {
        Host.chooseModel("/2/20/200/", 2001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendActivity.class);
        intent.putExtra("scanType", "1");
        RecommendActivity screen = Host.launch(intent);
        RecyclerView materials = list(screen, R.id.rv_combinationList);
        // The expected list is compared in full, so row order is checked as well as content.
        assertEquals(Arrays.asList("Paper", "Copy paper", "Cardstock", "Fabric", "Cotton"), rows(materials));

        Host.tapRow(materials, "Cardstock");
        Host.waitFor(() -> screen.findViewById(R.id.material_thickness) != null);
        // The thickness and its note sit on two lines, joined by the platform line separator.
        assertEquals("0.3 mm" + System.lineSeparator() + "(heavy)", text(screen, R.id.material_thickness));
        assertEquals("Standard / 5", text(screen, R.id.stitch));
        assertEquals("2", text(screen, R.id.pressure));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cut_note).getVisibility());

        RecyclerView mats = list(screen, R.id.mat_list);
        Host.tapRow(mats, "Standard mat");
        Host.waitFor(() -> screen.findViewById(R.id.rvMat) != null);
        assertEquals("Standard mat", text(screen, R.id.tvMatTitle));
        RecyclerView details = list(screen, R.id.rvMat);
        assertTrue(Host.texts(screen).contains("Medium adhesion for most materials"));
        // A non-null drawable shows the mat image named in the data was loaded into the row.
        assertNotNull(((ImageView) details.getChildAt(0).findViewById(R.id.lr_mat_image)).getDrawable());

        // A row that hid its missing comment shows the comment of the next mat it is bound to.
        MatInfo.MatDetail plain = new MatInfo.MatDetail();
        plain.setId("ST");
        plain.setImage("standard.png");
        plain.setDetail("Medium adhesion for most materials");
        MatInfo.MatDetail commented = new MatInfo.MatDetail();
        commented.setId("ST_2");
        commented.setImage("standard.png");
        commented.setDetail("Medium adhesion for most materials");
        // rebound binds item 0 and then item 1 to the same row view, so a bind that only ever hid
        // the comment view would leave it gone for the second mat.
        View row = Host.rebound(new MatDetailInfoListAdapter(screen, Arrays.asList(plain, commented)), details, 0, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.lr_mat_comment).getVisibility());

        // The same mat opened again lists its detail again.
        screen.onBackPressed();
        // Idling for 200 lets the back navigation finish before the mat list is used again.
        Host.idle(200);
        Host.tapRow(list(screen, R.id.mat_list), "Standard mat");
        // Exactly one child after reopening shows the detail list is not appended to the one from
        // the first opening.
        Host.waitFor(() -> screen.findViewById(R.id.rvMat) != null && ((RecyclerView) screen.findViewById(R.id.rvMat)).getChildCount() == 1);
    }

    @Test
    public void sewingLeadsFromFabricTypeToAFabricsNeedleStitchAndThreads() {
        Host.chooseModel("/1/10/100/", 1001);
        RecommendFabricActivity screen = Host.launch(RecommendFabricActivity.class);
        Host.tapRow(list(screen, R.id.rv_combinationList), "Fabric type");
        // Heavy weight lists no fabrics and no threads.
        Host.waitFor(() -> rows(list(screen, R.id.rv_combinationList)).contains("Heavy weight"));
        Host.tapRow(list(screen, R.id.rv_combinationList), "Medium weight");
        Host.waitFor(() -> rows(list(screen, R.id.rv_combinationList)).contains("Wool_blend"));
        // Linen stands under both Light and Medium weight; its row under Light weight opens that.
        Host.tapRow(list(screen, R.id.rv_combinationList), "Linen");
        Host.waitFor(() -> screen.findViewById(R.id.needle) != null);
        assertEquals("65/9-75/11", text(screen, R.id.needle));
        screen.onBackPressed();
        // Waiting for the needle view to go shows the back press closed the detail before the next
        // fabric is tapped.
        Host.waitFor(() -> screen.findViewById(R.id.needle) == null);
        Host.tapRow(list(screen, R.id.rv_combinationList), "Wool_blend");

        Host.waitFor(() -> screen.findViewById(R.id.needle) != null);
        // The state saved when the app goes to the background holds the fabric with its threads.
        android.os.Bundle state = new android.os.Bundle();
        // callActivityOnSaveInstanceState fills the bundle as the system would, and writeBundle
        // throws on any value that cannot go into a Parcel, which fails the test.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(screen, state);
        android.os.Parcel.obtain().writeBundle(state);
        assertEquals("Wool_blend", text(screen, R.id.fabric));
        assertEquals("75/11-90/14", text(screen, R.id.needle));
        // Wool_blend shows no needle comment, so that view is gone.
        assertEquals(View.GONE, screen.findViewById(R.id.needle_comments).getVisibility());
        assertEquals("2.0-3.0 mm" + System.lineSeparator() + "for seams", text(screen, R.id.stitch));
        RecyclerView threads = list(screen, R.id.thread_list);
        // The failure message lists every text on screen, to show what was there when Polyester
        // was missing.
        assertTrue(Host.texts(screen).toString(), Host.texts(screen).stream().anyMatch(t -> t.contains("Polyester")));
        assertEquals(1, threads.getAdapter().getItemCount());
    }

    @Test
    public void patternGroupsListTheirPatternsSortedAndAPatternOpensItsPage() {
        Host.chooseModel("/1/10/100/", 1001);
        PatternActivity screen = Host.launch(PatternActivity.class);
        RecyclerView groups = list(screen, R.id.rvPattern);
        // The pattern screen lists two groups and shows its note.
        assertEquals(2, groups.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pattern_note).getVisibility());

        Host.tapRow(groups, "Decorative stitches");
        Intent decorative = Host.nextStarted();
        assertEquals(WebViewActivity.class.getName(), decorative.getComponent().getClassName());
        // The url extra ends with the chosen model's name as its m parameter.
        assertEquals("https://support.vendor.example/stitches/decorative?m=SM-100", decorative.getStringExtra("url"));

        Host.tapRow(groups, "Utility stitches");
        // Waiting for the last pattern ensures all three are shown before their order is checked.
        Host.waitFor(() -> Host.texts(screen).contains("Blind hem stitch"));
        List<String> texts = Host.texts(screen);
        // Straight, Zigzag, Blind hem is not alphabetical order, so these checks pin the order the
        // screen sorts by rather than the order of the titles.
        assertTrue(texts.indexOf("Straight stitch") < texts.indexOf("Zigzag stitch"));
        assertTrue(texts.indexOf("Zigzag stitch") < texts.indexOf("Blind hem stitch"));
        Host.tapRow(screen.findViewById(R.id.rvPattern), "Zigzag stitch");
        Intent page = Host.nextStarted();
        // The page url joins Host.contentUrl, the stitch folder, the language en and the pattern's
        // own file, S02.html for Zigzag stitch.
        assertEquals(Host.contentUrl() + "stitch/en/S02.html", page.getStringExtra("url"));
    }
}
