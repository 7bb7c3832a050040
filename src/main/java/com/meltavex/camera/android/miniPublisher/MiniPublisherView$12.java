package com.meltavex.camera.android.miniPublisher;

/**
 * Takes a detached publisher's overlay out of the activity content once the detach pass is over.
 * Removing it during that pass would shrink the child list the content group is still walking.
 */
class MiniPublisherView$12 implements Runnable {
    private miniPublisherTopView topView;

    MiniPublisherView$12(miniPublisherTopView topView) {
        this.topView = topView;
    }

    @Override
    public void run() {
        topView.removeFromParent();
    }
}
