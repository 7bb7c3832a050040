/*
 * Processes Body nodes of type "newsstatus", each carrying news statuses that mark news as read or
 * delete it. For every status, the ids come from msgKeys.text and the news type is parsed from the
 * msgKeys detail strings. That type routes the ids to NotifyDAO, NewsFriendDAO or NewsDAO. Each id
 * whose row actually changes leads to a broadcast that cancels its push notification. After all
 * statuses are handled, one Ack echoing the body's msgkey is sent directly. lastDeleteNewsId is
 * shared static state that records the last id deleted through NewsDAO.
 */
package com.meltavex.camera.android.talk;

import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.NewsDAO;
import com.meltavex.camera.android.dao.NewsFriendDAO;
import com.meltavex.camera.android.dao.NotifyDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.network.talk.Action;
import com.meltavex.camera.android.network.talk.eventhandler.EventType;
import com.meltavex.camera.android.network.talk.eventhandler.NodeMessage;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Ack;
import com.meltavex.camera.android.network.talk.xmpp.node.Body;
import com.meltavex.camera.android.network.talk.xmpp.node.MsgKeys;
import com.meltavex.camera.android.network.talk.xmpp.node.NewsStatus;
import com.meltavex.camera.android.news.NewsConstant;
import com.meltavex.camera.android.news.NewsFriendItem;
import com.meltavex.camera.android.utils.Methods;

public class NewsStatusAction extends Action {

	/**
	 * 最后删除的新鲜事id
	 */
	public static long lastDeleteNewsId = 0;

	public NewsStatusAction() {
		super(Body.class);
	}

	@Override
	public void onRecvNode(XMPPNode node) {
		Body body = (Body) node;
		// Statuses are handled one after another and independently; a type that cannot be parsed
		// only skips that status.
		for (NewsStatus newsStatus : body.newsStatuses) {
			String text = newsStatus.msgKeys.text.getValue();
			final int newsType = extractNewsType(newsStatus.msgKeys);
			// For example "12,,34" yields "12", "" and "34"; the empty entry is skipped later by
			// the TextUtils.isEmpty check.
			String[] keys = text.split(",");
			String status = newsStatus.status;
			cancelNewsByType(keys, newsType, status);
		}

		// A single Ack is sent per body, after the loop, no matter how many statuses or ids were
		// applied.
		final Ack ackNode = new Ack();
		ackNode.msgkey = body.msgkey;
		final NodeMessage<Ack> ackNodeMessage = new NodeMessage<Ack>(ackNode,
				EventType.DIRECT);
		ackNodeMessage.send();

	}


	@Override
	public boolean checkActionType(XMPPNode node) {
		Body body = (Body) node;
		return isNewsStatus(body);
	}


	private static boolean isNewsStatus(Body body) {
		// Only the exact lowercase type "newsstatus" is accepted.
		return body.type.equals("newsstatus");
	}

	/**
	 * 根据类型，处理新鲜事或者通知
	 * 
	 * @param keys
	 * @param mNewsType
	 *            新鲜事类型
	 * @param status
	 *            通知状态 ， 2 delete，其他 hasRead
	 */
	private void cancelNewsByType(String[] keys, int mNewsType, String status) {
		// A type of -1 means neither detail string could be parsed, and the ids of that status are
		// ignored.
		if (mNewsType != -1) {
			// Only the exact string "2" means delete; null, "1" or anything else marks the news as
			// read.
			final boolean isDelete = ("2".equals(status)) ? true : false;
			// Types in the B set are stored through NotifyDAO, and their cancel broadcasts use the
			// special notify type.
			if (NewsConstant.isInTypesB(mNewsType)) {
				// 特殊的新鲜事操作
				try {
					DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NOTIFY_NEWS);
					for (String id : keys) {
						// The try is per id, so a bad id such as "abc" is skipped while the
						// remaining ids are still processed.
						try {
							if (!TextUtils.isEmpty(id)) {
								long mId = Long.parseLong(id);
								if (!isDelete) {
									// 设为已读
									if (NotifyDAO
											.setHasReadByNewsId(
													RenrenApplication
															.getContext(), mId) > 0) {
										// The cancel broadcast is sent only when at least one row
										// changed, so a repeated status for an already-read id
										// sends nothing.
										cancelNewsNotification(mId, true);
									}
								} else {
									// 删除这条新鲜事
									if (NotifyDAO
											.deleteNewsByIds(
													RenrenApplication
															.getContext(), mId
															+ "") > 0) {
										// 取消新鲜事推送
										cancelNewsNotification(mId, true);
									}
								}
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				} catch (NotFoundDAOException e) {
					e.printStackTrace();
				}

			} else {
				// Special comment types are stored per friend and cancelled by user id; all other
				// types go through NewsDAO and are cancelled by news id.
				final boolean isCommentFriendType = NewsConstant
						.isSpecialCommentType(mNewsType);
				if (isCommentFriendType) {
					handleNewsFriend(keys, isDelete);
				} else {
					handleNews(keys, isDelete);
				}
			}

		}
	}

	private void markNotifyNews(String[] keys, final boolean isDelete) {
		// 特殊的新鲜事操作
		try {
			DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NOTIFY_NEWS);
			for (String id : keys) {
				try {
					if (!TextUtils.isEmpty(id)) {
						long mId = Long.parseLong(id);
						if (!isDelete) {
							// 设为已读
							if (NotifyDAO
									.setHasReadByNewsId(RenrenApplication
											.getContext(), mId) > 0) {
								cancelNewsNotification(mId, true);
							}
						} else {
							// 刪除這條新鮮事
							if (NotifyDAO
									.deleteNewsByIds(RenrenApplication
											.getContext(), mId + "") > 0) {

								// 取消新鮮事推送
								cancelNewsNotification(mId, true);

							}
						}
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	private void handleNewsStatus(Body body) {
		for (NewsStatus newsStatus : body.newsStatuses) {
			String text = newsStatus.msgKeys.text.getValue();
			final int newsType = extractNewsType(newsStatus.msgKeys);
			String[] keys = text.split(",");
			String status = newsStatus.status;
			if (newsType != -1) {
				final boolean isDelete = ("2".equals(status)) ? true : false;
				if (NewsConstant.isInTypesB(newsType)) {
					markNotifyNews(keys, isDelete);
				} else {
					final boolean isCommentFriendType = NewsConstant
							.isSpecialCommentType(newsType);
					if (isCommentFriendType) {
						handleNewsFriend(keys, isDelete);
					} else {
						handleNews(keys, isDelete);
					}
				}

			}
		}

		final Ack ackNode = new Ack();
		ackNode.msgkey = body.msgkey;
		final NodeMessage<Ack> ackNodeMessage = new NodeMessage<Ack>(ackNode,
				EventType.DIRECT);
		ackNodeMessage.send();
	}

	/**
	 * 处理好友新鲜事的已读或删除
	 * 
	 * @param keys
	 */
	private void handleNewsFriend(String[] keys, final boolean isDelete) {
		NewsFriendDAO newsFriendDAO = null;
		try {
			// If the DAO cannot be obtained, NotFoundDAOException skips every id of this status.
			newsFriendDAO = (NewsFriendDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.NEWS_FRIEND);

			for (String id : keys) {
				try {
					if (!TextUtils.isEmpty(id)) {
						long mId = Long.parseLong(id);
						if (!isDelete) {
							// 设为已读
							NewsFriendItem friendItem = newsFriendDAO.getFriendNewsByNewsId(RenrenApplication.getContext(), mId);
							if (newsFriendDAO.setHasReadByNewsId(
									RenrenApplication.getContext(), mId) > 0) {
								// 取消新鮮事推送
								if (friendItem != null) {
									cancelNewsPushNotification(friendItem.getUserId());
								}
							}
						} else {
							// 刪除這條新鮮事
							NewsFriendItem friendItem = newsFriendDAO.getFriendNewsByNewsId(RenrenApplication.getContext(), mId);
							if (newsFriendDAO.deleteNewsFriendByNewsIdForSync(
									RenrenApplication.getContext(), mId) > 0) {
								// 取消新鮮事推送
								if (friendItem != null) {
									cancelNewsPushNotification(friendItem.getUserId());
								}
							}
						}
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理新鲜事的已读或删除
	 * 
	 * @param keys
	 */
	private void handleNews(String[] keys, final boolean isDelete) {
		NewsDAO newsDAO = null;
		try {
			newsDAO = (com.meltavex.camera.android.dao.NewsDAO) DAOFactory
					.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS);
			for (String id : keys) {
				try {
					if (!TextUtils.isEmpty(id)) {
						long mId = Long.parseLong(id);
						if (!isDelete) {
							// 设为已读
							if (newsDAO.setHasReadByNewsId(RenrenApplication
									.getContext(), mId) > 0) {
								// 取消新鮮事推送
								cancelNewsNotification(mId, false);
							}
						} else {
							// 保存最后删除的一条新鲜事
							lastDeleteNewsId = mId;

							// lastDeleteNewsId has already been set above, even if the delete
							// below removes no row.
							Methods.logInfo("ProcessUGCNewsHelper",
									"lastDeleteNewId =" + lastDeleteNewsId);

							// 刪除這條新鮮事
							if (newsDAO.deleteNewsByNewsId(RenrenApplication
									.getContext(), mId) > 0) {
								// 取消新鮮事推送
								cancelNewsNotification(mId, false);
							}
						}
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 特殊新鲜事
	 * 
	 * @param uid
	 */
	private static void cancelNewsPushNotification(long uid) {
		// The cancel is keyed by the friend's user id with type 17, unlike cancelNewsNotification,
		// which is keyed by news id.
		final Intent intent = new Intent();
		intent.setAction("com.meltavex.camera.android.desktop.newspush");
		intent.putExtra("from", "news_notification_cancel");
		intent.putExtra("cancel_notification_id", uid);
		intent.putExtra("type", 17);
		RenrenApplication.getContext().sendBroadcast(intent);
	}

	/**
	 * 取消新鲜事推送通知
	 * 
	 * @param newsId
	 */
	private static void cancelNewsNotification(long newsId,
			boolean isSpecialNotify) {
		// Both cancel helpers broadcast on the same newspush action with from set to
		// "news_notification_cancel"; the type extra tells them apart.
		final Intent intent = new Intent();
		intent.setAction("com.meltavex.camera.android.desktop.newspush");
		intent.putExtra("from", "news_notification_cancel");
		intent.putExtra("cancel_notification_id", newsId);
		// Type 19 is sent for the NotifyDAO path and 16 for regular news.
		if (isSpecialNotify) {
			intent.putExtra("type", 19);
		} else {
			intent.putExtra("type", 16);
		}
		RenrenApplication.getContext().sendBroadcast(intent);
	}

	/**
	 * 根据msgkeys获取新鲜事类型
	 * 
	 * @param msgKeys
	 * @return 新鲜事类型，无法解析时为-1
	 */
	private static int extractNewsType(MsgKeys msgKeys) {
		// -1 is the "unknown" result that makes cancelNewsByType ignore the status.
		int type = -1;
		if (msgKeys != null && msgKeys.detail != null) {
			String newsDetail = msgKeys.detail.getValue();
			if (!TextUtils.isEmpty(newsDetail)) {
				final String[] detailsString = newsDetail
						.split("_");
				// The string needs more than three underscore parts, and the type is the third
				// one: "a_b_42_c" gives 42, while "a_b_42" gives -1. A non-numeric third part
				// throws NumberFormatException out of this method.
				if (detailsString != null && detailsString.length > 3) {
					type = Integer.parseInt(detailsString[2]);
				}
			}
		}
		// 新鮮事提醒保底策略
		if (type == -1 && msgKeys != null && msgKeys.detailForPhone != null) {
			// detailForPhone is read only when detail produced no type.
			String newsDetail = msgKeys.detailForPhone.getValue();
			if (!TextUtils.isEmpty(newsDetail)) {
				final String[] detailsString = newsDetail
						.split("_");
				if (detailsString != null && detailsString.length > 3) {
					type = Integer.parseInt(detailsString[2]);
				}
			}
		}
		return type;

	}

}
