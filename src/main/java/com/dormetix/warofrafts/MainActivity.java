/*
 * Runs a Unity game activity that, on creation, starts PolyProxy ad loading, asks for permissions
 * once through a stored flag, and then holds Mi game center login behind a user agreement dialog.
 * The login result arrives in finishLoginProcess, which stores the session and posts a status code
 * to the handler. Once the session is non-empty, the back key opens the Mi exit dialog instead of
 * the default back handling.
 */
package com.dormetix.warofrafts;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.belvilin.ads.unity.PolyProxy;
import com.privacyview.SPUtil;
import com.unity3d.player.UnityPlayerActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class MainActivity extends UnityPlayerActivity implements
        OnLoginProcessListener {

  public static final int MSG_LOGIN_SUCCESS = 30000;

  /**
   * 登录失败，请重新登录.
   */
  public static final int MSG_LOGIN_FAILED = 40000;

  /**
   * 请勿频繁请求登录操作.
   */
  public static final int MSG_DO_NOT_REPEAT_OPERATION = 70000;

  /**
   * Static, so the last logged-in account is shared by every instance of this activity.
   */
  private static MiAccountInfo accountInfo = null;
  private String session;
  private String SP_PRIVACY="frist";
    private boolean isCheckPrivacy = false;

  private Handler handler = new DemoHandler();
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PolyProxy.instance();
        PolyProxy.ReloadInterstitialAd(this);
        PolyProxy.RefullRewardAd(this);
        PolyProxy.ReshowRewardAd(this);
        checkPrivacy();
        alertUserAgreement();
    }
    private void checkPrivacy(){
        // The flag defaults to false on the first launch and is set to true right after, so
        // PolyProxy.Permissions runs only while the stored flag is still false.
        isCheckPrivacy = (Boolean) SPUtil.get(this, SP_PRIVACY, false);
        if (!isCheckPrivacy) {
            PolyProxy.Permissions(this);
            SPUtil.put(this, SP_PRIVACY, true);
        }
    }
    private void alertUserAgreement(){
        SharedPreferences sp = getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE);
        boolean firstOpen = sp.getBoolean("userAgreementResult",false);
        // Holds the saved agreement; when true, the permission, agreement and login steps run
        // without showing the dialog.
        if (firstOpen){
            MiCommplatform.getInstance().requestPermission(MainActivity.this);
            MiCommplatform.getInstance().onUserAgreed(MainActivity.this);
            // Login starts 4000 ms after the permission request and the agreement notice.
            handler.postDelayed(() -> {
                //登录游戏
                MiCommplatform.getInstance().miLogin(MainActivity.this,
                        MainActivity.this);
            }, 4000);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("重要提示");
            builder.setMessage("请同意用户协议");
            builder.setPositiveButton("同意", (dialog, which) -> {
                MiCommplatform.getInstance().requestPermission(MainActivity.this);
                MiCommplatform.getInstance().onUserAgreed(MainActivity.this);
                handler.postDelayed(() -> {
                    //登录游戏
                    MiCommplatform.getInstance().miLogin(MainActivity.this,
                            MainActivity.this);
                }, 4000);
                // The flag is saved only when the user agrees, so the dialog comes back on each
                // launch until they do.
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("userAgreementResult",true);
                editor.apply();
                dialog.dismiss();
            });
            builder.setNegativeButton("拒绝", (dialog, which) -> {
              dialog.dismiss();
                // Refusing ends the process, so the game never runs without agreement.
                Process.killProcess(Process.myPid());
            });
            builder.create().show();
        }
    }

  /**
   * 退出游戏，弹出退出界面
   */
  public boolean onKeyDown(int code, KeyEvent event) {
    // The back key is intercepted only after a successful login has set the session; before that,
    // the default back handling applies.
    if (code == KeyEvent.KEYCODE_BACK
        && !TextUtils.isEmpty(session)) {
      MiCommplatform.getInstance().miAppExit(this, new OnExitListner() {

                @Override
                public void onExit(int code) {
                    // Only exit code 10001 kills the process; any other code leaves the game
                    // running.
                    if (code == 10001) {
                        Process.killProcess(Process.myPid());
                    }

                }

            });
            return true;
        }
        return super.onKeyDown(code, event);
    }

    @Override
    public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
        // Code 0 is success; -18006 maps to MSG_DO_NOT_REPEAT_OPERATION, and any other code maps
        // to MSG_LOGIN_FAILED.
        if (code == 0) {
            accountInfo = miAccountInfo;
            session = accountInfo.getSessionId();
            handler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
        } else if (-18006 == code) {
            handler.sendEmptyMessage(MSG_DO_NOT_REPEAT_OPERATION);
        } else {
            handler.sendEmptyMessage(MSG_LOGIN_FAILED);
        }
    }

    private class DemoHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
        }
    }
}
