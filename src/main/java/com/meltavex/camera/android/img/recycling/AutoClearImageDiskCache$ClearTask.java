/*
 * Deletes the oldest third of the files in one directory on a background thread, then shows a
 * failure toast on the UI thread when nothing was deleted. The work returns true after deleting,
 * false when the listing is null or holds 100 files or fewer, and null when an exception or
 * OutOfMemoryError is caught. onPostExecute treats false and null alike.
 */
package com.meltavex.camera.android.img.recycling;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

class AutoClearImageDiskCache$ClearTask extends AsyncTask<Void, Void, Boolean> {

	private String mDirPath;

	public AutoClearImageDiskCache$ClearTask(String dirPath) {
		mDirPath = dirPath;
	}
	
	
	private Boolean clearOldFiles() {
		try {
			if (!TextUtils.isEmpty(mDirPath)) {
				File dicFile = new File(mDirPath);
				if (dicFile.exists() && dicFile.isDirectory()) {
					// listFiles gives null on an I/O error, which is reported as false.
					File[] fileNames = dicFile.listFiles();
					if (null == fileNames) {
						return false;
					}
					// 文件数不超过100时不清理
					if (fileNames.length <= 100) {
						return false;
					}
					SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					
					try {
						// Sorting puts the oldest files first. If sorting throws, deletion still
						// runs over the array in its listed order.
						Arrays.sort(fileNames, new AutoClearImageDiskCache$LastModifiedFileComparator());
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					// Integer division sets the count: 301 files delete 100, and 101 files delete
					// 33.
					for (int i = 0; i < (fileNames.length / 3); ++i) {
						File file = fileNames[i];
						// 日志内容，未输出
						new StringBuilder("delete ").append(file.getName()).append("\t")
								.append(fmt.format(new Date(file.lastModified())));
						// The result of delete is ignored, so true is returned even when some
						// deletions fail.
						file.delete();
					}
					return true;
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
		if (null == result || !result.booleanValue()) {
			Methods.showToastWithResStr(R.string.albums_processing_backmusic_fail, false);
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return clearOldFiles(); 
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (null == result || !result.booleanValue()) {
			Methods.showToastWithResStr(R.string.albums_processing_backmusic_fail, false);
		}
	}

}
