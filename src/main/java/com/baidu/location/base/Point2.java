/*
 * Mutable x/y pair in the 100000-scaled coordinates that ChinaRegion and Edge use.
 */
package com.baidu.location.base;

class Point2 {
    double x;
    double y;

    private ChinaRegion owner;

    Point2(ChinaRegion owner, double x, double y) {
        this.x = x;
        this.y = y;
    }
}
