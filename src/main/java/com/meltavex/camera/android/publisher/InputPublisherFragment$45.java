/*
 * Click listener that logs op code Oa through PublisherOpLog, then passes the same view to the
 * listener the fragment's current theme creates. The theme must be non-null.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

class InputPublisherFragment$45 implements View.OnClickListener{
    
    InputPublisherFragment$45(InputPublisherFragment inputPublisherFragment) {
        fragment = inputPublisherFragment;
    }

    @Override
    public void onClick(View v) {
        PublisherOpLog.logCa("Oa");
        fragment.theme.createClickListener().onClick(v);
    }
    
    private InputPublisherFragment fragment;
}
