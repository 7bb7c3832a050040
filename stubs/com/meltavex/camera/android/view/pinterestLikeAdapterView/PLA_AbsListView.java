// Stand-in for PinterestLikeAdapterView's PLA_AbsListView: Android's own ListView, with the PLA scroll listener and the fields (adapter, item count, list padding) its subclasses read.
package com.meltavex.camera.android.view.pinterestLikeAdapterView;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public abstract class PLA_AbsListView extends ListView {
    /** The adapter the list shows (wrapped with headers and footers), set on every layout. */
    protected ListAdapter mAdapter;
    /** Rows of mAdapter, headers and footers included, set on every layout. */
    protected int mItemCount;
    /** Padding around the list's content, set on every measure. */
    protected final Rect mListPadding = new Rect();

    public PLA_AbsListView(Context context) {
        super(context);
    }

    public PLA_AbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLA_AbsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(final PLA_AbsListView$OnScrollListener l) {
        super.setOnScrollListener(l == null ? null : new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                l.onScrollStateChanged(PLA_AbsListView.this, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                l.onScroll(PLA_AbsListView.this, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    @Override
    protected void layoutChildren() {
        // Read before the layout, which ends by telling the scroll listener.
        mAdapter = getAdapter();
        mItemCount = getCount();
        super.layoutChildren();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mListPadding.set(getListPaddingLeft(), getListPaddingTop(), getListPaddingRight(), getListPaddingBottom());
    }

    /** Children inflated into the list carry PLA_AbsListView$LayoutParams, as callers cast. */
    @Override
    public AbsListView.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new PLA_AbsListView$LayoutParams(getContext(), attrs);
    }
}
