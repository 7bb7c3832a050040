/*
 * Adapter that shows each report-reason title as a group with exactly one child, an editable
 * remark field. Remark text lives in the fragment's remarks map rather than in the views, and
 * selectedGroup decides which editor gets focus.
 */
package com.meltavex.camera.android.inform;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.miniPublisher.SelectionEditText;
import com.meltavex.camera.android.utils.Methods;

final class InformFragment$InformAdapter extends BaseExpandableListAdapter {
	final InformFragment fragment;

	InformFragment$InformAdapter(InformFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		// Each group has one child, so childPosition is 0 and the id is 31 times the group, for
		// example 62 for group 2. This keeps ids distinct, as hasStableIds promises.
		return groupPosition * 31 + childPosition;
	}

	@Override
	public final View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call, so each editor gets exactly one watcher and
		// never stacks listeners from recycled rows.
		convertView = View.inflate(fragment.activity, R.layout.inform_item, null);
		final SelectionEditText edit = (SelectionEditText) convertView.findViewById(R.id.common_edittext);
		edit.setDisallowInterceptTouchEvent(true);
		final TextView counter = (TextView) convertView.findViewById(R.id.counter);
		// onCreate seeds every group index with an empty string, so remark is non-null here and
		// length() is safe.
		String remark = fragment.remarks.get(groupPosition);
		// The text is set before the watcher is attached, so loading the stored remark does not
		// write back into the map.
		edit.setText(remark);
		updateCounter(counter, remark);
		edit.addTextChangedListener(new InformFragment$InformAdapter$1(this, counter, groupPosition));

		Methods.logInfo("InformFragment", "getChildView:" + groupPosition + "--->" + edit.hashCode());
		// Only the selected group's editor keeps focus, with the caret placed after its last
		// character.
		edit.clearFocus();
		if (fragment.selectedGroup == groupPosition) {
			edit.requestFocus();
			edit.setSelection(remark.length());
		}
		return convertView;
	}

	// 超过 50 个字时显示剩余字数（负数）
	static void updateCounter(final TextView counter, String text) {
		// The counter is shown only above 50 characters. A 53-character remark displays "-3",
		// while 50 or fewer hides it with INVISIBLE, which keeps its layout space.
		if (text.length() > 50) {
			counter.setVisibility(View.VISIBLE);
			counter.setText("" + (50 - text.toString().length()));
		} else {
			counter.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return fragment.groupTitles[groupPosition];
	}

	@Override
	public final int getGroupCount() {
		return fragment.groupTitles.length;
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		convertView = View.inflate(fragment.activity, R.layout.inform_group_item, null);
		ImageView icon = (ImageView) convertView.findViewById(R.id.common_item_image);
		// The arrow reflects the expanded state that the list passes in, pointing down while the
		// group is open.
		icon.setImageResource(isExpanded ? R.drawable.arrow_down : R.drawable.arrow_right);
		TextView text = (TextView) convertView.findViewById(R.id.common_text);
		text.setText(fragment.groupTitles[groupPosition]);
		return convertView;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
