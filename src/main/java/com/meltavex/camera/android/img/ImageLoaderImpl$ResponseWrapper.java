/*
 * Wraps a caller's response for ImageLoaderImpl. Failures are forwarded, and a bitmap is passed on
 * only when it is usable. Cache results from a source other than 0 are stored in the loader's
 * memory cache before normal success handling continues.
 */
package com.meltavex.camera.android.img;

import android.graphics.Bitmap;
import android.text.TextUtils;

class ImageLoaderImpl$ResponseWrapper extends ImageLoader$Response
{

    private ImageLoaderImpl imageLoader;
    private ImageLoader$Request request;
    private ImageLoader$Response response;

    public ImageLoaderImpl$ResponseWrapper(ImageLoaderImpl imageLoader, ImageLoader$Request request, ImageLoader$Response response)
    {
        super();
        this.imageLoader = imageLoader;
        assert request != null;
        assert response != null;
        this.request = request;
        this.response = response;
    }

    //加载失败；
    @Override
    public void failed()
    {
        
        new StringBuilder("ImageLoader.failed(), request: ").append(ImageLoaderImpl.describeRequest(this.request));
        this.response.failed();
    }

    //加载成功，并成功获取到图片；
    @Override
    public void success(Bitmap bitmap)
    {
        boolean bool = this.imageLoader.DEBUG;
        // A null or recycled bitmap is reported to the caller as a failure instead.
        if ((bitmap != null) && (!bitmap.isRecycled()))
        {
            this.response.success(bitmap);
            return;
        }
        this.response.failed();
    }

    //加载成功，并成功获取到图片；
    @Override
    public void success(ImageLoaderUtils.BitmapCache cacheRef, int from)
    {
        // A from value of 0 skips storing; storing also needs a non-empty key and a live bitmap.
        if (from != 0)
        {
            String buildCacheKey = ImageLoaderImpl.buildCacheKey(this.request);
            if ((!TextUtils.isEmpty(buildCacheKey)) && (cacheRef.bitmap != null) && (!cacheRef.bitmap.isRecycled()))
                this.imageLoader.memoryCache.put(buildCacheKey, cacheRef);
        }
        super.success(cacheRef, from);
    }

}
