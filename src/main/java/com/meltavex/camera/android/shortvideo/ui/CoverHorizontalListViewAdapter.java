package com.meltavex.camera.android.shortvideo.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meltavex.camera.android.shortvideo.pics.ThreadPoolManager;
import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.filter.gpuimage.filter.ShortVideoFilter;

import java.util.HashSet;

/**
 * 选封面页的缩略图条：8格，第i格显示均匀取到的第i帧（cacheDir + 帧号 + ".jps"，backward时倒序），
 * 有滤镜时加上同样的滤镜。帧在线程池里解码，放入thumbCache后刷新。
 */
public class CoverHorizontalListViewAdapter extends BaseAdapter {
    private static final int ITEM_COUNT = 8;

    private Context mContext;
    private LruCache<String, Bitmap> thumbCache;
    private ThreadPoolManager threadPool;
    private int itemWidth;
    private int itemHeight;
    private int defaultPicId;
    private String cacheDir;
    private int frameCount;
    private boolean backward;
    private FilterType filterType;
    private int orientation;
    private float aspectOffset;
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    /** 正在解码的帧路径，同一帧只解码一次 */
    private HashSet<String> pending = new HashSet<String>();

    public CoverHorizontalListViewAdapter(Context context, LruCache<String, Bitmap> thumbCache,
            ThreadPoolManager threadPool, int width, int height, int defaultPicId, String cacheDir,
            int frameCount, boolean backward, FilterType filterType, int orientation, float aspectOffset) {
        mContext = context;
        this.thumbCache = thumbCache;
        this.threadPool = threadPool;
        this.itemWidth = width / ITEM_COUNT;
        this.itemHeight = height;
        this.defaultPicId = defaultPicId;
        this.cacheDir = cacheDir;
        this.frameCount = frameCount;
        this.backward = backward;
        this.filterType = filterType;
        this.orientation = orientation;
        this.aspectOffset = aspectOffset;
    }

    @Override
    public int getCount() {
        return ITEM_COUNT;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setBackgroundResource(defaultPicId);
        // 与CoverView的进度换算一致：第0格为第一帧，最后一格为最后一帧
        int frame = position * (frameCount - 1) / (ITEM_COUNT - 1);
        if (backward) {
            frame = frameCount - 1 - frame;
        }
        imageView.setImageBitmap(loadThumb(cacheDir + frame + ".jps"));
        return imageView;
    }

    /** 有缓存时直接返回，否则在线程池里解码并返回null */
    private Bitmap loadThumb(final String path) {
        synchronized (thumbCache) {
            Bitmap bitmap = thumbCache.get(path);
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
        }
        synchronized (pending) {
            if (!pending.add(path)) {
                return null;
            }
        }
        threadPool.start();
        threadPool.addTask(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                if (bitmap != null && filterType != FilterType.ORIGINAL) {
                    GPUImageNew gpuImage = new GPUImageNew(mContext);
                    gpuImage.setFilter(ShortVideoFilter.createFilter(filterType, false, orientation,
                            aspectOffset, mContext));
                    gpuImage.prepare();
                    Bitmap filtered = gpuImage.applyFilter(bitmap);
                    gpuImage.release();
                    if (filtered != null) {
                        bitmap = filtered;
                    }
                }
                if (bitmap != null) {
                    synchronized (thumbCache) {
                        thumbCache.put(path, bitmap);
                    }
                }
                synchronized (pending) {
                    pending.remove(path);
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            }
        });
        return null;
    }
}
