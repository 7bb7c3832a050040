/*
 * Click handler that closes the fragment's exit dialog when it exists and is showing. A null or
 * already hidden dialog is left alone.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

class InputPublisherFragment$51 implements View.OnClickListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$51(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.exitDialog != null && this.fragment.exitDialog.isShowing()) {
            this.fragment.exitDialog.dismiss();
        }
    }
}
