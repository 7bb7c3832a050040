/*
 * Dialog that shows a LoginRegistView and receives that view's login events through
 * ILoginCallBack. Success, cancel and failure events are passed on to the owner's callback, and
 * success or cancel also close the dialog. Each constructor ends with initView, so the view is
 * built from whatever viewType, baseActivity, registerMode and mode hold at that moment. onCreate
 * sizes the window from the screen width. show sets an enter animation and schedules a runnable
 * that clears it.
 */
package com.meltavex.camera.android.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonValue;

public class LoginDialog extends Dialog implements LoginRegistView.ILoginCallBack {
    private View contentView;
    private LoginRegistView registView;
    /**
     * Set to true only when the public constructor gets viewType 0, and passed to LoginRegistView
     * when it is built.
     */
    private boolean registerMode = false;
    private Context mContext;
    private int viewType;
    private LoginDialog$ILoginDialogLoginCallBack loginCallBack;
    private BaseActivity baseActivity;
    private int mode = 0; 
    private LoginDialog(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private LoginDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        initView();
    }

    /**
     * Only this constructor sets the callback and baseActivity. The fields are assigned before
     * initView because the view reads them when it is created.
     */
    public LoginDialog(Activity context, int i, int viewType,BaseActivity baseActivity, LoginDialog$ILoginDialogLoginCallBack callBack, int mode) {
        super(context, 2131296286);
        mContext = context;
        this.viewType = viewType;
        this.mode = mode;
        this.baseActivity = baseActivity;
        this.loginCallBack = callBack;
        if (this.viewType==0) {
            registerMode = true;
        }
        initView();
    }
    
    private LoginDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener, int mode) {

        super(context, cancelable, cancelListener);
        mContext = context;
        this.mode = mode;
        initView();
    }

    private void initView() {
        registView = new LoginRegistView(mContext,viewType, baseActivity,registerMode, this, mode);
        contentView = registView.getContentView();
    }

    @Override
    public final void onRequestClose() {
        if (loginCallBack != null) {
            loginCallBack.onLoginCancel();
        }
        cancel();
        dismiss();
    }

    public final void closeDialog() {
        this.cancel();
        this.dismiss();
    }

    @Override
    public final void onLoginSuccess() {
        // Reports the address currently stored in Variables.userEmail as the logged-in name.
        if (loginCallBack != null) {
            loginCallBack.onUserLogin(Variables.userEmail);
        }
        closeDialog();
    }

    @Override
    public void dismiss() {
        // Hides the keyboard before the window goes away; closeDialog and onRequestClose both
        // reach this override.
        if (registView != null) {
            registView.hideSoftInput();
        }
        super.dismiss();
    }
    
    @Override
    public final void handleRequestFailed(INetRequest request, JsonValue jsonValue) {
        // Unlike onRequestClose, this has no null check, so it needs a callback, which only the
        // public constructor sets; without one it throws NullPointerException.
        loginCallBack.onNetResponse(request, jsonValue);
    }
    
    @Override
    public final void onLoginFailed(long code, String message, String detail) {
        // The long code is narrowed to int, so values outside the int range wrap; for example,
        // 4294967297L arrives as 1.
        loginCallBack.onLoginCode((int) code);
    }

    @Override
    public final void onLoginTypeChanged(int type) {
    }
    
    // The argument is ignored; the view type is always reset to 0.
    public final void resetViewType(int viewType) {
        // Both the field and the view's mode end up as 0, whatever value is passed in.
        this.viewType = 0;
        if (registView != null) {
            registView.setViewMode(this.viewType);
        }
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // A 1080-pixel-wide display gives a width of 1080 * 7 / 8 = 945 and a height of 945 + 28 =
        // 973.
        params.width = mContext.getResources().getDisplayMetrics().widthPixels * 7 / 8;
        params.height = params.width + 28;
        window.setAttributes(params);
    }

    @Override
    public void show() {
        super.show();
        // The window is read after super.show so that the animation is set on the window that is
        // now shown.
        Window window = this.getWindow();
        window.setWindowAnimations(2131296453);
        // Clear the window animation shortly after showing.
        RenrenApplication.getApplicationHandler().postDelayed(new LoginDialog$1(this, window), 500L);
    }
}
