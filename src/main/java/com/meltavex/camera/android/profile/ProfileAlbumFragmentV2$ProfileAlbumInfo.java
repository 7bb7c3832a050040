/*
 * Holds one album that the response handler parsed and the adapter renders. A privacy of 99 means
 * no label is shown, and size is the album's photo count.
 */
package com.meltavex.camera.android.profile;

class ProfileAlbumFragmentV2$ProfileAlbumInfo {
    long albumId;
    long ownerId;
    String imageUrl;
    String title;
    String createTime;
    int type;
    int size;
    int visible;
    int extraType;
    int privacy;
    private ProfileAlbumFragmentV2 fragment;

    private ProfileAlbumFragmentV2$ProfileAlbumInfo(ProfileAlbumFragmentV2 fragment) {
    }

    ProfileAlbumFragmentV2$ProfileAlbumInfo(ProfileAlbumFragmentV2 fragment, byte unused) {
        this(fragment);
    }

}
