/*
 * Shared base for register screens. It adds a progress overlay to the window, shows exit and
 * cancel dialogs, and ends the flow by opening the desktop. In onCreate each subclass builds a
 * broadcast action from its own class name, adds it to RegisterFragmentManager and registers a
 * receiver for it that finishes the host activity. enterDesktop uploads any saved login token,
 * consumes a stored group-invite URI, sends pending actions, finishes other activities and starts
 * the desktop in a new task.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.loginB.RegisterFragmentManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.Variables;

/**
 * 用户注册Fragment的base class
 */
public abstract class BaseRegisterFragment extends MiniPublishFragment {
    
    private static String registerPhoneKey = "register_phone";
    private RenrenConceptDialog exitDialog;
    private String inviteAction;

    /**
     * Lives as long as the fragment and finishes the host activity when the per-class action is
     * broadcast.
     */
    private BroadcastReceiver finishReceiver = new BaseRegisterFragment$1(this);

    public BaseRegisterFragment() {
    }

    private static boolean shouldShowExitDialog() { return false; }

    private static EditText getEditText() { return null; }

    public final void showRegisterProgress() {
        showOverlay();
    }

    public final void hideRegisterProgress() {
        hideOverlay();
    }

    /**
     * 上报登录信息并处理群邀请，然后打开桌面页面
     */
    public final void enterDesktop(boolean needPublish, String publishPhotoPath,
            String stampInfo, int shareType) {
        // The token is uploaded only when it is non-empty. The reply handler ignores the result,
        // so a failed upload does not stop the desktop from opening.
        BaseRegisterFragment$3 tokenResponse = new BaseRegisterFragment$3(this);
        String loginToken = SettingManager.getInstance().getLoginToken();
        if (!TextUtils.isEmpty(loginToken)) {
            ServiceProvider.uploadLoginToken(tokenResponse, loginToken);
        }

        // A pending invite is kept as a URI string under key uri in the group_invite preferences.
        // It is read once here and then cleared.
        SharedPreferences sp = getHostActivity().getSharedPreferences("group_invite", Context.MODE_PRIVATE);
        if (sp.contains("uri")) {
            Uri uri = Uri.parse(sp.getString("uri", null));
            if (uri != null) {
                uri.toString();
                String scheme = uri.getScheme();
                String host = uri.getHost();
                if ("renreninvited".equals(scheme) && "joingroup".equals(host)) {
                    // A missing or non-numeric linkId, groupId, operatorId or type skips the invite.
                    try {
                        long linkId = Long.parseLong(uri.getQueryParameter("linkId"));
                        long groupId = Long.parseLong(uri.getQueryParameter("groupId"));
                        long operatorId = Long.parseLong(uri.getQueryParameter("operatorId"));
                        int type = Integer.parseInt(uri.getQueryParameter("type"));
                        String phoneNumber = uri.getQueryParameter("phone");
                        ServiceProvider.joinGroupByInvite(new BaseRegisterFragment$2(this), groupId, operatorId, type, linkId, phoneNumber);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // commit writes synchronously before the activities are finished, so a stored invite is
        // handled at most once, whether or not it was valid.
        sp.edit().clear().commit();

        RegisterFragmentManager.INSTANCE.sendPendingActions(true);
        Variables.finishActivitiesExcept(getHostActivity());
        Intent intent = new Intent(getHostActivity(), NewDesktopActivity.class);
        intent.putExtra("autoLogin", false);
        intent.putExtra("is_need_publish", needPublish);
        intent.putExtra("need_publish_photo_path", publishPhotoPath);
        intent.putExtra("stamp_info", stampInfo);
        intent.putExtra("extra_show_tab_type", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, -1);
    }

    /**
     * Default entry used by the exit dialog's confirm button: no publish, and no photo path or
     * stamp info.
     */
    public final void enterDesktopDefault() {
        enterDesktop(false, null, null, 0);
    }

    public final void showExitConfirm() {
        showExitDialog((View.OnClickListener)null);
    }

    public final void showCancelRegisterDialog() {
        // A fresh dialog is built on every call. Touching outside does not dismiss it, Stay takes
        // no action of its own, and Quit finishes the host activity.
        new RenrenConceptDialog.Builder(getHostActivity())
                .setTitle(getHostActivity().getString(R.string.common_not_registered))
                .setCanceledOnTouchOutside(false)
                .setPositiveButton(getHostActivity().getString(R.string.common_stay),
                        new BaseRegisterFragment$6(this))
                .setNegativeButton(getHostActivity().getString(R.string.common_quit),
                        new BaseRegisterFragment$7(this))
                .create(R.style.Theme_Dialog_Generic)
                .show();
    }

    public final void showExitDialog(final View.OnClickListener onDialogOkBolock) {
        // The dialog is built once and cached, so the listener given on the first call stays. A
        // different listener passed on a later call is ignored.
        if (exitDialog != null) {
            exitDialog.show();
        } else {
            exitDialog = new RenrenConceptDialog.Builder(getHostActivity())
                    .setTitle("确定退出？")
                    .setCanceledOnTouchOutside(false)
                    .setPositiveButton("确定", (onDialogOkBolock != null) ? onDialogOkBolock
                            : new BaseRegisterFragment$5(this)).setNegativeButton("取消",
                            new BaseRegisterFragment$4(this))
                    .create(R.style.Theme_Dialog_Generic);
            exitDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action name is the package name plus the lowercased subclass simple name. For
        // example, package com.example.app and class PhoneRegisterFragment give
        // com.example.app.phoneregisterfragment, so each subclass gets its own action.
        String packageName = getHostActivity().getApplicationContext().getPackageName();
        inviteAction = packageName + "." + getClass().getSimpleName().toLowerCase();
        RegisterFragmentManager.INSTANCE.addAction(inviteAction);
        // A broadcast with this action reaches finishReceiver, which finishes the host activity.
        getHostActivity().registerReceiver(finishReceiver, new IntentFilter(inviteAction));

        View contentView = getHostActivity().getWindow().getDecorView().getRootView();
        // The default overlay is added only when the window's root view is a FrameLayout;
        // otherwise no overlay is added here.
        if (contentView instanceof FrameLayout) {
            FrameLayout layout = (FrameLayout)contentView;
            addDefaultOverlay(layout);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        getHostActivity().unregisterReceiver(finishReceiver);

        hideOverlay();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press hides the progress overlay before the superclass handles the key.
        hideOverlay();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so the keyboard stays hidden when the window regains focus.
        getHostActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public final void onStop() {
        super.onStop();
        InputMethodManager imm = (InputMethodManager)getHostActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
    }

    private void reportLoginToken() {
        BaseRegisterFragment$3 tokenResponse = new BaseRegisterFragment$3(this);
        String loginToken = SettingManager.getInstance().getLoginToken();
        if (!TextUtils.isEmpty(loginToken)) {
            ServiceProvider.uploadLoginToken(tokenResponse, loginToken);
        }
    }
    
    /**
     * Same invite handling as in enterDesktop, but the number parses are not caught here. A
     * missing or non-numeric linkId, groupId, operatorId or type throws NumberFormatException to
     * the caller, and the preferences are then left uncleared.
     */
    private void handleGroupInvite() {
        SharedPreferences sp = getHostActivity().getSharedPreferences("group_invite", Context.MODE_PRIVATE);
        if (sp.contains("uri")) {
            Uri uri = Uri.parse(sp.getString("uri", null));
            if (uri != null) {
                uri.toString();
                String scheme = uri.getScheme();
                String host = uri.getHost();
                if ("renreninvited".equals(scheme) && "joingroup".equals(host)) {
                    long linkId = Long.parseLong(uri.getQueryParameter("linkId"));
                    long groupId = Long.parseLong(uri.getQueryParameter("groupId"));
                    long operatorId = Long.parseLong(uri.getQueryParameter("operatorId"));
                    int type = Integer.parseInt(uri.getQueryParameter("type"));
                    String phoneNumber = uri.getQueryParameter("phone");
                    ServiceProvider.joinGroupByInvite(new BaseRegisterFragment$2(this), groupId, operatorId, type, linkId, phoneNumber);
                }
            }
        }
        sp.edit().clear().commit();
    }
}
