/*
 * Callback that receives the name and icon flag of a clicked tag.
 */
package com.meltavex.camera.android.publisher.photo;

public interface TagPagerAdapter$AddTagListener {
    void onTagAdded(String tagName, boolean hasIcon);
}
