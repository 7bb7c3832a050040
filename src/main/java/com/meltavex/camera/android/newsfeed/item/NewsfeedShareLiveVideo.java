/*
 * Feed card for a shared live video. It supplies the template, the rich-text title, a fixed count
 * text and the extra count, and it registers menu actions in clickListeners according to the
 * item's flags. It also hands out the click handlers for opening the live room, commenting,
 * sharing and showing the comment page. Outgoing comments go through ServiceProvider.sendComment,
 * and chat history and share models are adjusted to describe this video.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.content.Context;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.net.INetResponse;

/**
 * 分享直播视频
 */
public class NewsfeedShareLiveVideo extends NewsfeedEvent {

	public NewsfeedShareLiveVideo(NewsfeedItem newsfeedItem, MiniPublishFragment fragment) {
		super(newsfeedItem, fragment);
	}

	// Lets the comment button's listener reach publishDraft; the flag is not passed on.
	static void accessPublishDraft(NewsfeedShareLiveVideo video, MiniPublisherMode mode, boolean flag) {
		video.openMiniPublisher(mode, false);
	}

    @Override
	public final NewsfeedTemplate createTemplate() {
		return NewsfeedTemplate.SHARE_VIDEO;
	}

	@Override
	public final SpannableStringBuilder buildContent() {
		return RichTextParser.getInstance().buildText(VarComponent.getFallbackActivity(),
				newsfeedItem.getTitle());
	}
    
	@Override
	public final int getExtraCount() {
		// Fixed value that both share handlers pass to share as its second argument.
		return 158;
	}

	@Override
	public final SpannableStringBuilder buildCountText(Context context) {
		return new SpannableStringBuilder("分享直播");
	}

    @Override
    protected final void onInitExtra() {
        // Each entry is added only under its own condition. Report is added unless reportDisabled;
        // ACTION_FAVORITE unless spanFlag is 2; ACTION_COLLECT when canDelete(); ACTION_SHARE when
        // isNotOwnUnhidden; ACTION_DELETE only when the item is deletable and visible.
        if (!newsfeedItem.isSticky) {
            // Entries go into clickListeners by action key, so a later put with the same key
            // replaces the earlier one. Sticky items get no report entry.
            clickListeners.put(ACTION_REPORT, createShareClickListener(this));
        }
        
		// A spanFlag of 2 is the only value that leaves out the favorite entry.
		if (newsfeedItem.getSpanFlag() != 2) {
			clickListeners.put(ACTION_FAVORITE, new NewsfeedShareLiveVideo$3(this));
		}

		if (canDelete()) {
			clickListeners.put(ACTION_COLLECT, createUserClickListener(newsfeedItem.getFetchTime(), newsfeedItem.getSummary()));
		}
		if(isNotOwnUnhidden(newsfeedItem)){
			clickListeners.put(ACTION_SHARE, createClickListener(4, newsfeedItem.getRank(), newsfeedItem.getVideoCover(), newsfeedItem.getVideoName(), newsfeedItem.getTitle(), null, newsfeedItem.getFetchTime(), 
					newsfeedItem.getSummary(), null));
		}
		// This check reads isLoaded on the item, while the comment-page handler reads isLoaded on
		// the event.
		if (newsfeedItem.isLoaded && newsfeedItem.isVisible()) {
			clickListeners.put(ACTION_DELETE, createFirstClickListener(newsfeedItem));
		}
    }

    private View.OnClickListener clickListener;

    @Override
	public final View.OnClickListener getExtraClickListener() {
        // The listener is built on the first call and cached, so every later call returns the same
        // one. The secondary and toggle getters create a new listener on each call.
        if(clickListener==null){
            clickListener=new NewsfeedShareLiveVideo$1(this);
        }
        return clickListener;
	}

    @Override
	public final View.OnClickListener getSecondaryClickListener() {
		return new NewsfeedShareLiveVideo$5(this);
	}

    @Override
    protected final void onBinderAttached(NewsfeedViewBinder binder) {
        // Runs when a binder is attached and replaces whatever listeners these two buttons had
        // before.
        binder.shareButton.setOnClickListener(getToggleClickListener(false));
		binder.commentButton.setOnClickListener(new NewsfeedShareLiveVideo$2(this));
    }

	@Override
	public final View.OnClickListener getToggleClickListener(final boolean share) {
		return new NewsfeedShareLiveVideo$4(this, share);
	}

	@Override
	public final MessageHistory convertHistory(MessageHistory history) {
		// Fills the passed history in place and returns the same object. mediaId is the cached
		// time converted to text: for example, 42 becomes "42".
		history.feedTalk.mainUrl=getFirstPhotoUrl();
		history.feedTalk.mediaId = ""+newsfeedItem.getCachedTime();
		history.feedTalk.isFoward = "1";
		return history;
	}

	@Override
	public final void sendCommentMessage(Message msg, INetResponse response, long newsId) {
		// msg.obj must hold the comment text as a String. It is used both as the comment body and
		// to build the extra comment params.
		ServiceProvider.sendComment(newsfeedItem.getFetchTime(), newsId, newsfeedItem.getRank(), (String) msg.obj, response, 
				Methods.buildNetworkParam(VarComponent.getTopActivity(), 0, true, 0), buildCommentParams(this, (String) msg.obj));
	}

	@Override
	public final void fillShareModel(ShareModel model) {
		// Calls the parent first, so setting isSelected to true overrides any value the parent
		// set.
		super.fillShareModel(model);
		model.isSelected = true;
	}
}
