/*
 * Frame layout that, on every layout pass, reports its own height and the window's visible height
 * to a share dialog listener, and may skip laying out its children.
 */
package com.meltavex.camera.android.wxapi;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CommonDialogResizeFrameLayoutForShare extends FrameLayout {
    public CommonDialogResizeFrameLayoutForShare(Context context) {
        super(context);
    }

    public CommonDialogResizeFrameLayoutForShare(
            Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reused by each layout pass to receive the visible display frame without allocating a new
     * one.
     */
    private Rect rect = new Rect();
    private CommonDialogForShare.CommonShareDialogLayoutChangeListener layoutChangeListener;
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (layoutChangeListener != null) {
            this.getWindowVisibleDisplayFrame(rect);
            // Height of the window's visible area: for example, top 60 and bottom 1860 give 1800.
            // It is sent together with this view's own height, bottom minus top.
            int screenHeight = rect.bottom - rect.top;

            layoutChangeListener.postLayoutChange(screenHeight, bottom - top);
            // 布局高度超过初始高度时跳过本次布局
            if (layoutChangeListener.getInitialHeight() < bottom - top) {
                return;
            }
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    public void setOnLayoutChangeListener(CommonDialogForShare.CommonShareDialogLayoutChangeListener layoutChangeListener) {
        this.layoutChangeListener = layoutChangeListener;
    }
}
