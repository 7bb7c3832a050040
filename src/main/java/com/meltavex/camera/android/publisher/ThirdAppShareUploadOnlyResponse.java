/*
 * Handles the response to an image upload made for a third-party share. On success it reads the
 * uploaded image's "img_large" URL and passes it with the stored share details to
 * ServiceProvider.submitPhotoDefault. When shareToXiang is set, it first builds a link model JSON
 * to pass along as well. On error it broadcasts a failure on an action name keyed by the request
 * code, so the waiting side can tell which request failed.
 */
package com.meltavex.camera.android.publisher;

import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.camera.android.newsfeed.xiang.XiangShareLinkModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseAdapter;
import com.meltavex.camera.utils.json.JsonObject;

public class ThirdAppShareUploadOnlyResponse extends INetResponseAdapter {
	private boolean shareToXiang;
	private String title;
	private String description;
	private String url;
	private String sourceName;
	private int shareType;
	private String pageTitle;
	private byte[] imageBytes;
	private int from;
	private String extraTagA;
	private String extraTagB;
	private String messageKey;

	private int requestCode;
	private int linkType;

	public ThirdAppShareUploadOnlyResponse(boolean shareToXiang, String title, String description, String url, int from, String sourceName, String extraText, int
                                                   shareType, int requestCode, byte[] imageBytes, int linkType, String messageKey, String extraTagA, String extraTagB) {
		this.shareToXiang = shareToXiang;
		this.title = title;
		this.description = description;
		this.url = url;
		this.sourceName = sourceName;
		this.shareType = shareType;
		this.requestCode = requestCode;
		this.linkType = linkType;
		this.messageKey = messageKey;
		this.extraTagA = extraTagA;
		this.extraTagB = extraTagB;
	}

	@Override
	public final void onSuccess(INetRequest req, JsonObject response) {
		new StringBuilder("ThirdAppShareUploadOnlyResponse success:   ").append(response.toString());
		String imgPic = response.getString("img_large");
		String resourceData = null;
		// A link model is built only when shareToXiang is set; otherwise resourceData stays null.
		if (shareToXiang) {
			// The photo info stays null when the response has no "img_large".
			XiangPhotoInfo XiangPhotoInfo = null;
			if(!TextUtils.isEmpty(imgPic)){
				XiangPhotoInfo = new XiangPhotoInfo(new String[]{imgPic});
			}

			// The url field itself is overwritten, so with link type 2 and no link, the image URL
			// also reaches submitPhotoDefault below.
			if(linkType==2&&TextUtils.isEmpty(url)){// 没有链接时用图片地址代替
				url = imgPic;
			}

			XiangShareLinkModel model = new XiangShareLinkModel(System.currentTimeMillis(), null,title, description,url, XiangPhotoInfo);
			model.toJson();
			resourceData = model.toJson().toString();
		}
		// A null sourceName is sent as an empty string.
		ServiceProvider.submitPhotoDefault(resourceData,title, description, url, 0, imgPic, sourceName != null ? sourceName : "", shareType, requestCode, messageKey, extraTagA, extraTagB, null);
	}

	@Override
	public final void onError(JsonObject response) {
		new StringBuilder("ThirdAppShareUploadOnlyResponse error:   ").append(response.toString());
	    // The action is a fixed prefix followed by the request code; with request code 7 it ends
	    // in "7", so only a receiver registered for that exact action gets this failure.
	    Intent intent = new Intent("android.intent.action.RENRENMESSAGERECEIVER" + Integer.toString(requestCode));
	    intent.putExtra("code", "failed");
	    // The message key is attached only when it is non-empty.
	    if (!TextUtils.isEmpty(messageKey)) {
	    	intent.putExtra("messageKey", messageKey);
	    }
	    RenrenApplication.getContext().sendBroadcast(intent);
	}
}
