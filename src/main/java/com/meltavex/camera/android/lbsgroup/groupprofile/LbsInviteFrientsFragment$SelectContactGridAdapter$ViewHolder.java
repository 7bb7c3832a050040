/*
 * Caches the avatar view that is looked up once for each inflated cell, so recycled cells in the
 * selected bar skip findViewById.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * Holds the avatar view of one bar cell. The byte constructor only delegates.
 */
class LbsInviteFrientsFragment$SelectContactGridAdapter$ViewHolder {
	
	private LbsInviteFrientsFragment$SelectContactGridAdapter adapter;
	
	/**
	 * getView sets this right after inflating a cell, before it stores the holder as the view's
	 * tag.
	 */
	AutoAttachRecyclingImageView imageView;

	private LbsInviteFrientsFragment$SelectContactGridAdapter$ViewHolder(LbsInviteFrientsFragment$SelectContactGridAdapter adapter) {
		this.adapter = adapter;
	}
	LbsInviteFrientsFragment$SelectContactGridAdapter$ViewHolder(LbsInviteFrientsFragment$SelectContactGridAdapter adapter,byte unused) {
        this(adapter);
    }
}
