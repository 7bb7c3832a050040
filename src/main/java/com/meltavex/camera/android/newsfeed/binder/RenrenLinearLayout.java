/*
 * A LinearLayout that reserves space for dividers and draws them itself. The styled attributes
 * give the divider drawable, its padding and a show-dividers flag set. onMeasure overwrites the
 * top margin (vertical) or left margin (horizontal) of each child that needs a divider before it,
 * using the divider's intrinsic size. onDraw then paints the divider into that margin gap before
 * the normal drawing. shouldDrawDividerBefore decides which children get a divider, and
 * setDividerDrawable keeps the stored size and drawing flag in step with the drawable.
 */
package com.meltavex.camera.android.newsfeed.binder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;

/**
 * 自行绘制子 View 之间分隔线的 LinearLayout
 */
public class RenrenLinearLayout extends LinearLayout {

    private Drawable divider;
    private int dividerWidth;
    private int dividerHeight;
    private int showDividers;
    private int dividerPadding;

    public RenrenLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes are read by index from the RenrenLinearLayout styleable and recycled once
        // the values have been copied.
        final TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.RenrenLinearLayout);

        final Drawable divider = array
                .getDrawable(0);
        // Going through setDividerDrawable, rather than assigning the field, also fills in
        // dividerWidth and dividerHeight from the drawable.
        setDividerDrawable(divider);

        dividerPadding = array
                .getDimensionPixelSize(
                        2,
                        0);
        showDividers = array
                .getInteger(
                        1,
                        0);

        array.recycle();
    }

    /**
     * Dividers are drawn before super.onDraw, so any content LinearLayout draws in onDraw lands on
     * top of them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (divider != null) {
            if (getOrientation() == VERTICAL) {
                final int count = this.getChildCount();
                for (int i = 0; i < count; i++) {
                    final View child = this.getChildAt(i);
                    if (child != null && child.getVisibility() != View.GONE) {
                        if (shouldDrawDividerBefore(i)) {
                            final LayoutParams lp = (LayoutParams) child
                                    .getLayoutParams();
                            // The top margin was set to dividerHeight in onMeasure, so the divider
                            // fills the gap just above the child. For example, a 2px divider and a
                            // child top of 50 draw from 48 to 50.
                            final int top = child.getTop() - lp.topMargin;
                            drawHorizontalDivider(canvas, top);
                        }
                    }
                }
            } else {
                final int count = this.getChildCount();
                for (int i = 0; i < count; i++) {
                    final View child = this.getChildAt(i);
                    if (child != null && child.getVisibility() != View.GONE) {
                        if (shouldDrawDividerBefore(i)) {
                            final LayoutParams lp = (LayoutParams) child
                                    .getLayoutParams();
                            final int left = child.getLeft() - lp.leftMargin;
                            drawVerticalDivider(canvas, left);
                        }
                    }
                }
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs on every measure pass. Any margin a qualifying child had on that side is replaced
        // by the divider size, and children that do not qualify keep their own margins.
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = this.getChildAt(i);
            int index = this.indexOfChild(child);
            int orientation = this.getOrientation();
            final LayoutParams params = (LayoutParams) child.getLayoutParams();
            if (shouldDrawDividerBefore(index)) {
                if (orientation == VERTICAL) {
                    params.topMargin = dividerHeight;
                } else {
                    params.leftMargin = dividerWidth;
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setDividerDrawable(Drawable divider) {
        if (divider == this.divider) {
            return;
        }
        this.divider = divider;
        if (divider != null) {
            dividerWidth = divider.getIntrinsicWidth();
            dividerHeight = divider.getIntrinsicHeight();
        } else {
            dividerWidth = 0;
            dividerHeight = 0;
        }
        setWillNotDraw(divider == null);
        requestLayout();
    }

    /**
     * Draws the divider dividerWidth wide at x = left, spanning the height inside the padding with
     * dividerPadding trimmed from both ends.
     */
    private void drawVerticalDivider(Canvas canvas, int left) {
        divider.setBounds(left, getPaddingTop() + dividerPadding, left
                + dividerWidth, getHeight() - getPaddingBottom()
                - dividerPadding);
        divider.draw(canvas);
    }

    /**
     * Draws the divider dividerHeight tall at y = top, spanning the width inside the padding with
     * dividerPadding trimmed from both ends.
     */
    private void drawHorizontalDivider(Canvas canvas, int top) {
        divider.setBounds(getPaddingLeft() + dividerPadding, top, getWidth()
                - getPaddingRight() - dividerPadding, top + dividerHeight);
        divider.draw(canvas);
    }

    /**
     * Determines where to position dividers between children.
     * 
     * @param childIndex
     *            Index of child to check for preceding divider
     * @return true if there should be a divider before the child at childIndex
     */
    private boolean shouldDrawDividerBefore(int childIndex) {
        // The first child never gets a divider before it.
        if (childIndex == 0 || childIndex == this.getChildCount()) {
            return false;
        }
        // Only the middle flag is checked here; the result is true when any earlier child is not
        // GONE. For example, with children A (GONE), B and C, B gets no divider and C gets one.
        if ((showDividers & SHOW_DIVIDER_MIDDLE) != 0) {
            for (int i = childIndex - 1; i >= 0; i--) {
                if (this.getChildAt(i).getVisibility() != GONE) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Applies the same margin overwrite that onMeasure performs, without measuring.
     */
    private void updateDividerMargins() {
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = this.getChildAt(i);
            int index = this.indexOfChild(child);
            int orientation = this.getOrientation();
            final LayoutParams params = (LayoutParams) child.getLayoutParams();
            if (shouldDrawDividerBefore(index)) {
                if (orientation == VERTICAL) {
                    params.topMargin = dividerHeight;
                } else {
                    params.leftMargin = dividerWidth;
                }
            }
        }
    }

    /**
     * Same drawing as the horizontal branch of onDraw, with the bounds computed inline.
     */
    private void drawLeftDividers(Canvas canvas) {
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            if (child != null && child.getVisibility() != GONE) {
                if (shouldDrawDividerBefore(i)) {
                    final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    final int left = child.getLeft() - lp.leftMargin;
                    divider.setBounds(left, getPaddingTop() + dividerPadding, left + dividerWidth,
                            getHeight() - getPaddingBottom() - dividerPadding);
                    divider.draw(canvas);
                }
            }
        }
    }

    /**
     * Same drawing as the vertical branch of onDraw, with the bounds computed inline.
     */
    private void drawTopDividers(Canvas canvas) {
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            if (child != null && child.getVisibility() != GONE) {
                if (shouldDrawDividerBefore(i)) {
                    final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    final int top = child.getTop() - lp.topMargin;
                    divider.setBounds(getPaddingLeft() + dividerPadding, top,
                            getWidth() - getPaddingRight() - dividerPadding, top + dividerHeight);
                    divider.draw(canvas);
                }
            }
        }
    }

}
