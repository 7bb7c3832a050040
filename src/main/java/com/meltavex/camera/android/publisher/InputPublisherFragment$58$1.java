/*
 * Click handler on the first share tip image. It dismisses the guide and, if Wx is installed and
 * sharing is allowed now, selects the Wx share button.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

class InputPublisherFragment$58$1 implements View.OnClickListener {
    private InputPublisherFragment$58 parent;

    InputPublisherFragment$58$1(InputPublisherFragment$58 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // This dismisses whatever the fragment's guideView holds at click time, which is the
        // overlay $58 created unless another has been assigned since.
        this.parent.fragment.guideView.dismiss();
        if (this.parent.fragment.isWxInstalled() && InputPublisherFragment.canShareNow()) {
            this.parent.fragment.views.shareToWxButton.setSelected(true);
            // The Wx privacy ring is added for every privacy value except 99.
            if (this.parent.fragment.privacy != 99) {
                this.parent.fragment.appendWXAuthPrivacyRing(true);
            }
        }
    }
}
