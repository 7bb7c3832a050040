/*
 * Download callback for one HTTP image request. On success it moves the downloaded temp file to
 * its final cache name, which is derived from the request source, and hands that file to
 * deliverFile. On failure or cancel it calls deliverFile with null, so every response waiting on
 * the same URL is told to fail. Progress, start and finish only forward to the base handler.
 */
package com.meltavex.camera.android.img;

import com.meltavex.newnet.FileHttpResponseHandler;

import java.io.File;

class ImageLoader$4 extends FileHttpResponseHandler {
    private ImageLoader loader;

    private ImageLoader$Request request;

    ImageLoader$4(ImageLoader loader, ImageLoader$Request req) {
        this.loader = loader;
        this.request = req;
    }

    private void onFileFailed(Throwable e, File file) {
        super.onFailure(e, file);
        loader.deliverFile(null, request);
    }

    private void onFileDownloaded(File file) {
        File cacheFile = file != null ? ImageLoader.moveToCache(file, request.getSource()) : null;
        loader.deliverFile(cacheFile, request);
    }

    @Override
    public final void onFailure(Throwable e, Object obj) {
        super.onFailure(e, (File) obj);
        loader.deliverFile(null, request);
    }

    @Override
    public final void onProgress(int i, int j) {
        super.onProgress(i, j);
    }

    @Override
    public final void onCancel() {
        super.onCancel();
        loader.deliverFile(null, request);
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onSuccess(Object obj) {
        File file = (File) obj;
        // A null result skips moveToCache and is delivered as a failure.
        File cacheFile = file != null ? ImageLoader.moveToCache(file, request.getSource()) : null;
        loader.deliverFile(cacheFile, request);
    }
}
