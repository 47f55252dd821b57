/*
 * Stand-in for the ad SDK's full-screen interstitial loader.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;
import com.xiaomi.ad.mediation.StandInLoader;

public class MMAdFullScreenInterstitial extends StandInLoader {

    public MMAdFullScreenInterstitial(Context context, String tagId) {
        super(tagId);
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        StandIn.answer(tagId,
                () -> listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(tagId)),
                listener::onFullScreenInterstitialAdLoadError);
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }
}
