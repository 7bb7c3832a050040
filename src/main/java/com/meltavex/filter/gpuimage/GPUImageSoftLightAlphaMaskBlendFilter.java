/*
 * Blends an overlay image into the base image only where a mask's green channel is at least 0.5.
 * The mask comes either from a stored texture or, when a source filter is set, from that filter's
 * output texture at each draw. The overlay comes from a bitmap uploaded lazily into
 * secondSourceTexture, and both extra inputs are bound to units 3 and 4 just before drawing. Three
 * float uniforms are looked up in onInit and given their stored values in onInitialized.
 */
package com.meltavex.filter.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

public class GPUImageSoftLightAlphaMaskBlendFilter extends
		GPUImageThreeInputFilter {
	/**
	 * Inside the mask the weight is overlay.a * base.b * textureCoordinate.y, so it grows with the
	 * base's blue level and toward y = 1. For example, overlay.a 1.0, base.b 0.5 and y 0.8 give
	 * weight 0.4, which is 60% base and 40% overlay. The base alpha is always kept.
	 */
	private static String maskBlendShader = "" +
			"varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2;\n" +
            " varying highp vec2 textureCoordinate3;\n" +
            "\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            " uniform sampler2D inputImageTexture3;\n" +
            " uniform lowp float mixturePercent;\n" +
            " uniform mediump float texelWidthOffset;\n" +
            " uniform mediump float texelHeightOffset;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     mediump vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
			"     mediump vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
            "     mediump vec4 mask = texture2D(inputImageTexture3, textureCoordinate3);\n" +
            "     if(mask.g <0.5)\n" +
            "           gl_FragColor =base;\n" +
            "     else\n" +
            "     {\n" +
            "           gl_FragColor =vec4(mix(base.rgb, overlay.rgb, overlay.a * (base.b)*(textureCoordinate.y)), base.a);\n" +
            "     }\n" +
            "     \n" +
            " }";

	private int mixturePercentHandle;
	private float mixturePercent;
	private int texelWidthOffsetHandle;
	private float texelWidth;
	private int texelHeightOffsetHandle;
	private float texelHeight;

	private GPUImageFilterNewBlend textureSourceFilter = null;

	private int frameWidth;
	private int frameHeight;
	
	/**
	 * Only stores values; nothing is sent to GL here, because the handles come from onInit and the
	 * values are pushed in onInitialized.
	 */
	private GPUImageSoftLightAlphaMaskBlendFilter(float mixturePercent, int frameWidth, int frameHeight) {
		super(maskBlendShader);
		this.mixturePercent = mixturePercent;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
	}
	

	/**
	 * Texel size is the reciprocal of the frame size, e.g. a width of 720 gives about 0.001389; a
	 * width or height of 0 yields Infinity in float math rather than an exception.
	 */
	private void updateTexelOffsets() {
		texelWidth = 1.0f / frameWidth;
		texelHeight = 1.0f / frameHeight;
		this.setFloat(texelWidthOffsetHandle, texelWidth);
		this.setFloat(texelHeightOffsetHandle, texelHeight);
	}

	private void setTextureSourceFilter(GPUImageFilterNewBlend filter) {
		this.textureSourceFilter = filter;
	}

	private void setMixturePercent(float percent) {
		mixturePercent = percent;
		this.setFloat(mixturePercentHandle, mixturePercent);
	}

	@Override
	public final void onInit() {
		super.onInit();
		mixturePercentHandle = GLES20.glGetUniformLocation(this.getProgram(),
				"mixturePercent");
		texelWidthOffsetHandle = GLES20.glGetUniformLocation(this.getProgram(),
				"texelWidthOffset");
		texelHeightOffsetHandle = GLES20.glGetUniformLocation(this.getProgram(),
				"texelHeightOffset");
	}

	/**
	 * Pushes the stored percent and texel sizes after super.onInitialized, using the handles that
	 * onInit looked up.
	 */
	@Override
	public final void onInitialized() {
		super.onInitialized();
		this.setFloat(mixturePercentHandle, mixturePercent);
		texelWidth = 1.0f / frameWidth;
		texelHeight = 1.0f / frameHeight;
		this.setFloat(texelWidthOffsetHandle, texelWidth);
		this.setFloat(texelHeightOffsetHandle, texelHeight);
	}

	private void setBitmap(final Bitmap bitmap) {
		this.runOnDraw(new Runnable() {
			public void run() {
				// Uploads only while the id is -1, so a later call keeps the first overlay.
				if (secondSourceTexture == -1) {
					GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
					secondSourceTexture = OpenGlUtils.loadTexture(bitmap,-1,true);
				}
			}
		});
	}

	@Override
	protected final void onDrawArraysPre() {
		// When a source filter is set, its output texture replaces thirdSourceTexture, the mask, on
		// every draw, so the mask follows that filter's latest output.
		if (textureSourceFilter != null) {
			thirdSourceTexture = textureSourceFilter.getOutputTexture();
		}
		// texture cord 2
		GLES20.glEnableVertexAttribArray(secondTextureCoordinateAttribute);
		GLES20.glActiveTexture(33987);
		GLES20.glBindTexture(3553, secondSourceTexture);
		GLES20.glUniform1i(secondTextureUniform, 3);
		secondTextureCoordinatesBuffer.position(0);
		GLES20.glVertexAttribPointer(secondTextureCoordinateAttribute, 2, 5126, false, 0,
				secondTextureCoordinatesBuffer);

		// texture cord 3
		GLES20.glEnableVertexAttribArray(thirdTextureCoordinateAttribute);
		GLES20.glActiveTexture(33988);
		GLES20.glBindTexture(3553, thirdSourceTexture);
		GLES20.glUniform1i(thirdTextureUniform, 4);
		thirdTextureCoordinatesBuffer.position(0);
		GLES20.glVertexAttribPointer(thirdTextureCoordinateAttribute, 2, 5126, false, 0,
				thirdTextureCoordinatesBuffer);
	}
}
