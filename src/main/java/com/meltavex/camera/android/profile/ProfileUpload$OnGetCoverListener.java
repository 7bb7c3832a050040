/*
 * Callback that receives the file path of the picked cover photo.
 */
package com.meltavex.camera.android.profile;

public interface ProfileUpload$OnGetCoverListener {
    public abstract void onCoverPicked(String s);
}
