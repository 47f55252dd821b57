/*
 * Stand-in for the ad SDK's interstitial ad type.
 */
package com.xiaomi.ad.mediation.interstitialad;

public interface MMInterstitialAd {

    void show(AdInsertActionListener listener);

    void onDestroy();

    interface AdInsertActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int errorCode, String msg);
    }
}
