/*
 * Site settings for a second base address, read from the bsc.genuine.url system property or a
 * built-in default, starting disabled.
 */
package com.obvovan.product.bsc;

import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 使用するサイトの設定を行う。
 * 型=GRSiteConfig
 */

public class GRSiteConfig extends SiteConfig {

    public GRSiteConfig() {
        try {
            // On a malformed value, the error is logged and baseUrl keeps whatever the SiteConfig
            // constructor set before.
            this.baseUrl = new URL(System.getProperty("bsc.genuine.url", "http://update.vendor.example/Genuine/Redirect/"));
        } catch (MalformedURLException e) {
            Log.e("GRSiteConfig", e.getMessage());
        }
        this.enabled = false;
        this.userName = "";
        this.authToken = "";
    }
}
