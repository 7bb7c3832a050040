/*
 * Represents a profile visitor entry as a feed event that always uses the generic OTHER template.
 * It supplies no content, since buildContent returns null, and sendCommentMessage has an empty
 * body, so comment messages sent to it have no effect.
 */
package com.meltavex.camera.android.profile.item;

import android.os.Message;
import android.text.SpannableStringBuilder;

import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.net.INetResponse;

/**
 * 访客
 *
 */
public class ProfileVisitor extends NewsfeedEvent {

	public ProfileVisitor(NewsfeedItem newsfeedItem,
			MiniPublishFragment activity) {
		super(newsfeedItem, activity);
	}

	@Override
	public final NewsfeedTemplate createTemplate() {
		return NewsfeedTemplate.OTHER;
	}

	@Override
	public final SpannableStringBuilder buildContent() {
		return null;
	}

	@Override
	public final void sendCommentMessage(Message message, INetResponse response, long realPublisherId) {
	}
}
