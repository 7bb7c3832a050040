/*
 * Draws the input texture turned a quarter turn, with the integer flag choosing the direction.
 * With flag 0, output (x,y) samples (y, 1-x), so output corner (0,0) reads source (0,1). Any other
 * flag samples (1-y, x), the opposite turn.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

public class GPUImageRotateFilter extends GPUImageFilterNewBlend {
	private static String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
			+ " \n"
			+ " uniform sampler2D inputImageTexture;\n"
			+ " uniform int flag; \n"
			+ " void main()\n"
			+ " {\n"
			+ "     highp vec2 rotCoord;\n"
			+ "   if(flag ==0)\n"
			+ "   {\n"
			+ "     rotCoord.x = textureCoordinate.y;\n"
			+ "     rotCoord.y = 1.0- textureCoordinate.x;\n"
			+ "   }\n"
			+ "   else\n"
			+ "   {     rotCoord.x = 1.0-textureCoordinate.y;\n"
			+ "     rotCoord.y = textureCoordinate.x;\n"
			+ "   }     lowp vec4 textureColor = texture2D(inputImageTexture, rotCoord);\n"
			+ "     \n"
			+ "     gl_FragColor = textureColor;\n" + " }";
	private int flagLocation;
	private int flag;

	public GPUImageRotateFilter() {
		this(0);
	}

	public GPUImageRotateFilter(final int flag) {
		super(FRAGMENT_SHADER);
		this.flag = flag;
	}

	@Override
	public final void onInit() {
		super.onInit();
		// The location must be looked up after the program links, before onInitialized uploads the
		// flag.
		flagLocation = GLES20.glGetUniformLocation(getProgram(), "flag");
	}

	@Override
	public final void onInitialized() {
		super.onInitialized();
		// flag is sent only here, so it is fixed once the filter is initialized.
		setInteger(flagLocation, flag);
	}
}
