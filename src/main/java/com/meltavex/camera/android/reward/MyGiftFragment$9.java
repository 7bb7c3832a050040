/*
 * Positive-button listener for the favourite-change confirmation dialog. It toasts the chosen
 * gift's name, then sends setLovestGift. The header changes only when MyGiftFragment$5 later
 * receives result 1.
 */
package com.meltavex.camera.android.reward;

import android.view.View;

import com.meltavex.camera.android.service.ServiceProvider;

class MyGiftFragment$9 implements View.OnClickListener {
    private MyGiftFragment fragment;
    private MyGiftItem item;

    MyGiftFragment$9(MyGiftFragment myGiftFragment, MyGiftItem myGiftItem) {
        this.fragment = myGiftFragment;
        this.item = myGiftItem;
    }

    @Override
    public void onClick(View v) {
        String booktai = " 你已经选择了" + this.item.giftName + "为最爱的礼物！\n快到直播间通告粉丝，积攒最爱礼物\n                        上榜吧！";
        this.fragment.showToast(booktai);
        ServiceProvider.setLovestGift(false, this.fragment.setLovestResponse, this.item.giftId);
    }
}
