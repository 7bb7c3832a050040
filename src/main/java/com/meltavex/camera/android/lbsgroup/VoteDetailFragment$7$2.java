/*
 * Hides the loading overlay that closeVote showed, when the fragment has one and it is still
 * showing.
 */
package com.meltavex.camera.android.lbsgroup;

class VoteDetailFragment$7$2 implements Runnable {
    private VoteDetailFragment$7 outer;
    
    VoteDetailFragment$7$2(VoteDetailFragment$7 outer){
    	this.outer = outer;
    }
    
    @Override
    public void run() {
      if ((outer.fragment.hasOverlay()) && (outer.fragment.isOverlayShowing()))
        outer.fragment.hideOverlay();
    }
  }
