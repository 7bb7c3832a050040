/*
 * Builds a full-screen guide overlay on the fragment with two images and shows it. Each image is
 * placed from density-scaled offsets, one of which has Variables.dpiCategory added.
 */
package com.meltavex.camera.android.publisher;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

class InputPublisherFragment$48 implements Runnable {
    private InputPublisherFragment fragment;

    InputPublisherFragment$48(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The new view replaces whatever fragment.guideView held before, so later guideView calls
        // on the fragment reach this overlay.
        this.fragment.guideView = new FullScreenGuideView(this.fragment.activity);
        this.fragment.guideView.addImage(R.drawable.success_publish_head_add_guide, 53, 0, Methods.densityToPx(13) + Variables.dpiCategory, Methods.densityToPx(10), 0, null);
        // This image has the same offset form as the first, a densityToPx result plus dpiCategory
        // and then a plain densityToPx result, but with 22 and 52 instead of 13 and 10.
        this.fragment.guideView.addImage(R.drawable.head_add_guide, 53, 0, Methods.densityToPx(22) + Variables.dpiCategory, Methods.densityToPx(52), 0, null);
        this.fragment.guideView.show();
    }
}
