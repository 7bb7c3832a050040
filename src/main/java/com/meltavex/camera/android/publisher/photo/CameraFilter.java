/*
 * Pairs each selectable camera filter with the FilterType it applies and a display name.
 */
package com.meltavex.camera.android.publisher.photo;

import com.meltavex.filter.gpuimage.FilterType;

import java.util.ArrayList;
import java.util.List;

public enum CameraFilter {
    CARTOONSKETCH(FilterType.CARTOONSKETCH, "素描"),
    MOSAIC(FilterType.MOSAIC, "马赛克"),
    SINGLECHANNEL(FilterType.SINGLECHANNEL, "橘子红了"),
    MAGIC_MIRROR(FilterType.MAGIC_MIRROR, "哈哈镜"),
    COOLWARM(FilterType.COOLWARM, "冷暖"),
    MIRROR(FilterType.MIRROR, "镜像"),
    /**
     * Constant names need not match their FilterType: FOOD applies RISE2 and ROMANTIC applies
     * AMARO.
     */
    FOOD(FilterType.RISE2, "美食"),
    BEAUTYFACE(FilterType.DERMABRASION_SIMPLIFIED, "美颜"),
    NORMAL(FilterType.NORMAL, "原图"),
    MUMU(FilterType.MUMU, "穆穆"),
    YEARS(FilterType.YEARS, "复古"),
    MOJITO(FilterType.MOJITO, "莫吉托"),
    ROMANTIC(FilterType.AMARO, "BLUES"),
    MOVIE(FilterType.HEFE, "电影感");
    
    public FilterType filterType;
    public String name;

    private CameraFilter(FilterType filterType, String name) {
        this.filterType = filterType;
        this.name = name;
    }

    /**
     * Builds a fresh list in declaration order on each call, so callers may modify it without
     * affecting the enum or other callers.
     */
    public static List<CameraFilter> getFilterList() {
        List<CameraFilter> filterList = new ArrayList<>();
        for (CameraFilter camerafilter : values()) {
            filterList.add(camerafilter);
        }
        return filterList;
    }
}
