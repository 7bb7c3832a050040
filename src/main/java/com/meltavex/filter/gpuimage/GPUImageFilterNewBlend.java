package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * 可放进滤镜组的滤镜：带自己的帧缓冲，组里画完后其结果纹理可由getOutputTexture取给别的滤镜混合
 */
public class GPUImageFilterNewBlend extends GPUImageFilterNew {

    private int frameBuffer = OpenGlUtils.NO_TEXTURE;
    private int outputTexture = OpenGlUtils.NO_TEXTURE;
    private GPUImageFilterNewBlend originalBlend;

    public GPUImageFilterNewBlend() {
        super();
    }

    public GPUImageFilterNewBlend(final String fragmentShader) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
    }

    public GPUImageFilterNewBlend(final String vertexShader, final String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    /** 上一次在组里画出的结果纹理；还没有帧缓冲时为-1 */
    public final int getOutputTexture() {
        return outputTexture;
    }

    /** 以originalBlend在组里画出的结果（记录下的原图）作为输入，而不用上一个滤镜的结果 */
    public final void setOriginalBlend(final GPUImageFilterNewBlend blend) {
        originalBlend = blend;
    }

    @Override
    public void onDraw(final int textureId, final FloatBuffer cubeBuffer, final FloatBuffer textureBuffer) {
        super.onDraw(originalBlend != null ? originalBlend.getOutputTexture() : textureId, cubeBuffer, textureBuffer);
    }

    final int getFrameBuffer() {
        return frameBuffer;
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        deleteFrameBuffer();
        int[] ids = new int[1];
        GLES20.glGenFramebuffers(1, ids, 0);
        frameBuffer = ids[0];
        GLES20.glGenTextures(1, ids, 0);
        outputTexture = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputTexture);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        OpenGlUtils.setTextureParameters();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, outputTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    @Override
    public void onDestroy() {
        deleteFrameBuffer();
        super.onDestroy();
    }

    private void deleteFrameBuffer() {
        if (outputTexture != OpenGlUtils.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[] {outputTexture}, 0);
            outputTexture = OpenGlUtils.NO_TEXTURE;
        }
        if (frameBuffer != OpenGlUtils.NO_TEXTURE) {
            GLES20.glDeleteFramebuffers(1, new int[] {frameBuffer}, 0);
            frameBuffer = OpenGlUtils.NO_TEXTURE;
        }
    }
}
