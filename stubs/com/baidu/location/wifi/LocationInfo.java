// Stand-in for the Baidu location SDK's LocationInfo: the cell-tower details kept with a fix.
package com.baidu.location.wifi;

public class LocationInfo {
    public LocationInfo() {
    }

    public LocationInfo(LocationInfo other) {
    }
}
