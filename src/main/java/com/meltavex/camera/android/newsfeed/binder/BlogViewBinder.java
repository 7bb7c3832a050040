/*
 * Binds a blog-style feed item: a cover image, a title and body text. initSubViews looks up the
 * child views once and registers the cover with the base class. bindContent runs for each item: it
 * derives the cover URL, passes it to updateCover, then sets the text and listeners. updateCover
 * switches between a style without a cover and a style with one. initSubViews must run before
 * bindContent, because bindContent relies on the fields it sets.
 */
package com.meltavex.camera.android.newsfeed.binder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingUtils.Scheme;
import com.meltavex.camera.android.newsfeed.BlogImageView;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedOnTouchListener;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;

public class BlogViewBinder extends NewsfeedViewBinder {

    private BlogImageView coverImage;
    public TextView subtitle;
    public TextView content;
    private LinearLayout imageContainer;
    public View contentContainer;

    /**
     * Passes the placeholder resource and fragment straight to the base binder.
     */
    public BlogViewBinder(int placeHoderResId,BaseFragment baseFragment) {
        super(placeHoderResId,baseFragment);
    }

    @Override
    protected final void initSubViews(final View mainContentView) {
        content = (TextView) mainContentView.findViewById(R.id.content);
        contentContainer= mainContentView.findViewById(R.id.blog_text_ly);
        subtitle = (TextView) mainContentView.findViewById(R.id.title);
        coverImage = (BlogImageView) mainContentView.findViewById(R.id.image);
        imageContainer = (LinearLayout) mainContentView.findViewById(R.id.image_ly);
        // Registers the cover with the base class, since its image is reloaded each time an item
        // is bound.
        super.addRecycledView(coverImage);
    }

    @Override
    protected final void bindContent(NewsfeedEvent newsfeedEvent) {
        // Builds the cover URL from the item's first image. A null result or one starting with
        // "http" is used as is; anything else, such as a local path, is wrapped in the FILE
        // scheme.
        final String cover = NewsfeedImageHelper.getFirstImageUrl(newsfeedEvent.getNewsfeedItem());
        final String coverUrl = imageHelper.buildImageUrl(NewsfeedImageHelper.PhotoType.SINGLE_NOMAL, cover);
        final String coverFixedUrl = coverUrl == null || coverUrl.startsWith("http") ? coverUrl : Scheme.FILE.wrap(coverUrl);
        // The item's default background is handed to the cover and to the loading listener as the
        // fallback colour.
        final long defaultBg = newsfeedEvent.getNewsfeedItem().getDefaultBg();
        updateCover(coverFixedUrl, defaultBg);
        contentContainer.setOnClickListener(newsfeedEvent.getExtraClickListener());
        content.setOnClickListener(newsfeedEvent.getExtraClickListener());
        final CharSequence subtitleCs = newsfeedEvent.getNewsfeedItem().getTitleSpan();
        // The title is shown only when it is non-empty; its long-click listener is built from the
        // title's plain text.
        if (!TextUtils.isEmpty(subtitleCs)) {
            subtitle.setOnClickListener(newsfeedEvent.getExtraClickListener());
            subtitle.setText(subtitleCs);
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setOnLongClickListener(super.createLongClickListener(subtitleCs.toString()));
        } else {
            subtitle.setVisibility(View.GONE);
        }
        CharSequence content = null;
        // Source type 4 replaces the body with the forward_video string; all other types use the
        // item's content span.
        if (newsfeedEvent.getNewsfeedItem().getSourceType() == 4) {
            content = NewsfeedUtils.getString(R.string.forward_video);
        }else {
            content = newsfeedEvent.getNewsfeedItem().getContentSpan();
        }
        if (!TextUtils.isEmpty(content)) {
            this.content.setVisibility(View.VISIBLE);
            this.content.setText(content, TextView.BufferType.SPANNABLE);
            // Items with isLoaded set get no touch listener; all others get a new
            // NewsfeedOnTouchListener.
            if (newsfeedEvent.isLoaded) {
                this.content.setOnTouchListener(null);
            } else {
                this.content.setOnTouchListener(new NewsfeedOnTouchListener());
            }
            this.content.setOnLongClickListener(super.createLongClickListener(content.toString()));
        } else {
            this.content.setVisibility(View.GONE);
        }
    }

    /**
     * An empty or null URL selects the style without a cover: hidden image, media-bar background
     * and the blog-title and white-light text colours. A URL selects the other style: visible
     * image, no container background, an async fade-in load with a listener built from the default
     * background, and mini_userinfo_text for both texts.
     */
    public final void updateCover(final String coverFixedUrl, final long defaultBg) {
        if (TextUtils.isEmpty(coverFixedUrl)) {
            coverImage.setCover(false);
            coverImage.setDefaultBg(defaultBg);
            coverImage.setVisibility(View.GONE);
            imageContainer.setBackgroundResource(R.drawable.newsfeed_media_bar_bg);
            subtitle.setTextColor(RenrenApplication.getContext().getResources()
                    .getColor(R.color.blog_title_text_color));
            content.setTextColor(RenrenApplication.getContext().getResources()
                    .getColor(R.color.white_light));
        } else {
            coverImage.setVisibility(View.VISIBLE);
            imageContainer.setBackground(null);
            final LoadOptions photoContentLoadingOptions = new LoadOptions();
            photoContentLoadingOptions.animationForAsync = true;
            coverImage.setCover(true);
            coverImage.loadImage(coverFixedUrl, photoContentLoadingOptions,
                    NewsfeedImageHelper.createLayoutLoadingListener(defaultBg, imageContainer));
            subtitle.setTextColor(RenrenApplication.getContext().getResources()
                    .getColor(R.color.mini_userinfo_text));
            content.setTextColor(RenrenApplication.getContext().getResources()
                    .getColor(R.color.mini_userinfo_text));
        }
    }

}
