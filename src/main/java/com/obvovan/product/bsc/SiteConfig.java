/*
 * Serializable holder of a site's base URL, enabled flag, user name and auth token. The URL comes
 * from the bsc.content.url system property or a built-in default.
 */
package com.obvovan.product.bsc;

import android.util.Log;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 使用するサイトの設定を行う。
 * 型=SiteConfig
 * 機能=コンストラクタ、プロパティ。
 */

public class SiteConfig implements Serializable {
    public boolean enabled = false;
    public String userName = "";
    public String authToken = "";
    public URL baseUrl;

    public SiteConfig() {
        try {
            // If the URL string is malformed, baseUrl stays null and only a log entry records the
            // failure.
            baseUrl = new URL(System.getProperty("bsc.content.url", "https://download.vendor.example/appdata/mobile/"));
        } catch (MalformedURLException e) {
            Log.e("SiteConfig", e.getMessage());
        }
        enabled = false;
        userName = "";
        authToken = "";
    }
}
