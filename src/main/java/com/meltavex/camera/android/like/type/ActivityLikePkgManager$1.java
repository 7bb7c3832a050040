/*
 * Handles the like-activity list response. It parses the packages and loads each one's image in
 * turn inside onSuccess, then publishes the whole package-to-bitmap map into
 * ActivityLikePkgManager with a single assignment.
 */
package com.meltavex.camera.android.like.type;

import android.graphics.Bitmap;

import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.utils.SharedPrefHelper;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;

final class ActivityLikePkgManager$1 extends INetResponseWrapper {
    ActivityLikePkgManager$1() {
    }

    @Override
    public final void onSuccess(INetRequest iNetRequest,
            JsonObject jsonObject) {

        List<ActivityLikePkg> likePkgs = LikeParser.parseActivityLikePkgs(jsonObject);
        // A fresh LinkedHashMap keeps the parsed package order, which getActivePkg follows when it
        // picks the first active package.
        LinkedHashMap<ActivityLikePkg, Bitmap> newCache = new LinkedHashMap<ActivityLikePkg, Bitmap>();
        for(ActivityLikePkg pkg : likePkgs) {
            SharedPrefHelper.getBoolean("like_activity_show_tip_" + pkg.id, false);

            Bitmap bitmap = NewsfeedUtils.loadBitmapFromUrl(pkg.imageUrl);
            newCache.put(pkg, bitmap);
        }
        // Replacing the reference instead of filling the shared map means readers never see a
        // half-built map.
        ActivityLikePkgManager.bitmapCache = newCache;
    }
}
