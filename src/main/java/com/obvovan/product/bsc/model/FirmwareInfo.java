/*
 * Holds a device's model, spec, serial and ctype strings, plus a list of firmware entries that are
 * each a string array.
 */
package com.obvovan.product.bsc.model;

import java.util.ArrayList;
import java.util.List;

/**
 * ファームウェア情報のデータクラス
 */
public class FirmwareInfo {

    // フィールド
    private String model;
    private String spec;
    private String serial;
    private String ctype;
    private List<String[]> firmInfoList;


    // メソッド(getter)
    public String getCtype() {
        return ctype;
    }

    public List<String[]> getFirmInfoList() {
        // The list is created lazily, so this getter never returns null, even after
        // setFirmInfoList(null); the empty list it makes is kept for later calls.
        if (firmInfoList == null) {
            firmInfoList = new ArrayList<>();
        }
        return firmInfoList;
    }

    public String getModel() {
        return model;
    }

    public String getSerial() {
        return serial;
    }

    public String getSpec() {
        return spec;
    }


    // メソッド(setter)
    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public void setFirmInfoList(List<String[]> firmInfoList) {
        // Stores the list as given without copying it.
        this.firmInfoList = firmInfoList;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

}
