package com.meltavex.camera.android.lbsgroup.activities;

/**
 * One grid cell's member. userId 0 marks a padding entry that the adapter draws blank.
 */
class LbsGroupActivityDetailFragment$AdapterItem {
    long userId;
    String headUrl;
    String userName;
    final LbsGroupActivityDetailFragment fragment;

    public LbsGroupActivityDetailFragment$AdapterItem(LbsGroupActivityDetailFragment lbsGroupActivityDetailFragment, long j, String str, String str2) {
        this.fragment = lbsGroupActivityDetailFragment;
        this.userId = j;
        this.headUrl = str;
        this.userName = str2;
    }
}
