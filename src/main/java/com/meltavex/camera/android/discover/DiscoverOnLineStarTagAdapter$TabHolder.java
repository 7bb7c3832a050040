/*
 * Holds the text view and underline indicator of one tag item, so a recycled item view can reuse
 * them without looking them up again.
 */
package com.meltavex.camera.android.discover;

import android.view.View;
import android.widget.TextView;

class DiscoverOnLineStarTagAdapter$TabHolder {
    TextView textView;
    View indicator;

    private DiscoverOnLineStarTagAdapter$TabHolder(DiscoverOnLineStarTagAdapter discoverOnLineStarTagAdapter) {
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    DiscoverOnLineStarTagAdapter$TabHolder(DiscoverOnLineStarTagAdapter discoverOnLineStarTagAdapter, byte b) {
        this(discoverOnLineStarTagAdapter);
    }
}
