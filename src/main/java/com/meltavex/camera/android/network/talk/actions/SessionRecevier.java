/*
 * Tracks which chat session is on screen and fetches its messages from the server the first time
 * it is shown after a reset. UI code calls setSessionActive, which broadcasts an intent; onReceive
 * handles it as a DB request, updating the shared currentSession and the openedSessions list. The
 * first show of a session with stored messages sends an ObtainMessage IQ unless a download for it
 * is already running. A connection_success broadcast zeroes every tracked open count, so each
 * session fetches again when next shown.
 */
package com.meltavex.camera.android.network.talk.actions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.network.talk.actions.action.message.BaseSendAction;
import com.meltavex.camera.android.network.talk.actions.action.message.IGetLocalMsgInfo;
import com.meltavex.camera.android.network.talk.actions.action.message.MessageProcessorImpl;
import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.actions.action.responsable.ObtainMessage;
import com.meltavex.camera.android.network.talk.actions.action.message.ObtainMessageImpl;
import com.meltavex.camera.android.network.talk.db.BaseTalkDao;
import com.meltavex.camera.android.network.talk.db.MessageDirection;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.network.talk.utils.L;
import com.meltavex.camera.android.network.talk.utils.T;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.network.talk.xmpp.node.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * broadcast receiver
 * 
 */
public class SessionRecevier extends BroadcastReceiver {
	/**
	 * The action and extra keys must match between setSessionActive and onReceive.
	 */
	private static String ACTION = "com.meltavex.camera.android.talk.SESSION";
	private static String sessionIdExtra = "session_id";
	private static String sessionTypeExtra = "session_type";
	private static String sessionShownExtra = "session_shown";

	public static void setSessionActive(String sessionId, MessageSource src, boolean isShown) {
		final Intent nBroadcast = new Intent(ACTION);
		nBroadcast.putExtra(sessionIdExtra, sessionId);
		// The source travels as its enum name and is restored with MessageSource.valueOf, which
		// throws on an unknown name.
		nBroadcast.putExtra(sessionTypeExtra, src.name());
		nBroadcast.putExtra(sessionShownExtra, isShown);
		TalkManager.INSTANCE.getContext().sendBroadcast(nBroadcast);
	}

	/**
	 * 当前显示的session；openedSessions保存打开过的session及其打开次数，
	 * 第一次打开时加入，连接成功时打开次数清零
	 * <p/>
	 * 列表线程安全
	 */
	public static final OpenedSession currentSession = new OpenedSession();
	public static final List<OpenedSession> openedSessions = Collections.synchronizedList(new ArrayList<OpenedSession>());

	/**
	 * 判断会话是不是已经打开了
	 * 
	 * @param id
	 * @param source
	 */
	public static boolean isSessionOpen(String id, MessageSource source) {
		// True only for the session currently shown and opened at least once; hiding clears
		// currentSession.id, so it then returns false.
		return currentSession.id.equals(id) && currentSession.source.equals(source) && currentSession.openCount > 0;
	}

	/**
	 * 查找打开过的session，没有则新建并加入列表
	 * 
	 * @param sessionId
	 * @param source
	 */
	private static OpenedSession findOrCreateSession(String sessionId, MessageSource source) {
		// Matches on both id and source, so a single and a group session with the same id are
		// tracked apart.
		for (OpenedSession openedSession : openedSessions) {
			if (openedSession.id.equals(sessionId) && openedSession.source == source) {
				return openedSession;
			}
		}
		OpenedSession result = new OpenedSession(sessionId, source);
		openedSessions.add(result);
		return result;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// Both branches defer their work to a DB request, and their UI callbacks do nothing.
		if (ACTION.equals(intent.getAction())) {
			DBEvent.sendDbRequest(new SampleDBUIRequest() {
				@Override
				public void dbOperation() {
					String id = intent.getStringExtra(sessionIdExtra);
					String sessionType = intent.getStringExtra(sessionTypeExtra);
					MessageSource source = MessageSource.valueOf(sessionType);
					// A missing shown flag counts as shown.
					Boolean isShow = intent.getBooleanExtra(sessionShownExtra, true);
					L.v("OpenedSession receiver onRecv(id:%s, type:%s, isShow:%b)", id, source.name(), isShow);
					if (isShow) {
						boolean coldStarted = false;
						final OpenedSession openedSession = findOrCreateSession(id, source);
						// Only the first show since the last count reset may request messages.
						if (openedSession.openCount == 0) {
							L.v("第一次进入(sessionId = %s, type = %s)", id, source.name());
							IGetLocalMsgInfo getLocalMsgInfo;
							MessageSource sessionSource;
							switch (source) {
							case GROUP:
								getLocalMsgInfo = BaseSendAction.groupMsgInfo;
								sessionSource = MessageSource.GROUP;
								break;
							default:
								getLocalMsgInfo = BaseSendAction.singleMsgInfo;
								sessionSource = MessageSource.SINGLE;
								break;
							}
							// Session ids must be numeric, or parseLong throws.
							final long sessionId = Long.parseLong(id);
							// Counts stored non-INFO messages that were received or sent
							// successfully; with none, no request is sent.
							final long msgCount = BaseTalkDao.queryLong(
									"select COUNT(*) from history where to_id = ? and msg_source = ? and type <> ? and ((direction = ? and status = ?) or direction = ?)",
									new String[] { id, source.name(), MessageType.INFO.name(),
											MessageDirection.SEND_TO_SERVER.name(),
											MessageStatus.SEND_SUCCESS.name(), MessageDirection.RECV_FROM_SERVER.name() });
							T.v("session msg count :%d", msgCount);
							// Skipped while MessageProcessorImpl reports a download for this
							// session; the request carries local info from the single or group
							// provider chosen above.
							if (!MessageProcessorImpl.isDownloading(sessionSource, sessionId)
									&& msgCount > 0) {
								Iq iq = ObtainMessage.buildRequest(source, sessionId,
										getLocalMsgInfo.getLocalInfo(sessionId));
								new IqNodeMessage(iq, new ObtainMessageImpl(sessionId, source, coldStarted) {
									@Override
									public final void onMessagesReceived(List<Message> mSList) {
										// super handles the received list first, then TalkManager
										// is told this session's messages arrived.
										super.onMessagesReceived(mSList);
										TalkManager.onMessagesObtained(source, sessionId);
									}
								}).send();
							}
						}
						// The count grows on every show, and currentSession copies it so
						// isSessionOpen sees the latest value.
						openedSession.openCount++;
						currentSession.id = id;
						currentSession.source = source;
						currentSession.openCount = openedSession.openCount;
					} else {
						// Hiding clears only the id; source and open count keep their old values.
						currentSession.id = "";
					}
				}

				@Override
				public void onDbOperationFinishInUI() {

				}
			});
		} else if ("connection_success".equals(intent.getAction())) {
			DBEvent.sendDbRequest(new SampleDBUIRequest() {

				@Override
				public void dbOperation() {
					// Zeroed counts make the next show of each tracked session fetch again.
					for (OpenedSession session : openedSessions) {
						session.openCount = 0;
					}
				}

				@Override
				public void onDbOperationFinishInUI() {
				}
			});
		}
	}
}
