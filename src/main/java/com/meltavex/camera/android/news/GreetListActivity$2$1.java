/*
 * Runs after a successful news reply: it stops the pull-refresh animation and starts a fresh
 * database load, cancelling any load still running, so newly saved greets appear.
 */
package com.meltavex.camera.android.news;

class GreetListActivity$2$1 implements Runnable {
	
	private GreetListActivity$2 outer;
	
	GreetListActivity$2$1(GreetListActivity$2 outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.activity.mListView.refreshComplete();
		
		if (outer.activity.accessTask != null) {
			outer.activity.accessTask
					.cancel(true);
			outer.activity.accessTask = null;
		}
		outer.activity.accessTask = new GreetListActivity$AccessDbTask(outer.activity);
		outer.activity.accessTask.execute();
	}
}
