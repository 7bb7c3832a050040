/*
 * Converts like records into fresh LikeDataImpl objects and picks a like type for a feed item.
 * copyFields moves each field through the LikeData getters and setters. The array and list
 * converters create one new LikeDataImpl per element and fill it through copyFields.
 * assignLikeType combines the number taken from the feed text with the current user id to pick an
 * entry from the LikePkgManager type list, then stores that type on the feed as its extra count.
 */
package com.meltavex.camera.android.like;

import com.meltavex.camera.android.like.type.Like;
import com.meltavex.camera.android.like.type.LikePkgManager;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

public class LikeHelper {
    private static String TAG = "LikeHelper";
    private static String siteName = "renren";

    /**
     * Both arguments must be non-null; afterwards target holds the values that source's getters
     * return.
     */
    public static void copyFields(LikeData source, LikeData target) {
        target.setText(source.getText());
        target.setCount(source.getCount());
        target.setLiked(source.isLiked());
        target.setTimestamp(source.getTimestamp());
        target.setTotalCount(source.getTotalCount());
        target.setSelfCount(source.getSelfCount());
        target.setExtraCount(source.getExtraCount());
        target.setUsers(source.getUsers());
    }

    /**
     * A null array returns null and an empty array returns an empty array; a null element fails
     * inside copyFields.
     */
    public static LikeDataImpl[] toImplArray(LikeData[] source) {
        if (source == null) {
            return null;
        }
        LikeDataImpl[] likeDatasImpl = new LikeDataImpl[source.length];
        for (int i = 0; i < source.length; i++) {
            likeDatasImpl[i] = new LikeDataImpl();
            copyFields(source[i], likeDatasImpl[i]);
        }
        return likeDatasImpl;
    }

    /**
     * Keeps the source order; a null list returns null.
     */
    public static List<LikeDataImpl> toImplList(List<LikeData> source) {
        if (source == null) {
            return null;
        }
        List<LikeDataImpl> result = new ArrayList<>(source.size());
        for (LikeData data : source) {
            LikeDataImpl impl = new LikeDataImpl();
            copyFields(data, impl);
            result.add(impl);
        }
        return result;
    }

    // Picks a like type for the feed from its ugc id and the current user id.
    public static int assignLikeType(LikeData feed) {
        int result = 0;
        try {
            String ntId = feed.getText();
            if (ntId != null) {
                // The id is the text after the first underscore; with no underscore indexOf gives
                // -1, so the whole string is parsed. A non-numeric part throws, the catch below
                // handles it, and the method returns 0 without changing the feed.
                long ugcId = Long.valueOf(ntId.substring(ntId.indexOf("_") + 1)).longValue();
                long uid = Variables.user_id;
                int typeCount = LikePkgManager.getLikeCount();
                // Keeps the modulo below from dividing by zero when no like types are loaded.
                if (typeCount == 0) {
                    typeCount++;
                }
                new StringBuilder("ugcId:").append(ugcId).append(", uid:").append(uid).append(", typeCount:").append(typeCount);
                // Example: ugcId 105, uid 7 and typeCount 4 give 112 % 4 = 0, so the first loaded
                // type is chosen.
                int index = (int) ((ugcId + uid) % typeCount);
                // With an empty type list, typeCount was raised to 1 and index is 0, so this check
                // fails and the type stays 0.
                if (index < LikePkgManager.getLikeCount()) {
                    result = ((Like) LikePkgManager.getLikes().get(index)).type;
                } else {
                    result = 0;
                }
                new StringBuilder("result:").append(result);
                // Records the chosen type as the feed's extra count, so later reads of the feed
                // see it.
                feed.setExtraCount(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
