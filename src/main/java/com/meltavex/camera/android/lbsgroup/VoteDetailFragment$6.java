/*
 * Positive-button listener of the delete dialog; confirming calls closeVote, which asks the
 * service to end the vote.
 */
package com.meltavex.camera.android.lbsgroup;

import android.view.View;

class VoteDetailFragment$6 implements View.OnClickListener {
    private VoteDetailFragment fragment;

    VoteDetailFragment$6(VoteDetailFragment fragment){
      this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
      fragment.closeVote();
    }
  }
