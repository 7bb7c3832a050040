/*
 * Applies a tone curve and then a radial vignette to an image using two lookup textures.
 * loadTextures decodes both map bitmaps, caching them across calls, and returns texture ids in the
 * order source, curve map, vignette map. onDraw binds those ids to texture units 0, 1 and 2 and
 * draws a full quad. onInit must run before onDraw will draw, because it fetches the extra sampler
 * locations and sets the ready flag.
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
 * 沃尔登,滤镜效果
 *
 */
public class GPUImageWaldenFilter extends GPUImageFilterOld {
	/**
	 * Each channel first indexes its own row of the curve map: y=0.16666 for red, 0.5 for green,
	 * 0.83333 for blue. Then tc spans -1..1, and d is the squared distance from the centre, so d=0
	 * at the centre and d=1 at the middle of an edge. The vignette map is read at x=d and y=the
	 * curved channel value, so the result changes with distance from the centre.
	 */
	private static String fragmentShader = 
			"precision lowp float;" +
					"varying highp vec2 textureCoordinate;" +
					
					"uniform sampler2D inputImageTexture;" +
					"uniform sampler2D inputImageTexture2;" +  //walden map
					"uniform sampler2D inputImageTexture3;" +  //vignette map
					
					"void main()" +
					"{" +
						"\tvec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;" +
						"\ttexel = vec3(" +
						"\t\ttexture2D(inputImageTexture2, vec2(texel.r, .16666)).r," +
						"\t\ttexture2D(inputImageTexture2, vec2(texel.g, .5)).g," +
						"\t\ttexture2D(inputImageTexture2, vec2(texel.b, .83333)).b);" +
						
						"\tvec2 tc = (2.0 * textureCoordinate) - 1.0;" +
						"\tfloat d = dot(tc, tc);" +
						"\tvec2 lookup = vec2(d, texel.r);" +
						"\ttexel.r = texture2D(inputImageTexture3, lookup).r;" +
						"\tlookup.y = texel.g;" +
						"\ttexel.g = texture2D(inputImageTexture3, lookup).g;" +
						"\tlookup.y = texel.b;" +
						"\ttexel.b\t= texture2D(inputImageTexture3, lookup).b;" +
						
						"\tgl_FragColor = vec4(texel, 1.0);"+
					"}";
					
	/**
	 * Set only in onInit. Until then onDraw binds the program and runs queued tasks but draws
	 * nothing.
	 */
	private boolean mIsInitialized;
	private int inputTexture2Location;
	private int inputTexture3Location;
	private Bitmap waldenMapBitmap;
	private Bitmap vignetteBitmap;
	
	public GPUImageWaldenFilter() {
		
		super(fragmentShader);
	}

	@Override
	public final void onInit() {
		super.onInit();
		inputTexture2Location = GLES20.glGetUniformLocation(mGLProgId,"inputImageTexture2");
		inputTexture3Location = GLES20.glGetUniformLocation(mGLProgId,"inputImageTexture3");
		mIsInitialized = true;
	}
	
	@Override
	public final void onDraw(int[] textureId, FloatBuffer cubeBuffer,FloatBuffer textureCoorBuffer) {
		// Pending tasks run after glUseProgram and before the ready check, so queued updates reach
		// this program even when the frame is skipped.
		GLES20.glUseProgram(mGLProgId);
		runPendingOnDrawTasks();
		if (!mIsInitialized) {
			return;
		}
		
		// Rewound because GL reads from each buffer's current position. Each vertex is two floats,
		// and a stride of 0 means they are tightly packed.
		cubeBuffer.position(0);
		GLES20.glVertexAttribPointer(positionLocation, 2,GLES20.GL_FLOAT, false, 0, cubeBuffer);
		GLES20.glEnableVertexAttribArray(positionLocation);

		textureCoorBuffer.position(0);
		GLES20.glVertexAttribPointer(texCoordLocation, 2,GLES20.GL_FLOAT, false, 0, textureCoorBuffer);
		GLES20.glEnableVertexAttribArray(texCoordLocation);
		
		// An id of -1 marks an absent texture, so the unit keeps whatever was bound to it before.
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
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

		GLES20.glDisableVertexAttribArray(positionLocation);
		GLES20.glDisableVertexAttribArray(texCoordLocation);
		// Unbinds only the unit that is active at this point, which is unit 2 whenever a vignette
		// texture was bound.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

	}
	
	@Override
	public final int[] loadTextures(int texture0, Context context) {
		int[] textureIdList = new int[3];
		textureIdList[0] = texture0;//原始图像
		
		//1.create waldenMap
		if (waldenMapBitmap == null || waldenMapBitmap.isRecycled()) {
			waldenMapBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.waldenmap9);
		}
		textureIdList[1] = -1;
		textureIdList[1] = OpenGlUtils.loadTexture(waldenMapBitmap, textureIdList[1], true);
		//2.create vignetteMap
		if (vignetteBitmap == null || vignetteBitmap.isRecycled()) {
			vignetteBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.vignettemap);
		}
		textureIdList[2] = -1;
		textureIdList[2] = OpenGlUtils.loadTexture(vignetteBitmap, textureIdList[2], true);
		return textureIdList;
	}

}
