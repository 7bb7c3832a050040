/*
 * Group click handler that keeps at most one report-reason group expanded and records which one
 * the user picked in the fragment's shared selectedGroup.
 */
package com.meltavex.camera.android.inform;

import android.view.View;
import android.widget.ExpandableListView;

final class InformFragment$1 implements ExpandableListView.OnGroupClickListener {
	private InformFragment fragment;

	InformFragment$1(InformFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Clicking the group that is already selected does nothing, so it stays open and the
		// selection is unchanged.
		if (this.fragment.selectedGroup != groupPosition) {
			// 折叠所有不是被选中的组
			for (int i = 0; i < this.fragment.adapter.getGroupCount(); i++) {
				this.fragment.expandableList.collapseGroup(i);
			}
			this.fragment.expandableList.expandGroup(groupPosition);
			this.fragment.selectedGroup = groupPosition;
		}
		// Returning true consumes the click, so the list's default toggle never runs and a
		// selected group cannot be collapsed by tapping it.
		return true;
	}
}
