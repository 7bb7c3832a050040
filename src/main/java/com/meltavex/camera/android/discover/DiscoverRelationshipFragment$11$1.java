/*
 * Dismisses whatever popup the fragment's popupWindow field holds at run time, 100 ms after
 * DiscoverRelationshipFragment$11 opens its screen.
 */
package com.meltavex.camera.android.discover;

class DiscoverRelationshipFragment$11$1 implements Runnable {
    private DiscoverRelationshipFragment$11 clickListener;

    DiscoverRelationshipFragment$11$1(DiscoverRelationshipFragment$11 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        this.clickListener.fragment.popupWindow.dismiss();
    }
}
