package com.meltavex.camera.android.friends;

/**
 * Rebinds the adapter to the current list. Page type 0 is public pages, 1 is following, and any
 * other value shows followers.
 */
class PageContentFragment$10 implements Runnable {

    private PageContentFragment fragment;

    PageContentFragment$10(PageContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (this.fragment.pageType) {
        case 0:
            this.fragment.accountsAdapter.setItems(this.fragment.publicAccounts);
            break;
        case 1:
            this.fragment.accountsAdapter.setItems(this.fragment.followItems);
            break;
        default:
            this.fragment.accountsAdapter.setItems(this.fragment.fansItems);
            break;
        }
        // The overlay is hidden only when it is showing, and only after the list is bound.
        if (this.fragment.isOverlayShowing()) {
            this.fragment.hideOverlay();
        }

    }

}
