/*
 * Opens the vote creator's profile when the head image is tapped, using the id, name and head URL
 * from the fragment's current voteInfo.
 */
package com.meltavex.camera.android.lbsgroup;

import android.view.View;

import com.meltavex.camera.android.profile.UserFragment2;

class VoteDetailFragment$4 implements View.OnClickListener {
    private VoteDetailFragment fragment;

    VoteDetailFragment$4(VoteDetailFragment fragment){
      this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
      UserFragment2.openProfileWithHead(fragment.activity, fragment.voteInfo.creatorId, fragment.voteInfo.creatorName, fragment.voteInfo.headUrl);
    }
  }
