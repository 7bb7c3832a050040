/*
 * Draws with a caller-supplied fragment shader that can sample the base input plus five extra
 * textures made from bitmaps, each with its own coordinate attribute. The vertex shader copies six
 * coordinate sets into varyings unchanged. Bitmaps are uploaded lazily through the task that
 * setBitmaps queues, and attribute and uniform locations are looked up in onInit. Before each
 * draw, onDrawArraysPre binds extra texture k to unit k+2 and points sampler
 * inputImageTexture(k+1) at it. onDestroy deletes all five textures and resets their ids to -1, so
 * a later setBitmaps uploads again.
 */
package com.meltavex.filter.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.util.TextureRotationUtil;

public class GPUImageSixInputFilter extends GPUImageFilterNewBlend
{
    private static final String vertexShader = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "attribute vec4 inputTextureCoordinate2;\n" +
            "attribute vec4 inputTextureCoordinate3;\n" +
            "attribute vec4 inputTextureCoordinate4;\n" +
            "attribute vec4 inputTextureCoordinate5;\n" +
            "attribute vec4 inputTextureCoordinate6;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            "varying vec2 textureCoordinate3;\n" +
            "varying vec2 textureCoordinate4;\n" +
            "varying vec2 textureCoordinate5;\n" +
            "varying vec2 textureCoordinate6;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
            "    textureCoordinate3 = inputTextureCoordinate3.xy;\n" +
            "    textureCoordinate4 = inputTextureCoordinate4.xy;\n" +
            "    textureCoordinate5 = inputTextureCoordinate5.xy;\n" +
            "    textureCoordinate6 = inputTextureCoordinate6.xy;\n" +
            "}";

    /**
     * Locations for the extra samplers and coordinate attributes, filled in by onInit; suffix n
     * matches inputImageTexture n and inputTextureCoordinate n in the shaders.
     */
    private int imageTextureHandle2;
    private int textureCoordHandle2;
    private int imageTextureHandle3;
    private int textureCoordHandle3;
    private int imageTextureHandle4;
    private int textureCoordHandle4;
    private int imageTextureHandle5;
    private int textureCoordHandle5;
    private int imageTextureHandle6;
    private int textureCoordHandle6;

    /**
     * GL texture ids of the five extra images; -1 means not uploaded yet, which is what lets
     * setBitmaps upload each slot once.
     */
    public int bitmapTexture1 = -1;
    public int bitmapTexture2 = -1;
    public int bitmapTexture3 = -1;
    public int bitmapTexture4 = -1;
    public int bitmapTexture5 = -1;

    /**
     * Client-side coordinate data for attributes 2 to 6; all five refer to one shared buffer,
     * which is why each is rewound to position 0 right before it is handed to GL.
     */
    private java.nio.ByteBuffer textureCoordBuffer2;
    private java.nio.ByteBuffer textureCoordBuffer3;
    private java.nio.ByteBuffer textureCoordBuffer4;
    private java.nio.ByteBuffer textureCoordBuffer5;
    private java.nio.ByteBuffer textureCoordBuffer6;

    public GPUImageSixInputFilter(String fragmentShader)
    {
       this(vertexShader,fragmentShader);
    }

    private GPUImageSixInputFilter(String vertexShader, String fragmentShader) {
        super(vertexShader,fragmentShader);

        // Four vertices of two floats each make 8 floats, or 32 bytes, hence 4 * 8, so the array
        // from getRotation must fit 8 floats or put throws BufferOverflowException. Native byte
        // order is needed because GL reads the raw bytes. flip() moves only the float view's
        // position, so the byte buffer itself still starts at 0.
        float textures[] = TextureRotationUtil.getRotation(Rotation.NORMAL,false,false);
        java.nio.ByteBuffer byteBuffer = java.nio.ByteBuffer.allocateDirect(4 * 8).order(java.nio.ByteOrder.nativeOrder());
        java.nio.FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.put(textures);
        floatBuffer.flip();

        // One buffer serves all five extra inputs, so they always share the same orientation.
        textureCoordBuffer2 = byteBuffer;
        textureCoordBuffer3 = byteBuffer;
        textureCoordBuffer4 = byteBuffer;
        textureCoordBuffer5 = byteBuffer;
        textureCoordBuffer6 = byteBuffer;
    }

    private void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        // flip arguments are ignored; coordinates are always taken unflipped
        float textures[] = TextureRotationUtil.getRotation(rotation,false,false);
        java.nio.ByteBuffer byteBuffer = java.nio.ByteBuffer.allocateDirect(4 * 8).order(java.nio.ByteOrder.nativeOrder());
        java.nio.FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.put(textures);
        floatBuffer.flip();

        // Replaces the shared buffer for all five inputs at once; onDrawArraysPre reads these
        // fields again on every draw.
        textureCoordBuffer2 = byteBuffer;
        textureCoordBuffer3 = byteBuffer;
        textureCoordBuffer4 = byteBuffer;
        textureCoordBuffer5 = byteBuffer;
        textureCoordBuffer6 = byteBuffer;
    }

    /**
     * Uploads are queued with runOnDraw instead of made directly, so the GL calls happen when that
     * queue is run during drawing. Each slot is loaded only while its id is -1, so calling again
     * with new bitmaps does not replace an image already uploaded; onDestroy has to reset the ids
     * first.
     */
    public final void setBitmaps(final Bitmap bitmap1, final Bitmap bitmap2, final Bitmap bitmap3, final Bitmap bitmap4, final Bitmap bitmap5) {
        runOnDraw(new Runnable() {
            public void run() {
                if (bitmapTexture1 == -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    bitmapTexture1 = OpenGlUtils.loadTexture(bitmap1,-1,true);
                }

                if (bitmapTexture2 == -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
                    bitmapTexture2 = OpenGlUtils.loadTexture(bitmap2,-1,true);
                }

                if (bitmapTexture3 == -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
                    bitmapTexture3 = OpenGlUtils.loadTexture(bitmap3,-1,true);
                }

                if (bitmapTexture4 == -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE6);
                    bitmapTexture4 = OpenGlUtils.loadTexture(bitmap4,-1,true);
                }

                if (bitmapTexture5 == -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
                    bitmapTexture5 = OpenGlUtils.loadTexture(bitmap5,-1,true);
                }
            }
        });
    }

    /**
     * Calls super first, then deletes the five extra textures one by one and sets each id to -1 so
     * the lazy checks in setBitmaps pass again.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        GLES20.glDeleteTextures(1, new int[] {
                bitmapTexture1
        }, 0);
        bitmapTexture1 = -1;

        GLES20.glDeleteTextures(1, new int[] {
                bitmapTexture2
        }, 0);
        bitmapTexture2 = -1;

        GLES20.glDeleteTextures(1, new int[] {
                bitmapTexture3
        }, 0);
        bitmapTexture3 = -1;

        GLES20.glDeleteTextures(1, new int[] {
                bitmapTexture4
        }, 0);
        bitmapTexture4 = -1;

        GLES20.glDeleteTextures(1, new int[] {
                bitmapTexture5
        }, 0);
        bitmapTexture5 = -1;
    }
    /**
     * Runs after super.onInit so that getProgram() refers to the program whose attribute and
     * uniform names are looked up; the arrays enabled here are enabled again on every draw.
     */
    @Override
    public final void onInit()
    {
        super.onInit();
        textureCoordHandle2 = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate2");
        imageTextureHandle2 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        GLES20.glEnableVertexAttribArray(textureCoordHandle2);

        textureCoordHandle3 = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate3");
        imageTextureHandle3 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture3");
        GLES20.glEnableVertexAttribArray(textureCoordHandle3);

        textureCoordHandle4 = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate4");
        imageTextureHandle4 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture4");
        GLES20.glEnableVertexAttribArray(textureCoordHandle4);

        textureCoordHandle5 = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate5");
        imageTextureHandle5 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture5");
        GLES20.glEnableVertexAttribArray(textureCoordHandle5);

        textureCoordHandle6 = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate6");
        imageTextureHandle6 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture6");
        GLES20.glEnableVertexAttribArray(textureCoordHandle6);
    }

    /**
     * The numbers here are GL constants: 33987 to 33991 are GL_TEXTURE3 to GL_TEXTURE7, 3553 is
     * GL_TEXTURE_2D and 5126 is GL_FLOAT. For each extra input the order is: activate the unit,
     * bind the texture, tell the sampler the unit number, rewind the shared buffer, then set the
     * attribute to two tightly packed floats per vertex (stride 0).
     */
    @Override
    protected final void onDrawArraysPre() {
        // texture cord 2
        GLES20.glEnableVertexAttribArray(textureCoordHandle2);
        GLES20.glActiveTexture(33987);
        GLES20.glBindTexture(3553, bitmapTexture1);
        // The integer must equal the unit activated above (33987 - 33984 = 3), or the sampler
        // reads whatever is bound on another unit.
        GLES20.glUniform1i(imageTextureHandle2, 3);
        textureCoordBuffer2.position(0);
        GLES20.glVertexAttribPointer(textureCoordHandle2, 2, 5126, false, 0,
                textureCoordBuffer2);

        // texture cord 3
        GLES20.glEnableVertexAttribArray(textureCoordHandle3);
        GLES20.glActiveTexture(33988);
        GLES20.glBindTexture(3553, bitmapTexture2);
        GLES20.glUniform1i(imageTextureHandle3, 4);
        textureCoordBuffer3.position(0);
        GLES20.glVertexAttribPointer(textureCoordHandle3, 2, 5126, false, 0,
                textureCoordBuffer3);

        // texture cord 4
        GLES20.glEnableVertexAttribArray(textureCoordHandle4);
        GLES20.glActiveTexture(33989);
        GLES20.glBindTexture(3553, bitmapTexture3);
        GLES20.glUniform1i(imageTextureHandle4, 5);
        textureCoordBuffer4.position(0);
        GLES20.glVertexAttribPointer(textureCoordHandle4, 2, 5126, false, 0,
                textureCoordBuffer4);

        // texture cord 5
        GLES20.glEnableVertexAttribArray(textureCoordHandle5);
        GLES20.glActiveTexture(33990);
        GLES20.glBindTexture(3553, bitmapTexture4);
        GLES20.glUniform1i(imageTextureHandle5, 6);
        textureCoordBuffer5.position(0);
        GLES20.glVertexAttribPointer(textureCoordHandle5, 2, 5126, false, 0,
                textureCoordBuffer5);

        // texture cord 6
        GLES20.glEnableVertexAttribArray(textureCoordHandle6);
        GLES20.glActiveTexture(33991);
        GLES20.glBindTexture(3553, bitmapTexture5);
        GLES20.glUniform1i(imageTextureHandle6, 7);
        textureCoordBuffer6.position(0);
        GLES20.glVertexAttribPointer(textureCoordHandle6, 2, 5126, false, 0,
                textureCoordBuffer6);
    }
}
