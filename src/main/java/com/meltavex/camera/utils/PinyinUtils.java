package com.meltavex.camera.utils;

import android.content.Context;

import com.meltavex.camera.android.ui.base.BaseSearchItem;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 名字的拼音：每个字的全部读音（多音字有多个），以及用于搜索的首字母。
 * 非汉字的字符以其小写形式作为读音。读音按字缓存。
 */
public class PinyinUtils {
    /** 序列化时分隔各字的读音 */
    private static final String CHAR_SEPARATOR = ";";
    /** 序列化时分隔同一个字的多个读音 */
    private static final String READING_SEPARATOR = ",";

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
    private static final Map<Character, String[]> cache = new HashMap<Character, String[]>();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 预先加载拼音表
     */
    public static void init(Context context) {
        readingsOf('\u4e00');
    }

    public static synchronized void clearCache() {
        cache.clear();
    }

    public static void refreshCache() {
        clearCache();
    }

    public static void release() {
        clearCache();
    }

    /**
     * 一个字的全部读音
     */
    private static synchronized String[] readingsOf(char c) {
        String[] readings = cache.get(c);
        if (readings == null) {
            String[] raw = null;
            try {
                raw = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (raw == null || raw.length == 0) {
                readings = new String[] { String.valueOf(Character.toLowerCase(c)) };
            } else {
                Set<String> distinct = new LinkedHashSet<String>();
                for (String reading : raw) {
                    distinct.add(reading);
                }
                readings = distinct.toArray(new String[distinct.size()]);
            }
            cache.put(c, readings);
        }
        return readings;
    }

    /**
     * 去掉半角和全角空格后的字符
     */
    public static char[] tokenize(String text) {
        return makeSequence(text).toCharArray();
    }

    /**
     * 每个字换成它第一个读音的首字母，如"张三 A"得"zs a"；长度与原文相同
     */
    public static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        char[] chars = new char[text.length()];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = readingsOf(text.charAt(i))[0].charAt(0);
        }
        return new String(chars);
    }

    /**
     * 各字的全部读音
     */
    public static Pinyin toPinyin(char[] chars) {
        String[][] readings = new String[chars.length][];
        for (int i = 0; i < chars.length; i++) {
            readings[i] = readingsOf(chars[i]);
        }
        return new Pinyin(new String(chars), readings);
    }

    /**
     * 去掉半角和全角空格
     */
    public static String makeSequence(String text) {
        return text == null ? "" : text.replace(" ", "").replace("\u3000", "");
    }

    /**
     * 搜索关键字的规范形式：小写、无空格
     */
    public static String normalizePinyin(String key) {
        return makeSequence(key).toLowerCase();
    }

    /**
     * 读音序列化为字符串，如{{"zhang"},{"san"}}得"zhang;san"
     */
    public static String join(String[][] readings) {
        if (readings == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < readings.length; i++) {
            if (i > 0) {
                sb.append(CHAR_SEPARATOR);
            }
            for (int j = 0; j < readings[i].length; j++) {
                if (j > 0) {
                    sb.append(READING_SEPARATOR);
                }
                sb.append(readings[i][j]);
            }
        }
        return sb.toString();
    }

    /**
     * 各字第一个读音连成的字符串，如{{"zhang"},{"san"}}得"zhangsan"
     */
    public static String joinFirstReadings(String[][] readings) {
        if (readings == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String[] reading : readings) {
            sb.append(reading[0]);
        }
        return sb.toString();
    }

    /**
     * join的逆过程；空串得null
     */
    public static String[][] splitPinyin(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        String[] chars = text.split(CHAR_SEPARATOR, -1);
        String[][] readings = new String[chars.length][];
        for (int i = 0; i < chars.length; i++) {
            readings[i] = chars[i].split(READING_SEPARATOR, -1);
        }
        return readings;
    }

    /**
     * 各字全部读音的首字母，供PinyinSearch匹配
     */
    public static char[][] toCharGrid(String[][] readings) {
        if (readings == null) {
            return null;
        }
        char[][] grid = new char[readings.length][];
        for (int i = 0; i < readings.length; i++) {
            Set<Character> initials = new LinkedHashSet<Character>();
            for (String reading : readings[i]) {
                if (reading.length() > 0) {
                    initials.add(reading.charAt(0));
                }
            }
            grid[i] = new char[initials.size()];
            int j = 0;
            for (char c : initials) {
                grid[i][j++] = c;
            }
        }
        return grid;
    }

    public static char[][] toCharGrid(String serialized) {
        return toCharGrid(splitPinyin(serialized));
    }

    /**
     * 填写条目的读音和首字母表：有pinyinName（服务器给的序列化读音）时用它，已有读音时保留，否则由名字生成。
     * 匹配标记按名字的读音重新分配。排序用的pinyin由条目自己保存，这里不改。
     */
    public static void fillPinyin(BaseSearchItem item, String pinyin, String pinyinName) {
        if (pinyinName != null && pinyinName.length() > 0) {
            item.keywords = splitPinyin(pinyinName);
        } else if (item.keywords == null) {
            item.keywords = toPinyin(tokenize(item.name)).getPinyin();
        }
        item.charGrid = toCharGrid(item.keywords);
        item.onSelectionChanged();
    }

    public static void setPinyin(BaseSearchItem item, String pinyin, String pinyinName) {
        fillPinyin(item, pinyin, pinyinName);
    }

    public static void fillPinyinInfo(BaseSearchItem item, String pinyin, String pinyinName) {
        fillPinyin(item, pinyin, pinyinName);
    }

    /**
     * 分组用的小写首字母，非字母为'#'
     */
    public static char getFirstLetter(String pinyin) {
        if (pinyin == null || pinyin.length() == 0) {
            return '#';
        }
        char c = Character.toLowerCase(pinyin.charAt(0));
        return isLetter(c) ? c : '#';
    }

    public static char getInitial(String pinyin) {
        return getFirstLetter(pinyin);
    }

    public static char getFirstChar(String pinyin) {
        return getFirstLetter(pinyin);
    }

    public static char getSectionChar(String pinyin) {
        return getFirstLetter(pinyin);
    }

    public static boolean isLetter(char c) {
        return c >= 'a' && c <= 'z';
    }
}
