/*
 * Click listener that hides the owning fragment's goToWatchBtn; when that button is null, the
 * click does nothing.
 */
package com.meltavex.camera.android.live;

import android.view.View;

class LiveGiftMallFragment$21 implements View.OnClickListener {

 private LiveGiftMallFragment fragment;

    private LiveGiftMallFragment$21(LiveGiftMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View v) {
       	if (fragment.goToWatchBtn != null) {
       		fragment.goToWatchBtn.setVisibility(View.GONE);
       	}
      
    }
 
}
