/*
 * Supplies a fixed number of thumbnail cells for a horizontal strip over a video whose duration is
 * read from PicFromVideoUtils. getView turns each position into a time key and asks loadBitmap for
 * that key. loadBitmap answers from the memory cache, or records the cell's callback in
 * pendingCallbacks and queues one MyThreadPoolTask per key. When a task finishes, bitmapCallback
 * stores the bitmap in the disk and memory caches and hands it to every waiting callback, which
 * posts it to its cell through a shared Handler.
 */
package com.meltavex.camera.android.shortvideo.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.meltavex.camera.android.shortvideo.pics.BitmapCallback;
import com.meltavex.camera.android.shortvideo.pics.CutVideoUpdateUiInterface;
import com.meltavex.camera.android.shortvideo.pics.DiskLruCache;
import android.util.LruCache;
import com.meltavex.camera.android.shortvideo.pics.MyThreadPoolTask;
import com.meltavex.camera.android.shortvideo.pics.PicFromVideoUtils;
import com.meltavex.camera.android.shortvideo.pics.ThreadPoolManager;
import com.meltavex.camera.android.shortvideo.util.LogUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class HorizontalListViewAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Number of cells, fixed in the constructor: eight for short videos, otherwise one per 37.5
     * duration units (videoType 2) or one per 7.5 units, plus one.
     */
    private int itemCount;
    // 定义内存缓存
    LruCache<String, Bitmap> memCache = null;
    // 记录正在处理的回调，以便对结果进行处理
    HashMap<String, ArrayList<SoftReference<BitmapCallback>>> pendingCallbacks = new HashMap<String, ArrayList<SoftReference<BitmapCallback>>>();
    private ThreadPoolManager threadPool;
    private CutVideoUpdateUiInterface updateUiInterface;
    DiskLruCache diskCache = null;
    private int width;
    private int height;
    private int videoType;
    private int defaultPicId;

    private ViewHolder holder = null;
    private static final int DISK_CACHE_SIZE = 1024 * 1024 * 32;

    public HorizontalListViewAdapter(Context context, LruCache<String, Bitmap> memCache, ThreadPoolManager threadPool, int width, int height,
            int defaultPicId, CutVideoUpdateUiInterface updateUiInterface, int videoType) {
        mContext = context;
        this.videoType = videoType;
        if (this.videoType == 2) {
            // Example: videoType 2 with duration 600 gives 600 / 37.5 + 1 = 17 cells, and any
            // duration of 300 or less gives 8.
            itemCount = (PicFromVideoUtils.getInstance().videoDuration > 300) ? (int) (PicFromVideoUtils.getInstance().videoDuration / 37.5 + 1) : 8;
        } else {
            // Example: duration 90 gives 90 / 7.5 + 1 = 13 cells, and any duration of 60 or less
            // gives 8.
            itemCount = (PicFromVideoUtils.getInstance().videoDuration > 60) ? (int) (PicFromVideoUtils.getInstance().videoDuration / 7.5 + 1) : 8;
        }
        this.width = width;
        this.height = height;
        this.memCache = memCache;
        this.threadPool = threadPool;
        File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "app_video_cacheDir");
        // A null result leaves diskCache null, which the toast below reports and which also keeps
        // finished bitmaps out of both caches.
        diskCache = DiskLruCache.open(f, DISK_CACHE_SIZE);
        this.defaultPicId = defaultPicId;
        this.updateUiInterface = updateUiInterface;
        if (diskCache == null) {
            Toast.makeText(context, "存储空间不足，将可能会影响短视频模块的正常使用", Toast.LENGTH_LONG).show();
        }
        LogUtils.d("ZSM", "width==" + width + "  height==" + height + "  defaultPicId==" + defaultPicId);
    }

    /**
     * Single receiver for every queued task; it may run off the UI thread, so each piece of shared
     * state it touches is locked.
     */
    private BitmapCallback bitmapCallback = new BitmapCallback() {

        @Override
        public final void onBitmapReady(final String url, final Bitmap bitmap) {
            new StringBuilder("task done callback url = ").append(url);// 任务完成回调
            ArrayList<SoftReference<BitmapCallback>> callbacks;
            // 查找回调
            synchronized (pendingCallbacks) {
                // Taking and removing the list under one lock means a loadBitmap call after this
                // point starts a fresh task instead of joining a list that will not be notified
                // again.
                callbacks = pendingCallbacks.get(url);
                if (callbacks != null) {
                    pendingCallbacks.remove(url);
                }
            }

            // 放到缓存中
            if (bitmap != null) {
                // A null bitmap is still passed to the waiting callbacks below but is cached
                // nowhere.
                if (diskCache != null) {
                    synchronized (diskCache) {
                        if (!diskCache.containsKey(url)) {
                            new StringBuilder("put bitmap to SD url = ").append(url);// 将数据存至disk中
                            diskCache.put(url, bitmap);
                        }
                    }
                    synchronized (memCache) {
                        Bitmap tempBitmap = memCache.get(url);
                        if (tempBitmap == null || tempBitmap.isRecycled()) {
                            new StringBuilder("put bitmap to memory url = ").append(url);// 将数据传至内存中
                            memCache.put(url, bitmap);
                        }
                    }
                }
            }

            // Then loop through callbacks and return bitmap
            new StringBuilder("callbacks = ").append(url);// 回调
            if (callbacks != null) {
                new StringBuilder("start for = ").append(url);
                for (int i = 0; i < callbacks.size(); i++) {
                    // The list holds soft references, so callbacks the collector has already
                    // cleared are skipped.
                    final BitmapCallback cal = callbacks.get(i).get();
                    if (cal != null) {
                        new StringBuilder("cal.onReady = ").append(url);// 回调
                        cal.onBitmapReady(url, bitmap);
                    } else {
                        new StringBuilder("BitmapCallback null = ").append(url);// 回调
                    }
                }
                new StringBuilder("end for = ").append(url);
            }
        }
    };

    /**
     * Returns a usable bitmap from memory, otherwise null; with a non-null callback it also
     * arranges for the bitmap to arrive later, and with a null callback nothing is queued.
     * Requests for the same key share one task, and the same callback is listed only once.
     */
    private Bitmap loadBitmap(final String url, final BitmapCallback callback) {
        if (url == null) {
            return null;
        }
        // first look in the memory cache
        Bitmap bitmap;
        synchronized (memCache) {
            bitmap = memCache.get(url);
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = null;
            } else {
                new StringBuilder("get bitmap from mem: url = ").append(url);// 内存中获取BITMAP！
                return bitmap;
            }
        }

        if (callback != null) {
            // first check if there is pending work for this URL
            synchronized (pendingCallbacks) {
                ArrayList<SoftReference<BitmapCallback>> callbacks = pendingCallbacks.get(url);
                if (callbacks != null) {
                    // the list holds soft references, so compare against what they point to
                    boolean registered = false;
                    for (SoftReference<BitmapCallback> ref : callbacks) {
                        if (ref.get() == callback) {
                            registered = true;
                            break;
                        }
                    }
                    if (!registered) {
                        callbacks.add(new SoftReference<BitmapCallback>(callback));
                    }
                    // A task for this key is already running, so no second one is queued.
                    return null;
                } else {
                    ArrayList<SoftReference<BitmapCallback>> list = new ArrayList<SoftReference<BitmapCallback>>();
                    list.add(new SoftReference<BitmapCallback>(callback));
                    pendingCallbacks.put(url, list);
                }
            }
            // Queued outside the lock; the entry added above makes any concurrent request for this
            // key join this task.
            threadPool.start();
            threadPool.addTask(new MyThreadPoolTask(url, diskCache, bitmapCallback));
        }
        return bitmap;
    }

    @Override
    public int getCount() {
        return itemCount;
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
        new StringBuilder("position==").append(position);
        holder = null;
        if (convertView == null) {
            convertView = new RelativeLayout(mContext);
            ImageView imageView = new ImageView(mContext);
            // Each thumbnail is one eighth of the given width and half its height, so eight cells
            // span the width.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width / 8, height / 2);
            holder = new ViewHolder();
            holder.imageView = imageView;
            ((RelativeLayout) convertView).addView(imageView, params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        double pos;
        if (videoType == 2) {
            // Long videos map positions one to one; shorter ones scale the position by duration /
            // 300, or by duration / 60 in the branch below.
            pos = (PicFromVideoUtils.getInstance().videoDuration > 300) ? position : position * (PicFromVideoUtils.getInstance().videoDuration / 300);
        } else {
            pos = (PicFromVideoUtils.getInstance().videoDuration > 60) ? position : position * (PicFromVideoUtils.getInstance().videoDuration / 60);
        }
        updateUiInterface.onListScrolled((int) pos);
        // 设置背景
        holder.imageView.setBackgroundResource(defaultPicId);
        // 根据位置获取bitmap
        int spacing = (int) (PicFromVideoUtils.getInstance().videoDuration * 1000 / itemCount);
        int time = (int) (spacing * pos);
        holder.currentUrl = "" + time;
        // Shows the cached bitmap at once, or null; the default background stays visible until the
        // holder's callback supplies the image.
        holder.imageView.setImageBitmap(loadBitmap(holder.currentUrl, holder.callback));
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return convertView;
    }

    /**
     * Each holder keeps one callback for the life of its recycled view, and a later result is only
     * drawn if the view still shows the row it was requested for.
     */
    static class ViewHolder {
        public ImageView imageView;
        public String currentUrl;
        /**
         * currentUrl is compared when the posted runnable runs, not when the result arrives, so a
         * view rebound to another position in between ignores the stale bitmap.
         */
        public BitmapCallback callback = new BitmapCallback() {

            @Override
            public final void onBitmapReady(final String url, final Bitmap bitmap) {
                uiHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (url != null && url.equals(currentUrl)) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        };
    }

    /**
     * Built without a looper argument, so it posts to the looper of the thread that first loads
     * this class.
     */
    static MyHandler uiHandler = new MyHandler();

    static class MyHandler extends Handler {

    }
}
