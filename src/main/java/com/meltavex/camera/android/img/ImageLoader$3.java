/*
 * Runnable that the loader submits to its thread pool. It keeps the loader, request and response
 * and runs load with them on a pool thread, so disk reads, decoding and the start of a download
 * happen off the caller's thread.
 */
package com.meltavex.camera.android.img;

class ImageLoader$3 implements Runnable {
    private ImageLoader loader;

    private ImageLoader$Request request;

    private ImageLoader$Response response;

    ImageLoader$3(ImageLoader loader, ImageLoader$Request request, ImageLoader$Response response) {
        this.loader = loader;
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        loader.load(request, response);
    }

}
