/*
 * Posted with a 10 ms delay by updateSelectionView after it resizes the grid; it scrolls the
 * selected-friends strip to the grid's right edge.
 */
package com.meltavex.camera.android.friends.blacklist;

/**
 * 滚动到已选好友栏的尾部
 */
class AddToBlackListFragment$10 implements Runnable {
    private AddToBlackListFragment fragment;

    AddToBlackListFragment$10(AddToBlackListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.selectedScrollView.smoothScrollTo(fragment.selectedGridView.getRight(), 0);
    }
}
