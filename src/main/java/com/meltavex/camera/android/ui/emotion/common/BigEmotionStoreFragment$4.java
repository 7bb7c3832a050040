/*
 * Callback for the package-list request: it hands the request and its JSON result to $4$1 through
 * runOnUiThread, so all view changes happen on the UI thread.
 */
package com.meltavex.camera.android.ui.emotion.common;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class BigEmotionStoreFragment$4 implements INetResponse {
	
	final BigEmotionStoreFragment fragment;
	
	BigEmotionStoreFragment$4(BigEmotionStoreFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void response(INetRequest request, final JsonValue value) {
		fragment.runOnUiThread(new BigEmotionStoreFragment$4$1(this, value, request));
	}
	
}
