/*
 * Lets the host show or hide the dividers above and below the medal row.
 */
package com.meltavex.camera.android.profile;

public interface ProfileViewStubUtils$UpdateDivider {
    public void setTopDividerVisibility(int visibility);

    public void setBottomDividerVisibility(int visibility);
}
