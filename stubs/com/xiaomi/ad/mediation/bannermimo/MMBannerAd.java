/*
 * Stand-in for a banner ad: a placeholder in the config's banner container.
 */
package com.xiaomi.ad.mediation.bannermimo;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.StandIn;
import com.xiaomi.ad.mediation.StandInViewAd;

public class MMBannerAd extends StandInViewAd {

    MMBannerAd(MMAdConfig config, String tagId) {
        super(config, tagId);
    }

    public void show(AdBannerActionListener listener) {
        place(config.getBannerContainer(), StandIn.BANNER_COLOR, listener::onAdDismissed);
        listener.onAdShow();
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int errorCode, String msg);
    }
}
