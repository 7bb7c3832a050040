/*
 * LinearLayout that measures its children against a remembered height rather than the height it is
 * offered. The remembered height is set on the first measure and changes only when the offered
 * height differs from it by exactly the status-bar or navigation-bar height. Each accepted change
 * is passed to the listener with the width; other height changes are ignored.
 */
package com.meltavex.camera.android.publisher.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meltavex.camera.android.utils.Methods;

public final class PhotoEditSizeLayout extends LinearLayout {
    private static final String TAG = "PhotoEditSizeLayout";
    private PhotoEditSizeLayout$OnEditSizeInitListener editSizeInitListener;
    private int initHeight;
    private int statusBarHeight;
    private int navigationBarHeight;

    public PhotoEditSizeLayout(Context context) {
        super(context);
        init();
    }

    public PhotoEditSizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoEditSizeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Bar heights are read once at construction and compared in every measure.
        this.statusBarHeight = Methods.getStatusBarHeight();
        this.navigationBarHeight = Methods.getNavigationBarHeight();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        new StringBuilder("onMeasure mInitHeight = ").append(this.initHeight).append(" heightSpec = ").append(h)
                .append(" mStatusBarHeight = ").append(this.statusBarHeight).append(" mNavigationBarHeight = ").append(this.navigationBarHeight);
        // Take the new height only initially or when it changed by exactly the status or navigation bar height
        if (this.initHeight == 0 || (this.initHeight != h && Math.abs(this.initHeight - h) == this.statusBarHeight) || (this.initHeight != h && Math.abs(this.initHeight - h) == this.navigationBarHeight)) {
            // With initHeight 1800 and a 60 px status bar, an offered 1740 is taken; an offered
            // 1200 is ignored and 1800 is still used.
            this.initHeight = h;
            if (this.editSizeInitListener != null) {
                this.editSizeInitListener.onEditSizeInit(w, this.initHeight);
            }
        }
        // Children are measured against the remembered height, keeping the offered mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(this.initHeight, hMode));
    }

    public final void setOnEditSizeInitListener(PhotoEditSizeLayout$OnEditSizeInitListener onEditSizeInitListener) {
        this.editSizeInitListener = onEditSizeInitListener;
    }
}
