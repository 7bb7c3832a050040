/*
 * Callbacks through which a login request reports its raw response, the resulting user id, name
 * and avatar URL, and completion.
 */
package com.meltavex.camera.android.loginfree;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * 登录请求返回监听
 */
public interface LoginStatusListener {

	/**登录请求响应回调*/
	public void onLoginResponse(INetRequest req, JsonValue response);
	public void onLoginInfo(long userId, String username, String headUrl);
	public void onLoginFinished();
}
