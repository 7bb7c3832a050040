/*
 * Runs on the UI thread after every detail response, success or not: it ends the pull-to-refresh
 * animation and hides the overlay if it is showing.
 */
package com.meltavex.camera.android.lbsgroup;

class VoteDetailFragment$3$2 implements Runnable {
    private VoteDetailFragment$3 outer;
    
    VoteDetailFragment$3$2(VoteDetailFragment$3 outer){
    	this.outer = outer;
    }
    
    @Override
    public void run() {
      outer.fragment.listView.refreshComplete();
      if ((outer.fragment.hasOverlay()) && (outer.fragment.isOverlayShowing()))
        outer.fragment.hideOverlay();
    }
  }
