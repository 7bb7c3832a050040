/*
 * Lets a signed-in user set a new password, either by typing the old one or, when a login
 * verification code is stored, by sending that code in its place. The title-bar OK button runs
 * onConfirmClick, which checks the fields and sends the change request, and handleResponse calls
 * sendPasswordUpdate when the server reports success. In launch mode 1 that method first logs in
 * again with the new password. Otherwise it shows the success tip at once, and showSuccessAndExit
 * closes the host activity 800 ms later. The progress and tips dialogs are shared by these steps,
 * and createContentView must run first because it builds the views and the progress dialog.
 */
package com.meltavex.camera.android.loginfree.register;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.loginfree.LoginStatusListener;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.TipsDialog;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.Md5;
import com.meltavex.camera.utils.RSA;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * 修改密码。
 */
public class ChangePasswordFragment extends MiniPublishFragment {

    
    private   EditText                oldPasswordEdit;
    private   EditText                newPasswordEdit;
    EditText                confirmPasswordEdit;
    /**
     * Explanatory hint that stays visible only when a verify code is stored, because the
     * old-password field is hidden then.
     */
    private TextView hintView;
    
    private   View                    titleBarView;
    private   View                    rootView;
    private View touchCapture;
    
    ProgressDialog progressDialog;
    TipsDialog     tipsDialog;

    /**
     * Bound to the main looper, so the delayed dismiss and finish tasks in showSuccessAndExit run
     * on the UI thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /** 标志位，用户是否已经使用验证码登录 */
    boolean hasVerifyCodeLogin;
    
    /**
     * Filled from the "phone_number" argument. It is used as the re-login account only when
     * Variables.userEmail is empty.
     */
    String phoneNum;
    
    /**
     * The start helpers write only modeNormal (1) and modeZero (0). A value of 1 makes
     * sendPasswordUpdate log in again, and 0 skips straight to the success tip.
     */
    private static int modeNormal = 1;
    private static int modeDefault = 1;
    private static int modeZero = 0;
    private static int modeNone = 0;

    int mode = 0;// 启动模式，为 1 时修改成功后使用新密码重新登录
    /**
     * Same literal the static start methods use when filling the launch Bundle.
     */
    private static String MODE_KEY = "change_password_mode";
    
    /**
     * Needs rootView to be inflated already. It reads the launch mode from the fragment arguments
     * and picks the layout variant. With a stored verify code the old-password field is hidden and
     * the first-password title is used. Otherwise the hint is hidden and the normal title is used.
     */
    private void initViews() {
        oldPasswordEdit = (EditText) rootView.findViewById(R.id.input_old_password);
        newPasswordEdit = (EditText) rootView.findViewById(R.id.input_new_password);
        confirmPasswordEdit = (EditText) rootView.findViewById(R.id.input_confirm_password);
        hintView = (TextView) rootView.findViewById(R.id.input_old_hint);
        mode = arguments.getInt(MODE_KEY);
        
        hasVerifyCodeLogin = LoginStatusHelper.hasLoginWithVerifyCode();
        
        if (hasVerifyCodeLogin) { // 使用的验证码登录
            setTitleRes(getHostActivity(), R.string.change_password_title_first);
            oldPasswordEdit.setVisibility(View.GONE);
        } else {
            setTitleRes(getHostActivity(), R.string.change_password_title);
            hintView.setVisibility(View.GONE);
        }
        
        if (hasVerifyCodeLogin) {
            Methods.logTrace(this, "initChangePwdMode", "以更改初始密码的方式启动更改密码窗体");
        } else {
            Methods.logTrace(this, "initChangePwdMode", "更改普通密码的方式启动更改密码窗体");
        }
        
        tipsDialog = TipsDialog.getInstance();
    }

    final String getOldPassword() {
        return oldPasswordEdit.getText().toString();
    }

    final String getNewPassword() {
        return newPasswordEdit.getText().toString();
    }

    @Override
    public final void onPause() {
        super.onPause();
        hideKeyboard();
    }

    /**
     * Asks the input method to hide the keyboard for each of the three fields' window tokens, so
     * the keyboard goes away whichever field had focus. It runs on pause and before validation.
     */
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(confirmPasswordEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(newPasswordEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(oldPasswordEdit.getWindowToken(), 0);
    }

    /**
     * Launches in mode 1 and stores the given number under "phone_number". The re-login uses that
     * number as the account when no email is known.
     */
    public static void startWithPhone(Context context, boolean isMobile, String num) {
        Bundle b = new Bundle();
        b.putString("phone_number", num);
        b.putInt("change_password_mode", modeNormal);
        TerminalIAcitvity.launch(context, ChangePasswordFragment.class, b);
      }

    /**
     * When defaultPwd is true the mode is 0, so after success the page only shows the tip and
     * closes. When it is false the mode is 1, which triggers a re-login. No phone number is
     * passed, so that re-login depends on Variables.userEmail.
     */
    public static void startWithMode(Context context, boolean defaultPwd) {
        Bundle b = new Bundle();
        if(defaultPwd){
          b.putInt("change_password_mode", modeZero);
        }else{
          b.putInt("change_password_mode", modeNormal);
        }
        TerminalIAcitvity.launch(context, ChangePasswordFragment.class, b);
      }

    /**
     * Key from RSA.getRandomKey, passed to ServiceProvider.login. It is set to null whenever
     * RSA.flag is not 1, so the MD5 path sends no key.
     */
    static String rsaKey;
    /**
     * Callback for the change-password request. The progress dialog is hidden first in every case.
     * On a response without error, a result of 1 leads to sendPasswordUpdate on the UI thread, and
     * any other value shows the failure toast. On an error, a toast appears only for a session
     * error.
     */
    private void handleResponse(final INetRequest request, final JsonValue response) {
        runOnUiThread(hideProgressTask);

        // The response is assumed to be a JSON object so that "result" can be read.
        final JsonObject responseObj = (JsonObject) response;
        Methods.logTrace(this, "onSetNewPasswordReturn", "web service return: "
                + response.toJsonString());

        if (Methods.noError(request, responseObj)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (responseObj.getNum("result") == 1) {

                        Methods.logTrace(this, "onSetNewPasswordReturn",
                                " 更改密码成功, 服务器返回：" + responseObj.toString());
                        sendPasswordUpdate();
                        
                    } else {
                        Methods.logTrace(this, "onSetNewPasswordReturn",
                                " 更改密码失败, 服务器返回：" + responseObj.toString());
                        Methods.showToastWithResStr(R.string.change_password_failure);
                    }
                }
            });

        } else {
            if (Methods.isSessionError(responseObj)) {
              Methods.showToastByNetworkError();
            }
        }
    }

    /* 使用新密码重新登录 */
    private void loginWithNewPassword() {
        String key = RSA.getRandomKey();
        if(null != key) {
            rsaKey = key;
            try {
                Variables.sessionId = RSA.encrypt(getNewPassword());
                RSA.flag = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            Variables.sessionId = Md5.toMD5(getNewPassword());
            RSA.flag = 2;
        }
        if(RSA.flag != 1)
            rsaKey = null;
        
        // The account is the stored email, or the launch phone number when the email is empty.
        ServiceProvider.login(
            TextUtils.isEmpty(Variables.userEmail)?phoneNum:Variables.userEmail, Variables.sessionId,
            0, null, rsaKey,
            getHostActivity(), new LoginStatusListener() {
                @Override
                public final void onLoginFinished() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Methods.logTrace(this, "onLoginFailed",
                                    " 更改密码后，重新登录成功, uid: " + Variables.user_id
                                            + ", username: " + Variables.user_name);
                            showSuccessAndExit();
                        }
                    });
                }

                @Override
                public final void onLoginResponse(INetRequest request, JsonValue response) {
                }

                // This callback logs a failed re-login, yet it still ends in showSuccessAndExit.
                // The password change has already succeeded, so the page closes either way.
                @Override
                public final void onLoginInfo(long userId, String ticket, String tokenPart) {
                    Methods.logTrace(this, "onLoginFailed",
                            " 更改密码后，重新登录失败, uid: " + Variables.user_id
                                    + ", username: " + Variables.user_name);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showSuccessAndExit();
                        }
                    });
                }
            });
        // The progress dialog is shown after the login call starts and is dismissed by
        // hideProgressTask inside showSuccessAndExit.
        runOnUiThread(showProgressTask);
    }

    /* 使用新密码更新登录信息 */
    private void sendPasswordUpdate() {
      //密钥协商
            RSA.init();
            // After a successful change the stored verify code is removed, so the next visit asks
            // for the old password.
            if(LoginStatusHelper.hasLoginWithVerifyCode())
                LoginStatusHelper.clearLoginFlag();
            // Only launch mode 1 logs in again. Mode 0, or a missing argument that reads as 0,
            // goes straight to the success tip.
            if (modeNormal == mode) {
                // With a random key, the new password is RSA-encrypted and RSA.flag becomes 1.
                // Without one, its MD5 hash is used and RSA.flag becomes 2. Either result is
                // placed in Variables.sessionId, which login sends as the credential.
                String key = RSA.getRandomKey();
                if(null != key) {
                    rsaKey = key;
                    try {
                        Variables.sessionId = RSA.encrypt(getNewPassword());
                        RSA.flag = 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    Variables.sessionId = Md5.toMD5(getNewPassword());
                    RSA.flag = 2;
                }
                if(RSA.flag != 1)
                    rsaKey = null;
                
                ServiceProvider.login(
                    TextUtils.isEmpty(Variables.userEmail)?phoneNum:Variables.userEmail, Variables.sessionId,
                    0, null, rsaKey,
                    getHostActivity(), new LoginStatusListener() {
                        @Override
                        public final void onLoginFinished() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Methods.logTrace(this, "onLoginFailed",
                                            " 更改密码后，重新登录成功, uid: " + Variables.user_id
                                                    + ", username: " + Variables.user_name);
                                    showSuccessAndExit();
                                }
                            });
                        }

                        @Override
                        public final void onLoginResponse(INetRequest request, JsonValue response) {
                        }

                        @Override
                        public final void onLoginInfo(long userId, String ticket, String tokenPart) {
                            Methods.logTrace(this, "onLoginFailed",
                                    " 更改密码后，重新登录失败, uid: " + Variables.user_id
                                            + ", username: " + Variables.user_name);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showSuccessAndExit();
                                }
                            });
                        }
                    });
                runOnUiThread(showProgressTask);
            } else {
                showSuccessAndExit();
            }
    }
    
    private void showSuccessTips() {
        showSuccessAndExit();
    }
    
    
    /**
     * 提示修改成功，稍后关闭页面
     */
    final void showSuccessAndExit() {
        // Runs hideProgressTask directly instead of posting it, so callers must already be on the
        // UI thread. Every caller in this class is.
        hideProgressTask.run();
        // Fetches the tips dialog again if the field was never set.
        if (null == tipsDialog) {
            tipsDialog = TipsDialog.getInstance();
        }
        String str = getHostActivity().getResources().getString(R.string.change_password_success);
        tipsDialog.showTips(getHostActivity(),str);
        Runnable dismissTask = new Runnable() {
            @Override
            public void run() {
                tipsDialog.dismiss();
            }
        };
        // Both tasks are posted on the same handler with the same 800 ms delay, so the tip is
        // dismissed before the activity finishes with result code 1.
        uiHandler.postDelayed(dismissTask, 800);
        Runnable cancelTask = new Runnable() {
            @Override
            public void run() {
                getHostActivity().setResult(1);
                getHostActivity().finish();
            }
        };
        uiHandler.postDelayed(cancelTask, 800);
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast. The old password is
     * required only without a stored verify code, then come new non-empty, confirm non-empty,
     * length of at least 8, and match. Example: "abc" fails the length check. "abc12345" with
     * confirmation "abc12346" passes the length check but fails the match.
     */
    private boolean validateInput() {
        if (!hasVerifyCodeLogin && TextUtils.isEmpty(getOldPassword())) {
            Methods.showToastWithResStr(R.string.change_password_old_password_empty_tip);
            return false;
        }

        String newPassword = getNewPassword();
        String confirmed = confirmPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            Methods.showToastWithResStr(R.string.change_password_new_empty);
            return false;
        } else if (TextUtils.isEmpty(confirmed)) {
            Methods.showToastWithResStr(R.string.change_password_confirm_empty);
            return false;
        } else if (newPassword.length() < 8) {
          Methods.showToastWithResStr(R.string.login_registe_lesspasswd);
          return false;
        } else if (!newPassword.equals(confirmed)) {
            Methods.showToastWithResStr(R.string.change_password_confirm_failure);
            return false;
        }
        
        return true;
    }

    private static void emptyHook() {
    }
    
    /**
     * Relies on progressDialog, which is created in createContentView.
     */
    Runnable showProgressTask = new Runnable() {
        @Override
        public void run() {
            progressDialog.show();
        }
    };

    Runnable hideProgressTask = new Runnable() {
        @Override
        public void run() {
            // The isShowing check makes a second hide harmless, as when handleResponse and then
            // showSuccessAndExit both run it.
            if(progressDialog.isShowing())
                progressDialog.dismiss();
        }
    };

    /** 点击了“确定”按钮 */
    private void onConfirmClick() {
        // The keyboard is hidden before validation so that error toasts are not covered.
        hideKeyboard();
        if (validateInput()) {
            INetResponse resp = new INetResponse() {
                @Override
                public void response(INetRequest request, JsonValue response) {
                    handleResponse(request, response);
                }
            };
            // When a verify code is stored, it is sent in place of the old password.
            ServiceProvider.changePassword(hasVerifyCodeLogin ? 
                  LoginStatusHelper.getLoginVerifyCode() :
                  getOldPassword(), getNewPassword(), resp);
            runOnUiThread(showProgressTask);
        }
    }
    
    /**
     * Sends the same request as onConfirmClick, but without hiding the keyboard or validating the
     * fields.
     */
    private void requestPasswordChange() {
        INetResponse resp = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                handleResponse(request, response);
            }
        };
        ServiceProvider.changePassword(hasVerifyCodeLogin ? 
              LoginStatusHelper.getLoginVerifyCode() :
              getOldPassword(), getNewPassword(), resp);
        runOnUiThread(showProgressTask);
    }

    @Override
    public final void clear() {
    }

    @Override
    public final View createLeftView(Context context, ViewGroup container) {
        // Builds the title-bar OK button, and its click starts the change through onConfirmClick.
        titleBarView = TitleBarUtils.createTitleButton(context, RenrenApplication.getContext().getResources().getString(R.string.common_btn_ok));
        addTitleBarNode(titleBarView, R.drawable.common_btn_normal_blue, R.drawable.common_btn_press_blue);
        titleBarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick();
            }
        });
        
        return titleBarView;
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // rootView must be set before initViews, which looks up the fields inside it.
        rootView = inflater.inflate(R.layout.change_password_fragment, container, false);
        initViews();
        progressDialog = new ProgressDialog(getHostActivity());
        progressDialog.setMessage(getHostActivity().getString(R.string.common_loading_text));
        // The dialog cannot be cancelled by back or by an outside touch, so it stays until a
        // response or a re-login result dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // 获取传入的手机号
        if(null!=arguments){
            phoneNum = arguments.getString("phone_number");
        }
        
        return rootView;
    }
    
    /**
     * Re-reads the stored verify-code flag and applies the same title and field visibility as
     * initViews.
     */
    private void refreshModeUi() {
        hasVerifyCodeLogin = LoginStatusHelper.hasLoginWithVerifyCode();

        if (hasVerifyCodeLogin) { // 使用的验证码登录
            setTitleRes(getHostActivity(), R.string.change_password_title_first);
            oldPasswordEdit.setVisibility(View.GONE);
        } else {
            setTitleRes(getHostActivity(), R.string.change_password_title);
            hintView.setVisibility(View.GONE);
        }
        if (hasVerifyCodeLogin) {
            Methods.logTrace(this, "initChangePwdMode", "以更改初始密码的方式启动更改密码窗体");
        } else {
            Methods.logTrace(this, "initChangePwdMode", "更改普通密码的方式启动更改密码窗体");
        }
    }
}
