/*
 * Runnable that binds a stored FeedViewHolder by calling UserFragment2.bindFeedHolder with the
 * fragment, so the binding happens when the runnable is run.
 */
package com.meltavex.camera.android.profile;

class UserFragment2$45 implements Runnable {
    private UserFragment2$FeedViewHolder holder;
    private UserFragment2 fragment;

    UserFragment2$45(UserFragment2 userFragment2, UserFragment2$FeedViewHolder feedViewHolder) {
        this.fragment = userFragment2;
        this.holder = feedViewHolder;
    }

    @Override
    public void run() {
        UserFragment2.bindFeedHolder(this.fragment, this.holder);
    }
}
