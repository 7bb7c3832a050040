/*
 * Forwards clicks on the delete button to showDeleteConfirm, so ending the vote first needs
 * confirmation in a dialog.
 */
package com.meltavex.camera.android.lbsgroup;

import android.view.View;

class VoteDetailFragment$2 implements View.OnClickListener {
    private VoteDetailFragment fragment;

   VoteDetailFragment$2(VoteDetailFragment fragment){
      this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
      fragment.showDeleteConfirm();
    }
  }
