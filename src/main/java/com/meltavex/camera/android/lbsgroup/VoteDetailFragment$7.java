/*
 * Callback that closeVote passes to endGroupVote, running when the close request returns. On
 * success it sends the chat message first and then queues the first UI runnable. The second
 * runnable is queued on every response, so both run on success, in that order.
 */
package com.meltavex.camera.android.lbsgroup;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.network.talk.xmpp.node.GroupVote;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Close response. On no error and result == 1 it posts a close message with state "3" to the group
 * chat, then updates the UI.
 */
class VoteDetailFragment$7 implements INetResponse {
	final VoteDetailFragment fragment;
	
      VoteDetailFragment$7(VoteDetailFragment fragment){
    	  super();
    	  this.fragment = fragment;
      }
    	
      @Override
      public void response(INetRequest request, JsonValue response) {
        if ((response instanceof JsonObject)) {
          JsonObject jsonObject = (JsonObject)response;
          // Both checks must pass; a non-object response or any other result sends nothing.
          if ((Methods.noError(request, jsonObject)) && ((int)jsonObject.getNum("result") == 1)) {
            // The message is built from the voteInfo set by the last successful load.
            GroupVote vote = fragment.voteInfo.toGroupVote();
            vote.userMessage = fragment.getHostActivity().getString(R.string.vote_controller_send_message);
            vote.voteState = "3";           
            // The group id is sent as its decimal string.
            ChatMessageModel.sendGroupVote(String.valueOf(fragment.groupId), vote);

            fragment.runOnUiThread(new VoteDetailFragment$7$1(this));
          }
        }
        // This runs on failure too, so the UI is updated whatever the outcome.
        fragment.runOnUiThread(new VoteDetailFragment$7$2(this));
      }
    }
