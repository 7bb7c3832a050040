package com.meltavex.camera.android.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A GridView with header views above the grid, each taking a whole row, that tells its
 * PageListener when the first or the last item is scrolled into view.
 */
public class HeaderGridView extends GridView implements AbsListView.OnScrollListener {
    private final ArrayList<View> headers = new ArrayList<View>();
    private HeaderGridView$PageListener pageListener;
    private ListAdapter innerAdapter;

    public HeaderGridView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    /**
     * Adds a header row; call before setAdapter.
     */
    public void addHeaderView(View view) {
        headers.add(view);
        if (innerAdapter != null) {
            setAdapter(innerAdapter);
        }
    }

    public void setPageListener(HeaderGridView$PageListener listener) {
        pageListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        innerAdapter = adapter;
        super.setAdapter(headers.isEmpty() || adapter == null ? adapter : new HeaderAdapter());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (pageListener == null || visibleItemCount == 0) {
            return;
        }
        if (firstVisibleItem == 0) {
            pageListener.onReachHead();
        }
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            pageListener.onReachTail();
        }
    }

    private int columns() {
        return Math.max(1, getNumColumns());
    }

    /**
     * Puts each header in the first cell of a row of its own, the rest of the row left blank.
     */
    private class HeaderAdapter extends BaseAdapter {
        private int headerCells() {
            return headers.size() * columns();
        }

        @Override
        public int getCount() {
            return headerCells() + innerAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return position < headerCells() ? null : innerAdapter.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : innerAdapter.getItemId(position - headerCells());
        }

        @Override
        public boolean hasStableIds() {
            return innerAdapter.hasStableIds();
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= headerCells() && innerAdapter.isEnabled(position - headerCells());
        }

        @Override
        public int getViewTypeCount() {
            return innerAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position < headerCells() ? ITEM_VIEW_TYPE_HEADER_OR_FOOTER
                    : innerAdapter.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCells()) {
                return innerAdapter.getView(position - headerCells(), convertView, parent);
            }
            View header = headers.get(position / columns());
            if (position % columns() != 0) {
                View blank = new View(getContext());
                blank.setMinimumHeight(header.getHeight());
                blank.setVisibility(View.INVISIBLE);
                return blank;
            }
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            FrameLayout row = new FrameLayout(getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                            - HeaderGridView.this.getPaddingRight();
                    super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                }
            };
            row.addView(header);
            return row;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            innerAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            innerAdapter.unregisterDataSetObserver(observer);
        }
    }
}
