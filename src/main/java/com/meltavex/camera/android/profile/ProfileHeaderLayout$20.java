/*
 * Runnable that redraws the guard section from guardUrls, guardUrlArray and wardNames. It is
 * posted after each of the two guard replies and by updateGuardViews. It inflates the section on
 * first use, hides the whole section when both values are empty, and otherwise shows only the
 * parts that have data.
 */
package com.meltavex.camera.android.profile;

import android.text.TextUtils;
import android.view.View;

class ProfileHeaderLayout$20 implements Runnable {
    private ProfileHeaderLayout layout;

    ProfileHeaderLayout$20(ProfileHeaderLayout profileHeaderLayout) {
        layout = profileHeaderLayout;
    }

    @Override
    public void run() {
        layout.initGuardViews();
        if (TextUtils.isEmpty(layout.guardUrls) && TextUtils.isEmpty(layout.wardNames)) {
            layout.guardLayout.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(layout.guardUrls)) {
            layout.guardDivider.setVisibility(View.GONE);
            layout.guardianLayout.setVisibility(View.GONE);
        } else {
            // Up to four avatars load: an array of six shows four, and an array of two shows two,
            // with the next loop hiding the third and fourth slots.
            for (int i = 0; i < layout.guardUrlArray.length && i < 4; i++) {
                layout.guardAvatars[i].loadImage(layout.guardUrlArray[i], layout.loadOptions, new ProfileHeaderLayout$21(layout));
                layout.guardAvatars[i].setVisibility(View.VISIBLE);
            }
            for (int j = layout.guardUrlArray.length; j < 4; j++) {
                layout.guardAvatars[j].setVisibility(View.GONE);
            }
        }
        if (TextUtils.isEmpty(layout.wardNames)) {
            layout.guardDivider.setVisibility(View.GONE);
            layout.guardListLayout.setVisibility(View.GONE);
        } else {
            layout.guardNamesView.setText(layout.wardNames);
        }
        layout.guardLayout.setVisibility(View.VISIBLE);
        // The divider between guardians and ward names shows only when both have data; each empty
        // branch above hid it.
        if (!TextUtils.isEmpty(layout.guardUrls) && !TextUtils.isEmpty(layout.wardNames)) {
            layout.guardDivider.setVisibility(View.VISIBLE);
        }
    }
}
