/*
 * UI-thread runnable posted by refreshList after the data holder changes: the adapter re-reads its
 * data, the loading overlay is removed if still shown, and the side letter index is rebuilt.
 */
package com.meltavex.camera.android.friends.blacklist;

/**
 * 把子线程中更新的数据更新到列表上
 */
class AddToBlackListFragment$6 implements Runnable {
    private AddToBlackListFragment fragment;

    AddToBlackListFragment$6(AddToBlackListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.friendSelectAdapter.refreshData();

        if (fragment.isOverlayShowing()) {
            fragment.hideOverlay();
        }
        fragment.updateSideBarLetters();
    }
}
