/*
 * Runnable that raises the publisher's share count by one, reaching the screen through
 * owner.responseListener.handler.photosNew.
 */
package com.meltavex.camera.android.photo;

class PhotosNew$25$1$1$1 implements Runnable {
    private PhotosNew$25$1$1 owner;

    PhotosNew$25$1$1$1(PhotosNew$25$1$1 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        StringBuilder sb = new StringBuilder("shareCunt before: ");
        sb.append(this.owner.responseListener.handler.photosNew.miniPublisherMode.getShareCount());
        // The new count is stored in modeFlagTwo first and then pushed to the publisher, so both
        // hold the same value; for example, 4 becomes 5.
        owner.responseListener.handler.photosNew.modeFlagTwo = 1 + owner.responseListener.handler.photosNew.miniPublisherMode
                .getShareCount();
        owner.responseListener.handler.photosNew.miniPublisherMode.setShareCount(owner.responseListener.handler.photosNew.modeFlagTwo);
    }
}
