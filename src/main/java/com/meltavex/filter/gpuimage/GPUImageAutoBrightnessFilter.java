/*
 * Scales each colour channel by (1 + brightness) through a pass-through vertex shader and keeps
 * alpha: brightness 0.2 turns 0.5 into 0.6, and 0 leaves the image unchanged.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

public class GPUImageAutoBrightnessFilter extends GPUImageFilterNewBlend {

	private static String fragmentShader =  
            "varying highp vec2 textureCoordinate;"+
    		"uniform sampler2D inputImageTexture;"+
    		"uniform lowp float brightness;" +
    		"void main()"+
    		"{"+
    		"lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);"+
    	    "textureColor.r += textureColor.r*brightness;"+
    	    "textureColor.b += textureColor.b*brightness;"+
    	    "textureColor.g += textureColor.g*brightness;"+
    	    "gl_FragColor = vec4(textureColor.rgb, textureColor.w);" +
    		"}";	
	    
	private int brightnessLocation;
	/**
	 * With the default of 0, the shader adds nothing to any channel.
	 */
	private float brightness = 0.0f;
	
    public GPUImageAutoBrightnessFilter() {
        this(0.0f);
    }    
    
    // 默认为0
    private GPUImageAutoBrightnessFilter(final float brightness) {
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", fragmentShader);
    } 

	/**
	 * Stores the value and writes it to the uniform; a negative value darkens, so -0.5 halves each
	 * channel.
	 */
	private void setBrightness(float brightness) {
	    this.brightness = brightness;
	    setFloat(brightnessLocation, this.brightness);
	}
    
	@Override
	public final void onInit() {
	    super.onInit();
	    // Resolved once per program; setBrightness writes to this location.
	    brightnessLocation = GLES20.glGetUniformLocation(mGLProgId, "brightness");
	}
		
	@Override
	public final void onInitialized() {
	    super.onInitialized();
	    // Re-sends the stored brightness so the uniform matches the field after initialisation.
	    setBrightness(this.brightness);
	}
	
}
