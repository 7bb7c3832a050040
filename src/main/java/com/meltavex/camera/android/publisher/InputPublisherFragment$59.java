/*
 * Shows the second share tip with the same placement and display steps as $58, but uses the $59$1
 * listener and clears the share-tip-again setting afterwards.
 */
package com.meltavex.camera.android.publisher;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;
import com.meltavex.camera.android.utils.Methods;

class InputPublisherFragment$59 implements Runnable {
    final InputPublisherFragment fragment;

    InputPublisherFragment$59(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int[] location = new int[2];
        this.fragment.views.shareToWxButton.getLocationInWindow(location);
        // Same 6 dp shift up and left as $58. For example, densityToPx(6) = 12 moves (200, 600) to
        // (188, 588).
        location[0] = location[0] - Methods.densityToPx(6);
        location[1] = location[1] - Methods.densityToPx(6);
        if (this.fragment.guideView != null) {
            this.fragment.guideView = null;
        }
        this.fragment.guideView = new FullScreenGuideView(this.fragment.activity);
        this.fragment.guideView.addImage(R.drawable.ic_guide_third_tip, 51, location[0], location[1], 0, 0, new InputPublisherFragment$59$1(this));
        this.fragment.guideView.setDismissOnClick(false);
        this.fragment.guideView.show();
        Methods.hideKeyboard(this.fragment.views.editText);
        // Only the again flag is cleared here; the first tip's flag is left as $58 set it.
        SettingManager.getInstance().setNeedShowShareTipAgain(false);
    }
}
