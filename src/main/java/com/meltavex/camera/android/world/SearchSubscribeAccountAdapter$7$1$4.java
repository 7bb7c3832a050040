/*
 * Posted by $7$1's onError; it only redraws the list and leaves every account's isFriend as it
 * was.
 */
package com.meltavex.camera.android.world;

class SearchSubscribeAccountAdapter$7$1$4 implements Runnable {
	private SearchSubscribeAccountAdapter$7$1 outer;

	SearchSubscribeAccountAdapter$7$1$4(SearchSubscribeAccountAdapter$7$1 searchsubscribeaccountadapter$7$1) {
		this.outer = searchsubscribeaccountadapter$7$1;
	}

	@Override
	public void run() {
		outer.outer.adapter.notifyDataSetChanged();
	}

}
