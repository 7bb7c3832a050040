/*
 * Counts the entries of a directory on a background thread. On the UI thread it asks the singleton
 * cache to start a clear when there are at least 5000. The result is true at the threshold and
 * null below it or on any caught error, so only true leads to startClear.
 */
package com.meltavex.camera.android.img.recycling;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;

/**
 * 扫描缓存目录，获取缓存数
 */
class AutoClearImageDiskCache$CountCheckTask extends AsyncTask<Void, Void, Boolean> {

	private String mDirPath;

	public AutoClearImageDiskCache$CountCheckTask(String dirPath) {
		mDirPath = dirPath;
	}

	private Boolean checkFileCount() {
		try {
			if (!TextUtils.isEmpty(mDirPath)) {
				File dicFile = new File(mDirPath);
				if (dicFile.exists() && dicFile.isDirectory()) {
					// list counts names only, subdirectories included, and gives null on an I/O
					// error.
					String[] fileNames = dicFile.list();
					if (fileNames != null) {
						// 日志内容，未输出
						new StringBuilder("image count:").append(fileNames.length);
						if (fileNames.length >= 5000) {
							return true;
						}
					}
				}
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private void handleResult(Boolean result) {
		super.onPostExecute(result);
		if (null != result) {
			boolean shouldClear = result.booleanValue();
			if (shouldClear) {
				AutoClearImageDiskCache.getInstance().startClear();
			}
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return checkFileCount();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (null != result) {
			boolean shouldClear = result.booleanValue();
			if (shouldClear) {
				// startClear ignores this call while a clear task is already pending or running.
				AutoClearImageDiskCache.getInstance().startClear();
			}
		}
	}

}
