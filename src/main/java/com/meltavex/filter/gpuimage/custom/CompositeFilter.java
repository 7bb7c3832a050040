/*
 * Factory helpers build blend filters. Each one creates the requested filter class through its
 * no-argument constructor, sets any opacity, alpha or contrast value, then loads one or more
 * images and attaches them. Images come either from app resources through
 * BitmapFactory.decodeResource or from assets through EnCryPictureUseAssets.loadBitmap. On any
 * Exception the stack trace is printed and null is returned, so callers must check for null. Some
 * helpers also catch OutOfMemoryError, request a GC and return null; in the others that error
 * reaches the caller.
 */
package com.meltavex.filter.gpuimage.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meltavex.filter.gpuimage.EnCryPictureUseAssets;
import com.meltavex.filter.gpuimage.GPUImageBitmapAlphaFilter;
import com.meltavex.filter.gpuimage.GPUImageContrastBrightnessVer2Filter;
import com.meltavex.filter.gpuimage.GPUImageDivideBlendFilter;
import com.meltavex.filter.gpuimage.GPUImageExclusionBlendFilter;
import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;
import com.meltavex.filter.gpuimage.GPUImageFiveInputFilter;
import com.meltavex.filter.gpuimage.GPUImageFourInputFilter;
import com.meltavex.filter.gpuimage.GPUImageGradientMapAlphaFilter;
import com.meltavex.filter.gpuimage.GPUImageHueBlendFilter;
import com.meltavex.filter.gpuimage.GPUImageLighterColorBlendFilter;
import com.meltavex.filter.gpuimage.GPUImageNormalBlendFilter;
import com.meltavex.filter.gpuimage.GPUImageSixInputFilter;
import com.meltavex.filter.gpuimage.GPUImageSoftLightAlphaBlendFilter;
import com.meltavex.filter.gpuimage.GPUImageThreeInputFilter;
import com.meltavex.filter.gpuimage.GPUImageTwoInputFilter;

/**
 * 拼合\混合滤镜
 */
public class CompositeFilter
{
	/**
	 * Sets opacity, then attaches the decoded resource image; only Exceptions are caught here.
	 */
	private static GPUImageFilterNew createOpacityFilter(Context context,
			Class<? extends GPUImageOpacityNormalBlendFilter> filterClazz,
			int resid, float opacity)
	{
		GPUImageOpacityNormalBlendFilter filter = null;

		try
		{
			// newInstance needs an accessible no-argument constructor; its checked failures land
			// in the catch below.
			filter = filterClazz.newInstance();
			filter.setOpacity(opacity);
			Bitmap bp = BitmapFactory.decodeResource(context.getResources(),
					resid);
			filter.setBitmap(bp);

		} catch (Exception ex)
		{
			ex.printStackTrace();
			filter = null;
		}

		return filter;
	}

	/**
	 * 创建普通的两张图片混合滤镜
	 * @return GPUImageFilterNewBlend
	 */
	public static GPUImageFilterNewBlend createTwoInputFromResource(
			Context context,
			Class<? extends GPUImageTwoInputFilter> filterClazz, int resid)
	{
		// Decodes the resource and hands it to the two-input filter as its second image.
		GPUImageTwoInputFilter filter = null;
		try
		{
			filter = filterClazz.newInstance();
			filter.setBitmap(BitmapFactory.decodeResource(
					context.getResources(), resid));
		} catch (Exception ex)
		{
			ex.printStackTrace();
			filter = null;
		} catch (java.lang.OutOfMemoryError e)
		{
			e.printStackTrace();
			System.gc();
			filter = null;
		}

		return filter;
	}

	/**
	 * 用 assets 中的图片创建两张图片混合滤镜
	 * @return GPUImageFilterNewBlend
	 */
	public static GPUImageFilterNewBlend createTwoInputFromAsset(
			Context context,
			Class<? extends GPUImageTwoInputFilter> filterClazz, String assetName)
	{
		GPUImageTwoInputFilter filter = null;
		try
		{
			filter = filterClazz.newInstance();
			// The asset is loaded by name through EnCryPictureUseAssets instead of BitmapFactory.
			Bitmap bp = EnCryPictureUseAssets.loadBitmap(context, assetName);
			filter.setBitmap(bp);
		} catch (Exception ex)
		{
			ex.printStackTrace();
			filter = null;
		} catch (java.lang.OutOfMemoryError e)
		{
			e.printStackTrace();
			System.gc();
			filter = null;
		}

		return filter;
	}

	/**
	 * 用 assets 中的图片创建柔光混合滤镜，透明度固定为 1
	 * @return GPUImageFilterNewBlend
	 */
	public static GPUImageFilterNewBlend createSoftLightFromAsset(
			Context context,
			Class<? extends GPUImageSoftLightAlphaBlendFilter> filterClazz,
			String assetName, float opacity)
	{
		GPUImageSoftLightAlphaBlendFilter filter = null;
		try
		{
			// Only Exceptions are caught, so an OutOfMemoryError while loading propagates.
			filter = filterClazz.newInstance();
			filter.setAlpha(1);
			Bitmap bp = EnCryPictureUseAssets.loadBitmap(context, assetName);
			filter.setBitmap(bp);
		} catch (Exception ex)
		{
			ex.printStackTrace();
			filter = null;
		}

		return filter;
	}

	/**
	 * 用 assets 中的图片创建对比度亮度滤镜
	 * @return GPUImageFilterNewBlend
	 */
	public static GPUImageFilterNewBlend createContrastFromAsset(
			Context context,
			Class<? extends GPUImageContrastBrightnessVer2Filter> filterClazz,
			String assetName, int contrastLevel)
	{
		GPUImageContrastBrightnessVer2Filter filter = null;
		try
		{
			filter = filterClazz.newInstance();
			// The contrast level is set before the asset image is attached.
			filter.setContrastLevel(contrastLevel);
			Bitmap bp = EnCryPictureUseAssets.loadBitmap(context, assetName);
			filter.setBitmap(bp);
		} catch (Exception ex)
		{
			ex.printStackTrace();
			filter = null;
		}

		return filter;
	}

	public static GPUImageFilterNewBlend createThreeInputFilter(Context context,
			Class<? extends GPUImageThreeInputFilter> filterClazz,
			String assetName1, String assetName2)
	{
		GPUImageThreeInputFilter filter = null;
		try
		{
			// Loads two assets and passes them to setBitmaps in argument order; any failure
			// discards the whole filter.
			filter = filterClazz.newInstance();
			Bitmap bp1 = EnCryPictureUseAssets.loadBitmap(context, assetName1);
			Bitmap bp2 = EnCryPictureUseAssets.loadBitmap(context, assetName2);
			filter.setBitmaps(bp1,bp2);

		} catch (Exception ex)
		{
			ex.printStackTrace();
			filter = null;
		} catch (java.lang.OutOfMemoryError e)
		{
			e.printStackTrace();
			System.gc();
			filter = null;
		}

		return filter;
	}

	public static GPUImageFilterNewBlend createFourInputFilter(Context context,
			Class<? extends GPUImageFourInputFilter> filterClazz,
			String assetName1, String assetName2, String assetName3)
	{
		GPUImageFourInputFilter filter = null;
		try
		{
			// Same pattern as the three-input helper with three assets, passed in argument order.
			filter = filterClazz.newInstance();
			Bitmap bp1 = EnCryPictureUseAssets.loadBitmap(context, assetName1);
			Bitmap bp2 = EnCryPictureUseAssets.loadBitmap(context, assetName2);
			Bitmap bp3 = EnCryPictureUseAssets.loadBitmap(context, assetName3);
			filter.setBitmaps(bp1, bp2, bp3);
		} catch (Exception ex)
		{
			ex.printStackTrace();
			filter = null;
		} catch (java.lang.OutOfMemoryError e)
		{
			e.printStackTrace();
			System.gc();
			filter = null;
		}

		return filter;
	}

	public static GPUImageFilterNewBlend createFiveInputFilter(Context context,
			Class<? extends GPUImageFiveInputFilter> filterClazz,
			String assetName1, String assetName2, String assetName3,
			String assetName4)
	{
		GPUImageFiveInputFilter filter = null;
		try
		{
			// Four assets are loaded in order and passed together to setBitmaps.
			filter = filterClazz.newInstance();
			Bitmap bp1 = EnCryPictureUseAssets.loadBitmap(context, assetName1);
			Bitmap bp2 = EnCryPictureUseAssets.loadBitmap(context, assetName2);
			Bitmap bp3 = EnCryPictureUseAssets.loadBitmap(context, assetName3);
			Bitmap bp4 = EnCryPictureUseAssets.loadBitmap(context, assetName4);
			filter.setBitmaps(bp1, bp2, bp3, bp4);
		} catch (Exception ex)
		{
			ex.printStackTrace();
			filter = null;
		} catch (java.lang.OutOfMemoryError e)
		{
			e.printStackTrace();
			System.gc();
			filter = null;
		}

		return filter;
	}

	public static GPUImageFilterNewBlend createSixInputFilter(Context context,
			Class<? extends GPUImageSixInputFilter> filterClazz,
			String assetName1, String assetName2, String assetName3,
			String assetName4, String assetName5)
	{
		GPUImageSixInputFilter filter = null;
		try
		{
			// Five assets are loaded in order and passed together to setBitmaps.
			filter = filterClazz.newInstance();
			Bitmap bp1 = EnCryPictureUseAssets.loadBitmap(context, assetName1);
			Bitmap bp2 = EnCryPictureUseAssets.loadBitmap(context, assetName2);
			Bitmap bp3 = EnCryPictureUseAssets.loadBitmap(context, assetName3);
			Bitmap bp4 = EnCryPictureUseAssets.loadBitmap(context, assetName4);
			Bitmap bp5 = EnCryPictureUseAssets.loadBitmap(context, assetName5);
			filter.setBitmaps(bp1, bp2, bp3,bp4,bp5);
		} catch (Exception ex)
		{
			ex.printStackTrace();
			filter = null;
		} catch (java.lang.OutOfMemoryError e)
		{
			e.printStackTrace();
			System.gc();
			filter = null;
		}

		return filter;
	}

	/**
	 * 用给定图片创建带透明度的混合滤镜
	 * @return GPUImageFilterNewBlend
	 */
	public static GPUImageFilterNewBlend createBitmapAlphaFilter(
			Class<? extends GPUImageBitmapAlphaFilter> filterClazz,
			Bitmap bitmap, float alpha)
	{
		GPUImageBitmapAlphaFilter filter = null;
		try
		{
			// Uses the caller's bitmap directly, so nothing is decoded here and only the alpha is
			// applied.
			filter = filterClazz.newInstance();
			filter.setAlpha(alpha);
			filter.setBitmap(bitmap);
		} catch (Exception ex)
		{
			ex.printStackTrace();
			filter = null;
		}

		return filter;
	}

	/**
	 * 创建划分混合滤镜
	 * @return GPUImageFilterNewBlend
	 */
	private static GPUImageFilterNewBlend createDivideBlend(Context context,
			Class<? extends GPUImageDivideBlendFilter> filterClazz, int resid)
	{
		GPUImageDivideBlendFilter filter = null;
		try
		{
			// Attaches a decoded resource image; only Exceptions are caught.
			filter = filterClazz.newInstance();
			filter.setBitmap(BitmapFactory.decodeResource(
					context.getResources(), resid));
		} catch (Exception ex)
		{
			ex.printStackTrace();
			filter = null;
		}

		return filter;
	}

	/**
	 * 用资源图片创建渐变映射滤镜
	 * @return GPUImageFilterNewBlend
	 */
	public static GPUImageFilterNewBlend createGradientMapFromResource(
			Context context,
			Class<? extends GPUImageGradientMapAlphaFilter> filterClazz,
			int resid, float opacity)
	{
		GPUImageGradientMapAlphaFilter filter = null;
		try
		{
			// The alpha is set first, then the resource image is decoded and attached.
			filter = filterClazz.newInstance();
			filter.setAlpha(opacity);
			filter.setBitmap(BitmapFactory.decodeResource(
					context.getResources(), resid));
		} catch (Exception ex)
		{
			ex.printStackTrace();
			filter = null;
		}

		return filter;
	}

	public static GPUImageFilterNewBlend createHueBlendFromAsset(Context context,
			Class<? extends GPUImageHueBlendFilter> filterClazz,
			String assetName)
	{
		GPUImageHueBlendFilter filter = null;
		try
		{
			// Loads an asset image; unlike the two-input asset helper, OutOfMemoryError is not
			// caught.
			filter = filterClazz.newInstance();
			Bitmap bp = EnCryPictureUseAssets.loadBitmap(context, assetName);
			filter.setBitmap(bp);
		} catch (Exception ex)
		{
			ex.printStackTrace();
			filter = null;
		}

		return filter;
	}

	/**
	 * 用 assets 中的图片创建渐变映射滤镜
	 * @return GPUImageFilterNewBlend
	 */
	@SuppressWarnings("unused")
	private static GPUImageFilterNewBlend createGradientMapFromAsset(
			Context context,
			Class<? extends GPUImageGradientMapAlphaFilter> filterClazz,
			String assetName, float opacity)
	{
		GPUImageGradientMapAlphaFilter filter = null;
		try
		{
			// Same as the resource gradient-map helper, but the image comes from assets.
			filter = filterClazz.newInstance();
			filter.setAlpha(opacity);
			Bitmap bp = EnCryPictureUseAssets.loadBitmap(context, assetName);
			filter.setBitmap(bp);
		} catch (Exception ex)
		{
			ex.printStackTrace();
			filter = null;
		}

		return filter;
	}

	public static GPUImageNormalBlendFilter createNormalBlend(Context context,
			Class<? extends GPUImageNormalBlendFilter> filterClazz, int resid)
	{
		// Returns the concrete normal-blend type and also catches OutOfMemoryError.
		GPUImageNormalBlendFilter filter = null;
		try
		{
			filter = filterClazz.newInstance();
			filter.setBitmap(BitmapFactory.decodeResource(
					context.getResources(), resid));
		} catch (Exception ex)
		{
			ex.printStackTrace();
			filter = null;
		} catch (java.lang.OutOfMemoryError e)
		{
			e.printStackTrace();
			System.gc();
			filter = null;
		}

		return filter;
	}

	/**
	 * 用资源图片创建柔光混合滤镜，透明度固定为 1
	 * @return GPUImageFilterNewBlend
	 */
	public static GPUImageSoftLightAlphaBlendFilter createSoftLightFromResource(
			Context context,
			Class<? extends GPUImageSoftLightAlphaBlendFilter> filterClazz,
			int resid, float opacity)
	{
		GPUImageSoftLightAlphaBlendFilter filter = null;
		try
		{
			// The alpha is set to 1 before the resource image is attached.
			filter = filterClazz.newInstance();
			filter.setAlpha(1);
			filter.setBitmap(BitmapFactory.decodeResource(
					context.getResources(), resid));
		} catch (Exception ex)
		{
			ex.printStackTrace();
			filter = null;
		}

		return filter;
	}

	/**
	 * 创建排除混合滤镜
	 * @return GPUImageFilterNewBlend
	 */
	@SuppressWarnings("unused")
	private static GPUImageFilterNewBlend createExclusionBlend(Context context,
			Class<? extends GPUImageExclusionBlendFilter> filterClazz, int resid)
	{
		GPUImageExclusionBlendFilter filter = null;
		try
		{
			// Attaches a decoded resource image; only Exceptions are caught.
			filter = filterClazz.newInstance();
			filter.setBitmap(BitmapFactory.decodeResource(
					context.getResources(), resid));
		} catch (Exception ex)
		{
			ex.printStackTrace();
			filter = null;
		}

		return filter;
	}

	/**
	 * 创建浅色混合滤镜
	 * @return GPUImageFilterNewBlend
	 */
	@SuppressWarnings("unused")
	private static GPUImageFilterNewBlend createLighterColorBlend(Context context,
			Class<? extends GPUImageLighterColorBlendFilter> filterClazz,
			int resid, float opacity)
	{
		GPUImageLighterColorBlendFilter filter = null;
		try
		{
			// Applies the given alpha, then attaches the decoded resource image.
			filter = filterClazz.newInstance();
			filter.setAlpha(opacity);
			filter.setBitmap(BitmapFactory.decodeResource(
					context.getResources(), resid));
		} catch (Exception ex)
		{
			ex.printStackTrace();
			filter = null;
		}

		return filter;
	}
}
