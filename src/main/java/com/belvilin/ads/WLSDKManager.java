/*
 * Singleton wrapper around the ad mediation SDK for a Unity game. It loads banner, interstitial,
 * full-screen, rewarded video, feed and template ads into views the caller passes in, and sends
 * events back to Unity through PolyProxy.callbackUnity. Most show entry points hop to the UI
 * thread. They then either show a cached ad or load one that shows itself on arrival, and several
 * also start a second load that only fills a cache field for the next call. All state is held in
 * fields of the one shared instance, so later calls for the same ad type overwrite the loaders,
 * cached ads and activity of earlier ones.
 */
package com.belvilin.ads;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvilin.ads.unity.PolyProxy;
import com.dormetix.warofrafts.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.interstitialad.MMAdInterstitial;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * sdk事务管理类
 */
public class WLSDKManager {

    private static final String TAG = "wlsdk";


    /**
     * Created eagerly when the class loads; the private constructor means instance() always
     * returns this one object.
     */
    private static WLSDKManager sManager = new WLSDKManager();

    /**
     * Last activity handed to a show or load method; showRewardAd(), the reward close callbacks
     * and the banner timer read it, so it must be set before those run.
     */
    private Activity mActivity;
    /**
     * 插屏
     */
    private MMInterstitialAd mMMInterstitialAd;
    /**
     * 激励视频
     */
    private MMRewardVideoAd mMMRewardVideoAd;
    /**
     * Banner
     */
    private MMBannerAd mBannerAd;
    /**
     * 模板
     */
    private MMTemplateAd mTemplateAd;
    /**
     * Last feed load error, kept so renderAd's onAdError can log it next to the render error.
     */
    private MMAdError feedError;
    /**
     * Feed view that renderAd attached to the caller's container; renderAd and closeFeedAd remove
     * it only while isshow is true.
     */
    private View mView;

    /**
     * Inner container of the inflated banner layout, handed to the SDK as the banner host.
     */
    private ViewGroup mContainer;
    private MMAdBanner mAdBanner;
    private ViewGroup mAdContent;
    private ViewGroup mAdViewContainer;
    private TextView mCTAView;
    private FeedAdViewModel mViewModel;
    /**
     * Interstitial preloaded by reloadInterstitialAd; showInterstitialAd shows it once and sets it
     * back to null.
     */
    private MMFullScreenInterstitialAd interstitialAd;
    private MMAdFeed mmAdFeed;
    private List<MMFeedAd> mmAdFeeds;
    /**
     * Cache for fullRewardAd, filled by reloadFullRewardAd and cleared once shown.
     */
    private MMFullScreenInterstitialAd fullScreenInterstitialAd;
    private MMAdFullScreenInterstitial mmAdFullScreenInterstitial;
    private MMAdFullScreenInterstitial mInterstitialFullAd;
    //普通激励
    private MMAdRewardVideo mAdRewardVideo;
    //横向激励
    private MMAdRewardVideo mAdHorRewardVideo;
    /**
     * Loader shared by loadInteractionAd and reloadInterstitialAd; each call replaces it with a
     * new instance.
     */
    private MMAdFullScreenInterstitial mFullScreenInterstitialAd;
    private MMAdTemplate mTemplate;
    private View templateView;
    private ViewGroup mTemplateContainer;
    /**
     * Pending template retry, or null; only one retry timer is kept at a time.
     */
    private Timer templateTimer;
    private MMAdError mAdErrorTemplateAd;
    /**
     * Last error from an interstitial or rewarded load; -100 is recorded when the SDK reports
     * success with no ad.
     */
    private MMAdError mAdError;
    /**
     * A loaded list shows its first ad at once. A null or empty list is recorded as error -100 and
     * nothing is shown.
     */
    private MMAdInterstitial.InsertAdListener mInsertAdListener = new MMAdInterstitial.InsertAdListener() {
        @Override
        public void onInsertAdLoaded(List<MMInterstitialAd> list) {
            if (list != null && list.size() > 0) {
                mMMInterstitialAd = list.get(0);
                showInterstitialAd();
            } else {
                mAdError = new MMAdError(-100);
            }
        }

        @Override
        public void onInsertAdLoadError(MMAdError mmAdError) {
            mAdError = mmAdError;
        }
    };

    /**
     * Total time and tick interval are both 15 s, so the work sits in onFinish, which reloads a
     * banner into PolyProxy.container1 using mActivity 15 s after start().
     */
    CountDownTimer timer = new CountDownTimer(15 * 1000, 15 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Runs on the thread that created the timer's looper, so the view changes in
            // loadBannerAd need that to be the UI thread.
            loadBannerAd(mActivity, PolyProxy.container1, "YOUR_BANNER_TAG_ID");
        }
    };

    /**
     * True only while mMMRewardVideoAd holds a loaded ad that has not yet been shown; cleared on
     * show and on load error.
     */
    private boolean isLoad = false;
    /**
     * Listener for on-demand loads: the ad is shown as soon as it arrives, because the caller
     * already asked for it.
     */
    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
            if (mmRewardVideoAd != null) {
                mMMRewardVideoAd = mmRewardVideoAd;
                isLoad = true;
                // showRewardAd() shows on mActivity, which loadRewardAd sets before it starts the
                // load.
                showRewardAd();
            } else {
                mAdError = new MMAdError(-100);
            }
        }

        @Override
        public void onRewardVideoAdLoadError(MMAdError mmAdError) {
            mAdError = mmAdError;
            isLoad = false;
            Log.d(TAG, "onRewardVideoAdLoadError: " + mAdError.errorMessage + mAdError.errorCode);
        }
    };
    /**
     * Unlike mRewardVideoAdListener, this listener keeps the loaded ad without showing it.
     * setRewardAdListener only attaches the interaction listener. The ad waits in mMMRewardVideoAd
     * with isLoad true until showRewardAd(Activity, String) shows it.
     */
    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdPreloadListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
            if (mmRewardVideoAd != null) {
                mMMRewardVideoAd = mmRewardVideoAd;
                isLoad = true;
                setRewardAdListener();
            } else {
                mAdError = new MMAdError(-100);
            }
        }

        @Override
        public void onRewardVideoAdLoadError(MMAdError mmAdError) {
            mAdError = mmAdError;
            isLoad = false;
            Log.d(TAG, "onRewardVideoAdLoadError: " + mAdError.errorMessage + mAdError.errorCode);
        }
    };

    /**
     * Private so sManager stays the only instance.
     */
    private WLSDKManager() {

    }

    /**
     * Shows the ad held in mMMInterstitialAd, which must be non-null, and releases it once the
     * user dismisses it.
     */
    private void showInterstitialAd() {
        mMMInterstitialAd.show(new MMInterstitialAd.AdInsertActionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdDismissed() {
                if (mMMInterstitialAd != null) {
                    mMMInterstitialAd.onDestroy();
                }
            }

            @Override
            public void onAdRenderFail(int errorCode, String msg) {
            }
        });
    }


    /**
     * Returns the shared manager; callers never construct their own.
     */
    public static WLSDKManager instance() {
        return sManager;
    }

    /**
     * Posts to the UI thread because loadBannerAd inflates a layout and adds it to container.
     */
    public void showBanner(Activity activity, ViewGroup container, String position) {
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBannerAd(activity, container, position);
                    }
                });
    }

    /**
     * Each call inflates a fresh banner layout, creates a new MMAdBanner and adds one more view to
     * container. Image size 640x320 and view size 360x45 go into the SDK config. The first ad from
     * a successful load is shown; a load error is only logged, with no retry.
     */
    public void loadBannerAd(Activity activity, ViewGroup container, String position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_banner, null);
        mContainer = view.findViewById(R.id.view_ad_container);
        mAdBanner = new MMAdBanner(activity, "YOUR_BANNER_TAG_ID");
        mAdBanner.onCreate();
        // Clears the freshly inflated inner container so the SDK fills an empty host.
        mContainer.removeAllViews();
        // The outer layout is added before loading, so the host view already sits in the window
        // when the SDK renders into it.
        container.addView(view);
        MMAdConfig mmBannerAdConfig = new MMAdConfig();
        mmBannerAdConfig.supportDeeplink = true;
        mmBannerAdConfig.imageWidth = 640;
        mmBannerAdConfig.imageHeight = 320;
        mmBannerAdConfig.viewWidth = 360;
        mmBannerAdConfig.viewHeight = 45;
        mmBannerAdConfig.setBannerContainer(mContainer);
        mmBannerAdConfig.setBannerActivity(activity);
        mAdBanner.load(mmBannerAdConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                if (list != null && list.size() > 0) {
                    mBannerAd = list.get(0);
                    showBannerAd();
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                Log.d(TAG, "onBannerAdLoadError: " + mmAdError);
            }
        });
    }


    /**
     * Shows the ad in mBannerAd. On dismiss it destroys the ad and tells Unity through the
     * RecallBanner callback with empty arguments; a render failure is only logged.
     */
    private void showBannerAd() {
        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdDismissed() {

                if (mBannerAd != null) {
                    mBannerAd.destroy();
                }
                PolyProxy.callbackUnity("RecallBanner", "", "");
            }

            @Override
            public void onAdRenderFail(int errorCode, String msg) {
                Log.d("BANNER", msg);

            }
        });

    }

    /**
     * A cached interstitial is shown once and dropped; with no cache the ad is loaded and shown on
     * arrival. Either way reloadInterstitialAd then refills the cache. Example: on the first call
     * the cache is empty, so two loads start, one shows and one caches, and the second call shows
     * the cached ad at once.
     */
    public void showInterstitialAd(Activity activity, ViewGroup container, String position, int interstitialType) {
        mActivity = activity;
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (interstitialAd != null) {
                            interstitialAd.showAd(activity);
                            // Cleared right after showing so the same ad object is never shown
                            // twice.
                            interstitialAd = null;
                        } else {
                            loadInteractionAd(position, container, activity);
                        }
                        // Runs after the branch above, so it replaces the loader loadInteractionAd
                        // just created while both loads are still in flight.
                        reloadInterstitialAd(activity);
                    }
                });
    }

    /**
     * Loads one full-screen interstitial at a 1080x1920 view size and shows it on arrival without
     * caching it; a load error is only logged.
     */
    public void loadInteractionAd(String position, ViewGroup container, Activity activity) {
        mActivity = activity;
        // The application context is used for the loader, while the activity is kept only for
        // showAd.
        mFullScreenInterstitialAd = new MMAdFullScreenInterstitial(activity.getApplicationContext(), "YOUR_AD_TAG_ID");
        mFullScreenInterstitialAd.onCreate();
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.viewWidth = 1080;
        mmAdConfig.viewHeight = 1920;
        mFullScreenInterstitialAd.load(mmAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                mmFullScreenInterstitialAd.showAd(activity);

            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                Log.d(TAG, "onFullScreenInterstitialAdLoadError: " + mmAdError.errorMessage + mmAdError.errorCode);
            }
        });

    }

    /**
     * Same config as loadInteractionAd, but the loaded ad is only stored in interstitialAd for the
     * next showInterstitialAd call.
     */
    public void reloadInterstitialAd(Activity activity) {
        mFullScreenInterstitialAd = new MMAdFullScreenInterstitial(activity.getApplicationContext(), "YOUR_AD_TAG_ID");
        mFullScreenInterstitialAd.onCreate();
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.viewWidth = 1080;
        mmAdConfig.viewHeight = 1920;
        mFullScreenInterstitialAd.load(mmAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(
                    MMFullScreenInterstitialAd mmFullScreenInterstitialAd
            ) {

                if (interstitialAd != null) {
                    interstitialAd = null;
                }
                // The newest loaded ad always replaces any cached one.
                interstitialAd = mmFullScreenInterstitialAd;
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                Log.d(TAG, "onFullScreenInterstitialAdLoadError: " + mmAdError.errorMessage + mmAdError.errorCode);
            }
        });

    }

    /**
     * Attaches the interaction listener and then shows mMMRewardVideoAd on mActivity; both must be
     * non-null.
     */
    private void showRewardAd() {
        mMMRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                // Dropping the ad on show keeps showRewardAd(Activity, String) from reusing a
                // played ad.
                mMMRewardVideoAd = null;
                isLoad = false;
            }

            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
            }

            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                Log.d(TAG, "onAdError: " + mmAdError);
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                // Unity gets onReward when the video completes, not from onAdReward.
                PolyProxy.callbackUnity("onReward", "", "");
            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                // Closing starts a preload so the next request can show at once.
                ReloaddRewardAd("", mActivity);
            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
            }

        });


        // Shown only after the listener is set, so the shown and complete events reach it.
        mMMRewardVideoAd.showAd(mActivity);
    }

    /**
     * Same callbacks as showRewardAd(), but it doesn't show; the preloaded ad keeps these
     * callbacks until it is played.
     */
    private void setRewardAdListener() {
        mMMRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                isLoad = false;
                mMMRewardVideoAd = null;
            }

            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {

            }

            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                Log.d(TAG, "onAdError: " + mmAdError);
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                PolyProxy.callbackUnity("onReward", "", "");
            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                ReloaddRewardAd("", mActivity);
            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {

            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
            }

        });
    }

    /**
     * Shows a preloaded ad if one is ready, otherwise loads one that shows on arrival. Example:
     * the first call loads and shows; closing that ad preloads the next; the second call then
     * finds isLoad true and shows at once.
     */
    public void showRewardAd(Activity activity, String position) {
        mActivity = activity;
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // Both checks are needed: the ad reference and isLoad are cleared together
                        // on show, but a load error clears only isLoad.
                        if (mMMRewardVideoAd != null && isLoad) {
                            showRewardAd();

                        } else {
                            loadRewardAd(position, activity);
                        }
                    }
                });
    }

    /**
     * Creates both the portrait and landscape loaders but loads only the one that matches the
     * current orientation. The config asks for 5 of the named reward and passes a fixed user id,
     * with 1080x1920 image and view sizes.
     */
    public void loadRewardAd(String position, Activity activity) {
        mAdRewardVideo = new MMAdRewardVideo(activity.getApplication(), Constants.AD_REWARD_VIDEO_TAG_ID);
        mAdHorRewardVideo = new MMAdRewardVideo(activity.getApplication(), Constants.AD_REWARD_VIDEO_HORIZONTAL_TAG_ID);
        mAdRewardVideo.onCreate();
        mAdHorRewardVideo.onCreate();
        mActivity = activity;
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        mmAdConfig.viewWidth = 1080;
        mmAdConfig.viewHeight = 1920;
        mmAdConfig.rewardCount = 5;
        mmAdConfig.rewardName = "金币";
        mmAdConfig.userId = "test1234";
        mmAdConfig.setRewardVideoActivity(activity);
        // Orientation is read when this runs; any value other than landscape, including undefined,
        // uses the portrait tag.
        boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            mAdHorRewardVideo.load(mmAdConfig, mRewardVideoAdListener);
        } else {
            mAdRewardVideo.load(mmAdConfig, mRewardVideoAdListener);
        }
    }

    /**
     * Same config as loadRewardAd, but it uses mRewardVideoAdPreloadListener, which keeps the ad
     * for later instead of showing it.
     */
    public void ReloaddRewardAd(String position, Activity activity) {
        mAdRewardVideo = new MMAdRewardVideo(activity.getApplication(), Constants.AD_REWARD_VIDEO_TAG_ID);
        mAdHorRewardVideo = new MMAdRewardVideo(activity.getApplication(), Constants.AD_REWARD_VIDEO_HORIZONTAL_TAG_ID);
        mAdRewardVideo.onCreate();
        mAdHorRewardVideo.onCreate();
        mActivity = activity;
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        mmAdConfig.viewWidth = 1080;
        mmAdConfig.viewHeight = 1920;
        mmAdConfig.rewardCount = 5;
        mmAdConfig.rewardName = "金币";
        mmAdConfig.userId = "test1234";
        mmAdConfig.setRewardVideoActivity(activity);
        boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            mAdHorRewardVideo.load(mmAdConfig, mRewardVideoAdPreloadListener);
        } else {
            mAdRewardVideo.load(mmAdConfig, mRewardVideoAdPreloadListener);
        }
    }

    /**
     * Same cache-or-load-then-reload pattern as showInterstitialAd, using fullScreenInterstitialAd
     * and mInterstitialFullAd.
     */
    public void fullRewardAd(Activity activity, String position) {
        mActivity = activity;
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (fullScreenInterstitialAd != null) {
                            fullScreenInterstitialAd.showAd(activity);
                            fullScreenInterstitialAd = null;
                        } else {
                            loadFullRewardAd(position, activity);
                        }
                        // Runs even after a cached ad was shown, so the cache is refilled for the
                        // next call.
                        reloadFullRewardAd(activity);
                    }
                });
    }

    /**
     * Loads a full-screen ad and shows it on arrival without caching; a load error is only logged.
     */
    private void loadFullRewardAd(String position, Activity activity) {
        mActivity = activity;
        mInterstitialFullAd = new MMAdFullScreenInterstitial(activity.getApplicationContext(), "YOUR_AD_TAG_ID");
        mInterstitialFullAd.onCreate();
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.viewWidth = 1080;
        mmAdConfig.viewHeight = 1920;
        mInterstitialFullAd.load(mmAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                mmFullScreenInterstitialAd.showAd(activity);
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                Log.d(TAG, "onFullScreenInterstitialAdLoadError: " + mmAdError.errorMessage + mmAdError.errorCode);
            }
        });
    }

    /**
     * Caches the result in fullScreenInterstitialAd without showing it.
     */
    public void reloadFullRewardAd(Activity activity) {
        mActivity = activity;
        // Replaces the loader loadFullRewardAd may have just created; both loads keep running.
        mInterstitialFullAd = new MMAdFullScreenInterstitial(activity.getApplicationContext(), "YOUR_AD_TAG_ID");
        mInterstitialFullAd.onCreate();
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.viewWidth = 1080;
        mmAdConfig.viewHeight = 1920;
        mInterstitialFullAd.load(mmAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                if (fullScreenInterstitialAd != null) {
                    fullScreenInterstitialAd = null;
                }
                fullScreenInterstitialAd = mmFullScreenInterstitialAd;
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                Log.d(TAG, "onFullScreenInterstitialAdLoadError: " + mmAdError.errorMessage + mmAdError.errorCode);
            }
        });
    }

    /**
     * Asks for one feed ad (adCount 1) with a 400x350 image and renders the first result into
     * container. showview only picks which Unity message renderAd sends. A load error is stored in
     * feedError and logged, with no retry.
     */
    public void loadFeedAd(Activity activity, ViewGroup container, boolean showview) {
        mmAdFeed = new MMAdFeed(activity.getApplication(), "YOUR_AD_TAG_ID");
        mmAdFeed.onCreate();
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.imageWidth = 400;
        mmAdConfig.imageHeight = 350;
        mmAdConfig.adCount = 1;
        mmAdConfig.setFeedActivity(activity);
        mmAdFeed.load(mmAdConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                if (list != null && list.size() != 0) {
                    mmAdFeeds = list;
                    MMFeedAd mmFeedAd = mmAdFeeds.get(0);
                    renderAd(mmFeedAd, activity, container, showview);
                    Log.d(TAG, "onFeedAdLoaded: 广告加载了");
                }
                // Logged whether or not the list held an ad.
                Log.d(TAG, "onFeedAdLoaded: 广告加载了2");
            }

            @Override
            public void onFeedAdLoadError(MMAdError adError) {
                feedError = adError;
                Log.d(TAG, "onFeedAdLoaded: 广告加载失败");
                Log.d(TAG, "onFeedAdLoadError: " + adError.errorMessage + adError.errorCode);
            }
        });
    }

    /**
     * True while mView is attached to a container by renderAd; closeFeedAd resets it.
     */
    boolean isshow = false;

    /**
     * Render ad and pass its texts and image urls to Unity.
     */
    private void renderAd(MMFeedAd mmFeedAd, Activity activity, ViewGroup container, boolean showview) {
        if (isshow) {
            container.removeView(mView);
        }
        mView = LayoutInflater.from(activity).inflate(R.layout.view_ad_list_item, null);

        mAdContent = mView.findViewById(R.id.view_ad_view);
        mAdViewContainer = mView.findViewById(R.id.view_ad_container);
        mCTAView = mView.findViewById(R.id.view_ad_cta);


        // 400x200 dp converted to pixels by screen density, so density 2.0 gives 800x400 px;
        // topMargin 300 is in raw pixels and is not scaled.
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(Math.round(400f * activity.getResources().getDisplayMetrics().density), Math.round(200f * activity.getResources().getDisplayMetrics().density));
        params.gravity = Gravity.CENTER_VERTICAL;
        params.topMargin = 300;

        // Index 1 requires container to already hold at least one child; ViewGroup.addView throws
        // IndexOutOfBoundsException otherwise. Each render replaces the feed view that still shows.
        container.addView(mView, 1, params);
        isshow = true;
        // Views the SDK treats as the ad's click area, with the call-to-action view passed as an
        // extra clickable view.
        List<View> registView = new ArrayList<>();
        registView.add(mAdContent);

        List<View> extraClickView = new ArrayList<>();
        extraClickView.add(mCTAView);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);

        mmFeedAd.registerView(
                activity.getApplicationContext(),
                mAdViewContainer,
                mAdContent,
                registView,
                extraClickView,
                layoutParams,
                new MMFeedAd.FeedAdInteractionListener() {
                    @Override
                    public void onAdShown(MMFeedAd mmFeedAd) {
                    }

                    @Override
                    public void onAdClicked(MMFeedAd mmFeedAd) {
                    }

                    @Override
                    public void onAdError(MMFeedAd mmFeedAd, MMAdError error) {
                        Log.d(TAG, "onAdError: " + error.errorCode + error.errorMessage);
                        if (feedError != null) {
                            Log.d(TAG, "onAdError: " + feedError.errorMessage + feedError.errorCode);
                        }
                    }
                },
                null);
        // The ad's texts and image URLs are read after registerView and sent to Unity as JSON.
        String AdDes = mmFeedAd.getDescription();
        String AdTitle = mmFeedAd.getTitle();
        String CTAText = mmFeedAd.getCTAText();
        // First image URL or an empty string when the list is empty; the icon URL falls back to an
        // empty string when there is no icon.
        String mImageUrl = mmFeedAd.getImageList().size() > 0 ? mmFeedAd.getImageList().get(0).getUrl() : "";
        String Icon = mmFeedAd.getIcon() != null ? mmFeedAd.getIcon().getUrl() : "";

        // Any exception while building the JSON is swallowed, and in that case Unity gets no
        // message for this ad.
        try {


        JSONObject jobj = new JSONObject();
        jobj.put("AdDes", AdDes);
        jobj.put("AdTitle", AdTitle);
        jobj.put("CTAText", CTAText);
        jobj.put("mImageUrl", mImageUrl);
        jobj.put("Icon", Icon);
       // showview true sends Messads, false sends loadMessads; both carry the same JSON with keys
       // AdDes, AdTitle, CTAText, mImageUrl and Icon.
       if(showview){
           PolyProxy.callbackUnity("Messads", jobj.toString(), "");
       }else{
           PolyProxy.callbackUnity("loadMessads", jobj.toString(), "");
       }
        } catch (Exception e) {

        }

        // 信息流广告类型
        int pattern = mmFeedAd.getPatternType();
        if (pattern == 2) {
            if (mmFeedAd.getIcon() != null && !TextUtils.isEmpty(mmFeedAd.getIcon().getUrl())) {
                mmFeedAd.getIcon().getUrl();
            } else if (mmFeedAd.getImageList().size() <= 0) {
                Log.d(TAG, "renderAd: 图片url为空");
            }
        }
    }

    /**
     * Removes the feed view on the UI thread; container must be the one renderAd added mView to,
     * or nothing is removed while isshow is still cleared.
     */
    public void closeFeedAd(Activity activity, ViewGroup container) {
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (isshow) {
                            container.removeView(mView);
                            isshow = false;
                        }
                    }
                });
    }

    /**
     * Set when showTemplateAd is called before an ad is ready; the next successful load then shows
     * the ad even if it was a preload.
     */
    private boolean mTemplateWaitToShow = false;
    private int mTemplateAdSize = 10;

    /**
     * Position type saved by showTemplateAd and passed back when a finished load shows the ad.
     */
    private int templatePosType;

    /**
     * Ready means an ad is held, its loader still exists and that loader isn't mid-load;
     * removeTemplateAd nulls both, so ready is false after it.
     */
    private boolean isTemplateAdReady() {
        return mTemplateAd != null && mTemplate != null && !mTemplate.isLoading;
    }

    /**
     * Returns at once if an ad is already ready. isLoad true means preload only: the ad is kept
     * unless a show is waiting. The position argument is used as the ad tag for this attempt,
     * while retries pass a fixed tag.
     */
    public void loadTemplateAd(final Activity activity, final ViewGroup container, String position, boolean isLoad) {
        if (isTemplateAdReady()) {
            return;
        }
        templateView = LayoutInflater.from(activity).inflate(R.layout.fragment_template_ad, null);
        mTemplateContainer = templateView.findViewById(R.id.view_ad_container);
        // A new loader per attempt, so isTemplateAdReady tracks only the latest load.
        mTemplate = new MMAdTemplate(activity, position);
        mTemplate.onCreate();
        mTemplateContainer.removeAllViews();
        // Each load attaches another template view to container; a failed load removes its own.
        final View loadView = templateView;
        container.addView(templateView);
        MMAdConfig mmAdConfig = new MMAdConfig();
        // Image size is set to 1920x1080 (width x height).
        mmAdConfig.imageHeight = 1080;
        mmAdConfig.imageWidth = 1920;
        // 50 px top and 10 px bottom padding, in raw pixels.
        mTemplateContainer.setPadding(0, 50, 0, 10);
        mmAdConfig.setTemplateContainer(mTemplateContainer);
        mTemplate.load(mmAdConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {
                mAdErrorTemplateAd = mmAdError;
                mTemplateAd = null;
                container.removeView(loadView);
                // Cancelling the earlier timer keeps at most one retry pending. Retries repeat
                // every 2 s for as long as loads keep failing. Each retry keeps this load's isLoad,
                // and it hops to the UI thread because Timer runs on its own thread.
                if (templateTimer != null) {
                    templateTimer.cancel();
                }
                // retry loading after two seconds
                templateTimer = new Timer();
                templateTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadTemplateAd(activity, container, "YOUR_AD_TAG_ID", isLoad);
                            }
                        });
                    }
                }, 2000);
            }

            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                // A successful callback cancels any pending retry, including one scheduled by an
                // earlier failed attempt.
                if (templateTimer != null) {
                    templateTimer.cancel();
                }
                if (list != null && list.size() > 0) {
                    mTemplateAd = list.get(0);
                    // Preload with no waiting request: the ad stays in mTemplateAd until
                    // showTemplateAd finds it ready. Example: removeTemplateAd preloads, the load
                    // succeeds and returns here, and a later showTemplateAd shows it directly.
                    if (isLoad && !mTemplateWaitToShow) {
                        return;
                    }
                    mTemplateWaitToShow = false;
                    showTemplateAd(activity, templatePosType, container);
                } else {
                    // An empty result records -100 and schedules no retry, unlike a load error.
                    mAdErrorTemplateAd = new MMAdError(-100);
                    Log.d(TAG, "onTemplateAdLoaded: 无广告返回");
                }
            }
        });
    }

    /**
     * If no ad is ready it only sets mTemplateWaitToShow and returns; the ad then appears when a
     * load in flight, or a later one, completes. When ready it stores posType and shows the ad
     * with a listener that only logs.
     */
    public void showTemplateAd(Activity activity, int posType, ViewGroup viewGroup) {
        if (!isTemplateAdReady()) {
            mTemplateWaitToShow = true;
            return;
        }

        templatePosType = posType;
        PolyProxy.GetDPI();
        mTemplateAd.showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdLoaded() {
                Log.e("TemplateAd", "onAdLoaded");
            }

            @Override
            public void onAdRenderFailed() {
                Log.e("TemplateAd", "onAdRenderFailed");
            }

            @Override
            public void onError(MMAdError mmAdError) {
                Log.e("TemplateAd", "code = " + mmAdError.errorCode + "msg = " + mmAdError.errorMessage);
            }

            @Override
            public void onAdShow() {
                Log.e("TemplateAd", "onAdShow");
            }

            @Override
            public void onAdClicked() {

                Log.e("TemplateAd", "onAdClicked");
            }

            @Override
            public void onAdDismissed() {
                Log.e("TemplateAd", "onAdDismissed");

            }
        });
    }

    /**
     * Cancels any retry, destroys the held ad and drops the loader, so readiness becomes false. It
     * then preloads a fresh ad unless a show was waiting, in which case it only clears that flag
     * and starts no load.
     */
    public void removeTemplateAd(Activity activity, ViewGroup container) {
        if (templateTimer != null) {
            templateTimer.cancel();
            templateTimer = null;
        }
        if (mTemplateAd != null) {
            mTemplateAd.destroy();
            mTemplateAd = null;
        }
        if (mTemplate != null) {
            mTemplate = null;
        }
        if (!mTemplateWaitToShow) {
            // Because mTemplate was just set to null, isTemplateAdReady is false and this load
            // always proceeds.
            loadTemplateAd(activity, container, "YOUR_AD_TAG_ID", true); // 取消展示后，重新加载
        } else {
            mTemplateWaitToShow = false;
        }
    }
}
