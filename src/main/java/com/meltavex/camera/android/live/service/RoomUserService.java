/*
 * Static helpers that each build a JSON body for one live-video server method and send it through
 * ServiceProvider.sendRequest, with false as the second argument. The two room-join methods and
 * enterRoom wrap the caller's listener in a numbered INetResponse callback that parses the reply.
 * The list, report and delete methods pass the caller's INetResponse straight through. A
 * JSONException while building a body is printed, and the request is still sent with the fields
 * put so far. showLiveNotification sends no request and posts a local notification instead.
 */
package com.meltavex.camera.android.live.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.live.recorder.LiveRecorderActivity;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomUserService {

	/**
	 * Sends a limit of 20 and need_vip_info 1 for the room, and returns the INetRequest from
	 * sendRequest so the caller can hold it.
	 */
	public static INetRequest getRoomUserList(int soruce, long liveRoomId, boolean checkNet,
			INetResponse iNetResponse) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("limit", 20);
			jsonObject.put("liveRoomId", liveRoomId);
			jsonObject.put("need_vip_info", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServiceProvider.sendRequest(jsonObject, false, "livevideo.getNRoomUserList",
				"/livevideo/getNRoomUserList", iNetResponse);
	}

	/**
	 * Replies are routed through RoomUserService$2, so the listener gets a success, a refusal
	 * message, or onError.
	 */
	public static void addReplayRoomUser(long userId, long liveRoomId, int fromType,
			String clientInfo, boolean checkNet, final RoomUserService$AddReplayRoomUserResponse response) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", userId);
			jsonObject.put("liveRoomId", liveRoomId);
			jsonObject.put("fromType", 0);
			jsonObject.put("client_info", clientInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ServiceProvider.sendRequest(jsonObject, false, "livevideo.addRoomUserByReplay",
				"/livevideo/addRoomUserByReplay", new RoomUserService$2(response));
	}

	/**
	 * 将用户加入直播间
	 * 
	 * @param userId
	 *            用户id
	 * @param roomId
	 *            房间id
	 * @param response
	 *            响应函数
	 */
	public static void addRoomUser(long userId, long roomId, int sourceApp, String clientinfo,
			boolean useCache, final RoomUserService$AddRoomUserResponse response) {
		// Uses the same body shape as the replay join but targets addRoomUser; RoomUserService$1
		// adds the live_state check on the reply.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", userId);
			jsonObject.put("liveRoomId", roomId);
			jsonObject.put("fromType", 0);
			jsonObject.put("client_info", clientinfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ServiceProvider.sendRequest(jsonObject, false, "livevideo.addRoomUser", "/livevideo/addRoomUser",
				new RoomUserService$1(response));
	}

	/**
	 * 
	 * 进入直播或者录播
	 * 
	 * @param context
	 *            当前Activity
	 * @param aID
	 *            直播ID
	 * @param playerId
	 *            播主ID
	 * @param uID
	 *            当前用户ID
	 * @param response
	 *            响应函数
	 * 
	 */

	public static void enterRoom(final Activity context, final long aID, final long playerId,
			final long uID, final int state, final int watchTime, boolean update,
			final RoomUserService$EnterRoomResponse response) {
		// Only the room id goes to the server; playerId, uID and the activity stay in the
		// callback, which needs them to resolve the player and decide on entry.
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("live_room_id", aID);
			jsonObject.put("with_viewer_total_count", 0);
			jsonObject.put("with_like_total_count", 0);
			jsonObject.put("channel_type", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ServiceProvider.sendRequest(jsonObject, false, "livevideo.liveRoomGetLiveRoom",
				"/livevideo/liveRoomGetLiveRoom",
				new RoomUserService$3(response, playerId, aID, context, uID));
	}


	public static void showLiveNotification(Activity context, String aID, String vuID) {
		// The PendingIntent uses request code 0 with FLAG_UPDATE_CURRENT, so repeated calls reuse
		// and update one intent rather than creating new ones.
		Intent intent = new Intent(RenrenApplication.getContext(), LiveRecorderActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(RenrenApplication.getContext(), 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationManager mNM = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The text shows vuID when it is non-null, and otherwise the literal "aID" joined to aID.
		CharSequence text = "aID" + aID;
		if (null != vuID) {
			text = "vuID: " + vuID;
		}
		Notification notification = new Notification.Builder(context.getApplicationContext())
				.setContentTitle("" + aID).setContentText(text).setTicker("不要点击啊！")
				.setContentIntent(pendingIntent).setSmallIcon(2130903040)
				.getNotification();
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		// A fixed notification id means each call replaces the previous notification instead of
		// adding another.
		mNM.notify(1121386, notification);
	}

	public static void reportAlertAndStat(String jo, boolean update,
			final INetResponse iNetResponse) {
		// jo is put under data_info as a plain string, not as a nested object.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("data_info", jo);
			jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ServiceProvider.sendRequest(jsonObject, false, "livevideo.alertAndStat", "/livevideo/alertAndStat",
				iNetResponse);
	}

	public static void deleteRoomUser(long uID, long id, int fromType, boolean update,
			INetResponse iNetResponse) {
		// The body carries the user, the room and a fromType of 0; the reply goes straight to the
		// caller's iNetResponse.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", uID);
			jsonObject.put("liveRoomId", id);
			jsonObject.put("fromType", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ServiceProvider.sendRequest(jsonObject, false, "livevideo.deleteRoomUser",
				"/livevideo/deleteRoomUser", iNetResponse);
	}

	public static INetRequest getLatestRoomUser(long lastId, long id, long playerId,
			boolean checkNet, INetResponse iNetResponse) {
		// Sends lastId, the room, the player and need_star_level 1; the returned INetRequest lets
		// the caller keep a handle on the pending request.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("lastId", lastId);
			jsonObject.put("liveRoomId", id);
			jsonObject.put("playerId", playerId);
			jsonObject.put("need_star_level", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServiceProvider.sendRequest(jsonObject, false, "livevideo.GetLatestRoomUser",
				"/livevideo/GetLatestRoomUser", iNetResponse);
	}

	public static INetRequest getFollowAndHot(long lastId, long roomId, long anchorId,
			boolean checkNet, INetResponse iNetResponse) {
		// Uses the same body shape as getLatestRoomUser, but keyed roomId and anchorId, for the
		// getFollowAndHot method.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("lastId", lastId);
			jsonObject.put("roomId", roomId);
			jsonObject.put("anchorId", anchorId);
			jsonObject.put("need_star_level", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServiceProvider.sendRequest(jsonObject, false, "livevideo.getFollowAndHot",
				"/livevideo/getFollowAndHot", iNetResponse);
	}

}
