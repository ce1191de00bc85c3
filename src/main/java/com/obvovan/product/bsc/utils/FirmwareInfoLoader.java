/*
 * Loads device information for the printer at printerAddress on a loader background thread. It
 * reads firmware data and the display status through PrinterSnmpUtil, then asks FirmwareUtils
 * whether an update exists. Everything is returned in one DeviceInformationModel, which is kept as
 * the last delivered result.
 */
package com.obvovan.product.bsc.utils;

import androidx.loader.content.AsyncTaskLoader;
import android.content.Context;
import android.text.TextUtils;

import com.obvovan.product.bsc.model.DeviceInformationModel;
import com.obvovan.product.bsc.model.FirmwareInfo;

public class FirmwareInfoLoader extends AsyncTaskLoader<DeviceInformationModel> {

    private final String printerAddress;

    // アップデート情報DTO
    private FirmwareInfo firmwareInfo;
    // デバイス情報
    private DeviceInformationModel deviceInfo;

    public FirmwareInfoLoader(Context context, String printerAddress) {
        super(context);
        this.printerAddress = printerAddress;
    }

    @Override
    public void deliverResult(DeviceInformationModel data) {
        // Results arriving after a reset are dropped, not delivered.
        if (isReset()) {
            return;
        }

        this.deviceInfo = data;

        super.deliverResult(data);
    }

    // 非同期処理
    @Override
    public DeviceInformationModel loadInBackground() {
        final PrinterSnmpUtil printerSnmpUtil = new PrinterSnmpUtil(printerAddress);

        this.firmwareInfo = printerSnmpUtil.getFirmwareInfo();
        this.deviceInfo = new DeviceInformationModel();

        final String statusCode = printerSnmpUtil.getDisplayText();
        // The status is stored only when both the code and its message are non-empty.
        if (!TextUtils.isEmpty(statusCode)) {
            final String statusString = printerSnmpUtil.getCodeMessage(getContext(), statusCode);
            if (!TextUtils.isEmpty(statusString)) {
                this.deviceInfo.setStatusCode(statusCode);
                this.deviceInfo.setStatusString(statusString);
            }
        }

        // The network update check runs only when SNMP returned firmware information. Otherwise
        // the latest-firmware flag keeps the model's default.
        if (this.firmwareInfo != null) {
            deviceInfo.setLatestFirmware(FirmwareUtils.isUpdateAvailable(this.firmwareInfo));
        }
        return deviceInfo;
    }

    @Override
    protected void onReset() {
        super.onReset();
        // A reset cancels any running load and replaces the cached model with an empty one.
        onStopLoading();
        this.deviceInfo = new DeviceInformationModel();
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }
}
