/*
 * Gives an image a faded, warm look by remapping each pixel's red, green and blue with a fixed
 * shift, scale and offset in a fragment shader, then clamping to the 0–255 range. The constructor
 * hands both shaders to the base filter. Once the program exists, onInit looks up the uniform
 * locations and writes fixed values to them.
 */
package com.meltavex.filter.gpuimage.custom;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterOld;

/**
 * 怀旧(复古),滤镜效果
 *
 */
public class GPUImageVintageFilter extends GPUImageFilterOld {
	private static final String TAG = "GPUImageVintageFilmBeauty";
	/**
	 * Passes the vertex position through unchanged and forwards only the xy of the texture
	 * coordinate to the fragment stage.
	 */
	private static String vertexShader = "attribute vec4 position; \n" +
										"attribute vec4 inputTextureCoordinate; \n" +
										"varying vec2 textureCoordinate; \n" +
										"void main()   \n" +
										"{ \n" +
										"gl_Position = position; \n" +
										"textureCoordinate = inputTextureCoordinate.xy;\n" +
										"}";
	
	/**
	 * Each channel is scaled to 0–255, then r=(r-65)*1.125+90, g=(g-98)*1.125+80,
	 * b=(b-88)*0.563+90, each clamped to 0–255. A pure red pixel (255,0,0) gives r=303.75, clamped
	 * to 255, g=-30.25, clamped to 0, and b≈40.5, so the output is about (1.0, 0.0, 0.159) with
	 * alpha always 1.0.
	 */
	private static String fragmentShader = 
			"precision highp float; \n" +
					"varying vec2 textureCoordinate; \n" +
					"uniform sampler2D inputImageTexture; \n" +
					"uniform float BrightnessFactor; \n" +
					"uniform float ContrastFactor; \n" +
					"uniform float bfi; \n" +
					"uniform float cf; \n" +
					"void main()        \n" +
					"{  \n" +
					"  vec4  imageColor = texture2D(inputImageTexture, textureCoordinate);  \n" +
					"  float r,g,b; \n" +
					"  r = imageColor.r*255.0; \n" +
					"  g = imageColor.g*255.0;  \n" +
					"  b = imageColor.b*255.0;  \n" +
					"  float ri, gi, bi;  \n" +
					"  int cfi;  \n" +
					"  cfi =int((cf * 32768.0) + 1.0);  \n" +
					"  ri = r - 65.0; \n" +
					"  gi = g - 98.0; \n" +
					"  bi = b - 88.0; \n" +
					"  ri = ri * 1.125; \n" +
					"  gi = gi * 1.125; \n" +
					"  bi = bi * 0.563; \n" +
					"  ri = ri + 90.0; \n" +
					"  gi = gi + 80.0; \n" +
					"  bi = bi + 90.0; \n" +
					"  r = ri > 255.0? 255.0 : (ri < 0.0 ? 0.0 : ri); \n" +
					"  g = gi > 255.0 ? 255.0 : (gi < 0.0 ? 0.0 : gi); \n" +
					"  b = bi > 255.0 ? 255.0 : (bi < 0.0 ? 0.0 : bi);\n gl_FragColor =vec4(r/255.0,g/255.0,b/255.0,1.0); \n" +
					"} \n";
	private int brightnessFactorLocation;
	private int contrastFactorLocation;
	private int bfiLocation;
	private int cfLocation;
	private int cfiLocation;

	public GPUImageVintageFilter() {

		super(vertexShader, fragmentShader);
	}

	@Override
	public final void onInit() {
		// Must follow super.onInit so that the lookups below read from the program held in
		// mGLProgId, and the values set afterwards go to those locations.
		super.onInit();
		brightnessFactorLocation = GLES20.glGetUniformLocation(mGLProgId,
				"BrightnessFactor");
		contrastFactorLocation = GLES20.glGetUniformLocation(mGLProgId,
				"ContrastFactor");
		bfiLocation = GLES20.glGetUniformLocation(mGLProgId, "bfi");
		cfLocation = GLES20.glGetUniformLocation(mGLProgId, "cf");
		cfiLocation = GLES20.glGetUniformLocation(mGLProgId, "cfi");

		setFloat(brightnessFactorLocation, 0.05f);
		setFloat(contrastFactorLocation, 0.5f);
		setFloat(bfiLocation, 127.5f);
		setFloat(cfLocation, 2.25f);
		setFloat(cfiLocation, 73729);
	}

}
