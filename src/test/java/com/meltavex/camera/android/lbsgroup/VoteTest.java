package com.meltavex.camera.android.lbsgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.model.QueueGroupVoteModel;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.orm.query.Select;
import com.meltavex.camera.android.queue.QueueCommend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A member puts a vote to the group; it shows in the group's chat, and a vote cast there counts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class VoteTest extends AppSession {
    @Test
    public void aVotePutToTheGroupShowsAndCountsAVoteCast() throws Exception {
        Activity anna = welcome("anna@example.com", "anna-pass");
        Activity create = whereNextWeekForm(anna);
        tap(create, view(create, "publish_vote"));
        settle(anna);

        // the vote as the app keeps it among the group chat's messages, opened as that message opens it
        MessageHistory message = new Select().from(MessageHistory.class).where("to_id=?", "5001").executeSingle();
        assertEquals("Where next week?", message.groupVote.title);
        Bundle vote = new Bundle();
        vote.putLong("vote_id", Long.parseLong(message.groupVote.voteId));
        vote.putLong("group_id", 5001);
        Activity detail = open(anna, VoteDetailFragment.class, vote);
        assertNotNull(waitForText(detail, "The park"));
        ViewGroup park = (ViewGroup) withText(detail.getWindow().getDecorView(), "The park").getParent();
        tap(detail, park);
        tap(detail, view(detail, "vote_submit_button"));
        TextView count = (TextView) ((ViewGroup) withText(detail.getWindow().getDecorView(), "The park").getParent())
                .findViewById(view(detail, "count").getId());
        assertEquals("1", count.getText().toString());

        // voted once: opened again, the vote shows its results and offers no box to vote with a second time
        Activity again = open(anna, VoteDetailFragment.class, vote);
        ViewGroup parkAgain = (ViewGroup) waitForText(again, "The park").getParent();
        assertEquals(View.GONE, parkAgain.findViewById(view(again, "checkbox").getId()).getVisibility());
        assertEquals("1", ((TextView) parkAgain.findViewById(view(again, "count").getId())).getText().toString());
    }

    @Test
    public void aVotePutOfflineIsKeptInThePhonesQueue() throws Exception {
        Activity anna = welcome("anna@example.com", "anna-pass");
        Activity create = whereNextWeekForm(anna);
        network(false);
        try {
            tap(create, view(create, "publish_vote"));
            waitFor(() -> QueueCommend.getInstance().getQueueSize() == 1
                    && QueueCommend.getInstance().getQueueItems().get(0).getSendStatus() == 2); // failed
            // the failed vote stays stored on the phone, to be sent again
            Cursor stored = anna.getContentResolver().query(QueueGroupVoteModel.getInstance().getUri(),
                    null, "vote_title=?", new String[] {"Where next week?"}, null);
            assertNotNull(stored);
            assertEquals(1, stored.getCount());
            stored.close();
        } finally {
            network(true);
        }
    }

    /** The group's new vote form, its question and two options filled in. */
    private static Activity whereNextWeekForm(Activity anna) throws Exception {
        open(anna, AllLBSGroupFragment.class, new Bundle());
        Bundle group = new Bundle();
        group.putLong("group_id", 5001);
        Activity create = open(anna, CreateVoteFragment.class, group);
        ((EditText) view(create, "publish_vote_text")).setText("Where next week?");
        ViewGroup options = (ViewGroup) view(create, "vote_list");
        ((EditText) options.getChildAt(0).findViewById(view(create, "edit_text").getId())).setText("The square");
        ((EditText) options.getChildAt(1).findViewById(view(create, "edit_text").getId())).setText("The park");
        return create;
    }
}
