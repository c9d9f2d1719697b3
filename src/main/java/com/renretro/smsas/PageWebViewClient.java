/*
 * Makes the WebView load every link itself instead of handing it to another app, by returning
 * false for every URL.
 */
package com.renretro.smsas;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PageWebViewClient extends WebViewClient {
    PageWebViewClient() {
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

}
