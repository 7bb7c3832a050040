/*
 * Deletes one message on the server and removes it locally through MessageUtils only after a
 * non-error answer. The handler reports that it needs a transaction.
 */
package com.meltavex.camera.android.network.talk.actions.action.responsable;

import com.meltavex.camera.android.network.talk.actions.MessageUtils;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.xmpp.node.DelMsg;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.network.talk.xmpp.node.Query;

/**
 * 删除消息服务处理
 *
 */
public class DeleteMessage extends BaseIqResponseActionHandler {
	
	private MessageHistory history;

	public DeleteMessage(MessageHistory history) {
		this.history = history;
	}

	@Override
	public final boolean needTransaction() {
		return true;
	}

	@Override
	public void handleResponse(Iq iq) {
		onDeleted(iq);
	}

	public void onDeleted(Iq iq) {
		// Local deletion runs only after the server answers.
		MessageUtils.deleteMessage(history);
	}
	
	/**
	 * 构建删除消息的请求，消息由id与msgkey标识。
	 */
	public static Iq buildDeleteMessageIq(MessageHistory history) {
		Iq iq = new Iq();
		iq.type = "set";
		iq.query = new Query();
		// Single-chat messages go to the chat delmsg namespace. Every other source, such as a
		// group, goes to the muc one.
		iq.query.xmlns = 
				history.source == MessageSource.SINGLE ? "http://chat.talk.example/delmsg" : "http://muc.talk.example/delmsg";
		DelMsg msg = new DelMsg();
		// The server identifies the message by its session id and its msgKey, and the key is sent
		// as a decimal string.
		msg.id = history.sessionId;
		msg.msgKey = String.valueOf(history.msgKey);
		iq.query.delMsg = msg;
		return iq;
	}

}
