/*
 * Load state of a like; LikePkg progress counts only LOADED likes.
 */
package com.meltavex.camera.android.like.type;

public enum LoadStatus {
    UNLOADED,
    LOADING,
    LOADED
}
