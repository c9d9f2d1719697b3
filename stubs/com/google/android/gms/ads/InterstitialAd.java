// Stand-in for Google Mobile Ads' InterstitialAd, an ad service that no registry here serves:
// no network and no ad; one counts as loaded once loadAd is called, and showing it uses it up
// and reports it closed to the listener through the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The real SDK loads over the network asynchronously. Here it counts as loaded at once.
     */
    public void loadAd(AdRequest request) {
        this.loaded = true;
    }

    /** Whether an ad is loaded. */
    public boolean isLoaded() {
        return this.loaded;
    }

    /** Shows the loaded ad, which uses it up; it is closed at once. */
    public void show() {
        this.loaded = false;
        // Closing is reported without any user action, unlike the real ad.
        this.handler.post(() -> {
            if (this.adListener != null) {
                this.adListener.onAdClosed();
            }
        });
    }
}
