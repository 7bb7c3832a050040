package com.meltavex.camera.android.publisher;

import android.view.View;

/**
 * The place row while no place is known: a tap switches locating on and starts it.
 */
class InputPublisherFragment$OnPoiClickListener implements View.OnClickListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$OnPoiClickListener(InputPublisherFragment fragment, byte unused) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.locationOn = true;
        this.fragment.requestLocation();
        this.fragment.updateLocationStatus(1);
    }
}
