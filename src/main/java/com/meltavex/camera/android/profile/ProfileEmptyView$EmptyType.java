/*
 * Lists the states an empty-state view can be asked to show.
 */
package com.meltavex.camera.android.profile;

public enum ProfileEmptyView$EmptyType {
    EMPTY,
    NETERROR,
    NOPERMISSION, 
    HIDE,
    EMPTY_OR_DELETED;
}
