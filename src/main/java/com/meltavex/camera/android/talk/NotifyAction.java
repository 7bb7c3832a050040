/*
 * Handles Message nodes of type "notify" from the server. A pull element whose value is exactly
 * "true" makes GetNewsListHelper reload the news list. A non-empty sourceId is broadcast on the
 * rtpush action as "source_id". The two checks are independent, so one message can trigger both
 * actions.
 */
package com.meltavex.camera.android.talk;

import android.content.Intent;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.Action;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Message;
import com.meltavex.camera.android.news.GetNewsListHelper;

/**
 * 来自服务器的消息通知
 */
public class NotifyAction extends Action {

	public NotifyAction() {
		super(Message.class);
	}

	@Override
	public void onRecvNode(XMPPNode node) {
		final Message message = (Message) node;
		handleNotifyMessage(message);
	}


	@Override
	public boolean checkActionType(XMPPNode node) {
		final Message message = (Message) node;
		return isNotifyMessage(message);
	}

	private static boolean isNotifyMessage(Message message) {
		// The type must equal "notify" exactly, including case.
		return message.type.equals("notify");
	}

	/**
	 * 处理消息通知
	 * 
	 */
	private static void handleNotifyMessage(Message message) {
		new StringBuilder("Recv notify: ").append(message.toString());
		// "TRUE" or a missing pull element does not trigger a reload.
		if (message.pull != null && "true".equals(message.pull.getValue())) {
			GetNewsListHelper.getInstance().loadNews();
		}
		
		/* server发来的评论id，广播通知 */
		if (message.sourceId != null) {
			String commentId = message.sourceId.getValue();
			// A null or empty source id sends no broadcast.
			if (commentId != null && !commentId.isEmpty()) {
				try {
					// Any exception from building or sending the broadcast is caught here and not
					// rethrown.
					Intent intent = new Intent("com.meltavex.camera.android.desktop.rtpush");
					intent.putExtra("source_id", commentId);
					RenrenApplication.getContext().sendBroadcast(intent);
					new StringBuilder("Send comment notify: ").append(commentId);
				} catch (Exception e) {
					e.getMessage();
				}
			}
		}
		
	}

}
