/*
 * On any click, writes false under firstComingForGiftShare through SharedPrefHelper.putBoolean2;
 * the clicked view is not used.
 */
package com.meltavex.camera.android.live;

import android.view.View;

import com.meltavex.camera.android.utils.SharedPrefHelper;

class BaseLiveRoomFragment$16 implements View.OnClickListener {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$16(BaseLiveRoomFragment baseLiveRoomFragment) {
    }

    @Override
    public void onClick(View view) {
        SharedPrefHelper.putBoolean2("firstComingForGiftShare", false);
    }
}
