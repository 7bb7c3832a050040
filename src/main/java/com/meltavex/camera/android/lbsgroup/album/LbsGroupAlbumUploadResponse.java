/*
 * Collects the replies of several single-photo upload requests that all share one instance. Each
 * onSuccess adds the returned photo to an in-memory album, and every reply of either kind
 * increments responseCount. When that count reaches the total given at construction, the album is
 * posted to the room as a chat feed if any photo succeeded; otherwise the server's error message
 * is shown as a toast. Each success also stores the album id and name in shared preferences named
 * after the room's group.
 */
package com.meltavex.camera.android.lbsgroup.album;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.xmpp.node.Album;
import com.meltavex.camera.android.network.talk.xmpp.node.Photo;
import com.meltavex.camera.android.network.talk.xmpp.node.Photos;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseAdapter;
import com.meltavex.camera.utils.json.JsonObject;

public class LbsGroupAlbumUploadResponse extends INetResponseAdapter {

	/**
	 * Chat room the album is posted to; its groupId also names the preferences file written on
	 * each success.
	 */
	private Room room;
	// 用户累计上传的多张照片，分为多个请求，再这里使用一个变量记录照片的总张数，
	private int totalCount;
	/**
	 * Counts successes only; onError uses it to choose between posting the album and showing the
	 * error.
	 */
	private int successCount;
	// 一旦请求回来,responseCount会自增,到totalCount==responseCount时结束.
	private int responseCount;
	/**
	 * Id of the most recent photo that succeeded. Each onSuccess overwrites it, and it is passed
	 * along when the album is sent.
	 */
	private String photoId;
	private String description;
	/**
	 * Built up in memory across callbacks. The id and title start from the constructor arguments
	 * and are replaced by the server's values on every success.
	 */
	private Album album;

	public LbsGroupAlbumUploadResponse(Room room, int totalCount, String aid,
			String albumName, String description) {
		this.room = room;
		this.totalCount = totalCount;
		this.successCount = 0;
		responseCount = 0;
		this.description = description;
		album = new Album();
		if (!TextUtils.isEmpty(aid)) {
			album.id = aid;
		}
		if (!TextUtils.isEmpty(albumName)) {
			album.title = albumName;
		} else {
			//如果没有指定相册名，使用默认的相册名
			album.title = RenrenApplication.getContext().getString(
					2131428293);
		}
		album.photos = new Photos();
	}

	/**
	 * Skips posting when the photo list is empty.
	 */
	private void sendAlbum() {
		if (album.photos.photoList.size() > 0) {
			ChatMessageModel.sendAlbumFeed(room, album, photoId, description);
		}
	}

	@Override
	public final void onSuccess(INetRequest request, JsonObject jo) {
		album.id = String.valueOf(jo.getNum("album_id"));
		album.title = jo.getString("album_name");
		Photo photo = new Photo();
		photo.id = String.valueOf(jo.getNum("photo_id"));
		photo.imgMainUrl = jo.getString("main_url");
		photo.imgLargeUrl = jo.getString("large_url");
		photoId = photo.id;
		album.photos.photoList.add(photo);
		successCount++;
		responseCount++;
		// Example: with totalCount 3, the third reply triggers the send, whether it is a success
		// or an error.
		if (responseCount >= totalCount) {
			sendAlbum();
		}
		//每次上传图片成功以后，更新本地的相册的id和相册的名字
		SharedPreferences sp = RenrenApplication.getContext().getSharedPreferences("lbs_album_info_" + room.groupId,
				Context.MODE_PRIVATE);
		// The id string is parsed back to an int for storage. The two commits are separate edits,
		// and only the second one's result goes into isSuc.
		sp.edit().putInt("album_id", Integer.valueOf(album.id)).commit();
		boolean isSuc = sp.edit().putString("album_name", album.title).commit();
		new StringBuilder()
				.append("Update Lbs Album Info ")
				.append(isSuc ? "Success" : "Fail")
				.append(" albumId:").append(album.id)
				.append(" albumName:").append(album.title);
	}

	@Override
	public final void onError(JsonObject jo) {
		responseCount++;
		if (responseCount >= totalCount) {
			// Example: with 3 uploads, 1 success and 2 errors, the album is posted with one photo.
			// Only when all 3 fail is error_msg shown, and then only if it is non-empty.
			if (successCount > 0) {
				sendAlbum();
			} else {
				String errorMessage = jo.getString("error_msg");
				if (errorMessage != null && errorMessage.length() > 0) {
					Methods.showToast(errorMessage, false);
				}
			}
		}
	}
}
