/*
 * A list view that keeps a section header pinned at the top and pushes it up as the next separator
 * scrolls into place. pinnedPosition is the list position of that next separator; reset returns it
 * to 0. updatePinnedHeader turns the separator's top into a negative top margin on the header held
 * by CommonFriendListLayoutHolder. setFriendsListLayoutHolder must be called before
 * updatePinnedHeader runs.
 */
package com.meltavex.camera.android.friends;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.camera.android.view.ScrollOverListView;

public class CommonFriendListView extends ScrollOverListView {

    int pinnedOffset;

    private Context context;
    public int pinnedPosition;
    private static View sharedView;
    CommonFriendListLayoutHolder layoutHolder;

    public CommonFriendListView(Context context) {
        super(context);
        init(context);
    }

    public CommonFriendListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonFriendListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        pinnedPosition = 0;
        setVerticalFadingEdgeEnabled(false);
        setScrollingCacheEnabled(false);
        // List dividers are turned off here; the item heights in CommonFriendListLayoutHolder
        // include their own 2-pixel divider.
        setDividerHeight(0);
        setCacheColorHint(0);
    }

    /**
     * 更新固定区块头 公式解释：在我们观察到listview的位置发生改变的时候进行移动，当view.getChildAt(pinnedPosition -
     * firstViewPosi)这个view的top坐标头 高度的时候，我们相应位移。
     */
    protected final void updatePinnedHeader(CommonFriendListView view) {
        View firstView = view.getChildAt(0);
        if (firstView == null)
            return;
        int firstViewPosi = view.getPositionForView(getChildAt(0));
        // The offset only applies when the separator is visible and below the first child;
        // otherwise the header sits at 0.
        if (pinnedPosition > firstViewPosi && pinnedPosition - firstViewPosi < getChildCount()) {
            View section = getChildAt(pinnedPosition - firstViewPosi);
            int height = layoutHolder.headerLayout.getHeight();
            int bottom = section.getTop();
            // For example, with a 60-pixel header, a separator top of 40 gives -20 and the header
            // slides up 20 pixels. A top of -80 is clamped to -60, which hides the header fully. A
            // top of 60 or more gives 0.
            if (bottom < height) {
                pinnedOffset = bottom - height;
                pinnedOffset = Math.max(pinnedOffset, -height);
            } else {
                pinnedOffset = 0;
            }
        } else {
            pinnedOffset = 0;
        }

        layoutHolder.headerParams.setMargins(0, pinnedOffset, 0, 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public final void reset() {
        pinnedPosition = 0;
    }

    public void setFriendsListLayoutHolder(CommonFriendListLayoutHolder layoutHolder) {
        this.layoutHolder = layoutHolder;
    }
}
