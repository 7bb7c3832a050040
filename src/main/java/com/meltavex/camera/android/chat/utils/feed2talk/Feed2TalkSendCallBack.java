/*
 * Send callbacks for a feed shared into chat. Start writes status 8. Success writes status 7 and
 * shows a centered custom "sent" toast. Error writes status 6, then shows either the network error
 * toast or the common error string.
 */
package com.meltavex.camera.android.chat.utils.feed2talk;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.chat.utils.MessageSendCallBack;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;

public class Feed2TalkSendCallBack implements MessageSendCallBack {

    private ChatMessageModel message = null;

    public Feed2TalkSendCallBack(ChatMessageModel message) {
        this.message = message;

    }

    private static void showSentToast() {
        // The toast view is inflated from the application context, with the fallback activity's
        // toast_root as its parent. It is shown centered for LENGTH_SHORT.
        BaseActivity activity = VarComponent.getFallbackActivity();
        LayoutInflater mInflater = LayoutInflater.from(activity.getApplicationContext());
        View view = mInflater.inflate(R.layout.common_sent_toast, (ViewGroup) activity.findViewById(R.id.toast_root));

        Toast toast = new Toast(activity);
        toast.setView(view);
        toast.setDuration(android.widget.Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onSendError(boolean isNetworkError) {
        this.message.setSendStatus(6, 0);
        // The status is written first. isNetworkError then picks between the generic network toast
        // and the network_common_error string.
        if (isNetworkError) {
            Methods.showToastByNetworkError();
        } else {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.network_common_error), false);
        }
    }

    @Override
    public void onSendStart() {
        this.message.setSendStatus(8, 0);
    }

    @Override
    public void onSendSuccess() {
        this.message.setSendStatus(7, 0);
        showSentToast();
    }
}
