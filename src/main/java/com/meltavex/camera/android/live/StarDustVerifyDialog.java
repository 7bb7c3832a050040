/*
 * Shows a full-window captcha dialog: it fetches the image at the given URL on a background
 * thread, lets the user type the code, and reports that code to a registered listener. The
 * constructor inflates the layout, wires the buttons in init, then queues the first image load,
 * and the refresh label reloads the image on demand. Both OK and cancel close the dialog through
 * dismissSafely, which keeps the keyboard and dismiss calls on the main thread.
 */
package com.meltavex.camera.android.live;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.utils.Methods;

public class StarDustVerifyDialog extends Dialog {
    EditText mEditText;
    StarDustVerifyDialog$OnOkButtonClickListener listener;
    /**
     * Guards loadCaptcha: it is true while an image fetch is in flight, so repeated refresh taps
     * start no second task, and it is reset once the result is applied.
     */
    boolean submitting = false;
    String captchaUrl;
    ImageView captchaImage;
    private TextView refreshLabel;
    private Button cancelButton;
    private Button okButton;

    /**
     * setContentView must run before init, because the findViewById calls there need the inflated
     * layout.
     */
    public StarDustVerifyDialog(Context context, String captchaUrl) {
        super(context, R.style.ImageDialog);
        this.setContentView(R.layout.dialog_layout_image_verify);
        this.captchaUrl = captchaUrl;
        this.init();
        // Posted rather than called directly, so the first fetch starts from the image view's
        // message queue after the constructor has returned.
        captchaImage.post(new Runnable() {
            @Override
            public void run() {
                loadCaptcha();
            }
        });
    }

    private void verifyAndSubmit() {
        // An empty field only shows a toast and leaves the dialog open for another try.
        if (TextUtils.isEmpty(mEditText.getText())) {
            Methods.showToast("请输入验证码", false);
        } else {
            if (listener != null) {
                // The id passed is always 1. The listener is optional, and the dialog closes
                // whether or not one is set.
                listener.onOkClick(1, mEditText.getText().toString());
            }
            dismissSafely();
        }
    }

    private void postLoadCaptcha() {
        captchaImage.post(new Runnable() {
            @Override
            public void run() {
                loadCaptcha();
            }
        });
    }

    private void init() {
        Window window = getWindow();
        // -1 in both dimensions is MATCH_PARENT, so the dialog window fills the screen.
        window.setLayout(-1, -1);
        window.setSoftInputMode(0x20 | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mEditText = (EditText) findViewById(R.id.edittext);
        captchaImage = (ImageView) findViewById(R.id.verify_image_view);
        refreshLabel = (TextView) findViewById(R.id.verify_refresh_label);
        okButton = (Button) findViewById(R.id.ok_button);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyAndSubmit();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSafely();
            }
        });
        refreshLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCaptcha();
            }
        });
    }

    public final void setOnOkButtonClickListener(StarDustVerifyDialog$OnOkButtonClickListener listener) {
        this.listener = listener;
    }

    public final void dismissSafely() {
        // On the main thread the keyboard is hidden and the dialog dismissed directly. From any
        // other thread the same two steps are posted to the edit text's queue, since view and
        // dialog calls must run on the main thread.
        if (Methods.isOnMainThread()) {
            Methods.hideKeyboard(mEditText);
            dismiss();
        } else {
            mEditText.post(new Runnable() {
                @Override
                public void run() {
                    Methods.hideKeyboard(mEditText);
                    StarDustVerifyDialog.this.dismiss();
                }
            });
        }
    }

    public final void loadCaptcha() {
        // A call made while a fetch is still running is ignored, not queued.
        if (!submitting) {
            this.submitting = true;
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void[] params) {
                    return NewsfeedUtils.loadBitmapFromUrl(captchaUrl);
                }

                @Override
                protected void onPostExecute(Bitmap result) {
                    super.onPostExecute(result);
                    // onPostExecute runs on the main thread, so the bitmap can be set here.
                    // Clearing the flag afterwards lets refresh work again.
                    captchaImage.setImageBitmap(result);
                    submitting = false;
                }
            }.execute();
        }
    }
}
