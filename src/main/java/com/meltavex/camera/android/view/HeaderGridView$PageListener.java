package com.meltavex.camera.android.view;

/**
 * Called when a HeaderGridView is scrolled to its first or last item.
 */
public interface HeaderGridView$PageListener {
    void onReachHead();

    void onReachTail();
}
