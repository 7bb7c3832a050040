/*
 * Wraps a view so its top margin can be read and set as a single int property.
 */
package com.meltavex.camera.android.blog;

import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.base.annotations.ProguardKeep;

class BlogContentFragment$ViewHolder {
    private int marginTop;
    private View view;

    public BlogContentFragment$ViewHolder(View view) {
        this.view = view;
    }

    @ProguardKeep
    public int getMarginTop() {
        return this.marginTop;
    }

    /**
     * The view's layout params must be MarginLayoutParams. getMarginTop returns the last value set
     * here, which starts at 0, rather than reading the view's margin.
     */
    @ProguardKeep
    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) this.view.getLayoutParams();
        p.topMargin = marginTop;
        this.view.requestLayout();
    }
}
