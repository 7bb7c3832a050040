/*
 * Lists the selectable photo filters, each pairing a GPU filter type with a display name, in
 * declaration order. getAllFilters hands that order out as a new list, and pickRandomFilter draws
 * one at random while leaving out the first and last constants.
 */
package com.meltavex.camera.android.publisher.photo;

import com.meltavex.filter.gpuimage.FilterType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public enum PhotoFilter {
    NORMAL(FilterType.NORMAL, "原图", false, false), // 原图
    MUMU(FilterType.MUMU, "穆穆", false, false),
    LIUSANGEN(FilterType.LIUSANGEN_JIAJIA, "刘三根", false, false),
    MATUANZHANG(FilterType.MATUANZHANG, "麻团张", false, false),
    WULIANGQIU(FilterType.QIUJIANIING, "无良球", false, false),
    QINGJI(FilterType.KAICHENG, "青寂", false, false),
    WIZARDOFOZ(FilterType.R402, "绿野仙踪", false, false),
    ELEGANT(FilterType.R102, "ELEGANT", false, false),
    TREEHILL(FilterType.R302, "森山", false, false),
    SPRING(FilterType.R001, "SPRING", false, false),
    MAYDAY(FilterType.R303, "MAYDAY", false, false),
    LOMO(FilterType.SHARPEN, "LOMO", false, false),
    DEEP(FilterType.L100, "深邃", false, false),
    COOL(FilterType.P100, "清凉", false, false),
    FACE(FilterType.FACE, "美颜", false, false),
    CITYLIGHT(FilterType.CITYLIGHT, "TWILIGHT", false, false),
    GALAXY(FilterType.C001, "GALAXY", false, false),
    DAWN(FilterType.C002, "DAWN", false, false),
    LAUREL(FilterType.C003, "LAUREL", false, false),
    SUNSET(FilterType.C004, "SUNSET", false, false),
    CANDLE(FilterType.C005, "CANDLE", false, false),
    AURORA(FilterType.C006, "AURORA", false, false),
    MOJITO(FilterType.MOJITO, "莫吉托", false, false),
    BLUES(FilterType.AMARO, "BLUES", false, false),
    HEFE(FilterType.HEFE, "电影感", false, false),
    GREENFEILD(FilterType.LARK, "淡雅", false, false),
    BLACKWHITESTYLE(FilterType.BLACKWHITESTYLE, "MOON", false, false),
    LITERATURE(FilterType.RISE, "文艺", false, false),
    BRIGHT(FilterType.A100, "BRIGHT", false, false),
    MAYPAIR(FilterType.MAYPAIR, "街头", false, false),
    JUNO(FilterType.JUNO, "SUNRISE", false, false),
    XPROII(FilterType.XPROII, "胶片", false, false),
    YEARS(FilterType.YEARS, "复古", false, false),
    KYOTO(FilterType.WALDEN,"KYOTO",false,false),
    ;

    /**
     * GPU filter applied when this entry is chosen; several entries map to types with different
     * names.
     */
    public FilterType filterType;
    /**
     * Display label shown for the filter.
     */
    public String name;
    /**
     * Public and mutable; the constructor starts it false for every constant.
     */
    public boolean enabled;
	private boolean pinned;

    private PhotoFilter(FilterType id, String name, boolean pinned, boolean enabled) {
        this.filterType = id;
        this.name = name;
        this.enabled = false;
    }

    /**
     * Builds a new list on each call, so callers can reorder or trim it without affecting other
     * callers.
     */
    public static List<PhotoFilter> getAllFilters() {
        List<PhotoFilter> allFilters = new ArrayList<PhotoFilter>();
        for (PhotoFilter filter : PhotoFilter.values()) {
            allFilters.add(filter);
        }
        return allFilters;
    }

    /**
     * Fixed pool of five filters for pickRandomPreset.
     */
    private static final PhotoFilter[] randomPresets = new PhotoFilter[]{PhotoFilter.MUMU,
            PhotoFilter.LIUSANGEN, PhotoFilter.QINGJI, PhotoFilter.GALAXY, PhotoFilter.MOJITO};

    /**
     * Uniform pick from the five presets, using a new Random on each call.
     */
    private static PhotoFilter pickRandomPreset() {
        final Random rand = new Random();
        return randomPresets[rand.nextInt(randomPresets.length)];
    }

    public static PhotoFilter pickRandomFilter() {
        Random random = new Random();
        // 随机下标，不包含最后一项
        int index = random.nextInt(PhotoFilter.values().length - 1);
        // With 34 constants nextInt(33) gives 0 to 32; turning 0 into 1 makes the result one of
        // MUMU through YEARS, so NORMAL and KYOTO never come back.
        if (index == 0) {
            // 再去除原图
            index = 1;
        }
        return PhotoFilter.values()[index];
    }
}
