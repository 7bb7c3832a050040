/*
 * Scrolls the feed list after the keyboard opens, so the row after the list's stored position sits
 * near the bottom above the publisher.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.utils.Methods;

class NewsfeedContentFragment$38$1 implements Runnable {
    private NewsfeedContentFragment$38 owner;

    NewsfeedContentFragment$38$1(NewsfeedContentFragment$38 newsfeedContentFragment$38) {
        this.owner = newsfeedContentFragment$38;
    }

    public void run() {
        // Only acts while the publisher is VISIBLE (0). The item at position + 1 is placed at an
        // offset from the top equal to the list height minus densityToPx(54).
        if (this.owner.fragment.getPublisher().getVisibility() == 0) {
            this.owner.fragment.listView.setSelectionFromTop(this.owner.fragment.listView.position + 1, this.owner.fragment.listView.getHeight() - Methods.densityToPx(54));
        }
        new StringBuilder("isOpen=").append(this.owner.fragment.listView.position).append(" count=").append(this.owner.fragment.listView.getHeaderViewsCount()).append(" height=").append(this.owner.fragment.listView.getHeight());
    }
}
