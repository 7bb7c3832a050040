/*
 * Runs on the UI thread after BaseLiveRoomFragment$11 has stored activity data on the fragment,
 * and sets up the activityEntry image from that data. A treasure box with a non-empty image URL
 * takes precedence and is shown as a 32x32 dp centre-cropped icon. Otherwise, an activity with a
 * non-empty image URL is shown at 80x50 dp, scaled to fit inside. With neither, the entry is
 * hidden.
 */
package com.meltavex.camera.android.live;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.utils.Methods;

class BaseLiveRoomFragment$11$1 implements Runnable {
    private BaseLiveRoomFragment$11 response;

    BaseLiveRoomFragment$11$1(BaseLiveRoomFragment$11 baseLiveRoomFragment$11) {
        this.response = baseLiveRoomFragment$11;
    }

    @Override
    public void run() {
        if (this.response.fragment.activityEntry != null) {
            LinearLayout.LayoutParams layoutParams;
            if (this.response.fragment.treasureBoxInfo == null || TextUtils.isEmpty(this.response.fragment.treasureBoxInfo.title)) {
                if (this.response.fragment.activityInfo == null || TextUtils.isEmpty(this.response.fragment.activityInfo.title)) {
                    // 0 and 8 are View.VISIBLE and View.GONE; visibility is only set when it
                    // actually changes.
                    if (this.response.fragment.activityEntry.getVisibility() == 0) {
                        this.response.fragment.activityEntry.setVisibility(8);
                    }
                } else {
                    layoutParams = (LinearLayout.LayoutParams) this.response.fragment.activityEntry.getLayoutParams();
                    layoutParams.height = Methods.densityToPx(50);
                    layoutParams.width = Methods.densityToPx(80);
                    this.response.fragment.activityEntry.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    // The title field carries the image URL (imgUrl from BaseLiveRoomFragment$11),
                    // so it is the address given to loadImage.
                    this.response.fragment.activityEntry.loadImage(this.response.fragment.activityInfo.title, new LoadOptions(), null);
                    if (this.response.fragment.activityEntry.getVisibility() == 8) {
                        this.response.fragment.activityEntry.setVisibility(0);
                    }
                }
            } else {
                layoutParams = (LinearLayout.LayoutParams) this.response.fragment.activityEntry.getLayoutParams();
                layoutParams.height = Methods.densityToPx(32);
                layoutParams.width = Methods.densityToPx(32);
                this.response.fragment.activityEntry.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Same convention as the activity branch: title carries imgUrl and content carries
                // jumpUrl.
                this.response.fragment.activityEntry.loadImage(this.response.fragment.treasureBoxInfo.title, new LoadOptions(), null);
                if (this.response.fragment.activityEntry.getVisibility() == 8) {
                    this.response.fragment.activityEntry.setVisibility(0);
                }
            }
        }
    }
}
