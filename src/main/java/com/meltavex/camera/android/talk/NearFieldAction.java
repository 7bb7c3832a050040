/*
 * Handles incoming chat Message nodes whose type is "NEAR_FIELD" and relays their contents for
 * face-to-face friend adding. checkActionType picks the messages, and onRecvNode then branches on
 * Face2FaceConstant.active. When it is set, the neighbor part and the accepted-request part each
 * become a broadcast on the face2face action, carrying a RelationStatus mapped from the numeric
 * status. When it is not set, no broadcast is sent and ServiceProvider is asked to fetch the
 * face-to-face data instead.
 */
package com.meltavex.camera.android.talk;

import android.content.Intent;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.friends.face2face.Face2FaceConstant;
import com.meltavex.camera.android.network.talk.Action;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Message;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;

/**
 * 加好友
 */
public class NearFieldAction extends Action {
	@SuppressWarnings("unused")
	private static final String TAG = "NearFieldAction";

	public NearFieldAction() {
		super(Message.class);
	}

	@Override
	public void onRecvNode(XMPPNode node) {
		// The cast relies on this action having registered Message.class with the superclass.
		Message message = (Message) node;

		Methods.logInfo("NearFieldAction", "@onRecvNode()");

		if (message == null) {
			return;
		}

		// Neither part of the message is read in the else branch, so a message received while the
		// flag is off only triggers a server fetch.
		if (Face2FaceConstant.active) {
			// 在界面里，通过广播通知界面处理

			// 附近人消息封装
			if (message.neighborNode != null) {
				// One message can hold both a neighbor part and a friend part, and each produces
				// its own broadcast with a different tag_notify_type.
				Intent intent = new Intent();
				intent.setAction("com.meltavex.camera.addfriends.face2face");
				intent.putExtra("tag_notify_type", "neighbors");
				intent.putExtra("uid", message.neighborNode.uid);
				intent.putExtra("name", message.neighborNode.name);
				intent.putExtra("headUrl", message.neighborNode.headUrl);
				// The status is converted with Integer.valueOf and then mapped, so a status of 2
				// arrives as APPLY_WATCHED.
				intent.putExtra(
						"status",
						toRelationStatus(Integer
								.valueOf(message.neighborNode.status)));
				RenrenApplication.getContext().sendBroadcast(intent);
			}

			// 添加好友成功消息封装
			if (message.friendNode != null) {
				Intent intent = new Intent();
				intent.setAction("com.meltavex.camera.addfriends.face2face");
				intent.putExtra("tag_notify_type", "request_accepted");
				intent.putExtra("uid", message.friendNode.uid);
				intent.putExtra(
						"status",
						toRelationStatus(Integer
								.valueOf(message.friendNode.status)));

				RenrenApplication.getContext().sendBroadcast(intent);
			}

		} else {
			// 不在界面里，根据最新消息拉数据
			ServiceProvider.addFriendsFace2Face(0, 0, 1, null);
		}

	}

	@Override
	public boolean checkActionType(XMPPNode node) {
		Message message = (Message) node;
		return isNearFieldMessage(message);
	}

	/**
	 * 是否为加好友消息
	 */
	private static boolean isNearFieldMessage(Message message) {
		// The match is exact and case-sensitive, so "near_field" is not handled here.
		return message.type.equals("NEAR_FIELD");
	}

	private static RelationStatus toRelationStatus(int value) {
		// Any value outside 0 to 3 keeps this default, so a status of 7 is reported as NO_WATCH.
		RelationStatus status = RelationStatus.NO_WATCH;

		switch (value) {
		case 0:
			status = RelationStatus.NO_WATCH;
			break;
		case 1:
			status = RelationStatus.DOUBLE_WATCH;
			break;
		case 2:
			status = RelationStatus.APPLY_WATCHED;
			break;
		case 3:
			status = RelationStatus.APPLY_WATCH;
			break;

		default:
			break;
		}

		return status;
	}

}
