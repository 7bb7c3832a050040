package com.meltavex.camera.utils;

/**
 * 单个字的拼音
 */
public class Dict {

    /**
     * 第一个读音的大写形式，如'张'得"ZHANG"
     */
    public static String getPinyin(char c) {
        return PinyinUtils.toPinyin(new char[] { c }).getPinyin()[0][0].toUpperCase();
    }

    /**
     * 大写首字母，如'张'得'Z'
     */
    public static char toInitial(char c) {
        return Character.toUpperCase(PinyinUtils.toPinyin(String.valueOf(c)).charAt(0));
    }
}
