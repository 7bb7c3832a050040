/*
 * Runs on the UI thread when a room-list request returns an error. It clears the loading overlay
 * and the refresh and load-more states, then shows the error form of the empty view if no rooms
 * are held.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

class LiveDiyTagAggreateFragment$2$2 implements Runnable {
	private LiveDiyTagAggreateFragment$2 responseHandler;
	private JsonObject result;

	LiveDiyTagAggreateFragment$2$2(LiveDiyTagAggreateFragment$2 responseHandler, JsonObject result) {
		this.responseHandler = responseHandler;
		this.result = result;
	}

	@Override
	public void run() {
        if (responseHandler.fragment.hasOverlay() && responseHandler.fragment.isOverlayShowing()) {
            responseHandler.fragment.hideOverlay();
        }
        if (responseHandler.fragment.refreshing) {
            responseHandler.fragment.listView.refreshComplete();
        }
        responseHandler.fragment.listView.notifyLoadMoreComplete();
        responseHandler.fragment.updateEmptyView(true);
        // The session-error toast is skipped during a pull-to-refresh; page stays unchanged, so a
        // retry requests the same offset.
        if (!responseHandler.fragment.refreshing && Methods.isSessionError(result)) {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.errCode_401), false);
        }
	}
	
}
