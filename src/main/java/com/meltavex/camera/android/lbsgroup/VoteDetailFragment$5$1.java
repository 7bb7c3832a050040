/*
 * After a vote was accepted, disables the submit button and gives it the voted label, so it cannot
 * be pressed again.
 */
package com.meltavex.camera.android.lbsgroup;

import com.meltavex.camera.android.R;

class VoteDetailFragment$5$1 implements Runnable {
    private VoteDetailFragment$5 outer;
    
    VoteDetailFragment$5$1(VoteDetailFragment$5 outer){
    	this.outer = outer;
    }
    
    @Override
    public void run() {
      outer.fragment.setVoteButtonState(false, R.string.vote_vote_end);
    }
  }
