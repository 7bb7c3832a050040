/*
 * Builds GPU filter chains for short-video looks and a two-pass Gaussian blur, and runs a native
 * face filter on a bitmap. Each look is a GPUImageFilterGroupNewBlend built from a list of filters
 * added in a fixed order. The pieces are tone curves loaded from raw resources, overlay blends
 * from drawables, saturation or grayscale, a 0.4 sharpen and optionally a white border.
 * setBlurRadius works only on a group shaped like the one createBlurGroup returns. The instance
 * path needs setSourceBitmap before applyFaceFilter, which reads sourceBitmap and keeps its
 * results in the other two bitmap fields.
 */
package com.meltavex.filter.gpuimage.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.os.Build;

import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.filter.gpuimage.GPUImageFilterGroupNewBlend;
import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;
import com.meltavex.filter.gpuimage.GPUImageGaussianBlurVer2Filter;
import com.meltavex.filter.gpuimage.GPUImageGrayscaleFilter;
import com.meltavex.filter.gpuimage.GPUImageNativeLibrary;
import com.meltavex.filter.gpuimage.GPUImageNaturalSaturationFilter;
import com.meltavex.filter.gpuimage.GPUImageNormalBlendFilter;
import com.meltavex.filter.gpuimage.GPUImageSharpenFilter;
import com.meltavex.filter.gpuimage.GPUImageSoftLightAlphaBlendFilter;
import com.meltavex.filter.gpuimage.GPUImageToneCurveVer2Filter;
import com.meltavex.filter.gpuimage.GPUImageWhiteBorderFilter;
import com.meltavex.camera.android.R;
import com.meltavex.filter.gpuimage.custom.CompositeFilter;

import java.util.LinkedList;
import java.util.List;

public class ShortVideoFilter {

	private static int mWidth;
	private static int mHeight;

	private static boolean initialized;


	/**
	 * Bitmap to filter; set by setSourceBitmap and read by applyFaceFilter, which throws
	 * NullPointerException if it is still null.
	 */
	private Bitmap sourceBitmap;
	/**
	 * Result of the last applyFaceFilter call: a new ARGB_8888 bitmap with the source's width and
	 * height.
	 */
	private Bitmap outputBitmap;
	/**
	 * Pixels handed to the native filter, either sourceBitmap itself or an ARGB_8888 copy of it.
	 */
	private Bitmap argbSource;

	/**
	 * Returns a group of two GPUImageGaussianBlurVer2Filter passes, each built with 16, 30f and a
	 * 480 by 480 size. The first, held as the horizontal pass, gets 0 as its fifth argument, and
	 * the second, the vertical pass, gets 1. The radius can be changed afterwards with
	 * setBlurRadius.
	 */
	public static GPUImageFilterNew createBlurGroup(int version, int fidelity, int blurradius, float scale) {
		String phoneModel = Build.MODEL;
		List<GPUImageFilterNewBlend> filters = new LinkedList<GPUImageFilterNewBlend>();
		GPUImageGaussianBlurVer2Filter gpuImageGaussianBlurFilterHorizontal = new GPUImageGaussianBlurVer2Filter(16, 30f, 480, 480, 0, 0);
		filters.add(gpuImageGaussianBlurFilterHorizontal);
		GPUImageGaussianBlurVer2Filter gpuImageGaussianBlurFilterVertical = new GPUImageGaussianBlurVer2Filter(16, 30f, 480, 480, 1, 0);
		filters.add(gpuImageGaussianBlurFilterVertical);
		return new GPUImageFilterGroupNewBlend(filters);
	}

	/**
	 * Maps a FilterType to a filter. NORMAL gives a single GPUImageFilterNewBlend and each of the
	 * six video looks gives a group. Any other type leaves filter null through the switch. context
	 * must be non-null for every group look, since each one reads raw or drawable resources from
	 * it.
	 */
	public static GPUImageFilterNew createFilter(FilterType filterType, boolean isLastFilter, int border, float thicknessRatio, Context context) {
		String phoneModel = Build.MODEL;
		GPUImageFilterNew filter = null;
		switch (filterType) {
			case NORMAL: {
				filter = new GPUImageFilterNewBlend();
			}
			break;
			// Film adds the tone curve first, then the film overlay as a soft-light blend at 1.0f,
			// then sharpen; list order is the order the group receives them in.
			case FILM_VIDEO: {
				List<GPUImageFilterNewBlend> filters = new LinkedList<GPUImageFilterNewBlend>();

				GPUImageToneCurveVer2Filter filter1 = new GPUImageToneCurveVer2Filter();
				filter1.loadCurves(context.getResources().openRawResource(R.raw.v_film_color_curve2));
				filters.add(filter1);

				GPUImageSoftLightAlphaBlendFilter filter2 = CompositeFilter.createSoftLightFromResource(context, GPUImageSoftLightAlphaBlendFilter.class, R.drawable.v_filmoverlaymap10, 1.0f);
				filters.add(filter2);

				GPUImageSharpenFilter sharp3 = new GPUImageSharpenFilter();
				sharp3.setSharpness(0.4f);
				filters.add(sharp3);

				// With border 0, thicknessRatio goes in the second WhiteBorderFilter argument, and
				// with 1 it goes in the first. Any other value, for example -1, adds no border
				// filter, so the group holds three filters. Every look below repeats this rule.
				if(border == 0) {
					filters.add(new GPUImageWhiteBorderFilter(0.0f, thicknessRatio));
				} else if(border == 1) {
					filters.add(new GPUImageWhiteBorderFilter(thicknessRatio, 0.0f));
				}
				filter = new GPUImageFilterGroupNewBlend(filters);
			}
			break;
			// Lomo puts the normal-blend overlay ahead of the tone curve, the reverse of Film's
			// order.
			case LOMO_VIDEO: {
				List<GPUImageFilterNewBlend> filters = new LinkedList<GPUImageFilterNewBlend>();

				GPUImageNormalBlendFilter agfilter0 = CompositeFilter.createNormalBlend(context, GPUImageNormalBlendFilter.class, R.drawable.v_lomooverlaymap);
				filters.add(agfilter0);

				GPUImageToneCurveVer2Filter filter1 = new GPUImageToneCurveVer2Filter();
				filter1.loadCurves(context.getResources().openRawResource(R.raw.v_lomo_color_curve14));
				filters.add(filter1);

				GPUImageSharpenFilter sharpen3 = new GPUImageSharpenFilter();
				sharpen3.setSharpness(0.4f);
				filters.add(sharpen3);

				if(border == 0) {
					filters.add(new GPUImageWhiteBorderFilter(0.0f, thicknessRatio));
				} else if(border == 1) {
					filters.add(new GPUImageWhiteBorderFilter(thicknessRatio, 0.0f));
				}


				filter = new GPUImageFilterGroupNewBlend(filters);
			}
			break;
			// Past has the same shape as Lomo with its own overlay drawable and curve.
			case PAST_VIDEO: {
				List<GPUImageFilterNewBlend> filters = new LinkedList<GPUImageFilterNewBlend>();

				GPUImageNormalBlendFilter agfilter0 = CompositeFilter.createNormalBlend(context, GPUImageNormalBlendFilter.class, R.drawable.v_pastoverlaymap30);
				filters.add(agfilter0);

				GPUImageToneCurveVer2Filter filter1 = new GPUImageToneCurveVer2Filter();
				filter1.loadCurves(context.getResources().openRawResource(R.raw.v_past_color_curve5));
				filters.add(filter1);
				GPUImageSharpenFilter sharpen3 = new GPUImageSharpenFilter();
				sharpen3.setSharpness(0.4f);
				filters.add(sharpen3);

				if(border == 0) {
					filters.add(new GPUImageWhiteBorderFilter(0.0f, thicknessRatio));
				} else if(border == 1) {
					filters.add(new GPUImageWhiteBorderFilter(thicknessRatio, 0.0f));
				}


				filter = new GPUImageFilterGroupNewBlend(filters);
			}
			break;
			// Sunny has no overlay: tone curve, then natural saturation at 0.66f, then sharpen.
			case SUNNY_VIDEO: {
				List<GPUImageFilterNewBlend> filters = new LinkedList<GPUImageFilterNewBlend>();

				GPUImageToneCurveVer2Filter filter1 = new GPUImageToneCurveVer2Filter();
				filter1.loadCurves(context.getResources().openRawResource(R.raw.v_sunny_color_curve));
				filters.add(filter1);

				GPUImageNaturalSaturationFilter agfilter0 = new GPUImageNaturalSaturationFilter();
				agfilter0.setSaturation(0.66f);
				filters.add(agfilter0);

				GPUImageSharpenFilter sh1 = new GPUImageSharpenFilter();
				sh1.setSharpness(0.4f);
				filters.add(sh1);

				if (border == 0) {
					filters.add(new GPUImageWhiteBorderFilter(0.0f, thicknessRatio));
				} else if(border == 1) {
					filters.add(new GPUImageWhiteBorderFilter(thicknessRatio, 0.0f));
				}


				filter = new GPUImageFilterGroupNewBlend(filters);
			}
			break;
			// Smear adds its soft-light overlay at 1.0f before the tone curve.
			case SMEAR_VIDEO: {
				List<GPUImageFilterNewBlend> filters = new LinkedList<GPUImageFilterNewBlend>();

				GPUImageSoftLightAlphaBlendFilter filter1 = CompositeFilter.createSoftLightFromResource(context, GPUImageSoftLightAlphaBlendFilter.class, R.drawable.v_smearoverlaymap, 1.0f);
				filters.add(filter1);

				GPUImageToneCurveVer2Filter filter2 = new GPUImageToneCurveVer2Filter();
				filter2.loadCurves(context.getResources().openRawResource(R.raw.v_smear_color_curve4));
				filters.add(filter2);

				GPUImageSharpenFilter sharpen3 = new GPUImageSharpenFilter();
				sharpen3.setSharpness(0.4f);
				filters.add(sharpen3);

				if(border == 0) {
					filters.add(new GPUImageWhiteBorderFilter(0.0f, thicknessRatio));
				} else if(border == 1) {
					filters.add(new GPUImageWhiteBorderFilter(thicknessRatio, 0.0f));
				}


				filter = new GPUImageFilterGroupNewBlend(filters);
			}
			break;
			case BLACKWHITE_VIDEO: {
				List<GPUImageFilterNewBlend> filters = new LinkedList<GPUImageFilterNewBlend>();

				// Grayscale is added ahead of the tone curve, so the curve comes after the colour
				// is removed in the list.
				GPUImageGrayscaleFilter filter0 = new GPUImageGrayscaleFilter();
				filters.add(filter0);

				GPUImageToneCurveVer2Filter filter1 = new GPUImageToneCurveVer2Filter();
				filter1.loadCurves(context.getResources().openRawResource(R.raw.v_blackwhite_color_curve29));
				filters.add(filter1);

				GPUImageSharpenFilter sharpen3 = new GPUImageSharpenFilter();
				sharpen3.setSharpness(0.4f);
				filters.add(sharpen3);

				if(border == 0) {
					filters.add(new GPUImageWhiteBorderFilter(0.0f, thicknessRatio));
				} else if(border == 1) {
					filters.add(new GPUImageWhiteBorderFilter(thicknessRatio, 0.0f));
				}


				filter = new GPUImageFilterGroupNewBlend(filters);
			}
			break;
		}
		// Reached for any FilterType without a case above; callers therefore never get null back.
		if (filter == null) {
			filter = new GPUImageFilterNew();
		}

		return filter;
	}

	/**
	 * Sets the same radius on both blur passes and returns the object it was given. gpuifn must be
	 * a GPUImageFilterGroupNewBlend whose first two filters are GPUImageGaussianBlurVer2Filter, as
	 * createBlurGroup builds. A NORMAL filter from createFilter throws ClassCastException here,
	 * and a group with fewer than two filters throws IndexOutOfBoundsException.
	 */
	public static GPUImageFilterNew setBlurRadius(GPUImageFilterNew gpuifn,float radius) {
		final GPUImageFilterGroupNewBlend filters = (GPUImageFilterGroupNewBlend) gpuifn;

		final List<GPUImageFilterNewBlend> fillist = filters.getFilters();

		for(int i = 0; i < 2; i++){

			((GPUImageGaussianBlurVer2Filter)fillist.get(i)).setBlurRadius(radius);

		}

		return gpuifn;
	}

	/**
	 * Stores the bitmap, null included, and returns true in every case.
	 */
	private boolean setSourceBitmap(Bitmap source) {

			sourceBitmap = source;

			if (sourceBitmap != null) {
				sourceBitmap.getWidth();
				sourceBitmap.getHeight();
			}

		return true;
	}

	/**
	 * Runs the native face filter from argbSource into a new outputBitmap and returns that bitmap,
	 * passing tupVersion straight to the native call. setSourceBitmap must have stored a non-null
	 * bitmap first.
	 */
	private Bitmap applyFaceFilter(int tupVersion) {

			outputBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(),
					sourceBitmap.getHeight(), Config.ARGB_8888);

		// the native face filter needs an ARGB_8888 source
		if (sourceBitmap.getConfig() != Config.ARGB_8888) {
			// The mutable copy leaves the caller's bitmap untouched; for example, an RGB_565
			// source of 640x480 becomes a 640x480 ARGB_8888 copy.
			argbSource = sourceBitmap.copy(Config.ARGB_8888, true);
		} else {
			// No copy is made when the source is already ARGB_8888, so argbSource is then the
			// caller's own bitmap.
			argbSource = sourceBitmap;
		}

		// Face Filter
		GPUImageNativeLibrary.faceFilter(argbSource, outputBitmap, tupVersion);
		return outputBitmap;
	}

}
