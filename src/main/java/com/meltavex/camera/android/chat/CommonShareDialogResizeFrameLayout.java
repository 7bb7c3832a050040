package com.meltavex.camera.android.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame layout of the share dialog that reports each measured height to the dialog, so the bottom
 * bar can collapse while the keyboard takes space: a height at or below the dialog's default
 * height collapses it.
 */
public class CommonShareDialogResizeFrameLayout extends FrameLayout {
    private CommonShareDialog$CommonShareDialogLayoutChangeListener layoutChangeListener;

    public CommonShareDialogResizeFrameLayout(Context context) {
        super(context);
    }

    public CommonShareDialogResizeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (layoutChangeListener != null) {
            layoutChangeListener.sendLayoutChange(MeasureSpec.getSize(heightMeasureSpec),
                    layoutChangeListener.getDefaultHeight());
        }
    }

    public void setOnLayoutChangeListener(CommonShareDialog$CommonShareDialogLayoutChangeListener layoutChangeListener) {
        this.layoutChangeListener = layoutChangeListener;
    }
}
