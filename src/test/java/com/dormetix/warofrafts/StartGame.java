/*
 * Plays a full session as a printed log rather than as checks. It starts MainActivity, prints the
 * permissions asked and the screen, agrees, and lets 4 s of looper time pass so that the back key
 * will be taken. It then makes Unity's calls to WLSDKManager in a fixed order and ends by pressing
 * back and confirming exit. Each dialog is closed before the next ad is asked for, and the exit
 * comes last, because the process is killed on confirming.
 */
package com.dormetix.warofrafts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;

import com.belvilin.ads.WLSDKManager;
import com.belvilin.ads.unity.PolyProxy;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

/**
 * Starts the game on Robolectric and plays it as a player would, with Unity's part done by hand:
 * `mvn -q test -Dtest=StartGame`. It prints what shows and what happens, and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    private static void step(String what) {
        System.out.println();
        System.out.println("== " + what);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Prints the content view held in PolyProxy.container1, with the Unity player as its first
     * child.
     */
    private static void showScreen() {
        System.out.print(Screen.describe(PolyProxy.container1));
    }

    private static AlertDialog showDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Gives null when nothing is showing; callers pass the result straight to tap, so a step
        // where no dialog shows ends the run with a NullPointerException.
        if (dialog == null || !dialog.isShowing()) {
            System.out.println("  (no dialog)");
            return null;
        }
        System.out.println("  dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            Button button = dialog.getButton(which);
            // A button that the dialog was built without is hidden, so only the buttons that were
            // set are printed.
            if (button != null && button.getVisibility() == Button.VISIBLE) {
                System.out.println("  button: " + button.getText());
            }
        }
        return dialog;
    }

    private static void tap(AlertDialog dialog, int which) {
        System.out.println("  tap " + dialog.getButton(which).getText());
        dialog.getButton(which).performClick();
        // The idle lets whatever the click posts to the main looper run, such as the load that
        // closing an ad starts.
        idle();
    }

    @Test
    public void play() {
        // Every log line, including each Unity message written under the tag Unity, now prints
        // among the steps.
        ShadowLog.stream = System.out;
        step("start MainActivity");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        System.out.println("  permissions asked: "
                + String.join(", ", shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        showScreen();
        AlertDialog agreement = showDialog();

        step("agree, then 4 s pass");
        tap(agreement, DialogInterface.BUTTON_POSITIVE);
        // MainActivityTest shows back is ignored until about 4 s after agreeing, so the back press
        // at the end needs this wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        playUnity(UnityPlayer.currentActivity, PolyProxy.container1);

        step("press back");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The exit dialog's positive button kills the process; the next line prints whether it
        // was.
        tap(showDialog(), DialogInterface.BUTTON_POSITIVE);
        System.out.println("  process killed: " + ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Unity's part: its scripts call WLSDKManager with its current activity and PolyProxy.container1. */
    private static void playUnity(Activity activity, ViewGroup container) {
        WLSDKManager sdk = WLSDKManager.instance();

        step("Unity: showBanner");
        sdk.showBanner(activity, container, "bottom");
        idle();
        showScreen();
        step("player clicks the banner");
        // A click on the banner's placeholder closes it; the screen printed next shows it gone.
        Screen.find(container, "AD YOUR_BANNER_TAG_ID").performClick();
        showScreen();

        step("Unity: showInterstitialAd");
        sdk.showInterstitialAd(activity, container, "center", 0);
        // The interstitial, the reward video and the full-screen ad each show at once from a
        // preloaded ad and are closed before the next one.
        tap(showDialog(), DialogInterface.BUTTON_POSITIVE);

        step("Unity: showRewardAd");
        sdk.showRewardAd(activity, "center");
        tap(showDialog(), DialogInterface.BUTTON_POSITIVE);

        step("Unity: fullRewardAd");
        sdk.fullRewardAd(activity, "center");
        tap(showDialog(), DialogInterface.BUTTON_POSITIVE);

        step("Unity: loadFeedAd (showview true)");
        // With true the feed ad is placed as a view, over the Unity player at index 1.
        sdk.loadFeedAd(activity, container, true);
        idle();
        showScreen();
        step("Unity: closeFeedAd");
        sdk.closeFeedAd(activity, container);
        showScreen();

        step("Unity: loadTemplateAd, then showTemplateAd");
        sdk.loadTemplateAd(activity, container, "YOUR_AD_TAG_ID", true);
        idle();
        sdk.showTemplateAd(activity, 0, container);
        showScreen();
        step("Unity: removeTemplateAd");
        sdk.removeTemplateAd(activity, container);
        // Removing starts a new template load; the idle lets its answer arrive.
        idle();
        showScreen();
    }
}
