/*
 * Worker thread that loads the service's cover image through ImageUtil with 2048 by 2048 bounds,
 * adjusts it, writes it to the temp cover file, and then broadcasts that path.
 */
package com.meltavex.camera.android.live.preview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.camera.android.img.ImageUtil;

/**
 * 加载封面 保存封面的线程
 * */
public class LiveLoadCoverImgService$ReadCoverImgThread extends Thread {
	
	final LiveLoadCoverImgService service;
	
	public LiveLoadCoverImgService$ReadCoverImgThread(LiveLoadCoverImgService service){
		this.service = service;
	}
	
	@Override
	public void run() {

		// The path is read once, so a new path stored while this thread runs is not picked up by
		// this run.
		final String coverImgPath = service.coverImgPath;
		if (TextUtils.isEmpty(coverImgPath)) {
			return;
		}

		try {
			Bitmap bitmap = ImageUtil.loadBitmap(coverImgPath, 2048, 2048);
			// A null or recycled bitmap, before or after adjusting, ends the run without saving or
			// broadcasting.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap = ImageUtil.adjustBitmap(coverImgPath, bitmap);
				if (bitmap == null || bitmap.isRecycled()) {
					return;
				}
			} else {
				return;
			}
			
			service.saveCover(bitmap);
			
			final Intent intent = new Intent();
			intent.setAction("action_update_cover_img");
			Bundle bundle = new Bundle();
			bundle.putString("temp_cover_img", LiveLoadCoverImgService.getTempCoverPath());
			intent.putExtras(bundle);
			// The broadcast is posted to the service's handler, so it is sent on the thread that
			// created the service.
			service.mHandler.post(new Runnable() {
				@Override
				public void run() {
					service.sendBroadcast(intent);
				}
			});

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
