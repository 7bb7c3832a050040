/*
 * Tags which kind of guard list a BaseGuardDataInfo entry belongs to.
 */
package com.meltavex.camera.android.profile.guard;

public enum BaseGuardDataInfo$GROUPTYPE {
    GROUPFANS,
    GROUPKNIGHT,
    GROUPTITILE;
}
