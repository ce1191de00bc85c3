package com.obvovan.product.bsc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.activity.DeviceSettingActivity;
import com.obvovan.product.bsc.activity.MainActivity;
import com.obvovan.product.bsc.model.Model;
import com.obvovan.product.bsc.utils.SearchType;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.Host;

/**
 * Choosing the machine: by list from the catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseDeviceTest {

    @BeforeClass
    public static void servers() throws Exception {
        Host.start();
    }

    @Before
    public void pastGate() {
        Host.pastStartGate(1);
    }

    private AppCore core() {
        return ((App) RuntimeEnvironment.getApplication()).getAppCore();
    }

    @Test
    public void modelChosenByListIsSavedAndHomeOpens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceSettingActivity.class);
        intent.putExtra("searchType", SearchType.LIST);
        DeviceSettingActivity screen = Host.launch(intent);

        Host.tapRow(screen.findViewById(R.id.frag_fbw_list), "Sewing machines");
        // The group level holds one entry, so the list goes on to its series.
        Host.tapRow(screen.findViewById(R.id.frag_fbw_list), "SM series");
        Host.tapRow(screen.findViewById(R.id.frag_fbw_list), "SM-100");

        Intent next = Host.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Model saved = core().getPreferenceModel();
        assertEquals("SM-100", saved.getName());
        assertEquals(1001, saved.getId());
        assertEquals("/1/10/100/", saved.getPath());
    }
}
