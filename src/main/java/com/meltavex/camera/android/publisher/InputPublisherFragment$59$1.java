/*
 * Click handler on the second share tip. It dismisses the guide and selects the Wx share button
 * when Wx is installed and Wx sharing is not closed in settings.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

import com.meltavex.camera.android.settingManager.SettingManager;

class InputPublisherFragment$59$1 implements View.OnClickListener {
    private InputPublisherFragment$59 parent;

    InputPublisherFragment$59$1(InputPublisherFragment$59 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        this.parent.fragment.guideView.dismiss();
        // Unlike $58$1, this checks isWxShareClosed instead of canShareNow and adds no privacy
        // ring.
        if (this.parent.fragment.isWxInstalled() && !SettingManager.getInstance().isWxShareClosed()) {
            this.parent.fragment.views.shareToWxButton.setSelected(true);
        }
    }
}
