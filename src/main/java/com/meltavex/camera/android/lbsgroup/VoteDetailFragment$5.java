/*
 * Handles the response to a vote submission. Success needs both no error and a result of 1; then
 * the chosen titles are announced to the group chat, the detail is reloaded and the button is
 * disabled. Any other outcome only hides the overlay.
 */
package com.meltavex.camera.android.lbsgroup;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.lbsgroup.model.VoteItemInfo;
import com.meltavex.camera.android.network.talk.xmpp.node.GroupVote;
import com.meltavex.camera.android.network.talk.xmpp.node.SelectedItem;
import com.meltavex.camera.android.network.talk.xmpp.node.SelectedItems;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

class VoteDetailFragment$5 implements INetResponse {
	final VoteDetailFragment fragment;
	
      VoteDetailFragment$5(VoteDetailFragment fragment){
    	  super();
    	  this.fragment = fragment;
      }
    	    	
      @Override
      public void response(INetRequest request, JsonValue response) {
        boolean voted = false;
        if ((response instanceof JsonObject)) {
          JsonObject jsonObject = (JsonObject)response;
          // Example: a result of 0 with no error still counts as a failure and takes the
          // overlay-hiding path.
          if ((Methods.noError(request, jsonObject)) && ((int)jsonObject.getNum("result") == 1)) {
            voted = true;

            GroupVote vote = fragment.voteInfo.toGroupVote();
            vote.userMessage = fragment.getHostActivity().getString(R.string.vote_send_message);
            SelectedItems selection = new SelectedItems();
            selection.item = new ArrayList();
            // selectedItems must be read here, before loadVoteDetail below clears it.
            for (VoteItemInfo voteItemInfo : fragment.selectedItems){
                SelectedItem selectedItem = new SelectedItem();
                selectedItem.title = voteItemInfo.content;
                selection.item.add(selectedItem);
            }
            vote.selectedItems = selection;
            vote.voteState = "2";

            // The chat call takes the group id as text, so a group id of 42 is sent as "42".
            ChatMessageModel.sendGroupVote(String.valueOf(fragment.groupId), vote);

            // The overlay stays up through the reload; the reload's own cleanup hides it when the
            // fresh detail arrives.
            if (fragment.hasOverlay()) {
            	fragment.showOverlay();
            }
            fragment.loadVoteDetail();
            fragment.runOnUiThread(new VoteDetailFragment$5$1(this));
          }
        }

        if (!voted)
          fragment.runOnUiThread(new VoteDetailFragment$5$2(this));
      }
  }
