/*
 * A list view built on ScrollOverListView that adds a pinned date header drawn over the rows and
 * detects horizontal swipes as page flips. setPinnedHeader supplies the header views. onMeasure
 * records their sizes once they are all positive. Outside scroll code calls layoutPinnedHeader
 * with the first visible position and the visible child count; it picks a hidden, visible or
 * pushed state, asks the adapter for the title text and lays out the icon and title by hand.
 * setAdapter must receive an adapter that also implements PinnedHeaderAdapter. dispatchTouchEvent
 * turns mostly horizontal drags into onFlip calls and keeps those gestures from scrolling or
 * clicking the list.
 */
package com.meltavex.camera.android.lookaround;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.view.ScrollOverListView;

public class LookAroudScrollListView extends ScrollOverListView {

    public LookAroudScrollListView(Context context) {
        super(context);
    }

    public LookAroudScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LookAroudScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * Touch-down position, reset to 0 on up or cancel. Move offsets are measured from it.
     */
    private float downX = 0;
    private float downY = 0;
    
    /**
     * Set once a gesture is judged horizontal. From then on, moves are consumed and the final up
     * becomes a cancel.
     */
    private boolean isFlipping = false;
    // 0: 未翻页, 1: 向右翻页, 2: 向左翻页
    private int flipDirection = 0;
    
    /**
     * This field and pinnedAdapter hold the same adapter object, seen through two types.
     */
    private ListAdapter listAdapter;
    private LookAroudScrollListView$PinnedHeaderAdapter pinnedAdapter;
    private LookAroudScrollListView$OnFlipListener flipListener;
    
    private View headerView;
    private ViewGroup pinnedHeader;
    
    private View placeholderView;
    
    private TextView pinnedTitle;
    private ImageView pinnedIcon;
    private LinearLayout pinnedContainer;
    
    private int headerWidth;
    private int headerHeight;
    private int titleHeight;
    
    /**
     * Height of the icon area above the title, equal to headerHeight minus titleHeight. It marks
     * where rows start to count as below the pinned title.
     */
    private int pinnedOffset;
    
    /**
     * Set only when every measured size is positive. Until then, onMeasure keeps measuring the
     * pinned header.
     */
    private boolean measured = false;
    /**
     * When false, the header is still laid out but its title text is not refreshed.
     */
    private boolean titleUpdateEnabled = true;
    
    private int pinnedState = LookAroudScrollListView$PinnedHeaderAdapter.STATE_HIDDEN;
    private int touchSlopX;
    private int touchSlopY;
    
    private int scrollStartX;
    private int scrollStartY;
    
    private String TAG;
    
    private boolean pinnedEnabled;
    /**
     * Set once a gesture is judged vertical. It stops flip detection until the up or cancel event.
     */
    private boolean verticalScroll = false;
    /**
     * When false, every touch event goes straight to the base list.
     */
    private boolean flipEnabled = true;

    
    @Override
    public void addHeaderView(View v) {
        super.addHeaderView(v);
        headerView = v;
        // A later call replaces this field, so only the last added header view is kept.
        headerView.findViewById(R.id.member_container);
    }
    
    public void setPinnedHeader(ViewGroup header) {
        pinnedHeader = header;
        pinnedTitle = (TextView) pinnedHeader.findViewById(R.id.timeline_time);
        pinnedHeader.findViewById(R.id.pinned_header);
        pinnedIcon = (ImageView) pinnedHeader.findViewById(R.id.timeline_icon);
        // The relayout lets onMeasure pick up the new header's sizes.
        requestLayout();
    }
    
    public final void layoutPinnedHeader(int currentChildId, int currentChildVisibleCount) {
        
        if (pinnedHeader != null) {
            
            /**
             * 从当前加载出来的item中寻找id为6、且顶部位于固定标题之下的View
             */
            View currentPinnedHeaderView = null;
            // Looks for the first child with id 6 whose top lies below the pinned title line. If
            // none matches, the variable keeps the last child checked, and it is null only when no
            // child is visible.
            for (int i = 0; i < currentChildVisibleCount; i++) {
                
                currentPinnedHeaderView = getChildAt(i);
                if (currentPinnedHeaderView != null
                        && currentPinnedHeaderView.getId() == 6
                        && currentPinnedHeaderView.getTop() > (pinnedOffset + getTop())) {
                    break;
                }
            }
            
            if (currentPinnedHeaderView != null) {
                
                int state = LookAroudScrollListView$PinnedHeaderAdapter.STATE_VISIBLE;
                
                // An empty list, or a first visible position before the last header view, leaves
                // the pinned header hidden.
                if (getCount() != 0 && currentChildId >= getHeaderViewsCount() - 1) {
                    
                    int top = currentPinnedHeaderView.getTop();
                    currentPinnedHeaderView.getHeight();
                    
                    if (currentChildId == getHeaderViewsCount() - 1) {
                        
                        View firstView = getChildAt(0);
                        if (firstView != null) {
                            // While the last header view is at the top, the pinned header stays
                            // hidden until that view's bottom has scrolled above pinnedOffset and
                            // its top is above 0.
                            if (firstView.getBottom() > pinnedOffset || firstView.getTop() >= 0) {
                                state = LookAroudScrollListView$PinnedHeaderAdapter.STATE_HIDDEN;
                            } else {
                                state = LookAroudScrollListView$PinnedHeaderAdapter.STATE_VISIBLE;
                            }
                        } else {
                            state = LookAroudScrollListView$PinnedHeaderAdapter.STATE_HIDDEN;
                        }
                    } else if (top <= headerHeight) {
                        
                        // A section row inside the header's height but below pinnedOffset is
                        // pushing the pinned title up. For example, with headerHeight 80 and
                        // titleHeight 30, pinnedOffset is 50, and a row top of 65 gives the pushed
                        // state.
                        if (top <= headerHeight && top > pinnedOffset) {
                            state = LookAroudScrollListView$PinnedHeaderAdapter.STATE_PUSHED;
                        } else {
                            state = LookAroudScrollListView$PinnedHeaderAdapter.STATE_VISIBLE;
                        }
                    }
                } else {
                    state = LookAroudScrollListView$PinnedHeaderAdapter.STATE_HIDDEN;
                }
                
                // This reads listAdapter directly, so setAdapter must have been called before the
                // first layout.
                if(listAdapter.getCount() == 0)
                	state = LookAroudScrollListView$PinnedHeaderAdapter.STATE_HIDDEN;
                
                pinnedState = state;
                
                int currentPossibleTitleId = currentChildId;
                // 找到最接近标题底部的View
                View currentPinnedHeaderTitle = null;
                int i;
                // Finds the child that spans the pinned title's bottom edge. Adding its index to
                // the first visible position gives its adapter position. If no child spans it, i
                // ends equal to the visible count.
                for (i = 0; i < currentChildVisibleCount; i++) {
                    
                    currentPinnedHeaderTitle = getChildAt(i);
                    if (currentPinnedHeaderTitle != null
                            && currentPinnedHeaderTitle.getTop() <= pinnedTitle.getBottom()
                            && currentPinnedHeaderTitle.getBottom() >= pinnedTitle.getBottom()) {
                        break;
                    }
                }
                currentPossibleTitleId += i;
                
                switch (state) {
                case LookAroudScrollListView$PinnedHeaderAdapter.STATE_HIDDEN:
                    pinnedHeader.setVisibility(View.GONE);
                    break;
                    
                case LookAroudScrollListView$PinnedHeaderAdapter.STATE_VISIBLE:
                    pinnedHeader.setVisibility(View.VISIBLE);
                    if (titleUpdateEnabled) {
                        pinnedAdapter.updatePinnedHeader(pinnedTitle, currentPossibleTitleId, getHeaderViewsCount());
                    }
                    // With no push, the icon fills 0 to pinnedOffset and the title sits directly
                    // under it.
                    pinnedIcon.layout(0, 0, headerWidth, pinnedOffset);
                    pinnedTitle.layout(0, pinnedOffset, headerWidth, pinnedOffset + titleHeight);
                    pinnedHeader.requestLayout();
                    break;
                    
                case LookAroudScrollListView$PinnedHeaderAdapter.STATE_PUSHED:
                    pinnedHeader.setVisibility(View.VISIBLE);
                    if (titleUpdateEnabled) {
                        // The title still shown belongs to the section above the incoming row, so
                        // one position earlier is asked for.
                        pinnedAdapter.updatePinnedHeader(pinnedTitle, currentPossibleTitleId - 1, getHeaderViewsCount());
                    }
                    // Both parts shift up by the overlap. In the example above, pushedHeight is 80
                    // - 65 = 15, so the icon spans 0 to 35 and the title spans 35 to 65.
                    int pushedHeight = headerHeight - currentPinnedHeaderView.getTop();
                    pinnedIcon.layout(0, 0, headerWidth, pinnedOffset - pushedHeight);
                    pinnedTitle.layout(0, pinnedOffset - pushedHeight, headerWidth, headerHeight - pushedHeight);
                    pinnedHeader.requestLayout();
                    break;
                }
            }
        }
    }
    
    /**
     * 识别水平滑动手势，并通知翻页监听
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        
        if (!flipEnabled){
            return super.dispatchTouchEvent(ev);
        }
        
        switch (ev.getAction()) {
        
        case MotionEvent.ACTION_DOWN:
            // Only the down position is recorded here; the event still goes on to the list below.
            downX = ev.getX();
            downY = ev.getY();
            break;
            
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            downX = 0;
            downY = 0;
            verticalScroll = false;
            // The flip gesture's final event reaches the list as a cancel, so no click fires. The
            // real event is consumed.
            if (isFlipping) {
                isFlipping = false;
                flipDirection = 0;
                // A flip gesture's final event reaches the list as a cancel, so the list does not
                // treat it as a click.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                return true;
            } else {
                isFlipping = false;
                flipDirection = 0;
            }
            break;
            
        case MotionEvent.ACTION_MOVE:
            // After a flip is detected, later moves are consumed so the list does not scroll under
            // the swipe.
            if (isFlipping && flipDirection != 0) {
                return true;
            }
                        
            float moveX = ev.getX();
            float moveY = ev.getY();
            float offsetX = moveX - downX;
            float offsetY = moveY - downY;
            
            // Until the finger moves more than 10 dp on either axis, moves are consumed without
            // reaching the list.
            if (Math.abs(offsetX) > DisplayUtil.dipToPx(10.0F)
                    || Math.abs(offsetY) > DisplayUtil.dipToPx(10.0F)) {
                if(!verticalScroll){
                    // A drag counts as horizontal only when the x offset is more than twice the y
                    // offset. For example, dx 40 with dy 15 flips, since 30 < 40, but dx 40 with
                    // dy 25 scrolls, since 50 is not less than 40.
                    if(Math.abs(offsetY) * 2 < Math.abs(offsetX)) {
                        isFlipping = true;
                        if (offsetX < 0) {
                            // A leftward drag (negative dx) is direction 2 and a rightward drag is
                            // 1. onFlip fires only once per gesture, because later moves return
                            // early above.
                            flipDirection = 2;
                        } else {
                            flipDirection = 1;
                        }
                        if (flipListener != null) {
                            flipListener.onFlip(flipDirection);
                        }
                    } else {
                        isFlipping = false;
                        verticalScroll = true;
                    }
                }
            } else {
                // 移动距离过小时直接消费事件
                return true;
            }
            break;

        default:
            break;
        }
        
        return super.dispatchTouchEvent(ev);
    }

    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        // The header is measured with the list's own specs. Once all sizes are positive, measured
        // latches true and later passes skip this step.
        if (!measured && pinnedHeader != null) {
            measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
            headerWidth = pinnedHeader.getMeasuredWidth();
            headerHeight = pinnedHeader.getMeasuredHeight();
            titleHeight = pinnedTitle.getMeasuredHeight();
            pinnedOffset = headerHeight - titleHeight;
            
            if(headerWidth > 0 && headerHeight > 0 && titleHeight > 0 && pinnedOffset > 0) {
                measured = true;
            }
        }
    }
    
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        listAdapter = adapter;
        // The same adapter must implement PinnedHeaderAdapter, or this cast throws
        // ClassCastException.
        pinnedAdapter = (LookAroudScrollListView$PinnedHeaderAdapter) adapter;
    }
    
    public void setOnFlipListener(LookAroudScrollListView$OnFlipListener listener) {
        // A null listener is allowed; flips are still detected and consumed but not reported.
        flipListener = listener;
    }
}
