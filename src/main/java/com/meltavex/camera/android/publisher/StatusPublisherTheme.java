/*
 * Sets up the input publisher screen for a plain status. applyTo stores the fragment and its
 * views, shows the sync divider, @ button and theme button, and wires the theme button to
 * StatusPublisherTheme$1. createClickListener returns StatusPublisherTheme$2 for submitting.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

public class StatusPublisherTheme extends PublisherTheme {
    InputPublisherViews views;
    InputPublisherFragment fragment;
    private int styleFlags;
    private int styleMode;


    @Override
    public final void applyTo(InputPublisherFragment fragment) {
        views = fragment.views;
        this.fragment = fragment;

        views.syncDivider.setVisibility(View.VISIBLE);

        if(fragment.isStatusPending()){
            fragment.onLocationEnabled();
        }

        views.atButton.setVisibility(View.VISIBLE);
        views.themeButton.setVisibility(View.VISIBLE);

        views.themeButton.setOnClickListener(new StatusPublisherTheme$1(this));
    }

    @Override
    public final View.OnClickListener createClickListener() {
        return new StatusPublisherTheme$2(this);
    }
}
