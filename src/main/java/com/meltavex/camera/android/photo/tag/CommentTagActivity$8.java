/*
 * Soft input listener for the tag layout that keeps the publisher and the scroll position in step
 * with the keyboard. Closing hides the publisher, scrolls back to the top and hides the add-tag
 * icon. Opening marks the input as open and defers the show-and-scroll step to
 * CommentTagActivity$8$1 via post on the tag layout. A resize scrolls further only by a positive
 * offset.
 */
package com.meltavex.camera.android.photo.tag;

import android.view.View;

import com.meltavex.camera.android.utils.Methods;

//setOnSoftInputOpenListener
class CommentTagActivity$8 implements PhotoTagLayout.OnSoftInputOpenListener {
    final CommentTagActivity activity;

    CommentTagActivity$8(CommentTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSoftInputClosed() {
        Methods.logInfo("ScrollTEST", "isClosed");
        activity.tagPublisher.setSoftInputStatus(false);
        activity.tagPublisher.setVisibility(View.GONE);
        activity.rootLayout.scrollTo(0, 0);
        if (activity.addTagIcon != null) {
            if (activity.addTagIcon.getVisibility() == View.VISIBLE) {
                activity.addTagIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onSoftInputOpened(final int height) {
        activity.tagPublisher.setSoftInputStatus(true);
        activity.photoTagLayout.post(new CommentTagActivity$8$1(CommentTagActivity$8.this, height));
    }

    @Override
    public final void onSoftInputResized(int height) {
        Methods.logInfo("ScrollTEST", "scroll>>>>>>> offset = " + height);
        if (height > 0) {
            activity.rootLayout.scrollBy(0, height);
        }
    }
}
