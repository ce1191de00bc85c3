/*
 * Builds the machine status screen for the saved model. onCreate wires the maintenance button and
 * runs readStatus on an IO thread through a Completable; showStatus then runs on the main thread
 * whether the read succeeded or failed. readStatus fills rows, firmwareUpdate and ink, which
 * showStatus hands to the list adapter and the four ink views. The maintenance button passes
 * firmwareUpdate as the FirmwareVisible extra, so it sends false until readStatus has set it.
 */
package com.obvovan.product.bsc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppCore;
import com.obvovan.product.bsc.BrotherActivity;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.device_status_info.DeviceStatusListAdapter;
import com.obvovan.product.bsc.device_status_info.InkVolumeView;
import com.obvovan.product.bsc.model.FirmwareInfo;
import com.obvovan.product.bsc.model.InkVolume;
import com.obvovan.product.bsc.model.ItemInfo;
import com.obvovan.product.bsc.model.Model;
import com.obvovan.product.bsc.utils.FirmwareUtils;
import com.obvovan.product.bsc.utils.PrinterSnmpUtil;
import com.obvovan.product.bsc.utils.SnmpUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import discovery.SnmpOctetString;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Machine status: the saved model's name, address, status message and serial number, and its
 * ink levels, all read over SNMP; the maintenance button opens head cleaning and test print.
 */
public class DeviceStatusInfoActivity extends BrotherActivity {

    /**
     * The ink table: an OCTET STRING of elements key, 00, length, value..., ended by ff.
     */
    private static final String INK_OID = "1.3.6.1.4.1.2435.2.3.9.4.2.1.5.5.10.0";

    /**
     * Taken from AppCore's preferences in onCreate; readStatus reads its IP address and name off
     * the main thread.
     */
    private Model model;
    /**
     * Stays false until readStatus sets it, so a tap on maintenance before the read ends sends
     * false.
     */
    private boolean firmwareUpdate;
    /**
     * Filled on the IO thread and read by showStatus only after the Completable ends. A read that
     * throws partway keeps the rows added before it, and showStatus still lists them.
     */
    private final ArrayList<ItemInfo> rows = new ArrayList<>();
    /**
     * Null when the device has no ink table.
     */
    private InkVolume ink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_status_info);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.device_status_info);

        AppCore appCore = ((App) getApplication()).getAppCore();
        model = appCore.getPreferenceModel();
        appCore.logScreenEvent(this, FirebaseAnalytics.getInstance(this), "Device Status Information");

        findViewById(R.id.act_dsi_btn_maintenance).setOnClickListener(v -> {
            Intent intent = new Intent(this, DeviceStatusInfoMaintenanceActivity.class);
            intent.putExtra("FirmwareVisible", firmwareUpdate);
            startActivity(intent);
        });

        // The SNMP reads block, so they run on Schedulers.io(). Both the completion and the error
        // callback call showStatus, so the screen is always built, with whatever readStatus
        // managed to gather.
        Completable.fromAction(this::readStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showStatus, error -> showStatus());
    }

    /**
     * Runs off the main thread: reads the status rows and the ink levels.
     */
    private void readStatus() {
        PrinterSnmpUtil snmp = new PrinterSnmpUtil(model.getIp());
        // As on Home: the text after the status resource's comma.
        String status = snmp.getCodeMessage(this, snmp.getDisplayText());
        // indexOf gives -1 when there is no comma, so substring(0) keeps the whole message;
        // "code,Ready" shows "Ready".
        rows.add(new ItemInfo(getString(R.string.statusmonitor_title), status.substring(status.indexOf(',') + 1)));
        rows.add(new ItemInfo(getString(R.string.dsi_model), model.getName()));
        rows.add(new ItemInfo(getString(R.string.dsi_ip_address), model.getIp()));
        rows.add(new ItemInfo(getString(R.string.dsi_serial_number), snmp.getSerialNumber()));
        FirmwareInfo firmware = snmp.getFirmwareInfo();
        // A null FirmwareInfo counts as no update, so FirmwareVisible is sent as false.
        firmwareUpdate = firmware != null && FirmwareUtils.isUpdateAvailable(firmware);
        // SnmpOctetString.mode is static and shared. The current mode is saved here, switched to
        // hex only for the ink read, and restored in finally even when that read throws.
        String mode = SnmpOctetString.mode;
        try {
            SnmpOctetString.setMode("hex");
            // The ink table is read on port 161 in hex mode, with a ':' appended before InkVolume
            // parses it. Any RuntimeException from the read or the parse lands in the catch and
            // leaves ink null.
            ink = new InkVolume(SnmpUtils.getSnmpValue(SnmpUtils.createSession(model.getIp(), "161"), INK_OID) + ":");
        } catch (RuntimeException e) {
            // no ink table: the levels stay hidden
        } finally {
            SnmpOctetString.setMode(mode);
        }
    }

    private void showStatus() {
        RecyclerView list = findViewById(R.id.act_dsi_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new DeviceStatusListAdapter(this, rows));
        // A null ink means readStatus found no usable ink table, so the whole ink section is
        // removed from the layout.
        findViewById(R.id.act_dsi_ink).setVisibility(ink == null ? View.GONE : View.VISIBLE);
        if (ink != null) {
            ((InkVolumeView) findViewById(R.id.ink_black)).setInkRemaining(ink.getBlack());
            ((InkVolumeView) findViewById(R.id.ink_cyan)).setInkRemaining(ink.getCyan());
            ((InkVolumeView) findViewById(R.id.ink_magenta)).setInkRemaining(ink.getMagenta());
            ((InkVolumeView) findViewById(R.id.ink_yellow)).setInkRemaining(ink.getYellow());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Up closes this screen directly with finish instead of going through back dispatch.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
