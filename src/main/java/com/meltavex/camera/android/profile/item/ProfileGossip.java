/*
 * Newsfeed entry for a profile gossip message. It uses the GOSSIP template, shows the message text
 * as parsed rich text, and opens the mini publisher from the comment button. A reply is not sent
 * as a comment on the item; it is posted as a new gossip, prefixed with a resource string and the
 * item's summary.
 */
package com.meltavex.camera.android.profile.item;

import android.os.Message;
import android.text.SpannableStringBuilder;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.net.INetResponse;

public class ProfileGossip extends NewsfeedEvent {

    public ProfileGossip(NewsfeedItem newsfeedItem, MiniPublishFragment fragment) {
        super(newsfeedItem, fragment);
    }

    // Entry point used by the listener class of this package
    static void publishDraft(ProfileGossip gossip, MiniPublisherMode mode, boolean unused) {
        gossip.openMiniPublisher(mode, false);
    }

    @Override
    public final NewsfeedTemplate createTemplate() {
        return NewsfeedTemplate.GOSSIP;
    }

    @Override
    protected final void onBinderAttached(NewsfeedViewBinder binder) {
        binder.commentButton.setOnClickListener(new ProfileGossip$1(this));
    }

    @Override
    public final SpannableStringBuilder buildContent() {
        // The message's text (parseWhisper keeps it as the description), shown by GossipViewBinder.
        return RichTextParser.getInstance().buildText(VarComponent.getFallbackActivity(), newsfeedItem.getDescription());
    }

    @Override
    public final void sendCommentMessage(Message msg, INetResponse iNetResponse, long commentOnCommentId) {
        // For summary "X" and typed text "hi", the body is the prefix string followed by "X:hi".
        // sortWeight and fetch time are passed first, and msg.arg1 is forwarded unchanged; msg.obj
        // must be non-null or toString throws.
        ServiceProvider.postGossip(newsfeedItem.sortWeight, newsfeedItem.getFetchTime(),
                RenrenApplication.getContext().getResources().getString(2131428868)
                        + newsfeedItem.getSummary() + ":" + msg.obj.toString(), msg.arg1, iNetResponse);
    }
}
