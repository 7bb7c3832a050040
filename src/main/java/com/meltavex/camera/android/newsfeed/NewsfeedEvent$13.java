/*
 * Pairs one newsfeed event with the fragment it is shown in, both fixed at construction, so that a
 * click can start the feed-to-talk send for that event; the listener holds no other state.
 */
package com.meltavex.camera.android.newsfeed;

import android.view.View;

import com.meltavex.camera.android.chat.utils.feed2talk.Feed2TalkCommand;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;

/**
 * Each click hands this event and its fragment to the shared feed-to-talk command.
 */
final class NewsfeedEvent$13 implements View.OnClickListener {
    private NewsfeedEvent event;
    private BaseFragment fragment;

    NewsfeedEvent$13(NewsfeedEvent newsfeedEvent, BaseFragment baseFragment) {
        this.event = newsfeedEvent;
        this.fragment = baseFragment;
    }

    @Override
    public final void onClick(View view) {
        // The command is looked up through getInstance on every click instead of being kept in a
        // field.
        Feed2TalkCommand.getInstance().sendFeedToTalk(this.event, this.fragment);
    }
}
