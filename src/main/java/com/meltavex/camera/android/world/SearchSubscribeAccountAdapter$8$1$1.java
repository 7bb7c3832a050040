/*
 * Posted by $8$1's onError; it only redraws the list, so the row keeps its current followed state.
 */
package com.meltavex.camera.android.world;

class SearchSubscribeAccountAdapter$8$1$1 implements Runnable {
	private SearchSubscribeAccountAdapter$8$1 outer;
	
	SearchSubscribeAccountAdapter$8$1$1(SearchSubscribeAccountAdapter$8$1 searchsubscribeaccountadapter$8$1) {
		this.outer = searchsubscribeaccountadapter$8$1;
	}
	
	@Override
	public void run() {
		outer.outer.adapter.notifyDataSetChanged();
	}
	
}
