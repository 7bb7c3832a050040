/*
 * Posted from $8$1's onFinally; it redraws the list so the rows show the accounts' current state.
 */
package com.meltavex.camera.android.world;

class SearchSubscribeAccountAdapter$8$1$2 implements Runnable {
	private SearchSubscribeAccountAdapter$8$1 outer;
	
	SearchSubscribeAccountAdapter$8$1$2(SearchSubscribeAccountAdapter$8$1 searchsubscribeaccountadapter$8$1) {
		this.outer = searchsubscribeaccountadapter$8$1;
	}
	
	@Override
	public void run() {
		outer.outer.adapter.notifyDataSetChanged();
	}
	
}
