/*
 * Renders a frame as grayscale, then maps each pixel's brightness through a lookup image to pick
 * its final gray level. loadTextures pairs the camera frame texture with a texture made from the
 * bundled map image. onInit looks up the map's uniform and marks the filter ready. onDraw binds
 * both textures and draws a quad, but it draws nothing until onInit has run.
 */
package com.meltavex.filter.gpuimage.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterOld;
import com.meltavex.filter.gpuimage.OpenGlUtils;
import com.meltavex.camera.android.R;

import java.nio.FloatBuffer;

public class GPUImageInkWellFilter extends GPUImageFilterOld {

	/**
	 * Luminance uses the weights 0.3/0.6/0.1; for example, an RGB of (1, 0, 0) gives 0.3. That
	 * value is the x coordinate for a read from a fixed row of the map, and the red channel of
	 * that read becomes the output gray.
	 */
	private static String fragmentShaderSource = "precision lowp float;varying highp vec2 textureCoordinate;uniform sampler2D inputImageTexture;uniform sampler2D inputImageTexture2;void main(){vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;texel = vec3(dot(vec3(0.3, 0.6, 0.1), texel));texel = vec3(texture2D(inputImageTexture2, vec2(texel.r, .16666)).r);gl_FragColor = vec4(texel, 1.0);}";

	private Bitmap inkwellMapBitmap;
	private int inkwellTextureLocation;
	private boolean mIsInitialized;

	public GPUImageInkWellFilter() {
		super(fragmentShaderSource);
	}

	@Override
	public final void onDraw(final int[] textures, FloatBuffer gLCubeBuffer,
			FloatBuffer gLTextureBuffer) {

		GLES20.glUseProgram(mGLProgId);
		runPendingOnDrawTasks();
		// Pending tasks still run before this check, but no drawing is done until onInit has set
		// the flag.
		if (!mIsInitialized) {
			return;
		}

		gLCubeBuffer.position(0);
		GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT,
				false, 0, gLCubeBuffer);
		GLES20.glEnableVertexAttribArray(positionLocation);
		gLTextureBuffer.position(0);
		GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT,
				false, 0, gLTextureBuffer);
		GLES20.glEnableVertexAttribArray(texCoordLocation);
		// -1 marks a texture slot that holds no texture
		if (textures[0] != -1) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
			GLES20.glUniform1i(inputImageTextureLocation, 0);
		}

		if (textures[1] != -1) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
			GLES20.glUniform1i(inkwellTextureLocation, 1);
		}

		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glDisableVertexAttribArray(positionLocation);
		GLES20.glDisableVertexAttribArray(texCoordLocation);
		// This unbinds only the texture on the active unit, which is unit 1 whenever the map
		// texture was bound.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
	}

	@Override
	public final int[] loadTextures(int frameTextureId, android.content.Context context) {
		int[] texture = new int[2];
		
		texture[0] = frameTextureId;
		
		// The decoded map is reused on later calls and is decoded again only if it was never
		// loaded or has been recycled.
		if (inkwellMapBitmap == null || inkwellMapBitmap.isRecycled()) {
			inkwellMapBitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.inkwellmap9);
		}

		texture[1] = -1;
		texture[1] = OpenGlUtils.loadTexture(inkwellMapBitmap, texture[1], true);
		
		return texture;
	}

	@Override
	public final void onInit() {
		super.onInit();
		inkwellTextureLocation = GLES20.glGetUniformLocation(mGLProgId,
				"inputImageTexture2");

		// The flag is set only after the uniform location is stored, so onDraw never reads an
		// unset location.
		mIsInitialized = true;
	}
}
