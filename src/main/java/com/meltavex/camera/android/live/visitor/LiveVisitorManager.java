/*
 * Tracks whether a visitor in the live room logged in through a login dialog it owns. Each manager
 * snapshots the user flag when it is built and creates its dialog with a VisitorLoginCallBack.
 * That callback, or notifyLoginSuccess, sets loginSuccess only if the flag was off at the snapshot
 * and is on now. notifyLoginSuccess also sends a broadcast on that change. backToDesktop opens the
 * desktop activity only after such a login, so the snapshot must be taken before the visitor logs
 * in.
 */
package com.meltavex.camera.android.live.visitor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.login.LoginDialog;
import com.meltavex.camera.android.login.LoginDialog$ILoginDialogLoginCallBack;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonValue;

public class LiveVisitorManager {
    private String TAG;
    private Context mContext;
    public boolean enabled = false;
    /** Set once the room has been joined again after a visitor login. */
    public boolean roomJoined;
    /**
     * Value of isUserFlag2Set at construction (or at init); a login counts only if this was false.
     */
    boolean initialLoginState;
    private LoginDialog loginDialog;
    /**
     * Written by the dialog's cancel callback and by notifyLoginSuccess; read only by
     * backToDesktop.
     */
    boolean loginSuccess;
    /**
     * Action of the broadcast sent by notifyLoginSuccess when a new login is detected.
     */
    private static String actionVisitLoginSuccess = "action_visit_login_success";

    public LiveVisitorManager(Context context) {
        this.mContext = context;
        initialLoginState = SettingManager.getInstance().isUserFlag2Set();
        loginSuccess = false;
        // The context must be an Activity, because it is cast here to build the dialog.
        loginDialog = new LoginDialog((Activity)this.mContext, R.style.renren_concept_dialog, 0,
                null,
                new VisitorLoginCallBack(this), 1);
    }

    /**
     * Takes a fresh snapshot, clears loginSuccess and replaces the dialog with one whose inline
     * callback makes the same flag comparison on cancel.
     */
    private void init() {
        initialLoginState = SettingManager.getInstance().isUserFlag2Set();
        loginSuccess = false;
        loginDialog = new LoginDialog((Activity) mContext,
                R.style.renren_concept_dialog, 0, null, new LoginDialog$ILoginDialogLoginCallBack() {
                    @Override
                    public void onLoginCode(int code) {
                    }

                    @Override
                    public void onLoginCancel() {
                        if (!initialLoginState && SettingManager.getInstance().isUserFlag2Set()) {
                            loginSuccess = true;
                        } else {
                            loginSuccess = false;
                        }
                    }
                    @Override
                    public void onNetResponse(INetRequest request, JsonValue jsonValue) {
                    }

                    @Override
                    public void onUserLogin(String str) {
                        Methods.logInfo("LiveVisitorManager", str);
                    }
                }, 1);
    }

    /**
     * If the flag was already on at the snapshot, or is still off, loginSuccess becomes false and
     * no broadcast is sent, even if it was true before.
     */
    public final void notifyLoginSuccess() {
        if (!initialLoginState && SettingManager.getInstance().isUserFlag2Set()) {
            loginSuccess = true;
            Intent intent = new Intent();
            intent.setAction(actionVisitLoginSuccess);
            this.mContext.sendBroadcast(intent);
            Methods.logInfo("jdoe", " -setThirdLoginState sendBroadcast ACTION_VISIT_LOGIN_SUCCESS");
        } else {
            loginSuccess = false;
        }

    }

    public final void showLoginDialog() {
        if (this.loginDialog != null) {
            // The view type is reset to 0 on every call. The dialog is shown, and the show is
            // logged, only when it is not already visible, so repeated calls log once per opening.
            this.loginDialog.resetViewType(0);
            if (!this.loginDialog.isShowing()) {
                this.loginDialog.show();
                OpLog.create("Zr").setAction("Aa").commit();
            }
        }

    }

    public final void dismissLoginDialog() {
        if (this.loginDialog != null) {
            // Both cancel and dismiss are called on the same dialog.
            this.loginDialog.cancel();
            this.loginDialog.dismiss();
        }
    }

    /**
     * 访客模式在直播间点击返回跳到新鲜事tab
     */
    public final void backToDesktop() {
        // Without a detected login this does nothing, and the caller handles back itself.
        if (this.loginSuccess) {
            Methods.logInfo("LiveVisitorManager", "访客模式在直播间点击返回跳到新鲜事tab");
            Intent intent = new Intent(this.mContext, NewDesktopActivity.class);
            // The desktop activity is started with autoLogin set to false.
            intent.putExtra("autoLogin", false);
            this.mContext.startActivity(intent);
        }
    }
}
