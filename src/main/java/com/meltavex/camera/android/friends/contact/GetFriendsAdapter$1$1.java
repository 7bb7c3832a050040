/*
 * Runnable that refreshes the owning adapter's list when the relation-change listener posts it
 * through the adapter's handler.
 */
package com.meltavex.camera.android.friends.contact;

final class GetFriendsAdapter$1$1 implements Runnable {
	
	private GetFriendsAdapter$1 outer;
	
	GetFriendsAdapter$1$1(GetFriendsAdapter$1 outer) {
		this.outer = outer;
	}
	
	@Override
	public final void run() {
		outer.adapter.notifyDataSetChanged();
	}
}
