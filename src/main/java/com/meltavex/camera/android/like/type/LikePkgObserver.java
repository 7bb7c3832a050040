/*
 * Callback that LikePkg invokes when its loaded percentage changes.
 */
package com.meltavex.camera.android.like.type;

public interface LikePkgObserver {
    void onLikePkgChanged(LikePkg likePkg);
}
