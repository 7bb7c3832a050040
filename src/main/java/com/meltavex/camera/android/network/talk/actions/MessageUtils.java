/*
 * Builds the acks and command IQs the chat client sends, and keeps local history consistent around
 * them. A read ack also clears the session's stored unread count, and a delivery ack is addressed
 * from the incoming message's fields. fetchHistory runs as a DBEvent request: it reads the latest
 * local messages and, when there are too few or the request is marked invalid, sends an
 * ObtainHistory IQ and reads the database again once the reply is handled. deleteMessage removes a
 * row and, when it was the session's newest, rolls back the session's max key and re-keys later
 * rows before reloading session history.
 */
package com.meltavex.camera.android.network.talk.actions;

import android.text.TextUtils;

import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.network.talk.actions.action.responsable.CommandMessage;
import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.actions.action.responsable.ObtainHistory;
import com.meltavex.camera.android.network.talk.db.BaseTalkDao;
import com.meltavex.camera.android.network.talk.db.GroupDao;
import com.meltavex.camera.android.network.talk.db.MessageDirection;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.SingleDao;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.module.Session;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.query.Update;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.network.talk.xmpp.node.Ack;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.network.talk.xmpp.node.Message;

import java.util.List;

/**
 * Single-element enum used as a singleton; only loadHistory and fetchHistory need INSTANCE, and
 * every other method is static.
 */
public enum MessageUtils {
	INSTANCE;

	/**
	 * 生成发送已读ack
	 * 
	 * @param source
	 * @param sessionId
	 * 
	 */
	public static Ack buildReadAck(MessageSource source, String sessionId, boolean isFromPush) {
		// Our user id becomes the sender, and each branch below appends its domain, so from and to
		// end up as id@domain.
		Ack readAck = new Ack();
		readAck.from = String.valueOf(TalkManager.INSTANCE.getUserId());
		readAck.to = sessionId;
		readAck.type = "rr";

		long curMsgKey = 0;
		switch (source) {
		case GROUP: {
			readAck.chatType = "muc";
			readAck.from = readAck.from + "@muc.talk.example";
			readAck.to = readAck.to + "@muc.talk.example";
			// Expects a stored Room for sessionId; sending the read ack also zeroes its unread
			// count and saves it.
			Room room = Model.load(Room.class, "room_id=?", sessionId);
			room.unreadCount = 0;
			room.save();
			// The ack confirms up to the highest key known, pending ones included: maxMsgId 40 and
			// pendingMaxMsgId 42 give msgkey "42".
			curMsgKey = Math.max(room.maxMsgId, room.pendingMaxMsgId);
		}
			break;
		// Every source other than GROUP is addressed as chatType chat on the talk.m.example
		// domain.
		default: {
			readAck.chatType = "chat";
			readAck.from = readAck.from + "@talk.m.example";
			readAck.to = readAck.to + "@talk.m.example";
			Contact contact = Model.load(Contact.class, "userid=?", sessionId);
			contact.unreadCount = 0;
			contact.save();
			curMsgKey = Math.max(contact.maxMsgId, contact.pendingMaxMsgId);
		}
			break;
		}
		readAck.msgkey = String.valueOf(curMsgKey);
		// "1" marks an ack raised from a push, "0" any other.
		readAck.extFlag = isFromPush ? "1" : "0";
		return readAck;
	}

	/**
	 * 生成送达ack
	 * 
	 * @param preMsg
	 */
	public static Ack buildDeliveryAck(Message preMsg) {
		final Ack deliveryAck = new Ack();
		// The ack is sent from the same domain the message came from.
		final String fromDomain = preMsg.getFromDomain();
		final String fromId = String.valueOf(TalkManager.INSTANCE.getUserId());

		deliveryAck.from = fromId + "@" + fromDomain;
		// When the message's sender id is ours, the ack goes to its original recipient and no
		// chatType is set.
		if (preMsg.getFromId().equals(fromId)) {
			deliveryAck.to = preMsg.to;
		} else if (preMsg.type.startsWith("chat")) {
			deliveryAck.to = preMsg.from;
			deliveryAck.chatType = "chat";
		} else {
			deliveryAck.to = preMsg.to;
			deliveryAck.chatType = "muc";
		}
		// The ack carries the acknowledged message's key; type dr marks delivery, where
		// buildReadAck uses rr.
		deliveryAck.msgkey = preMsg.msgkey;
		deliveryAck.type = "dr";
		return deliveryAck;
	}

	private void loadHistory(MessageSource source, String id, int minCount) {
		// isValid false makes fetchHistory skip the local check and always send a server request;
		// the key is the largest long value, no callback is given and maxCount is 0.
		fetchHistory(new IObtainHistory() {

			@Override
			public String getSessionId() {
				return id;
			}

			@Override
			public MessageSource getSource() {
				return source;
			}

			@Override
			public String getMsgkey() {
				return "9223372036854775807";
			}

			@Override
			public boolean isValid() {
				return false;
			}
		}, minCount, null, 0);
	}

	public final void fetchHistory(final IObtainHistory history, final int minCount, final IGetHistoryMessage message,
			final int maxCount) {
		// All work, the server request included, starts inside a DB request; the UI completion
		// hook is empty, so results reach the caller only through IGetHistoryMessage.
		DBEvent.sendDbRequest(new SampleDBUIRequest() {
			@Override
			public void dbOperation() {
				List<MessageHistory> msgList = null;
				switch (history.getSource()) {
				case SINGLE: {
					// Single-chat session ids must parse as a long, or parseLong throws.
					msgList = SingleDao.getLastMessageByUid(Long.parseLong(history.getSessionId()), minCount, maxCount);
				}
					break;
				default: {
					Room room = Model.load(Room.class, "room_id = ?", history.getSessionId());
					msgList = GroupDao.getLastMessageByUid(room, minCount, maxCount);
				}
					break;
				}
				// Local rows are returned only when there are at least minCount of them and the
				// request is valid; e.g. minCount 20 with 12 local rows goes to the server.
				if (msgList.size() >= minCount && history.isValid()) {
					if (message != null) {
						// 拿到了记录
						message.onMessagesLoaded(msgList);
					}
				} else {
					// The 15 passed here is fixed, whatever minCount and maxCount are.
					Iq iq = ObtainHistory.buildRequest(history, 15);
					new IqNodeMessage(iq, new ObtainHistory() {
						@Override
						public final void onHistoryHandled() {
							// After the reply is handled the database is queried again with the
							// same limits, so the callback gets the stored state rather than the
							// reply itself.
							List<MessageHistory> msgList = null;
							switch (history.getSource()) {
							case SINGLE: {
								msgList = SingleDao.getLastMessageByUid(Long.parseLong(history.getSessionId()),
										minCount, maxCount);
							}
								break;
							default: {
								Room room = Model.load(Room.class, "room_id = ?", history.getSessionId());
								msgList = GroupDao.getLastMessageByUid(room, minCount, maxCount);
							}
								break;
							}
							if (message != null) {
								message.onMessagesLoaded(msgList);
							}
						}
					}) {
						@Override
						public void onStatusChanged(int state) {
							// super runs first so base status handling still happens; states 3 and
							// 5 then reach the caller as onLoadFailed.
							super.onStatusChanged(state);
							switch (state) {
							case 3:
							case 5: {
								if (message != null) {
									message.onLoadFailed();
								}
							}
								break;
							default:
								break;
							}
						}

					}.send();
				}
			}

			@Override
			public void onDbOperationFinishInUI() {
			}
		});

	}

	/**
	 * 把IQ节点包发送掉
	 */
	public static void sendCommand(String to, String command, String bizTag) {
		// A null or empty target sends nothing.
		if (!TextUtils.isEmpty(to)) {
			Iq retrieve = CommandMessage.buildCommandIq(to, command, bizTag);

			new IqNodeMessage(retrieve, new CommandMessage()).send();
		}
	}

	/**
	 * 删除消息
	 * 
	 * @param mh
	 */
	public static void deleteMessage(MessageHistory mh) {
		// The row is deleted before the query, so the max key below excludes it.
		mh.delete();
		// Highest key among the session's remaining received messages and successfully sent ones.
		long key = BaseTalkDao.queryLong(
				"select MAX(msg_key) from history where to_id = ? and (direction = ? or (direction = ? and status = ?))",
				new String[] { mh.sessionId, MessageDirection.RECV_FROM_SERVER.name(),
						MessageDirection.SEND_TO_SERVER.name(), MessageStatus.SEND_SUCCESS.name() });
		switch (mh.source) {
		case SINGLE: {
			final Contact session = Model.load(Contact.class, "userid = ?", mh.sessionId);
			// State changes only if the deleted message was the newest: maxMsgId falls back to its
			// lastMsgKey, and rows keyed at or above it get the queried max; e.g. deleting key 50
			// with 48 left re-keys rows at 50 or more to 48.
			if (session != null && mh.msgKey == session.maxMsgId) {
				session.maxMsgId = mh.lastMsgKey;
				session.save();
				new Update(MessageHistory.class).set("msg_key = ?", key)
						.where("msg_key >= ? and to_id = ?", mh.msgKey, mh.sessionId).execute();
			}
		}
			break;
		case GROUP: {
			// Same rollback as the single case, applied to the Room row.
			final Room session = Model.load(Room.class, "room_id = ?", mh.sessionId);
			if (session != null && mh.msgKey == session.maxMsgId) {
				session.maxMsgId = mh.lastMsgKey;
				session.save();
				new Update(MessageHistory.class).set("msg_key = ?", key)
						.where("msg_key >= ? and to_id = ?", mh.msgKey, mh.sessionId).execute();
			}
		}
			break;
		default:
			// Other sources return early and skip the reload.
			return;
		}
		// Runs for SINGLE and GROUP whether or not the keys were changed.
		Session.reloadMessageHistory();
	}
}
