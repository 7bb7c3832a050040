/*
 * A FrameLayout that measures its children itself, margins included, when the device is below API
 * 14, and defers to FrameLayout's own measuring on API 14 and later. Each constructor records the
 * API check once.
 */
package com.meltavex.camera.android.newsfeed.binder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meltavex.camera.android.utils.Methods;

/**
 * API 14 以下自行测量子 View（包含 margin）的 FrameLayout
 */

public class RenrenFrameLayout extends FrameLayout {
    /**
     * Set by each constructor and read on every measure pass.
     */
    private boolean isApi14OrLater = false;

    public RenrenFrameLayout(Context context) {
        super(context);
        isApi14OrLater = Methods.isSdkAtLeast(14);
    }

    public RenrenFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        isApi14OrLater = Methods.isSdkAtLeast(14);
    }

    public RenrenFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        isApi14OrLater = Methods.isSdkAtLeast(14);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isApi14OrLater) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // API 14 以下按子 View 尺寸加 margin 手动测量
            int count = getChildCount();

            int maxWidth = 0;
            int maxHeight = 0;

            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    // Each visible child is measured against the parent's specs with no space used
                    // up yet. Children that are GONE neither take space nor get measured.
                    measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin
                            + lp.rightMargin);
                    maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin
                            + lp.bottomMargin);
                }
            }

            // The widest child plus its horizontal margins, plus this layout's padding. For
            // example, a 100px child with 8px margins on each side and 4px padding on each side
            // gives 124.
            maxWidth += getPaddingLeft() + getPaddingRight();

            maxHeight += getPaddingTop() + getPaddingBottom();

            maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());
            maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());

            // The size, after being raised to the suggested minimum, is passed through resolveSize
            // so EXACTLY and AT_MOST specs from the parent still limit it.
            setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec),
                    resolveSize(maxHeight, heightMeasureSpec));
        }
    }

}
