package com.meltavex.filter.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * 显示经滤镜处理的图片的GLSurfaceView。stopRender后不再画新帧
 */
public class GPUImageView extends GLSurfaceView {

    private final GPUImageNew gpuImage;
    private boolean stopped;

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gpuImage = new GPUImageNew(context);
        gpuImage.setGLSurfaceView(this);
    }

    public void setFilter(GPUImageFilterNew filter) {
        gpuImage.setFilter(filter);
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.setImage(bitmap);
    }

    public void stopRender() {
        stopped = true;
    }

    @Override
    public void requestRender() {
        if (!stopped) {
            super.requestRender();
        }
    }
}
