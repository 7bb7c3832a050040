/*
 * Runs on the UI thread after a successful detail load and pushes the parsed vote into the views.
 */
package com.meltavex.camera.android.lbsgroup;

class VoteDetailFragment$3$1 implements Runnable {
    private VoteDetailFragment$3 outer;
    
    VoteDetailFragment$3$1(VoteDetailFragment$3 outer){
    	this.outer = outer;
    }
    
    @Override
    public void run() {
      outer.fragment.bindVoteDetail();
    }
  }
