/*
 * Keyboard listener for the mini publisher. When the keyboard opens it schedules
 * NewsfeedContentFragment$38$1 to realign the list, and it ignores closing.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.miniPublisher.miniPublisherTopView;

class NewsfeedContentFragment$38 implements miniPublisherTopView.OnSoftInputOpenListener {
    final NewsfeedContentFragment fragment;

    NewsfeedContentFragment$38(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    public final void onKeyboardOpened() {
        // The 100 ms delay means the list height is read after the callback, not at the moment it
        // fires.
        this.fragment.listView.postDelayed(new NewsfeedContentFragment$38$1(this), 100);
    }

    public final void onKeyboardClosed() {
    }
}
