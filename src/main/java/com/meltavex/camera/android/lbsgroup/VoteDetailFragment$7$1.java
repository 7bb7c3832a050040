/*
 * Applies a just-ended vote to the screen: the header and button show the ended state and every
 * row turns into a read-only result row.
 */
package com.meltavex.camera.android.lbsgroup;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.lbsgroup.model.VoteItemInfo;
import com.meltavex.camera.android.utils.Methods;

class VoteDetailFragment$7$1 implements Runnable {
    private VoteDetailFragment$7 outer;
    
    VoteDetailFragment$7$1(VoteDetailFragment$7 outer){
    	this.outer = outer;
    }
    
    @Override
    public void run() {
      outer.fragment.setVoteButtonState(false, R.string.vote_end);
      outer.fragment.deleteButton.setVisibility(8);
      // Setting isOver locally makes row clicks only uncheck boxes and lets getView show voter
      // lists without a reload.
      outer.fragment.voteInfo.isOver = true;
      if (outer.fragment.voteInfo.expiredTime == 0L)
    	  outer.fragment.status.setText(R.string.vote_end);
      else {
    	  outer.fragment.status.setText(R.string.vote_is_timeout);
      }
      // the add-item row carries no vote id
      if (outer.fragment.adapter.items.get(outer.fragment.adapter.getCount() - 1).voteId == 0L) {
    	  outer.fragment.adapter.items.remove(outer.fragment.adapter.getCount() - 1);
      }
      
      // Clearing isVoted leaves no row marked as selected once the checkboxes are hidden.
      for (VoteItemInfo voteItemInfo : outer.fragment.adapter.items){
          voteItemInfo.type = 2;
          voteItemInfo.isVoted = false;
      }
      outer.fragment.adapter.notifyDataSetChanged();
      Methods.showToast(R.string.vote_controller_over_tip, false);
    }
  }
