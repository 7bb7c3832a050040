/*
 * Abstract base for feed cards that show shared content: a square cover image, an ellipsized
 * title, a source line and a clickable container. initSubViews looks up the views, then
 * bindContent runs bindCover (which feeds getImageUrl and getDefaultImageResId into bindImage),
 * bindTitle with the subclass's getTitle, and bindSource, and finally makes the whole container
 * clickable. maxTextWidth is computed once in the constructor and sets the width budget that
 * ellipsizeText uses for every text view. Subclasses must supply getTitle and may override the
 * image URL, default image, title binding and description hooks.
 */
package com.meltavex.camera.android.newsfeed.binder;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedOnTouchListener;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.IconImageView;

public abstract class NewsfeedShareBinder extends NewsfeedViewBinder {
    public View containerView;
    /**
     * 图片、标题、描述
     */
    public TextView titleView;
    public TextView subtitleView;
    public TextView extraView;
    public IconImageView imageView;
    private TextView sourceView;
    /**
     * Pixel width available to one line of text beside the cover image; ellipsizeText multiplies
     * it by a line count.
     */
    public int maxTextWidth;
    /**
     * Number of lines bindTitle passes to ellipsizeText; the constructor sets it to 1.
     */
    public int lineCount;
    public int maxLines;

    public NewsfeedShareBinder(int itemLayoutId, BaseFragment fragment) {
        super(itemLayoutId, fragment, true);
        // Portrait screen width minus the cover size minus 30dp of spacing. For example, a 1080px
        // screen, a 180px cover and 30dp at density 3 (90px) give 810.
        this.maxTextWidth = Variables.screenWidthForPortrait - fragment.getResources().getDimensionPixelSize(R.dimen.newsfeed_share_image_size)
                - Methods.densityToPx(30);
        maxLines = 2;
        lineCount = 1;
    }

    /**
     * Cuts text to fit in lines times maxTextWidth, minus an indent, and ends it with an ellipsis.
     * It returns null when either argument is null.
     */
    public final CharSequence ellipsizeText(CharSequence text, TextView tv, int lines) {
        if (tv == null || text == null) {
            return null;
        } else {
            // The cast applies to the text size before doubling: a 42.5px paint gives 42 * 2 = 84.
            int indentWidth = (int) tv.getPaint().getTextSize() * 2;
            // With maxTextWidth 810, one line and an indent of 84, the text may take up 726px
            // before TextUtils.ellipsize truncates it at the end.
            int maxAvailableWidth = maxTextWidth * lines - indentWidth;
            return TextUtils.ellipsize(text, tv.getPaint(), maxAvailableWidth,
                    TextUtils.TruncateAt.END);
        }
    }

    /**
     * Shows and wires the title when text is non-empty and hides it otherwise. It does nothing if
     * initSubViews found no title view.
     */
    public void bindTitle(CharSequence text, View.OnClickListener clickListener) {
        if (titleView == null) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            titleView.setOnTouchListener(new NewsfeedOnTouchListener());
            titleView.setOnClickListener(clickListener);
            // A long press gets the base class's listener, built from the plain string form of the
            // title.
            titleView.setOnLongClickListener(super.createLongClickListener(text.toString()));
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(ellipsizeText(text, titleView, lineCount),
                    TextView.BufferType.SPANNABLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty URL loads asynchronously at the square cover size, with defaultImageId as both
     * placeholder and failure image. An empty or null URL shows defaultImageId directly. The click
     * listener is attached in both cases.
     */
    public final void bindImage(String url, View.OnClickListener clickListener, int defaultImageId) {
        if (imageView == null) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.VISIBLE);
            int widthAndHeight = RenrenApplication.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.newsfeed_share_image_size);
            LoadOptions options = new LoadOptions();
            options.setSize(widthAndHeight, widthAndHeight);
            options.imageOnFail = defaultImageId;
            options.stubImage = defaultImageId;
            imageView.loadImage(url, options, null);
        }
        else {
            imageView.setImageResource(defaultImageId);
        }
        imageView.setOnClickListener(clickListener);
    }

    public int getDefaultImageResId() {
        return R.drawable.common_default_image_to_follow;
    }

    @Override
    protected void initSubViews(View rootView) {
        containerView = rootView.findViewById(R.id.share_container);
        titleView = (TextView) rootView.findViewById(R.id.text_title);
        subtitleView = (TextView) rootView.findViewById(R.id.text_sub_title);  
        // Bottom padding on the title is 5dp on API 21 and later, and zero below that.
        if (Methods.isSdkAtLeast(21)) {
            titleView.setPadding(0, 0, 0, Methods.densityToPx(5));
        } else {
            titleView.setPadding(0, 0, 0, 0);
        }
        extraView = (TextView) rootView.findViewById(R.id.text_extra);
        imageView = (IconImageView) rootView.findViewById(R.id.image_cover);
        sourceView = (TextView) rootView.findViewById(R.id.newsfeed_share_source);
        // The cover view is handed to the base class's addRecycledView, as the live video binder
        // does with its cover.
        super.addRecycledView(imageView);
    }

    @Override
    protected void bindContent(NewsfeedEvent event) {
        // The cover, title and source are bound in that order from the same event. The event's
        // extra click listener serves the cover, the title and the container.
        bindCover(event);
        bindTitle(getTitle(event), event.getExtraClickListener());
        // The item's audio URL value is used both as the source text and, together with the origin
        // time, to build the source click listener.
        bindSource(event.getNewsfeedItem().getAudioUrl(),
                createUserClickListener(
                        event.getNewsfeedItem().getOriginTime(),
                        event.getNewsfeedItem().getAudioUrl()));
        // 整个View都可以点击
        containerView.setOnClickListener(event.getExtraClickListener());
    }

    public abstract CharSequence getTitle(NewsfeedEvent event);

    /**
     * Returns null unless a subclass overrides it.
     */
    public CharSequence getDescription2(NewsfeedEvent event) {
        return null; // default share element does not support description2
    }

    public String getImageUrl(NewsfeedEvent event) {
        return NewsfeedImageHelper.getFirstImageUrl(event.getNewsfeedItem());
    }

    public void bindCover(NewsfeedEvent event) {
        bindImage(getImageUrl(event), event.getExtraClickListener(), getDefaultImageResId());
    }

    /**
     * Shows a fixed prefix string followed by the source text in the feed source colour, and hides
     * the view when the source is empty or null.
     */
    public void bindSource(String source, View.OnClickListener clickListener) {
        if (sourceView == null) {
            return;
        }
        if (!TextUtils.isEmpty(source)) {
            sourceView.setVisibility(View.VISIBLE);
            SpannableStringBuilder initialSourceDes = new SpannableStringBuilder(
                    NewsfeedUtils.getString(R.string.short_message_source));
            SpannableStringBuilder sourceDes = new SpannableStringBuilder(source);
            sourceDes.setSpan(new ForegroundColorSpan(NewsfeedUtils.getColor(R.color.feed_source)),
                    0, sourceDes.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sourceView.setText(initialSourceDes.append(sourceDes));
            sourceView.setOnClickListener(clickListener);
        } else {
            sourceView.setVisibility(View.GONE);
        }
    }
}
