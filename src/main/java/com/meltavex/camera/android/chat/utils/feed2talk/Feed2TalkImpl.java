/*
 * The singleton Feed2TalkEvent implementation. registerAllFeedTypes passes a fixed list of feed
 * type ids to ChatItemfacades.registerFeedTalkType. sendFeedToTalk builds a MessageHistory from
 * the event with FeedMessageBuidler. It then opens RecentSessionContentFragment on the top
 * activity, with a bundle carrying that history, the feed id, and a source filter. The filter is
 * chosen from the item's locked flag and the calling fragment's type. Nothing is launched when the
 * built history is null.
 */
package com.meltavex.camera.android.chat.utils.feed2talk;

import android.os.Bundle;

import com.meltavex.camera.android.chat.RecentSessionContentFragment;
import com.meltavex.camera.android.chat.utils.ChatItemfacades;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedType;
import com.meltavex.camera.android.profile.ProfileFragment;
import com.meltavex.camera.android.profile.ProfileSubFragment;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.topic.TopicCollectionFragment;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

public class Feed2TalkImpl implements Feed2TalkEvent, NewsfeedType {

    private Feed2TalkImpl() {
    }

    protected static Feed2TalkImpl getInstance() {
        return Singleton.instance;
    }

    /**
     * Creates a base history, then lets convertMessage replace it. The converted result is
     * returned as is, null included.
     */
    private static MessageHistory buildHistory(MessageBuilder builder, NewsfeedEvent event) {
        MessageHistory history = builder.createMessage(event);
        history = builder.convertMessage(event, history);
        return (history);
    }

    private static void registerFeedType(int type) {
        ChatItemfacades.registerFeedTalkType(type);
    }

    @Override
    public final void registerAllFeedTypes() {
        // Registers 39 ids, one call each. Type 150 also gets its own branch in
        // FeedMessageBuidler.createMessage.
        registerFeedType(502);
        registerFeedType(2008);
        registerFeedType(2060);
        registerFeedType(4002);
        registerFeedType(2012);
        registerFeedType(601);
        registerFeedType(2061);
        registerFeedType(4001);
        registerFeedType(102);
        registerFeedType(2032);
        registerFeedType(2003);
        registerFeedType(2056);
        registerFeedType(701);
        registerFeedType(2038);
        registerFeedType(2063);
        registerFeedType(4004);
        registerFeedType(708);
        registerFeedType(103);
        registerFeedType(2036);
        registerFeedType(2004);
        registerFeedType(2058);
        registerFeedType(709);
        registerFeedType(2013);
        registerFeedType(2062);
        registerFeedType(4003);
        registerFeedType(104);
        registerFeedType(2035);
        registerFeedType(2009);
        registerFeedType(2057);
        registerFeedType(110);
        registerFeedType(2006);
        registerFeedType(2055);
        registerFeedType(117);
        registerFeedType(107);
        registerFeedType(2005);
        registerFeedType(4005);
        registerFeedType(150);
        registerFeedType(1011);
        registerFeedType(1113);
    }

    @Override
    public final void sendFeedToTalk(NewsfeedEvent event, BaseFragment fragment) {
        MessageBuilder builder = new FeedMessageBuidler();
        MessageHistory history = buildHistory(builder, event);
        NewsfeedItem item = event.getNewsfeedItem();
        // When conversion yields null, the method returns without opening a chat screen.
        if (history != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("action_type", 5);
            bundle.putInt("type", 7);
            bundle.putLong("userId", 0);
            // A locked feed gets the mini-feed filter and the profile hash as "model" only when
            // called from ProfileSubFragment or ProfileFragment. From any other fragment, neither
            // key is put.
            if (item.isLocked) {
                if (fragment instanceof ProfileSubFragment) {
                    bundle.putString("source_filter", "com.meltavex.camera.android.MINI_FEED_TO_TALK_ACTION");
                    bundle.putInt("model", ((ProfileSubFragment) fragment).getProfileModelHash());
                } else if (fragment instanceof ProfileFragment) {
                    bundle.putString("source_filter", "com.meltavex.camera.android.MINI_FEED_TO_TALK_ACTION");
                    bundle.putInt("model", ((ProfileFragment) fragment).getProfileHashCode());
                }

            } else {
                // An unlocked feed uses the topic filter from TopicCollectionFragment and the
                // general feed filter otherwise, both with model 0.
                if (fragment instanceof TopicCollectionFragment) {
                    bundle.putString("source_filter", "com.meltavex.camera.android.TALK_TOPIC_FEED_ACTION");
                    bundle.putInt("model", 0);
                } else {
                    bundle.putString("source_filter", "com.meltavex.camera.android.FEED_TO_TALK_ACTION");
                    bundle.putInt("model", 0);
                }

            }

            bundle.putLong("feed_id", item.getId());
            // putSerializable takes a Serializable, so MessageHistory has to stay Serializable for
            // this line to compile.
            bundle.putSerializable("feed_message", history);
            TerminalIAcitvity.launchWithMap(VarComponent.getTopActivity(), RecentSessionContentFragment.class, bundle, null);
        }
    }

    /**
     * A holder class, so the instance is created once, on the first getInstance call.
     */
    private static class Singleton {
        public static Feed2TalkImpl instance = new Feed2TalkImpl();

        private Singleton() {
        }
    }
}
