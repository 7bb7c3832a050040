/*
 * Abstract theme applied to an InputPublisherFragment, supplying a click listener; onStart and
 * onStop are optional no-op hooks.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

public abstract class PublisherTheme {
    public abstract void applyTo(InputPublisherFragment fragment);

    public abstract View.OnClickListener createClickListener();

    public void onStart() {
    }

    public void onStop() {
    }
}
