/*
 * Handles the server reply for a secret-photo upload, keeping ImageUploadResponse's error handling
 * but replacing its success and progress steps. On success the local file named by data2 is
 * deleted. The request flag is4ResId then picks one follow-up: store the returned resource id and
 * send the chat message, or store the large-image URL and pass it to
 * ServiceProvider.storeSecretStatus with this object as the response.
 */
package com.meltavex.camera.android.chat;

import android.text.TextUtils;

import com.meltavex.camera.android.chat.utils.MessageSendCallBack;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.utils.T;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.emotion.privacyimage.FileUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;

public class ImageSecretUploadResponse extends ImageUploadResponse {
	private int uploadType = 10;
	
	public ImageSecretUploadResponse(int type, MessageSendCallBack callBack, ChatMessageModel temp) {
		super(callBack, temp);
		this.uploadType = type;
	}

	/**
	 * This empty override and the two below drop the parent's status posts, so no send progress
	 * reaches the chat model for this upload.
	 */
	@Override
	public final void onUploadStart() {
	}

	@Override
	public final void onSuccess(INetRequest req, JsonObject response) {
		final String uploadPath=this.chatModel.getMessageHistory().data2;
		if(!TextUtils.isEmpty(uploadPath)){
			FileUtil.init();
			FileUtil.deleteFile(uploadPath);
		}
		Methods.logTrace(null, "chat", "upload secret photo response ---" + response.toJsonString());
		final MessageHistory photomh = this.chatModel.getMessageHistory();
		T.v("UI: sendFailed CausedBy MCS:type=%s,status=%s,data(%s, %s), msgkey=%d, localid=%s", photomh.type,
			    photomh.status, photomh.data0, photomh.data1, photomh.msgKey, photomh.localId);
		final boolean is4REsId = req.getData().getBool("is4ResId");
		if (is4REsId) {
			photomh.data1 = response.getString("resource_id");
			photomh.save();
			this.chatModel.sendNodeMessage();
		} else {
			photomh.data0 = response.getString("img_large");
			photomh.save();
			ServiceProvider.storeSecretStatus(this, this.uploadType, Variables.head_url, photomh.data0);
		}
	}

	@Override
	public final void onUploadProgress(int progress) {
	}

	@Override
	public final void onUploadComplete(int progress) {
	}

}
