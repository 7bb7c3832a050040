package com.meltavex.filter.gpuimage;

import android.graphics.Bitmap;

/**
 * 五张图混合的滤镜：setBitmaps的四张图作为inputImageTexture2到5，放在纹理单元3到6
 */
public class GPUImageFiveInputFilter extends GPUImageFourInputFilter {

    public GPUImageFiveInputFilter(String fragmentShader) {
        super(fragmentShader, 4);
    }

    public final void setBitmaps(Bitmap bitmap2, Bitmap bitmap3, Bitmap bitmap4, Bitmap bitmap5) {
        loadBitmaps(bitmap2, bitmap3, bitmap4, bitmap5);
    }
}
