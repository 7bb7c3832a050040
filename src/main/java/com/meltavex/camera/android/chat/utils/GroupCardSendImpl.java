/*
 * Keeps one chat message's send status in step with its send callbacks, writing status 8 on start,
 * 7 on success and 6 on error. On both success and error it also shows a short toast, centered on
 * screen, built from the card success bubble layout.
 */
package com.meltavex.camera.android.chat.utils;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.BaseActivity;

public class GroupCardSendImpl implements MessageSendCallBack {
    private ChatMessageModel message = null;

    public GroupCardSendImpl(ChatMessageModel message) {
        this.message = message;
    }

    /**
     * Inflates the bubble against the fallback activity's toast root view and uses that activity
     * as the toast's context, so a fallback activity has to be available whenever a send finishes.
     */
    private static void showSendToast() {
        BaseActivity baseActivity = VarComponent.getFallbackActivity();
        View layout = baseActivity.getLayoutInflater().inflate(R.layout.chat_item_card_success_bubble,
                (ViewGroup) baseActivity.findViewById(R.id.toast_layout_root));
        Toast toast = new Toast(baseActivity);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    @Override
    public void onSendError(boolean newIq) {
        this.message.setSendStatus(6, 0);
        showSendToast();
    }

    @Override
    public void onSendStart() {
        this.message.setSendStatus(8, 0);
    }

    @Override
    public void onSendSuccess() {
        this.message.setSendStatus(7, 0);
        showSendToast();
    }
}
