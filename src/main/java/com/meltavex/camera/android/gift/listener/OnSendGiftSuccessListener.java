/*
 * Callback pair for gift sending: a bare success signal, and the sent gift with a balance JSON
 * object.
 */
package com.meltavex.camera.android.gift.listener;

import com.meltavex.camera.android.live.model.LiveGift;
import com.meltavex.camera.utils.json.JsonObject;

public interface OnSendGiftSuccessListener {

    public void onSendGiftSuccess();

    public void onGiftSent(LiveGift giftUsed, JsonObject balanceObj);
}
