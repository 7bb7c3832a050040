/*
 * A RelativeLayout that infers soft keyboard show and hide from changes in its own height and
 * reports them to a registered listener. A shrink larger than the status bar is reported as the
 * keyboard opening, with the shrink as its height, and a similar growth as closing. Changes equal
 * to the portrait height-width difference, which a rotation produces, are ignored.
 */
package com.meltavex.camera.android.live.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Variables;

public class LiveInputLayout extends RelativeLayout {

    private String TAG = LiveInputLayout.class.getName();

    private LiveInputLayout$OnSoftInputWithDifferListener softInputListener;

    public LiveInputLayout(Context context) {
        super(context);
    }

    public LiveInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LiveInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Catches a 2-pixel height change on one device model, which the status-bar threshold below
     * would otherwise ignore.
     */
    private static boolean needsSizeFix(int height, int oldHeight) {
        if ("Che1-CL20".equals(Build.MODEL) && Math.abs(height - oldHeight) == 2) {
            return true;
        }
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (softInputListener != null) {
            int status_bar_height = RenrenApplication.getContext().getResources().getDimensionPixelSize(R.dimen.status_bar_height);

            boolean readjust = false;
            // E.g. with a 1920x1080 portrait screen and a 75 px status bar, a drop from 1800 to
            // 1000 (800) counts, while a drop of exactly 840 is taken as rotation and skipped.
            if (h + status_bar_height < oldh && (oldh - h) != Math.abs(Variables.screenHeightForPortrait - Variables.screenWidthForPortrait)) {
                readjust = true;
            } else if (h - status_bar_height > oldh && h - oldh != Math.abs(Variables.screenHeightForPortrait - Variables.screenWidthForPortrait)) {
                readjust = true;
            } else if (needsSizeFix(h, oldh)) {
                readjust = true;
            }
            if (readjust) {
                // A shrink reports the lost height, so 1800 to 1000 passes 800.
                if (h < oldh) {
                    softInputListener.onSoftKeyboardShown(oldh - h);
                } else {
                    softInputListener.onSoftKeyboardHidden();
                }
            }

            super.onSizeChanged(w, h, oldw, oldh);
        }
    }

    /**
     * Without a listener, onSizeChanged runs none of the keyboard checks.
     */
    public void setOnSoftInputOpenListener(LiveInputLayout$OnSoftInputWithDifferListener listener) {
        this.softInputListener = listener;
    }
}
