/*
 * Stand-in for a full-screen interstitial ad: a plain dialog that shows its tag id.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.StandIn;

public class MMFullScreenInterstitialAd {

    private final String tagId;

    MMFullScreenInterstitialAd(String tagId) {
        this.tagId = tagId;
    }

    public void showAd(Activity activity) {
        StandIn.dialog(activity, "插屏广告", tagId, null);
    }
}
