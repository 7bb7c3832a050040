/*
 * Saves a business-card message and starts sending it. The database step saves the history,
 * attaches a BusinessCardSendImpl as the model's send callback, sends the node and returns the
 * model; the UI step does nothing.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.chat.utils.BusinessCardSendImpl;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;

final class ChatContentFragment$39 extends DBInUiRequest
{
    private ChatContentFragment fragment;
    private MessageHistory history;
    private ChatMessageModel model;

    ChatContentFragment$39(ChatContentFragment fragment, Object dbResult, MessageHistory history, ChatMessageModel model)
    {
      super(null);
      this.fragment = fragment;
      this.model = model;
      this.history = history;
    }

    /**
     * Repeats the same steps as dbOperation: save the history, attach a BusinessCardSendImpl, send
     * the node, and return the model.
     */
    private ChatMessageModel saveAndSend()
    {
      this.history.save();
      ChatMessageModel message = this.model;
      ChatMessageModel sentMessage = this.model;
      ChatListAdapter adapter = this.fragment.chatAdapter;
      BusinessCardSendImpl sendImpl = new BusinessCardSendImpl(sentMessage);
      message.setMessagSendCallBack(sendImpl);
      this.model.sendNodeMessage();
      return this.model;
    }

    private static void onSendFinished()
    {
    }

    /**
     * The history is saved first so the stored record exists before sending. The callback is
     * attached before sendNodeMessage so that it is in place when the send starts.
     */
    public final Object dbOperation(Object param)
    {
      this.history.save();
      ChatMessageModel message = this.model;
      ChatMessageModel sentMessage = this.model;
      ChatListAdapter adapter = this.fragment.chatAdapter;
      BusinessCardSendImpl sendImpl = new BusinessCardSendImpl(sentMessage);
      message.setMessagSendCallBack(sendImpl);
      this.model.sendNodeMessage();
      return this.model;
    }

    public final void onDbOperationFinishInUI(Object param, Object result)
    {
    }
}
