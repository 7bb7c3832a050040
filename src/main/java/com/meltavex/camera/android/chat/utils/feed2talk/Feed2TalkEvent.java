/*
 * The contract behind Feed2TalkCommand: register feed types with the chat facades, and send one
 * feed event from a fragment into chat.
 */
package com.meltavex.camera.android.chat.utils.feed2talk;

import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;

public interface Feed2TalkEvent {
    public void registerAllFeedTypes();
    public void sendFeedToTalk(NewsfeedEvent event, BaseFragment fragment);
}
