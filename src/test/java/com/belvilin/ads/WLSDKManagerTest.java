/*
 * Drives WLSDKManager on Robolectric with MainActivity started, and checks each ad by what
 * appears. Shown ads are TextViews reading "AD " plus the slot's tag id inside the content view,
 * or AlertDialogs whose title names the ad kind and whose message is the tag id. Messages to Unity
 * are read back from the log, where UnityPlayer.UnitySendMessage writes them. Work posted to the
 * main looper waits until idle() runs, as the assert after loadInteractionAd shows. So a test that
 * expects an ad loaded on request idles between asking and checking, and one that expects a
 * preloaded ad checks without idling.
 */
package com.belvilin.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvilin.ads.unity.PolyProxy;
import com.dormetix.warofrafts.MainActivity;
import com.dormetix.warofrafts.Screen;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WLSDKManagerTest {

    private final WLSDKManager manager = WLSDKManager.instance();
    private MainActivity activity;
    private ViewGroup container;

    @Before
    public void startGame() {
        // setup() takes the activity through create, start and resume; the idle then lets start-up
        // work posted to the main looper run, including any ad loads it started.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Read only after start, since container1 is set when PolyProxy.instance() runs; it is the
        // activity's content view, with the Unity player as child 0.
        container = PolyProxy.container1;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The placeholder that shows the ad of this slot, or null. */
    private static TextView ad(View view, String tagId) {
        // Screen.find matches the whole text exactly, so a placeholder for another slot whose id
        // merely starts with tagId is not returned.
        return Screen.find(view, "AD " + tagId);
    }

    /**
     * Each entry has the form object.method(json); for example RecallBanner with an empty json
     * arrives as "PolyProxy.RecallBanner()".
     */
    private static List<String> unityReceived() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Lets the 2 s retry of a failed template load run, up to 5 s. */
    private void waitForTemplateRetry() throws InterruptedException {
        // Sleeps 100 ms at a time, at most 50 times (5 s), and idles the main looper after each
        // sleep so that what the retry posts there runs; it stops early once the placeholder is in
        // container.
        for (int i = 0; i < 50 && ad(container, "YOUR_AD_TAG_ID") == null; i++) {
            Thread.sleep(100);
            idle();
        }
    }

    private static AlertDialog adDialog(String title, String tagId) {
        // The latest dialog must still be showing; the title tells the ad kind and the message the
        // slot's tag id.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertEquals(tagId, shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void bannerShowsInContainerAndAClickClosesItAndTellsUnity() {
        manager.showBanner(activity, container, "bottom");
        idle();
        TextView banner = ad(container, "YOUR_BANNER_TAG_ID");
        assertNotNull(banner);
        banner.performClick();
        assertNull(ad(container, "YOUR_BANNER_TAG_ID"));
        // Equality with a one-item list means the click's RecallBanner is the only message of the
        // test, so showing the banner sent Unity nothing.
        assertEquals(List.of("PolyProxy.RecallBanner()"), unityReceived());
    }

    @Test
    public void interstitialShowsThePreloadedAdAtOnce_orLoadsAndShowsOnArrival() {
        // The dialog is checked with no idle, so the ad must already have been loaded during
        // start-up.
        manager.showInterstitialAd(activity, container, "center", 0);
        adDialog("插屏广告", "YOUR_AD_TAG_ID").dismiss();

        manager.loadInteractionAd("center", container, activity);
        // The load's answer is still waiting on the looper, so nothing is showing yet; the idle
        // delivers it and the ad shows on arrival.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        idle();
        adDialog("插屏广告", "YOUR_AD_TAG_ID");
    }

    @Test
    public void fullScreenAdShowsThePreloadedAdAtOnce() {
        // Shown at once, with the same title and slot as the interstitial.
        manager.fullRewardAd(activity, "center");
        adDialog("插屏广告", "YOUR_AD_TAG_ID");
    }

    @Test
    public void rewardShowsThePreloadedVideo_rewardsOnCompletion_andPreloadsTheNextOnClose() {
        manager.showRewardAd(activity, "center");
        AlertDialog video = adDialog("激励视频", Constants.AD_REWARD_VIDEO_TAG_ID);
        // onReward is already logged right after the show, before the video is closed.
        assertEquals(List.of("PolyProxy.onReward()"), unityReceived());

        // Closing the video starts the next load; after the idle it has arrived, so the second
        // show opens a new dialog at once.
        video.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        manager.showRewardAd(activity, "center");
        assertNotSame(video, ShadowAlertDialog.getLatestAlertDialog());
        adDialog("激励视频", Constants.AD_REWARD_VIDEO_TAG_ID);
    }

    @Test
    @Config(qualifiers = "land")
    public void rewardInLandscapeComesFromTheLandscapeSlot() {
        manager.showRewardAd(activity, "center");
        AlertDialog preloaded = adDialog("激励视频", Constants.AD_REWARD_VIDEO_HORIZONTAL_TAG_ID);

        // The preloaded video was used and not closed, so no new dialog shows at once; the one
        // that appears after the idle comes from a load this show started.
        manager.showRewardAd(activity, "center");
        assertSame(preloaded, ShadowAlertDialog.getLatestAlertDialog());
        idle();
        assertNotSame(preloaded, ShadowAlertDialog.getLatestAlertDialog());
        adDialog("激励视频", Constants.AD_REWARD_VIDEO_HORIZONTAL_TAG_ID);
    }

    @Test
    public void feedGoesAboveTheGameAndSendsItsTextsToUnity_closingTwiceIsHarmless() throws Exception {
        // An extra view at index 1 makes the check below tell an insert at index 1, directly over
        // the Unity player, from an append at the end.
        container.addView(new View(activity));
        int children = container.getChildCount();
        manager.loadFeedAd(activity, container, true);
        idle();
        assertNotNull(ad(container.getChildAt(1), "YOUR_AD_TAG_ID"));
        manager.closeFeedAd(activity, container);
        manager.closeFeedAd(activity, container);
        // Both closes together restore the count from before the load, so the second close removes
        // nothing.
        assertEquals(children, container.getChildCount());

        manager.loadFeedAd(activity, container, false);
        idle();
        List<String> messages = unityReceived();
        // The count covers the whole test, so the load with showview true and the closes sent
        // Unity nothing; the load with false sends Messads, then loadMessads with the ad's texts.
        assertEquals(2, messages.size());
        assertTrue(messages.get(0).startsWith("PolyProxy.Messads({"));
        assertTrue(messages.get(1).startsWith("PolyProxy.loadMessads({"));
        String json = messages.get(1);
        // The JSON runs from the first '{' to the last '}' of "PolyProxy.loadMessads({...})".
        JSONObject texts = new JSONObject(json.substring(json.indexOf('{'), json.lastIndexOf('}') + 1));
        assertEquals("Title YOUR_AD_TAG_ID", texts.getString("AdTitle"));
        assertEquals("Description YOUR_AD_TAG_ID", texts.getString("AdDes"));
        assertEquals("Open YOUR_AD_TAG_ID", texts.getString("CTAText"));
        // 400x350 shows the config's imageWidth and imageHeight were set to 400 and 350 for this
        // load.
        assertEquals("placeholder://YOUR_AD_TAG_ID/image/400x350", texts.getString("mImageUrl"));
        assertEquals("placeholder://YOUR_AD_TAG_ID/icon", texts.getString("Icon"));
        manager.closeFeedAd(activity, container);
    }

    @Test
    public void templateRetriesAFailedLoadAndShowsTheAdThatAWaitingShowAskedFor() throws Exception {
        // Removes any template ad from start-up, so the empty tag id below is what this load
        // starts with.
        manager.removeTemplateAd(activity, container);
        manager.loadTemplateAd(activity, container, "", true);
        idle();
        manager.showTemplateAd(activity, 0, container);
        // The load with the blank tag id failed, so the waiting show has nothing to display yet.
        assertNull(ad(container, "YOUR_AD_TAG_ID"));

        waitForTemplateRetry();
        // The ad the retry brings shows YOUR_AD_TAG_ID, not the empty string passed, and is shown
        // for the show that was waiting.
        assertNotNull(ad(container, "YOUR_AD_TAG_ID"));

        manager.removeTemplateAd(activity, container);
        assertNull(ad(container, "YOUR_AD_TAG_ID"));
        // Removing starts a new load, which the idle delivers, so the next show displays at once.
        idle();
        manager.showTemplateAd(activity, 0, container);
        assertNotNull(ad(container, "YOUR_AD_TAG_ID"));

        manager.removeTemplateAd(activity, container);
        int views = container.getChildCount();
        manager.loadTemplateAd(activity, container, "", false);
        waitForTemplateRetry();
        assertNotNull(ad(container, "YOUR_AD_TAG_ID"));
        // With false and no show call, the retried ad still ends up in container, and exactly one
        // view is added.
        assertEquals(views + 1, container.getChildCount());
    }
}
