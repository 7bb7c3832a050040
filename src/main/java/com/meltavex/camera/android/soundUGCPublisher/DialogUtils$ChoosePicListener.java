/*
 * Callback interface with two no-argument hooks: onTakePhoto and onChooseFromAlbum.
 */
package com.meltavex.camera.android.soundUGCPublisher;

public interface DialogUtils$ChoosePicListener {
    public void onTakePhoto();

    public void onChooseFromAlbum();
}
