/*
 * Stand-in for the ad SDK's template loader; isLoading is true only while a load is pending.
 */
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;
import com.xiaomi.ad.mediation.StandInLoader;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate extends StandInLoader {

    public boolean isLoading;

    public MMAdTemplate(Context context, String tagId) {
        super(tagId);
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        isLoading = true;
        StandIn.answer(tagId, () -> {
            isLoading = false;
            listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config, tagId)));
        }, error -> {
            isLoading = false;
            listener.onTemplateAdLoadError(error);
        });
    }

    public interface TemplateAdListener {
        void onTemplateAdLoadError(MMAdError error);

        void onTemplateAdLoaded(List<MMTemplateAd> list);
    }
}
