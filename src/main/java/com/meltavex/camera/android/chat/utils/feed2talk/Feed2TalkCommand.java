/*
 * A singleton facade that forwards both feed-to-talk requests to a Feed2TalkEvent, which is
 * Feed2TalkImpl's instance.
 */
package com.meltavex.camera.android.chat.utils.feed2talk;

import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;

public class Feed2TalkCommand {
    private Feed2TalkEvent event;
    private Feed2TalkCommand(Feed2TalkEvent event) {
        this.event = event;
    }

    public static Feed2TalkCommand getInstance() {
        return Singleton.instance;
    }

    public final void registerAllFeedTypes() {
        event.registerAllFeedTypes();
    }

    public final void sendFeedToTalk(NewsfeedEvent newsFeed, BaseFragment fragment) {
        event.sendFeedToTalk(newsFeed, fragment);
    }
    /**
     * A holder class, so the instance is built once, when getInstance first loads it.
     */
    private static class Singleton {
        public static Feed2TalkCommand instance = new Feed2TalkCommand(Feed2TalkImpl.getInstance());
        private Singleton() {
        }
    }
}
