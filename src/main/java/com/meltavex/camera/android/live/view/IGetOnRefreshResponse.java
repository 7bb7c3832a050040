/*
 * Declares one getter through which an implementer supplies its INetRequest.
 */
package com.meltavex.camera.android.live.view;

import com.meltavex.camera.net.INetRequest;

public interface IGetOnRefreshResponse {

	public INetRequest getNetRequest();
}
