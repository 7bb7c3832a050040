package com.meltavex.camera.android.game.control;

import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.game.ui.LuaUpdateUI;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;

class ZipManager$1 extends Handler {

	private final ZipManager manager;

	ZipManager$1(ZipManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		// what=1 is sent after every unzip attempt, success or not. It closes dialogs and, unless
		// cancelled, pops the fragment and saves the record. This happens only when the current
		// fragment's class is exactly LuaUpdateUI.
		super.handleMessage(msg);
		switch (msg.what) {

		// 解压结束
		case 1:

			if (manager.pointCancle != null) {
				manager.pointCancle.dismissDialogs();
			}

			if (manager.progressDialog != null) {
				if (manager.progressDialog.isShowing()) {
					manager.progressDialog.dismiss();
				}

			}

			if (!manager.cancelled) {

				BaseFragment currentFragment = manager.activity
						.getCurrentFragment();
				// 更新成功
				if (currentFragment != null) {
					if (currentFragment.getClass() == LuaUpdateUI.class) {
						manager.activity.popFragmentOrFinish();
						GameConfig.saveDownloadRecord(manager.gameId,
								manager.downloadUrl);
					}

				}

			}
			break;

		// what=2 only closes the progress dialog.
		case 2:

			if (manager.progressDialog != null) {
				if (manager.progressDialog.isShowing()) {
					manager.progressDialog.dismiss();
				}

			}

			break;

		}

	}
}
