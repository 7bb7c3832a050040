/*
 * Caches a filter row's name text view and divider view so that recycled rows skip findViewById.
 * The adapter stores it as the row's tag, and the byte-taking constructor just forwards to the
 * private one.
 */
package com.meltavex.camera.android.live.recorder;

import android.view.View;
import android.widget.TextView;

class LiveRecorderFilterSelectPW$FilterListAdapter$ViewHolder {
    private LiveRecorderFilterSelectPW$FilterListAdapter adapter;
    TextView nameView;
    View dividerView;

    private LiveRecorderFilterSelectPW$FilterListAdapter$ViewHolder(LiveRecorderFilterSelectPW$FilterListAdapter filterListAdapter) {
        this.adapter = filterListAdapter;
    }

    LiveRecorderFilterSelectPW$FilterListAdapter$ViewHolder(LiveRecorderFilterSelectPW$FilterListAdapter filterListAdapter, byte b) {
        this(filterListAdapter);
    }
}
