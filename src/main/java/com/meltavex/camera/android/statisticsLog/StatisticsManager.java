/*
 * Collects statistics events and uploads them to the server as JSON arrays through
 * ServiceProvider.reportStatisticLog. addItem routes each item: four identifiers, plus
 * RECALL_PUSH, go to an in-memory realtime list that uploadRealtime sends. All other items are
 * buffered in pendingItems, saved to the statistics table in batches, and sent later by
 * uploadCached, which asks for ten rows at a time. Both upload loops run on their own threads and
 * share one uploading flag, taken through tryStartUpload and released in each response callback,
 * so at most one report is outstanding at a time. Sent items are dropped only after a response
 * whose result is 1; otherwise the same items are sent again on the next pass.
 */
package com.meltavex.camera.android.statisticsLog;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

public class StatisticsManager {
	/**
	 * Number of pending items that triggers a write to the database; with 10, the tenth
	 * non-realtime item added saves all ten at once.
	 */
	private static int batchSize = 10;
	/**
	 * Realtime list size that must be exceeded before an upload starts; with 10, the eleventh
	 * queued item starts uploadRealtime.
	 */
	private static int realtimeBatchSize = 10;
	/**
	 * Once the table count exceeds this, addItem pops 200 rows instead of buffering, and the item
	 * being added is not kept.
	 */
	private static int maxTableLength = 1000;
	/**
	 * Table count that must be exceeded, after a batch save on Wi-Fi, to start uploadCached; with
	 * 99, at least 100 rows are needed.
	 */
	private static int uploadThreshold = 99;
	// A transit pool for statisticlog
	private static ArrayList<StatisticsItem> pendingItems = new ArrayList<StatisticsItem>();
	/**
	 * Rows read back from the table for the current cached report. buildCachedJson refills it only
	 * when it is empty, so a batch stays and is resent until a response with result 1 calls
	 * clearCached.
	 */
	private static ArrayList<StatisticsItem> cachedItems = new ArrayList<StatisticsItem>();
	/**
	 * Items are removed only when a realtime report carrying them answers with a result of 1.
	 */
	static ArrayList<StatisticsItem> realtimeItems = new ArrayList<StatisticsItem>();
	/**
	 * Shared by both upload loops. It is volatile so that a flag cleared in a response callback is
	 * seen by a loop sleeping on another thread.
	 */
	public static volatile boolean uploading = false;
	/**
	 * Number of leading realtime items carried by the outstanding realtime report.
	 */
	private static int sentRealtimeCount = 0;

	public static void logShortVideo(String videoId, String videoUrl, String buttonIndex) {
		StatisticsLog.SHORT_VIDEO.createBuilder().setExtra1(null).setExtra2(videoUrl).setExtra5(buttonIndex).commit();
	}
	
	public static void logShare(int sample, String extra1, String extra2, String extra3) {
		StatisticsLog.SHARE.createBuilder().setSample(sample).setExtra1(extra1).setExtra2(extra2).setExtra3(extra3).commit();
	}

	public static void logDelete(int sample, String extra1, String extra2, String extra3) {
		StatisticsLog.DELETE.createBuilder().setSample(sample).setExtra1(extra1).setExtra2(extra2).setExtra3(extra3).commit();
	}

	public static void logSearchClick(String searchkeyword, String position, String jumpType, String searchid) {
		StatisticsLog.SEARCH_CLICK.createBuilder().setExtra1(searchkeyword).setExtra2(position).setExtra3(jumpType).setExpand(searchid).commit();
	}
	
	public static void logSquare(String fromexist) {
		StatisticsLog.SQUARE.createBuilder().setExtra1(fromexist).commit();
	}

	public static void logSquare(String fromexist, String extra2) {
		StatisticsLog.SQUARE.createBuilder().setExtra1(fromexist).setExtra2(extra2).commit();
	}
	
	public static void logDiyPage(String diyPosition) {
		StatisticsLog.DIY_PAGE.createBuilder().setExtra1(diyPosition).commit();
	}
	
	public static void logFeedToDetail(String feedId) {
		StatisticsLog.FEED_TO_DETAIL.createBuilder().setExtra1(feedId).commit();
	}
	
	public static void logPhotoPub(String hasLocation) {
		StatisticsLog.PHOTO_PUB.createBuilder().setExtra1(hasLocation).commit();
	}
	
	public static void reportLongClick(String imageType) {
		StatisticsLog.IMAGE_CHECK.createBuilder().setExtra1(imageType).commit();
	}

	public static void logPhotographerPlan(String picid, String planId) {
		StatisticsLog.PHOTOGRAPHER_PLAN.createBuilder().setExtra1(picid).setExtra2(planId).commit();
	}

	/**
	 * Returns the wall-clock time in milliseconds, used as the timestamp of each VOIP item.
	 */
	private static Long currentTime() {
		Long currentTime = System.currentTimeMillis();
		StringBuilder sb = new StringBuilder("System Time is ").append(
				currentTime);
		return currentTime;
	}

	@Deprecated
	public static void insertVoipReceiveLog(String username) {
		Long time = currentTime();
		// The item is passed straight to addItem, and VOIP identifiers are not in the realtime
		// set, so it is buffered and stored like other cached items.
		addItem(new StatisticsItem.Builder(time, IdentifierType.VOIP_RECEIVE)
				.setExtra1(username).build());
	}

	@Deprecated
	public static void insertVoipSendLog(String username) {
		Long time = currentTime();
		addItem(new StatisticsItem.Builder(time, IdentifierType.VOIP_SEND)
				.setExtra1(username).build());
	}

	/**
	 * Build Json String from local cache If local cache is empty,query first
	 */
	private static String buildCachedJson() {
		// Each item becomes one object. time, sample and value are written unquoted, identifier is
		// quoted, and extra1 to extra5 and expand are added only when non-null, with their text
		// escaped. For example, time 5, identifier share, sample 1 and value 0 with no extras give
		// {"time":5,"identifier":"share","sample":1,"value":0}.
		StringBuffer json = new StringBuffer();
		json.append('[');
		// Only an empty cache is refilled. A batch that failed to upload is therefore serialized
		// again unchanged instead of new rows being read.
		if (cachedItems.isEmpty()) {
			try {
				DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.STATISTICS);
				// Asks the DAO for ten rows. If the DAO lookup throws, the list stays empty and no
				// objects are written.
				cachedItems = StatisticsDAO.popItems(10,  RenrenApplication.getContext());
			} catch (NotFoundDAOException e) {
				e.printStackTrace();
			}
			for (StatisticsItem item : cachedItems) {
				StringBuffer sb = new StringBuffer();
				sb.append('{');
				sb.append('"').append("time\"").append(':')
						.append(item.getTime()).append(',');
				sb.append('"').append("identifier\"").append(':').append('"')
						.append(item.getIdentifier()).append('"').append(',');
				sb.append('"').append("sample\"").append(':')
						.append(item.getSample()).append(',');
				sb.append('"').append("value\"").append(':')
						.append(item.getValue()).append(',');
				if (item.getExtra1() != null) {
					sb.append('"').append("extra1\"").append(':').append('"')
							.append(escapeJson(item.getExtra1())).append('"').append(',');
				}
				if (item.getExtra2() != null) {
					sb.append('"').append("extra2\"").append(':').append('"')
							.append(escapeJson(item.getExtra2())).append('"').append(',');
				}
				if (item.getExtra3() != null) {
					sb.append('"').append("extra3\"").append(':').append('"')
							.append(escapeJson(item.getExtra3())).append('"').append(',');
				}
				if (item.getExtra4() != null) {
					sb.append('"').append("extra4\"").append(':').append('"')
							.append(escapeJson(item.getExtra4())).append('"').append(',');
				}
				if (item.getExtra5() != null) {
					sb.append('"').append("extra5\"").append(':').append('"')
							.append(escapeJson(item.getExtra5())).append('"').append(',');
				}
				if (item.getExpand() != null) {
					sb.append('"').append("expand\"").append(':').append('"')
							.append(escapeJson(item.getExpand())).append('"').append(',');
				}
				// Drops the comma after the last field. value is always written, so there is at
				// least one field to trim.
				sb.deleteCharAt(sb.length() - 1);
				sb.append('}').append(',');
				json.append(sb);
			}

		} else {
			// Same serialization as the branch above, applied to the batch kept from an earlier
			// attempt.
			for (StatisticsItem item : cachedItems) {
				StringBuffer sb = new StringBuffer();
				sb.append('{');
				sb.append('"').append("time\"").append(':')
						.append(item.getTime()).append(',');
				sb.append('"').append("identifier\"").append(':').append('"')
						.append(item.getIdentifier()).append('"').append(',');
				sb.append('"').append("sample\"").append(':')
						.append(item.getSample()).append(',');
				sb.append('"').append("value\"").append(':')
						.append(item.getValue()).append(',');

				if (item.getExtra1() != null) {
					sb.append('"').append("extra1\"").append(':').append('"')
							.append(escapeJson(item.getExtra1())).append('"').append(',');
				}
				if (item.getExtra2() != null) {
					sb.append('"').append("extra2\"").append(':').append('"')
							.append(escapeJson(item.getExtra2())).append('"').append(',');
				}
				if (item.getExtra3() != null) {
					sb.append('"').append("extra3\"").append(':').append('"')
							.append(escapeJson(item.getExtra3())).append('"').append(',');
				}
				if (item.getExtra4() != null) {
					sb.append('"').append("extra4\"").append(':').append('"')
							.append(escapeJson(item.getExtra4())).append('"').append(',');
				}
				if (item.getExtra5() != null) {
					sb.append('"').append("extra5\"").append(':').append('"')
							.append(escapeJson(item.getExtra5())).append('"').append(',');
				}
				if (item.getExpand() != null) {
					sb.append('"').append("expand\"").append(':').append('"')
							.append(escapeJson(item.getExpand())).append('"').append(',');
				}
				sb.deleteCharAt(sb.length() - 1);
				sb.append('}').append(',');
				json.append(sb);
			}
		}
		// Drops the comma after the last object before the array is closed.
		json.deleteCharAt(json.length() - 1);
		json.append(']');
		return json.toString();
	}

	/**
	 * Upload records stored in the local db
	 */
	public static void uploadCached() {
		// Result 1 clears the batch so the next pass reads new rows; any other answer keeps the
		// batch for a resend. The flag is freed in finally, so a waiting loop can continue even if
		// handling the response throws.
		INetResponse responseCallback = new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue value) {
				try {
					if (value instanceof JsonObject) {
						JsonObject responseJson = (JsonObject) value;
						int result = (int) responseJson.getNum("result");
						if (result == 1) {
							StatisticsManager.clearCached();
						}
					}
				} finally {
					StatisticsManager.uploading = false;
				}
			}
		};
		// Keeps sending until hasNoData reports no data. While another report holds the flag, the
		// loop polls every two seconds. After its own send it loops straight back and waits on the
		// flag until the response arrives.
		while (true) {
			if (!hasNoData()) {
				if (tryStartUpload()) {
					// Set before building and sending, so any other loop waits instead of sending a
					// second report.
					String jsonData = buildCachedJson();
					StringBuilder asdf = new StringBuilder("Final Upload Data").append(jsonData);
					ServiceProvider.reportStatisticLog(jsonData, responseCallback,
							false);
				} else {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} else {
				break;
			}
		}

	}

	/**
	 * While use realtime system,send items with out cached in db
	 */
	public static void uploadRealtime() {
		INetResponse responseCallback = new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue value) {
				// Any response frees the flag; only a result of 1 removes the sent items from the
				// realtime list.
				try {
					if (value instanceof JsonObject) {
						JsonObject responseJson = (JsonObject) value;
						int result = (int) responseJson.getNum("result");
						if (result == 1) {
							synchronized (StatisticsManager.class) {
								// Removes only the items the report carried; items appended after
								// the snapshot sit behind them and stay. Example: 12 items are
								// sent and 3 are added meanwhile, so the list of 15 becomes those
								// 3.
								realtimeItems.subList(0, sentRealtimeCount).clear();
							}
						}
					}
				} finally {
					StatisticsManager.uploading = false;
				}
			}
		};
		// Runs until the realtime list is empty. It sends the whole list whenever the flag is free
		// and sleeps two seconds otherwise.
		while (true) {
			if (realtimeItems.size() > 0) {
				if (tryStartUpload()) {
					// A snapshot of the list, so items added meanwhile stay queued.
					ArrayList<StatisticsItem> items;
					synchronized (StatisticsManager.class) {
						items = new ArrayList<StatisticsItem>(realtimeItems);
						// Recorded under the same lock addItem uses, so the count matches exactly
						// the items in the snapshot. It is only written here while the flag is
						// held, so it cannot change before the response comes back.
						sentRealtimeCount = items.size();
					}
					String json = buildJson(items);
					StringBuilder asdf = new StringBuilder("Final Upload Data").append(json);
					ServiceProvider.reportStatisticLog(json, responseCallback,
							false);
				} else {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} else {
				break;
			}
		}
	}
	 
	/**
	 * Synchronized on the class, the same lock used for realtime snapshots and removals, so
	 * appends never interleave with them.
	 */
	public static synchronized void addItem(StatisticsItem item) {
		// These four identifiers skip the database and wait in memory for a realtime report.
		if (item.getIdentifier().equals(StatisticsManager.IdentifierType.ADD_FRIEND)
				|| item.getIdentifier().equals(StatisticsManager.IdentifierType.REGISTER)
				|| item.getIdentifier().equals(StatisticsManager.IdentifierType.PUSH)
				|| item.getIdentifier().equals(StatisticsManager.IdentifierType.CAM_EVENT)) {
			realtimeItems.add(item);
			// Every further add above the limit starts another thread. The extra loops wait on the
			// upload flag and exit once the list is empty.
			if (realtimeItems.size() > realtimeBatchSize) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						uploadRealtime();
					}
				}).start();
			}
		} else if (item.getIdentifier().equals(StatisticsManager.IdentifierType.RECALL_PUSH)) {
			// RECALL_PUSH starts a realtime upload at once, regardless of the list size.
			realtimeItems.add(item);
			new Thread(new Runnable() {
				@Override
				public void run() {
					uploadRealtime();
				}
			}).start();
		} else {
			// Past the table cap, 200 rows are popped and the returned items are discarded; the
			// new item is neither buffered nor stored.
			if (tableLength() > maxTableLength) {
				try {
					DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.STATISTICS);
					StatisticsDAO.popItems(200, RenrenApplication.getContext());
				} catch (NotFoundDAOException e) {
					e.printStackTrace();
				}
			} else {
				pendingItems.add(item);
				// If the save throws, the buffer is not cleared, so its items are saved again with
				// the next add that reaches this check.
				if (pendingItems.size() >= batchSize) {
					try {
						DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.STATISTICS);
						StatisticsDAO.saveItems(pendingItems,  RenrenApplication.getContext());
						pendingItems.clear();
					} catch (NotFoundDAOException e) {
						e.printStackTrace();
					}
					// Checked after each batch save attempt. On Wi-Fi with at least 100 rows, a
					// background thread drains the table through uploadCached.
					if (tableLength() > uploadThreshold
							&& Methods.isWifiActive(RenrenApplication
									.getContext())) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								uploadCached();
							}
						}).start();
					}

				}
			}
		}
	}

	/**
	 * Uses the same format as buildCachedJson but works only on the list it is given.
	 * uploadRealtime can therefore serialize its snapshot outside the lock.
	 */
	private static String buildJson(ArrayList<StatisticsItem> items) {
		StringBuffer json = new StringBuffer();
		json.append('[');
		for (StatisticsItem item : items) {
			StringBuffer sb = new StringBuffer();
			sb.append('{');
			sb.append('"').append("time\"").append(':')
					.append(item.getTime()).append(',');
			sb.append('"').append("identifier\"").append(':').append('"')
					.append(item.getIdentifier()).append('"').append(',');
			sb.append('"').append("sample\"").append(':')
					.append(item.getSample()).append(',');
			sb.append('"').append("value\"").append(':').append(item.getValue())
					.append(',');

			if (item.getExtra1() != null) {
				sb.append('"').append("extra1\"").append(':').append('"')
						.append(escapeJson(item.getExtra1())).append('"').append(',');
			}
			if (item.getExtra2() != null) {
				sb.append('"').append("extra2\"").append(':').append('"')
						.append(escapeJson(item.getExtra2())).append('"').append(',');
			}
			if (item.getExtra3() != null) {
				sb.append('"').append("extra3\"").append(':').append('"')
						.append(escapeJson(item.getExtra3())).append('"').append(',');
			}
			if (item.getExtra4() != null) {
				sb.append('"').append("extra4\"").append(':').append('"')
						.append(escapeJson(item.getExtra4())).append('"').append(',');
			}
			if (item.getExtra5() != null) {
				sb.append('"').append("extra5\"").append(':').append('"')
						.append(escapeJson(item.getExtra5())).append('"').append(',');
			}
			if (item.getExpand() != null) {
				sb.append('"').append("expand\"").append(':').append('"')
						.append(escapeJson(item.getExpand())).append('"').append(',');
			}
			sb.deleteCharAt(sb.length() - 1);
			sb.append('}').append(',');
			json.append(sb);
		}
		json.deleteCharAt(json.length() - 1);
		json.append(']');
		return json.toString();
	}

	/**
	 * Whether the statistics table has no records left
	 */
	private static boolean hasNoData() {
		StatisticsDAO dao;
		try {
			dao = (StatisticsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.STATISTICS);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
			dao = null;
		}
		// Returns whatever clearIfEmpty reports. When the DAO cannot be found it returns false,
		// which uploadCached treats as data remaining.
		boolean result = dao != null ? dao.clearIfEmpty(RenrenApplication.getContext()) : false;
		return result;
	}

	/**
	 * Get the length of db table
	 */
	private static int tableLength() {
		StatisticsDAO dao;
		try {
			dao = (StatisticsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.STATISTICS);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
			dao = null;
		}
		// Counts pending rows. The count is 0 when the DAO cannot be found, which keeps addItem
		// below both thresholds.
		int length = dao != null ? dao.getPendingCount(RenrenApplication.getContext()) : 0;
		StringBuilder sb = new StringBuilder("Table Length is ").append(length);
		return length;
	}

	/**
	 * Empties the in-memory batch so the next buildCachedJson pops fresh rows; the table itself is
	 * not touched here.
	 */
	public static void clearCached() {
		cachedItems.clear();
	}

	/**
	 * Takes the shared upload flag if it is free.
	 */
	private static synchronized boolean tryStartUpload() {
		// Synchronized so that checking and setting the flag is one step; two loops calling
		// together cannot both see it free.
		if (uploading) {
			return false;
		}
		uploading = true;
		return true;
	}

	/**
	 * Escapes backslashes and double quotes for a quoted JSON string value.
	 */
	private static String escapeJson(Object value) {
		// Backslashes are doubled first, because escaping quotes first would then double the
		// backslash added before each quote. Example: a"b becomes a\"b. Other control characters
		// pass through unchanged.
		return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/**
	 * Identifier strings stored with each item and sent in its identifier field. addItem compares
	 * them by value to choose realtime or cached handling.
	 */
	private static class IdentifierType {
		private static String ADD_FRIEND = "addFriend";
		private static String PERSONAL = "personal";
		private static String SEARCH = "search";
		private static String REGISTER = "register";
		private static String UPLOAD_PICS = "uploadPics";
		private static String NOTIFY = "notify";
		private static String PUSH = "push";
		private static String PAGE_DISPATCH = "pageDispatch";
		private static String LBS_PROFILE = "lbsprofile";
		private static String WATERMARK = "watermark";
		private static String HEADLINE = "headline";
		private static String IMAGE_CHECK = "imagecheck";
		private static String NEW_GROUP = "newgroup";
		private static String SETTINGS = "settings";
		private static String GAME_LAUNCH = "game-launch";
		private static String QQ_BROWSER = "qq_browser";
		private static String NAME_CARD = "namecard";
		private static String NEAR_FRIEND = "nearfriend";
		private static String GACTIVITY = "gactivity";
		private static String PUBLISH_PHOTO_CLICK = "publishPhotoClick";
		private static String SQUARE = "square";
		private static String GPAGE = "gpage";
		private static String GALBUM = "galbum";
		private static String RECOMMEND_PHOTO = "recommandphoto";
		private static String FILTER = "filter";
		private static String HORIZ_BAR = "horizbar";
		private static String HORIZ_NEWS = "horiznews";
		private static String CAM_INSERT_NEWS = "caminsertnews";
		private static String SIMI = "simi";
		private static String MOOD = "mood";
		private static String VOIP_SEND = "voip-send";
		private static String VOIP_RECEIVE = "voip-receive";
		private static String REPLY = "reply";
		private static String SHARE = "share";
		private static String STORE = "store";
		private static String DELETE = "delete";
		private static String AT = "at";

		private static String FRIEND_FEED_CLICK = "friendFeedClick";
		private static String HOT_FEED_CLICK = "hotFeedClick";
		private static String NEWSFEED_RENDER = "newsfeedrender";
		private static String NEWSFEED_REFRESH = "newsfeedrefresh";
		private static String LOAD_IMAGE = "loadImage";
		private static String RELATION_BAR = "relationBar";
		private static String PP_NAVIGATE = "ppnavigate";
		private static String PP_ACTION = "ppaction";
		private static String NEW_PHOTO_ACTION = "newphotoaction";
		private static String NEW_PHOTO_FILTER = "newphotofilter";
		private static String CAM_CHECK_FP = "camcheckfp";
		private static String CAM_CLICK_TAG = "camclicktag";
		private static String EXPLORE_TAB_VISIT = "exploretabvisit";
		private static String EXPLORE_FEED_TO_DETAIL = "explorefeedtodetail";
		private static String DISC_AVATOR = "disc-avator";
		private static String RECALL_PUSH = "recallpush";

		private static String FEED_TO_DETAIL = "feed_to_detail";
		private static String MASS_DATE = "mass-date";

		private static final String FEED_TAB = "feed-tab";
		private static final String FEEDB_BLUE = "feedb-blue";
		private static final String FRIEND_LIST = "friend-list";
		private static final String PROF_TAB = "prof-tab";

		private static String PUB_PAGE = "pubpage";
		private static String DIY_EMO = "diyemo";
		private static String DYN_BIN = "dynbin";
		private static String SVIDEO = "svideo";
		private static String PHOTOGRAPHER = "photographer";
		private static String OUT_SHARE = "outshare";
		private static String APP_INVITE = "appinvite";
		private static String SEARCH_CLICK = "search-click";
		private static String REMIND_PHOTO_UPLOAD_TIP_SHOW = "remind_photo_upload_tip_show";
		private static String TNB = "tnb";
		private static String NEW_LOGIN = "newlogin";
		private static String CAM_TM = "camtm";
		private static String WORLD_TAB = "worldtab";
		private static String PUBLISH_STATUS = "publish_status";
		private static String PUBLISH_PHOTO = "publish_photo";
		private static String PUBLISH_BLOG = "publish_blog";
		private static String CAM_EVENT = "camevent";
		private static String TAKE_A_LOOK = "takealook";
		private static String PHOTO_SELECT = "photo_select";
		private static String PHOTO_PUB = "photo_pub";
		private static String CLUB_NEWS = "clubnews";
		private static String CLUB_LIST = "clublist";
		private static String VIP_ENTRANCE = "vipentrance";
		private static String VIP_HEAD_CLICK = "vipheadclick";
		private static String VIP_COVER_CLICK = "vipcoverclick";
		private static String CAM_HEAD_CLICK = "camheadclick";
	}
}
