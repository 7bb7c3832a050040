/*
 * Keeps the activity's top and bottom bars in step with the mini publisher's input state. Losing
 * focus hides the bottom bar and puts the top bar on its default background; an input change
 * restores both, but only when the caption has text.
 */
package com.meltavex.camera.android.photo;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;

class RenrenPhotoActivity$35 implements MiniPublisherMode.OnInputStateChangeListener {
    private RenrenPhotoActivity activity;

    RenrenPhotoActivity$35(final RenrenPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInputBlur() {
        this.activity.bottomBarLayout.setVisibility(View.GONE);
        this.activity.topBarLayout.setBackgroundResource(R.drawable.top_default_bg);
    }

    @Override
    public final void onInputChange() {
        // An empty caption leaves the bars as onInputBlur set them.
        if (!TextUtils.isEmpty(this.activity.captionView.getText())) {
            this.activity.bottomBarLayout.setVisibility(View.VISIBLE);
            this.activity.topBarLayout.setBackgroundResource(R.drawable.top_bg);
        }
    }

    /**
     * Closing and focusing need no change to the bars.
     */
    @Override
    public final void onClose() {
    }

    @Override
    public final void onInputFocus() {
    }
}
