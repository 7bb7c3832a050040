/*
 * Runs after a reply that fails the error check: it stops the refresh animation and updates the
 * empty view.
 */
package com.meltavex.camera.android.news;

class GreetListActivity$2$2 implements Runnable {
	
	private GreetListActivity$2 outer;
	
	GreetListActivity$2$2(GreetListActivity$2 outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.activity.mListView.refreshComplete();
		
		outer.activity.updateEmptyView();
	}
}
