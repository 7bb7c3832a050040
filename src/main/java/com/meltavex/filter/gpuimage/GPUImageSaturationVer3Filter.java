package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

/**
 * 饱和度调整
 */

public class GPUImageSaturationVer3Filter extends GPUImageFilterNewBlend {
	private int saturationLocation;
	private float saturation;
	/**
	 * Computes HSL lightness L and saturation S, then scales each channel's distance from L by
	 * sVal. A saturation of zero leaves colors unchanged. Negative values are used directly, and
	 * -1 gives gray. A positive value becomes 1/x - 1, where x = S when saturation + S >= 1 and x
	 * = 1 - saturation otherwise, with x kept at least 0.001. For 0.5 with S = 0.2, x = 0.5 and sVal = 1, which doubles the
	 * distance from L. The 0.001 keeps the divisor above zero for pure white.
	 */
	private static String FRAGMENT_SHADER = " varying highp vec2 textureCoordinate;\n"
			+ " \n"
			+ " uniform sampler2D inputImageTexture;\n"
			+ " uniform highp float saturation;\n"
			+ " \n"
			+ " void main()\n"
			+ " {\n"
			+ "     mediump float S;\n"
			+ "     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n"
			+ "     lowp float maxVal=max(textureColor.r,max(textureColor.g,textureColor.b));\n"
			+ "     lowp float minVal=min(textureColor.r,min(textureColor.g,textureColor.b));\n"
			+ "     mediump float delta=maxVal-minVal;\n"
			+ "     mediump float adVal=maxVal+minVal;\n"
			+ "     mediump float L=adVal/2.0;\n"
			+ "     if (L<0.5)\n"
			+ "     {\n"
			+ "         S=delta/adVal;\n"
			+ "     }\n"
			+ "     else\n"
			+ "     {\n"
			+ "         S=delta/(2.0-adVal+0.001);\n"
			+ "     }\n"
			+ "     mediump float sVal=saturation;\n"
			+ "     if (saturation>0.0)\n"
			+ "     {\n"
			+ "         sVal=saturation+S>=1.0?S:1.0-sVal;\n"
			+ "         sVal=1.0/max(sVal,0.001)-1.0;\n"
			+ "     }\n"
			+ "     lowp vec3 texRes=clamp(textureColor.rgb+(textureColor.rgb-L)*sVal,0.0,1.0);\n"
			+ "     gl_FragColor=vec4(texRes,textureColor.a);\n" + " }\n";

	public GPUImageSaturationVer3Filter() {
		this(1.0f);
	}

	public GPUImageSaturationVer3Filter(float saturation) {
		super("attribute vec4 position;\n"
				+ "attribute vec4 inputTextureCoordinate;\n" + " \n"
				+ "varying vec2 textureCoordinate;\n" + " \n" + "void main()\n"
				+ "{\n" + "    gl_Position = position;\n"
				+ "    textureCoordinate = inputTextureCoordinate.xy;\n" + "}",
				FRAGMENT_SHADER);
		this.saturation = saturation;
	}

	@Override
	public final void onInit() {
		super.onInit();
		saturationLocation = GLES20.glGetUniformLocation(getProgram(),
				"saturation");
	}

	@Override
	public final void onInitialized() {
		super.onInitialized();
		setSaturation(saturation);
	}

	/**
	 * The value is stored as well as sent, so onInitialized applies it again to a newly
	 * initialized program.
	 */
	public final void setSaturation(final float newValue) {
		this.saturation = newValue;
		setFloat(saturationLocation, this.saturation);
	}
}
