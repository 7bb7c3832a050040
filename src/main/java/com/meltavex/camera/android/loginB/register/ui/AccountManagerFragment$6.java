/*
 * Toggles the account list between normal and edit mode from the title-bar button, changing its
 * label and colour and the adapter's edit flag.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.view.View;

import com.meltavex.camera.android.R;

class AccountManagerFragment$6 implements View.OnClickListener {
	private AccountManagerFragment fragment;

	AccountManagerFragment$6(AccountManagerFragment accountManagerFragment) {
		this.fragment = accountManagerFragment;
	}

	@Override
	public void onClick(View arg0) {

		// The button text is the only record of the mode; AccountManagerFragment$1 reads the same
		// 编辑 label to decide whether row taps count.
		if (this.fragment.editButton.getText().toString().equals("编辑")) {
			this.fragment.editButton.setText("完成");
			this.fragment.editButton.setTextColor(this.fragment.getResources().getColor(R.color.common_select_bg));
			this.fragment.adapter.setEditMode(true);
			return;
		}
		this.fragment.editButton.setText("编辑");
		this.fragment.editButton.setTextColor(this.fragment.getResources().getColor(R.color.title_text_color));
		this.fragment.adapter.setEditMode(false);
	}
}
