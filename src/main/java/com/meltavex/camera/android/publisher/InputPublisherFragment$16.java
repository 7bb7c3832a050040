/*
 * Click handler that makes the fragment's emotion view visible; it never hides it, so repeated
 * clicks have no further effect.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

class InputPublisherFragment$16 implements View.OnClickListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$16(InputPublisherFragment inputPublisherFragment) {
        this.fragment = inputPublisherFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.views.emotionView.setVisibility(View.VISIBLE);
    }
}
