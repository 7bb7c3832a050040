/*
 * Runnable that fills the fragment's emptyErrorView with an icon resource and a message chosen by
 * tabType. Tab 0 gets the no-followed-public-pages message, tab 1 the not-following-anyone
 * message, and tab 2 the no-followers message. Any other value leaves the view unchanged.
 */
package com.meltavex.camera.android.friends;

class PageContentFragment$12 implements Runnable {

    private PageContentFragment fragment;

    PageContentFragment$12(PageContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (this.fragment.tabType) {
        case 0:
            this.fragment.emptyErrorView.setEmptyState(2130837901, "还没有关注任何公共主页");
            break;
        case 1:
            this.fragment.emptyErrorView.setEmptyState(2130837903, "还没有关注任何人哦~");
            break;
        case 2:
            this.fragment.emptyErrorView.setEmptyState(2130839175, "还没有任何人关注我哦~");
            break;
        default:
            break;
        }
    }
}
