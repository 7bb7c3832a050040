/*
 * Re-renders the fragment's switches from its fields; it is posted to the UI thread after the
 * stranger-message setting has been fetched.
 */
package com.meltavex.camera.android.setting;

class NewsSettingFragment$2$1 implements Runnable {
    private NewsSettingFragment$2 parent;

    NewsSettingFragment$2$1(NewsSettingFragment$2 outer) {
        this.parent = outer;
    }

    @Override
    public void run() {
        parent.fragment.updateViews();
    }
}
