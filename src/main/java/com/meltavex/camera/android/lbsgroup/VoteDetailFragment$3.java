/*
 * Handles the vote detail response that loadVoteDetail requests. A valid object replaces voteInfo
 * and appends rows to the fragment's voteItems, which loadVoteDetail has just emptied; each row's
 * type later picks its layout in the adapter. Binding is posted to the UI thread only on success,
 * while the refresh and overlay cleanup is posted for every response.
 */
package com.meltavex.camera.android.lbsgroup;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.lbsgroup.model.VoteInfo;
import com.meltavex.camera.android.lbsgroup.model.VoteItemInfo;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class VoteDetailFragment$3 implements INetResponse {
	final VoteDetailFragment fragment;
	
      VoteDetailFragment$3(VoteDetailFragment fragment){
    	  super();
    	  this.fragment = fragment;
      }
    	  
      @Override
      public void response(INetRequest request, JsonValue response) {
        // A response that is not a JSON object skips all parsing but still reaches the cleanup
        // posted at the end.
        if ((response instanceof JsonObject)) {
          JsonObject jsonObject = (JsonObject)response;
          if (Methods.noError(request, jsonObject)) {
        	fragment.voteInfo = new VoteInfo();
        	fragment.voteInfo.fromJson(jsonObject);
            // Once the user has voted or the vote is over, every choice becomes a result row of
            // type 2 and no add row is offered.
            if ((fragment.voteInfo.isVote) || (fragment.voteInfo.isOver)) {
            	for (VoteItemInfo voteItemInfo : fragment.voteInfo.voteItems){
                    voteItemInfo.type = 2;
                    fragment.voteItems.add(voteItemInfo);
                }
            } else {
              for (VoteItemInfo voteItemInfo : fragment.voteInfo.voteItems){
                voteItemInfo.type = 0;
                fragment.voteItems.add(voteItemInfo);
              }
              // The add row of type 1 goes last, and only while fewer than 10 choices exist; with
              // 10 choices the list ends at the last choice.
              if (fragment.voteInfo.isAllowAddItem){
            	  if(fragment.voteInfo.voteItems.size() < 10){
            		  VoteItemInfo addItem = new VoteItemInfo();
            		  addItem.type = 1;
                      fragment.voteItems.add(addItem);
            	  }
              }
            }
            fragment.runOnUiThread(new VoteDetailFragment$3$1(this));
          }else if (Methods.isSessionError(jsonObject)) {
              // On a session error the list shows the timeout message in place of data.
              fragment.listView.refreshError(fragment.getResources().getString(R.string.vote_network_timeout));
              Methods.showToast(R.string.vote_network_timeout, false);
          }
        }
        fragment.runOnUiThread(new VoteDetailFragment$3$2(this));
    }
 }
