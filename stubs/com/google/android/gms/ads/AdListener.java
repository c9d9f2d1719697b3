// Stand-in for Google Mobile Ads' AdListener, an ad service that no registry here serves.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when a shown interstitial is closed. */
    public void onAdClosed() {
    }
}
