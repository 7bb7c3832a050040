package com.meltavex.camera.android.profile.oct;

import android.text.TextUtils;

class UserGroupsFragment2015$19$1 implements Runnable {
    private UserGroupsFragment2015$19 outer;
    private String content;

    UserGroupsFragment2015$19$1(UserGroupsFragment2015$19 o, String content) {
        this.outer = o;
        this.content = content;
    }
    @Override
    public void run() {
        // Ads are loaded unless content is exactly "1". Null or empty content also loads them.
        if (TextUtils.isEmpty(content) || !content.equals("1")) {
            outer.fragment.requestVisitorList();
        }
    }
}
