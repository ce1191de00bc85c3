/*
 * Holds a named list entry with an enabled flag that carries either a list of ids or a URL with an
 * optional web view type. Each constructor sets the name and the enabled flag plus one of these,
 * leaving the others null.
 */
package com.obvovan.product.bsc.utils;

import java.util.ArrayList;

public class SimpleItem {
    private String name;
    private String url;
    private Utils.WebViewType webViewType;
    /**
     * Package-private, unlike the other fields, so classes in this package can read or replace it
     * directly.
     */
    ArrayList<String> ids;
    private boolean enabled;

    /**
     * ids is stored as given, so later changes to that list show through getId.
     */
    public SimpleItem(String name, ArrayList<String> ids, boolean enabled){
        this.name =name;
        this.ids = ids;
        this.enabled = enabled;
    }

    public SimpleItem(String name, String url, boolean enabled) {
        this.name =name;
        this.url = url;
        this.enabled = enabled;
    }

    public SimpleItem(String name, String url, boolean enabled, Utils.WebViewType webViewType) {
        this.name = name;
        this.url = url;
        this.enabled = enabled;
        setWebViewType(webViewType);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ArrayList<String> getId() {
        return ids;
    }
    public String getName() {
        return name;
    }
    public String getUrl() {
        return url;
    }

    public Utils.WebViewType getWebViewType() {
        return webViewType;
    }

    public void setEnable(boolean enabled){
        this.enabled = enabled;
    }
    public void setId(ArrayList<String> ids){
        this.ids =ids;
    }
    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWebViewType(Utils.WebViewType webViewType) {
        this.webViewType = webViewType;
    }
}
