package com.meltavex.camera.android.live;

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
     * Hides the gift panel and queues a local copy of the sent gift for display, with the current
     * user as sender. Room and anchor ids come from liveRoomData, so it must be set.
     */
    @Override
    public final void onGiftSent(LiveGift giftInfo, int type) {
        BaseLiveRoomFragment.hideGiftPanel(this.fragment);
        LiveGiftShowData giftData = new LiveGiftShowData();
        giftData.user_name = Variables.user_name;
        giftData.giftId = giftInfo.giftId;
        giftData.actUrl = giftInfo.actUrl;
        giftData.iconUrl = giftInfo.iconUrl;
        giftData.giftNum = giftInfo.giftNum;
        giftData.giftName = giftInfo.giftName;
        // price is cast to int for LiveGiftShowData.
        giftData.price = (int) giftInfo.price;
        giftData.showType = giftInfo.showType;
        giftData.effectUrl = giftInfo.effectUrl;
        giftData.senderId = Variables.user_id;
        giftData.continuousCount = giftInfo.continuousCount;
        giftData.effectDuration = giftInfo.effectDuration;
        giftData.resourcePath = giftInfo.resourcePath;
        giftData.resourceVersion = giftInfo.resourceVersion;
        giftData.giftTag = giftInfo.giftTag;
        giftData.bigGiftType = giftInfo.bigGiftType;
        giftData.roomId = this.fragment.liveRoomData.roomId;
        giftData.giftCategory = giftInfo.giftCategory;
        giftData.anchorId = this.fragment.liveRoomData.anchorId;
        // Any category other than LiveGift.GIFT_TYPE_8787 counts as a normal gift.
        giftData.isNormalGift = LiveGift.GIFT_TYPE_8787 != giftInfo.giftCategory;
        this.fragment.giftShowManager.addGift(giftData);
    }

    @Override
    public final void onGiftMallClosed() {
        // The container is collapsed by setting its height to 0, not by changing its visibility.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.fragment.giftMallContainer.getLayoutParams();
        params.height = 0;
        this.fragment.giftMallContainer.setLayoutParams(params);
        this.fragment.isGiftMallShowing = false;
    }
}
