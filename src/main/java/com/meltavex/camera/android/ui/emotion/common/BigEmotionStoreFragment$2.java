/*
 * Reacts to a package-deleted broadcast. It finds the package whose download file name appears in
 * the deleted path and returns it to the not-downloaded state through the adapter.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.camera.android.utils.Methods;

/**
 * Receiver of deleted event for some DIY emotion package.
 */
class BigEmotionStoreFragment$2 extends BroadcastReceiver {

	private BigEmotionStoreFragment fragment;
	
	BigEmotionStoreFragment$2(BigEmotionStoreFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String diyEmotionPath = intent.getStringExtra("big_emotion_del_path");
		Methods.logInfo("broadqbb", "get path:"+diyEmotionPath);
		if (!TextUtils.isEmpty(diyEmotionPath) && fragment.allPackages != null) {
			for (BigEmotionPkg pkg : fragment.allPackages) {
				// The file name is the part of downloadUrl between the last '/' and the last
				// ".zip". For a URL ending in /cat.zip it is "cat", which matches any path
				// containing "cat"; the first such package in list order wins.
				int idx1 = pkg.downloadUrl.lastIndexOf("/");
				int idx2 = pkg.downloadUrl.lastIndexOf(".zip");
				if (idx1 != -1 && idx2 != -1 && idx1 < idx2
						&& diyEmotionPath.contains(pkg.downloadUrl.substring(idx1 + 1,idx2))) {
					pkg.mStatus = 2;
					pkg.mProgress = 0;
					fragment.adapter.cancelDownload(pkg.id);
					return;
				}
			}
		}
	}

};
