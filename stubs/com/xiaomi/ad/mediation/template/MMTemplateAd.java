/*
 * Stand-in for a template ad: a placeholder in the config's template container.
 */
package com.xiaomi.ad.mediation.template;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;
import com.xiaomi.ad.mediation.StandInViewAd;

public class MMTemplateAd extends StandInViewAd {

    MMTemplateAd(MMAdConfig config, String tagId) {
        super(config, tagId);
    }

    public void showAd(TemplateAdInteractionListener listener) {
        place(config.getTemplateContainer(), StandIn.TEMPLATE_COLOR, listener::onAdDismissed);
        listener.onAdShow();
    }

    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdRenderFailed();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
