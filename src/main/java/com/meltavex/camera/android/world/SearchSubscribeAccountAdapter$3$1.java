/*
 * UI-thread step of refreshFriendStates that redraws the list once $3 has copied the stored
 * followed flags onto the rows.
 */
package com.meltavex.camera.android.world;

class SearchSubscribeAccountAdapter$3$1 implements Runnable {
	private SearchSubscribeAccountAdapter$3 outer; 
	
	SearchSubscribeAccountAdapter$3$1(SearchSubscribeAccountAdapter$3 searchsubscribeaccountadapter$3) {
		this.outer = searchsubscribeaccountadapter$3;
	}

	@Override
	public void run() {
		outer.adapter.notifyDataSetChanged();
	}
}
