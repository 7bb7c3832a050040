/*
 * Turns server JSON into like-package model objects and keeps a like's stored content in step with
 * downloaded painted-egg files. The static parsers read flat lists of activity packages, prize
 * packages and pictures. The instance parsers build a full LikePkg whose likes each carry painted
 * eggs parsed from their content string. Likes and painted eggs both end up sorted by their
 * natural order. updatePaintedEggPath depends on that order when it binary-searches a like's egg
 * list before writing a local path back into the like's content JSON.
 */
package com.meltavex.camera.android.like.type;

import android.text.TextUtils;

import com.meltavex.camera.android.like.type.Like$PaintedEgg;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LikeParser {
    private static String TAG = "LikeParser";

    /**
     * Reads each object of the "list" array into an ActivityLikePkg with image URL, id and time
     * window. A missing "list" array gives an empty list, never null.
     */
    public static List<ActivityLikePkg> parseActivityLikePkgs(JsonObject jsonObject) {
        ArrayList arrayList = new ArrayList();
        JsonObject[] jsonObjectArr = JsonParser.getJsonObjectArray(jsonObject, "list");
        if (jsonObjectArr != null) {
            JsonObject itemObject = null;
            for (int i = 0; i < jsonObjectArr.length; i++) {
                itemObject = jsonObjectArr[i];
                ActivityLikePkg activityLikePkg = new ActivityLikePkg();
                activityLikePkg.imageUrl = itemObject.getString("picUrl");
                itemObject.getNum("type");
                activityLikePkg.id = (int) itemObject.getNum("id");
                itemObject.getString("name");
                itemObject.getString("description");
                activityLikePkg.startTime = itemObject.getNum("startTime");
                activityLikePkg.endTime = itemObject.getNum("endTime");
                arrayList.add(activityLikePkg);
            }
        }
        return arrayList;
    }

    /**
     * Records a downloaded file path for one painted egg inside like.content, so the path is kept
     * with the content string. Nothing happens unless the like has content, the egg has a local
     * path and the egg is found in like.paintedEggs. Collections.binarySearch needs that list
     * sorted in the eggs' natural order, as parsePaintedEggs leaves it, or the lookup can miss.
     */
    public static void updatePaintedEggPath(Like like, Like$PaintedEgg paintedEgg) {
        if (like != null && !TextUtils.isEmpty(like.content) && paintedEgg != null && !TextUtils.isEmpty(paintedEgg.localUrl) && Collections.binarySearch(like.paintedEggs, paintedEgg) >= 0) {
            String str;
            // Keeps only the text between the first '[' and the last ']' and stores it back in
            // like.content, so "[{..},{..}]" becomes "{..},{..}". This happens even when no entry
            // matches below.
            if (like.content.contains("[") && like.content.contains("]")) {
                like.content = like.content.substring(like.content.indexOf("[") + 1, like.content.lastIndexOf("]"));
            }
            Methods.logInfo(TAG, "like.content before update:" + like.content);
            JsonArray parseArray = JsonArray.parseArray(like.content);
            if (parseArray != null && parseArray.size() != 0) {
                for (int i = 0; i < parseArray.size(); i++) {
                    JsonObject jsonObject = (JsonObject) parseArray.get(i);
                    // An entry matches when its "num" string equals the egg's number written in
                    // decimal and its "str" equals the egg's URL. Only the first match is changed,
                    // and then the whole array is serialized back into like.content.
                    if (jsonObject.getString("num").equals(String.valueOf(paintedEgg.num)) && jsonObject.getString("str").equals(paintedEgg.url)) {
                        jsonObject.put("local_path", paintedEgg.localUrl);
                        str = parseArray.toJsonString();
                        like.content = str;
                        Methods.logInfo(TAG, "like.content after update:" + like.content);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Works like parseActivityLikePkgs but reads the "prizeEasterEggsList" array and also keeps
     * each entry's num. The result follows the server's array order.
     */
    public static List<ActivityLikePkg> parsePrizeEasterEggsPkgs(JsonObject jsonObject) {
        ArrayList arrayList = new ArrayList();
        JsonObject[] jsonObjectArr = JsonParser.getJsonObjectArray(jsonObject, "prizeEasterEggsList");
        if (jsonObjectArr != null) {
            JsonObject itemObject = null;
            for (int i = 0; i < jsonObjectArr.length; i++) {
                itemObject = jsonObjectArr[i];
                ActivityLikePkg activityLikePkg = new ActivityLikePkg();
                activityLikePkg.imageUrl = itemObject.getString("picUrl");
                activityLikePkg.id = (int) itemObject.getNum("id");
                activityLikePkg.startTime = itemObject.getNum("startTime");
                activityLikePkg.endTime = itemObject.getNum("endTime");
                activityLikePkg.num = (int) itemObject.getNum("num");
                itemObject.getNum("updateTime");
                itemObject.getNum("prizeType");
                itemObject.getString("prizeName");
                activityLikePkg.linkUrl = itemObject.getString("prizeRate");
                itemObject.getNum("prizeId");
                arrayList.add(activityLikePkg);
            }
        }
        return arrayList;
    }

    /**
     * Builds bare likes from "pictureList" holding only type and download URL, with no package id,
     * content or eggs. LikePkgService compares these likes against the common likes.
     */
    public static List<Like> parsePictureLikes(JsonObject jsonObject) {
        ArrayList arrayList = new ArrayList();
        JsonArray jsonArray = jsonObject.getJsonArray("pictureList");
        if (jsonArray != null && jsonArray.size() != 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject jsonObject2 = (JsonObject) jsonArray.get(i);
                Like like = new Like();
                like.type = (int) jsonObject2.getNum("type");
                like.downloadUrl = jsonObject2.getString("picUrl");
                arrayList.add(like);
            }
        }
        return arrayList;
    }

    /**
     * Per item it takes the same steps as the loop in parseLikePkg: the given package id, content
     * trimmed to the bracketed part, and painted eggs parsed from that content. The result is
     * sorted by Like's natural order.
     */
    private List<Like> parseLikeList(JsonArray jsonArray, int i) {
        List arrayList = new ArrayList();

        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i2 = 0; i2 < jsonArray.size(); i2++) {
                JsonObject jsonObject = (JsonObject) jsonArray.get(i2);
                Like like = new Like();
                like.type = (int) jsonObject.getNum("type");
                like.pkgId = i;
                like.downloadUrl = jsonObject.getString("picUrl");
                String string = jsonObject.getString("content");
                if (!TextUtils.isEmpty(string)) {
                    // keep only the part between the outer brackets
                    if (string.contains("[") && string.contains("]")) {
                        string = string.substring(string.indexOf("[") + 1, string.lastIndexOf("]"));
                    }
                    like.content = string;
                }
                // This also runs when content was empty and left unset. parsePaintedEggs then
                // returns an empty list, so paintedEggs is never null here.
                like.paintedEggs = parsePaintedEggs(like.content);
                arrayList.add(like);
            }
        }
        Collections.sort(arrayList);
        return arrayList;
    }

    /**
     * Parses a content string into painted eggs, one per object with "num", "str" and
     * "local_path". Empty or null input, or an array that parses to nothing, gives an empty list.
     * A "num" that is not a decimal integer makes Integer.valueOf throw NumberFormatException, so
     * a single bad entry fails the whole call.
     */
    public static List<Like$PaintedEgg> parsePaintedEggs(String str) {
        List arrayList = new ArrayList();

        if (!TextUtils.isEmpty(str)) {
            JsonObject jsonObject;
            String str2 = str;
            // Trims only a local copy, so raw content and content already trimmed by parseLikePkg
            // can both be passed in.
            if (str.contains("[") && str.contains("]")) {
                str2 = str.substring(str.indexOf("[") + 1, str.lastIndexOf("]"));
            }
            JsonArray parseArray = JsonArray.parseArray(str2);
            if (parseArray != null && parseArray.size() > 0) {
                for (int i = 0; i < parseArray.size(); i++) {
                    jsonObject = (JsonObject) parseArray.get(i);
                    Like$PaintedEgg paintedEgg = new Like$PaintedEgg();
                    paintedEgg.num = Integer.valueOf(jsonObject.getString("num"));
                    paintedEgg.url = jsonObject.getString("str");
                    paintedEgg.localUrl = jsonObject.getString("local_path");
                    arrayList.add(paintedEgg);
                }
                // This sort is what lets updatePaintedEggPath use binarySearch on the list.
                Collections.sort(arrayList);
            }
        }
        return arrayList;
    }

    /**
     * Parses every entry of "list" through parseLikePkg and drops the null results, so
     * limited-time packages and packages without pictures never appear.
     */
    public final List<LikePkg> parseLikePkgs(JsonObject jsonObject) {
        List arrayList = new ArrayList();
        JsonArray jsonArray = jsonObject.getJsonArray("list");
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                LikePkg parseLikePkg = parseLikePkg((JsonObject) jsonArray.get(i));
                if (parseLikePkg != null) {
                    arrayList.add(parseLikePkg);
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns null for a limited-time package or for one whose "pictureList" is missing or empty.
     * Otherwise it copies the package metadata and builds its likes. The "package" object must be
     * present, because its flag is read before any null check.
     */
    public final LikePkg parseLikePkg(JsonObject jsonObject) {
        LikePkg likePkg = null;
        JsonObject jsonObject2 = jsonObject.getJsonObject("package");
        JsonArray jsonArray = jsonObject.getJsonArray("pictureList");
        if (!(jsonObject2.getBool("isLimitTime") || jsonArray == null || jsonArray.size() == 0)) {
            LikePkg likePkg2 = new LikePkg();
            likePkg2.id = (int) jsonObject2.getNum("id");
            likePkg2.name = jsonObject2.getString("name");
            likePkg2.thumbUrl = jsonObject2.getString("thumbUrl");
            likePkg2.bannerUrl = jsonObject2.getString("bannerUrl");
            likePkg2.author = jsonObject2.getString("author");
            likePkg2.description = jsonObject2.getString("description");
            likePkg2.ratio = (int) jsonObject2.getNum("ratio");
            likePkg2.showInBanner = jsonObject2.getBool("isShowInBanner");
            likePkg2.online = jsonObject2.getBool("isOnline");
            likePkg2.vipOnly = jsonObject2.getBool("isVipOnly");
            likePkg2.vipLevel = (int) jsonObject2.getNum("vipLevel");
            likePkg2.limitCountEnabled = jsonObject2.getBool("isLimitCount");
            likePkg2.limitCountTotal = (int) jsonObject2.getNum("LimitCount");
            // Remaining uses are computed in long arithmetic before the cast. For example,
            // LimitCount 10 and consumedCount 3 give 7, and the value goes negative if
            // consumedCount exceeds LimitCount.
            likePkg2.limitCountLeft = (int) (((long) likePkg2.limitCountTotal) - jsonObject2.getNum("consumedCount"));
            CopyOnWriteArrayList copyOnWriteArrayList = likePkg2.likes;
            int i = likePkg2.id;
            List arrayList = new ArrayList();

            if (jsonArray != null && jsonArray.size() > 0) {
                for (int i2 = 0; i2 < jsonArray.size(); i2++) {
                    Like like;
                    JsonObject jsonObject3 = (JsonObject) jsonArray.get(i2);
                    like = new Like();
                    like.type = (int) jsonObject3.getNum("type");
                    // Each like records the id of the package that owns it.
                    like.pkgId = i;
                    like.downloadUrl = jsonObject3.getString("picUrl");
                    String string = jsonObject3.getString("content");
                    if (!TextUtils.isEmpty(string)) {
                        if (string.contains("[") && string.contains("]")) {
                            string = string.substring(string.indexOf("[") + 1, string.lastIndexOf("]"));
                        }
                        like.content = string;
                    }
                    like.paintedEggs = parsePaintedEggs(like.content);
                    arrayList.add(like);
                }
            }


            // The plain list is sorted first and then added with one addAll call, so the
            // copy-on-write list copies its array once instead of once per like.
            Collections.sort(arrayList);
            copyOnWriteArrayList.addAll(arrayList);
            likePkg = likePkg2;
            return likePkg;
        }
        return likePkg;
    }
}
