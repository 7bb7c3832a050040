package com.meltavex.filter.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;

/**
 * 四张图混合的滤镜：setBitmaps的图依次作为inputImageTexture2、3、4……，从纹理单元3起依次放置
 */
public class GPUImageFourInputFilter extends GPUImageFilterNewBlend {

    private final int[] textures;
    private final int[] textureUniforms;
    private final int[] coordinateAttributes;
    private final ByteBuffer coordinatesBuffer = GPUImageTwoInputFilter.coordinatesBuffer();

    public GPUImageFourInputFilter(String fragmentShader) {
        this(fragmentShader, 3);
    }

    GPUImageFourInputFilter(String fragmentShader, int extraInputs) {
        super(vertexShader(extraInputs + 1), fragmentShader);
        textures = new int[extraInputs];
        textureUniforms = new int[extraInputs];
        coordinateAttributes = new int[extraInputs];
        java.util.Arrays.fill(textures, OpenGlUtils.NO_TEXTURE);
    }

    private static String vertexShader(int inputs) {
        StringBuilder declarations = new StringBuilder("attribute vec4 position;\n");
        StringBuilder body = new StringBuilder("void main()\n{\n    gl_Position = position;\n");
        for (int i = 1; i <= inputs; i++) {
            String suffix = i == 1 ? "" : String.valueOf(i);
            declarations.append("attribute vec4 inputTextureCoordinate").append(suffix).append(";\n")
                    .append("varying vec2 textureCoordinate").append(suffix).append(";\n");
            body.append("    textureCoordinate").append(suffix).append(" = inputTextureCoordinate")
                    .append(suffix).append(".xy;\n");
        }
        return declarations.append(body).append("}").toString();
    }

    @Override
    public void onInit() {
        super.onInit();
        for (int i = 0; i < textures.length; i++) {
            coordinateAttributes[i] = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate" + (i + 2));
            textureUniforms[i] = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture" + (i + 2));
            GLES20.glEnableVertexAttribArray(coordinateAttributes[i]);
        }
    }

    public final void setBitmaps(Bitmap bitmap2, Bitmap bitmap3, Bitmap bitmap4) {
        loadBitmaps(bitmap2, bitmap3, bitmap4);
    }

    /** 在下一次绘制时上传各图；已上传的不再替换 */
    final void loadBitmaps(final Bitmap... bitmaps) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < textures.length && i < bitmaps.length; i++) {
                    if (textures[i] == OpenGlUtils.NO_TEXTURE && bitmaps[i] != null) {
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                        textures[i] = OpenGlUtils.loadTexture(bitmaps[i], OpenGlUtils.NO_TEXTURE, false);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(textures.length, textures, 0);
        java.util.Arrays.fill(textures, OpenGlUtils.NO_TEXTURE);
    }

    @Override
    protected void onDrawArraysPre() {
        for (int i = 0; i < textures.length; i++) {
            GLES20.glEnableVertexAttribArray(coordinateAttributes[i]);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(textureUniforms[i], 3 + i);
            coordinatesBuffer.position(0);
            GLES20.glVertexAttribPointer(coordinateAttributes[i], 2, GLES20.GL_FLOAT, false, 0, coordinatesBuffer);
        }
    }
}
