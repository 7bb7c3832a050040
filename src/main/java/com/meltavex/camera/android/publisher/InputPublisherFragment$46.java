/*
 * Click listener that sends every click to the fragment's handleBack, so back handling stays in
 * the fragment.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

class InputPublisherFragment$46 implements View.OnClickListener{
    
    InputPublisherFragment$46(InputPublisherFragment inputPublisherFragment) {
        fragment = inputPublisherFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleBack();
    }
    
    private InputPublisherFragment fragment;
}
