package com.meltavex.camera.utils;

/**
 * 一个名字及其各字的全部读音
 */
public class Pinyin {
    private final String name;
    private final String[][] pinyin;

    public Pinyin(String name, String[][] pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public final String[][] getPinyin() {
        return pinyin;
    }
}
