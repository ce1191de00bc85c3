/*
 * Holds one menu entry: its title, a target url, the MainMenuEvent to fire, an image given either
 * as a resource id or as a url, and an optional web view title and type.
 */
package com.obvovan.product.bsc.model;

import com.obvovan.product.bsc.ui.prodhome.MainMenuEvent;
import com.obvovan.product.bsc.utils.Utils;

/**
 * Menuに登場する各項目のデータを保持するクラス
 */
public class MenuItem {

    // フィールド
    private String menuTitle;
    private String url;
    private Utils.WebViewType webViewType;
    private String webViewTitle;
    private MainMenuEvent menuEvent;
    /**
     * Defaults to 0, and there is no setter, so only the constructor sets it.
     */
    private int imageId = 0;
    /**
     * There is no setter; only the url constructor gives it a value.
     */
    private String imageUrl;


    // コンストラクタ
    public MenuItem(String menuTitle, String url, MainMenuEvent menuEvent, int imageId) {
        // In this resource-image form imageUrl is not passed in, so it stays null.
        this.menuTitle = menuTitle;
        this.url = url;
        this.menuEvent = menuEvent;
        this.imageId = imageId;
        this.imageUrl = imageUrl;
    }

    public MenuItem(String menuTitle, String url, MainMenuEvent menuEvent, String imageUrl) {
        this.menuTitle = menuTitle;
        this.url = url;
        this.menuEvent = menuEvent;
        // In this url-image form imageId is set to 0, so only imageUrl carries the image.
        this.imageId = 0;
        this.imageUrl = imageUrl;
    }


    // メソッド
    public void setWebViewInfo(String webViewTitle, Utils.WebViewType webViewType) {
        // Sets the title and type together; until this is called, both stay null.
        this.setWebViewTitle(webViewTitle);
        this.setWebViewType(webViewType);
    }


    // メソッド(getter)
    public int getImageId() {
        return imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public MainMenuEvent getMenuEvent() {
        return menuEvent;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public String getUrl() {
        return url;
    }

    public String getWebViewTitle() {
        return webViewTitle;
    }

    /**
     * May be null when neither setWebViewInfo nor setWebViewType has been called.
     */
    public Utils.WebViewType getWebViewType() {
        return webViewType;
    }

    
    // メソッド(setter)
    public void setMenuEvent(MainMenuEvent menuEvent) {
        this.menuEvent = menuEvent;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWebViewTitle(String webViewTitle) {
        this.webViewTitle = webViewTitle;
    }

    public void setWebViewType(Utils.WebViewType webViewType) {
        this.webViewType = webViewType;
    }

}
