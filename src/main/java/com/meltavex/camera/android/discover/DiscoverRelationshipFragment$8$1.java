/*
 * Dismisses the popup 100 ms after DiscoverRelationshipFragment$8 starts the barcode capture
 * screen, using whichever popupWindow is current at that moment.
 */
package com.meltavex.camera.android.discover;

class DiscoverRelationshipFragment$8$1 implements Runnable {
    private DiscoverRelationshipFragment$8 clickListener;

    DiscoverRelationshipFragment$8$1(DiscoverRelationshipFragment$8 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        this.clickListener.fragment.popupWindow.dismiss();
    }
}
