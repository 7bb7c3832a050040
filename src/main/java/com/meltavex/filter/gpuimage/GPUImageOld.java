package com.meltavex.filter.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 用旧版滤镜离屏处理位图
 */
public class GPUImageOld {

    private final Context context;
    private GPUImageFilterOld filter;
    private Bitmap currentBitmap;

    public GPUImageOld(Context context) {
        this.context = context;
    }

    public final void setFilter(GPUImageFilterOld filter) {
        this.filter = filter;
    }

    public final void setImage(Bitmap bitmap) {
        currentBitmap = bitmap;
    }

    /** 返回bitmap经当前滤镜处理后的新位图；没有滤镜或图片时返回null */
    public final synchronized Bitmap applyFilterTo(Bitmap bitmap) {
        if (filter == null || bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        GPUImageRendererOld renderer = new GPUImageRendererOld(context, filter);
        renderer.setImageBitmap(bitmap);
        GPUImageNew.PixelBuffer buffer = new GPUImageNew.PixelBuffer(bitmap.getWidth(), bitmap.getHeight());
        try {
            buffer.setRenderer(renderer);
            return buffer.getBitmap();
        } finally {
            filter.destroy();
            buffer.destroy();
        }
    }
}
