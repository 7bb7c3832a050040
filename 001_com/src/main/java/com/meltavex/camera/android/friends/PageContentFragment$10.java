package com.meltavex.camera.android.friends;

/**
 * Rebinds the adapter to the current tab's list. Tab 0 is public pages, tab 1 is following, and
 * any other value shows followers.
 */
class PageContentFragment$10 implements Runnable {

    private PageContentFragment fragment;

    PageContentFragment$10(PageContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (this.fragment.tabType) {
        case 0:
            this.fragment.listAdapter.setItems(this.fragment.itemsPublic);
            break;
        case 1:
            this.fragment.listAdapter.setItems(this.fragment.itemsFollowing);
            break;
        default:
            this.fragment.listAdapter.setItems(this.fragment.itemsFollowers);
            break;
        }
        // The overlay is hidden only when it is showing, and only after the list is bound.
        if (this.fragment.isOverlayShowing()) {
            this.fragment.hideOverlay();
        }

    }

}
