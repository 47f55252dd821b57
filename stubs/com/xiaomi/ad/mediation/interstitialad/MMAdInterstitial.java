/*
 * Stand-in for the ad SDK's interstitial loader: only its listener is used.
 */
package com.xiaomi.ad.mediation.interstitialad;

import com.xiaomi.ad.mediation.MMAdError;

import java.util.List;

public class MMAdInterstitial {

    public interface InsertAdListener {
        void onInsertAdLoaded(List<MMInterstitialAd> list);

        void onInsertAdLoadError(MMAdError error);
    }
}
