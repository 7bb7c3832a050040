/*
 * Feeds the look-around list: it keeps a list of feed items and binds each one to a recycled cell
 * whose layout, badge, type icon and click targets depend on feedType. It also acts as the list's
 * scroll listener. There it moves the pinned section header, reports reaching the bottom once per
 * arrival, and turns the image loader's cache off while the list moves. When scrolling stops, it
 * refreshes the rows so their images load again. Pinned-header state comes from comparing
 * sectionKey values of neighbouring items.
 */
package com.meltavex.camera.android.lookaround;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.ImageLoader;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.view.ScrollOverListView;

import java.util.ArrayList;

public class LookAroundFeedAdapter extends BaseAdapter implements
        AbsListView.OnScrollListener, LookAroudScrollListView$PinnedHeaderAdapter {
    /**
     * Package-visible because the click listener classes read it through adapter.mContext for
     * account restore and resources.
     */
    Context mContext = null;
    private LookAroundFeedAdapter$OnSecondFragmentClickListener secondFragmentClickListener;
    private LayoutInflater inflater = null;

    /**
     * setItems copies the caller's elements into this list, so later changes to the caller's list
     * don't show here until setItems is called again.
     */
    private ArrayList<LookAroundFeedItem> feedItems = new ArrayList<LookAroundFeedItem>();

    /**
     * Bound to the main looper, so the refresh posted from onScrollStateChanged runs on the UI
     * thread after the current callback returns.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private int firstVisibleIndex = 0;

    // 自定义数据的List Adapter的构造方法
    public LookAroundFeedAdapter(Context context) {
        this.mContext = context;

        this.inflater = LayoutInflater.from(this.mContext);
    }

    /**
     * Maps feedType 1, 2, 8 and 10 to their listener classes and returns null for any other type,
     * including notice rows (6). Setting that null on a recycled row removes the listener it had
     * before.
     */
    private View.OnClickListener createClickListener(LookAroundFeedItem item) {
        View.OnClickListener listener = null;

        int type = item.feedType;

        if(type == 1){
            listener = new LookAroundFeedAdapter$1(this, item);
        }else if(type == 2){
            listener = new LookAroundFeedAdapter$2(this, item);
        }else if(type == 8){
            listener = new LookAroundFeedAdapter$3(this, item);
        }else if(type == 10){
            listener = new LookAroundFeedAdapter$5(this, item);
        }

        return listener;
    }

    private void bindImage(int position, LookAroundFeedAdapter$DataHolder holder) {
        String url = feedItems.get(position).imageUrl;
        LoadOptions options = new LoadOptions();
        options.imageOnFail = R.drawable.common_default_head;
        options.stubImage = R.drawable.common_default_head;
        options.setSize(120, 120);
        holder.image.loadImage(url, options, null);
    }

    private View.OnClickListener createBlogClickListener(
            final LookAroundFeedItem item) {
        return new LookAroundFeedAdapter$1(this, item);
    }

    private View.OnClickListener createPhotoClickListener(final LookAroundFeedItem item) {
        return new LookAroundFeedAdapter$2(this, item);
    }

    private View.OnClickListener createPhotosClickListener(
            final LookAroundFeedItem item) {
        return new LookAroundFeedAdapter$3(this, item);
    }

    private View.OnClickListener createVideoShareClickListener(final LookAroundFeedItem item){
        return new LookAroundFeedAdapter$5(this, item);
    }

    private View.OnClickListener createVideoClickListener(
            final LookAroundFeedItem item) {
        return new LookAroundFeedAdapter$4(this, item);
    }

    private void onItemTap(LookAroundFeedItem item) {
    }

    private void releaseData() {
        if (feedItems != null) {
            feedItems.clear();
            feedItems = null;
        }

        mContext = null;
    }

    /**
     * Rebuilds the list if releaseData has set it to null. It then replaces the whole contents and
     * redraws.
     */
    public final void setItems(final ArrayList<LookAroundFeedItem> items) {
        if (feedItems == null) {
            feedItems = new ArrayList<LookAroundFeedItem>();
        }
        feedItems.clear();
        feedItems.addAll(items);

        notifyDataSetChanged();
    }

    /**
     * True only when this item and the next both exist and have non-null sectionKeys that differ.
     * For keys "A" then "B" it returns true, and for the last item it returns false because
     * getItem gives null for the position after it.
     */
    private boolean isSectionEnd(int position) {
        // 同一组里面的最后一个Item
        LookAroundFeedItem curItem = (LookAroundFeedItem) getItem(position);
        LookAroundFeedItem nextItem = (LookAroundFeedItem) getItem(position + 1);
        boolean isSectionEnd = false;

        if (curItem != null && nextItem != null) {
            String curKey = curItem.sectionKey;
            String nextKey = nextItem.sectionKey;
            if (curKey != null && nextKey != null) {
                isSectionEnd = !curKey.equals(nextKey);
            }
        }

        return isSectionEnd;
    }

    @Override
    public void updatePinnedHeader(TextView viewCurrentKey, int index, int scrollState) {
        // 第一个可见项
        int firstVisibleIndex = index - scrollState;
        // The item read is index minus scrollState, floored at 0; e.g. index 3 with scrollState 1
        // reads item 2, and index 0 with scrollState 1 reads item 0.
        if (firstVisibleIndex < 0) {
            firstVisibleIndex = 0;
        }
        LookAroundFeedItem firstItem = (LookAroundFeedItem) getItem(firstVisibleIndex);
        if (firstItem != null) {

            String key = firstItem.sectionKey;
            // A null or empty key leaves the header showing its previous text.
            if (!TextUtils.isEmpty(key)) {
                if (viewCurrentKey != null) {
                    viewCurrentKey.setText(key);
                }
            }
        }
    }

    @Override
    public int getPinnedHeaderState(int index, int formerCount) {
        // 0: 隐藏, 1: 显示, 2: 被顶起
        if (getCount() == 0 || index < 0) {
            return 0;
        }

        // formerCount is subtracted to turn the list index into an adapter position. For example,
        // index 5 with formerCount 1 checks item 4 and returns 2 when item 5 starts a new section.
        int realPosition = index - formerCount;

        if (isSectionEnd(realPosition)) {
            return 2;
        } else {
            return 1;
        }
    }

    private void preloadNext(int firstItemIndex) {
        int end = firstItemIndex + 1;

        preloadImage(end);

    }

    /**
     * Synchronized and bounds-checked, so getView can ask for position + 1 on the last row without
     * harm. The image is requested with no target view, at the same 120×120 size used when binding
     * a cell.
     */
    private synchronized void preloadImage(int index) {

        if (index < 0 || index >= feedItems.size()) {
            return;
        }

        LoadOptions options = new LoadOptions();
        options.setSize(120, 120);
        RecyclingImageLoader.loadImage(null, feedItems.get(index).imageUrl, options, null);
    }

    /**
     * A list set to null by releaseData counts as empty.
     */
    @Override
    public int getCount() {
        // 返回到List View中的数据条数
        return feedItems == null ? 0 : feedItems.size();
    }

    /**
     * An out-of-range position gives null rather than throwing; isSectionEnd and
     * updatePinnedHeader rely on this at the list's ends.
     */
    @Override
    public Object getItem(int position) {
        // 返回给定位置position的数据
        return position < 0 || feedItems == null || position >= feedItems.size() ? null : feedItems.get(position);
    }

    /**
     * The position serves as the id, so ids follow position and not item identity after setItems.
     */
    @Override
    public long getItemId(int position) {
        // 返回给定位置的数据的id
        return position;
    }

    /**
     * Values saved from the previous onScroll call, so the bottom callback fires on arrival and
     * not on every later scroll event.
     */
    private int lastVisibleEnd = -1;
    private int lastTotalCount = -1;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Only LookAroudScrollListView instances are handled; for any other view this method does
        // nothing.
        if (view instanceof LookAroudScrollListView) {
            ((LookAroudScrollListView) view).layoutPinnedHeader(firstVisibleItem, visibleItemCount);
            // 统计第一个展示的条目的index
            ((ScrollOverListView) view).setFirstItemIndex(firstVisibleItem);

            // nextIndex is one past the last visible row. Example: 20 items, first 15, 5 visible
            // gives 20. If the previous call ended at 19, onScrollToBottom fires. A repeat call
            // with the same values finds nextIndex equal to lastVisibleEnd and does not fire.
            int nextIndex = firstVisibleItem + visibleItemCount;

            // 滚动到了底部
            if (nextIndex == totalItemCount && nextIndex != lastVisibleEnd) {
                ((ScrollOverListView) view).onScrollToBottom();
            } else {
                // This covers staying at the end after the count changed. For example, last time
                // 20 of 25 were visible, and now the list holds 20 with all 20 shown: 20 ≥ 20 and
                // 20 < 25, so it fires. If the previous end already equalled the previous total,
                // it stays silent.
                if (nextIndex + 0 >= totalItemCount) {
                    if (lastVisibleEnd + 0 < lastTotalCount) {
                        ((ScrollOverListView) view).onScrollToBottom();
                    }
                }
            }
            // Both values are stored on every call, including the ones that fired.
            lastVisibleEnd = nextIndex;
            lastTotalCount = totalItemCount;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //图片加载的策略
        //新鲜事滑动过程中，不加载图片
        switch (scrollState) {
            // Idle turns the cache back on and posts a full refresh, so rows bound while scrolling
            // request their images again.
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                ImageLoader.cacheEnabled = true;

                handler.post(new LookAroundFeedAdapter$6(this));
                break;
            // Touch-scroll and fling both turn the cache off.
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                ImageLoader.cacheEnabled = false;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                ImageLoader.cacheEnabled = false;
                break;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // An out-of-range position returns null instead of a view.
        if (position < 0 || position >= feedItems.size()) {
            return null;
        }

        LookAroundFeedItem item = feedItems.get(position);
        LookAroundFeedAdapter$DataHolder holder = null;
        // A new cell is inflated and its views are cached in a holder kept as its tag. A recycled
        // cell reuses the holder it already has.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.look_around_feed_cell, null);
            holder = new LookAroundFeedAdapter$DataHolder(this, (byte) 0);
            holder.container = (LinearLayout) convertView
                    .findViewById(R.id.item_feed_container);
            holder.imageArea = (FrameLayout) convertView
                    .findViewById(R.id.image_area);
            holder.contentArea = (RelativeLayout) convertView
                    .findViewById(R.id.content_area);
            holder.image = (AutoAttachRecyclingImageView) convertView
                    .findViewById(R.id.display_image);
            holder.badge = (ImageView) convertView
                    .findViewById(R.id.display_badge);
            holder.typeIcon = (ImageView) convertView
                    .findViewById(R.id.look_around_feed_type_icon);
            holder.title = (TextView) convertView
                    .findViewById(R.id.look_around_feed_cell_title);
            holder.subtitle = (TextView) convertView
                    .findViewById(R.id.look_around_feed_cell_subtitle);
            holder.description = (TextView) convertView
                    .findViewById(R.id.look_around_feed_cell_description);
            holder.source = (TextView) convertView
                    .findViewById(R.id.look_around_feed_cell_source);
            holder.noticeText = (TextView) convertView
                    .findViewById(R.id.item_feed_cell_text);
            convertView.setTag(holder);
        } else {
            holder = (LookAroundFeedAdapter$DataHolder) convertView.getTag();
        }

        // These text fields are set for every row type, before the per-type layout below.
        holder.subtitle.setText(item.titleText, TextView.BufferType.SPANNABLE);
        holder.description.setText(item.summary);
        holder.source.setText(mContext.getResources().getString(
                R.string.lookaround_view_count)
                + item.viewCount);

        int type = item.feedType;

        // Notice rows show only noticeText, filled with the sectionKey, and hide the image area,
        // the content area and the title.
        if (type == 6) {
            holder.imageArea.setVisibility(View.GONE);
            holder.contentArea.setVisibility(View.GONE);
            holder.noticeText.setVisibility(View.VISIBLE);
            holder.noticeText.setText(item.sectionKey);
            holder.title.setVisibility(View.GONE);
        } else if (type == 1 || type == 8 || type == 2
                || type == 10) {// 根据不同的类型隐藏或者显示控件
            // Blogs without an image get a 105dp content area, a one-line subtitle and a
            // description of up to two lines. The image area is hidden further down.
            if (type == 1 && TextUtils.isEmpty(item.imageUrl)) {
                // 设置不同type所对应的contentArea的高度
                ViewGroup.LayoutParams contentAreaLayoutParams = holder.contentArea.getLayoutParams();
                contentAreaLayoutParams.height = DisplayUtil.dipToPx(105f);
                holder.contentArea.setLayoutParams(contentAreaLayoutParams);

                holder.title.setVisibility(View.GONE);
                holder.subtitle.setVisibility(View.VISIBLE);
                holder.subtitle.setSingleLine();
                holder.subtitle.setLineSpacing(0, 1);
                holder.description.setVisibility(View.VISIBLE);
                holder.description.setSingleLine(false);
                holder.description.setMaxLines(2);
                holder.description.setLineSpacing(DisplayUtil.dipToPx(7f), 1);
            } else if (type == 1 && !TextUtils.isEmpty(item.imageUrl)) {
                // 设置不同type所对应的contentArea的高度
                ViewGroup.LayoutParams contentAreaLayoutParams = holder.contentArea.getLayoutParams();
                // Blogs with an image get an 80dp content area and show titleText in title instead
                // of subtitle.
                contentAreaLayoutParams.height = DisplayUtil.dipToPx(80f);
                holder.contentArea.setLayoutParams(contentAreaLayoutParams);
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(item.titleText, TextView.BufferType.SPANNABLE);
                holder.subtitle.setVisibility(View.GONE);
                holder.description.setVisibility(View.VISIBLE);
                holder.description.setSingleLine(false);
                holder.description.setMaxLines(2);
                holder.description.setLineSpacing(DisplayUtil.dipToPx(7f), 1);
            } else {
                // 设置不同type所对应的contentArea的高度
                ViewGroup.LayoutParams contentAreaLayoutParams = holder.contentArea.getLayoutParams();
                // Types 2, 8 and 10 show titleText in a subtitle of up to two lines and hide the
                // description.
                contentAreaLayoutParams.height = DisplayUtil.dipToPx(80f);
                holder.contentArea.setLayoutParams(contentAreaLayoutParams);
                holder.title.setVisibility(View.GONE);
                holder.subtitle.setVisibility(View.VISIBLE);
                holder.subtitle.setSingleLine(false);
                holder.subtitle.setMaxLines(2);
                holder.subtitle.setLineSpacing(DisplayUtil.dipToPx(7f), 1);
                holder.description.setVisibility(View.GONE);
            }
            // A recycled cell may come from a notice row, so the image area, content area and
            // noticeText are set back for a content row.
            if (holder.imageArea.getVisibility() == View.GONE) {
                holder.imageArea.setVisibility(View.VISIBLE);
            }
            if (holder.contentArea.getVisibility() == View.GONE) {
                holder.contentArea.setVisibility(View.VISIBLE);
            }
            if (holder.noticeText.getVisibility() == View.VISIBLE) {
                holder.noticeText.setVisibility(View.GONE);
            }
            // This has to come after the restore above, or image-less blogs would be shown with an
            // empty image area.
            if (type == 1 && TextUtils.isEmpty(item.imageUrl)) {
                holder.imageArea.setVisibility(View.GONE);
            }
            // Type 10 always gets the video badge. A blog gets it only when its category, read as
            // an integer, is 1. Photos get the gif badge when hasBadge is 1.
            if (type == 10 || (type == 1 && item.category != null && Integer.parseInt(item.category) == 1)) {
                holder.badge.setVisibility(View.VISIBLE);
                holder.badge.setImageDrawable(mContext.getResources().getDrawable(
                        R.drawable.look_around_feed_video_badge));

            } else if (type == 2 && item.hasBadge == 1) {
                holder.badge.setVisibility(View.VISIBLE);
                holder.badge.setImageDrawable(mContext.getResources().getDrawable(
                        R.drawable.look_around_feed_gif_badge));
            } else {
                // A badge left over from a recycled row is hidden.
                if (holder.badge.getVisibility() == View.VISIBLE) {
                    holder.badge.setVisibility(View.GONE);
                }
            }

            // All four content types reach the type-icon code, and each sets its own drawable, so
            // no icon from a recycled row remains.
            if (holder.typeIcon.getVisibility() == View.GONE) {
                holder.typeIcon.setVisibility(View.VISIBLE);
            }
            if (type == 1) {
                holder.typeIcon.setImageDrawable(mContext.getResources().getDrawable(
                        R.drawable.look_around_feed_blog_type_icon));
            } else if (type == 2) {
                holder.typeIcon.setImageDrawable(mContext.getResources().getDrawable(
                        R.drawable.look_around_feed_photo_type_icon));
            } else if (type == 8) {
                holder.typeIcon.setImageDrawable(mContext.getResources().getDrawable(
                        R.drawable.look_around_feed_photos_type_icon));
            } else if (type == 10) {
                holder.typeIcon.setImageDrawable(mContext.getResources().getDrawable(
                        R.drawable.look_around_feed_video_type_icon));
            }
            // The default head drawable shows while the image loads and if it fails. The next
            // item's image is then requested ahead of time.
            String url = feedItems.get(position).imageUrl;
            LoadOptions options = new LoadOptions();
            options.imageOnFail = R.drawable.common_default_head;
            options.stubImage = R.drawable.common_default_head;
            options.setSize(120, 120);
            holder.image.loadImage(url, options, null);
            preloadImage(position + 1);
        }
        // This runs for every row, so a recycled cell always gets the listener for its current
        // item; createClickListener's null removes it for notice rows.
        holder.container.setOnClickListener(createClickListener(item));
        // Video rows split their click targets. The container always opens the share-comment
        // screen, while the image area goes through the listener that also checks videoType.
        if (type == 10) {
            holder.imageArea.setOnClickListener(createVideoClickListener(item));
        } else {
            holder.imageArea.setOnClickListener(createClickListener(item));
        }
        // The row id is reset on every bind because rows are recycled: 6 for notice rows, 0 for
        // all others.
        if (type == 6) {
            convertView.setId(6);
        } else {
            convertView.setId(0);
        }
        return convertView;
    }

}
