/*
 * Used when a vote submission fails: hides the loading overlay shown by submitVote, if the
 * fragment has one showing.
 */
package com.meltavex.camera.android.lbsgroup;

class VoteDetailFragment$5$2 implements Runnable {
    private VoteDetailFragment$5 outer;
    
    VoteDetailFragment$5$2(VoteDetailFragment$5 outer){
    	this.outer = outer;
    }
    
    @Override
    public void run() {
      if ((outer.fragment.hasOverlay()) && (outer.fragment.isOverlayShowing()))
        outer.fragment.hideOverlay();
    }
  }
