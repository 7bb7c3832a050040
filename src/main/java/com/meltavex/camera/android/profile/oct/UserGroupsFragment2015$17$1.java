/*
 * Runnable that, when executed, asks the parent fragment to load ad data depending on the captured
 * content string.
 */
package com.meltavex.camera.android.profile.oct;

import android.text.TextUtils;

class UserGroupsFragment2015$17$1 implements Runnable{
    private UserGroupsFragment2015$17 outer;
    private String content;

    UserGroupsFragment2015$17$1(UserGroupsFragment2015$17 fragment$17, String s) {
        outer = fragment$17;
        content = s;
    }

    @Override
    public void run() {
        // Ads are loaded unless the server answered "1"
        if (TextUtils.isEmpty(content) || !content.equals("1")) {
            // Null or empty content is treated like any value other than "1", so it also triggers
            // loading.
            outer.fragment.loadAdData();
        }
    }
}
