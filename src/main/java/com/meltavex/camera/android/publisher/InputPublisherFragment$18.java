/*
 * Focus listener: when the edit text gains focus while needSoftInput is set, it calls
 * setSoftInputEnabled with false and moves the cursor to focusPosition.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

class InputPublisherFragment$18 implements View.OnFocusChangeListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$18(InputPublisherFragment inputPublisherFragment) {
        this.fragment = inputPublisherFragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Checks the view id, so the listener acts only for the edit text; losing focus does
        // nothing.
        if(view.getId() == this.fragment.views.editText.getId() && hasFocus && this.fragment.needSoftInput) {
            InputPublisherFragment.setSoftInputEnabled(this.fragment, false);
            this.fragment.views.editText.setSelection(this.fragment.focusPosition);
        }
    }
}
