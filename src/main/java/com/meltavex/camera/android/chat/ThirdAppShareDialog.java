/*
 * Non-cancelable dialog shown after a share from another app: onCreate sets the layout, labels the
 * share button with the calling app's name from the args bundle, and wires the two buttons to
 * ThirdAppShareDialog$1 and ThirdAppShareDialog$2. Those listeners read activity, args and
 * activityCount from this instance, and activityCount is only filled in during onCreate, so the
 * dialog must be created before any click.
 */
package com.meltavex.camera.android.chat;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.thirdapp.share.ThirdAppShare;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

public class ThirdAppShareDialog extends Dialog {
    BaseActivity activity;
    Bundle args;
    /**
     * -1 when the args bundle has no activityCount entry, which makes ThirdAppShareDialog$1 finish
     * all activities.
     */
    int activityCount;

    public ThirdAppShareDialog(BaseActivity baseActivity, Bundle bundle) {
        super(baseActivity, R.style.Dialog);
        this.activity = baseActivity;
        this.args = bundle;
    }

    /**
     * Repeats onCreate's view setup without setContentView, so the buttons are found only once the
     * layout is already set.
     */
    private void setupViews() {
        setCancelable(false);
        Button button = (Button) findViewById(R.id.share_third_cancel_button);
        Button button2 = (Button) findViewById(R.id.share_third_app_button);
        this.activityCount = this.args.getInt("activityCount", -1);
        String string = this.args == null ? null : this.args.getString("appname");
        if (TextUtils.isEmpty(string)) {
            string = null;
        } else if (string != null && string.length() > 8) {
            string = string.substring(0, 8) + "...";
        }
        if (!TextUtils.isEmpty(string)) {
            button2.setText(RenrenApplication.getContext().getString(R.string.ThirdAppShareDialog_4, new Object[]{string}));
        }
        button2.setOnClickListener(new ThirdAppShareDialog$1(this));
        button.setOnClickListener(new ThirdAppShareDialog$2(this));
    }

    /**
     * Same reporting step the button listeners perform, without dismissing or finishing anything.
     */
    private void shareThirdApp() {
        ((TerminalIAcitvity) activity).pendingMessageType = 1;
        ThirdAppShare.sendShareSuccess(activity, args);
    }

    /**
     * Returns null for a null bundle or an empty name; names over 8 characters keep the first 8
     * plus "...", e.g. "ABCDEFGHIJ" gives "ABCDEFGH...".
     */
    private String getAppName() {
        String string = this.args == null ? null : this.args.getString("appname");
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        return (string == null || string.length() <= 8) ? string : string.substring(0, 8) + "...";
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.third_app_terminal_share_dialog_layout);
        setCancelable(false);
        Button button = (Button) findViewById(R.id.share_third_cancel_button);
        Button button2 = (Button) findViewById(R.id.share_third_app_button);
        // Requires a non-null args bundle, since getInt is called on it directly.
        this.activityCount = this.args.getInt("activityCount", -1);
        String string = this.args == null ? null : this.args.getString("appname");
        if (TextUtils.isEmpty(string)) {
            string = null;
        } else if (string != null && string.length() > 8) {
            string = string.substring(0, 8) + "...";
        }
        // Without a usable app name the button keeps the label from the layout.
        if (!TextUtils.isEmpty(string)) {
            button2.setText(RenrenApplication.getContext().getString(R.string.ThirdAppShareDialog_4, new Object[]{string}));
        }
        // The share-app button gets the stack-unwinding handler; the cancel button gets the one
        // that opens the desktop screen.
        button2.setOnClickListener(new ThirdAppShareDialog$1(this));
        button.setOnClickListener(new ThirdAppShareDialog$2(this));
    }
}
