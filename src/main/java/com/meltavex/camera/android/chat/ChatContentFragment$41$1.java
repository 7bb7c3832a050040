/*
 * Second stage of sending a video message. dbOperation saves the message history and returns the
 * model. onDbOperationFinishInUI then attaches a VideoSendImpl callback, builds a cover bitmap and
 * uploads it as a photo. The upload response object gets this request, the model and the callback,
 * so it can carry the send on.
 */
package com.meltavex.camera.android.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.utils.MessageSendCallBack;
import com.meltavex.camera.android.chat.utils.VideoSendImpl;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;

class ChatContentFragment$41$1 extends DBInUiRequest{
	private ChatMessageModel messageModel;
	final ChatContentFragment$41 parentRequest;
	
	ChatContentFragment$41$1(final ChatContentFragment$41 parentRequest,Object request, ChatMessageModel messageModel){
		super(null);
		this.parentRequest = parentRequest;
		this.messageModel = messageModel;
	}
	@Override
	public Object dbOperation(Object request) {
		// The history is stored before any upload begins, and the returned model arrives as the
		// response in onDbOperationFinishInUI.
		messageModel.getMessageHistory().save();
		return messageModel;
	}

	@Override
	public void onDbOperationFinishInUI(Object request, Object response) {
		final ChatMessageModel messageModel = (ChatMessageModel) response;
		
		// 1 set up the video send callback
		MessageSendCallBack videoSendCallBack = new VideoSendImpl(messageModel,
				parentRequest.fragment.chatAdapter);
		// The callback is set on the model before onSendStart and the upload, so getSendCallBack
		// on this model returns it from then on.
		messageModel.setMessagSendCallBack(videoSendCallBack);
		// 2 build the cover, falling back to the thumbnail file and then the default image
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(parentRequest.videoPath,
				MediaStore.Images.Thumbnails.MINI_KIND);
		// The cover is tried in order: a MINI_KIND frame taken from the video, then the decoded
		// thumbnail file, then the bundled default drawable. Each later step runs only when the
		// one before it returned null.
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeFile(parentRequest.thumbPath);
		}
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(parentRequest.fragment.getResources(), R.drawable.v5_0_1_album_video_default);
		}
		// The chosen bitmap is PNG-encoded, and these bytes are what is uploaded as the cover.
		byte[] thumbnail = Methods.bitmapToPngBytes(bitmap);
		
		// 3 upload the cover
		videoSendCallBack.onSendStart();
		// onSendStart fires before the upload is queued, so the list can show the sending state at
		// once.
		ServiceProvider.uploadPhotoOnly(new ChatContentFragment$41$1$1(this, messageModel, videoSendCallBack),
				thumbnail,"",false,null);
		
	}
}
