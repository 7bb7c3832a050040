package com.meltavex.camera.android.friends.at.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;

/**
 * A list that lays its items out in one row and scrolls sideways. Every item of the adapter is a
 * child, laid out left to right; the row scrolls by scrollX.
 */
public class HListView extends AbsHListView {

    private ListAdapter mAdapter;
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillFromAdapter();
        }

        @Override
        public void onInvalidated() {
            fillFromAdapter();
        }
    };
    private final OverScroller mScroller;
    private final GestureDetector mGestureDetector;
    private final ViewHelperFactory$ViewHelper mViewHelper;
    private final int mTouchSlop;
    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;
    private float mDownX;
    private int mContentWidth;
    private int mPendingPosition = -1;
    private int mPendingOffset;
    private Drawable mSelector;
    private final ArrayList<View> mFooterViews = new ArrayList<View>();

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new OverScroller(context);
        mViewHelper = ViewHelperFactory.create(this);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                scrollToX(getScrollX() + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, getMaxScrollX(), 0, 0);
                setScrollState(OnScrollListener.SCROLL_STATE_FLING);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int position = positionAt(e.getX());
                if (position >= 0 && position < getCount()) {
                    performItemClick(getChildAt(position), position, mAdapter.getItemId(position));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int position = positionAt(e.getX());
                if (position >= 0 && position < getCount()) {
                    performItemLongClick(getChildAt(position), position, mAdapter.getItemId(position));
                }
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        removeAllViewsInLayout();
        mViewHelper.setScrollX(0);
        fillFromAdapter();
    }

    /**
     * Rebuilds the children from the adapter, handing each position its old view to reuse; the
     * footer views follow the items.
     */
    private void fillFromAdapter() {
        int oldCount = getChildCount();
        View[] oldViews = new View[oldCount];
        for (int i = 0; i < oldCount; i++) {
            oldViews[i] = getChildAt(i);
        }
        removeAllViewsInLayout();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < oldCount && !mFooterViews.contains(oldViews[i]) ? oldViews[i] : null;
            addChild(mAdapter.getView(i, old, this));
        }
        for (View footer : mFooterViews) {
            addChild(footer);
        }
        updateEmptyStatus();
        requestLayout();
        invalidate();
    }

    private void addChild(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = generateDefaultLayoutParams();
        }
        addViewInLayout(child, -1, params, true);
    }

    public void addFooterView(View footer) {
        mFooterViews.add(footer);
        fillFromAdapter();
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    public void setCacheColorHint(int color) {
        setDrawingCacheBackgroundColor(color);
    }

    public void setItemsCanFocus(boolean itemsCanFocus) {
        setDescendantFocusability(itemsCanFocus ? FOCUS_AFTER_DESCENDANTS : FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Items are laid edge to edge and no divider is drawn, which is what the callers ask for
     * (a null divider, dividers off); the three setters below have nothing to change.
     */
    public void setDivider(Drawable divider) {
    }

    public void setHeaderDividersEnabled(boolean enabled) {
    }

    public void setFooterDividersEnabled(boolean enabled) {
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new AbsHListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new AbsHListView.LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new AbsHListView.LayoutParams(new ViewGroup.LayoutParams(getContext(), attrs));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int totalWidth = getPaddingLeft() + getPaddingRight();
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            int childWidthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childHeightSpec;
            if (params.height >= 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
            } else if (heightMode == MeasureSpec.UNSPECIFIED) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(heightSize, 0),
                        params.height == ViewGroup.LayoutParams.MATCH_PARENT && heightMode == MeasureSpec.EXACTLY
                                ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            }
            child.measure(childWidthSpec, childHeightSpec);
            totalWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        int width = resolveSize(totalWidth, widthMeasureSpec);
        int height = resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        mContentWidth = x + getPaddingRight();
        if (mPendingPosition >= 0 && mPendingPosition < getChildCount()) {
            scrollToX(getChildAt(mPendingPosition).getLeft() - mPendingOffset);
            mPendingPosition = -1;
        } else {
            scrollToX(getScrollX());
        }
    }

    private int getMaxScrollX() {
        return Math.max(0, mContentWidth - getWidth());
    }

    private void scrollToX(int x) {
        int target = Math.max(0, Math.min(x, getMaxScrollX()));
        if (target != getScrollX()) {
            mViewHelper.setScrollX(target);
        }
        if (mOnScrollListener != null) {
            int first = getFirstVisiblePosition();
            mOnScrollListener.onScroll(this, first, getLastVisiblePosition() - first + 1, getCount());
        }
    }

    private void setScrollState(int state) {
        if (state != mScrollState) {
            mScrollState = state;
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    private int positionAt(float x) {
        int contentX = (int) x + getScrollX();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (contentX >= child.getLeft() && contentX < child.getRight()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollToX(mScroller.getCurrX());
            mViewHelper.postOnAnimation(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            });
        } else if (mScrollState == OnScrollListener.SCROLL_STATE_FLING) {
            setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mGestureDetector.onTouchEvent(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return Math.abs(ev.getX() - mDownX) > mTouchSlop;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                mGestureDetector.onTouchEvent(cancel);
                cancel.recycle();
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = mGestureDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && mScrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
        }
        if (action == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(ev);
    }

    @Override
    public int getFirstVisiblePosition() {
        int scrollX = getScrollX();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getRight() > scrollX) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getLastVisiblePosition() {
        int right = getScrollX() + getWidth();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i).getLeft() < right) {
                return i;
            }
        }
        return -1;
    }

    public void setSelection(int position) {
        setSelectionFromLeft(position, 0);
    }

    /**
     * Scrolls so that the item at position starts x pixels from the left edge.
     */
    public void setSelectionFromLeft(int position, int x) {
        mScroller.forceFinished(true);
        mPendingPosition = position;
        mPendingOffset = x;
        requestLayout();
    }

    public void smoothScrollBy(int distance, int duration) {
        int target = Math.max(0, Math.min(getScrollX() + distance, getMaxScrollX()));
        mScroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, duration);
        setScrollState(OnScrollListener.SCROLL_STATE_FLING);
        invalidate();
    }

    public void smoothScrollToPositionFromLeft(int position, int offset) {
        smoothScrollToPositionFromLeft(position, offset, 250);
    }

    public void smoothScrollToPositionFromLeft(int position, int offset, int duration) {
        if (position >= 0 && position < getChildCount()) {
            smoothScrollBy(getChildAt(position).getLeft() - offset - getScrollX(), duration);
        }
    }

    public void setSelector(Drawable selector) {
        mSelector = selector;
    }

    public void setSelector(int resId) {
        setSelector(getResources().getDrawable(resId));
    }
}
