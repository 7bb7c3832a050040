/*
 * Opens the photo editor for the photo on screen, but only if it has both a local and an original
 * path, is not a gif and passes the aspect-ratio check; the editor's result comes back to the
 * viewer's onActivityResult.
 */
package com.meltavex.camera.android.publisher;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.publisher.photo.PhotoEditActivity;
import com.meltavex.camera.android.utils.Methods;

class InputPublisherImageViewActivity$onEditViewClickListener implements View.OnClickListener {
	private InputPublisherImageViewActivity activity;

	InputPublisherImageViewActivity$onEditViewClickListener(final InputPublisherImageViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		int index = activity.photoPager.getCurrentIndex() ;
		// An index outside the list, for example when the list is empty, makes the click do
		// nothing.
		if (index < 0 || index >= activity.photoList.size()) {
			return;
		}
		PhotoInfoModel photoInfoModel = activity.photoList.get(index);
		String localPath = photoInfoModel.filePath;
		String originalPath = photoInfoModel.originalPath;
		// If either path is empty, the click also does nothing and shows no toast.
		if (!TextUtils.isEmpty(localPath) && !TextUtils.isEmpty(originalPath)) {
			boolean isGifPhoto = localPath.endsWith(".gif") || originalPath.endsWith(".gif");
			//gif图片不支持编辑功能
			if (isGifPhoto) {
				Methods.showToast("Gif图片不支持编辑功能", true);
			} else {
				boolean isOutOfSize = ImageUtil.isAspectRatioOutOfRange(localPath, 0.33333334F, 3.0F);
				if (isOutOfSize) {
					Methods.showToast("图片超规，不支持编辑功能", true);
				} else {
					Intent intent = new Intent();
					intent.putExtra("index", index);
					intent.putExtra("upload_from", activity.uploadFrom);
					intent.putExtra("need_photo_effect", activity.needPhotoEffect);
					intent.putExtra("need_photo_tag", activity.needPhotoTag);
					// The editor gets the whole list plus the index, along with the viewer's
					// upload source, feature flags and request code, and it is started with that
					// same request code.
					intent.putExtra("photo_info_list", activity.photoList);
					intent.putExtra("request_code", activity.requestCode);
					intent.setClass(activity, PhotoEditActivity.class);
					Methods.putUserExtras(intent);
					activity.startActivityForResult(intent, activity.requestCode);
					PublisherOpLog.logCa("Gb");
				}
			}
		}
	}

}
