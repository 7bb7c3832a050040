/*
 * Turns server stamp data into Stamp, StampCategoryInfo and StampGroupInfo objects. Stamps come
 * either from a JsonObject (parseStamp, reached through parseStamps, parseStampList and the group
 * parsers) or from a flat string HashMap (parseStampFromMap), which repeats the same key-to-field
 * mapping but checks each string before parsing it. Group parsing walks chart_group_extInfo_list,
 * skips groups whose count is zero and reads each group's photo_chart_list. parseGroupStamps
 * flattens the groups into one list and copies group-level flags onto each group's first stamp,
 * while parseGroupStampMap keeps one ordered entry per group. parseCategories also writes the
 * on_mytab flag into the SettingManager singleton as a side effect.
 */
package com.meltavex.camera.android.publisher.photo.stamp;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.meltavex.camera.android.dao.StampDAO;
import com.meltavex.camera.android.publisher.photo.StampCategoryInfo;
import com.meltavex.camera.android.publisher.photo.StampGroupInfo;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 此类用来解析图章对象。
 */
public class StampPaser {
    private StampDAO stampDao;
    private Context mContext;

    public StampPaser() {
        new StampDAO();
    }

    public StampPaser(Context context) {
        new StampDAO();
    }

    /**
     * 读取第一个文字信息，作为随机显示的内容.
     */
    private static void parseRandomTextInfo(Stamp stamp, JsonObject obj) {
        // Only the first element of text_info_list is used, and a missing or empty array leaves
        // randomUrls untouched; parseStamp inlines the same read when with_random is true.
        final JsonArray textInfoList = obj.getJsonArray("text_info_list");
        if (null != textInfoList && textInfoList.size() > 0) {
            JsonObject info = (JsonObject) textInfoList.get(0);
            stamp.randomUrls = info.getString("content");
        }
    }

    /**
     * 读取第一个文字信息，填写可编辑文字的位置、字号、默认文字和颜色.
     */
    private static void parseDiyTextInfo(Stamp stamp, JsonObject obj) {
        new StringBuilder("DIY object is").append(obj.toJsonString());
        final JsonArray textInfoList = obj.getJsonArray("text_info_list");
        if (null != textInfoList && textInfoList.size() > 0) {

            JsonObject info = (JsonObject) textInfoList.get(0);

            stamp.textPaddingX = (int) info.getNum("word_horizontal");
            stamp.textPaddingY = (int) info.getNum("word_vertical");
            stamp.textSize = (int) info.getNum("font_size");
            // An empty or missing default_words keeps the stamp's existing defaultTitle, and text
            // is then copied from defaultTitle either way, so the editable text always starts as
            // the default title.
            String defaultTitle = info.getString("default_words");
            if (!TextUtils.isEmpty(defaultTitle)) {
                stamp.defaultTitle= defaultTitle;
            }
            /** 在此让图章显示默认文字 */
            stamp.text = stamp.defaultTitle;
            String color = info.getString("word_color");
            if (!TextUtils.isEmpty(color)) {
                // Only seven-character strings such as "#FF8800" reach Color.parseColor; a short
                // form like "#F80" or an eight-digit ARGB value like "#80FF8800" is skipped and
                // textColor keeps its prior value. A seven-character string that parseColor
                // rejects, such as "#GG0000", throws IllegalArgumentException, which the catch
                // logs and swallows.
                if (color.length() == 7) {
                    try {
                        stamp.textColor = Color.parseColor(color);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Copies group-level flags from the nested group_info object onto one stamp: has_new into
     * selected, and has_vip and has_reward into vip and prizeFlag as 1 or 0. A null stamp, a null
     * object or a missing group_info leaves the stamp unchanged.
     */
    private static void completeGroupInfo(Stamp stamp, JsonObject obj) {
        if (stamp != null && obj != null) {
            new StringBuilder("completeGroupInfo").append(" Stamp name = ").append(stamp.name).
                    append(" id = ").append(stamp.id).append(" groupId = ").
                    append(stamp.serverTime);

            if (obj.containsKey("group_info")) {
                JsonObject groupInfo = obj.getJsonObject("group_info");
                new StringBuilder("completeGroupInfo").append(" groupInfo = ").
                        append(groupInfo.toJsonString());
                stamp.selected = groupInfo.getBool("has_new");// 分类是否有未读标识
                stamp.vip = groupInfo.getBool("has_vip") ? 1 : 0;

                stamp.prizeFlag = groupInfo.getBool("has_reward") ? 1 : 0;
            }
        }
    }

    /**
     * 解析图章分类列表
     */
    public static List<StampCategoryInfo> parseCategories(final JsonObject args) {
        List<StampCategoryInfo> list = new ArrayList<StampCategoryInfo>();
        // Categories are read only when count is positive, so with count 0 the list stays empty
        // even if chart_categoryInfo_list holds entries; the on_mytab setting below is applied in
        // both cases.
        if (args.getNum("count") > 0) {
            JsonArray categories = args.getJsonArray("chart_categoryInfo_list");
            // The result keeps the order of chart_categoryInfo_list.
            JsonObject[] objs = new JsonObject[categories.size()];
            categories.copyInto(objs);
            for (JsonObject obj : objs) {
                StampCategoryInfo defaultItem = new StampCategoryInfo(obj
                        .getNum("id"), obj.getString("category_name"));
                list.add(defaultItem);
            }
        }
        // Parsing writes a global setting here, and only when the key is present, so a response
        // without on_mytab leaves the previous SettingManager value in place.
        if (args.containsKey("on_mytab")) {
            SettingManager.getInstance().setOnMyTab(args.getBool("on_mytab"));
        }
        return list;
    }

    /**
     * 判断是否只由数字组成
     */
    private static boolean isNumeric(String str) {
        // The whole string must match [0-9]*, so "123" passes while "-5", "1.5" and " 12" fail;
        // the empty string also passes, which is why callers test TextUtils.isEmpty first. A digit
        // string can still be too large: "99999999999" passes here, but Integer.parseInt throws
        // NumberFormatException on it.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 解码
     */
    private static String urlDecode(String encodeString) {
        try {
            // Null or empty input comes back as is. Otherwise the string is decoded as UTF-8 form
            // encoding, so "a%20b+c" becomes "a b c"; a malformed escape such as "%G1" makes
            // URLDecoder throw IllegalArgumentException, which is not caught here. The catch below
            // exists only for the checked exception, and on that path the input is returned
            // unchanged.
            if (TextUtils.isEmpty(encodeString)) {
                return encodeString;
            }
            return URLDecoder.decode(encodeString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeString;
    }

    /**
     * 是否能解析为小数
     */
    private static boolean isDecimal(String numberStr) {
        boolean result = false;
        try {
            // Anything Double.parseDouble accepts counts, so "12.5", "-3", "1e3" and even "NaN"
            // return true while "abc" returns false; callers parse the string again to get the
            // value.
            final double numberFloat = Double.parseDouble(numberStr);
            result = true;
        } catch (NumberFormatException e) {
            result = false;
        }
        return result;
    }

    /**
     * 解析图章数组
     */
    public final List<Stamp> parseStamps(JsonArray stampsJson) {
        List<Stamp> list = new ArrayList<Stamp>();
        // Null or empty input yields an empty list, never null.
        if (null == stampsJson || stampsJson.size() <= 0) {
            return list;
        }
        for (int i = 0; i < stampsJson.size(); i++) {
            // Each element is cast to JsonObject, so a non-object entry throws ClassCastException
            // and aborts the whole list; output order follows the array.
            JsonObject obj = (JsonObject) stampsJson.get(i);
            new StringBuilder("StampPaser").append(" parseJson obj = ").
                    append(obj.toJsonString());
            list.add(parseStamp(obj));
        }
        return list;
    }

    /**
     * Builds a Stamp from string values, mapping the same keys as parseStamp onto the same fields.
     * Each numeric field is set only when its value is non-empty and passes isNumeric or
     * isDecimal, so a bad value leaves the field at its Stamp default instead of throwing. Returns
     * null for a null map, and also when id is absent or empty, in which case the partly built
     * stamp is discarded.
     */
    public final Stamp parseStampFromMap(HashMap<String, String> map) {
        Stamp stamp = null;
        if (map == null) {
            return stamp;
        }
        stamp = new Stamp();
        if (map.containsKey("with_random")) { // 是否随机显示
            String temp = map.get("with_random");
            if (!TextUtils.isEmpty(temp)) {
                // with_random keeps its numeric value here, so "2" gives randomType 2, while
                // parseStamp reduces the flag to 1 or 0.
                if (isNumeric(temp)) {
                    stamp.randomType = Integer.parseInt(temp);
                }
            }
        }

        if (map.containsKey("id")) {
            stamp.id = map.get("id");
            // All other keys are read only for a non-empty id; the check after this block then
            // returns null when the id is missing.
            if (!TextUtils.isEmpty(stamp.id)) {
                String temp = map.get("create_time");
                if (!TextUtils.isEmpty(temp)) {
                    if (isNumeric(temp)) {
                        // create_time is stored in expireTime, matching parseStamp.
                        stamp.expireTime = Long.parseLong(temp);
                    }
                }
                if (map.containsKey("chart_name")) {
                    stamp.name = map.get("chart_name");
                    urlDecode(stamp.name);
                }
                if (map.containsKey("horizontal")) {
                    String horizontal = map.get("horizontal");
                    if (!TextUtils.isEmpty(horizontal)) {
                        // horizontal and vertical go through isDecimal rather than isNumeric, so
                        // fractional values such as "12.5" are accepted; they are stored in
                        // latitude and longitude respectively.
                        if (isDecimal(horizontal)) {
                            stamp.latitude = Double.parseDouble(horizontal);
                        }
                    }
                }
                if (map.containsKey("vertical")) {
                    String vertical = map.get("vertical");
                    if (!TextUtils.isEmpty(vertical)) {
                        if (isDecimal(vertical)) {
                            stamp.longitude = Double.parseDouble(vertical);
                        }
                    }
                }
                if (map.containsKey("tiny_url")) {
                    stamp.tinyUrl = map.get("tiny_url");
                    urlDecode(stamp.tinyUrl);
                }

                if (map.containsKey("main_url")) {
                    stamp.mainUrl = map.get("main_url");
                    urlDecode(stamp.mainUrl);
                }
                if (map.containsKey("large_url")) {
                    stamp.largeUrl = map.get("large_url");
                    urlDecode(stamp.largeUrl);
                }
                if (map.containsKey("tiny_url_high")) {
                    stamp.thumbUrl = map.get("tiny_url_high");
                    urlDecode(stamp.thumbUrl);
                }
                if (map.containsKey("main_width")) {
                    String mainWidth = map.get("main_width");
                    if (!TextUtils.isEmpty(mainWidth)) {
                        if (isNumeric(mainWidth)) {
                            stamp.imageWidth = Integer.parseInt(mainWidth);
                        }
                    }
                }
                if (map.containsKey("main_height")) {
                    String mainHeight = map.get("main_height");
                    if (!TextUtils.isEmpty(mainHeight)) {
                        if (isNumeric(mainHeight)) {
                            stamp.imageHeight = Integer.parseInt(mainHeight);
                        }
                    }
                }
                if (map.containsKey("large_width")) {
                    String largeWidth = map.get("large_width");
                    if (!TextUtils.isEmpty(largeWidth)) {
                        if (isNumeric(largeWidth)) {
                            stamp.previewWidth = Integer.parseInt(largeWidth);
                        }
                    }
                }
                if (map.containsKey("large_height")) {
                    String largeHeight = map.get("large_height");
                    if (!TextUtils.isEmpty(largeHeight)) {
                        if (isNumeric(largeHeight)) {
                            stamp.previewHeight = Integer.parseInt(largeHeight);
                        }
                    }
                }

                if (map.containsKey("state")) {
                    String state = map.get("state");
                    if (!TextUtils.isEmpty(state)) {
                        if (isNumeric(state)) {
                            stamp.vip = Integer.parseInt(map.get("state"));
                        }
                    }
                }
                if (map.containsKey("scale")) {
                    String scale = map.get("scale");
                    if (!TextUtils.isEmpty(scale)) {
                        if (isNumeric(scale)) {
                            // scale must be a plain digit string, so "1.5" fails isNumeric and
                            // ratio keeps its prior value.
                            stamp.ratio = Long.parseLong(scale);
                        }
                    }
                }
                if (map.containsKey("limited_time_begin")) {
                    String limitedBegin = map.get("limited_time_begin");
                    if (!TextUtils.isEmpty(limitedBegin)) {
                        // limited_time_begin is stored in endTime and limited_time_end in
                        // modifiedAt below; both must be plain digit strings.
                        if (isNumeric(limitedBegin)) {
                            stamp.endTime = Long
                                    .parseLong(limitedBegin);
                        }
                    }
                }
                if (map.containsKey("limited_time_end")) {
                    String limitedEnd = map.get("limited_time_end");
                    if (!TextUtils.isEmpty(limitedEnd)) {
                        if (isNumeric(limitedEnd)) {
                            stamp.modifiedAt = Long
                                    .parseLong(limitedEnd);
                        }
                    }
                }
                if (map.containsKey("is_limited_time")) {
                    String isLimited = map.get("is_limited_time");
                    if (!TextUtils.isEmpty(isLimited)) {
                        if (isNumeric(isLimited)) {
                            stamp.limitedTime = Integer.parseInt(isLimited);
                        }
                    }

                }
                if (map.containsKey("with_prize")) {
                    // Unlike the other numeric keys, with_prize is parsed without an isEmpty or
                    // isNumeric check, so an empty or non-digit value throws NumberFormatException
                    // out of this method.
                    stamp.prizeFlag = Integer.parseInt(map.get("with_prize"));
                }
                if (map.containsKey("show_url")) {
                    stamp.description = map.get("show_url");
                    urlDecode(stamp.description);
                }
                if (map.containsKey("show_title")) {
                    stamp.showTitle = map.get("show_title");
                    urlDecode(stamp.showTitle);
                }
                if (map.containsKey("show_sumary")) {
                    stamp.tag = map.get("show_sumary");
                    urlDecode(stamp.tag);
                }

                if (map.containsKey("group_id")) {
                    String groupId = map.get("group_id");
                    if (!TextUtils.isEmpty(groupId)) {
                        if (isNumeric(groupId)) {
                            // group_id is stored in serverTime, as in parseStamp.
                            stamp.serverTime = Long.parseLong(groupId);
                        }
                    }

                }
                if (map.containsKey("is_new_chart")) {
                    String isSelected = map.get("is_new_chart");
                    if (!TextUtils.isEmpty(isSelected)) {
                        if (isNumeric(isSelected)) {
                            // Only a value that parses to 1, such as "1" or "01", sets selected;
                            // any other number clears it.
                            stamp.selected = Integer
                                    .parseInt(isSelected) == 1;
                        }
                    }

                }
                if (map.containsKey("with_limit_count")) {
                    String withLimitCount = map.get("with_limit_count");
                    if (!TextUtils.isEmpty(withLimitCount)) {
                        if (isNumeric(withLimitCount)) {
                            // with_limit_count, with_water_mark and mark_type land in mirrored,
                            // edited and locked; here the first two keep their full numeric value,
                            // while parseStamp reduces them to 1 or 0 from booleans.
                            stamp.mirrored = Integer
                                    .parseInt(withLimitCount);
                        }
                    }

                }
                if (map.containsKey("with_water_mark")) {
                    String withWaterMark = map.get("with_water_mark");
                    if (!TextUtils.isEmpty(withWaterMark)) {
                        if (isNumeric(withWaterMark)) {
                            stamp.edited = Integer
                                    .parseInt(withWaterMark);
                        }
                    }

                }
                if (map.containsKey("mark_type")) {
                    String markType = map.get("mark_type");
                    if (!TextUtils.isEmpty(markType)) {
                        if (isNumeric(markType)) {
                            stamp.locked = Integer.parseInt(markType);
                        }
                    }

                }
                if (map.containsKey("limit_count")) {
                    String limitCount = map.get("limit_count");
                    if (!TextUtils.isEmpty(limitCount)) {
                        if (isNumeric(limitCount)) {
                            // limit_count is stored in index.
                            stamp.index = Integer.parseInt(limitCount);
                        }
                    }
                }
                if (map.containsKey("photo_count")) {
                    String photoCount = map.get("photo_count");
                    if (!TextUtils.isEmpty(photoCount)) {
                        if (isNumeric(photoCount)) {
                            stamp.photo_count = Integer.parseInt(photoCount);
                        }
                    }
                }
                if (map.containsKey("with_diy")) {
                    String with_diy = map.get("with_diy");
                    if (!TextUtils.isEmpty(with_diy)) {

                        if (isNumeric(with_diy)) {
                            // with_diy sets hasText, but this path never reads text_info_list, so
                            // a map-built stamp gets no text position, size, default words or
                            // colour.
                            stamp.hasText = Integer.parseInt(with_diy);
                        }
                    }
                }
            }
        }
        // 没有有效的图章ID时不返回图章
        if (!map.containsKey("id") || TextUtils.isEmpty(stamp.id)) {
            return null;
        }
        return stamp;
    }

    // 写一个通用的接口，来解析图章
    public final List<Stamp> parseStampList(JsonObject obj) {
        List<Stamp> list = new ArrayList<Stamp>();
        // A null object or a missing photo_chart_list gives an empty list rather than null, so
        // callers can iterate the result directly.
        if (obj != null && obj.containsKey("photo_chart_list")) {
            JsonArray stampsJson = obj.getJsonArray("photo_chart_list");
            list = parseStamps(stampsJson);
        }
        return list;
    }

    /**
     * 解析JSONObject 到Stamp对象
     */
    public final Stamp parseStamp(JsonObject obj) {
        // Each field is assigned only when its key is present, so absent keys leave the new
        // Stamp's defaults; obj itself must be non-null. Flags that arrive as JSON booleans are
        // stored as 1 or 0 ints, except is_new_chart, which stays a boolean in selected.
        Stamp stamp = new Stamp();
        if (obj.containsKey("with_random")) { // 是否随机显示
            // with_random is read as a boolean, so randomType is only 1 or 0 here; when it is 1,
            // the first text_info_list entry's content becomes randomUrls.
            stamp.randomType = obj.getBool("with_random") ? 1 : 0;

            if (stamp.randomType == 1) {
                final JsonArray textInfoList = obj.getJsonArray("text_info_list");
                if (null != textInfoList && textInfoList.size() > 0) {
                    JsonObject info = (JsonObject) textInfoList.get(0);
                    stamp.randomUrls = info.getString("content");
                }
            }
        }

        if (obj.containsKey("id")) {
            // id arrives as a number and is stored as its String.valueOf text, whereas
            // parseStampFromMap takes the string as given.
            stamp.id = String.valueOf(obj.getNum("id"));// 图章ID
        }

        if (obj.containsKey("create_time")) {
            stamp.expireTime = obj.getNum("create_time");// 创建时间。
        }
        if (obj.containsKey("chart_name")) {
            stamp.name = obj.getString("chart_name");// 图章名
        }

        if (obj.containsKey("horizontal")) {
            // horizontal is stored in latitude and vertical in longitude, the same mapping as the
            // map path.
            stamp.latitude = obj.getNum("horizontal");
        }

        if (obj.containsKey("vertical")) {
            stamp.longitude = obj.getNum("vertical");
        }

        if (obj.containsKey("tiny_url")) {
            stamp.tinyUrl = obj.getString("tiny_url");// 缩略图
        }

        if (obj.containsKey("main_url")) {
            stamp.mainUrl = obj.getString("main_url");
        }
        if (obj.containsKey("large_url")) {
            stamp.largeUrl = obj.getString("large_url");
        }
        if (obj.containsKey("tiny_url_high")) {
            stamp.thumbUrl = obj.getString("tiny_url_high");// 高清预览图
        }

        if (obj.containsKey("main_width")) {
            // main_width and main_height fill imageWidth and imageHeight, while large_width and
            // large_height below fill previewWidth and previewHeight.
            stamp.imageWidth = (int) obj.getNum("main_width");
        }

        if (obj.containsKey("main_height")) {
            stamp.imageHeight = (int) obj.getNum("main_height");
        }

        if (obj.containsKey("large_width")) {
            stamp.previewWidth = (int) obj.getNum("large_width");
        }

        if (obj.containsKey("large_height")) {
            stamp.previewHeight = (int) obj.getNum("large_height");
        }

        if (obj.containsKey("state")) {
            stamp.vip = (int) obj.getNum("state");
        }

        if (obj.containsKey("scale")) {
            stamp.ratio = obj.getNum("scale");
        }

        if (obj.containsKey("limited_time_begin")) {
            // limited_time_begin fills endTime and limited_time_end fills modifiedAt; code that
            // reads these fields depends on this mapping.
            stamp.endTime = obj.getNum("limited_time_begin");

        }

        if (obj.containsKey("limited_time_end")) {
            stamp.modifiedAt = obj.getNum("limited_time_end");
        }

        if (obj.containsKey("is_limited_time")) {
            stamp.limitedTime = (int) obj.getNum("is_limited_time");
        }

        if (obj.containsKey("show_url")) {
            stamp.description = obj.getString("show_url");
        }
        if (obj.containsKey("with_prize")) {
            stamp.prizeFlag = obj.getBool("with_prize") ? 1 : 0;
        }

        if (obj.containsKey("show_title")) {
            stamp.showTitle = obj.getString("show_title");
        }
        if (obj.containsKey("show_sumary")) {
            stamp.tag = obj.getString("show_sumary");
        }

        if (obj.containsKey("group_id")) {
            stamp.serverTime = obj.getNum("group_id");

        }
        if (obj.containsKey("is_new_chart")) {
            stamp.selected = obj.getBool("is_new_chart");

        }
        if (obj.containsKey("with_limit_count")) {
            // with_limit_count and with_water_mark are booleans here, stored as 1 or 0 in mirrored
            // and edited.
            stamp.mirrored = obj.getBool("with_limit_count") ? 1 : 0;
        }
        if (obj.containsKey("with_water_mark")) {
            stamp.edited = obj.getBool("with_water_mark") ? 1 : 0;

        }
        if (obj.containsKey("mark_type")) {
            stamp.locked = (int) obj.getNum("mark_type");
        }
        if (obj.containsKey("limit_count")) {
            stamp.index = (int) obj.getNum("limit_count");
        }
        if (obj.containsKey("photo_count")) {
            stamp.photo_count = (int) obj.getNum("photo_count");
        }
        if (obj.containsKey("with_diy")) {
            stamp.hasText = obj.getBool("with_diy") ? 1 : 0;
        }

        // The text block runs only when with_diy was true; it repeats parseDiyTextInfo, reading
        // only the first text_info_list entry and leaving the text fields untouched when the array
        // is absent or empty.
        if (stamp.hasText == 1) {
            new StringBuilder("DIY object is").append(obj.toJsonString());
            final JsonArray textInfoList = obj.getJsonArray("text_info_list");
            if (null != textInfoList && textInfoList.size() > 0) {
                JsonObject info = (JsonObject) textInfoList.get(0);

                stamp.textPaddingX = (int) info.getNum("word_horizontal");
                stamp.textPaddingY = (int) info.getNum("word_vertical");
                stamp.textSize = (int) info.getNum("font_size");

                String defaultTitle = info.getString("default_words");
                if (!TextUtils.isEmpty(defaultTitle)) {
                    stamp.defaultTitle= defaultTitle;
                }
                /** 在此让图章显示默认文字 */
                stamp.text = stamp.defaultTitle;
                String color = info.getString("word_color");
                if (!TextUtils.isEmpty(color)) {
                    // Same colour rule as parseDiyTextInfo: only seven-character strings are
                    // tried, and a parse failure is logged and leaves textColor unchanged.
                    if (color.length() == 7) {
                        try {
                            stamp.textColor = Color.parseColor(color);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // These three keys are read without a containsKey check, so what a missing key yields
        // depends on JsonObject's getBool and getString; owner_name goes to extraTag and head_url
        // to extraLabel.
        stamp.sourceType = obj.getBool("with_birthday") ? 1 : 0;
        stamp.extraTag = obj.getString("owner_name");
        stamp.extraLabel = obj.getString("head_url");
        return stamp;
    }

    /**
     * 把服务端返回的原始数据转换成图章列表。
     */
    public final List<Stamp> parseGroupStamps(final JsonObject args) {
        List<Stamp> list = new ArrayList<Stamp>();
        // A null argument yields an empty list.
        if (args == null) {
            return list;
        }

        JsonArray groupInfos = args.getJsonArray("chart_group_extInfo_list");
        if (groupInfos != null && groupInfos.size() > 0) {
            for (int i = 0; i < groupInfos.size(); i++) {
                JsonObject groupObj = (JsonObject) groupInfos.get(i);
                // Groups that report count 0 are skipped without reading their photo_chart_list,
                // even if it has entries.
                if ((groupObj.getNum("count")) == 0) {
                    continue;
                }

                final List<Stamp> tempList = parseStampList(groupObj);
                if (!Methods.isEmptyCollection(tempList)) {
                    // Only the first stamp of each group receives the group flags. Because
                    // completeGroupInfo runs after parseStamp, a present group_info overwrites
                    // that stamp's own selected, vip and prizeFlag values, while later stamps keep
                    // theirs; a three-stamp group with has_vip true gives vip 1 on the first stamp
                    // only.
                    Stamp stamp = tempList.get(0);
                    completeGroupInfo(stamp, groupObj);

                }
                // Stamps are appended in group order, and within each group in array order.
                list.addAll(tempList);
            }
        }

        return list;
    }

    /**
     * Parses chart_group_extInfo_list into one entry per accepted group, with LinkedHashMap
     * keeping server order. Each group goes through parseGroupInfo with isCompleate false, so
     * groups without tiny_url, author or introduce are kept, while groups with count 0 or with no
     * group info object are dropped. Unlike parseGroupStamps, no group flags are copied onto the
     * stamps.
     */
    public final LinkedHashMap<StampGroupInfo, List<Stamp>> parseGroupStampMap(final JsonObject args) {
        LinkedHashMap<StampGroupInfo, List<Stamp>> list = new LinkedHashMap<StampGroupInfo, List<Stamp>>();
        if (args == null) {
            return list;
        }

        JsonArray groupInfos = args.getJsonArray("chart_group_extInfo_list");
        if (groupInfos != null && groupInfos.size() > 0) {
            for (int i = 0; i < groupInfos.size(); i++) {
                JsonObject groupObj = (JsonObject) groupInfos.get(i);
                final HashMap<StampGroupInfo, List<Stamp>> groupMap = parseGroupInfo(groupObj, false);
                if (!Methods.isEmptyMap(groupMap)) {
                    list.putAll(groupMap);
                }
            }
        }

        return list;
    }

    /**
     * Returns a one-entry map that pairs a StampGroupInfo with the group's stamps. It returns null
     * when count is 0, when neither group_info nor chart_group_info exists, or, with isCompleate
     * true, when the group info lacks any of tiny_url, author or introduce. When both info objects
     * are present, group_info is used.
     */
    public final HashMap<StampGroupInfo, List<Stamp>> parseGroupInfo(final JsonObject groupObj, final boolean isCompleate) {
        if (groupObj.getNum("count") == 0) {
            return null;
        }

        JsonObject groupInfo = groupObj.getJsonObject("group_info");
        if (groupInfo == null) {
            groupInfo = groupObj.getJsonObject("chart_group_info");
        }

        if (groupInfo == null) {
            return null;
        }

        if (isCompleate) {
            if (!groupInfo.containsKey("tiny_url") || !groupInfo.containsKey("author") || !groupInfo.containsKey("introduce")) {
                return null;
            }
        }

        final HashMap<StampGroupInfo, List<Stamp>> map = new HashMap<StampGroupInfo, List<Stamp>>();
        StampGroupInfo targetGroupInfo = new StampGroupInfo();
        // The group's id goes into createTime, author into iconUrl, introduce into desc and
        // tiny_url into imageUrl.
        targetGroupInfo.createTime = groupInfo.getNum("id");
        final long categoryId = groupInfo.getNum("category_id");
        targetGroupInfo.groupName = groupInfo.getString("group_name");
        targetGroupInfo.iconUrl = groupInfo.getString("author");
        targetGroupInfo.desc = groupInfo.getString("introduce");
        targetGroupInfo.imageUrl = groupInfo.getString("tiny_url");
        // has_more is read from the outer group object, not from the group info, and stored as
        // isNew.
        targetGroupInfo.isNew = groupObj.getBool("has_more");

        // The stamps come from the outer object's photo_chart_list through parseStampList, so a
        // group whose count is above 0 but which has no such array maps to an empty list.
        map.put(targetGroupInfo, this.parseStampList(groupObj));

        return map;
    }
}
