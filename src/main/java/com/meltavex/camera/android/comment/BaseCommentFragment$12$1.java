/*
 * Applies a relation status to the fragment's watch button, choosing visibility, text,
 * clickability and style for each status.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.android.base.RenrenApplication;

class BaseCommentFragment$12$1 implements Runnable {
    private int status;
    private BaseCommentFragment$12 relationResponse;

    BaseCommentFragment$12$1(BaseCommentFragment$12 baseCommentFragment_12, int i) {
        this.relationResponse = baseCommentFragment_12;
        this.status = i;
    }

    @Override
    public void run() {
        // The button may not exist yet; in that case the status is dropped and nothing changes.
        if (this.relationResponse.fragment.watchButton != null) {
            switch (this.status) {
                // Status 0 and any value outside 0 to 2 hide the button (8 is View.GONE).
                case 0:
                    this.relationResponse.fragment.watchButton.setVisibility(8);
                    return;
                // Status 1 shows the button (0 is View.VISIBLE) with a label that can't be
                // clicked. The background is not touched here, so one set earlier by status 2
                // stays.
                case 1:
                    this.relationResponse.fragment.watchButton.setVisibility(0);
                    this.relationResponse.fragment.watchButton.setText(this.relationResponse.fragment.mActivity.getString(2131428380));
                    this.relationResponse.fragment.watchButton.setClickable(false);
                    this.relationResponse.fragment.watchButton.setTextAppearance(RenrenApplication.getContext(), 2131296438);
                    return;
                // Status 2 shows a clickable button and is the only case that also sets a
                // background resource.
                case 2:
                    this.relationResponse.fragment.watchButton.setVisibility(0);
                    this.relationResponse.fragment.watchButton.setText(this.relationResponse.fragment.mActivity.getString(2131429230));
                    this.relationResponse.fragment.watchButton.setClickable(true);
                    this.relationResponse.fragment.watchButton.setTextAppearance(RenrenApplication.getContext(), 2131296437);
                    this.relationResponse.fragment.watchButton.setBackgroundResource(2130837764);
                    return;
                default:
                    this.relationResponse.fragment.watchButton.setVisibility(8);
                    return;
            }
        }
    }
}
