/*
 * Handles the gift-ticket response. When the body has a giftTicketList, it parses that list into
 * the activity and shows the gift prompt if the list is non-empty and prompts are not blocked.
 * Every path clears isInitRequestDone, except the one where prompts are blocked.
 */
package com.meltavex.camera.android.desktop;

import com.meltavex.camera.android.live.model.GiftGetPromptInfo;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

 class NewDesktopActivity$3 implements INetResponse {
    private NewDesktopActivity activity;

    NewDesktopActivity$3(NewDesktopActivity activity) {
        this.activity = activity;
    }

    @Override // com.meltavex.camera.net.INetResponse
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (jsonObject != null && jsonObject.containsKey("giftTicketList")) {
            new StringBuilder("getGiftFromMember: ").append(jsonObject.toJsonString());
            this.activity.isSignInRequesting.set(true);
            this.activity.giftTicketList = GiftGetPromptInfo.parseList(jsonObject.getJsonArray("giftTicketList"));
            // A null or empty parsed list shows nothing but still falls through to the reset
            // below.
            if (this.activity.giftTicketList != null && this.activity.giftTicketList.size() > 0) {
                // When prompts are blocked the method returns here, so isInitRequestDone keeps its
                // value. A null body and a body without the key both reach the reset.
                if (this.activity.isGiftPromptBlocked.get()) {
                    return;
                }
                this.activity.showGiftPrompt();
            }
        }
        this.activity.isInitRequestDone.set(false);
    }
}
