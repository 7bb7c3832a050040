/*
 * Binds a video chat bubble: it shows the cover, sets the upload overlay, wires the cancel, tap
 * and long-press listeners, and picks a cover image. The cover comes from the preview URL in data1
 * when present. Otherwise it uses a thumbnail made from the local file in data3, and failing that
 * the default background.
 */
package com.meltavex.camera.android.chat.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMaskImageView;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.network.talk.db.MessageStatus;

public class ChatItemFacade_Video extends ChatItemFacade {
	
	@Override
	protected final void bindContent(View contentView, ChatMessageModel model, ChatListAdapter adapter) {
		contentView.findViewById(R.id.video_cover_layout).setVisibility(View.VISIBLE);
		ChatMaskImageView coverView = (ChatMaskImageView) contentView.findViewById(R.id.video_cover_image);

		ImageView videoCancel = (ImageView) contentView.findViewById(R.id.audio_cancel);
		View videoUploadLayout = contentView.findViewById(R.id.audio_in_process_layout);

		// The overlay shows while the message is secret, or while it is still sending with an
		// empty data0. Visibility is set in both branches, so no earlier state carries over to
		// this bind.
		if(model.isSecret ||(model.getMessageHistory().status == MessageStatus.SEND_ING && TextUtils.isEmpty(model.getMessageHistory().data0))) {
			videoUploadLayout.setVisibility(View.VISIBLE);
		} else {
			videoUploadLayout.setVisibility(View.GONE);
		}

		// The cancel listener gets the overlay view itself, so it can hide it without looking it
		// up again.
		videoCancel.setOnClickListener(new ChatItemFacade_Video$1(this, model, videoUploadLayout));

		coverView.setOnClickListener(new ChatItemFacade_Video$VideoCoverOnClickListener(this, model, adapter));
		coverView.setOnLongClickListener(new ChatItemFacade_Video$2(this, adapter, model));
		coverView.setImageResource(R.drawable.chat_video_default_bg);
		String imageUrl = model.getMessageHistory().data1;
		if(!TextUtils.isEmpty(imageUrl)) {
			// 判断是否有预览图
			coverView.loadImage(imageUrl);
		} else {
			// 自动计算缩略图
			String path = model.getMessageHistory().data3;
			// createVideoThumbnail returns null when no frame can be extracted, and that case
			// falls back to the default background.
			Bitmap bitmap = loadVideoThumbnail(path);
			if(bitmap == null) {
				coverView.setImageResource(R.drawable.chat_video_default_bg);
			} else {
				coverView.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * Runs synchronously on the calling thread, here during bind.
	 */
	private static Bitmap loadVideoThumbnail(String videoPath) {
		return ThumbnailUtils.createVideoThumbnail(videoPath, 3);
	}


}
