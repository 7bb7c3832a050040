/*
 * Single-method callback for a type change; it passes no details about the new type.
 */
package com.meltavex.camera.android.newsfeed;

public interface NewsfeedContentFragment$TypeChangerListener{
        public void onTypeChanged();
    }
