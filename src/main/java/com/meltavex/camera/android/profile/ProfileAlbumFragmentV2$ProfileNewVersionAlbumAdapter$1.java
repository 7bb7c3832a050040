/*
 * Click handler for one album row, bound to a single ProfileAlbumInfo. A zero size shows a short
 * toast and opens nothing. Otherwise it opens the album's photos through
 * PhotosNew.launchFromAlbum, passing the fragment's user id and name with the album's id, title,
 * privacy and cover URL.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

import com.meltavex.camera.android.photo.PhotosNew;
import com.meltavex.camera.android.utils.Methods;

class ProfileAlbumFragmentV2$ProfileNewVersionAlbumAdapter$1 implements View.OnClickListener {
    private ProfileAlbumFragmentV2$ProfileNewVersionAlbumAdapter adapter;
    private ProfileAlbumFragmentV2$ProfileAlbumInfo info;

    ProfileAlbumFragmentV2$ProfileNewVersionAlbumAdapter$1(ProfileAlbumFragmentV2$ProfileNewVersionAlbumAdapter adapter, ProfileAlbumFragmentV2$ProfileAlbumInfo data) {
        this.adapter = adapter;
        this.info = data;
    }

    @Override
    public void onClick(View v) {
        // size is the photo count taken from the response.
        if (this.info.size == 0) {
            Methods.showToast("\u8be5\u76f8\u518c\u4e2d\u6ca1\u6709\u7167\u7247", false);
        } else {
            PhotosNew.launchFromAlbum(adapter.fragment.activity, adapter.fragment.userId, adapter.fragment.userName, info.albumId, 0L, info.title,
                    null, null, null, null, null,
                    null, null, 1,
                    null, 0, 0, -100, info.privacy, info.imageUrl);
        }
    }
}
