/*
 * Builds the pages of a ViewPager that shows at most nine photos, each with overlays of at-tags
 * and comment tags placed on the image. getView reuses a recycled page through its ViewHolder,
 * sizes the image and loads it through NewsfeedImageHelper, and then fills the overlays. The
 * overlays come from the preset first item on page 0, or else from an asynchronous tag load whose
 * result is applied on the UI thread only if the page still shows the same photo id. The parallel
 * arrays from the constructor or updateData are read at the page position. setPrimaryItem records
 * the visible page and tells a listener when the position changes.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.camera.android.newsfeed.model.PhotoTagItem;
import com.meltavex.camera.android.photo.PhotoTagView;
import com.meltavex.camera.android.photo.PhotoTagView.TagLocation;
import com.meltavex.camera.android.photo.tag.AtTag;
import com.meltavex.camera.android.photo.tag.CommentTag;
import com.meltavex.camera.android.photo.tag.GetTagListHelper;
import com.meltavex.camera.android.photo.tag.GetTagListHelper.TagLoadListener;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.view.IconImageView;
import com.meltavex.camera.android.view.RecycleBin;
import com.meltavex.camera.android.view.RecyclingPagerAdapter;
import com.meltavex.camera.android.view.RoteProgressBar;

import java.util.ArrayList;

public class MultImageViewPagerAdapter extends RecyclingPagerAdapter
{
    private static final boolean DEBUG = false;
    private static final String TAG = "MultImagePagerAdapter";

    /**
     * Chooses in bindImage between the padded crop setting (true) and the plain crop setting
     * (false); updateData does not change it.
     */
    private boolean fitToScreen;
    private long userId;
    /**
     * Drives getCount; photoIds is indexed directly at each position, while widths, heights and
     * extras fall back to 0 only when null or empty, so each array must be at least as long as the
     * page count.
     */
    private String[] imageUrls;
    private long[] photoIds;
    private int[] widths;
    private int[] heights;
    private int[] extras;
    private final LayoutInflater inflater;
    private NewsfeedImageHelper imageHelper;
    private View.OnTouchListener touchListener;
    private View.OnLongClickListener longClickListener;
    /**
     * Tags already known for page 0; when non-null, page 0 shows them at once and skips the
     * asynchronous load.
     */
    private PhotoTagItem firstItem;

    private MultImageViewPagerAdapter.CurrentViewChangeListener viewChangeListener;
    /**
     * Starts at -1 so the first setPrimaryItem call differs from it at any position and always
     * notifies the listener.
     */
    private int primaryPosition = -1;
    /**
     * Page view last handed to setPrimaryItem; null until the pager makes its first call.
     */
    private View primaryView;

    public MultImageViewPagerAdapter(final Context context, final long userId, final String[] imageUrls,
            final int[] extras, final int[] widths, final int[] heights, final long[] photoIds,
            final View.OnLongClickListener longClickListener, final View.OnTouchListener touchListener,
            final boolean fitToScreen) {
        this.inflater = LayoutInflater.from(context);
        this.imageHelper = NewsfeedImageHelper.getInstance();
        this.userId = userId;
        this.imageUrls = imageUrls;
        this.extras = extras;
        this.widths = widths;
        this.heights = heights;
        this.photoIds = photoIds;
        this.touchListener = touchListener;
        this.longClickListener = longClickListener;
        // With no preset item, every page, page 0 included, loads its tags asynchronously.
        firstItem = null;
        this.fitToScreen = fitToScreen;
        
    }
    
    /**
     * Leaves every data array null, so getCount returns 0 until updateData supplies them; a null
     * recycleBin keeps the superclass's default.
     */
    public MultImageViewPagerAdapter(final Context context, RecycleBin recycleBin) {
        this.inflater = LayoutInflater.from(context);
        this.imageHelper = NewsfeedImageHelper.getInstance();
        if(recycleBin != null) {
            setRecycleBin(recycleBin);
        }
    }
    
    /**
     * Returns the current page's root view, whose tag is its ViewHolder, so it can be passed to
     * showTagsTemporarily.
     */
    public final View getPrimaryView() {
        return primaryView;
    }
    
    /**
     * 更新列表的相关参数
     */
    public final void updateData(final long userId, final String[] imageUrls, final int[] extras, final int[] widths, final int[] heights, final long[] photoIds,
            final View.OnLongClickListener longClickListener, final View.OnTouchListener touchListener, PhotoTagItem firstTag) {
        // Swaps in the new arrays by reference; nothing here notifies the pager, and pages already
        // bound keep their old content until rebound.
        this.userId = userId;
        this.imageUrls = imageUrls;
        this.extras = extras;
        this.widths = widths;
        this.heights = heights;
        this.photoIds = photoIds;
        this.longClickListener = longClickListener;
        this.touchListener = touchListener;
        this.firstItem = firstTag;
    }

    @Override
    public final int getCount() {

        // Caps the page count at nine: 12 urls give 9 pages, 4 give 4, and null gives 0.
        int pageCount = 0;
        if (imageUrls != null) {
            pageCount = imageUrls.length > 9 ? 9 : imageUrls.length;
        }
        return pageCount;
    }

    @Override
    public final void destroyItem(final View container, final int position, final Object object) {
        // Defers recycling of the removed page to the superclass.
        super.destroyItem(container, position, object);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup container) {

        // A recycled convertView already carries its ViewHolder as the view tag, so the
        // findViewById lookups run only for newly inflated pages.
        MultImageViewPagerAdapter.ViewHolder viewHolder = null;
        View view = convertView;
        if (view != null) {
            viewHolder = (MultImageViewPagerAdapter.ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.vc_0_0_1_multi_image_item, container, false);
            viewHolder = new MultImageViewPagerAdapter.ViewHolder(view);
            view.setTag(viewHolder);
        }

        // Sizes the views and starts loading the image before any overlays are added, because the
        // tag views are positioned relative to the image view.
        bindImage(viewHolder, imageUrls, position);

        // bindTag stores the photo id on the image view, and the asynchronous callback compares
        // against that id later.
        bindTag(viewHolder, userId, position);

        // 用图片的photoId设置view的tag
        viewHolder.imageView.setTag(photoIds[position]);
        // 为底部缩略图设置photoId
        viewHolder.thumbView.setTag(photoIds[position]);
        return view;
    }
    
    /**
     * 设置页面切换的监听器
     */
    public final void setCurrentViewChangeListener(MultImageViewPagerAdapter.CurrentViewChangeListener listener) {
        viewChangeListener = listener;
    }

    /**
     * 隐藏了的tag显示出来 5秒后再次隐藏
     */
    public final void showTagsTemporarily(final View convertView) {
        // Relies on the PhotoTagItem that showComments stores on the comment container, where
        // tagType holds the comment count. For an item with 3 comments, the first 3 children that
        // are visible PhotoTagViews get show(), and the container is hidden 5000 ms later on the
        // fallback activity's handler.
        int itemCount = 0;
        // A null view does nothing, and no hide is scheduled.
        if (convertView != null) {
            final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            PhotoTagItem comment =viewHolder.commentContainer.getTag() != null ? (PhotoTagItem) viewHolder.commentContainer.getTag() : null;
            itemCount = comment != null ? comment.tagType: 0;

            // 想显示一个item的tag
            if (itemCount > 0) {
                viewHolder.commentContainer.setVisibility(View.VISIBLE);

                // The loop bound is the comment count, which equals the number of children
                // showComments created for that item.
                for (int index = 0; index < itemCount; ++index) {
                    final View itemView = viewHolder.commentContainer.getChildAt(index);
                    if (itemView instanceof PhotoTagView && itemView.getVisibility() == View.VISIBLE) {
                        ((PhotoTagView) itemView).show();
                    }
                }

                // 5秒后隐藏
                VarComponent.getFallbackActivity().getHandler().postDelayed(new Runnable() {
                    public void run() {
                        viewHolder.commentContainer.setVisibility(View.GONE);
                    }
                }, 5000);
            } else {
                // Even when there are no comments, a hide is still scheduled, so the container
                // ends up gone either way.
                VarComponent.getFallbackActivity().getHandler().postDelayed(new Runnable() {
                    public void run() {
                        viewHolder.commentContainer.setVisibility(View.GONE);
                    }
                }, 5000);
            }
        }
    }

    /**
     * Rebuilds the at-tag overlay from scratch: the container is cleared and one PhotoTagView is
     * created per AtTag. An item without at-tags leaves the container untouched.
     */
    private void addTagViews(MultImageViewPagerAdapter.ViewHolder viewHolder, PhotoTagItem item) {

        if (item != null && item.atTags != null && item.atTags.size() > 0) {
            AtTag atTag = null;
            PhotoTagView atView = null;
            final int itemCount = item.atTags.size();
            viewHolder.tagContainer.removeAllViews();
            for (int index = 0; index < itemCount; ++index) {
                atView = PhotoTagView.create(viewHolder.tagContainer, viewHolder.imageView, R.layout.vc_0_0_1_photo_atview6);
                atTag = item.atTags.get(index);
                atView.setCanMove(false);
                atView.setVisibility(View.VISIBLE);
                atView.setTagText(atTag.targetName);
                atView.setTagDirection(atTag.tagDirections);
                // A targetId of 0 means there is no user to open, so any click handler is cleared
                // explicitly.
                if (atTag.targetId != 0) {
                    atView.setOnClickListener(NewsfeedUtils.createUserClickListener(atTag.targetId, atTag.targetName));
                } else {
                    atView.setOnClickListener(null);
                }
                // Places the tag by its centre, measured relative to the photo.
                atView.setTagLocation(new TagLocation(atTag.centerLeftToPhoto, atTag.centerTopToPhoto));
            }

            viewHolder.tagContainer.setVisibility(View.VISIBLE);
            viewHolder.tagContainer.requestLayout();
            viewHolder.tagContainer.setTag(item);
        }
    }

    /**
     * Returns early when the setting equals the one already stored on the image view, which avoids
     * a relayout for a page rebound to a photo of the same size. The casts assume the image's
     * parent uses margin layout params and that pagerContainer sits directly in the ViewPager.
     */
    private void applySetting(final MultImageViewPagerAdapter.ViewHolder view, final ImageViewSetting setting) {

        if (setting == null || setting.equals(view.imageView.getImageSetting())) {
            return;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.imageView.getLayoutParams();
        layoutParams.width = setting.w;
        layoutParams.height = setting.h;

        ViewPager.LayoutParams layoutParams2 = (ViewPager.LayoutParams) view.pagerContainer.getLayoutParams();
        layoutParams2.width = setting.w;
        layoutParams2.height = setting.h;

        view.imageView.requestLayout();
        view.pagerContainer.requestLayout();
        // The tag and comment containers receive the same LayoutParams instance as the image, so
        // both overlays always match the image's size.
        view.tagContainer.setLayoutParams(layoutParams);
        view.commentContainer.setLayoutParams(layoutParams);

        // Remembering the setting lets the equality check above skip the next identical bind.
        view.imageView.setImageSetting(setting);
        if (setting.scaleType != null) {
            view.imageView.setScaleType(setting.scaleType);
        }
    }

    private void bindImage(MultImageViewPagerAdapter.ViewHolder view, final String[] imageUrls, final int position) {
        // With no urls the page keeps whatever it showed before.
        if (imageUrls == null || imageUrls.length == 0) {
            return;
        }

        final int width = getWidthAt(position);
        final int height = getHeightAt(position);
        final int span = getSpanAt(position);
        
        // Example: fitToScreen true uses computePaddedCropSetting(width, height, true); false uses
        // computeCropSetting(width, height). Both get 0 when the size arrays are empty.
        ImageViewSetting setting = fitToScreen ? imageHelper.computePaddedCropSetting(width, height, true) :
            imageHelper.computeCropSetting(width, height);

        applySetting(view, setting);

        // The thumbnail and progress bar are passed along so the loader can show loading state on
        // this page.
        imageHelper.loadImageWithState(view.imageView, setting, imageUrls[position], width, height, span,
                view.thumbView, view.progressBar);

        // Reassigned on every bind so that a recycled page always uses the current listeners.
        view.imageView.setOnTouchListener(touchListener);
        view.imageView.setOnLongClickListener(longClickListener);
    }

    private void bindTag(final MultImageViewPagerAdapter.ViewHolder viewHolder, long userId, int position) {
        long photoId = photoIds[position];
        // The photo id stored here is the token that decides whether a late tag result still
        // belongs to this page.
        viewHolder.imageView.setTag(photoId);
        if (position == 0 && firstItem != null) {
            showTagViews(viewHolder, firstItem);
            showComments(viewHolder, firstItem);
        } else {
            // The load may finish after the page has been recycled, and its callback may not be on
            // the UI thread; both cases are handled below.
            GetTagListHelper.getInstance().loadTags(userId, photoId, new TagLoadListener() {
                /*
                 * (non-Javadoc)
                 * 
                 * @see
                 * com.meltavex.camera.android.photo.tag.GetTagListHelper$TagLoadListener
                 * #onTagsLoaded(long, long,
                 * java.util.ArrayList, java.util.ArrayList)
                 */
                @Override
                public void onTagsLoaded(final long userId, final long photoId, final ArrayList<AtTag> atList,
                        final ArrayList<CommentTag> commentList) {
                    // Empty lists are normalised to null, and tagType takes the comment count; for
                    // example, 2 comments give tagType 2, and no comments give 0 and null
                    // commentTags.
                    final PhotoTagItem item = new PhotoTagItem();
                    if (atList != null && !atList.isEmpty()) {
                        item.atTags = atList;
                    } else {
                        item.atTags = null;
                    }

                    if (commentList != null && !commentList.isEmpty()) {
                        item.tagType = commentList.size();
                        item.commentTags = commentList;
                    } else {
                        item.tagType = 0;
                        item.commentTags = null;
                    }

                    VarComponent.getFallbackActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Drops stale results: if the page was rebound to photo 42 while the
                            // tags for photo 17 were loading, the tag holds 42, which does not
                            // equal 17, so nothing is drawn.
                            if (!Long.valueOf(photoId).equals(viewHolder.imageView.getTag())) {
                                return;
                            }
                            if (item != null) {
                                showTagViews(viewHolder, item);
                                showComments(viewHolder, item);
                            } else {
                                hideTags(viewHolder);
                            }
                        }

                    });
                }
            });
        }
    }

    /**
     * With comments, an item already on the container whose hasAt is false is only shown again;
     * otherwise the comment views are rebuilt. With no comments, the container is hidden and its
     * tag cleared, so showTagsTemporarily later finds no item.
     */
    private void showComments(MultImageViewPagerAdapter.ViewHolder viewHolder, PhotoTagItem item) {
        if (item.tagType > 0) {
            if (!item.hasAt && viewHolder.commentContainer.getTag() == item) {
                viewHolder.commentContainer.requestLayout();
                viewHolder.commentContainer.setVisibility(View.VISIBLE);
            } else {
                // 移除所有评论
                viewHolder.commentContainer.removeAllViews();
                // 记录评论数量
                CommentTag tag = null;
                PhotoTagView commentView = null;
                // commentTags is non-null whenever tagType is positive, as onTagsLoaded builds the
                // item.
                final int itemCount = item.commentTags.size();
                for (int i = 0; i < itemCount; ++i) {
                    commentView = PhotoTagView.create(viewHolder.commentContainer, viewHolder.imageView,
                            R.layout.vc_0_0_1_photo_comment_item6);
                    commentView.setCanMove(false);
                    commentView.setVisibility(View.VISIBLE);
                    tag = item.commentTags.get(i);
                    ((TextView) commentView.findViewById(R.id.content)).setText(tag.content);
                    commentView.setTagLocation(new TagLocation(tag.leftToPhoto, tag.topToPhoto));
                }

                viewHolder.commentContainer.setVisibility(View.VISIBLE);
                viewHolder.commentContainer.requestLayout();
                // Storing the item here lets the next call with the same item take the cheap path,
                // and lets showTagsTemporarily read its count.
                viewHolder.commentContainer.setTag(item);
                // Cleared after a rebuild so that later calls with this item reuse the existing
                // views.
                item.hasAt = false;
            }
        } else {
            viewHolder.commentContainer.setVisibility(View.GONE);
            viewHolder.commentContainer.setTag(null);
        }
    }

    private void showTagViews(final MultImageViewPagerAdapter.ViewHolder viewHolder, final PhotoTagItem item) {
        // Identity comparison: a different item hides the container and rebuilds it, while the
        // same item only shows again the views already there.
        if (item != viewHolder.tagContainer.getTag()) {

            viewHolder.tagContainer.setVisibility(View.GONE);
            viewHolder.tagContainer.setTag(null);

            // An item without at-tags leaves the container hidden with a null tag, so the next
            // item is always rebuilt.
            if (item != null && item.atTags != null && item.atTags.size() > 0) {
                AtTag atTag = null;
                PhotoTagView atView = null;
                final int count = item.atTags.size();
                viewHolder.tagContainer.removeAllViews();
                for (int i = 0; i < count; i++) {
                    atView = PhotoTagView.create(viewHolder.tagContainer, viewHolder.imageView,
                            R.layout.vc_0_0_1_photo_atview6);
                    atTag = item.atTags.get(i);
                    atView.setCanMove(false);
                    atView.setVisibility(View.VISIBLE);
                    atView.setTagText(atTag.targetName);
                    atView.setTagDirection(atTag.tagDirections);
                    if (atTag.targetId != 0) {
                        atView.setOnClickListener(NewsfeedUtils.createUserClickListener(
                                atTag.targetId, atTag.targetName));
                    } else {
                        atView.setOnClickListener(null);
                    }
                    atView.setTagLocation(new TagLocation(atTag.centerLeftToPhoto, atTag.centerTopToPhoto));
                }
                viewHolder.tagContainer.setVisibility(View.VISIBLE);
                viewHolder.tagContainer.requestLayout();
                viewHolder.tagContainer.setTag(item);
            }
        } else {
            viewHolder.tagContainer.requestLayout();
            viewHolder.tagContainer.setVisibility(View.VISIBLE);

            // 显示at
            int numAts = viewHolder.tagContainer.getChildCount();
            for (int i = 0; i < numAts; i++) {
                final View atItem = viewHolder.tagContainer.getChildAt(i);
                if (atItem instanceof PhotoTagView && atItem.getVisibility() == View.VISIBLE) {
                    ((PhotoTagView) atItem).show();
                }
            }
        }
    }

    /**
     * Hides both overlays and clears their tags, so the next showTagViews or showComments call
     * must rebuild them.
     */
    private static void hideTags(ViewHolder viewHolder) {
        viewHolder.tagContainer.setVisibility(View.GONE);
        viewHolder.commentContainer.setVisibility(View.GONE);
        viewHolder.tagContainer.setTag(null);
        viewHolder.commentContainer.setTag(null);
    }

    /**
     * Unlike showComments, this neither stores the item on the container nor checks tagType, so
     * item.commentTags must be non-null.
     */
    private static void addCommentViews(MultImageViewPagerAdapter.ViewHolder viewHolder, PhotoTagItem item) {
        // 移除所有评论
        viewHolder.commentContainer.removeAllViews();
        CommentTag tag = null;
        PhotoTagView commentView = null;
        for (int i = 0; i < item.commentTags.size(); ++i) {
            commentView = PhotoTagView.create(viewHolder.commentContainer,
                    viewHolder.imageView, R.layout.vc_0_0_1_photo_comment_item6);
            commentView.setCanMove(false);
            commentView.setVisibility(View.VISIBLE);
            tag = item.commentTags.get(i);
            ((TextView) commentView.findViewById(R.id.content))
                    .setText(tag.content);
            commentView.setTagLocation(new TagLocation(tag.leftToPhoto,
                    tag.topToPhoto));
        }

        viewHolder.commentContainer.setVisibility(View.VISIBLE);
        viewHolder.commentContainer.requestLayout();
    }

    /**
     * Falls back to 0 only when the array is null or empty; a non-empty array is read at the index
     * without a bounds check.
     */
    private int getSpanAt(final int index) {
        return extras != null && extras.length > 0 ? extras[index] : 0;
    }

    private int getWidthAt(final int index) {
        return widths != null && widths.length > 0 ? widths[index] : 0;
    }

    private int getHeightAt(final int index) {
        return heights != null && heights.length > 0 ? heights[index] : 0;
    }

    /**
     * The ViewPager calls this repeatedly for the same page, so the listener fires only when the
     * position actually changes, while primaryView is refreshed every time.
     */
    @Override
    public final void setPrimaryItem(final ViewGroup container, final int position, final Object object) {

        primaryView = (View) object;
        if (DEBUG) {
            new StringBuilder("setPrimaryItem  position = ").append(position);
        }
        if (primaryPosition != position) {
            primaryPosition = position;
            if (viewChangeListener != null) {
                viewChangeListener.onCurrentViewChanged();
            }
        }
    }

    /**
     * 当前显示的视图切换的监听器
     */
    public static interface CurrentViewChangeListener {
        public void onCurrentViewChanged();
    }

    /**
     * Caches each page's subviews once per inflated page; it is stored as the page view's tag and
     * read back by getView and showTagsTemporarily.
     */
    static class ViewHolder
    {
        final FrameLayout pagerContainer;
        final IconImageView imageView;
        final FrameLayout commentContainer;
        /**
         * The progress bar and the thumbnail view are handed to the image loader to show load
         * state.
         */
        RoteProgressBar progressBar;
        ImageView thumbView;
        final FrameLayout tagContainer;

        public ViewHolder(View view) {
            pagerContainer = (FrameLayout) view.findViewById(R.id.pager_container);
            imageView = (IconImageView) view.findViewById(R.id.pager_photo_container);
            
            // Holds the at-tag overlay, which showTagViews fills and marks with its item through
            // the tag.
            tagContainer = (FrameLayout) view.findViewById(R.id.pager_at_container);
            // Holds the comment overlay, whose tag is the item that showComments last drew.
            commentContainer = (FrameLayout) view.findViewById(R.id.pager_comment_container);
            thumbView = (ImageView) view.findViewById(R.id.image);
            progressBar = (RoteProgressBar) view.findViewById(R.id.photo_download_progress);
        }
    }
}
