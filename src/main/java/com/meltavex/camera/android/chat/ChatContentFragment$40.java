/*
 * Saves a location message and starts sending it. The database step saves the history, attaches a
 * PoiSendImpl as the send callback, sends the node and returns the model; the UI step does
 * nothing.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.chat.utils.PoiSendImpl;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;

final class ChatContentFragment$40 extends DBInUiRequest {

private ChatContentFragment fragment;
private MessageHistory history;
private ChatMessageModel model;

ChatContentFragment$40(ChatContentFragment p, Object dbResult, MessageHistory m, ChatMessageModel c) {
    super(null);
    this.fragment = p;
    this.model = c;
    this.history = m;
}

/**
 * Same sequence as dbOperation: save the history, set a PoiSendImpl callback, send, and return the
 * model.
 */
private ChatMessageModel saveAndSend()
{
  this.history.save();
  this.model.setMessagSendCallBack(new PoiSendImpl(this.model));
  this.model.sendNodeMessage();
  return this.model;
}

private static void onSendFinished()
{
}

/**
 * The callback is set before sendNodeMessage so that it is in place when the send starts.
 */
public final Object dbOperation(Object param)
{
  this.history.save();
  ChatMessageModel message = this.model;
  ChatMessageModel sentMessage = this.model;
  ChatListAdapter adapter = this.fragment.chatAdapter;
  PoiSendImpl sendImpl = new PoiSendImpl(sentMessage);
  message.setMessagSendCallBack(sendImpl);
  this.model.sendNodeMessage();
  return this.model;
}

public final void onDbOperationFinishInUI(Object param, Object result) {
}
}
