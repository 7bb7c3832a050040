/*
 * Callback for gallery selection that receives the chosen photos or a cancel notice.
 */
package com.meltavex.camera.android.publisher.photo;

import com.meltavex.camera.android.photo.model.PhotoInfoModel;

import java.util.ArrayList;

/**
 * 选择图片回调
 */
public interface PhotoManager$PickListener {
    public void onPicked(ArrayList<PhotoInfoModel> list);

    public void onCancel();
}
