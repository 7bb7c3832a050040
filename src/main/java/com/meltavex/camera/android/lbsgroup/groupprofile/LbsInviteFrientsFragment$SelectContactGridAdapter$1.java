/*
 * Handles a tap on an avatar chip in the selected bar and deselects that person. getView builds
 * one listener per cell with that cell's item, so each tap acts only on the person shown in that
 * cell.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.view.View;

import com.meltavex.camera.android.chat.FriendSelectMemberItem;

class LbsInviteFrientsFragment$SelectContactGridAdapter$1 implements View.OnClickListener {

	private LbsInviteFrientsFragment$SelectContactGridAdapter adapter;
	private FriendSelectMemberItem item;
	
	LbsInviteFrientsFragment$SelectContactGridAdapter$1(LbsInviteFrientsFragment$SelectContactGridAdapter adapter,FriendSelectMemberItem item){
		this.adapter = adapter;
		this.item = item;
	}
	
	/**
	 * Removes the person from all three selection stores and unchecks them in the list.
	 * refreshSelectedBar then rebuilds items from selectedItems.
	 */
	@Override
	public void onClick(View view) {
		// This removal is short-lived, because refreshSelectedBar below rebuilds items from
		// selectedItems.
		adapter.items.remove(item);
		adapter.fragment.selectedIds.remove(Long.valueOf(item.getUserId()));
		// removeSelectedById compares ids as strings, so the numeric id is converted here.
		LbsInviteFrientsFragment.removeSelectedById(adapter.fragment.selectedItems, String.valueOf(item.getUserId()));
		adapter.fragment.refreshSelectedBar();
		adapter.fragment.dataHolder.checkedMap.put(Long.valueOf(item.getUserId()), false);
		adapter.fragment.friendAdapter.notifyDataSetChanged();
	}
}
