/*
 * Click handler that opens the token money recharge screen from the fragment's activity with
 * page_from_origin 1000 in the Bundle, as LiveGiftMallFragment$4 does but without its OpLog entry.
 */
package com.meltavex.camera.android.live;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.tokenmoney.TokenMoneyRechargeFragment;

class LiveGiftMallFragment$15 implements View.OnClickListener {
    private LiveGiftMallFragment fragment;

    LiveGiftMallFragment$15(LiveGiftMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("page_from_origin", 1000);
        TokenMoneyRechargeFragment.show(this.fragment.activity, bundle);
    }
}
