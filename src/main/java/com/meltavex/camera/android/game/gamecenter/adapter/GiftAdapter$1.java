/*
 * Network callback for one row's gift-code request, built by GiftAdapter.requestGiftCode with that
 * row's holder and GiftInfo. When Methods.noError passes, it parses the reply into a GiftCode and
 * posts GiftAdapter$1$1 to the code view. Posting makes the view changes run on the UI thread.
 * When noError fails, it posts GiftAdapter$1$2 instead.
 */
package com.meltavex.camera.android.game.gamecenter.adapter;

import android.text.TextUtils;

import com.meltavex.camera.android.game.gamecenter.model.GiftInfo;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class GiftAdapter$1 implements INetResponse {
    private GiftAdapter adapter;
    /**
     * Package-visible so the posted runnables can reach the row's views and state through this
     * object.
     */
    final GiftAdapter$Holder holder;
    final GiftInfo info;

    GiftAdapter$1(GiftAdapter adapter, GiftAdapter$Holder holder, GiftInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override // com.meltavex.camera.net.INetResponse
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject json = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, json)) {
            // A reply whose JSON string is empty posts nothing, so selectedIndex stays at 1 and
            // the spinner keeps showing.
            if (!TextUtils.isEmpty(json.toJsonString())) {
                new StringBuilder("gift------s->").append(json.toJsonString());
                GiftAdapter$GiftCode giftCode = GiftAdapter$GiftCode.fromJson(json);
                if (this.holder.codeView != null) {
                    this.holder.codeView.post(new GiftAdapter$1$1(this, giftCode));
                }
            }
        } else {
            this.holder.codeView.post(new GiftAdapter$1$2(this));
        }
    }
}
