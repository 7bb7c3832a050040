/*
 * Builds a ready-configured filter, or a group of filters, for each recorder filter type.
 * setFrameSize must be called before createFilter for the smoothing types, because their
 * constructors receive the stored width and height, which later become texel offsets of 1/width
 * and 1/height. Lookup bitmaps are loaded from assets and handed to each filter through setBitmap,
 * which uploads the texture later on the GL thread.
 */
package com.meltavex.camera.android.live.recorder.ksyfilter;

import android.content.Context;

import com.ksy.recordlib.service.hardware.filter.KSYImageGroupFilter;
import com.ksy.recordlib.service.hardware.ksyfilter.KSYImageFilter;
import com.meltavex.camera.android.live.recorder.LiveRecorderFilterType;
import com.meltavex.filter.gpuimage.EnCryPictureUseAssets;

import java.util.ArrayList;
import java.util.List;

public class KSYImageFilterFactory {

    private int mWidth;
    private int mHeight;
    
    private Context mContext;
    
    public KSYImageFilterFactory(Context context) {
    	mContext = context;
	}
    
    public final void setFrameSize(int width, int height) {
        mWidth = width;
        mHeight = height; 
    }

    /**
     * Every call creates new filter objects and reloads the bitmaps, so returned filters share no
     * GL state. Unlisted types get a plain base KSYImageFilter.
     */
    public final KSYImageFilter createFilter(LiveRecorderFilterType type) {
    	KSYImageFilter filter = null;
        switch (type) {
            // Smoothing alone, with a blend of 0.1: the shader keeps 10% of the original pixel and
            // 90% of the smoothed result.
            case RRDERMA:
                RCKSYImageDermabrasionSimpleFilter deramb = new RCKSYImageDermabrasionSimpleFilter(4, 0.02f, mWidth, mHeight,0.1f);
                deramb.setBitmap(EnCryPictureUseAssets.loadBitmap(mContext, "filter/paraarray.png"));
                filter = deramb;
                break;
                
            // A two-stage chain: a base RRKSYImageFilter first, then the lookup remap at contrast
            // 25.
            case RRWHITE:
                List<KSYImageFilter> filterwhite = new ArrayList<KSYImageFilter>();

                filterwhite.add(new RRKSYImageFilter());
                
                KSYImageContrastBrightnessVer2Filter muango = new KSYImageContrastBrightnessVer2Filter();
                muango.setBitmap(EnCryPictureUseAssets.loadBitmap(mContext, "filter/bmapfix.png"));
                muango.setContrast(25);
                filterwhite.add(muango);

                filter = new KSYImageGroupFilter(filterwhite);
                break;
            // Smoothing with a blend of 0.3, so 30% of the original is kept, followed by the same
            // lookup remap. The braces keep these local names scoped to this case.
            case RRBEAUTY:
            	{
                List<KSYImageFilter> filters = new ArrayList<KSYImageFilter>();
                
                RCKSYImageDermabrasionSimpleFilter deramb2 = new RCKSYImageDermabrasionSimpleFilter(4, 0.02f, mWidth, mHeight,0.3f);
                deramb2.setBitmap(EnCryPictureUseAssets.loadBitmap(mContext, "filter/paraarray.png"));
                filters.add(deramb2);
                KSYImageContrastBrightnessVer2Filter muango2 = new KSYImageContrastBrightnessVer2Filter();
                muango2.setBitmap(EnCryPictureUseAssets.loadBitmap(mContext, "filter/bmapfix.png"));
                muango2.setContrast(25);
                filters.add(muango2);
                filter = new KSYImageGroupFilter(filters);
                break;
            	}
            default:
                filter = new KSYImageFilter();
                break;
        }
        return filter;
    }


}
