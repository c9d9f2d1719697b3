/*
 * Mirrors page loading in the activity: the title reads "Loading..." while progress is reported
 * and returns to the app name at 100.
 */
package com.renretro.smsas;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressChromeClient extends WebChromeClient {
    final MainActivity mainActivity;

    ProgressChromeClient(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        this.mainActivity.setTitle("Loading...");
        // Activity progress runs from 0 to 10000 while the WebView reports 0 to 100, so 45 becomes
        // 4500 and 100 becomes 10000.
        this.mainActivity.setProgress(newProgress * 100);
        if (newProgress == 100) {
            this.mainActivity.setTitle(R.string.app_name);
        }

    }

}
