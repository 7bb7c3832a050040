/*
 * Loads bitmaps for animated PNG views: a bitmap is first looked up by url in the shared memory
 * cache of RecyclingImageLoader, and only on a miss is the local file decoded. Decoding reads the
 * image bounds first, picks a sample size and an optional crop region, and then decodes in a retry
 * loop that can take a bitmap from the shared reusable pool as the decode target. The pool is a
 * set of soft references shared with RecyclingImageLoader, so every search locks it. One lazily
 * created instance wraps the cache calls for getting, adding and recycling entries.
 */
package com.meltavex.camera.android.view.apng;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.ImageLoaderUtils;
import com.meltavex.camera.android.img.ImageLoaderUtils.CropType;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.img.recycling.RecyclingUtils.ImageLoadException;
import com.meltavex.camera.android.img.recycling.RecyclingUtils.Scheme;
import com.meltavex.camera.android.img.recycling.drawable.RecyclingBitmapDrawable;
import com.meltavex.camera.android.utils.Methods;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.Iterator;

public class ApngImageLoader {
    /**
     * Largest number of spare bytes a pooled bitmap may have over the needed size and still be
     * reused on KitKat and later.
     */
    private static final int MAX_REUSE_SIZE_DELTA = 100000;
    private String TAG;

    private ApngImageLoader() {
    }

    /**
     * Finds the best pooled bitmap for the sampled size. A bitmap with the same sampled width,
     * height and config is removed and returned at once. Otherwise it keeps the candidate with the
     * smallest non-negative surplus under MAX_REUSE_SIZE_DELTA, reconfigures it and removes it
     * from the set. For example, if 80000 bytes are needed, a 150000-byte bitmap (surplus 70000)
     * qualifies and a 200000-byte one (surplus 120000) does not. Cleared or immutable references
     * are dropped while scanning. The caller must hold the pool lock.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
	private static Bitmap findReusableInSet(Options options, HashSet<SoftReference<Bitmap>> candidates) {
        Bitmap inBitmap = null;
        int smallestDelta = Integer.MAX_VALUE;
        SoftReference<Bitmap> smallest = null;

        final Iterator<SoftReference<Bitmap>> iterator = RecyclingImageLoader.reusableBitmaps.iterator();
        final int width = options.outWidth / options.inSampleSize;
        final int height = options.outHeight / options.inSampleSize;
        final Config config = options.inPreferredConfig;
        final int byteCount = ImageUtil.getBitmapByteCount(width, height, config);
        while (iterator.hasNext()) {
            final SoftReference<Bitmap> ref = iterator.next();
            final Bitmap bitmap = ref.get();
            if (bitmap == null || !bitmap.isMutable()) {
                iterator.remove();
                continue;
            }
            if (!matchesOptions(bitmap, options)) {
            	try{
            		final int delta = bitmap.getAllocationByteCount() - byteCount;
            		if (delta >= 0 && delta < MAX_REUSE_SIZE_DELTA && delta < smallestDelta) {
            			smallestDelta = delta;
            			smallest = ref;
            		}
            	}catch(java.lang.NoSuchMethodError e){
            		e.printStackTrace();
            		return inBitmap;
            	}
                continue;
            }
            iterator.remove();
            return bitmap; // Found a match!
        }
        if (smallest != null) {
			try {
				inBitmap = smallest.get();
                inBitmap.reconfigure(width, height, config);
			} catch(Exception e) {
				e.printStackTrace();
				inBitmap = null;
			}
            candidates.remove(smallest);
        }
        return inBitmap;
    }
    
    /**
     * Any failure while decoding is logged and turned into a null result. A freshly decoded bitmap
     * is not added to the cache by this method.
     */
    public static Bitmap loadBitmap(String url, final String path , final LoadOptions options) {
    	Bitmap bitmap = ApngImageLoader.getInstance().getCachedBitmap(url);
		if(bitmap == null){
			try {
				bitmap = decodeFile(path, options);
			} catch (Throwable e) {
				e.printStackTrace();
				bitmap = null;
            }
		}
		return bitmap;
    }
    
    /**
     * Sizes use integer division, so outWidth 1001 with inSampleSize 2 needs width 500.
     */
    private static boolean matchesOptions(Bitmap bmp, Options options) {
        final int width = options.outWidth / options.inSampleSize;
        final int height = options.outHeight / options.inSampleSize;
        return bmp.getWidth() == width && bmp.getHeight() == height && bmp.getConfig() == options.inPreferredConfig;
    }

    /**
     * Returns true only when a reuse target was actually removed, which lets the retry loop tell a
     * reuse problem apart from any other bad argument.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static boolean clearInBitmap(Options options) {
		if (options.inBitmap != null) {
            options.inBitmap = null;
            return true;
        }
        return false;
    }

    private static boolean isKitKat() {
        return Methods.isSdkAtLeast(Build.VERSION_CODES.KITKAT);
    }

    /**
     * Asks for a mutable result unless the options are purgeable, because both pool searches skip
     * immutable bitmaps.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static void prepareReusableBitmap(Options options) {
    	if (!options.inPurgeable) {
            options.inMutable = true;
        }
        Bitmap inBitmap = findReusableBitmap(options);
        if (inBitmap != null) {
            options.inBitmap = inBitmap;
        }
    }

    public static ApngImageLoader getInstance() {
		return SingletonCreator.INSTANCE;
	}

    private static void init() {
    }

	/**
	 * Nothing is searched until the bounds pass has filled in outWidth and outHeight. Before
	 * KitKat only an exact size and config match is used; from KitKat on, a larger bitmap may also
	 * be reused.
	 */
	private static Bitmap findReusableBitmap(Options options) {
            Bitmap inBitmap = null;

            if (options.outHeight > 0 && options.outWidth > 0) {
                synchronized (RecyclingImageLoader.reusableBitmaps) {
                    if (!RecyclingImageLoader.reusableBitmaps.isEmpty()) {
                        if (!isKitKat()) {
                            inBitmap = findMatchingBitmap(options);
                        } else {
                            inBitmap = findReusableInSet(options, RecyclingImageLoader.reusableBitmaps);
                        }
                    }
                }
            }
            return inBitmap;
    }

    private static Bitmap findMatchingBitmap(Options options) {
        final Iterator<SoftReference<Bitmap>> iterator = RecyclingImageLoader.reusableBitmaps.iterator();
        while (iterator.hasNext()) {
            final SoftReference<Bitmap> softRef = iterator.next();
            Bitmap bitmap = softRef.get();
            if (bitmap != null && bitmap.isMutable()) {
                if (matchesOptions(bitmap, options)) {
                    iterator.remove();
                    return bitmap;
                }
            } else {
                iterator.remove();
            }
        }
        return null;
    }
    
    /**
     * When options.createMemory is false nothing is decoded and null is returned. Otherwise it
     * throws the last error seen, or an ImageLoadException, instead of returning null.
     */
    private static Bitmap decodeFile(String sourceUrl, LoadOptions options) throws Throwable {
	    new StringBuilder("decodeFileToDrawable(), uri:").append(sourceUrl);
        String path = Scheme.FILE.stripScheme(sourceUrl);
        if(TextUtils.isEmpty(path)){
            throw new Exception("unknown");
        }
        Bitmap bm = null;
        if (options.createMemory) {
			   CropType cropType = options.cropType;
			   BitmapFactory.Options tmpOptions = new BitmapFactory.Options();
			   // The bounds-only pass fills outWidth and outHeight without allocating pixels, and
			   // these feed the sample size and crop calculations.
			   tmpOptions.inJustDecodeBounds = true;
			   File file = new File(path);
			   BitmapFactory.decodeFile(path, tmpOptions);
			   
			   int actualHeight = tmpOptions.outHeight;
			   int actualWidth = tmpOptions.outWidth;
			   
			   int sampleSize = ImageLoaderUtils.computeSampleSize(tmpOptions.outWidth, tmpOptions.outHeight, options.sizeString);
			   int originalsampleSize= ImageLoaderUtils.computeSafeSampleSize(tmpOptions.outWidth, tmpOptions.outHeight, options.sizeString);
			   
			   boolean isKitKat = isKitKat();
			   Options opts = ImageUtil.createDecodeOptions(tmpOptions, isKitKat);
			   opts.inSampleSize = sampleSize;
			   
			   int width = ImageLoaderUtils.parseWidth(options.sizeString);
			   int height = ImageLoaderUtils.parseHeight(options.sizeString);
			   // A size string without a usable width or height falls back to the source
			   // dimensions, so later ratios never divide by zero from that side.
			   width = width > 0 ? width : actualWidth;
			   height = height > 0 ? height : actualHeight;
			   
			   Rect rect = new Rect(0, 0, actualWidth, actualHeight);
			   // Without region decoding (no crop, or an SDK older than GINGERBREAD_MR1), a
			   // request that is not high quality uses the safe sample size instead.
			   if (cropType == CropType.CROP_NOTHING || !Methods.isSdkAtLeast(Build.VERSION_CODES.GINGERBREAD_MR1) ) {
				   if(!options.isHighQuality()) {
					   sampleSize = originalsampleSize;
					   opts.inSampleSize = sampleSize;
				   }
			   } else {
				   if (cropType == CropType.CROP_HEAD) {
					   // Keeps the top strip whose aspect ratio matches the target. For example, a
					   // 100x50 target on a 400x600 source gives 50*400/100 = 200 rows, so it
					   // crops to 400x200.
					   int rectHeight = height * actualWidth / width;
					   if (rectHeight < actualHeight) {
						   rect = new Rect(0, 0, actualWidth, rectHeight);
					   } else {
						   cropType = CropType.CROP_NOTHING;
					   }
				   } else if (cropType == CropType.CROP_MIDDLE) {
					   // Takes the centered square, so a 400x600 source yields the rect
					   // (0,100,400,500). A square source has no margins and is decoded whole.
					   int rectWidth = Math.min(actualWidth, actualHeight);
					   int marginW = (actualWidth - rectWidth) / 2;
					   int marginH = (actualHeight - rectWidth) / 2;
					   if (marginW > 0 || marginH > 0) {
						   rect = new Rect(marginW, marginH, marginW + rectWidth, marginH + rectWidth);
					   } else {
						   cropType = CropType.CROP_NOTHING;
					   }
				   }
			   }

			   FileInputStream inputStream = null;
			   int retryCounter = 0;
			   Throwable throwable = null;
			   try {
				   inputStream = new FileInputStream(path);

				   // Retry with a doubled sample size on OOM, or without inBitmap on IllegalArgumentException
				   boolean retry = false;
				   // At most four attempts run, because the counter is checked after each try and
				   // the loop stops once it reaches 4. After an out-of-memory error the sample
				   // size doubles each time, for example 2, 4, 8, 16.
				   do {
					   retryCounter ++;
					   // Pooled bitmaps are only offered to whole-image decodes on KitKat and
					   // later. Region decoding never gets one.
					   if (isKitKat && cropType == CropType.CROP_NOTHING) {
						   prepareReusableBitmap(opts);
					   }
					   try {
						   retry = false;
						   
						   if ((cropType == CropType.CROP_NOTHING) || !Methods.isSdkAtLeast(Build.VERSION_CODES.GINGERBREAD_MR1)) {
							   bm = BitmapFactory.decodeFileDescriptor(inputStream.getFD(), null, opts);
						   } else {
							   try {
								   BitmapRegionDecoder regionDecoder = BitmapRegionDecoder.newInstance(path, true);
								   try {
									   bm = regionDecoder.decodeRegion(rect, opts);
								   } finally {
									   // The region decoder is recycled even when decodeRegion
									   // throws.
									   regionDecoder.recycle();
								   }
								   if (bm == null) {
									   throw new IOException("decodeRegion failed, return null");
								   }
							   } catch (IOException e) {
								   e.printStackTrace();
								   cropType = CropType.CROP_NOTHING;
								   if (sampleSize < originalsampleSize) {
									   opts.inSampleSize = originalsampleSize;
									   sampleSize = originalsampleSize;
								   }
								   bm = BitmapFactory.decodeFileDescriptor(inputStream.getFD(), null, opts);
							   }
						   }

						   if (bm != null && options.isProcessTransfer) {
							   bm = ImageUtil.processTransfer(path, bm);
						   }

						   // A file that still decodes to null is deleted from disk.
						   if (bm == null) {
							   try {
								   file.delete();
							   } catch (Exception e) {
							   }
						   }
					   } catch (OutOfMemoryError e) {
						   throwable = e;
						   retry = true;
						   sampleSize *= 2;
						   opts.inSampleSize = sampleSize;
					   } catch (IllegalArgumentException e) {
						   throwable = e;
						   e.printStackTrace();
						   // When the bad argument came with a reuse target, it retries without
						   // the target; otherwise it stops trying.
						   if (clearInBitmap(opts)) {
							   retry = true;
						   } else {
							   break;
						   }
					   } catch (Exception e) {
						   throwable = e;
						   new StringBuilder("decodeFileToDrawable - ").append(e);
						   break;
					   }
				   } while ((retryCounter <= 3) && retry);
			   } catch (FileNotFoundException e) {
				   e.printStackTrace();
				   throwable = e;
			   } finally {
				   if (inputStream != null) {
					   try {
						   inputStream.close();
					   } catch (IOException e) {
						   e.printStackTrace();
					   }
				   }
			   }
			   if (bm == null){
				   if(throwable != null) {
					   throw throwable;
				   }
				   else{
					   throw new ImageLoadException(null, 0);
				   }
			   }

		   }
        return bm;
    }

    /**
     * Only entries stored as RecyclingBitmapDrawable yield a bitmap; a miss or any other drawable
     * type gives null.
     */
    public final synchronized Bitmap getCachedBitmap(String url) {
    	Bitmap bitmap = null;
    	Drawable drawable = RecyclingImageLoader.getFromMemoryCache(url);
    	if(drawable instanceof RecyclingBitmapDrawable) {
    		bitmap = ((RecyclingBitmapDrawable)drawable).getBitmap();
    	}
        return bitmap;
    }

    public final synchronized void cacheBitmap(String url, Bitmap bitmap) {
    	RecyclingImageLoader.addToMemoryCache(url, new RecyclingBitmapDrawable(RenrenApplication.getContext().getResources(), bitmap));
    }

    /**
     * Recycles the cached bitmap before removing its entry, so any holder of that bitmap must no
     * longer draw it. A null url does nothing.
     */
    public final synchronized void recycleCachedBitmap(String url) {
        if (url != null) {
            Bitmap oldBitmap = getCachedBitmap(url);
            if (oldBitmap != null) {
                oldBitmap.recycle();
            }
            RecyclingImageLoader.removeFromMemoryCache(url);
        }
    }

    /**
     * The instance is created when this holder class is first initialized, which happens on the
     * first getInstance call.
     */
    static class SingletonCreator {
        static final ApngImageLoader INSTANCE = new ApngImageLoader();

        private SingletonCreator() {
        }
    }
}
