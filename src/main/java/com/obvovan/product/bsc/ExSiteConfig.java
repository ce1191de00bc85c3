/*
 * Site settings pointing at an address given by the caller, starting disabled with an empty user
 * name and token.
 */
package com.obvovan.product.bsc;

import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 使用するサイトの設定を行う。
 * 型=ExSiteConfig
 */

public class ExSiteConfig extends SiteConfig {

    public ExSiteConfig(String url) {
        // The SiteConfig constructor has already set the default URL. If this string is malformed,
        // the error is logged and that default stays in baseUrl.
        setUrl(url);
        this.enabled = false;
        this.userName = "";
        this.authToken = "";
    }

    private void setUrl(String url) {
        try {
            this.baseUrl = new URL(url);
        } catch (MalformedURLException e) {
            Log.e("ExSiteConfig", e.getMessage());
        }
    }
}
