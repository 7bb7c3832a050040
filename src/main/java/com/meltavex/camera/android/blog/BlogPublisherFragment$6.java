/*
 * Detects the soft keyboard from the visible window frame and moves focus to the field the user
 * last worked in. It reads fragment.lastOpMode and editState, and writes editFooterHeight and the
 * visibility of bodyExtraView.
 */
package com.meltavex.camera.android.blog;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.meltavex.camera.android.utils.Variables;

class BlogPublisherFragment$6 implements ViewTreeObserver.OnGlobalLayoutListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$6(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    @Override
    public void onGlobalLayout() {
        // 18 is SOFT_INPUT_STATE_HIDDEN combined with SOFT_INPUT_ADJUST_RESIZE, and it is set
        // again on every layout pass.
        this.fragment.getHostActivity().getWindow().setSoftInputMode(18);
        Rect rect = new Rect();
        this.fragment.getHostActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // soft keyboard counts as shown when it covers more than a quarter of the screen
        if (Variables.screenHeightForPortrait - rect.bottom > Variables.screenHeightForPortrait / 4) {
            // For example, on a 1920 px screen with a visible bottom of 1100, the gap of 820
            // exceeds 480, so editFooterHeight becomes 1100.
            this.fragment.editFooterHeight = rect.bottom;
            this.fragment.bodyExtraView.setVisibility(0);
            // lastOpMode 1 focuses the title, 2 focuses the current holder's edit text when both
            // exist, and any other value focuses the body field.
            if (this.fragment.lastOpMode == 1) {
                this.fragment.titleEdit.setFocusable(true);
                this.fragment.titleEdit.setFocusableInTouchMode(true);
                this.fragment.titleEdit.requestFocus();
            } else if (this.fragment.lastOpMode == 2) {
                if (!(this.fragment.currentHolder == null || this.fragment.currentHolder.editText == null)) {
                    this.fragment.currentHolder.editText.setFocusable(true);
                    this.fragment.currentHolder.editText.setFocusableInTouchMode(true);
                    this.fragment.currentHolder.editText.requestFocus();
                }
            } else {
                this.fragment.bodyEdit.requestFocus();
            }
        } else if (this.fragment.editState == 2) {
            this.fragment.bodyExtraView.setVisibility(0);
        } else {
            this.fragment.bodyExtraView.setVisibility(8);
        }
    }
}
