/*
 * Sets the fan tab title on the UI thread to 粉丝(n), reading subscriberCount when the runnable runs
 * rather than when it is posted.
 */
package com.meltavex.camera.android.friends;

class PageContentFragment$6$2 implements Runnable {
    private PageContentFragment$6
    listener;

    PageContentFragment$6$2(PageContentFragment$6 response
    ) {
        listener = response;
    }

    @Override
    public void run() {
        listener.fragment.tabTitleView.setText("粉丝(" + listener.fragment.subscriberCount + ")");
    }
}
