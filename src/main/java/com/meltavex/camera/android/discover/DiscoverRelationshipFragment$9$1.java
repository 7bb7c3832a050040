/*
 * Closes the popup menu after DiscoverRelationshipFragment$9 has pushed the group screen, reading
 * popupWindow when it runs.
 */
package com.meltavex.camera.android.discover;

class DiscoverRelationshipFragment$9$1 implements Runnable {
    private DiscoverRelationshipFragment$9 clickListener;

    DiscoverRelationshipFragment$9$1(DiscoverRelationshipFragment$9 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        this.clickListener.fragment.popupWindow.dismiss();
    }
}
