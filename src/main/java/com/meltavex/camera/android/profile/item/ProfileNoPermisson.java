/*
 * Newsfeed entry that renders with the OTHER template and carries no behaviour: it attaches no
 * listeners, builds no content and drops any comment sent to it.
 */
package com.meltavex.camera.android.profile.item;

import android.os.Message;
import android.text.SpannableStringBuilder;

import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.net.INetResponse;

public class ProfileNoPermisson extends NewsfeedEvent {

    public ProfileNoPermisson(NewsfeedItem newsfeedItem, MiniPublishFragment fragment) {
        super(newsfeedItem, fragment);
    }

    @Override
    public final NewsfeedTemplate createTemplate() {
        return NewsfeedTemplate.OTHER;
    }

    @Override
    protected final void onBinderAttached(NewsfeedViewBinder binder) {
    }

    @Override
    public final SpannableStringBuilder buildContent() {
        // Callers get null, not an empty builder, so any code that shows this content must handle
        // null.
        return null;
    }

    @Override
    public final void sendCommentMessage(Message msg, INetResponse iNetResponse, long replyToId) {
        // Comments are discarded without calling iNetResponse, so a caller waiting on that
        // callback gets no reply.
        return;
    }
}
