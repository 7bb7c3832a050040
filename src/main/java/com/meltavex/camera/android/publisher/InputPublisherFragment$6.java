/*
 * Click handler whose only action is calling the fragment's hideKeyboard.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

class InputPublisherFragment$6 implements View.OnClickListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$6(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.hideKeyboard();
    }
}
