/*
 * Confirm button of the invite dialog. It sends invites for the current selection, unchecks every
 * checked friend, empties the selected items and redraws the list and the selection strip.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.view.View;

import java.util.Map;

class LbsInviteFrientsFragment$6$2 implements View.OnClickListener {

	private LbsInviteFrientsFragment$6 outer;
	
	LbsInviteFrientsFragment$6$2 (LbsInviteFrientsFragment$6 outer){
		this.outer = outer;
	}
	@Override
	public void onClick(View view) {

		// sendInvites runs before selectedItems is cleared below, because it reads that list.
		outer.fragment.sendInvites();

		for (Map.Entry<Long, Boolean> entry : outer.fragment.dataHolder.checkedMap
				.entrySet()) {
			if (entry.getValue()) {
				outer.fragment.dataHolder.checkedMap.put(entry.getKey(), false);
				outer.fragment.selectedIds.remove(entry.getKey());
			}
		}
		outer.fragment.friendAdapter.notifyDataSetChanged();
		outer.fragment.selectedItems.clear();
		outer.fragment.refreshSelectedBar();

	}
}
