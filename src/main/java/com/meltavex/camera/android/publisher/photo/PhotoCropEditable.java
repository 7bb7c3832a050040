package com.meltavex.camera.android.publisher.photo;

import com.meltavex.camera.android.publisher.photo.cropper.CropImageView;

/**
 * 图片编辑方式：裁剪
 * 
 */
public interface PhotoCropEditable extends PhotoEditable {

    /**
     * 获取待裁剪组件
     */
    CropImageView getCropImageView();
    
}
