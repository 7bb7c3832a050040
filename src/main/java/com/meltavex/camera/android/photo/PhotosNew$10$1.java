/*
 * Runnable that the album-info response posts to the UI thread. It sets the album title and starts
 * loading the header image from the URL and options fixed when it was built.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.img.recycling.LoadOptions;

class PhotosNew$10$1 implements Runnable {
    private String title;
    private String imageUrl;
    private LoadOptions options;
    private PhotosNew$10 owner;

    PhotosNew$10$1(PhotosNew$10 owner, String title, String imageUrl, LoadOptions options) {
        this.owner = owner;
        this.title = title;
        this.imageUrl = imageUrl;
        this.options = options;
    }

    @Override
    public void run() {
        this.owner.host.setAlbumTitle(title);
        this.owner.host.headerImage.loadImage(imageUrl, options, null);
    }
}
