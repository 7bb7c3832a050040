/*
 * Listener for the get-live-room callback, which calls exactly one of these methods for each
 * reply, passing a Bundle or a message.
 */
package com.meltavex.camera.android.live.service;

import android.os.Bundle;

public interface RoomUserService$EnterRoomResponse {
	/**没有可用的播放地址（如录播未转码完成）*/
	void onNoPlayUrl();
	void onNetworkError();
	void onServerError(String errorMessage);
	void onEnterFailed(String errorMessage);
	void onEnterLive(Bundle bundle);
	void onEnterReplay(Bundle bundle);
}
