/*
 * Callback for the get-live-room request that decides whether the caller enters a live stream,
 * enters a replay, or is refused. The constructor captures the requested player id, the room id
 * and the current user id. On a reply that passes LiveMethods.noError, it caches the resolved
 * player id and client type in LiveInfoHelper, forwards the raw reply to that helper's listener,
 * and fills a Bundle with the room's ids and head URL. live_state then picks the branch: 0 is
 * live, 1 or 3 is replay, and anything else is refused as banned.
 */
package com.meltavex.camera.android.live.service;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.camera.android.live.LiveVideoUtils;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.ui.view.LogMonitor;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

final class RoomUserService$3
		 implements INetResponse {
private RoomUserService$EnterRoomResponse response;
/**
 * This is the player id supplied by the caller; a value of zero or below means it must be taken
 * from the reply instead.
 */
private long playerId;
private long liveRoomId;
private Activity activity;
private long currentUserId;

RoomUserService$3(RoomUserService$EnterRoomResponse response, long playerId, long liveRoomId,
		Activity activity, long uID) {
	this.response = response;
	this.playerId = playerId;
	this.liveRoomId = liveRoomId;
	this.activity = activity;
	this.currentUserId = uID;
	
}
	@Override
	public final void response(INetRequest request, JsonValue json) {
		JsonObject json_object = (JsonObject) json;
		new StringBuilder().append(json_object.toJsonString());
		if (LiveMethods.noError(request, json_object)) {
			String result = json_object.toString();
			// A reply whose string form is exactly {"result":0} means the room is missing or
			// deleted.
			if (result.equals("{\"result\":0}")) {
				response.onEnterFailed("您查看的内容不存在或已删除");
				return;
			} else {
				int liveState = (int) json_object.getNum("live_state");
				int transcodeStatus = (int) json_object.getNum("transcode_status");

				String activityID = json_object.getString("activity_id");
				String uuID = json_object.getString("user_unique_id");
				String vuID = json_object.getString("video_unique_id");
				String headUrl = json_object.getString("head_url");
				String playUrl = null;
				int channelType = (int) json_object.getNum("channelType");

				int clientType = (int) json_object.getNum("clientType");
				long playerId2 = playerId;
				// Example: a caller that passes 0 gets player_id from the reply, so the later
				// comparisons with currentUserId use the server's value.
				if (playerId <= 0l) {
					playerId2 = json_object.getNum("player_id");
				}
				{//Cache
					LiveInfoHelper.Instance.addToCache(liveRoomId, playerId2,
							clientType);
					
					LiveInfoHelper.Instance.responseListener.response(request, json);
				}

				LogMonitor.INSTANCE.log("activity_id: " + activityID);
				LogMonitor.INSTANCE.log("uuID: " + uuID);
				LogMonitor.INSTANCE.log("vuID: " + vuID);
				Bundle bl = new Bundle();
				bl.putString("activityId", activityID);
				bl.putString("VODuu", uuID);
				bl.putString("VODvu", vuID);
				bl.putString("headUrl", headUrl);
				bl.putLong("playerId", playerId2);
				bl.putInt("clientType", clientType);
				JsonObject encrptedPlayUrl = json_object.getJsonObject("encrptedPlayUrl");
				boolean enabled = DataService.enabled;
				if (liveState == 0) {

					if (playerId2 != currentUserId) {
						String encryptedPayload = null;
						if (encrptedPlayUrl != null) {
							String salt = encrptedPlayUrl.getString("salt");
							String data = encrptedPlayUrl.getString("data");
							if (!TextUtils.isEmpty(salt) && !TextUtils.isEmpty(data)) {
								// Decryption runs only when both salt and data are non-empty, and
								// currentUserId is narrowed to int for the call.
								encryptedPayload = LiveVideoUtils.decryptPayload((int) currentUserId,
										liveRoomId, data, salt);
								playUrl = encryptedPayload;
							}
                        }
						// A non-empty play_url overrides the decrypted URL, so "url" is null in
						// the Bundle when neither is present.
						String dedicatedPlayUrl = json_object.getString("play_url");
						if (!TextUtils.isEmpty(dedicatedPlayUrl)) {
							playUrl = dedicatedPlayUrl;
						} 
						new StringBuilder().append(playUrl);
						bl.putString("url", playUrl);
						response.onEnterLive(bl);
						return;
					} else {
						// 播主自己不能进入自己的播放房间
						response.onEnterFailed("您自己不能进入您自己正在直播的房间");
					}
				} else if (liveState == 1
						|| liveState == 3) {
					// Replays with channel type 1 use play_url directly and never reach the
					// duration or transcode checks.
					if (channelType == 1) {
						String playUrl1 = json_object.getString("play_url");
						if (!TextUtils.isEmpty(playUrl1)) {
							bl.putString("url", playUrl1);
							response.onEnterReplay(bl);
						}else{
							response.onNoPlayUrl();
						}
						return;
					}
					// Other replays need a duration of at least 5000 and a transcode_status of 1,
					// and their Bundle carries no "url" entry.
					if (json_object.getNum("duration") >= 5000L) {
						if (transcodeStatus == 1) {
							response.onEnterReplay(bl);
							return;
						} else {
							response.onNoPlayUrl();
							return ;
						}
					} else {

						// 不支持回放功能
						response.onEnterFailed("由于直播时长过短，暂不支持回放功能。");
					}
				} else {
					if (playerId2 != currentUserId) {
						// 被封的播主
						response.onEnterFailed("对不起，该直播已经被封禁，请稍候再试。");
					} else {
						// 被封的自己
						response.onEnterFailed("对不起，您的直播已经被封禁，请稍候再试。");
					}
				}
			}

		} else {
			// A network error gets a toast and onNetworkError; any other failure passes the
			// reply's error_msg to onServerError.
			if(Methods.isNetworkError(json_object)){
				Methods.showToastByNetworkError();
				response.onNetworkError();
			}else{
				String errorMessage = json_object.getString("error_msg");
				response.onServerError(errorMessage);
			}
			}
	}
}
