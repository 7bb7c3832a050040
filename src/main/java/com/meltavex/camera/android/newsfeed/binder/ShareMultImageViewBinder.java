/*
 * Binds a shared multi-image cell. bindCover gives each photo URL from the event its own click
 * listener, and setImageUrls rewrites the URLs before handing both lists to the
 * NewsfeedShareMultiImageView that initSubViews finds. What a click opens depends on the item: a
 * non-zero first video id opens RenrenPhotoActivity's photo viewer at the clicked position,
 * otherwise PhotosNew is launched, and an event already marked loaded gets no listener. getTitle
 * uses the event's extra content first, then the item's title span, then a generic share string.
 */
package com.meltavex.camera.android.newsfeed.binder;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedShareMultiImageView;
import com.meltavex.camera.android.photo.PhotosNew;
import com.meltavex.camera.android.photo.RenrenPhotoActivity;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;

import java.util.Arrays;

/**
 * 分享的多图
 */
public class ShareMultImageViewBinder extends NewsfeedShareBinder {

    private final static String TAG = "MultImageViewBinderNew";
    private NewsfeedShareMultiImageView multiImageView;

    public ShareMultImageViewBinder(int columnCount, BaseFragment fragment) {
        super(columnCount, fragment);
    }

    /**
     * Returns null when event.isLoaded is true, so for a loaded event every entry in the listener
     * array is null.
     */
    private View.OnClickListener createClickListener(final NewsfeedEvent event, final int position) {
        View.OnClickListener onClickListener = null;
        if (!event.isLoaded) {
            final NewsfeedItem newsfeedItem = event.getNewsfeedItem();
            // The video branch needs a non-empty id array whose first id is non-zero. For example,
            // ids {0, 5} fall through to the PhotosNew branch even though the second id is
            // non-zero.
            if (newsfeedItem.getVideoIds() != null && newsfeedItem.getVideoIds().length > 0
                    && newsfeedItem.getVideoIds()[0] != 0) {
                onClickListener = new View.OnClickListener() {
                    public final void onClick(View view) {
                        // The top activity is read at click time, not bind time, so the listener
                        // uses whichever activity is on top when the image is tapped.
                        final Activity topActivity = VarComponent.getTopActivity();
                        // The origin time is passed when non-zero, else the fetch time; the audio
                        // URL is passed when present, else the summary. position indexes
                        // getVideoIds(), so this relies on that array having an entry for each
                        // photo position.
                        RenrenPhotoActivity.openPhotoViewer(topActivity,
                                newsfeedItem.getOriginTime() != 0 ? newsfeedItem.getOriginTime() : newsfeedItem
                                        .getFetchTime(), TextUtils.isEmpty(newsfeedItem.getAudioUrl()) ? newsfeedItem
                                        .getSummary() : newsfeedItem.getAudioUrl(), newsfeedItem.getRank(), newsfeedItem
                                        .getTitle(), newsfeedItem.getVideoIds()[position], 0, view, 0);
                    }
                };
            } else {
                onClickListener = new View.OnClickListener() {
                    public final void onClick(View view) {
                        final Activity topActivity = VarComponent.getTopActivity();
                        // Only origin time, audio URL, cached time, title and priority come from
                        // the item; every other argument is a fixed constant.
                        PhotosNew.launch(topActivity, newsfeedItem.getOriginTime(), newsfeedItem.getAudioUrl(),
                                newsfeedItem.getCachedTime(), 0L, newsfeedItem.getTitle(), null, null, null, null, null,
                                null, null, 0, null, 0, 0, -100, newsfeedItem.getPriority());
                    }
                };
            }
        }
        return onClickListener;
    }

    @Override
    public final void bindCover(NewsfeedEvent event) {
        String[] imageUrls = event.getPhotoUrlList();

        if (null == imageUrls || imageUrls.length == 0) {
            // With no URLs the view still gets one slot: a single-element list holding an empty
            // string, null listeners and a count of 1.
            this.multiImageView.setImages(Arrays.asList(new String[]{""}), null,1);
        } else {
            View.OnClickListener[] clickListeners = new View.OnClickListener[imageUrls.length];
            for (int i = 0; i < imageUrls.length; i++) {
                clickListeners[i] = this.createClickListener(event, i);
            }
            // A non-zero share count wins, otherwise the item's image count is used. For example,
            // share count 0 and image count 9 gives 9, while share count 4 gives 4 whatever the
            // image count is.
            int imageCoun = event.getNewsfeedItem().getShareCount();
            setImageUrls(imageUrls, clickListeners,imageCoun == 0 ? event.getNewsfeedItem().getImageCount() : imageCoun);
        }
    }

    public final void setImageUrls(final String[] imageUrls, final View.OnClickListener[] clickListeners, int imageCount) {
        // The output array matches imageUrls index by index, so the listener at i still belongs to
        // the URL at i.
        String[] joinUrls = new String[imageUrls.length];
        for (int i = 0; i < imageUrls.length; i++) {
            joinUrls[i] = this.imageHelper.buildImageUrl(NewsfeedImageHelper.PhotoType.MULTI, imageUrls[i]);
            // 非网络地址按本地文件处理
            if (joinUrls[i] != null && !joinUrls[i].startsWith("http")) {
                joinUrls[i] = RecyclingUtils.Scheme.FILE.wrap(joinUrls[i]);
            }
        }
        this.multiImageView.setImages(Arrays.asList(joinUrls), Arrays.asList(clickListeners),imageCount);
    }

    @Override
    protected final void initSubViews(View view) {
        // The parent's init runs first, so its shared sub-views exist before the multi-image view
        // is looked up.
        super.initSubViews(view);
        this.multiImageView = (NewsfeedShareMultiImageView) view.findViewById(R.id.multi_image_view);
    }

    @Override
    public final CharSequence getTitle(NewsfeedEvent newsfeedEvent) {
        // This fresh builder is only a fallback; it is replaced by the title span when that span
        // is non-empty.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        final CharSequence buildExtraContent = newsfeedEvent.buildExtraContent();
        if (!TextUtils.isEmpty(buildExtraContent)) {
            return buildExtraContent;
        } else {
            if (!TextUtils.isEmpty(newsfeedEvent.getNewsfeedItem().getTitleSpan())) {
                spannableStringBuilder = newsfeedEvent.getNewsfeedItem().getTitleSpan();
            }
            // This is true only when both the extra content and the title span are empty, so the
            // default share label is appended to the fresh builder.
            if (TextUtils.isEmpty(spannableStringBuilder)) {
                spannableStringBuilder.append(RenrenApplication.getContext().getString(R.string.newsfeed_share));
            }
            return spannableStringBuilder;
        }
    }
}
