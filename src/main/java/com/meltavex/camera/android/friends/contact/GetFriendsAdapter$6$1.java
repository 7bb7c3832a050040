/*
 * Runnable queued on the UI thread after a successful watch request, refreshing the owning
 * adapter's list.
 */
package com.meltavex.camera.android.friends.contact;

final class GetFriendsAdapter$6$1 implements Runnable {
	
	private GetFriendsAdapter$6 outer;
	
	GetFriendsAdapter$6$1(GetFriendsAdapter$6 outer) {
		this.outer = outer;
	}
	
	@Override
	public final void run() {
		outer.adapter.notifyDataSetChanged();
	}
}
