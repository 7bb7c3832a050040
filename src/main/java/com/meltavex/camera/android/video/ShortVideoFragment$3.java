/*
 * Click listener that shows the fragment's type menu for the ImageView given at construction, not
 * for the view that was clicked.
 */
package com.meltavex.camera.android.video;

import android.view.View;
import android.widget.ImageView;

class ShortVideoFragment$3 implements View.OnClickListener {
    private ImageView view;
    private ShortVideoFragment fragment;

    ShortVideoFragment$3(
            ShortVideoFragment fragment, ImageView view) {
        this.fragment = fragment;
        this.view = view;
    }

    public void onClick(View v) {
        this.fragment.typeMenu.show(this.view);
    }
}
