/*
 * Callback through which a tapped face-to-face friend tile reports its bound item.
 */
package com.meltavex.camera.android.friends.face2face;

public interface Face2FaceFriendItemView$OnFriendItemViewClickListener {
	void onItemClicked(final Face2FaceConstant.Face2FaceFriendItem item);
}
