/*
 * Singleton that runs the cache cleanup in two stages. startCountCheck launches a task that counts
 * the files in the image directory; when that task reports the threshold, it calls startClear,
 * which launches the task that deletes the oldest files. Each stage keeps its last task, so at
 * most one of each is pending or running at a time.
 */
package com.meltavex.camera.android.img.recycling;

import android.os.AsyncTask;
import android.text.TextUtils;

/**
 * 检查图片缓存目录的文件数，达到阈值（目前为5000）时按修改时间删除最早的三分之一文件。
 */
public class AutoClearImageDiskCache {
	
	private static final String TAG = "AutoClearImageDiskCache";

	private static AutoClearImageDiskCache sInstance = null;
	
	private AutoClearImageDiskCache$CountCheckTask mCountCheckTask;
	private AutoClearImageDiskCache$ClearTask mClearTask;
	
	private static final int IMAGE_COUNT_THRESHOLD = 5000;
	
	private static final int MAX_KEPT_FILES = 100;
	
	
	/**
	 * Created lazily and synchronized, so concurrent first calls get the same instance.
	 */
	public static synchronized AutoClearImageDiskCache getInstance() {
		if (null == sInstance) {
			sInstance = new AutoClearImageDiskCache();
		}
		return sInstance;
	}
	
	public final synchronized void startCountCheck() {
		
		
		boolean needStart = false;
		if (mCountCheckTask != null) {
			AsyncTask.Status st =mCountCheckTask.getStatus();
			// An AsyncTask can run only once, so a FINISHED task is replaced by a new instance
			// rather than executed again.
			if (st == AsyncTask.Status.PENDING || st == AsyncTask.Status.RUNNING) {
				needStart = false;
			} else {
				needStart = true;
			}
		} else {
			needStart = true;
		}
		
		if (needStart) {
			String path = RecyclingUtils.getImageDirectory();
			// Nothing starts when the image directory path is null or empty, and the previous task
			// reference stays in place.
			if (!TextUtils.isEmpty(path)) {
				mCountCheckTask = new AutoClearImageDiskCache$CountCheckTask(path);
				mCountCheckTask.execute();
			}
		
			}
		
		}
	
	public final synchronized void startClear() {
		
		boolean needStart = false;
		if (mClearTask != null) {
			AsyncTask.Status st =mClearTask.getStatus();
			if (st == AsyncTask.Status.PENDING || st == AsyncTask.Status.RUNNING) {
				needStart = false;
			} else {
				needStart = true;
			}
		} else {
			needStart = true;
		}
		
		if (needStart) {
			String path = RecyclingUtils.getImageDirectory();
			if (!TextUtils.isEmpty(path)) {
				mClearTask = new AutoClearImageDiskCache$ClearTask(path);
				mClearTask.execute();
			}
		}
		
	}
}
