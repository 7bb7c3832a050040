/*
 * Produces a cross-processed look by passing each pixel through a radial vignette lookup first and
 * a per-channel tone-curve lookup second, the reverse of the Walden filter's order. Texture ids
 * travel from loadTextures to onDraw as source, curve map, vignette map, and are bound to units 0,
 * 1 and 2. onDraw skips drawing until onInit has fetched the two extra sampler locations and set
 * the ready flag.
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

/**
 * XPRO II,滤镜效果
 *
 */
public class GPUImageXProIIFilter extends GPUImageFilterOld {
	/**
	 * Because the vignette runs first, the curve map receives values that are already vignetted.
	 * At the middle of the right edge, tc=(1,0) and d=1, so a channel of 0.8 is replaced by the
	 * vignette map's value at (1, 0.8). Only that result then indexes the curve row at y=0.16666,
	 * 0.5 or 0.83333.
	 */
	private static String fragmentShader = "precision lowp float;"
			+ "varying highp vec2 textureCoordinate;"
			+ 
			"uniform sampler2D inputImageTexture;"
			+ "uniform sampler2D inputImageTexture2; "
			+ // toneCurve;
			"uniform sampler2D inputImageTexture3;"
			+ // vignette;
			"void main()"
			+ "{"
			+ "\tvec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;"
			+


			"\tvec2 tc = (2.0 * textureCoordinate) - 1.0;"
			+ "\tfloat d = dot(tc, tc);"
			+ "\tvec2 lookup = vec2(d, texel.r);"
			+ "\ttexel.r = texture2D(inputImageTexture3, lookup).r;"
			+ "\tlookup.y = texel.g;"
			+ "\ttexel.g = texture2D(inputImageTexture3, lookup).g;"
			+ "\tlookup.y = texel.b;"
			+ "\ttexel.b\t= texture2D(inputImageTexture3, lookup).b;"
			+
			
			"\tvec2 red = vec2(texel.r, 0.16666);"
			+ "\tvec2 green = vec2(texel.g, 0.5);"
			+ "\tvec2 blue = vec2(texel.b, .83333);"
			+ "\ttexel.r = texture2D(inputImageTexture2, red).r;"
			+ "\ttexel.g = texture2D(inputImageTexture2, green).g;"
			+ "\ttexel.b = texture2D(inputImageTexture2, blue).b;"
			+

			"\tgl_FragColor = vec4(texel, 1.0);" + "}";

	/**
	 * Guards onDraw: it stays false until onInit has looked up the sampler locations that onDraw
	 * uses.
	 */
	private boolean mIsInitialized;
	private int inputTexture2Location;
	private int inputTexture3Location;
	private Bitmap xproMapBitmap;
	private Bitmap vignetteBitmap;

	public GPUImageXProIIFilter() {

		super(fragmentShader);
	}

	@Override
	public final void onInit() {
		
		super.onInit();
		inputTexture2Location = GLES20.glGetUniformLocation(mGLProgId,
				"inputImageTexture2");
		inputTexture3Location = GLES20.glGetUniformLocation(mGLProgId,
				"inputImageTexture3");
		mIsInitialized = true;
	}


	@Override
	public final void onDraw(int[] textureId, FloatBuffer cubeBuffer,
			FloatBuffer textureCoorBuffer) {
		// The program is bound before the ready check, so pending tasks that set uniforms apply to
		// this program even when no draw follows.
		GLES20.glUseProgram(mGLProgId);
		runPendingOnDrawTasks();
		if (!mIsInitialized) {
			return;
		}

		cubeBuffer.position(0);
		GLES20.glVertexAttribPointer(positionLocation, 2,
				GLES20.GL_FLOAT, false, 0, cubeBuffer);
		GLES20.glEnableVertexAttribArray(positionLocation);

		textureCoorBuffer.position(0);
		GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0,
				textureCoorBuffer);
		GLES20.glEnableVertexAttribArray(texCoordLocation);
		// Only ids other than -1 are bound. Units 0, 1 and 2 match the sampler values written by
		// each glUniform1i call.
		if (textureId[0] != -1) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId[0]);
			GLES20.glUniform1i(inputImageTextureLocation, 0);
		}
		if (textureId[1] != -1) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId[1]);
			GLES20.glUniform1i(inputTexture2Location, 1);
		}
		if (textureId[2] != -1) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId[2]);
			GLES20.glUniform1i(inputTexture3Location, 2);
		}
		// Four vertices drawn as a triangle strip cover the quad as two triangles.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

		GLES20.glDisableVertexAttribArray(positionLocation);
		GLES20.glDisableVertexAttribArray(texCoordLocation);
		// Affects only the texture unit left active, unit 2 when a vignette texture was bound.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

	}

	@Override
	public final int[] loadTextures(int texture0, Context context) {
		int[] textureIdList = new int[3];
		textureIdList[0] = texture0;
		
		//xpro2 map
		if (xproMapBitmap == null || xproMapBitmap.isRecycled()) {
			xproMapBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.xpromap);
		}
		textureIdList[1] = -1;
		textureIdList[1] = OpenGlUtils.loadTexture(xproMapBitmap, textureIdList[1], true);
		
		if (vignetteBitmap == null || vignetteBitmap.isRecycled()) {
			vignetteBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.vignettemap);
		}
		textureIdList[2] = -1;
		textureIdList[2] = OpenGlUtils.loadTexture(vignetteBitmap, textureIdList[2], true);
		return textureIdList;
	}

}
