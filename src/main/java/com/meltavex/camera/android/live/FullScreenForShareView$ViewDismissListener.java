/*
 * Declares the callback run once the share panel has been detached from its window.
 */
package com.meltavex.camera.android.live;

/**
 * 将本View所包含的内容从窗口中去除后回调
 */
public interface FullScreenForShareView$ViewDismissListener {
    void onViewDismiss();
}
