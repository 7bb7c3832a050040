/*
 * Keeps the latest like-activity packages and their images in a static map that the list request's
 * callback fills. It answers which package is running now and which image belongs to a given
 * package. Both lookups return null until a map has been published.
 */
package com.meltavex.camera.android.like.type;

import android.graphics.Bitmap;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;

import java.util.Map;

public class ActivityLikePkgManager {
    //key为ActivityLikePkg对象，value为对应的图片
    static Map<ActivityLikePkg, Bitmap> bitmapCache;
    private static String tipKeyPrefix = "like_activity_show_tip_";

    public static Bitmap getBitmap(ActivityLikePkg likePkg) {
        if (bitmapCache == null) {
            return null;
        }
        // Locks on whichever map object is current at call time; the callback swaps in a new map
        // rather than entering this lock.
        synchronized (bitmapCache) {
            return bitmapCache.get(likePkg);
        }
    }

    public static ActivityLikePkg getActivePkg() {
        if(bitmapCache != null) {
            synchronized (bitmapCache) {
                // Walks the packages in insertion order and returns the first active one, so when
                // time windows overlap, the package listed earlier wins.
                for(ActivityLikePkg pkg : bitmapCache.keySet()) {
                    if (pkg != null) {
                        if(isActive(pkg))
                            return pkg;

                    }
                }
            }
        }
        return null;
    }

    private static void loadPkgs() {
         if (SettingManager.getInstance().isUserFlag2Set()) {
            ServiceProvider.getLikeActivityList(new ActivityLikePkgManager$1(), false);
        }
    }

    private static boolean isActive(ActivityLikePkg activityLikePkg) {
        long current = System.currentTimeMillis();

        // The window is half-open: with start 1000 and end 2000, the package is active at 1000 and
        // at 1999 but not at 2000.
        return activityLikePkg.startTime <= current && activityLikePkg.endTime > current;
    }
}
