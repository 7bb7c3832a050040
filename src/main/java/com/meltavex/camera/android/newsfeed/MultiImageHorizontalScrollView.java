/*
 * Shows a horizontal strip of square thumbnails inside a LinearLayout, the scroll view's first
 * child, and highlights and centers the chosen one. setView must be called first: it takes the
 * container, adds or hides item views so the visible count matches the URL array, and loads each
 * image. A click looks up the item's index in mViewPositions, tells the listener, then posts a
 * task that calls setCenter and setSelected. setCurrentItem reaches the same two calls from code,
 * and mCurrentItem is the state both paths share.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.ImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingUtils.Scheme;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper.PhotoType;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.IconImageView;

import java.util.HashMap;
import java.util.Map;

public class MultiImageHorizontalScrollView extends HorizontalScrollView implements View.OnClickListener {
    private static final String TAG = "MultiImageHorizontalScrollView";

    /**
     * Casts the inflated item layout's icon view; the extra constructor argument is ignored by the
     * one-argument constructor it delegates to.
     */
    class ViewHolder {
        IconImageView iconView;
        private MultiImageHorizontalScrollView scrollView;

        ViewHolder(MultiImageHorizontalScrollView multiImageHorizontalScrollView, View view) {
            this(view);
        }

        private ViewHolder(View view) {
            this.iconView = (IconImageView) view.findViewById(R.id.item_icon_view);
        }
    }

    /**
     * Receives the clicked view and its zero-based index in the strip.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }

    private LinearLayout container;
    private Context mContext;
    private NewsfeedImageHelper mImageHelper;
    private int[] mItemHeights;
    private int[] mItemTops;
    private int[] mItemWidths;
    private OnItemClickListener mOnItemClickListener;
    private boolean mScrollEnabled;
    private String[] mUrls;
    /**
     * Maps each item view added by setView to its index; onClick unboxes the stored value, so a
     * clicked view must already be in this map.
     */
    private Map<View, Integer> mViewPositions;
    private LayoutInflater mlayoutInflater;
    private int size;
    /**
     * Index of the selected item, or -1 before any selection, so the first setCurrentItem call
     * always proceeds, even for index 0.
     */
    private int mCurrentItem = -1;

    /* Centers and selects the clicked item after a short delay. */
    final class CenterSelectionRunnable implements Runnable {
        private int position;

        CenterSelectionRunnable(int i) {
            this.position = i;
        }

        /**
         * Centering runs before highlighting, so the scroll starts from the current layout
         * positions of the children.
         */
        public final void run() {
            MultiImageHorizontalScrollView.this.setCenter(this.position);
            MultiImageHorizontalScrollView.this.setSelected(this.position);
        }
    }

    public MultiImageHorizontalScrollView(Context context) {
        this(context, null);
    }

    /**
     * Scrolling starts enabled; init needs mContext, so it must be assigned before the call.
     */
    public MultiImageHorizontalScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mViewPositions = new HashMap();
        this.mScrollEnabled = true;
        this.mContext = context;
        init();
    }

    private View createItemView() {
        View inflate = this.mlayoutInflater.inflate(R.layout.ar_item_layout, null, false);
        com.meltavex.camera.android.newsfeed.MultiImageHorizontalScrollView.ViewHolder viewHolder = new ViewHolder(this, inflate);
        viewHolder.iconView.setOnClickListener(this);
        viewHolder.iconView.setLayoutParams(new MarginLayoutParams(this.mImageHelper.smallCellSize, this.mImageHelper.smallCellSize));
        return viewHolder.iconView;
    }

    private void updateItemLayoutParams(View view) {
        view.setLayoutParams(new MarginLayoutParams(this.mImageHelper.smallCellSize, this.mImageHelper.smallCellSize));
    }

    private void init() {
        this.mlayoutInflater = LayoutInflater.from(this.mContext);
        this.mImageHelper = NewsfeedImageHelper.getInstance();
        setSmoothScrollingEnabled(true);
    }

    /**
     * Returns 0 while no size array is stored or it is empty; otherwise the position must be
     * inside the array.
     */
    private int getItemWidth(int position) {
        if (this.mItemWidths == null || this.mItemWidths.length <= 0) {
            return 0;
        }
        return this.mItemWidths[position];
    }

    private int getItemHeight(int position) {
        if (this.mItemHeights == null || this.mItemHeights.length <= 0) {
            return 0;
        }
        return this.mItemHeights[position];
    }

    private int getItemTop(int position) {
        if (this.mItemTops == null || this.mItemTops.length <= 0) {
            return 0;
        }
        return this.mItemTops[position];
    }

    /**
     * Returns the container's first child whatever position is passed, or null when the container
     * has no children.
     */
    public final View getFirstChildView(int position) {
        if (this.container.getChildCount() <= 0) {
            return null;
        }
        return this.container.getChildAt(0);
    }

    public void onClick(View view) {
        int currentIndex;
        // Clicks are ignored when no listener is set or scrolling is disabled, so they neither
        // change mCurrentItem nor move the strip.
        if (this.mOnItemClickListener != null && this.mScrollEnabled) {
            currentIndex = ((Integer) this.mViewPositions.get(view)).intValue();
            // Storing the index first makes a later setCurrentItem with the same index return
            // early instead of scrolling again.
            this.mCurrentItem = currentIndex;
            this.mOnItemClickListener.onItemClick(view, currentIndex);
            // The 5 ms delay makes centering and highlighting run after this click callback and
            // the listener's call have returned.
            VarComponent.getFallbackActivity().getHandler().postDelayed(new CenterSelectionRunnable(currentIndex), 5);
        }
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true consumes every touch event, so the strip cannot be dragged while
        // scrolling is disabled.
        if (!this.mScrollEnabled) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public void setCenter(int position) {
        View childAt = this.container.getChildAt(position);
        if (childAt != null) {
            // Scroll offset that puts the child's middle at the middle of the portrait screen
            // width; with left 600, width 200 and screen 1080 it gives 600 - 540 + 100 = 160.
            int left = (childAt.getLeft() - (Variables.screenWidthForPortrait / 2)) + (childAt.getWidth() / 2);
            StringBuilder stringBuilder = new StringBuilder("smooth scroll to index: ");
            stringBuilder.append(position);
            stringBuilder.append("  view.getWidth():  ");
            stringBuilder.append(childAt.getWidth());
            stringBuilder.append("   Variables.screenWidthForPortrait:  ");
            stringBuilder.append(Variables.screenWidthForPortrait);
            stringBuilder.append(" view.getLeft: ");
            stringBuilder.append(childAt.getLeft());
            smoothScrollTo(left, 0);
        }
    }

    public void setCurrentItem(int i) {
        // Repeating the current index does nothing, so repeated calls with the same index scroll
        // and redraw only once.
        if (i != this.mCurrentItem) {
            this.mCurrentItem = i;
            setCenter(i);
            setSelected(i);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setScrollEnable(boolean scrollEnabled) {
        this.mScrollEnabled = scrollEnabled;
    }

    /**
     * Gives the chosen index the focus background and clears the background of every other child;
     * an index outside the strip clears them all.
     */
    public void setSelected(int position) {
        int childCount = this.container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (i != position) {
                StringBuilder stringBuilder = new StringBuilder("set selected  false at position ");
                stringBuilder.append(i);
                this.container.getChildAt(i).setBackgroundResource(0);
            } else {
                StringBuilder stringBuilder2 = new StringBuilder("set selected  true at position ");
                stringBuilder2.append(i);
                this.container.getChildAt(i).setBackgroundResource(R.drawable.background_common_edit_focused_holo);
            }
        }
    }

    public void setView(String[] urls, int[] itemWidths, int[] itemHeights, int[] itemTops, int imageCount, boolean showAll) {
        // The container is taken once from the first child, so the layout must already hold a
        // LinearLayout there before the first call.
        if (this.container == null) {
            this.container = (LinearLayout) getChildAt(0);
        }
        // A null URL array leaves the views and the stored arrays unchanged.
        if (urls != null) {
            this.mUrls = urls;
            this.mItemWidths = itemWidths;
            this.mItemHeights = itemHeights;
            this.mItemTops = itemTops;
            this.size = urls.length;
            int childCount = this.container.getChildCount();
            StringBuilder stringBuilder = new StringBuilder("照片张数为：");
            stringBuilder.append(this.size);
            stringBuilder.append(" child个数为：");
            stringBuilder.append(childCount);
            int index;
            // Extra views are appended after the existing ones; with 2 children and 5 URLs, three
            // views are added and mapped to indices 2, 3 and 4.
            if (childCount < this.size) {
                index = this.size - childCount;
                for (int added = 0; added < index; added++) {
                    View inflate = this.mlayoutInflater.inflate(R.layout.ar_item_layout, null, false);
                    com.meltavex.camera.android.newsfeed.MultiImageHorizontalScrollView.ViewHolder viewHolder = new ViewHolder(this, inflate);
                    viewHolder.iconView.setOnClickListener(this);
                    viewHolder.iconView.setLayoutParams(new MarginLayoutParams(this.mImageHelper.smallCellSize, this.mImageHelper.smallCellSize));
                    IconImageView iconImageView = viewHolder.iconView;
                    this.container.addView(iconImageView);
                    Map map = this.mViewPositions;
                    int nextPosition = childCount + 1;
                    // The index stored is the child count before this view was added, which is the
                    // position the view now holds in the container.
                    map.put(iconImageView, Integer.valueOf(childCount));
                    StringBuilder stringBuilder2 = new StringBuilder("child不足，添加位置为：");
                    stringBuilder2.append(nextPosition);
                    childCount = nextPosition;
                }
            } else if (childCount > this.size) {
                for (int hidden = this.size; hidden < childCount; hidden++) {
                    this.container.getChildAt(hidden).setVisibility(View.GONE);
                    StringBuilder stringBuilder3 = new StringBuilder("child富余，隐藏位置为：");
                    stringBuilder3.append(hidden);
                }
            }
            index = 0;
            // Only the first size children are filled, one URL each, in the same order as the urls
            // array.
            while (index < this.size) {
                NewsfeedImageHelper newsfeedImageHelper = this.mImageHelper;
                IconImageView itemView = (IconImageView) this.container.getChildAt(index);
                String url = this.mUrls[index];
                boolean showCountBadge = !showAll;
                int cellSize = newsfeedImageHelper.smallCellSize;
                String buildImageUrl = newsfeedImageHelper.buildImageUrl(PhotoType.MULTI, url);
                // Any built path that does not start with "http" is treated as a local file and
                // wrapped in the file scheme before loading.
                if (buildImageUrl != null && !buildImageUrl.startsWith("http")) {
                    buildImageUrl = Scheme.FILE.wrap(buildImageUrl);
                }
                // Requests a square decode at the small cell size, fading in when the load
                // finishes asynchronously and showing the default square icon until then.
                LoadOptions createLoadOptions = NewsfeedImageHelper.createLoadOptions(cellSize, cellSize);
                createLoadOptions.animationForAsync = true;
                createLoadOptions.stubImage = R.drawable.common_default_icon_square_big;
                ImageLoadingListener createImageListener = newsfeedImageHelper.createImageListener(cellSize, cellSize);
                if (itemView instanceof IconImageView) {
                    itemView.loadImage(buildImageUrl, createLoadOptions, createImageListener);
                    itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    itemView.setVisibility(View.VISIBLE);
                    // Only when showAll is false and there are more than nine images does the
                    // ninth cell (index 8) show the total; 12 images gives a badge of 12 there,
                    // and every other cell is reset to 0.
                    if (showCountBadge && imageCount > 9 && index == 8) {
                        itemView.setImageCount(imageCount);
                    } else {
                        itemView.setImageCount(0);
                    }
                }
                index++;
            }
        }
    }
}
