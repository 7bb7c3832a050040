/*
 * Keeps the in-memory list of video upload items, mirrors it into the QUEUE_VIDEO store keyed by
 * each item's time, and starts uploads through VideoUploadUtil. New tasks enter at the head of the
 * queue, and the static uploading flag decides whether adding one starts the first eligible item
 * right away. A second map, itemsById, holds the items built by upload under a caller-supplied id
 * until resumeWithPath queues one. recoverFromDao reloads the queue from the store, and the
 * removal and notification methods clear both memory and store. Each store call only prints a
 * missing DAO and lets the in-memory change stand.
 */
package com.meltavex.camera.android.video;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.QueueVideoDAO;
import com.meltavex.camera.android.dao.VideoPathDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.gallery.MultiImageManager;
import com.meltavex.camera.android.queue.QueueDataHelper;
import com.meltavex.camera.android.shortvideo.ModInterface;
import com.meltavex.camera.android.utils.FileTools;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

import java.io.File;
import java.util.HashMap;
import java.util.Vector;

public class VideoQueueHelper {
	private static final String TAG = "VideoQueueHelper";

	/**
	 * Newest first: addTask2 inserts at index 0, so adding A and then B gives the order B, A.
	 * Access is guarded by synchronizing on this Vector.
	 */
	private Vector<VideoUploadItem> queue = new Vector<VideoUploadItem>();
	/**
	 * Keyed by the id passed to upload, not by item.time; getItem and resumeWithPath look items up
	 * with the same key.
	 */
	public HashMap<Long, VideoUploadItem> itemsById = new HashMap<Long, VideoUploadItem>();

	/**
	 * Read before starting an upload; this class only ever sets it to false, in removeItem,
	 * uploadFirstVideo and removeAll2.
	 */
	public static boolean uploading = false;

	public static VideoQueueHelper getInstance() {
		return VideoQueueHelper$SingleInstance.instance;
	}

	private static void insertItem(VideoUploadItem item) {
		try {
			QueueVideoDAO dao = (QueueVideoDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.QUEUE_VIDEO);
			dao.insertQueue(item, RenrenApplication.getContext());
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	private static void refreshQueue() {
		QueueDataHelper.getInstance().refreshData();
	}

	/**
	 * Rejects null, and items with status 4 but no video path. The item is queued, the view
	 * refreshed and an upload possibly started before the item is written to the store.
	 */
	void addTask2(VideoUploadItem item, boolean uploadNow) {
		if (item == null) {
			return;
		}
		// 如果status为4而且videoPath为空，那么返回
		if (item.status == 4
				&& TextUtils.isEmpty(item.videoPath)) {
			return;
		}
		if (queue == null) {
			queue = new Vector<VideoUploadItem>();
		}
		synchronized (queue) {
			queue.add(0, item);
		}
		VideoQueueHelper.refreshQueue();
		Methods.logInfo(TAG, ">> addTask() uploading : " + uploading);
		// If an upload is already marked as running, the item just stays in the queue.
		if (!uploading) {
			uploadFirstVideo(uploadNow);
		}
		try {
			QueueVideoDAO dao = (QueueVideoDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.QUEUE_VIDEO);
			dao.insertQueue(item, RenrenApplication.getContext());
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds an item with status 1, stamped with the current time, and stores it only in itemsById
	 * under id; it does not enter the queue here. images is copied into a fixed array of five, so
	 * unused slots stay null and more than five entries throws ArrayIndexOutOfBoundsException.
	 */
	public final void upload(long id, String fromActivity, String[] images, String title, String desc,
			String category, int privacy, String videoPath, JsonObject extraJson, String coverPath,
			boolean uploadNow, String remark, String extraInfo) {
		Methods.logInfo(TAG, ">>upload uploadNow = " + uploadNow);
		VideoUploadItem item = new VideoUploadItem();
		item.time = System.currentTimeMillis();
		item.videoPath = videoPath;
		item.title = title;
		item.desc = desc;
		item.category = category;
		item.privacy = privacy;
		item.extraJson = extraJson;
		item.status = 1;
		item.source = 1;
		item.fromActivity = fromActivity;
		// The cover file is moved now if it can be; otherwise cachePath keeps coverPath. A path without "/"
		// gives a null cachePath.
		item.cachePath = moveToCache(coverPath);
		item.remark = remark;
		item.extraInfo = extraInfo;
		item.uploadNow = uploadNow;
		item.images = new String[5];
		if (images != null) {
			for (int i = 0; i < images.length; i++) {
				item.images[i] = images[i];
			}
		}
		itemsById.put(id, item);
		VideoUploadUtil.getInstance().setupProductListener();
		VideoUploadUtil.getInstance().processPendingItems();
	}

	/**
	 * Runs only while the in-memory queue is empty, so it never merges with items that are already
	 * present.
	 */
	public final void recoverFromDao() {
		Methods.logInfo(TAG, "recoverFromDAO");
		if (getQueueSize() > 0) {
			return;
		}
		Methods.logInfo(TAG, "recoverFromDAO 开始");
		Vector<VideoUploadItem> tmpQueue = new Vector<VideoUploadItem>();
		try {
			QueueVideoDAO dao = (QueueVideoDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.QUEUE_VIDEO);
			tmpQueue = dao.getVideoQueueItems(RenrenApplication.getContext());
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
		if (tmpQueue != null && tmpQueue.size() > 0) {
			Methods.logInfo(TAG, "recoverFromDAO成功 size = " + tmpQueue.size());
			if (queue == null) {
				queue = new Vector<VideoUploadItem>();
			}
			Vector<VideoUploadItem> videoTmpList = new Vector<VideoUploadItem>();
			synchronized (queue) {
				for (VideoUploadItem item : tmpQueue) {
					// A stored status 5 comes back as 4, and items stored with status 2 or 3 are
					// left out of memory, though their rows stay in the store. For example, stored
					// statuses 5, 2 and 1 load as 4 and 1.
					if (item.status == 5) {
						item.status = 4;
					}
					if (item.status != 2
							&& item.status != 3) {
						videoTmpList.add(item);
					}
				}
				queue.clear();
				queue.addAll(videoTmpList);
				VideoQueueHelper.refreshQueue();
			}
		}
	}

	public final int getQueueSize() {
		synchronized (queue) {
			if (queue != null) {
				return queue.size();
			} else {
				return 0;
			}
		}
	}

	/**
	 * Returns the live Vector, so callers that iterate it should synchronize on it as this class
	 * does.
	 */
	public final Vector<VideoUploadItem> getQueue() {
		return queue;
	}

	public final VideoUploadItem getItem(long time) {
		return itemsById.get(time);
	}

	/**
	 * Removes every queued entry whose time matches. After each removal i is stepped back, so the
	 * element shifted into slot i is still checked. The store row is deleted even when no queued
	 * entry matched.
	 */
	public final void removeItem(long time) {
		if (queue != null) {
			synchronized (queue) {
				for (int i = 0; i < queue.size(); i++) {
					VideoUploadItem item = queue.get(i);
					if (item != null && item.time == time) {
						queue.remove(i);
						i--;
						if (queue.size() == 0) {
							uploading = false;
						}
						VideoQueueHelper.refreshQueue();
					}
				}
			}
		}
		try {
			QueueVideoDAO dao = (QueueVideoDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.QUEUE_VIDEO);
			dao.deleteItem(time, RenrenApplication.getContext());
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts each queued match with uploadNow true, but only while no upload is marked as running;
	 * otherwise it does nothing.
	 */
	public final void uploadVideo(long time) {
		Methods.logInfo(TAG, ">>uploadVideo  uploading = " + uploading);
		if (queue != null) {
			synchronized (queue) {
				for (int i = 0; i < queue.size(); i++) {
					VideoUploadItem item = queue.get(i);
					if (item != null && item.time == time) {
						if (!uploading) {
							VideoUploadUtil.getInstance().beginUpload(item, true);
						}
					}
				}
			}
		}
	}

	/**
	 * Takes the first eligible item in list order, which is the most recently added one because
	 * addTask2 inserts at the head. Items already started or with status 5, 11 or 12 are skipped.
	 */
	private void uploadFirstVideo(boolean uploadNow) {
		Methods.logInfo(TAG, ">>uploadFirstVideo");
		if (queue != null) {
			Methods.logInfo(TAG, "videoItems size = " + queue.size());
			// 找到第一个未开始且可上传的项
			synchronized (queue) {
				boolean found = false;
				for (int i = 0; i < queue.size(); i++) {
					VideoUploadItem item = queue.get(i);
					if (!item.started
							&& item.status != 5
							&& item.status != 11
							&& item.status != 12) {
						// Marked before beginUpload so that a later scan cannot pick the same item
						// twice.
						item.started = true;
						found = true;
						VideoUploadUtil.getInstance().beginUpload(item, uploadNow);
						break;
					}
				}
				if (!found) {
					uploading = false;
				}
			}
		}
	}

	public static void updateItemStatus2(VideoUploadItem item) {
		try {
			QueueVideoDAO dao = (QueueVideoDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.QUEUE_VIDEO);
			dao.updateItemStatus(item.time, item.status, RenrenApplication.getContext());
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes videoId, status, upload token and timestamp as four separate store updates keyed by
	 * item.time; a failed DAO lookup skips only that one update.
	 */
	public final void saveItem(VideoUploadItem item) {
		updateVideoId2(item);
		updateItemStatus2(item);
		try {
			QueueVideoDAO dao = (QueueVideoDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.QUEUE_VIDEO);
			dao.updateToken(item.time, item.uploadToken, RenrenApplication.getContext());
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
		try {
			QueueVideoDAO dao = (QueueVideoDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.QUEUE_VIDEO);
			dao.updateTs(item.time, item.timestamp, RenrenApplication.getContext());
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	public static void updateVideoId2(VideoUploadItem item) {
		try {
			QueueVideoDAO dao = (QueueVideoDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.QUEUE_VIDEO);
			dao.updateVideoId(item.time, item.videoId, RenrenApplication.getContext());
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	private static void deleteItem2(long time) {
		try {
			QueueVideoDAO dao = (QueueVideoDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.QUEUE_VIDEO);
			dao.deleteItem(time, RenrenApplication.getContext());
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	private static void updateToken2(VideoUploadItem item) {
		try {
			QueueVideoDAO dao = (QueueVideoDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.QUEUE_VIDEO);
			dao.updateToken(item.time, item.uploadToken, RenrenApplication.getContext());
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	private static void updateTs2(VideoUploadItem item) {
		try {
			QueueVideoDAO dao = (QueueVideoDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.QUEUE_VIDEO);
			dao.updateTs(item.time, item.timestamp, RenrenApplication.getContext());
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	public static void updateVideoPath2(VideoUploadItem item) {
		try {
			QueueVideoDAO dao = (QueueVideoDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.QUEUE_VIDEO);
			dao.updateVideoPath(item.time, item.videoPath, RenrenApplication.getContext());
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	public static void updateErrorCode2(VideoUploadItem item) {
		try {
			QueueVideoDAO dao = (QueueVideoDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.QUEUE_VIDEO);
			dao.updateErrorCode(item.time, item.errorCode, RenrenApplication.getContext());
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	public static void insertVideoPath2(VideoUploadItem item) {
		try {
			VideoPathDAO dao = (VideoPathDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.VIDEO_PATH);
			dao.insertVideoPath(item.time, item.videoId, item.videoPath, RenrenApplication.getContext());
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取路径中最后一个"/"之后的文件名，没有"/"时返回null
	 */
	private static String getFileName(String path) {
		int lastIndexOf = path.lastIndexOf("/");
		if (lastIndexOf != -1) {
			return path.substring(lastIndexOf + 1);
		}
		return null;
	}

	/**
	 * 把封面文件移到缓存目录，返回新路径
	 */
	private String moveToCache(String path) {
		String newPath = null;
		String fileName = getFileName(path);
		if (fileName != null) {
			File file = new File(path);
			// The cache name is prefixed with the current milliseconds, so a cover named file.jpg
			// that is moved at time 1000 becomes the cache directory followed by "1000_file.jpg".
			newPath = MultiImageManager.getImageCacheDir() + System.currentTimeMillis() + "_" + fileName;
			// If renameTo fails, the original path is returned instead.
			if (!file.renameTo(new File(newPath))) {
				newPath = path;
			}
		}
		return newPath;
	}

	public static void deleteFile(String path) {
		FileTools.getInstance(RenrenApplication.getContext()).deletePath(path);
	}

	/**
	 * A non-null id cancels that one notification. A null id cancels one notification for each
	 * queued item and each itemsById entry, using item.time cast to int (its low 32 bits) as the
	 * notification id, and then empties itemsById.
	 */
	public final void cancelNotification(Integer id) {
		final NotificationManager manager = (NotificationManager) RenrenApplication
				.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
		if (id != null) {
			manager.cancel(id.intValue());
		} else {
			if (queue != null && queue.size() > 0) {
				synchronized (queue) {
					for (VideoUploadItem item : queue) {
						manager.cancel((int) (item.time));
					}
				}
			}
			synchronized (itemsById) {
				for (Long id2 : itemsById.keySet()) {
					VideoUploadItem item = itemsById.get(id2);
					if (item != null) {
						manager.cancel((int) (item.time));
					}
				}
				itemsById.clear();
			}
		}
	}

	/**
	 * Each queued item is handed to VideoUploadUtil.dropTask2 before the queue is cleared, and a
	 * running generation is stopped in the plugin. itemsById is not touched here. With needCleanDB
	 * false the stored rows remain, so a later recoverFromDao can load them again.
	 */
	public final void removeAll2(boolean needCleanDB) {
		Methods.logInfo(TAG, "removeAll()");
		if (queue != null) {
			synchronized (queue) {
				for (int i = 0; i < queue.size(); i++) {
					VideoUploadItem item = queue.get(i);
					VideoUploadUtil.getInstance().dropTask2(item);
				}
				queue.clear();
				uploading = false;
				Methods.logInfo(TAG,
						"VideoGenerateUtil.isGenerating = "
								+ VideoGenerateUtil.generating);
				if (VideoGenerateUtil.generating) {
					ModInterface.Loader.loadPlugin().stopGenerateInvoker(
							RenrenApplication.getContext());
				}
				VideoQueueHelper.refreshQueue();
			}
		}
		VideoUploadUtil.getInstance().removeTimeoutMessages();
		if (needCleanDB) {
			try {
				QueueVideoDAO dao = (QueueVideoDAO) DAOFactory.getInstance().getDAO(
						DAOFactory.DAOTYPE.QUEUE_VIDEO);
				dao.clearItems(RenrenApplication.getContext());
			} catch (NotFoundDAOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Looks the item up by its upload id, sets its path and queues it through addTask2 with the
	 * uploadNow value it was created with; an unknown id does nothing. The item also stays in
	 * itemsById.
	 */
	public final void resumeWithPath(long time, String videoPath) {
		VideoUploadItem item = itemsById.get(time);
		if (item != null) {
			item.videoPath = videoPath;
			// 重新开始
			boolean uploadNow = item.uploadNow;
			addTask2(item, uploadNow);
		}
	}
}
