/*
 * Builds the chat message for sharing a feed. createMessage fills a FEED_TO_TALK MessageHistory
 * and its FeedTalk node from the event's NewsfeedItem. convertMessage then hands that history to
 * the event's own convertHistory and returns whatever comes back.
 */
package com.meltavex.camera.android.chat.utils.feed2talk;

import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.xmpp.node.FeedTalk;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.binder.ShareNameCardViewBinder;

public class FeedMessageBuidler implements MessageBuilder {

    @Override
    public final MessageHistory createMessage(NewsfeedEvent event) {
        NewsfeedItem item = event.getNewsfeedItem();
        MessageHistory history = new MessageHistory();
        history.type = MessageType.FEED_TO_TALK;
        history.feedTalk = new FeedTalk();
        history.feedTalk.type = Integer.toString(item.getType());
        // data0 holds the FeedTalk class name. The node's userId is filled from
        // item.getFetchTime(), turned into a string.
        history.data0 = FeedTalk.class.getName();
        history.feedTalk.feedId = Long.toString(item.getId());
        history.feedTalk.userId = Long.toString(item.getFetchTime());
        // Type 150 takes its source id, content and name-card fields from the topic data. Every
        // other type uses the rank as source id and the title as content, so content equals title
        // there.
        if (item.getType() == 150) {
            history.feedTalk.sourceId = Long.toString(item.getTopicId());
            history.feedTalk.content = item.getTopicName();
            // 名片赋值
            history.feedTalk.nameCardGender = item.getNameCardGender();
            history.feedTalk.nameCardDes = ShareNameCardViewBinder.getDescription(event);
        } else {
            history.feedTalk.sourceId = Long.toString(item.getRank());
            history.feedTalk.content = item.getTitleSpan().toString();
        }
        history.feedTalk.userName = item.getSummary();
        history.feedTalk.title = item.getTitleSpan().toString();
        // Without like data, goodId, likeCount and isLike are all left unset.
        if (item.getLikeData() != null) {
            history.feedTalk.goodId = item.getLikeData().getText();
            history.feedTalk.likeCount = Integer.toString(item.getLikeData().getCount());
            // the talk message uses "0" for a liked feed
            history.feedTalk.isLike = item.getLikeData().isLiked() ? "0" : "1";
        }
        return history;
    }

    @Override
    public final MessageHistory convertMessage(NewsfeedEvent event, MessageHistory history) {
        return event.convertHistory(history);
    }

}
