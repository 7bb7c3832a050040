/*
 * Supplies the row behaviour for a profile photo change, as a NewsfeedEvent subclass. Commenting,
 * forwarding and the photo viewer all take the photo id from the first element of getVideoIds,
 * together with getFetchTime and getSummary. The comment button opens the mini publisher. A click
 * on the image hands the view's bitmap to the application and then opens the photo viewer. The
 * secondary click opens the photo comment screen, and both of these clicks do nothing while
 * isLoaded is true.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.photo.PhotoCommentFragment;
import com.meltavex.camera.android.photo.RenrenPhotoActivity;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetResponse;

/**
 * Feed event for a head photo change. It uses the single-image template, has no text content, and
 * keeps the row disabled while the actions stay visible.
 */
public class NewsfeedUserHeadPhotoUpdate extends NewsfeedEvent {

	/**
	 * Stays null until the first call to getActionClickListener, which creates it and then returns
	 * the same instance on every call.
	 */
	private View.OnClickListener clickListener;


	public NewsfeedUserHeadPhotoUpdate(NewsfeedItem jsonObject,
			MiniPublishFragment fragment) {

		super(jsonObject, fragment);
	}

	@Override
	public int getLayoutType() {
		return 2;
	}

	@Override
	public void sendCommentMessage(Message msg, INetResponse response, long grant) {
		// The photo id is the first element of getVideoIds, so an empty array throws here, when
		// forwarding, and in the photo viewer. The third network flag is true only when the audio
		// length is 0.
		ServiceProvider.addPhotoComment(0, newsfeedItem.getVideoIds()[0],
				newsfeedItem.getFetchTime(), grant, (String) msg.obj,
				msg.arg1, response, false, Methods.buildNetworkParam(
						VarComponent.getCurrentActivity(),
						0,
						newsfeedItem.getAudioLength() == 0,
						0),
				buildCommentParams(this, (String) msg.obj));
	}

	@Override
	protected void onBinderAttached(NewsfeedViewBinder binder) {
		// Unlike the image and secondary clicks, this listener has no isLoaded check, so the mini
		// publisher opens in every state.
		binder.commentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MiniPublisherMode mode = new MiniPublisherMode(
						100, null, -1,
						-1);
				openMiniPublisher(mode, false);
			}
		});
	}

	@Override
	protected void onInitExtra() {
		if (canDelete()) {
			// Collect is offered only when canDelete accepts the item; otherwise the action is
			// left unregistered.
			clickListeners.put(ACTION_COLLECT, createUserClickListener(newsfeedItem.getFetchTime(),newsfeedItem.getSummary()));
		}
		if (isNotOwnUnhidden(newsfeedItem)) {
			int type;
			// The forward type is 7 for special items and 2 otherwise. The first tag name is used
			// as the forward title.
			if (isSpecialType()) {
				type = 7;
			} else {
				type = 2;
			}
			clickListeners.put(
					ACTION_SHARE,
					createClickListener(type, newsfeedItem.getVideoIds()[0], null,
							getFirstPhotoUrl(), newsfeedItem.getTagNames()[0],
							null, newsfeedItem.getFetchTime(), newsfeedItem
									.getSummary(), null));
		}
		// Delete is registered only when the item is both loaded and visible; a hidden or unloaded
		// item gets no delete action.
		if (newsfeedItem.isLoaded && newsfeedItem.isVisible()) {
			clickListeners.put(ACTION_DELETE, createFirstClickListener(newsfeedItem));
		}
	}

	@Override
	public boolean canShowActions() {
		return true;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public NewsfeedTemplate createTemplate() {
		return NewsfeedTemplate.SINGLE_IMAGE;
	}

	@Override
	public SpannableStringBuilder buildContent() {
		return null;
	}
	
	@Override
	public View.OnClickListener getActionClickListener() {
		if (clickListener == null) {
			clickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!isLoaded) {
						((RenrenApplication) VarComponent.getCurrentActivity().getApplication()).setBitmap(Methods.getImageViewBitmap(v));
						RenrenPhotoActivity.openPhotoViewer(
										VarComponent.getCurrentActivity(),
										newsfeedItem.getFetchTime(),
										newsfeedItem.getSummary(),
										0, null, newsfeedItem.getVideoIds()[0],
										0, v);
					}
				}
			};
		}
		return clickListener;
	}

	@Override
	public boolean isCommentable() {
		return true;
	}
	
	@Override
	public View.OnClickListener getSecondaryClickListener() {
		return new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!isLoaded) {
					BaseActivity activity = VarComponent.getCurrentActivity();
					getTimeText().toString();
					v.getId();
					// The comment screen takes the whole newsfeedItem and is tagged fromTypeFeed,
					// so it knows it was opened from the feed.
					PhotoCommentFragment.showFromNewsfeed(activity,
							newsfeedItem,
							BaseCommentFragment.fromTypeFeed);
				}
			}
		};
	}
}
