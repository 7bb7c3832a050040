/*
 * Network response handler that only logs the JSON response under the "chat" tag. It neither
 * parses the response nor acts on it.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

final class ChatMessageModel$2 implements INetResponse {
	
	@Override
	public final void response(INetRequest request, JsonValue response) {
		// toJsonString is called on response directly, so a null response throws here.
		Methods.logWithTag(null, "chat",response.toJsonString());
		new StringBuilder("json ").append(response.toJsonString());
		
	}
}
