/*
 * Guide-dismiss callback that records in the shared settings that the my-gift guide has been
 * shown, so setupViews skips building the guide on later visits.
 */
package com.meltavex.camera.android.reward;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;

class MyGiftFragment$1 implements FullScreenGuideView.ViewDismissListener {
    private MyGiftFragment fragment;

    MyGiftFragment$1(MyGiftFragment myGiftFragment) {
    }

    @Override
    public final void onDismiss() {
        SettingManager.getInstance().setMyGiftGuideShown(true);
    }
}
