/*
 * Click handler of the add-choice row; it does nothing unless the adapter currently allows adding.
 */
package com.meltavex.camera.android.lbsgroup;

import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;

class VoteDetailFragment$VoteAdapter$1 implements View.OnClickListener {
    private TextView textView;
    private VoteDetailFragment$VoteAdapter adapter;

    VoteDetailFragment$VoteAdapter$1(VoteDetailFragment$VoteAdapter adapter, TextView textView){
      this.adapter = adapter;
      this.textView = textView;
    }

    @Override
    public void onClick(View v) {
      if (adapter.canAddItem){
    	  textView.setTextColor(adapter.fragment.getResources().getColor(R.color.default_text_color));
    	  // The last argument is the number of free slots: items includes the add row, so with 6
    	  // choices and the add row it is 10 - 7 + 1 = 4.
    	  AddVoteItemFragment.start(adapter.fragment.activity, adapter.fragment.voteId, adapter.fragment.groupId, 10 - adapter.items.size() + 1);
      }
    }
}
