package com.meltavex.filter.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import com.meltavex.filter.gpuimage.FaceBeautyFilter.RCGPUImageDermabrasionSimpleFilter;
import com.meltavex.filter.gpuimage.custom.CompositeFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageCoolWarmFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageEarlyBirdFilter2;
import com.meltavex.filter.gpuimage.custom.GPUImageHudsonFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageInkWellFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageVintageFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageWaldenFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageXProIIFilter;

import java.util.LinkedList;
import java.util.List;

/**
 * 照片/相机滤镜工厂：按FilterType建新引擎(GPUImageNew)或旧引擎(GPUImageOld)的滤镜，
 * 以及强度混合和微调滤镜。context和尺寸是静态的，由调用方在建滤镜前设好。
 * Types without a filter class here get the plain (passthrough) filter.
 */
public class RRFilter {

    public static Context mContext;
    public static int mWidth;
    public static int mHeight;

    public RRFilter(Context context) {
        mContext = context;
    }

    public static GPUImageFilterNew createFilter(FilterType type, Bitmap bitmap, int orientation, boolean flip) {
        return createNewFilter(type, bitmap, orientation, flip);
    }

    /**
     * A non-null bitmap sets the static size first, so size-dependent filters match it.
     */
    public static GPUImageFilterNew createNewFilter(FilterType type, Bitmap bitmap, int value, boolean flip) {
        if (bitmap != null) {
            mWidth = bitmap.getWidth();
            mHeight = bitmap.getHeight();
        }
        GPUImageFilterNew filter = null;
        switch (type) {
            case SHARPEN: {
                GPUImageSharpenFilter sharpen = new GPUImageSharpenFilter();
                sharpen.setSharpness(0.4f);
                filter = sharpen;
            }
            break;
            case COOLWARM:
                filter = new GPUImageCoolWarmFilter();
                break;
            case MIRROR:
            case MAGIC_MIRROR:
                filter = new GPUImageMirrorFilter();
                break;
            case SINGLECHANNEL:
                filter = new GPUImageSingleChannelFilter();
                break;
            case CARTOONSKETCH:
                filter = new GPUImageCartoonFilter(mWidth, mHeight, 1.0f, 15f);
                break;
            case MOSAIC:
                filter = new GPUImageMosaicFilter(mWidth, mHeight);
                break;
            case GRAYSCALE:
                filter = new GPUImageGrayscaleFilter();
                break;
            case DERMABRASION_SIMPLIFIED: {
                RCGPUImageDermabrasionSimpleFilter derma = new RCGPUImageDermabrasionSimpleFilter(4, 0.02f, mWidth, mHeight);
                derma.setBitmap(EnCryPictureUseAssets.loadBitmap(mContext, "filter/paraarray.png"));
                filter = derma;
            }
            break;
            default:
                break;
        }
        if (filter == null) {
            filter = new GPUImageFilterNew();
        }
        return filter;
    }

    public static GPUImageFilterOld createOldFilter(FilterType type) {
        switch (type) {
            case WALDEN:
                return new GPUImageWaldenFilter();
            case XPROII:
                return new GPUImageXProIIFilter();
            case INKWELL:
                return new GPUImageInkWellFilter();
            case HUDSON:
                return new GPUImageHudsonFilter();
            case EARLYBIRD:
                return new GPUImageEarlyBirdFilter2();
            case VINTAGE:
                return new GPUImageVintageFilter();
            default:
                return new GPUImageFilterOld(GPUImageFilterNew.NO_FILTER_FRAGMENT_SHADER);
        }
    }

    public static GPUImageFilterOld createLegacyFilter(FilterType type) {
        return createOldFilter(type);
    }

    /**
     * Mixes the filtered bitmap over the image set on GPUImageNew (the original) by progress.
     */
    public static GPUImageFilterNew createStrengthFilter(Bitmap filtered, float progress) {
        return CompositeFilter.createBitmapAlphaFilter(GPUImageBitmapAlphaFilter.class, filtered, progress);
    }

    /**
     * One filter per enabled adjustment that has a filter class: rotate, brightness, saturation,
     * sharpen. Rotate is in quarter turns (-0.5..0.5) and uses the static size for the aspect.
     */
    public static GPUImageFilterNew createFineTuningFilter(FineTuningParam param) {
        List<GPUImageFilterNewBlend> filters = new LinkedList<GPUImageFilterNewBlend>();
        if (param.rotateEnabled) {
            filters.add(new GPUImage2DRotateFilter((float) (param.getRotate() * Math.PI / 2), mWidth, mHeight));
        }
        if (param.brightnessEnabled) {
            GPUImageContrastBrightnessVer2Filter brightness = new GPUImageContrastBrightnessVer2Filter();
            brightness.setBitmap(EnCryPictureUseAssets.loadBitmap(mContext, "filter/bmapfix.png"));
            brightness.setBrightenLevel((int) (param.getBrightness() * 100));
            filters.add(brightness);
        }
        if (param.saturationEnabled) {
            filters.add(new GPUImageSaturationVer3Filter(param.getSaturation()));
        }
        if (param.sharpenEnabled) {
            GPUImageSharpenFilter sharpen = new GPUImageSharpenFilter();
            sharpen.setSharpness(param.getSharpen());
            filters.add(sharpen);
        }
        if (filters.isEmpty()) {
            return new GPUImageFilterNew();
        }
        return new GPUImageFilterGroupNewBlend(filters);
    }

    public static GPUImageFilterNew createFilter(FineTuningParam param) {
        return createFineTuningFilter(param);
    }
}
