/*
 * Stand-in for a feed ad: its texts and image urls are made from its tag id and the config, and
 * registerView puts a placeholder into the ad container.
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.StandIn;

import java.util.Collections;
import java.util.List;

public class MMFeedAd {

    private final MMAdConfig config;
    private final String tagId;

    MMFeedAd(MMAdConfig config, String tagId) {
        this.config = config;
        this.tagId = tagId;
    }

    public String getTitle() {
        return "Title " + tagId;
    }

    public String getDescription() {
        return "Description " + tagId;
    }

    public String getCTAText() {
        return "Open " + tagId;
    }

    public List<MMAdImage> getImageList() {
        return Collections.singletonList(new MMAdImage(
                "placeholder://" + tagId + "/image/" + config.imageWidth + "x" + config.imageHeight));
    }

    public MMAdImage getIcon() {
        return new MMAdImage("placeholder://" + tagId + "/icon");
    }

    /**
     * One large image.
     */
    public int getPatternType() {
        return 1;
    }

    public void registerView(Context context, ViewGroup adContainer, View customView, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams adChoicesParams,
                             FeedAdInteractionListener listener, Object videoListener) {
        StandIn.showIn(adContainer, tagId, StandIn.FEED_COLOR, null);
        listener.onAdShown(this);
    }

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }
}
