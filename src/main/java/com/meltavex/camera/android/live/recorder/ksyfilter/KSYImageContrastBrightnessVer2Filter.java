/*
 * Remaps each colour channel of the camera frame through a lookup image bound as the second
 * texture. When the integer uniform is nonzero, the fragment shader uses each channel's value as
 * the x coordinate and a row derived from the uniform as y. It then keeps only the matching
 * channel from each lookup and forces alpha to 1. The uniform location is read in onInitialized,
 * after the parent has linked the program, and the stored field is sent to it then.
 */
package com.meltavex.camera.android.live.recorder.ksyfilter;

import android.opengl.GLES20;

public class KSYImageContrastBrightnessVer2Filter extends KSYImageTwoInputFilter {

	
    /**
     * The row is (contrast+150)/300, so -150 maps to 0.0, 150 maps to 1.0, and 25 maps to 175/300
     * ≈ 0.583. Zero skips the lookup and outputs the sampled frame unchanged.
     */
    private static String contrastFragmentShader = " #extension GL_OES_EGL_image_external : require\n"
            + " precision mediump float;\n"
            + " varying highp vec2 vTextureCoord;\n"
            + "\n uniform sampler2D sTexture;"
            + "\n uniform sampler2D inputImageTexture2;"
            + "\n uniform int contrast;\n"
            + " \n"
            + " void main()\n"
            + " {\n"
            + "    mediump vec4 textureColor = texture2D(sTexture, vTextureCoord);\n"
            + "    if(contrast==0)    { gl_FragColor = textureColor;}\n"
            + "    else\n"
            + "    {\n"
            + "       highp float contrastIndex;\n"
            + "       contrastIndex = float(contrast);\n"
            + "       contrastIndex = (contrastIndex+150.0)/300.0;\n"
            + "       highp vec2 maprIdx = vec2(textureColor.r,contrastIndex);\n"
            + "       highp vec2 mapgIdx = vec2(textureColor.g,contrastIndex);\n"
            + "       highp vec2 mapbIdx = vec2(textureColor.b,contrastIndex);\n"
            + "       mediump vec4 textureColor2r = texture2D(inputImageTexture2, maprIdx);\n"  
            + "       mediump vec4 textureColor2g = texture2D(inputImageTexture2, mapgIdx);\n"
            + "       mediump vec4 textureColor2b = texture2D(inputImageTexture2, mapbIdx);\n" 
            + "       gl_FragColor = vec4(textureColor2r.r,textureColor2g.g,textureColor2b.b,1.0);\n"   
            + "    }\n" 
            + " }";

	/**
	 * Holds the uniform's value so that onInitialized can upload it once the location exists; 0
	 * means pass-through.
	 */
	private int contrast = 0;

	private int contrastLocation;

	/**
	 * The vertex stage passes positions and coordinates through with no matrices. The lookup is
	 * indexed by colour, not by vTextureCoord2.
	 */
	public KSYImageContrastBrightnessVer2Filter() {
		super("attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\n" +
	            "attribute vec4 aTextureCoord2;\n" +
	            "varying vec2 vTextureCoord;\n" +
	            "varying vec2 vTextureCoord2;\n" +
	            "void main()\n" +
	            "{\n" +
	            "    gl_Position = aPosition;\n" +
	            "    vTextureCoord = aTextureCoord.xy;\n" +
	            "    vTextureCoord2 = aTextureCoord2.xy;\n" +
	            "}",contrastFragmentShader);

	}

	/**
	 * Sets the contrast uniform; the value used is always 25.
	 * @param contrast
	 */
	public final void setContrast(int contrast) {
        contrast = 25;        
		this.contrast = contrast;
		setInteger(contrastLocation, contrast);
	}

	/**
	 * Must call super first, because the program id used here exists only after the parent has
	 * initialized.
	 */
	public void onInitialized() {
		super.onInitialized();
		contrastLocation = GLES20.glGetUniformLocation(
				getProgramId(), "contrast");
		setInteger(contrastLocation, contrast);
	}
}
