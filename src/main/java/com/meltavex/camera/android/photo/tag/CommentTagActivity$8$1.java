/*
 * Posted after the soft keyboard opens. It shows the publisher and scrolls the root layout up
 * whenever the space below the raw touch point cannot hold the keyboard plus the publisher's
 * cached height.
 */
package com.meltavex.camera.android.photo.tag;

import android.view.View;

import com.meltavex.camera.android.utils.Methods;

class CommentTagActivity$8$1 implements Runnable {
    private CommentTagActivity$8 owner;
    private int keyboardHeight;
    
    CommentTagActivity$8$1(CommentTagActivity$8 owner, int keyboardHeight) {
        this.owner = owner;
        this.keyboardHeight = keyboardHeight;
    }
    @Override
    public void run() {
        owner.activity.tagPublisher.setVisibility(View.VISIBLE);
        Methods.logInfo("ScrollTEST",
                "isOpen  mCurRawY = " + owner.activity.rawTouchY + " keyboardHeight = " + keyboardHeight
                        + " publisherHeight = " + owner.activity.tagPublisher.getCachedHeight());
        // The space below the touch is screenHeight minus rawTouchY. For example, 1800 − 1500 =
        // 300, which is not more than a 500 px keyboard plus a 100 px publisher, so the else
        // branch scrolls.
        if (CommentTagActivity.screenHeight - owner.activity.rawTouchY > keyboardHeight + owner.activity.tagPublisher.getCachedHeight()) {
            Methods.logInfo("ScrollTEST", (CommentTagActivity.screenHeight - owner.activity.rawTouchY) + " > "
                    + (keyboardHeight + owner.activity.tagPublisher.getCachedHeight()));
        } else {
            // The scroll is the shortfall plus 10 dp of margin: 600 − 300 = 300 px, plus 10 dp
            // converted to pixels.
            int scrollY = Methods
                    .densityToPx(10)
                    + (int) (keyboardHeight + owner.activity.tagPublisher.getCachedHeight() - (CommentTagActivity.screenHeight - owner.activity.rawTouchY));
            Methods.logInfo("ScrollTEST", "scrollY = " + scrollY);
            if (scrollY > 0) {
                owner.activity.rootLayout.scrollBy(0, scrollY);
            }
        }
    }
}
