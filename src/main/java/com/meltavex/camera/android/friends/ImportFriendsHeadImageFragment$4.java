/*
 * Routes clicks on the title bar's center view to confirmExit, the same path the back key takes.
 */
package com.meltavex.camera.android.friends;

import android.view.View;

class ImportFriendsHeadImageFragment$4 implements View.OnClickListener {
	private ImportFriendsHeadImageFragment fragment;
	
	ImportFriendsHeadImageFragment$4(ImportFriendsHeadImageFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.confirmExit();
			}
		}
