/*
 * Tracks one vertical column of the staggered list by scanning the list's current children, not by
 * storing them. A child belongs to the column when its left edge equals columnLeft, and fixed
 * views count toward every column. MultiColumnListView sets columnLeft and columnWidth in
 * onMeasure, so children must be laid out at exactly that x for the top, bottom and offset queries
 * to find them.
 */
package com.meltavex.camera.android.view.pinterestLikeAdapterView;

import android.view.View;

class MultiColumnListView$Column {
    int columnWidth;
    int columnLeft;
    private MultiColumnListView listView;
    private int savedBottom;
    private int savedTop;
    private int mIndex;


    public MultiColumnListView$Column(final MultiColumnListView listView, final int index)
    {
        this.listView = listView;
        this.savedBottom = 0;
        this.savedTop = 0;
        this.mIndex = index;
    }

    public final int getLeft()
    {
        return this.columnLeft;
    }

    public final void clear()
    {
        this.savedBottom = 0;
        this.savedTop = 0;
    }

    public int getBottom()
    {
        int n = Integer.MIN_VALUE;
        for (int childCount = this.listView.getChildCount(), i = 0; i < childCount; ++i)
        {
            final View child = this.listView.getChildAt(i);
            if (child.getLeft() == this.columnLeft || this.listView.isFixedView(child))
            {
                final int bottom = child.getBottom();
                if (n < bottom)
                {
                    n = bottom;
                }
            }
        }
        // With no matching child this returns the top captured by the last save(), or 0 after
        // clear().
        return (n == Integer.MIN_VALUE) ? this.savedTop : n;
    }

    public final int getColumnWidth()
    {
        return this.columnWidth;
    }

    public final int getIndex()
    {
        return this.mIndex;
    }

    public int getTop()
    {
        int n = Integer.MAX_VALUE;
        for (int childCount = this.listView.getChildCount(), i = 0; i < childCount; ++i)
        {
            final View child = this.listView.getChildAt(i);
            if (child.getLeft() == this.columnLeft || this.listView.isFixedView(child))
            {
                final int top = child.getTop();
                if (n > top)
                {
                    n = top;
                }
            }
        }
        // With no matching child the top is 0.
        return (n == Integer.MAX_VALUE) ? 0 : n;
    }

    public final void offsetTopAndBottom(final int n)
    {
        // A zero shift returns without walking the children.
        if (n != 0)
        {
            for (int childCount = this.listView.getChildCount(), i = 0; i < childCount; ++i) {
                final View child = this.listView.getChildAt(i);
                if (child.getLeft() == this.columnLeft || this.listView.isFixedView(child))
                {
                    child.offsetTopAndBottom(n);
                }
            }
        }
    }

    public final void save()
    {
        // Records the column's current top so getBottom still has a value once the column has no
        // children.
        this.savedBottom = 0;
        this.savedTop = this.getTop();
    }
}
