/*
 * Gates a click on the profile tab by privacy. The fragment's clickHandler gets clickParam unless
 * tabPrivacy is 1 and the viewer is neither marked isSelf nor the current user for userId.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

import com.meltavex.camera.android.utils.Methods;

class ProfileSubFragmentPrivacyClickListener implements View.OnClickListener {
    private ProfileSubFragment fragment;

    ProfileSubFragmentPrivacyClickListener(ProfileSubFragment profileSubFragment) {
        fragment = profileSubFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.tabPrivacy != 1 || fragment.isSelf
                || Methods.isCurrentUser(fragment.userId)) {
            fragment.clickHandler.setUserLongThree(fragment.clickParam);
        } else {
            // A blocked viewer sees a fixed toast instead.
            Methods.showToast("\u5bf9\u4e0d\u8d77\u4e3b\u4eba\u8bbe\u7f6e\u4e86\u6743\u9650", false);
        }
    }
}
