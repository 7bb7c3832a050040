/*
 * Single entry point for the upload queues: public commands become a QueueTask or SoundQueueTask
 * run on one shared pool, so the queue singletons are changed off the caller's thread. The static
 * reset, pause, size and listener helpers instead call the singletons directly on the caller's
 * thread. postDelayedCheck schedules a later retry through the same pool.
 */
package com.meltavex.camera.android.queue;

import android.os.Handler;

import com.meltavex.camera.android.news.NewsPushService;
import com.meltavex.camera.android.soundUGCPublisher.Http_RequestData;
import com.meltavex.camera.android.soundUGCPublisher.SoundQueueHelper;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.video.VideoQueueHelper;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class QueueManager {
	private static final int NO_ACTION = -1;
	private static int ACTION_SEND_ALL = 6;
	private static int ACTION_CANCEL_ALL = 7;
	private static int ACTION_RETRY_ALL = 8;
	private static int ACTION_CLEAR_ALL = 9;
	private static int ACTION_RESUME_ALL = 16;

	private static final int CORE_POOL_SIZE = 3;
	private static final int MAX_POOL_SIZE = 3;
	private static final int KEEP_ALIVE_SECONDS = 3;
	/**
	 * Core and max are both 3 and the deque is unbounded, so the pool never grows past three
	 * threads and extra tasks wait in the deque. Up to three tasks run at once, so two commands
	 * posted in a row may run concurrently or out of order. The keep-alive only affects threads
	 * above the core size.
	 */
	private ThreadPoolExecutor executor = new ThreadPoolExecutor(
			CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS,
			TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());

	public static QueueManager getInstance() {
		return QueueManager$SingleQueueManager.INSTANCE;
	}

	/**
	 * Sum of the three queue sizes read at call time; for example, 2 commands, 1 sound and 0 video
	 * requests give 3.
	 */
	public static int getTotalQueueSize() {
		return QueueCommend.getInstance().getQueueSize() + 
		SoundQueueHelper.getInstance().getQueueSize() + VideoQueueHelper.getInstance().getQueueSize();
	}

	public static void addStatusListener(QueueCommend.NewFeedStatusListener listener) {
		QueueCommend.getInstance().setExtraGroupListener(listener);

	}

	/**
	 * Clears the extra listener whatever listener is passed.
	 */
	public static void removeStatusListener(QueueCommend.NewFeedStatusListener listener) {
		QueueCommend.getInstance().setExtraGroupListener(null);
	}

	final void postQueueAction(int action) {
		QueueManager$QueueTask task = new QueueManager$QueueTask(this);
		task.setAction(action);
		executor.execute(task);
	}

	public final void addModel(BaseRequestModel model, boolean resend) {
		submitTask(1, resend, null, model, null, null);
	}

	final public void addSoundRequest(Http_RequestData requestData,
			boolean resend) {
		// NO_ACTION (-1) fills the group id slot, which an add does not use.
		submitSoundTask(1, requestData,
				NO_ACTION, null, resend);
	}

	public final void cancelRequest(long groupId) {
		submitTask(2, null, groupId, null, null, null);
	}

	public final void discardRequest(long groupId) {
		// The model is looked up now on the caller's thread and the notification is cancelled
		// right away, while the drop itself runs later on the pool. The cast keeps only the low 32
		// bits of the id, so 4294967297 becomes 1.
		BaseRequestModel model = QueueCommend.getInstance().getModel(groupId);
		submitTask(4, null, groupId, model, null, null);
		QueueCommend.getInstance().cancelNotification((int) groupId);
	}

	final public void cancelSoundRequest(long groupId) {
		submitSoundTask(2, null, groupId, null,
				false);
	}

	final public void discardSoundRequest(long groupId) {
		submitSoundTask(4, null, groupId, null,
				false);
		SoundQueueHelper.getInstance().cancelNotification((int) groupId);
	}

	public final void resumeAllQueues() {
		postQueueAction(5);
	}

	private static ArrayList<Long> getSoundQueueIds() {
		return SoundQueueHelper.getInstance().getRequestIds();
	}

	public final void submitResponse(BaseRequest request, JsonObject jsonObject) {
		submitTask(6, null, null, null, request,
				jsonObject);
	}

	public final void syncQueues() {
		postQueueAction(3);
	}

	public final void refreshQueues() {
		postQueueAction(0);
	}

	public final void postDelayedCheck() {
		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one, such as the main thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Methods.log("检查未完成的第三方分享任务 NewsPushService.isStart  ThreadPoolExecutor().isTerminated() "
						+ QueueManager.this.getExecutor().isTerminated());
				// Action 7 is posted only if the service flag is set and the pool has terminated
				// when the 8 second delay ends; otherwise nothing happens.
				if (NewsPushService.serviceRunning && QueueManager.this.getExecutor().isTerminated()) {
					QueueManager.this.postQueueAction(7);
				}
			}
		}, 8000L);
	}

	/**
	 * Only cancels notifications on the three queues, synchronously, and clears nothing.
	 */
	public static void resetQueues() {
		QueueCommend.getInstance().cancelNotification(null);
		SoundQueueHelper.getInstance().cancelNotification((Integer) null);
		VideoQueueHelper.getInstance().cancelNotification((Integer) null);
	}

	/**
	 * Clears the three queues with the flag false on the caller's thread, unlike action 5, which
	 * also cancels notifications and clears with true.
	 */
	public static void pauseQueues() {
		QueueCommend.getInstance().clearAll(false);
		SoundQueueHelper.getInstance().clearAllRequests(false);
		VideoQueueHelper.getInstance().removeAll2(false);
	}

	public static void clearQueues() {
		QueueCommend.getInstance().cancelNotification(null);
		SoundQueueHelper.getInstance().cancelNotification((Integer) null);
		VideoQueueHelper.getInstance().cancelNotification((Integer) null);
	}

	private void submitTask(int action, Boolean enabled, Long groupId,
			BaseRequestModel model, BaseRequest request, JsonObject jsonObject) {
		QueueManager$QueueTask task = new QueueManager$QueueTask(this);
		task.setParams(action, enabled, groupId, model, request, jsonObject);
		executor.execute(task);
	}

	private void submitSoundTask(int action, Http_RequestData data,
			long groupId, JsonObject jsonObject, boolean resend) {
		QueueManager$SoundQueueTask task = new QueueManager$SoundQueueTask(this);
		// The jsonObject parameter is not forwarded, so the task always gets null.
		task.setParams(action, data, groupId, null, resend);
		executor.execute(task);
	}

	public final ThreadPoolExecutor getExecutor() {
		return this.executor;
	}

	private boolean isExecutorTerminated() {
		return this.executor.isTerminated();
	}

	/**
	 * 命令队列排队请求的数量
	 */
	private static int getCommendQueueCount() {
		return QueueCommend.getInstance().getQueueSize();
	}

	/**
	 * 声音排队请求的数量
	 */
	private static int getSoundQueueCount() {
		return SoundQueueHelper.getInstance().getQueueSize();
	}

	private static void registerStatusListener(
			QueueCommend.NewFeedStatusListener listener) {
		QueueCommend.getInstance().setListener(listener);
	}

	/**
	 * 删除声音队列里的某项请求
	 */
	private static void removeSoundQueueItem(int requestId) {
		SoundQueueHelper.getInstance().cancelNotification(requestId);
	}

	private static void removeCommendItem(int requestId) {
		QueueCommend.getInstance().cancelNotification(requestId);
	}

	private static void ensureCommendInit(QueueCommend.NewFeedStatusListener listener) {
		QueueCommend.getInstance();
	}

	private static Http_RequestData getSoundRequestData(long requestId) {
		return SoundQueueHelper.getInstance().getRequest(requestId);
	}
}
