package com.belvilin.ads;

/**
 * Ad slot ids.
 */
public class Constants {
    /**
     * 激励视频（竖屏）
     */
    public static final String AD_REWARD_VIDEO_TAG_ID = "YOUR_REWARD_VIDEO_TAG_ID";
    /**
     * 激励视频（横屏）
     */
    public static final String AD_REWARD_VIDEO_HORIZONTAL_TAG_ID = "YOUR_REWARD_VIDEO_HORIZONTAL_TAG_ID";
}
