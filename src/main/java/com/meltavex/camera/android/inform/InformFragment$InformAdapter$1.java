/*
 * Watches one remark editor, refreshing its over-limit counter and copying every change into the
 * fragment's remarks map under that group's index.
 */
package com.meltavex.camera.android.inform;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

final class InformFragment$InformAdapter$1 implements TextWatcher {
	private InformFragment$InformAdapter adapter;
	private TextView countView;
	private int groupIndex;

	InformFragment$InformAdapter$1(InformFragment$InformAdapter adapter, TextView countView, int groupIndex) {
		this.adapter = adapter;
		this.countView = countView;
		this.groupIndex = groupIndex;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Called on each edit, so the counter reflects the current length, for example -2 as soon
		// as the text reaches 52 characters.
		InformFragment$InformAdapter.updateCounter(this.countView, s.toString());
		// Writing into remarks keeps the text when the child view is inflated again, because
		// getChildView reloads it from this map.
		adapter.fragment.remarks.put(this.groupIndex, s.toString());
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
