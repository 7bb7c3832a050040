/*
 * Cancel handler for a video item's upload overlay. For a sent message whose request is still
 * cached by local id, it cancels that request, drops it and its cached response, and saves the
 * message as failed. In every case it then hides the overlay and sets send status 17.
 */
package com.meltavex.camera.android.chat.utils;

import android.view.View;

import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;

class ChatItemFacade_Video$1
	implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        if (!model.isReceived())
        {
            MessageHistory messageHistory = model.getMessageHistory();
            // A missing cache entry means there is nothing to cancel, so the stored message status
            // is left unchanged.
            if (ChatContentFragment.requestWrapperCache.get(messageHistory.localId) != null)
            {
                ChatContentFragment.requestWrapperCache.get(messageHistory.localId).cancel(true);
                ChatContentFragment.requestWrapperCache.remove(messageHistory.localId);
                ChatContentFragment.videoResponseCache.remove(messageHistory.localId);
                messageHistory.status = MessageStatus.SEND_FAILED;
                messageHistory.save();
                model.setSendStatus(6, 0);
            }
        }
        progressView.setVisibility(View.GONE);
        // While isSecret is set, bindContent keeps the overlay visible and the cover ignores taps,
        // so clearing it re-enables both.
        model.isSecret = false;
        model.setSendStatus(17, 0);
    }
    
    private ChatItemFacade_Video facade;

    ChatItemFacade_Video$1(ChatItemFacade_Video facade, ChatMessageModel model, View progressView)
    {
        this.model = model;
        this.progressView = progressView;
    }
    
    private ChatMessageModel model;
    private View progressView;
}
