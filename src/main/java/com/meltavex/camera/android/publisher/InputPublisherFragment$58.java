/*
 * Shows the first share tip next to the Wx share button, with $58$1 handling taps on the image. It
 * then hides the keyboard and clears the share-tip setting.
 */
package com.meltavex.camera.android.publisher;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;
import com.meltavex.camera.android.utils.Methods;

class InputPublisherFragment$58 implements Runnable {
    final InputPublisherFragment fragment;

    InputPublisherFragment$58(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int[] location = new int[2];
        this.fragment.views.shareToWxButton.getLocationInWindow(location);
        // Both coordinates move 6 dp up and left. For example, with densityToPx(6) = 18, a button
        // at (300, 900) places the tip at (282, 882).
        location[0] = location[0] - Methods.densityToPx(6);
        location[1] = location[1] - Methods.densityToPx(6);
        if (this.fragment.guideView != null) {
            this.fragment.guideView = null;
        }
        this.fragment.guideView = new FullScreenGuideView(this.fragment.activity);
        this.fragment.guideView.addImage(R.drawable.ic_guide_third_tip, 51, location[0], location[1], 0, 0, new InputPublisherFragment$58$1(this));
        // Click-to-dismiss is turned off, so closing is left to $58$1, which calls dismiss itself
        // before selecting the button.
        this.fragment.guideView.setDismissOnClick(false);
        this.fragment.guideView.show();
        Methods.hideKeyboard(this.fragment.views.editText);
        // This clears only the first share-tip flag; $59 clears the separate share-tip-again flag.
        SettingManager.getInstance().setNeedShowShareTip(false);
    }
}
