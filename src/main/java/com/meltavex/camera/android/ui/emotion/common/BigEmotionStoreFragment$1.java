/*
 * Reacts to a download-finished broadcast. It marks the matching package in the fragment's list as
 * installed, drops its entry from the download manager's task map, redraws the list and passes the
 * package path on to the shared install listener.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.service.BigEmotionChangedReceiver;

/**
 * Receiver of downloaded event for some DIY emotion package.
 */
class BigEmotionStoreFragment$1 extends BroadcastReceiver {
	
	private BigEmotionStoreFragment fragment;
	
	BigEmotionStoreFragment$1(BigEmotionStoreFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// -1 is the default when the id extra is absent, and such broadcasts are ignored.
		int id = intent.getIntExtra("emotion_pkg_id", -1);
		if (id != -1 && fragment.allPackages != null) {
			for (BigEmotionPkg pkg : fragment.allPackages) {
				if (id != pkg.id) { 
					continue;
				}
				pkg.mStatus = 0;
				DIYEmotionDownLoadManager.getInstance().getDownloadTasks().remove(id);
				fragment.adapter.notifyDataSetChanged();
				
				BigEmotionChangedReceiver.emotionDownloadListener.onEmotionInstallChanged(true, intent.getStringExtra("diyemotion_package_path"));
				return;
			}
		}
	}

}
