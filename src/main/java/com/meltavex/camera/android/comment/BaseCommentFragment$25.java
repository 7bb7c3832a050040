/*
 * Reacts to a sent gift: plays its effect on the anchor view and updates the fragment's gift
 * champion when this gift's total qualifies.
 */
package com.meltavex.camera.android.comment;

import android.view.View;

import com.meltavex.camera.android.gift.GiftMenuUtils;
import com.meltavex.camera.android.gift.listener.OnSendGiftSuccessListener;
import com.meltavex.camera.android.gift.model.GiftChampionInfo;
import com.meltavex.camera.android.live.model.LiveGift;
import com.meltavex.camera.utils.json.JsonObject;

class BaseCommentFragment$25 implements OnSendGiftSuccessListener {
    private View anchorView;
    private BaseCommentFragment fragment;

    BaseCommentFragment$25(BaseCommentFragment baseCommentFragment, View view) {
        this.fragment = baseCommentFragment;
        this.anchorView = view;
    }

    @Override
    public final void onSendGiftSuccess(LiveGift liveGift, JsonObject jsonObject) {
        // Numbers read from the reply are narrowed to int.
        int totalPrice = (int) jsonObject.getNum("giftTotalPrice");
        int maxGiftCount = (int) jsonObject.getNum("maxGiftCount");
        String maxGiftName = jsonObject.getString("maxGiftName");
        String maxGiftUrl = jsonObject.getString("giftPicUrl");
        GiftMenuUtils.getInstance().showGiftEffect(liveGift, this.anchorView);
        // replace the champion when there is none yet or this gift total is at least as high
        boolean z = this.fragment.championInfo == null || !(this.fragment.championInfo == null || totalPrice < this.fragment.championInfo.totalPrice);
        // Example: with a champion total of 100, a reply total of 100 replaces the champion and 99
        // keeps it.
        if (z) {
            // A fresh champion is built from the gift. Its count, name, total and picture url are
            // then overwritten with the reply's values before it is shown.
            this.fragment.championInfo = GiftChampionInfo.fromGift(liveGift);
            this.fragment.championInfo.maxGiftCount = maxGiftCount;
            this.fragment.championInfo.maxGiftName = maxGiftName;
            this.fragment.championInfo.totalPrice = totalPrice;
            this.fragment.championInfo.giftPicUrl = maxGiftUrl;
            this.fragment.showChampion(this.fragment.championInfo);
        }
    }

    /**
     * A failed send changes nothing.
     */
    @Override
    public final void onSendGiftFailed() {
    }
}
