/*
 * Category entry built from each item of the category reply. Its name is what the chooser lists
 * and what defaultPoi takes.
 */
package com.meltavex.camera.android.lbs;

class CheckInNewFragment$PoiType {
    private CheckInNewFragment fragment;
    private long id;
    public String name;

    public CheckInNewFragment$PoiType(CheckInNewFragment checkInNewFragment, long id, String name) {
        this.name = null;
        this.name = name;
    }
}
