/*
 * Holds the single VideoUploadUtil, built when this class first loads; getInstance returns it.
 */
package com.meltavex.camera.android.video;

class VideoUploadUtil$SingleInstance {
    static VideoUploadUtil instance = new VideoUploadUtil();

    private VideoUploadUtil$SingleInstance() {
        
    }
}
