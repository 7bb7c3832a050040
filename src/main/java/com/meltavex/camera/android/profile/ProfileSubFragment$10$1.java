/*
 * Marks the feed list footer as having no more items, once a response finds paging has ended.
 */
package com.meltavex.camera.android.profile;

class ProfileSubFragment$10$1 implements Runnable {
    private ProfileSubFragment$10 owner;

    ProfileSubFragment$10$1(ProfileSubFragment$10 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.fragment.feedListView.setShowFooterNoMoreComments();
    }
}
