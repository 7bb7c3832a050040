/*
 * Routes a bitmap to one of two filter engines according to its FilterType and returns the
 * filtered result. The constructor prepares a GPUImageNew and a GPUImageOld for the given context.
 * filter then sends the types listed in its switch to the new engine and every other type to the
 * legacy one. All calls share one static lock, so filtering runs one call at a time across
 * instances.
 */
package com.meltavex.filter.gpuimage.invoker;

import android.content.Context;
import android.graphics.Bitmap;

import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.filter.gpuimage.GPUImageOld;
import com.meltavex.filter.gpuimage.RRFilter;

public class GPUImageInvoker {

    private String TAG;
    private RRFilter rrFilter;

    private GPUImageNew newImageFilter;
    private GPUImageOld legacyImageFilter;

    /**
     * Shared by every instance and created by the first constructor that finds it null.
     */
    private static Object lock;

    public GPUImageInvoker(Context context) {
        if (lock == null) {
            lock = new Object();
        }
        new RRFilter(context);
        legacyImageFilter = new GPUImageOld(context);
        newImageFilter = new GPUImageNew(context);

    }

    /**
     * The lock is held for the whole call so that one call's setImage, setFilter and
     * getBitmapWithFilterApplied on the new engine never interleave with another's. The new engine
     * gets the image, then a filter built from the type and bitmap with fixed 0 and false, then
     * renders. The legacy engine gets a legacy filter for the type and applies it to bitmap.
     */
    final public Bitmap filter(Bitmap bitmap, FilterType filterType) {
        synchronized (lock) {
            Bitmap res = bitmap;

            boolean newEngine = false;

            // Types not listed leave newEngine false and take the legacy path.
            switch (filterType) {
                case FACE:
                case HDR:
                case CITYLIGHT:
                case DAWN:
                case FLEETINGTIME:
                case STARLIGHT:
                case HEFE:
                case YEARS:
                case MAYPAIR:
                case MOJITO:
                case MUMU:
                case INKWELL:
                case JUNO:
                case LARK:
                case RISE:
                case SHARPEN:
                case TIMEMACHINE:
                case BLACKWHITESTYLE:
                case XPROII:
                case COOLWARM:
                case MIRROR:
                case P100:
                case L100:
                case A100:
                case LIUSANGEN_JIAJIA:
                case MATUANZHANG:
                case QIUJIANIING:
                case KAICHENG:
                case R402:
                case R102:
                case R302:
                case R001:
                case R303:
                case C001:
                case C002:
                case C003:
                case C004:
                case C005:
                case C006:
                    newEngine = true;
                                    break;
            }
            if (newEngine) {
                newImageFilter.setImage(bitmap);
                newImageFilter.setFilter(RRFilter.createFilter(filterType, bitmap, 0, false));
                res = newImageFilter.getBitmapWithFilterApplied();
            } else {
                legacyImageFilter.setFilter(RRFilter.createLegacyFilter(filterType));
                res = legacyImageFilter.applyFilterTo(bitmap);
            }


            return res;
        }
    }

}
