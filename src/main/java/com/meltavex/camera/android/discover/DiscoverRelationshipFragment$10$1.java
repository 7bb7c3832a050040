/*
 * Closes the popup menu 100 ms after DiscoverRelationshipFragment$10 launches its add-on screen,
 * using the popupWindow field as it stands when this runs.
 */
package com.meltavex.camera.android.discover;

class DiscoverRelationshipFragment$10$1 implements Runnable {
    private DiscoverRelationshipFragment$10 clickListener;

    DiscoverRelationshipFragment$10$1(DiscoverRelationshipFragment$10 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        this.clickListener.fragment.popupWindow.dismiss();
    }
}
