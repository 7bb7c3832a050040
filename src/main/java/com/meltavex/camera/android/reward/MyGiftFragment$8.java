/*
 * Negative-button listener for the favourite-change confirmation dialog; clicking it sends
 * nothing, so the current favourite stays.
 */
package com.meltavex.camera.android.reward;

import android.view.View;

class MyGiftFragment$8 implements View.OnClickListener {
    private MyGiftFragment fragment;

    MyGiftFragment$8(MyGiftFragment myGiftFragment) {
    }

    @Override
    public void onClick(View v) {
    }
}
