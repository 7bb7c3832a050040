package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

/**
 * 依次执行的滤镜组：前面的滤镜各画到自己的帧缓冲，后一个以前一个的结果为输入，最后一个画到调用时绑定的帧缓冲
 */
public class GPUImageFilterGroupNewBlend extends GPUImageFilterNewBlend {

    private static final float CUBE[] = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    /** 帧缓冲里的图以左下为原点，中间各步按原样采样 */
    private static final float FBO_TEXTURE[] = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};

    private final List<GPUImageFilterNewBlend> filters;
    private final FloatBuffer cubeBuffer;
    private final FloatBuffer fboTextureBuffer;

    public GPUImageFilterGroupNewBlend(List<GPUImageFilterNewBlend> filters) {
        this.filters = filters;
        cubeBuffer = toBuffer(CUBE);
        fboTextureBuffer = toBuffer(FBO_TEXTURE);
    }

    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public final List<GPUImageFilterNewBlend> getFilters() {
        return filters;
    }

    @Override
    public void onInit() {
        super.onInit();
        for (GPUImageFilterNewBlend filter : filters) {
            filter.init();
        }
    }

    @Override
    public void onDestroy() {
        for (GPUImageFilterNewBlend filter : filters) {
            filter.destroy();
        }
        super.onDestroy();
    }

    /** 释放组内所有滤镜的GL资源 */
    public final void release() {
        destroy();
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        for (GPUImageFilterNewBlend filter : filters) {
            filter.onOutputSizeChanged(width, height);
        }
    }

    @Override
    public void onDraw(final int textureId, final FloatBuffer cube, final FloatBuffer textureBuffer) {
        runPendingOnDrawTasks();
        if (!isInitialized() || filters.isEmpty()) {
            return;
        }
        int[] target = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, target, 0);
        int input = textureId;
        for (int i = 0; i < filters.size(); i++) {
            GPUImageFilterNewBlend filter = filters.get(i);
            boolean last = i == filters.size() - 1;
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, last ? target[0] : filter.getFrameBuffer());
            if (!last) {
                GLES20.glClearColor(0, 0, 0, 0);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            }
            filter.onDraw(input, i == 0 ? cube : cubeBuffer, i == 0 ? textureBuffer : fboTextureBuffer);
            input = filter.getOutputTexture();
        }
    }
}
