/*
 * Called with the chosen char, widened to int, each time the touch enters a different letter slot.
 */
package com.meltavex.camera.android.friends;

public interface MyLetterListView$OnTouchingLetterChangedListener {
    void onLetterChanged(int p0);
}
