/*
 * Base for GL filters that sample a second image beside the camera frame. A bitmap given to
 * setBitmap is uploaded as a texture on the GL thread through runOnDraw. onInitialized looks up
 * the second coordinate attribute and the second sampler uniform. Before each draw,
 * onDrawArraysPre binds that texture on unit 3 and points the sampler at it. onDestroy deletes the
 * texture and resets its id to -1, so a later setBitmap uploads again.
 */
package com.meltavex.camera.android.live.recorder.ksyfilter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.OpenGlUtils;
import com.meltavex.filter.gpuimage.Rotation;
import com.meltavex.filter.gpuimage.util.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class KSYImageTwoInputFilter extends RRKSYImageFilter {

	/**
	 * Default vertex stage for the one-argument constructor. It transforms positions by uMVPMatrix
	 * and both coordinate sets by uTexMatrix.
	 */
	private static final String vertexShaderWithMatrix = "uniform mat4 uMVPMatrix;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "attribute vec4 aTextureCoord2;\n" +
            "varying vec2 vTextureCoord;\n" +
            "varying vec2 vTextureCoord2;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
            "    vTextureCoord2 = (uTexMatrix * aTextureCoord2).xy;\n" +
            "}";
	private static String vertexShader = "attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\n" +
            "attribute vec4 aTextureCoord2;\n" +
            "varying vec2 vTextureCoord;\n" +
            "varying vec2 vTextureCoord2;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = aPosition;\n" +
            "    vTextureCoord = aTextureCoord.xy;\n" +
            "    vTextureCoord2 = aTextureCoord2.xy;\n" +
            "}";	
	private ByteBuffer textureBuffer;
	private int texCoord2Location;
	private int textureLocation2;
	
	/**
	 * Subclasses that pass only a fragment shader get the matrix vertex shader above.
	 */
	public KSYImageTwoInputFilter(String fragmentShaderString) {
		super(vertexShaderWithMatrix,fragmentShaderString);
		float[] textureCords = TextureRotationUtil.getRotation(Rotation.NORMAL, false, false);
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(32);
		FloatBuffer floatBuffer = byteBuffer.order(ByteOrder.nativeOrder()).asFloatBuffer();
		floatBuffer.put(textureCords).flip();
	}
	
	public KSYImageTwoInputFilter(String VertexShaderString,String fragmentShaderString) {
		super(VertexShaderString,fragmentShaderString);
		float[] textureCords = TextureRotationUtil.getRotation(Rotation.NORMAL, false, false);
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(32);
		FloatBuffer floatBuffer = byteBuffer.order(ByteOrder.nativeOrder()).asFloatBuffer();
		floatBuffer.put(textureCords).flip();
	}	
	
	public void onInitialized() {
		super.onInitialized();
		// mGLProgId is valid only after super.onInitialized has linked the program, so these
		// lookups must follow it.
		texCoord2Location = GLES20.glGetAttribLocation(mGLProgId, "aTextureCoord2");
		textureLocation2 = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture2");
	}

	/**
	 * The unit selected here (3) must equal the integer given to glUniform1i; otherwise the
	 * sampler reads whatever texture is bound on another unit.
	 */
	protected void onDrawArraysPre() {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bitmapTextureId);
		GLES20.glUniform1i(textureLocation2, 3);

	}
    
	/**
	 * -1 means no texture has been uploaded yet. The id is public and read directly at draw time.
	 */
	public int bitmapTextureId = -1;
	/**
	 * The upload is deferred with runOnDraw because GL calls need the context current on the
	 * render thread. Because of the -1 guard, only the first bitmap is uploaded; later calls keep
	 * the existing texture until onDestroy resets the id.
	 */
	public final void setBitmap(final Bitmap bitmap) {
        runOnDraw(new Runnable() {

            public void run() {
            	if (bitmapTextureId == -1) {
                    // Uploads on unit 3, the same unit that onDrawArraysPre binds at draw time.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    bitmapTextureId = OpenGlUtils.loadTexture(bitmap, -1, false);
                }
            }
        });
    }

    
    private void createTextureBuffer(Rotation rotation,boolean flipHorizontal,boolean flipVertical) {
		float[] textureCords = TextureRotationUtil.getRotation(rotation, false, false);
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(32);
		FloatBuffer floatBuffer = byteBuffer.order(ByteOrder.nativeOrder()).asFloatBuffer();
		floatBuffer.put(textureCords).flip();
	}
    
	/**
	 * The id is reset after deletion so the guard in setBitmap lets a new upload through.
	 */
	public void onDestroy() {
		super.onDestroy();
		 GLES20.glDeleteTextures(1, new int[]{
				 bitmapTextureId
         }, 0);
		 bitmapTextureId = -1;
	}
	
	 
}
