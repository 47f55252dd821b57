/*
 * Stand-in for the ad SDK's banner loader.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;
import com.xiaomi.ad.mediation.StandInLoader;

import java.util.Collections;
import java.util.List;

public class MMAdBanner extends StandInLoader {

    public MMAdBanner(Context context, String tagId) {
        super(tagId);
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        StandIn.answer(tagId,
                () -> listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config, tagId))),
                listener::onBannerAdLoadError);
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> list);

        void onBannerAdLoadError(MMAdError error);
    }
}
