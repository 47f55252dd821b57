/*
 * Stand-in for the ad SDK's feed loader.
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;
import com.xiaomi.ad.mediation.StandInLoader;

import java.util.Collections;
import java.util.List;

public class MMAdFeed extends StandInLoader {

    public MMAdFeed(Context context, String tagId) {
        super(tagId);
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        StandIn.answer(tagId,
                () -> listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd(config, tagId))),
                listener::onFeedAdLoadError);
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> list);

        void onFeedAdLoadError(MMAdError error);
    }
}
