/*
 * Caches a row's four text views in the row's tag so that rebinding skips repeated findViewById
 * lookups.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.widget.TextView;

class ChooseMusicActivity$AudioViewHolder {

    TextView dateView;
    TextView titleView;
    TextView sizeView;
    TextView durationView;

	private ChooseMusicActivity activity;
}
