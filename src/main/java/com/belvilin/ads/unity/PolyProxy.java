package com.belvilin.ads.unity;

import android.Manifest;
import android.app.Activity;
import android.view.ViewGroup;

import com.belvilin.ads.WLSDKManager;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

/**
 * Bridge between Unity and WLSDKManager: Unity's scripts call the static methods, and the ad
 * callbacks reach the Unity object UNITY_OBJECT through UnityPlayer.UnitySendMessage.
 */
public class PolyProxy implements PolyProxyCallback {

    /**
     * The Unity object that receives the SDK's messages.
     */
    public static final String UNITY_OBJECT = "PolyProxy";

    private static final int PERMISSIONS_REQUEST = 1;

    private static final PolyProxy sProxy = new PolyProxy();

    /**
     * Content view of Unity's current activity; its first child is the Unity player's view.
     */
    public static ViewGroup container1;

    public static PolyProxy instance() {
        container1 = UnityPlayer.currentActivity.findViewById(android.R.id.content);
        return sProxy;
    }

    public static void ReloadInterstitialAd(Activity activity) {
        WLSDKManager.instance().reloadInterstitialAd(activity);
    }

    public static void RefullRewardAd(Activity activity) {
        WLSDKManager.instance().reloadFullRewardAd(activity);
    }

    public static void ReshowRewardAd(Activity activity) {
        WLSDKManager.instance().ReloaddRewardAd("", activity);
    }

    public static void Permissions(Activity activity) {
        activity.requestPermissions(new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST);
    }

    public static void callbackUnity(String method, String json, String callback) {
        sProxy.unitySendMessage(UNITY_OBJECT, method, json);
    }

    public static int GetDPI() {
        return UnityPlayer.currentActivity.getResources().getDisplayMetrics().densityDpi;
    }

    @Override
    public void unitySendMessage(String game_object_name, String method_name, String json) {
        UnityPlayer.UnitySendMessage(game_object_name, method_name, json);
    }

    @Override
    public void unitySendMessage2(JSONObject jsonObject, String callback) {
        unitySendMessage(UNITY_OBJECT, callback, jsonObject.toString());
    }
}
