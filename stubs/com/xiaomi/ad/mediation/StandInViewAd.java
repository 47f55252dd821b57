/*
 * Stand-in for what the ad SDK's banner and template ads share: a placeholder in the container
 * that the config names, which a click closes and destroy removes.
 */
package com.xiaomi.ad.mediation;

import android.view.View;
import android.view.ViewGroup;

public abstract class StandInViewAd {

    protected final MMAdConfig config;
    private final String tagId;
    private View view;

    protected StandInViewAd(MMAdConfig config, String tagId) {
        this.config = config;
        this.tagId = tagId;
    }

    protected void place(ViewGroup container, int color, Runnable dismissed) {
        view = StandIn.showIn(container, tagId, color, dismissed);
    }

    public void destroy() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
