/*
 * Feeds the vote's rows to the list, choosing the row layout from each item's type: 0 is a
 * selectable choice, 1 the add-choice row and 2 a result row. setData copies the fragment's rows
 * in and recomputes the largest voter count and whether adding is allowed. getView binds choice
 * and result rows through a cached holder and attaches a new click listener on every bind, so a
 * click always acts on the item currently shown in that row.
 */
package com.meltavex.camera.android.lbsgroup;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.lbsgroup.model.VoteItemInfo;
import com.meltavex.camera.android.utils.CustomLinkMovementMethod;
import com.meltavex.camera.android.view.CollapsibleTextView;

import java.util.ArrayList;
import java.util.List;

  class VoteDetailFragment$VoteAdapter extends BaseAdapter
  {
    /**
     * Largest voter count seen in any setData call; it is never lowered and scales each row's
     * progress bar.
     */
    private float maxVoteCount;
    List<VoteItemInfo> items = new ArrayList<VoteItemInfo>();
    /**
     * Read by the add row's click handler to decide whether the add screen may open.
     */
    boolean canAddItem;
    final VoteDetailFragment fragment;
    
    public VoteDetailFragment$VoteAdapter(VoteDetailFragment fragment){
    	super();
    	this.fragment = fragment;
    	
        boolean addable = false;
        // items is still empty here, so the size test always passes; when the adapter is built
        // before any detail has loaded, voteInfo is null and adding starts off.
        if ((fragment.voteInfo != null) && (fragment.voteInfo.isAllowAddItem) && (this.items.size() < 11)) {
          addable = true;
        }
        this.canAddItem = addable;
    }

    /**
     * Allows adding while there are at most 10 rows, the add row included, so 11 rows turn it off;
     * when adding is not allowed it keeps its old value.
     */
    private void refreshAddState()
    {
      if ((fragment.voteInfo != null) && (fragment.voteInfo.isAllowAddItem)) {
        if (this.items.size() > 10) {
          this.canAddItem = false;
        } else {
          this.canAddItem = true;
        }
      }
      notifyDataSetChanged(); 
    }

    @Override
    public int getCount() {
      return this.items.size();
    }

    @Override
    public Object getItem(int position) {
      return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public int getViewTypeCount()
    {
      // Must cover every type value that getItemViewType returns, which are 0, 1 and 2.
      return 3;
    }

    @Override
    public int getItemViewType(int position)
    {
      VoteItemInfo voteItemInfo = (VoteItemInfo)getItem(position);
      return voteItemInfo.type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      View choiceView = convertView;
      VoteItemInfo item = (VoteItemInfo)this.items.get(position);
      LayoutInflater inflater = (LayoutInflater) fragment.activity.getSystemService("layout_inflater");
      VoteDetailFragment$ChoiceViewHolder holder = null;
      int type = item.type;
      // The add row needs no holder; its text colour is reset to black on each bind, undoing the
      // colour its click sets.
      if (type == 1){
        if (convertView == null) {
          choiceView = inflater.inflate(R.layout.fragment_vote_detail_add_choice, null);
        } else {
          choiceView = convertView;
        }
        TextView addText = (TextView)choiceView.findViewById(R.id.add_choice_text);
        addText.setTextColor(fragment.getResources().getColor(R.color.black));

        choiceView.setOnClickListener(new VoteDetailFragment$VoteAdapter$1(this, addText));
      } else if ((type == 0) || (type == 2)){
          // The list recycles views per type, so a convertView here came from a choice or result
          // row and carries a holder tag.
          if (convertView == null) {
            choiceView = inflater.inflate(R.layout.fragment_vote_detail_choice, null);
            holder = new VoteDetailFragment$ChoiceViewHolder(fragment);
            holder.checkBox = ((CheckBox)choiceView.findViewById(R.id.checkbox));
            holder.resultIcon = ((ImageView)choiceView.findViewById(R.id.icon));
            holder.content = ((TextView)choiceView.findViewById(R.id.content));
            holder.countText = ((TextView)choiceView.findViewById(R.id.count));
            holder.progressBar = ((ProgressBar)choiceView.findViewById(R.id.progress_bar));
            holder.votersText = ((CollapsibleTextView)choiceView.findViewById(R.id.result_voters_text));
            choiceView.setTag(holder);
          }
          else {
            choiceView = convertView;
            holder = (VoteDetailFragment$ChoiceViewHolder)choiceView.getTag();
          }

          if (item.type == 0){
            holder.checkBox.setVisibility(0);
            holder.resultIcon.setVisibility(8);
            holder.progressBar.setVisibility(8);
            holder.votersText.setVisibility(8);
            holder.checkBox.setChecked(item.isVoted);

            if (item.isVoted) {
              holder.content.setTextColor(fragment.getResources().getColor(R.color.register_bt));
            } else {
              holder.content.setTextColor(fragment.getResources().getColor(R.color.default_text_color));
            }
          }
          else {
            holder.checkBox.setVisibility(8);
            holder.resultIcon.setVisibility(0);
          }
          holder.content.setText(item.content);

          // Zero votes leave the count blank and 1000 or more show the capped label, so 1500 does
          // not print as a number.
          if (item.votingCount != 0){
            if (item.votingCount < 1000) {
              holder.countText.setText(item.votingCount + "");
            } else {
              holder.countText.setText(fragment.getResources().getString(R.string.vote_max_count));
            }
          } else {
            holder.countText.setText("");
          }

          // position in the text after the 19th voter name, where the collapsed text ends
          int idx = 0;
          StringBuilder sb = new StringBuilder();
          int i = 0;
          // idx is set only when there are at least 20 names, since the 19th name must not be the
          // last one for the branch to run.
          for (int size = item.voterNames.size(); i < size; i++) {
            sb.append(item.voterNames.get(i));
            if (i != size - 1) {
              if (i == 18) {
                idx = sb.length();
              }
              sb.append("、");
            }
          }

          // Voter lists and bars appear only on rows with at least one voter, and only once the
          // user has voted or the vote is over.
          if ((!TextUtils.isEmpty(sb.toString())) && ((fragment.voteInfo.isVote) || (fragment.voteInfo.isOver)))
          {
            holder.progressBar.setVisibility(0);
            holder.votersText.setVisibility(0);
            // Bars are relative to the most-voted row: 3 voters with a maximum of 12 give 25.
            float f = item.voterNames.size() / this.maxVoteCount * 100.0F;
            holder.progressBar.setProgress((int)f);

            // With 25 or fewer voters idx goes back to 0, so a collapse position is passed only
            // for longer lists.
            if (item.voterNames.size() <= 25) {
              idx = 0;
            }
            holder.votersText.setMovementMethod(CustomLinkMovementMethod.getInstance());
            holder.votersText.setVoteText(sb, item.itemId, 2130838390, 2130838394, idx, item.voterNames.size());
          } else {
            holder.progressBar.setVisibility(8);
            holder.votersText.setVisibility(8);
          }
          choiceView.setOnClickListener(new VoteDetailFragment$VoteAdapter$2(this, holder, item));
      }
      return choiceView;
    }

    public final void setData(List<VoteItemInfo> items)
    {
      this.items.clear();
      // The rows are copied into the adapter's own list but share the item objects, so isVoted
      // changes made through the adapter also show in the fragment's list.
      this.items.addAll(items);

      for (VoteItemInfo item : items) {
        this.maxVoteCount = (this.maxVoteCount < item.voterNames.size() ? item.voterNames.size() : this.maxVoteCount);
      }
      if ((fragment.voteInfo != null) && (fragment.voteInfo.isAllowAddItem)) {
    	  if(this.items.size() > 10){
    		  this.canAddItem = false;
    	  }else{
    		  this.canAddItem = true;
    	  }
      }

      notifyDataSetChanged();
    }
  }
