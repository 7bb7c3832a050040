/*
 * Handles clicks on the title's right button. When hasRight is 1, the profile is not the user's
 * own and userId is outside Methods.isSpecialIdRange, it shows a fixed toast; otherwise it opens
 * typeMenu anchored to that button.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

import com.meltavex.camera.android.utils.Methods;

class ProfileSubFragment$17 implements View.OnClickListener {
    private ProfileSubFragment fragment;

    ProfileSubFragment$17(ProfileSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.hasRight == 1 && !this.fragment.isSelf && !Methods.isSpecialIdRange(this.fragment.userId)) {
            Methods.showToast("\u5bf9\u4e0d\u8d77\u4e3b\u4eba\u8bbe\u7f6e\u4e86\u6743\u9650", false);
        } else {
            this.fragment.typeMenu.show(this.fragment.titleRightButton);
        }
    }
}
