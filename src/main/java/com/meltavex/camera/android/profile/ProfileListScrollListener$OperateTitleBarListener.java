/*
 * Callback through which the scroll listener reports whether the title bar should show.
 */
package com.meltavex.camera.android.profile;

public interface ProfileListScrollListener$OperateTitleBarListener
{
    void onTitleBarVisibility(boolean isShow);
}
