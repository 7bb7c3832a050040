/*
 * Recolours an image through a second input texture whose curve changes with vertical position,
 * always writing alpha 1.0.
 */
package com.meltavex.filter.gpuimage.custom;

import com.meltavex.filter.gpuimage.GPUImageTwoInputFilter;

/**
 * Y_MAP,滤镜效果
 *
 */
public class GPUImageYMapFilter extends GPUImageTwoInputFilter {
	/**
	 * Each channel samples the map at x=textureCoordinate.y and y=its own value. A pixel at y=0.25
	 * with red 0.8 takes its red from the map at (0.25, 0.8).
	 */
	private static String fragmentShader = "precision highp float;\n" +
												" varying vec2 textureCoordinate;\n" +
												" uniform sampler2D inputImageTexture;\n" +
												" uniform sampler2D inputImageTexture2;\n" +
												" \n" +
												" void main()\n" +
												" {\n" +
												"     highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
												"     highp vec4 textureColor2;\n" +
												"     textureColor2.r = texture2D(inputImageTexture2, vec2(textureCoordinate.y,textureColor.r)).r;\n" +
												"     textureColor2.g = texture2D(inputImageTexture2, vec2(textureCoordinate.y,textureColor.g)).g;\n" +
												"     textureColor2.b = texture2D(inputImageTexture2, vec2(textureCoordinate.y,textureColor.b)).b;\n" +
												"     \n" +
												"     gl_FragColor = vec4(textureColor2.rgb,1.0);\n"+ 
												" }\n";

	public GPUImageYMapFilter() {
		
		super(fragmentShader);
	}

}
