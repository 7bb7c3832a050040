/*
 * Full-screen captcha dialog. The constructor wires the buttons and asks the server for a captcha
 * URL, and the reply stores the URL and loads the image. Submitting sends the typed code: success
 * closes the dialog, and failure clears the input and reloads the image. The network reply handler
 * calls dismissVerify, which moves dismissal to the UI thread when needed.
 */
package com.meltavex.camera.android.like;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;

public class LikeVerifyDialog extends Dialog{
    EditText mEditText;
    ImageView captchaImage;
    String imageUrl;
    private ImageView backButton;
    private ImageView refreshButton;
    private Button submitButton;
    /**
     * True while a captcha bitmap download is running. loadCaptchaImage sets it and
     * LikeVerifyDialog$6 clears it when the bitmap arrives.
     */
    boolean requesting = false;

    public LikeVerifyDialog(Context context){
        super(context, 2131296286);
        setContentView(2130968888);
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Keeps the soft keyboard visible and pans the window rather than resizing it.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        backButton = (ImageView) findViewById(R.id.back_btn);
        mEditText = (EditText) findViewById(R.id.captcha_input);
        captchaImage = (ImageView) findViewById(R.id.captcha_image);
        refreshButton = (ImageView) findViewById(R.id.captcha_refresh_btn);
        submitButton = (Button) findViewById(R.id.verify_btn);
        submitButton.setOnClickListener(new LikeVerifyDialog$1(this));
        backButton.setOnClickListener(new LikeVerifyDialog$2(this));
        refreshButton.setOnClickListener(new LikeVerifyDialog$3(this));
        // The fetch is asynchronous, so the image appears only after the URL reply and the
        // download that follows it.
        fetchCaptchaUrl();
    }

    void submitVerifyCode() {
        // Empty input only shows a toast, and no request is sent.
        if (TextUtils.isEmpty(mEditText.getText())) {
            Methods.showToast("请输入验证码", false);
        } else {
            LikeVerifyDialog$4 response = new LikeVerifyDialog$4(this);
            String verifyCode = mEditText.getText().toString();
            ServiceProvider.validateVerifyCode(verifyCode, response, false);
        }
    }
    
    private void fetchCaptchaUrl() {
        ServiceProvider.getImageVerifyCode(new LikeVerifyDialog$7(this), false);
    }
    
    @SuppressWarnings("unused")
    private void init() {
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        backButton = (ImageView) findViewById(R.id.back_btn);
        mEditText = (EditText) findViewById(R.id.captcha_input);
        captchaImage = (ImageView) findViewById(R.id.captcha_image);
        refreshButton = (ImageView) findViewById(R.id.captcha_refresh_btn);
        submitButton = (Button) findViewById(R.id.verify_btn);
        submitButton.setOnClickListener(new LikeVerifyDialog$1(this));
        backButton.setOnClickListener(new LikeVerifyDialog$2(this));
        refreshButton.setOnClickListener(new LikeVerifyDialog$3(this));
    }

    // hides the keyboard and dismisses on the UI thread
    public final void dismissVerify() {
        // Calls from another thread, such as the network reply handler, are posted through the
        // back button view instead.
        if(Methods.isOnMainThread()) {
            Methods.hideKeyboard(mEditText);
            dismiss();
        } else {
            backButton.post(new LikeVerifyDialog$5(this));
        }
    }
    
    // skipped while a captcha download is still running
    public final void loadCaptchaImage() {
        // The flag is set before the task starts, so a second tap during the download starts
        // nothing.
        if (!requesting) {
            requesting = true;
            new LikeVerifyDialog$6(this).execute(new Void[0]);
        }
    }
}
