/*
 * Closes the popup for DiscoverRelationshipFragment$12. It reads popupWindow only when it runs, so
 * if the popup was rebuilt in the meantime, the newer one is dismissed.
 */
package com.meltavex.camera.android.discover;

class DiscoverRelationshipFragment$12$1 implements Runnable {
    private DiscoverRelationshipFragment$12 clickListener;

    DiscoverRelationshipFragment$12$1(DiscoverRelationshipFragment$12 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        this.clickListener.fragment.popupWindow.dismiss();
    }
}
