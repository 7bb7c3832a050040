/*
 * Binds a shared single-image feed item. bindCover takes the item's first image URL, passes the
 * first entry of its image widths as sizeType, and gets a photo type from the like and view
 * counts. loadImage2 then picks the corner icon and loads a square image. setAudio shows or hides
 * the audio view, and getTitle falls back to a fixed string. bindCover relies on initSubViews
 * having set audioView first. Clicking the image opens the photo viewer unless the event is
 * already loaded.
 */
package com.meltavex.camera.android.newsfeed.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.music.ugc.model.AudioModel;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.photo.RenrenPhotoActivity;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.AudioComponentView;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.IconImageView;

/**
 * 分享单图
 */
public class ShareSingleImageBinder extends NewsfeedShareBinder {

	private AudioComponentView audioView;
	private TextView titleView12;

	public ShareSingleImageBinder(int contentLayoutRes, BaseFragment fragment) {
		super(contentLayoutRes, fragment);
	}

	/**
	 * 加载图片
	 */
	public final void loadImage2(IconImageView iconImageView, String urlPath, int sizeType, NewsfeedImageHelper.PhotoType type, View.OnClickListener clickListener) {
		Context context = RenrenApplication.getContext();
		// imageView的宽度和高度
		int feedImageSize = context.getResources().getDimensionPixelSize(R.dimen.feed_image_medium_size);

		LoadOptions options = new LoadOptions();
		options.animationForAsync = true;
		options.setRequestWebp(true);
		// The failure image (feed_default_pic_near) differs from the placeholder shown while
		// loading (share_small_default_icon).
		options.imageOnFail = R.drawable.feed_default_pic_near;
		options.stubImage = R.drawable.share_small_default_icon;
		options.setSize(feedImageSize, feedImageSize);

		// sizeType 1 shows the GIF icon and takes precedence over the long or wide icon.
		if (sizeType == 1) {
			iconImageView.setIconType(IconImageView.IconType.GIF_ICON);
		} else {
			// Only reached when sizeType is not 1. Any type other than SINGLE_LONG or SINGLE_WIDE,
			// including null, clears the icon with NO_ICON.
			if (type == NewsfeedImageHelper.PhotoType.SINGLE_LONG) {
				iconImageView.setIconType(IconImageView.IconType.LONG_ICON);
			} else if (type == NewsfeedImageHelper.PhotoType.SINGLE_WIDE) {
				iconImageView.setIconType(IconImageView.IconType.WIDE_ICON);
			} else {
				iconImageView.setIconType(IconImageView.IconType.NO_ICON);
			}
		}

		// The URL is always built with PhotoType.MULTI whatever type was passed in, so type only
		// affects the icon. The listener is set even when it is null, which replaces any listener
		// left from an earlier bind.
		iconImageView.loadImage(imageHelper.buildImageUrl(NewsfeedImageHelper.PhotoType.MULTI, urlPath), options, null);
		iconImageView.setOnClickListener(clickListener);
	}

	@Override
	protected final void initSubViews(View view) {
		super.initSubViews(view);
		audioView = (AudioComponentView) view.findViewById(R.id.share_item_audio_view);
		titleView12 = (TextView) view.findViewById(R.id.content_text);
		// setTextSize(float) uses sp units, so this is 12sp.
		titleView12.setTextSize(12f);
	}

	@Override
	public final void bindCover(NewsfeedEvent event) {
		NewsfeedItem item = event.getNewsfeedItem();
		String urlPath = NewsfeedImageHelper.getFirstImageUrl(item);
		// The first entry of getImageWidths() is passed to loadImage2 as sizeType.
		int sizeType = NewsfeedImageHelper.getFirstInt(item.getImageWidths());
		// getPhotoType gets the like count first and the view count second.
		NewsfeedImageHelper.PhotoType type = NewsfeedImageHelper.getPhotoType(event.getNewsfeedItem().getLikeCount(), event.getNewsfeedItem().getViewCount());
		loadImage2(imageView, urlPath, sizeType, type, createClickListener(event));

		String audioUrl = event.getNewsfeedItem().getAudioName();
		AudioModel audioModel = event.getNewsfeedItem().getAudioModel();
		setAudio(audioUrl, audioModel);
	}

	/**
	 * Visibility depends only on audioUrl. The audio model is set only when the view is shown.
	 */
	public final void setAudio(String audioUrl, AudioModel audioModel) {
		boolean hasAudio = !TextUtils.isEmpty(audioUrl);
		if (hasAudio) {
			audioView.setVisibility(View.VISIBLE);
			audioView.setAudioData(audioModel);
			audioView.setAudioStatusFlag(true);
		} else {
			audioView.setVisibility(View.GONE);
		}
	}

	@Override
	public final CharSequence getTitle(NewsfeedEvent event) {
		CharSequence title = event.getNewsfeedItem().getTitleSpan();
		// TextUtils.isEmpty is true for both null and zero length, so either case gets the
		// ft_ref_this_pic string.
		if (TextUtils.isEmpty(title)) {
			title = RenrenApplication.getContext().getString(R.string.ft_ref_this_pic);
		}
		return title;
	}

	/**
	 * An event that is already loaded gets a null listener, so the image has no click action.
	 */
	private View.OnClickListener createClickListener(final NewsfeedEvent event) {
		if (event.isLoaded) {
			return null;
		}

		final NewsfeedItem item = event.getNewsfeedItem();
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((RenrenApplication) VarComponent.getTopActivity().getApplication()).setBitmap(Methods.getImageViewBitmap(v));
				// The clicked view's bitmap is stored on the application object before the viewer
				// opens. The viewer gets the item's first video id, so getVideoIds() must return a
				// non-empty array or the click throws.
				RenrenPhotoActivity.openPhotoViewer(VarComponent.getTopActivity(), item.getOriginTime(), item.getAudioUrl(), item.getRank(), item
						.getTitle(), item.getVideoIds()[0], 0, v);
			}
		};
	}

}
