/*
 * Holds one participant cell's user id, head image URL and display name; the head grid draws an
 * entry with user id 0 as a blank placeholder.
 */
package com.meltavex.camera.android.lbsgroup.activities;

class LbsGroupActivityDetailFragment$AdapterItem {
    long userId;
    String headUrl;
    String userName;
    final LbsGroupActivityDetailFragment fragment;

    public LbsGroupActivityDetailFragment$AdapterItem(LbsGroupActivityDetailFragment fragment, long userId, String headUrl, String userName) {
        this.fragment = fragment;
        this.userId = userId;
        this.headUrl = headUrl;
        this.userName = userName;
    }
}
