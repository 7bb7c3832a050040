/*
 * Declares ChoosePicListener's two hook names plus onDelete, without extending that interface.
 */
package com.meltavex.camera.android.soundUGCPublisher;

public interface DialogUtils$DeletePicListener {
    public void onTakePhoto();

    public void onChooseFromAlbum();

    public void onDelete();
}
