// Stand-in for PinterestLikeAdapterView's PLA_ListView: lays items out in ONE column as Android's ListView does; the column hooks a subclass supplies are declared but not called by this stand-in.
package com.meltavex.camera.android.view.pinterestLikeAdapterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class PLA_ListView extends PLA_AbsListView {
    public PLA_ListView(Context context) {
        super(context);
    }

    public PLA_ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLA_ListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A header or footer view, which spans all columns. */
    protected boolean isFixedView(View child) {
        final int position = getPositionForView(child);
        return position != INVALID_POSITION && mAdapter != null
                && mAdapter.getItemViewType(position) == ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
    }

    protected void onItemAddedToList(int position, boolean flowDown) {
    }

    protected void adjustChildViews(boolean down) {
    }

    protected abstract void onMeasureChild(View child, int position, int widthMeasureSpec, int heightMeasureSpec);

    protected abstract int mapPosition(int position);

    protected abstract int getItemLeft(int position);

    protected abstract int getItemTop(int position);

    protected abstract int getItemBottom(int position);

    protected abstract void saveColumns();

    protected abstract void clearColumns();

    protected abstract int getMinColumnBottom();

    protected abstract int getMaxColumnTop();

    protected abstract int getMaxColumnBottom();

    protected abstract int getMinColumnTop();
}
