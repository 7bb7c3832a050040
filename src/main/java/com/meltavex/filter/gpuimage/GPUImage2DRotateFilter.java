/*
 * Fragment-shader filter that rotates the input texture by a fixed angle about its centre and
 * scales it to fit the frame. The constructor stores theta and the two texel values. onInit looks
 * up their uniform locations in the program, and onInitialized uploads the stored values. With no
 * setters, the values are fixed once the filter is built.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

public class GPUImage2DRotateFilter extends GPUImageFilterNewBlend {

    private int thetaLocation;
    private int texelWidthOffsetLocation;
    private int texelHeightOffsetLocation;
    
    private float theta;
    private float texelWidthOffset;
    private float texelHeightOffset;
    
    /**
     * Moves each coordinate to the centre, scales x and y by the two texel values, rotates by
     * theta, divides by the rotated extent along each axis and shifts back by 0.5. Example: theta
     * 0 with both values 1 gives rotCoord = coord - 0.5, so output equals input. Theta π/2 with
     * width 2 and height 1 gives x = -(y-0.5) and y = x-0.5, so pixel (x, y) samples (1-y, x).
     */
    private static String rotateShader = "varying highp vec2 textureCoordinate;\n"
            +" \n"
            +" uniform sampler2D inputImageTexture;\n"
            +" uniform highp float theta;\n"
            +" uniform highp float texelWidthOffset;\n"
            +" uniform highp float texelHeightOffset;\n"
            +" \n"
            +" void main()\n"
            +" {\n"
            +"     highp vec2 rotCoord;\n"
            +"     rotCoord.x = cos(theta)*(textureCoordinate.x-0.5)*texelWidthOffset-sin(theta)*(textureCoordinate.y-0.5)*texelHeightOffset;\n"
            +"     rotCoord.y = sin(theta)*(textureCoordinate.x-0.5)*texelWidthOffset+cos(theta)*(textureCoordinate.y-0.5)*texelHeightOffset;\n"
            +"     rotCoord.x = rotCoord.x/(abs(sin(theta))*texelHeightOffset+abs(cos(theta))*texelWidthOffset);\n"
            +"     rotCoord.y = rotCoord.y/(abs(sin(theta))*texelWidthOffset+abs(cos(theta))*texelHeightOffset);\n"
            +"     \n"
            +"     lowp vec4 textureColor;\n"
            +"       textureColor = texture2D(inputImageTexture, (rotCoord+0.5));\n"
            +"     gl_FragColor = textureColor;\n"
            +" }";
	
    /**
     * Theta is in radians, since the shader passes it straight to cos and sin.
     */
    public GPUImage2DRotateFilter(float theta, float texelWidthOffset, float texelHeightOffset)
    {
        super(rotateShader);
        
        this.theta = theta;
        this.texelWidthOffset = texelWidthOffset;
        this.texelHeightOffset = texelHeightOffset;
    }
    
    /**
     * Shortcut for an unrotated filter with theta 0.
     */
    private GPUImage2DRotateFilter(int texelWidthOffset, int texelHeightOffset)
    {
        this(0.0f,texelWidthOffset,texelHeightOffset);
    }
    
    @Override
    public final void onInit() 
    {
    	super.onInit();
    	// Locations are read from getProgram() after super.onInit(), so the parent's setup has to
    	// run first.
    	thetaLocation = GLES20.glGetUniformLocation(getProgram(), "theta");
    	texelWidthOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidthOffset");
    	texelHeightOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeightOffset");
    }
    
    @Override
    public final void onInitialized()
    {
    	super.onInitialized();
    	// Uses the locations found in onInit, so this must run after it.
    	setFloat(thetaLocation,theta);
    	setFloat(texelWidthOffsetLocation,texelWidthOffset);
    	setFloat(texelHeightOffsetLocation,texelHeightOffset);
    }
}
