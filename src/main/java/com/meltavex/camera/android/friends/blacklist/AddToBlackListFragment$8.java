/*
 * Runnable that puts the common empty icon and the no-friends text into the empty-error view;
 * setEmpty posts it after clearing the adapter's items.
 */
package com.meltavex.camera.android.friends.blacklist;

import com.meltavex.camera.android.R;

class AddToBlackListFragment$8 implements Runnable {
		private AddToBlackListFragment fragment;

		AddToBlackListFragment$8(AddToBlackListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void run() {
			fragment.emptyErrorView.showMessageRes(R.drawable.common_empty_icon,
					R.string.friends_empty);
		}
	}
