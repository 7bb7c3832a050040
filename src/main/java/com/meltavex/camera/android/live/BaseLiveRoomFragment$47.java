package com.meltavex.camera.android.live;

import android.view.View;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.live.giftShow.LiveGiftShowData;
import com.meltavex.camera.android.live.model.LiveGift;
import com.meltavex.camera.android.utils.Variables;

final class BaseLiveRoomFragment$47 implements LiveGiftMallFragment$ILiveGiftListener {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$47(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    /**
     * Closes the gift mall and queues a local copy of the sent gift for display, with the current
     * user as sender and this room's id and host.
     */
    @Override
    public final void onGiftSent(LiveGift giftInfo, int totalGiftCount) {
        this.fragment.giftMallFragment.closeFragment();
        LiveGiftShowData giftData = new LiveGiftShowData();
        giftData.user_name = Variables.user_name;
        giftData.fromUserId = Variables.user_id;
        giftData.giftId = giftInfo.giftId;
        giftData.giftName = giftInfo.giftName;
        giftData.giftActUrl = giftInfo.actUrl;
        giftData.giftPicUrl = giftInfo.picUrl;
        giftData.giftPrice = giftInfo.price;
        giftData.giftCount = totalGiftCount;
        giftData.combo = giftInfo.combo;
        giftData.showSecond = (int) giftInfo.showSecond;
        giftData.giftType = giftInfo.giftType;
        giftData.roomId = this.fragment.roomInfo.id;
        giftData.playerId = this.fragment.roomInfo.playerId;
        // Any type other than LiveGift.GIFT_TYPE_8787 keeps the barrage, as in fromJson.
        giftData.showBarrage = LiveGift.GIFT_TYPE_8787 != giftInfo.giftType;
        this.fragment.giftShowManager.addGift(giftData);
    }

    @Override
    public final void onGiftMallClosed() {
        // The title strip is collapsed by setting its height to 0, not by changing its visibility;
        // showGiftMall/openGiftMall give it its height again. Removing the mall empties its container.
        View container = this.fragment.giftMallTitle;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        params.height = 0;
        container.setLayoutParams(params);
        this.fragment.isGiftMallShowing = false;
    }
}
