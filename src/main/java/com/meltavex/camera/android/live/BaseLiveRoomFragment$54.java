/*
 * Click listener that finishes the host activity and does nothing when getHostActivity returns
 * null; getHostActivity is called once for the check and again for finish.
 */
package com.meltavex.camera.android.live;

import android.view.View;

class BaseLiveRoomFragment$54 implements View.OnClickListener {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$54(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.getHostActivity() != null) {
            this.fragment.getHostActivity().finish();
        }
    }
}
