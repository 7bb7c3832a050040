/*
 * Global layout listener that moves the audio view between two placements as the layout changes.
 * When the view is at or above the screen's top edge and the caption is collapsed, it is aligned
 * to the top of top_bottom_line. When the caption expands, it sits above that line with a 10 dp
 * bottom margin. The view's tag records the current placement, so each switch is applied once.
 */
package com.meltavex.camera.android.photo;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

class RenrenPhotoActivity$7 implements ViewTreeObserver.OnGlobalLayoutListener {
    private RenrenPhotoActivity activity;

    RenrenPhotoActivity$7(final RenrenPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // 0 is View.VISIBLE, so a hidden or gone audio view is left alone.
        if (this.activity.audioView.getVisibility() == 0) {
            final int[] array = new int[2];
            this.activity.audioView.getLocationOnScreen(array);
            new StringBuilder("now position is ").append(array[1]);
            // A null tag counts as collapsed here and as expanded below, so the first pass can
            // take either branch.
            if (array[1] <= 0 && !this.activity.captionView.isExpanded() && (this.activity.audioView.getTag() == null || this.activity.audioView.getTag().equals("collapsed"))) {
                final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Methods.densityToPx(80), Methods.densityToPx(20));
                layoutParams.setMargins(0, 0, 0, 0);
                // Rule 6 is ALIGN_TOP and rule 14 is CENTER_HORIZONTAL, giving an 80 by 20 dp box
                // centred on the line's top edge.
                layoutParams.addRule(6, R.id.top_bottom_line);
                layoutParams.addRule(14);
                // The tag is set before the new params, so the layout pass this change triggers
                // sees the new placement and does not apply it again.
                this.activity.audioView.setTag("expanded");
                this.activity.audioView.setLayoutParams(layoutParams);
                this.activity.audioView.requestLayout();
                this.activity.audioView.invalidate();
            } else {
                if (this.activity.captionView.isExpanded()) {
                    if (this.activity.audioView.getTag() == null || this.activity.audioView.getTag().equals("expanded")) {
                        final RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(Methods.densityToPx(80), Methods.densityToPx(20));
                        // Rule 2 is ABOVE, which places the view over the line instead of on its
                        // top edge.
                        layoutParams2.addRule(2, R.id.top_bottom_line);
                        layoutParams2.setMargins(0, 0, 0, Methods.densityToPx(10));
                        layoutParams2.addRule(14);
                        this.activity.audioView.setTag("collapsed");
                        this.activity.audioView.setLayoutParams(layoutParams2);
                        this.activity.audioView.requestLayout();
                        this.activity.audioView.invalidate();
                    }
                }
            }
        }
    }
}
