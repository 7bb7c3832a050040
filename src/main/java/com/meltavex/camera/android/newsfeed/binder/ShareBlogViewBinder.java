/*
 * A share card for blog posts, built on NewsfeedShareBinder. It takes its title from the item's
 * title span and its description from the item's description, uses the article icon as the default
 * cover, and builds the cover URL from the first image in the multi-photo form.
 */
package com.meltavex.camera.android.newsfeed.binder;

import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;

public class ShareBlogViewBinder extends NewsfeedShareBinder {
	public ShareBlogViewBinder(int itemLayoutId, BaseFragment fragment) {
		super(itemLayoutId, fragment);
	}

	@Override
	public final void bindTitle(CharSequence text, View.OnClickListener clickListener) {
	    super.bindTitle(text, clickListener);
	}

	@Override
	public final int getDefaultImageResId() {
		return R.drawable.v5_9_19_share_article_icon;
	}

	/**
	 * Ellipsizes the text to a single line of the subtitle view. A null text yields null from
	 * ellipsizeText, which is then set on the view.
	 */
	public final void bindSubtitle(String text) {
		if (subtitleView == null) {
			return;
		}
		subtitleView.setText(ellipsizeText(text, subtitleView, 1),
				TextView.BufferType.SPANNABLE);
	}

    @Override
    public final CharSequence getTitle(NewsfeedEvent event) {
        return event.getNewsfeedItem().getTitleSpan();
    }

    @Override
    public final CharSequence getDescription2(NewsfeedEvent event) {
      return event.getNewsfeedItem().getDescription();
    }

    @Override
    public final String getImageUrl(NewsfeedEvent event) {
      // The first image URL of the item is rewritten by imageHelper for the MULTI photo type.
      String url = NewsfeedImageHelper.getFirstImageUrl(event.getNewsfeedItem());
      return imageHelper.buildImageUrl(NewsfeedImageHelper.PhotoType.MULTI, url);
    }
}
