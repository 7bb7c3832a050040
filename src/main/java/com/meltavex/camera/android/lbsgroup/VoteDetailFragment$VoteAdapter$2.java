/*
 * Toggles one choice row in the selection that submitVote later sends. The vote's maxVoteCount
 * picks the rule: 1 for a single choice, -1 for no limit, any other value as a cap. Each change
 * updates both the row's isVoted flag and the fragment's selectedItems, then redraws the list.
 */
package com.meltavex.camera.android.lbsgroup;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.lbsgroup.model.VoteItemInfo;
import com.meltavex.camera.android.utils.Methods;

class VoteDetailFragment$VoteAdapter$2 implements View.OnClickListener {
        private VoteDetailFragment$ChoiceViewHolder holder;
        private VoteItemInfo item;
        private VoteDetailFragment$VoteAdapter adapter;

        VoteDetailFragment$VoteAdapter$2(VoteDetailFragment$VoteAdapter adapter, VoteDetailFragment$ChoiceViewHolder holder, VoteItemInfo voteItemInfo){
          this.adapter = adapter;
          this.holder = holder;
          this.item = voteItemInfo;
        }

        @Override
        public void onClick(View v) {
        	// After voting, or once the vote is over, the click only clears the checkbox and
        	// nothing is redrawn.
        	if ((adapter.fragment.voteInfo != null) && ((adapter.fragment.voteInfo.isVote) || (adapter.fragment.voteInfo.isOver))) {
                holder.checkBox.setChecked(false);
        	}else{
        		 if (adapter.fragment.voteInfo.maxVoteCount == 1)
                 {
                   boolean vote = !this.item.isVoted;
                   // Single choice: every row is cleared first, so at most one item stays
                   // selected; tapping the selected item again leaves none.
                   adapter.fragment.selectedItems.clear();

                   for(VoteItemInfo voteItemInfo : adapter.items){
                       voteItemInfo.isVoted = false;
                   }

                   if (vote) {
                     adapter.fragment.selectedItems.add(item);
                   }
                   this.item.isVoted = vote;
                 }else if (adapter.fragment.voteInfo.maxVoteCount == -1)//无限制的投票
                 {
                   boolean vote = !item.isVoted;

                   if (vote) {
                     adapter.fragment.selectedItems.add(item);
                   } else {
                     adapter.fragment.selectedItems.remove(item);
                   }
                   this.item.isVoted = vote;

                 }else {//自定义的投票选项
                	   boolean vote = !this.item.isVoted;
                	   if (!vote) {
                       adapter.fragment.selectedItems.remove(this.item);
                       this.item.isVoted = false;
                     } else {
                       // Counts the free slots, e.g. a cap of 3 with 2 rows ticked leaves 1, so
                       // the tap is accepted; with 3 ticked it is 0 and only the limit toast
                       // appears.
                       int canVoteCount = adapter.fragment.voteInfo.maxVoteCount;
                       for(VoteItemInfo voteItemInfo : adapter.items){
                    	   canVoteCount = voteItemInfo.isVoted ? canVoteCount - 1 : canVoteCount;
                       }

                       if (canVoteCount <= 0) {
                         Methods.showToast(adapter.fragment.activity.getString(R.string.vote_qa_limit, new Object[] { Integer.valueOf(adapter.fragment.voteInfo.maxVoteCount) }), false);
                       } else {
                         adapter.fragment.selectedItems.add(item);
                         item.isVoted = true;
                       }
                     }
                 }
        		 // Redraw so checkbox states and text colours follow the changed isVoted flags.
        		 adapter.notifyDataSetChanged();
        	}
        }
}
