package com.meltavex.filter.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;

/**
 * 三张图混合的滤镜：setBitmaps的两张图作为inputImageTexture2、3，放在纹理单元3、4
 */
public class GPUImageThreeInputFilter extends GPUImageFilterNewBlend {
    private static final String VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "attribute vec4 inputTextureCoordinate2;\n" +
            "attribute vec4 inputTextureCoordinate3;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            "varying vec2 textureCoordinate3;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
            "    textureCoordinate3 = inputTextureCoordinate3.xy;\n" +
            "}";

    protected int secondTextureCoordinateAttribute;
    protected int secondTextureUniform;
    protected int secondSourceTexture = OpenGlUtils.NO_TEXTURE;
    protected ByteBuffer secondTextureCoordinatesBuffer = GPUImageTwoInputFilter.coordinatesBuffer();
    protected int thirdTextureCoordinateAttribute;
    protected int thirdTextureUniform;
    protected int thirdSourceTexture = OpenGlUtils.NO_TEXTURE;
    protected ByteBuffer thirdTextureCoordinatesBuffer = GPUImageTwoInputFilter.coordinatesBuffer();

    public GPUImageThreeInputFilter(String fragmentShader) {
        super(VERTEX_SHADER, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        secondTextureCoordinateAttribute = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate2");
        secondTextureUniform = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        GLES20.glEnableVertexAttribArray(secondTextureCoordinateAttribute);
        thirdTextureCoordinateAttribute = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate3");
        thirdTextureUniform = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture3");
        GLES20.glEnableVertexAttribArray(thirdTextureCoordinateAttribute);
    }

    /** 在下一次绘制时上传两张图；已上传的不再替换 */
    public final void setBitmaps(final Bitmap bitmap2, final Bitmap bitmap3) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (secondSourceTexture == OpenGlUtils.NO_TEXTURE && bitmap2 != null) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    secondSourceTexture = OpenGlUtils.loadTexture(bitmap2, OpenGlUtils.NO_TEXTURE, false);
                }
                if (thirdSourceTexture == OpenGlUtils.NO_TEXTURE && bitmap3 != null) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
                    thirdSourceTexture = OpenGlUtils.loadTexture(bitmap3, OpenGlUtils.NO_TEXTURE, false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(2, new int[] {secondSourceTexture, thirdSourceTexture}, 0);
        secondSourceTexture = OpenGlUtils.NO_TEXTURE;
        thirdSourceTexture = OpenGlUtils.NO_TEXTURE;
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glEnableVertexAttribArray(secondTextureCoordinateAttribute);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondSourceTexture);
        GLES20.glUniform1i(secondTextureUniform, 3);
        secondTextureCoordinatesBuffer.position(0);
        GLES20.glVertexAttribPointer(secondTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, secondTextureCoordinatesBuffer);

        GLES20.glEnableVertexAttribArray(thirdTextureCoordinateAttribute);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, thirdSourceTexture);
        GLES20.glUniform1i(thirdTextureUniform, 4);
        thirdTextureCoordinatesBuffer.position(0);
        GLES20.glVertexAttribPointer(thirdTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, thirdTextureCoordinatesBuffer);
    }
}
