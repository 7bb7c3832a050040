/*
 * Handles the download button of one list row: when storage and network allow, it starts a
 * download for the row's package, marks it downloading and redraws the list.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.os.Environment;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

class BigEmotionStoreFragment$EmotionListAdapter$1 implements View.OnClickListener {
	
	private BigEmotionStoreFragment$EmotionListAdapter adapter;
	private BigEmotionPkg pkg;
	private int position;
	
	BigEmotionStoreFragment$EmotionListAdapter$1(BigEmotionStoreFragment$EmotionListAdapter adapter, BigEmotionPkg pkg, int position) {
		this.adapter = adapter;
		this.pkg = pkg;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		// VIP-only packages cannot be downloaded from the list unless Variables.isVip is
		// set.
		if(pkg.vipOnly && !Variables.isVip){
			return;
		}
		// Downloads need mounted external storage; otherwise a toast reports insufficient storage
		// and asks for an SD card.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			if (!Methods.isConnectedAnyNetwork()) {
				Methods.showToast(R.string.emotion_store_download_no_network_error, false);
			} else {
				OpLog.create("Hj").setAction("Bb").setLabel(pkg.name).commit();
				DIYEmotionDownLoadManager.getInstance().download(adapter.packages.get(position));
				// Status 1 is set at once, so the next getView switches the row to the progress
				// bar before any progress arrives.
				adapter.packages.get(position).mStatus = 1;
				adapter.notifyDataSetChanged();
			}
		} else { // 存储空间不足给出提示
			Methods.showToast("存储空间不足，请先插入SD卡", false);
		}
	}
};
