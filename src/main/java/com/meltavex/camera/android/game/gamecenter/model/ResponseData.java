/*
 * Callbacks a fragment implements to receive parsed responses, load-start notices and empty-result
 * types from ListViewResponseImp.
 */
package com.meltavex.camera.android.game.gamecenter.model;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;

/**
 * 统一处理网络
 */
public interface ResponseData {

	public void handleResponse(final INetRequest request, JsonObject response,
			final Object obj);

	public void onLoadStart();

	public void handleEmptyType(final ResponseImp.ResponseEmptyType emptyStatus);

}
