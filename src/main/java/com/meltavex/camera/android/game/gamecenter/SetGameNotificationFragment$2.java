/*
 * Handles the reply to the message-state request that the fragment sends when its animation
 * starts. A successful JSON object hands its "app_block_message_list" array to parseGames, which
 * fills gameList and updates the screen. An error reply with code -99 stretches the list to full
 * size, clears the root padding, and shows a timed empty message plus a toast; other errors change
 * nothing here. Whatever the reply, hiding the loading overlay is then posted to the UI thread.
 */
package com.meltavex.camera.android.game.gamecenter;

import android.widget.LinearLayout;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class SetGameNotificationFragment$2 implements INetResponse {
    final SetGameNotificationFragment fragment;

    SetGameNotificationFragment$2(SetGameNotificationFragment fragment) {
        this.fragment = fragment;
    }

    public void response(INetRequest request, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jobj = (JsonObject)jsonValue;
            if (Methods.noError(request, jobj)) {
                JsonArray ja = jobj.getJsonArray("app_block_message_list");
                fragment.parseGames(ja);
            } else {
                final String errorMsg = jobj.getString("error_msg");
                final int errorCode = (int)jobj.getNum("error_code");
                // Any other error code, and any reply that is not a JSON object, goes straight to
                // the overlay step below.
                if (errorCode == -99) {
                    fragment.getHostActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fragment.listParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.FILL_PARENT,
                                LinearLayout.LayoutParams.FILL_PARENT );
                            fragment.mListView.setLayoutParams(fragment.listParams);
                            fragment.rootLayout.setPadding(0, 0, 0, 0);
                            fragment.emptyView.showTimedMessage();
                        }
                    });
                    Methods.showToast(errorMsg, true);
                }
            }
        }
        fragment.getHostActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fragment.isOverlayShowing()) {
                    fragment.hideOverlay();
                }
            }
        });
    }
}
