/*
 * Turns an image into a grey edge sketch. A shader is built at construction that samples five
 * texels horizontally and five vertically, weights them with a fixed kernel and adds up the scaled
 * absolute responses. Channels below threshold are zeroed, and the sum is divided by 8 and
 * inverted, so flat areas turn white and strong edges dark. The size given to the constructor sets
 * the texel step, which onInitialized uploads along with threshold and amounts.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

import java.util.Locale;

public class GPUImageCartoonFilter extends GPUImageFilterNewBlend {

	private int texelWidthOffsetLocation;
	private int texelHeightOffsetLocation;
	private int thresholdLocation;
	private int amountsLocation;
	
	private float texelWidth;
	private float texelHeight;
	private float threshold = 0.001f;
	/**
	 * Gain applied before the divide by 8. With 10, a combined response of 0.8 already reaches
	 * full black.
	 */
	private float amounts = 10f;
	
	private int imageWidth;
	private int imageHeight;
	
    private GPUImageCartoonFilter(int imageWidth,int imageHeight){
        super(buildFragmentShader());
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        //卡通滤镜参数选择
        threshold = 0.0f;
        amounts = 10f;
    }
    public GPUImageCartoonFilter(int imageWidth,int imageHeight,float threshold,float amounts) {
        super(buildFragmentShader());
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        //卡通滤镜参数选择
        this.threshold = threshold;
        this.amounts = amounts;
    }
    
    private void updateTexelOffsets() {
    	// One texel in normalised coordinates; a 400-pixel width gives 0.0025.
    	texelWidth = 1.0f/imageWidth;
    	texelHeight = 1.0f/imageHeight;
    	setFloat(texelWidthOffsetLocation, this.texelWidth);
    	setFloat(texelHeightOffsetLocation, this.texelHeight);
    }
    
    private static String buildFragmentShader() {
        //sobel  filter
        double[] coeff = {-1.0,-1.0,0,1.0,1.0};

        String shaderText =

        " varying highp vec2 textureCoordinate;\n" +
        " \n" +
        " uniform sampler2D inputImageTexture;\n" +
        " uniform mediump float texelWidthOffset;\n" +
        " uniform mediump float texelHeightOffset;\n" +
        " uniform mediump float threshold;\n" +
        " uniform mediump float amounts;\n" +
        " const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
        "     \n" +
        "     void main()\n" +
        "     {\n" +
        "     mediump vec4 sumX = vec4(0.0);\n" +
        "     mediump vec4 dataX;\n" +
        "     mediump vec4 temp = vec4(0.0);\n" +
        "     mediump float step = 2.0;\n" ;

        for (int i= -2;i<=2;i++) {
            // Locale.US keeps a dot as the decimal separator in the generated GLSL, where some
            // locales would write a comma.
            shaderText = shaderText + String.format(Locale.US, "    dataX = texture2D(inputImageTexture, textureCoordinate-vec2(%.2f*texelWidthOffset,0.0));\n    temp += dataX*(%f);\n",i*1.0f,coeff[i+2]);
        }
        // The horizontal response is added as an absolute value, so edges in either direction
        // darken equally. temp is cleared afterwards for the vertical pass.
        shaderText = shaderText +  "sumX += abs(temp*amounts);\ntemp = vec4(0.0);\n";

        for (int i= -2;i<=2;i++) {
            shaderText = shaderText + String.format(Locale.US, "    dataX = texture2D(inputImageTexture, textureCoordinate-vec2(0.0,%.2f*texelHeightOffset));\n    temp += dataX*(%f);\n",i*1.0f,coeff[i+2]);
        }
        // After both passes, a per-channel sum of 4 becomes 1-0.5=0.5, and clamping keeps the
        // result in [0,1].
        shaderText = shaderText +

        "sumX += abs(temp*amounts);\n" +
            "if(sumX.r<threshold) sumX.r = 0.0;\n" +
            "if(sumX.g<threshold) sumX.g = 0.0;\n" +
            "if(sumX.b<threshold) sumX.b = 0.0;\n" +
            "    sumX = 1.0-clamp(sumX/8.0,0.0,1.0);\n" +
            "    sumX.rgb = vec3(dot(sumX.rgb, luminanceWeighting));\n" +
            "   gl_FragColor=vec4(sumX.rgb,1.0);" +
            "}\n";

        return shaderText;
    }
    
    private void setThreshold(float threshold) {
    	this.threshold = threshold;
    	setFloat(thresholdLocation, this.threshold);
	}
    
    private void setAmounts(float amounts) {
    	this.amounts = amounts;
    	setFloat(amountsLocation, this.amounts);
	}

	@Override
	public final void onInit() {
	    super.onInit();
	    texelWidthOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidthOffset");
	    texelHeightOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeightOffset");
	    thresholdLocation = GLES20.glGetUniformLocation(getProgram(), "threshold"); 
	    amountsLocation = GLES20.glGetUniformLocation(getProgram(), "amounts"); 
	}
	
	@Override
	public final void onInitialized() {
	    super.onInitialized();
	    // Offsets come from the stored size here because setFloat needs the locations set in
	    // onInit.
	    updateTexelOffsets();
	    setThreshold(this.threshold);
	    setAmounts(this.amounts);
	}

}
