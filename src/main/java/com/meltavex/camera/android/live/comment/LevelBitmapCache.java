/*
 * Caches level bitmaps in a map keyed by int, each held through a SoftReference so the garbage
 * collector can reclaim it under memory pressure. Once the map holds more than 20 entries it is
 * cleared completely before the next insert. A lookup that finds a cleared reference removes that
 * entry and returns null, so the caller can build the bitmap again and put it back.
 */
package com.meltavex.camera.android.live.comment;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 等级图片缓存
 */
public class LevelBitmapCache {

  private static final String TAG = LevelBitmapCache.class.getSimpleName();

  public HashMap<Integer, SoftReference<Bitmap>> bitmapCache = new HashMap<Integer, SoftReference<Bitmap>>(5);

  private void putBitmap(int level, Bitmap bitmap) {
    if (bitmapCache.size() > 20) {
      bitmapCache.clear();
    }
    if (!bitmapCache.containsKey(level)) {
      SoftReference<Bitmap> bitmapRef = new SoftReference<Bitmap>(bitmap);
      bitmapCache.put(level, bitmapRef);
    }
  }

  private void destroy() {
    bitmapCache.clear();
  }

  private Bitmap getBitmap(int level) {
    Bitmap result = null;
    SoftReference<Bitmap> bitmapRef = bitmapCache.get(level);
    if (bitmapRef != null && bitmapRef.get() != null) {
      result = bitmapRef.get();
    } else {
      bitmapCache.remove(level);
    }
    return result;
  }

  /**
   * 放入数字的缓存
   */
  public final void putLevelBitmap(int level, int display, Bitmap bitmap) {
    // Level and display are packed into one key, for example level 3 and display 7 give 307. The
    // key stays distinct only while display is within 0 to 99.
    int key = level * 100 + display;
    if (bitmapCache.size() > 20) {
      bitmapCache.clear();
    }
    // An existing key keeps its first bitmap, and a later put for the same key changes nothing.
    if (!bitmapCache.containsKey(key)) {
      SoftReference<Bitmap> bitmapRef = new SoftReference<Bitmap>(bitmap);
      bitmapCache.put(key, bitmapRef);
    }
  }

  /**
   * 获取缓存的图片
   */
  public final Bitmap getLevelBitmap(int level, int display) {
    Bitmap result = null;
    int key = level * 100 + display;
    SoftReference<Bitmap> bitmapRef = bitmapCache.get(key);
    // A missing or reclaimed entry is a miss, so null is returned and any stale key is removed.
    if (bitmapRef != null && bitmapRef.get() != null) {
      result = bitmapRef.get();
    } else {
      bitmapCache.remove(key);
    }
    return result;
  }
}
