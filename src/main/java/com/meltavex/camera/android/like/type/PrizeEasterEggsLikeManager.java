/*
 * Keeps prize easter-egg activity packages with their downloaded images and finds one whose time
 * window includes the current time. requestPrizeEggs runs only when a user setting allows it. It
 * replaces the cache with the server list and fills it one image at a time. findActiveEgg scans
 * the cache under its lock, and rollChance gives a random yes or no for a given weight.
 */
package com.meltavex.camera.android.like.type;

import android.graphics.Bitmap;

import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PrizeEasterEggsLikeManager {
    /**
     * Null until the first successful response. A LinkedHashMap keeps the server's order, so
     * findActiveEgg returns the earliest listed active package.
     */
    static Map<ActivityLikePkg, Bitmap> bitmapCache;

    private static Bitmap getBitmap(ActivityLikePkg activityLikePkg) {
        Bitmap bitmap;
        synchronized (bitmapCache) {
            bitmap = (Bitmap) bitmapCache.get(activityLikePkg);
        }
        return bitmap;
    }

    // true with a chance of about one in (1 / chanceWeight)
    public static boolean rollChance(float chanceWeight) {
        // Zero or negative weights never pass. Otherwise the bound is 1 / weight, truncated: 0.25
        // gives 4, and 0.3 gives 3, so a weight of 0.3 passes one time in three. Weights above 1
        // truncate to a bound of 0, and nextInt rejects that with IllegalArgumentException.
        if (chanceWeight <= 0.0f) {
            return false;
        }
        if (new Random().nextInt((int) (1.0f / chanceWeight)) == 0) {
            return true;
        }
        return false;
    }

    private static com.meltavex.camera.android.like.type.ActivityLikePkg findActiveEgg() {
        if (bitmapCache != null) {
            synchronized (bitmapCache) {
                Iterator it = bitmapCache.keySet().iterator();
                while (it.hasNext()) {
                    com.meltavex.camera.android.like.type.ActivityLikePkg pkg = (com.meltavex.camera.android.like.type.ActivityLikePkg) it.next();
                    if (pkg != null && isActive(pkg)) {
                        return pkg;
                    }
                }
            }
        }
        return null;
    }

    private static void requestPrizeEggs() {
        if (SettingManager.getInstance().isUserFlag2Set()) {
            ServiceProvider.getActivityConfigList(new INetResponseWrapper() {
                @Override
                public final void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {

                    List parsePrizeEasterEggsPkgs = LikeParser.parsePrizeEasterEggsPkgs(jsonObject);
                    // The new map replaces the old one before any image loads, so a lookup during
                    // the loop sees only the packages added so far.
                    bitmapCache = new LinkedHashMap();
                    Iterator it = parsePrizeEasterEggsPkgs.iterator();
                    while (it.hasNext()) {
                        com.meltavex.camera.android.like.type.ActivityLikePkg pkg = (com.meltavex.camera.android.like.type.ActivityLikePkg) it.next();
                        Bitmap bitmap = NewsfeedUtils.loadBitmapFromUrl(pkg.imageUrl);
                        bitmapCache.put(pkg, bitmap);
                    }
                }
            }, false, 1, 1);
        }
    }

    private static boolean isActive(com.meltavex.camera.android.like.type.ActivityLikePkg pkg) {
        long currentTimeMillis = System.currentTimeMillis();
        // A package is active in the half-open window [startTime, endTime) in epoch milliseconds.
        // With startTime 1000 and endTime 2000, it is active at 1000 and at 1999 but not at 2000.
        return pkg.startTime <= currentTimeMillis && pkg.endTime > currentTimeMillis;
    }
}
