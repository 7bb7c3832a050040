/*
 * Forwards clicks on the vote submit button to the fragment's submitVote, which sends the ticked
 * choices.
 */
package com.meltavex.camera.android.lbsgroup;

import android.view.View;

class VoteDetailFragment$1 implements View.OnClickListener {
    private VoteDetailFragment fragment;

    VoteDetailFragment$1(VoteDetailFragment fragment){
      this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
      fragment.submitVote();
    }
  }
