// Stand-in for the KSY streamer SDK's KSYImageGroupFilter: several filters applied one after the other.
package com.ksy.recordlib.service.hardware.filter;

import com.ksy.recordlib.service.hardware.ksyfilter.KSYImageFilter;

import java.util.List;

public class KSYImageGroupFilter extends KSYImageFilter {
    private final List<KSYImageFilter> filters;

    public KSYImageGroupFilter(List<KSYImageFilter> filters) {
        this.filters = filters;
    }
}
