/*
 * Lists the filter types the popup offers, one per table entry.
 */
package com.meltavex.camera.android.live.recorder;

public enum LiveRecorderFilterType {
    NONE,
    KSYBEAUTY,
    KSYBEAUTYPLUS,
    KSYDERMA,
    KSYWHITE,
    RRBEAUTY,
    RRDERMA,
    RRWHITE
}
