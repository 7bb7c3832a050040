/*
 * Handles the new-gift reply. From its hasNewGiftTicket object, it stores the hasNewGift count and
 * the newGiftTicketId on the activity. It then posts a runnable carrying the locally stored ticket
 * id, which recomputes the visitor badge on the UI thread.
 */
package com.meltavex.camera.android.desktop;

import com.meltavex.camera.android.profile.oct.RedBubbleUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class NewDesktopActivity$47 implements INetResponse {
	final NewDesktopActivity desktopActivity;

	NewDesktopActivity$47(NewDesktopActivity
		desktopActivity) {
		this.desktopActivity = desktopActivity;
	}

	@Override
	public void response(INetRequest request,
		JsonValue response) {
		if (Methods.noError(request, (JsonObject)response)) {
			JsonObject object =
				((JsonObject)response).getJsonObject("hasNewGiftTicket");
			// If the nested object is absent, the previous count and id stay as they were, but the
			// badge is still recomputed from them.
			if (object != null) {
				this.desktopActivity.pendingCount =
					(int)object.getNum("hasNewGift", 0);
				this.desktopActivity.lastRequestTime =
					object.getNum("newGiftTicketId", 0);
			}
			long ticketId =
				RedBubbleUtil.getNewGiftTicket();
			this.desktopActivity.runOnUiThread(new
				NewDesktopActivity$47$1(this, ticketId));
		}
	}
}
