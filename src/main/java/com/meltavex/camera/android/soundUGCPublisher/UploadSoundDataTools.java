/*
 * Declares a class holding only a private TAG string and no methods.
 */
package com.meltavex.camera.android.soundUGCPublisher;

public class UploadSoundDataTools {

    private String TAG;
}
