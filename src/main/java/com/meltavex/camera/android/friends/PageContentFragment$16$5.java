/*
 * Runnable posted when the visitor reply fails Methods.noError. It queries
 * VisitorIncSyncUtil.getVisitorNum and then calls PageContentFragment.access$7400 on the fragment.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.profile.oct.VisitorIncSyncUtil;

class PageContentFragment$16$5 implements Runnable {

    final private PageContentFragment$16 responseHandler;

    PageContentFragment$16$5(PageContentFragment$16 responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void run() {
        VisitorIncSyncUtil.getVisitorNum();
        PageContentFragment.access$7400(this.responseHandler.fragment);
    }
}
