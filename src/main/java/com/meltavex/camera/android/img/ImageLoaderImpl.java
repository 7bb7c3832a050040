/*
 * Extends ImageLoader with a memory cache of BitmapCache entries keyed by request type and source.
 * Each loading entry point first passes its response through wrapResponse, so successful loads
 * flow back into this cache through ImageLoaderImpl$ResponseWrapper. Reads drop recycled entries
 * on the way and can refuse an entry decoded at too coarse a sample size.
 */
package com.meltavex.camera.android.img;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.cache.memory.MemoryCacheAware;

class ImageLoaderImpl extends ImageLoader
{

    /**
     * Keys come from buildCacheKey; ImageLoaderImpl$ResponseWrapper also writes here.
     */
    MemoryCacheAware<String, ImageLoaderUtils.BitmapCache> memoryCache;

    public ImageLoaderImpl(MemoryCacheAware<String, ImageLoaderUtils.BitmapCache> memoryCache1)
    {
        this.memoryCache = memoryCache1;
    }

    /**
     * Gives the request a sequence number when its index is 0 or less. The instanceof check stops
     * a response that is already wrapped from being wrapped again. A null response is returned as
     * null.
     */
    private ImageLoader$Response wrapResponse(ImageLoader$Request request, ImageLoader$Response imageloader_response)
    {
        if(request != null && request.index <= 0)
        {
            request.index = mCount.getAndIncrement();
        }
        if(imageloader_response != null && !(imageloader_response instanceof ImageLoaderImpl$ResponseWrapper))
            imageloader_response = new ImageLoaderImpl$ResponseWrapper(this, request, imageloader_response);
        return imageloader_response;
    }

    /**
     * Builds "type_source", except that type 2 always uses "0", so all type 2 requests share one
     * entry. Example: type 1 with source "a.jpg" gives "1_a.jpg"; type 2 gives "2_0". A null
     * request gives null.
     */
    static String buildCacheKey(ImageLoader$Request request)
    {
        String obj = null;
        if(request != null)
        {
            int type = request.getType();
            String stringBuilder = String.valueOf(type) + "_";
            if (type != 2) {
                obj = stringBuilder + request.getSource();
            } else {
                obj = stringBuilder + "0";
            }
        }
        return obj;
    }

    /**
     * An existing entry is replaced only when its sample size is larger, meaning the new bitmap is
     * finer. Example: cached 4 and new 2 is replaced; cached 4 and new 8 is kept. A recycled
     * existing entry is removed first, so the new one is stored.
     */
    @Override
    public final void deliverCache(ImageLoader$Request request, ImageLoaderUtils.BitmapCache cache)
    {
        String key = buildCacheKey(request);
        if(TextUtils.isEmpty(key) || cache == null || cache.bitmap.isRecycled())
            return;
        
        ImageLoaderUtils.BitmapCache cache2 = this.memoryCache.get(key);
        if(cache2 != null && cache2.bitmap.isRecycled())
        {
            this.memoryCache.remove(key);
            cache2 = null;
        }
        
        if(cache2 != null)
        {
            if(cache2.sampleSize > cache.sampleSize)
            {
                this.memoryCache.put(key, cache);
            }
        }
        else
        {
            this.memoryCache.put(key, cache);
        }
    }

    @Override
    public final boolean loadFromResources(Resources resources, ImageLoader$Request request, ImageLoader$Response response)
    {
        return super.loadFromResources(resources, request, wrapResponse(request, response));
    }

    @Override
    public final boolean displayInView(View view, ImageLoader$Request request, ImageLoader$Response response)
    {
        return super.displayInView(view, request, wrapResponse(request, response));
    }

    @Override
    public final boolean load(ImageLoader$Request request, ImageLoader$Response response)
    {
        return super.load(request, wrapResponse(request, response));
    }

    @Override
    public final void removeMemoryCache(ImageLoader$Request request)
    {
        String key = buildCacheKey(request);
        if (TextUtils.isEmpty(key))
        {
            return;
        }
        memoryCache.remove(key);
    }

    @Override
    public final boolean loadFromAssets(ImageLoader$Request request, ImageLoader$Response response)
    {
        return super.loadFromAssets(request, wrapResponse(request, response));
    }

    /**
     * Removes entries with no bitmap or a recycled one. If the request needs a smaller sample size
     * than the cached one and its cache flag is off, it returns null but leaves the entry in
     * place. Example: need 2, cached 4 gives null.
     */
    @Override
    public final ImageLoaderUtils.BitmapCache getCachedImage(ImageLoader$Request imgage_load_request)
    {
        String key = buildCacheKey(imgage_load_request);
        ImageLoaderUtils.BitmapCache bmcache = null;
        if(TextUtils.isEmpty(key))
        {
            return bmcache;
        }
        bmcache = memoryCache.get(key);
        if(bmcache != null)
        {
            if(bmcache.bitmap == null || bmcache.bitmap.isRecycled())
            {
                memoryCache.remove(key);
                bmcache = null;
            } else
            {
                int i = ImageLoaderUtils.computeSampleSize(bmcache.realWidth, bmcache.realHeight, imgage_load_request.getSizeKey());
                if(i < bmcache.sampleSize && !imgage_load_request.isCacheEnabled())
                    bmcache = null;
            }
        }
        return bmcache;
    }

    @Override
    public final void clearMemoryCache()
    {
        this.memoryCache.clear();
    }

    @Override
    protected final void downloadImage(ImageLoader$Request request, ImageLoader$Response response)
    {
        super.downloadImage(request, wrapResponse(request, response));
    }

    @Override
    public boolean get(final ImageLoader$Request instance2, final ImageLoader$Response instance) {
        return super.get(instance2, wrapResponse(instance2, instance));
    }

    // 获取读缓存的图片
    @Override
    public Bitmap getMemoryCache(final ImageLoader$Request request) {
        final ImageLoaderUtils.BitmapCache cachedImage = this.getCachedImage(request);
        if (cachedImage != null && cachedImage.bitmap != null && !cachedImage.bitmap.isRecycled()) {
            return cachedImage.bitmap;
        }
        return null;
    }

}
