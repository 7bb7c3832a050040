/*
 * Callbacks that receive the tag item list when it first loads and whenever it changes.
 */
package com.meltavex.camera.android.publisher.photo;

import java.util.ArrayList;

/**
 * 标签列表更新回调
 */

public interface TagUpdateListener {
    void onTagsLoaded(ArrayList<UploadPhotoTagItem> tags);

    void onTagsChanged(ArrayList<UploadPhotoTagItem> newTags);
}
