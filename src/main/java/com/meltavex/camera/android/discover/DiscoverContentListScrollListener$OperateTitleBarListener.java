/*
 * Callback contract that receives a show-or-hide flag for a title bar.
 */
package com.meltavex.camera.android.discover;

public interface DiscoverContentListScrollListener$OperateTitleBarListener
{
    void operateTitleBar(boolean visible);
}
