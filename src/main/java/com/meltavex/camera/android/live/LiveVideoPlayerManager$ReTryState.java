/*
 * Retry states; retryPlay turns SwitchNetModel back into NeverBeginPlay.
 */
package com.meltavex.camera.android.live;

public enum LiveVideoPlayerManager$ReTryState {
    NeverBeginPlay,
    FromBackground,
    SwitchNetModel,
    OnFlingModel;

}
