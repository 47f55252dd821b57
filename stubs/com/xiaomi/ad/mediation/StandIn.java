/*
 * Stand-in for the ad SDK's inner workings (the ad service is not here): a load is answered on the
 * main thread with one ad, or with an error for a blank tag id; a shown ad is a plain placeholder
 * that shows its slot's tag id.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Consumer;

public final class StandIn {

    public static final int BANNER_COLOR = Color.rgb(200, 90, 0);
    public static final int TEMPLATE_COLOR = Color.rgb(0, 120, 60);
    public static final int FEED_COLOR = Color.rgb(110, 40, 140);

    private StandIn() {
    }

    public static void answer(String tagId, Runnable loaded, Consumer<MMAdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(tagId)) {
                failed.accept(new MMAdError(-300, "no ad for a blank tag id"));
            } else {
                loaded.run();
            }
        });
    }

    /**
     * Adds the placeholder to container; a click on it is the player closing the ad.
     */
    public static View showIn(ViewGroup container, String tagId, int color, Runnable dismissed) {
        TextView view = new TextView(container.getContext());
        view.setText("AD " + tagId);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        if (dismissed != null) {
            view.setOnClickListener(v -> dismissed.run());
        }
        container.addView(view);
        return view;
    }

    public static void dialog(Activity activity, String title, String tagId, Runnable closed) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(tagId)
                .setPositiveButton("关闭", null)
                .setOnDismissListener(dialog -> {
                    if (closed != null) {
                        closed.run();
                    }
                })
                .show();
    }
}
