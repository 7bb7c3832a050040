/*
 * Idle handler for an activity started with is_need_publish. It compresses the photo at
 * need_publish_photo_path, wraps it with the stamp info in a one-photo group request, and adds
 * that model to the upload queue. It returns false on every path, so the message queue removes it
 * after one run.
 */
package com.meltavex.camera.android.desktop;

import android.content.Intent;
import android.os.MessageQueue;

import com.meltavex.camera.android.gallery.MultiImageManager;
import com.meltavex.camera.android.publisher.photo.UploadImageUtil;
import com.meltavex.camera.android.queue.GroupRequestModel;
import com.meltavex.camera.android.queue.QueueManager;

import java.io.FileNotFoundException;

/**
 * 空闲时把待发布的图片加入发送队列
 *
 */
class NewDesktopActivity$8 implements MessageQueue.IdleHandler {
	private NewDesktopActivity desktopActivity;

	NewDesktopActivity$8(NewDesktopActivity activity) {
		this.desktopActivity =activity;
	}
	@Override
	public boolean queueIdle() {
		try {
			// 跳转到发新鲜事，加入到队列
			Intent intent = desktopActivity.getIntent();
			if (null != intent) {
				if (intent.getBooleanExtra("is_need_publish", false)) {
					String photoPath = intent
							.getStringExtra("need_publish_photo_path");
					String stamp_info = intent.getStringExtra("stamp_info");
					// A null, empty or whitespace-only path skips publishing entirely.
					if (photoPath != null && !photoPath.trim().equals("")) {
						GroupRequestModel quickAddModel = new GroupRequestModel(
								1, 1, "手机相册", 0, 0, 0, "",
										"", "", "");
						quickAddModel.setDescription("");
						StringBuilder builder = new StringBuilder();
						builder.append(photoPath);
						quickAddModel.setPhotoCount(1);
						quickAddModel
								.setThumbnailUrl(builder.toString());
						quickAddModel.setResendEnabled(true);
						// The file name is the text after the last slash: "/sdcard/a/b.jpg" gives
						// "b.jpg", and a path with no slash yields the whole string, since
						// lastIndexOf returns -1.
						final String fileName = photoPath
								.substring(photoPath.lastIndexOf("/") + 1);
						new MultiImageManager();
						String newImg = MultiImageManager.compressAndSaveImage(
								System.currentTimeMillis(), photoPath, true,
								true ,true);
						new StringBuilder("compressedImagePath = ").append(newImg);

						// If the file is not found, the request is skipped and the model is not
						// queued.
						try {
							quickAddModel.addRequestWithOptions(Long.valueOf(System.currentTimeMillis()), fileName,
									newImg, 0, 0, "", "", "", "", 1, 0, null,
									stamp_info, UploadImageUtil.buildFilterJson(0));
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							return false;
						}

						// The model is unpaused before it is handed to the queue.
						quickAddModel.setPaused(false);
						QueueManager.getInstance().addModel(quickAddModel,
								false);
					}
				}
			}
		} catch (Exception e) {
			// Any other exception is printed, and the handler still returns false.
			e.printStackTrace();
		}
		return false;
	}
}
