/*
 * Starts MainActivity on Robolectric and checks its start-up: the permissions it asks for, the
 * agreement dialog titled 重要提示, what agreeing or refusing does, and when the back key opens the
 * exit dialog. The agreement answer is remembered for a later start in the same test, which then
 * neither asks for permissions nor shows any dialog. Back takes effect only after a successful
 * login, which agreeing starts and whose result the back key waits for.
 */
package com.dormetix.warofrafts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import com.belvilin.ads.unity.PolyProxy;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void tap(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses back; returns the dialog shown afterwards. */
    private static AlertDialog back(MainActivity activity) {
        // If back opened nothing, the latest dialog is still the earlier one, which the assertSame
        // checks rely on.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void firstStartAsksOnceAgreesLogsInAndExits_laterStartLogsInWithoutAsking() {
        MainActivity activity = start();
        assertTrue(PolyProxy.container1.getChildAt(0) instanceof UnityPlayer);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("重要提示", shadowOf(agreement).getTitle().toString());

        tap(agreement, DialogInterface.BUTTON_POSITIVE);
        // Back is still ignored 3.9 s after agreeing but opens the exit dialog at 4 s, so the wait
        // for login ends somewhere in between.
        idleFor(3900);
        assertSame(agreement, back(activity));
        idleFor(100);
        AlertDialog exit = back(activity);
        assertNotSame(agreement, exit);
        tap(exit, DialogInterface.BUTTON_POSITIVE);
        // The exit dialog's positive button kills the process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Cleared so that the later check sees only kills from the second start.
        ShadowProcess.clearKilledProcesses();
        MainActivity later = start();
        assertNull(shadowOf(later).getLastRequestedPermission());
        // No new dialog: the latest is still the first start's exit dialog, so the agreement is
        // not asked again.
        assertSame(exit, ShadowAlertDialog.getLatestAlertDialog());
        idleFor(4000);
        AlertDialog laterExit = back(later);
        assertNotSame(exit, laterExit);
        // The negative button closes the exit dialog without killing the process.
        tap(laterExit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void refusingTheAgreementKillsTheProcess() {
        start();
        tap(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void failedLoginLeavesNoSession_soBackIsNotTaken() {
        MainActivity activity = start();
        AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
        // After either of these login results back still opens nothing, so neither leaves a
        // session.
        activity.finishLoginProcess(-18006, new MiAccountInfo("repeat"));
        assertSame(agreement, back(activity));
        activity.finishLoginProcess(-1, new MiAccountInfo("failed"));
        assertSame(agreement, back(activity));
    }
}
