/*
 * Posted with a delay by NewsfeedItemLayout; it only invalidates that layout so the layout
 * redraws.
 */
package com.meltavex.camera.android.newsfeed.binder;

class NewsfeedItemLayout$1 implements Runnable {
    private NewsfeedItemLayout layout;

    NewsfeedItemLayout$1(NewsfeedItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        this.layout.invalidate();
    }
}
