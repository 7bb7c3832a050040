/*
 * Blends a sharp first input with a blurred second input by distance from a center point in
 * texture coordinates. smoothstep goes from 0 at the point to 1 at excludeCircleRadius. With
 * radius 0.5 and center (0.5,0.5), a pixel at (0.75,0.5) is 0.25 away and gets a half blend.
 * Corners, about 0.707 away, are fully blurred. The onInit lookups must come before onInitialized
 * pushes the stored values.
 */
package com.meltavex.filter.gpuimage;

import android.graphics.PointF;
import android.opengl.GLES20;

public class GPUImageSelectiveFilter extends GPUImageTwoInputFilter {
	private static String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
			+ "varying highp vec2 textureCoordinate2;\n"
			+ "\n"
			+ "uniform sampler2D inputImageTexture;\n"
			+ "uniform sampler2D inputImageTexture2;\n"
			+ "\n"
			+ "uniform mediump float excludeCircleRadius;\n"
			+ "uniform lowp vec2 excludeCirclePoint;\n"
			+ "uniform lowp float excludeBlurSize;\n"
			+ "uniform highp float aspectRatio;\n"
			+ "\n"
			+ "void main()\n"
			+ "{\n"
			+ "lowp vec4 sharpImageColor = texture2D(inputImageTexture, textureCoordinate);\n"
			+ "lowp vec4 blurredImageColor = texture2D(inputImageTexture2, textureCoordinate2);\n"
			+ "\n"
			+ "highp float distanceFromCenter = distance(excludeCirclePoint, textureCoordinate);\n"
			+ "\n"
			+ "gl_FragColor = mix(sharpImageColor, blurredImageColor, smoothstep(0.0, excludeCircleRadius, distanceFromCenter));\n"
			+ "}\n";
	private int excludeCircleRadiusLocation;
	private int excludeCirclePointLocation;
	private int excludeBlurSizeLocation;
	private int aspectRatioLocation;
	private float mAspectRatio;
	// 模糊区域半径
	private float excludeCircleRadius = 0.5f;
	// 中心点坐标
	private PointF excludeCirclePoint = new PointF(0.5f, 0.5f);
	// 模糊强度
	private float excludeBlurSize = 0.09375f;

	public GPUImageSelectiveFilter() {
		super(FRAGMENT_SHADER);
	}

	/**
	 * Stores the radius and uploads it; onInitialized calls this with the default 0.5.
	 */
	private void setExcludeCircleRadius(float radius) {
		this.excludeCircleRadius = radius;
		setFloat(excludeCircleRadiusLocation, this.excludeCircleRadius);
	}

	public final void setExcludeCirclePoint(PointF point) {
		this.excludeCirclePoint = point;
		setPoint(excludeCirclePointLocation, this.excludeCirclePoint);
	}

	public final void setExcludeBlurSize(float blur) {
		this.excludeBlurSize = blur;
		setFloat(excludeBlurSizeLocation, this.excludeBlurSize);
	}

	public final void setAspectRatio(float ratio) {
		this.mAspectRatio = ratio;
		setFloat(aspectRatioLocation, this.mAspectRatio);
	}

	@Override
	public final void onOutputSizeChanged(int width, int height) {
		super.onOutputSizeChanged(width, height);
		// outputWidth and outputHeight are the values the superclass just stored, so 1080x1920
		// gives 0.5625.
		mAspectRatio = (float) outputWidth / outputHeight;
		setAspectRatio(mAspectRatio);
	}

	@Override
	public final void onInit() {
		super.onInit();
		excludeCircleRadiusLocation = GLES20.glGetUniformLocation(
				getProgram(), "excludeCircleRadius");
		excludeCirclePointLocation = GLES20.glGetUniformLocation(
				getProgram(), "excludeCirclePoint");
		excludeBlurSizeLocation = GLES20.glGetUniformLocation(
				getProgram(), "excludeBlurSize");
		aspectRatioLocation = GLES20.glGetUniformLocation(getProgram(),
				"aspectRatio");

	}

	@Override
	public final void onInitialized() {
		super.onInitialized();
		// Pushes the stored defaults, or values set earlier, once the uniform locations exist.
		setExcludeCircleRadius(excludeCircleRadius);
		setExcludeCirclePoint(excludeCirclePoint);
		setExcludeBlurSize(excludeBlurSize);
	}

}
