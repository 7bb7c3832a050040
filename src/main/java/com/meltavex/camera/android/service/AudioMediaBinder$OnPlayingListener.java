/*
 * Playing-state callback that the binder holds through its setter and getter.
 */
package com.meltavex.camera.android.service;

public interface AudioMediaBinder$OnPlayingListener {
    public void onPlay();
}
