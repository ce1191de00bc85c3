package com.obvovan.product.bsc.model;

/**
 * ただのデータ共有クラス
 */
public class ItemInfo {

    // フィールド
    private String title;
    private String value;
    /**
     * 0 for a plain row; another value marks a row that reacts to a tap.
     */
    private int actionType;


    // コンストラクタ
    public ItemInfo() {
    }

    /**
     * Values go through the setters. The no-arg constructor leaves both values null.
     */
    public ItemInfo(String title, String value) {
        this.setTitle(title);
        this.setValue(value);
    }


    // メソッド(getter)
    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public int getActionType() {
        return actionType;
    }


    // メソッド(setter)
    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
