/*
 * Callback with a single method; the adapter keeps a field of this type.
 */
package com.meltavex.camera.android.lookaround;

public interface LookAroundFeedAdapter$OnSecondFragmentClickListener {
    public void onSecondFragmentClick();
}
