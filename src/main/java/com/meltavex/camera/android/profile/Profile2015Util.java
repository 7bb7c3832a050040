/*
 * Static helpers that build profile display text: a zodiac sign from month and day, text cut to
 * ten characters, large counts shortened with the 万 and 亿 units, and comparisons of two users'
 * schools and regions. The region helpers parse JSON strings into RegionInfo. They add the 市
 * suffix to four fixed names and 省 to every other name.
 */
package com.meltavex.camera.android.profile;

import android.text.TextUtils;

import com.meltavex.camera.android.profile.info.NewSchool;
import com.meltavex.camera.android.profile.info.NewSchoolInfo;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class Profile2015Util {
    private RegionInfo regionInfo;

    public Profile2015Util() {
        new RegionInfo();
    }

    /**
     * Compares every school of info1 with every school of info2. It returns the first info1 name
     * whose nonzero schoolId and non-empty name both match an entry in info2. It returns "" for a
     * null info or no match. Both schools lists must be non-null.
     */
    private static String findCommonSchoolName(NewSchoolInfo info1, NewSchoolInfo info2) {
        if (info1 == null || info2 == null) {
            return "";
        }
        ArrayList<NewSchool> schools1 = info1.schools;
        ArrayList<NewSchool> schools2 = info2.schools;
        if (schools1.size() > 0 && schools2.size() > 0) {
            for (int i = 0; i < schools1.size(); i++) {
                for (int j = 0; j < schools2.size(); j++) {
                    if (schools1.get(i).schoolId != 0 && schools1.get(i).schoolId == schools2.get(j).schoolId && !TextUtils.isEmpty(schools1.get(i).name)) {
                        if (schools1.get(i).name.equals(schools2.get(j).name)) {
                            return schools1.get(i).name;
                        }
                    }
                }
            }
            return "";
        }
        return "";
    }

    /**
     * Returns null when either string is empty. Otherwise it returns the first region's cityName
     * when both parsed regionIds are equal, and "" when they differ.
     */
    private static String getCommonProvince(String region1, String region2) {
        if (TextUtils.isEmpty(region1) || TextUtils.isEmpty(region2)) {
            return null;
        }
        RegionInfo regionInfo1 = new RegionInfo();
        RegionInfo regionInfo2 = new RegionInfo();
        regionInfo1.parseFromJsonString(region1);
        regionInfo2.parseFromJsonString(region2);
        if (regionInfo1.regionId == regionInfo2.regionId) {
            return regionInfo1.cityName;
        }
        return "";
    }

    /**
     * zodiacBoundaryDays[m-1] is the first day of month m that belongs to sign m-1; earlier days
     * fall back to the previous sign. For month 1, day 10: index 0, and 10 < 20, so the index
     * becomes -1 and wraps to sign 11. For month 3, day 25: 25 >= 21, so sign 2. A month outside
     * 1..12 gives sign 11. The day is not range-checked.
     */
    public static String getZodiacSign(int month, int dayOfMonth) {
        String[] zodiacSigns = new String[]{"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] zodiacBoundaryDays = new int[]{20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};
        if (month <= 0 || month >= 13) {
            return zodiacSigns[11];
        }
        int index = month - 1;
        if (dayOfMonth < zodiacBoundaryDays[index]) {
            index--;
        }
        if (index >= 0) {
            return zodiacSigns[index];
        }
        return zodiacSigns[11];
    }

    /**
     * Compares the pair (name1, name2) with (name3, name4). It returns "" if the first parts are
     * empty or differ. It returns name1 if either second part is empty. It returns name2 if that
     * already contains name1. Otherwise it returns the suffixed name1 followed by name2, so ("A",
     * "B", "A", "B") gives "A省B". Unequal second parts give "".
     */
    private static String mergeRegionNames(String name1, String name2, String name3, String name4) {
        if (TextUtils.isEmpty(name1) || TextUtils.isEmpty(name3)) {
            return "";
        }
        String suffix = "";
        if (name1.equals(name3)) {
            if (TextUtils.isEmpty(name2) || TextUtils.isEmpty(name4)) {
                return name1;
            }
            if (name2.equals(name4)) {
                if (name2.contains(name1)) {
                    return name2;
                }
                Set<String> municipalities = new HashSet();
                municipalities.add("北京");
                municipalities.add("上海");
                municipalities.add("重庆");
                municipalities.add("天津");
                if (municipalities.contains(name1)) {
                    suffix = name1 + "市";
                } else {
                    suffix = name1 + "省";
                }
                return suffix + name2;
            }
        }
        return "";
    }

    /**
     * Text longer than ten characters keeps its first ten plus "...", so twelve characters become
     * thirteen. Null, empty or short text is returned unchanged.
     */
    public static String truncateText(String text) {
        if (!TextUtils.isEmpty(text) && text.length() > 10) {
            return text.substring(0, 10) + "...";
        }
        return text;
    }

    /**
     * Returns "" for empty input, otherwise the cityName parsed from the JSON string.
     */
    private static String getProvinceName(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        RegionInfo regionInfo = new RegionInfo();
        regionInfo.parseFromJsonString(text);
        return regionInfo.cityName;
    }

    /**
     * Only the four names in the set get 市. Every other value gets 省, and a null name becomes
     * "null省" through string concatenation.
     */
    private static String addRegionSuffix(String regionName) {
        Set<String> municipalities = new HashSet();
        municipalities.add("北京");
        municipalities.add("上海");
        municipalities.add("重庆");
        municipalities.add("天津");
        if (municipalities.contains(regionName)) {
            return regionName + "市";
        }
        return regionName + "省";
    }

    /**
     * Counts below 100000, negatives included, are returned as plain digits. Larger counts are
     * divided by 10000 and formatted with one decimal, rounded down: 123456 gives 12.3456 and then
     * "12.3万". At 10000万 or more the value is divided again, so 150000000 gives "1.5亿".
     */
    public static String formatCount(int count) {
        String result = "";
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        if (count < 100000) {
            return "" + count;
        }
        double dividedValue = ((double) count) / 10000.0d;
        if (dividedValue > 1.0d) {
            if (dividedValue < 10000.0d) {
                return decimalFormat.format(dividedValue) + "万";
            }
            return decimalFormat.format(dividedValue / 10000.0d) + "亿";
        }
        return result;
    }
}
