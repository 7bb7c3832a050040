/*
 * Refreshes the publisher view's like display. MiniLikeUpdater.setLiked runs it on the UI thread.
 */
package com.meltavex.camera.android.like;

class MiniLikeUpdater$1 implements Runnable {
    private MiniLikeUpdater owner;

    MiniLikeUpdater$1(MiniLikeUpdater updater) {
        this.owner = updater;
    }

    @Override
    public void run() {
        this.owner.getView().updateLikeState();
    }
}
