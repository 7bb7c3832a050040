/*
 * Click handler that turns location on, starts a location request and shows status 1 at once,
 * before any result arrives.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

import com.meltavex.camera.android.utils.Methods;

class InputPublisherFragment$31 implements View.OnClickListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$31(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // locationOn is set first so that a later status 4 fills the row.
        this.fragment.locationOn = true;
        this.fragment.requestLocation();
        Methods.log("checkLocation");
        this.fragment.updateLocationStatus(1);
    }
}
