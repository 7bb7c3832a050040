/*
 * Caches the views of one choice or result row; getView fills it once per inflated row and stores
 * it as the row's tag for reuse.
 */
package com.meltavex.camera.android.lbsgroup;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.camera.android.view.CollapsibleTextView;

public class VoteDetailFragment$ChoiceViewHolder {
	private VoteDetailFragment fragment;
	
    CheckBox checkBox;
    TextView content;
    TextView countText;
    ImageView resultIcon;
    ProgressBar progressBar;
    CollapsibleTextView votersText;

    public VoteDetailFragment$ChoiceViewHolder(VoteDetailFragment fragment){
    }
}
