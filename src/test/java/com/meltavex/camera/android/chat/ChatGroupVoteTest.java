package com.meltavex.camera.android.chat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.xmpp.node.GroupVote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A vote made in a group (as the vote screen sends it) goes to the talk server and shows as a card in the group's chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupVoteTest extends AppSession {
    @Test
    public void aGroupVoteShowsInTheGroupChat() throws Exception {
        Activity desktop = logIn();
        long room = talk.roomsOf(100001).get(0);
        GroupVote vote = new GroupVote();
        vote.voteId = "77";
        vote.title = "Where to climb";
        vote.creatorId = "100001";
        vote.creatorName = "Demo";
        vote.voteState = "1";
        vote.voteItemCount = "2";
        vote.voteItem1 = "North wall";
        vote.voteItem2 = "Quarry";
        ChatMessageModel.sendGroupVote(String.valueOf(room), vote);
        settle();
        assertTrue(talk.roomMessages(room).get(0).contains("vote_id=\"77\""));

        ChatContentFragment.startChat(desktop, room, "Climbing club", MessageSource.GROUP, ChatAction.NORMAL_MESSAGE);
        Activity chat = follow(desktop).get();
        assertTrue(rows((ListView) chat.findViewById(2131624313)).contains("Where to climb|"));
    }
}
