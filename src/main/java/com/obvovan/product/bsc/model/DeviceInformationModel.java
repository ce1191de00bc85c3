/*
 * Holds one device status snapshot: ink levels, a status code with its text, and whether the
 * firmware is current.
 */
package com.obvovan.product.bsc.model;

/**
 * インク残量画面情報Model
 */
public class DeviceInformationModel {

    // フィールド
    private InkVolume ink;
    /**
     * The code and the text are set independently, and nothing links them.
     */
    private String statusCode;
    private String statusString;
    /**
     * Defaults to false until setLatestFirmware is called.
     */
    private boolean latestFirmware;


    // メソッド(getter)
    public boolean isLatestFirmware() {
        return latestFirmware;
    }

    public InkVolume getInk() {
        return ink;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusString() {
        return statusString;
    }


    // メソッド(setter)
    public void setInk(InkVolume ink) {
        // Stores the InkVolume reference as given; null is accepted.
        this.ink = ink;
    }

    public void setLatestFirmware(boolean latestFirmware) {
        this.latestFirmware = latestFirmware;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }

}
