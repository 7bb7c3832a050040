/*
 * Click listener whose click does nothing; its constructor keeps no reference to the fragment.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

class InputPublisherFragment$44 implements View.OnClickListener{
    
    InputPublisherFragment$44(InputPublisherFragment inputPublisherFragment) {
    }

    @Override
    public void onClick(View v) {
    }

    private InputPublisherFragment fragment;
}
