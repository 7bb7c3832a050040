/*
 * A two-step contract for turning a feed event into a MessageHistory: create a base message, then
 * convert it using that same event.
 */
package com.meltavex.camera.android.chat.utils.feed2talk;

import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;

public interface MessageBuilder {
    /**
     * 创建一个MessageHistory
     */
    public MessageHistory createMessage(NewsfeedEvent event);

    public MessageHistory convertMessage(NewsfeedEvent event, MessageHistory history);
}
