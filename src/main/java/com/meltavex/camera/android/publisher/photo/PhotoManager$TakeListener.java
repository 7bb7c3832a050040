/*
 * Callback that receives the list of photos taken on the camera screen.
 */
package com.meltavex.camera.android.publisher.photo;

import com.meltavex.camera.android.photo.model.PhotoInfoModel;

import java.util.ArrayList;

/**
 * 相机拍照回调
 */
public interface PhotoManager$TakeListener {
    public void onTaken(ArrayList<PhotoInfoModel> list);
}
