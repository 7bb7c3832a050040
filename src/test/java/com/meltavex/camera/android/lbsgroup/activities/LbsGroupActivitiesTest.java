package com.meltavex.camera.android.lbsgroup.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatAction;
import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.chat.SessionAdapter;
import com.meltavex.camera.android.lbsgroup.AllLBSGroupFragment;
import com.meltavex.camera.android.model.QueueGroupActivityModel;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.queue.QueueCommend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

/** A member announces an activity from the group's activity list, which the group chat's tip bar opens; it stands in that list, and another member who
 * opens it from its card in the group's chat and takes part is counted on its page and listed among its participants. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class LbsGroupActivitiesTest extends AppSession {
    @Test
    public void anAnnouncedActivityStandsInTheGroupsList() throws Exception {
        Activity anna = welcome("anna@example.com", "anna-pass");
        Activity list = dawnWalkForm(anna);
        tap(list, withText(list.getWindow().getDecorView(), "创建"));
        settle(list);
        assertNull(view(list, "lbs_create_subject"));
        // the list's first row, under its pull header
        ((ListView) view(list, "lbs_activities_list")).setSelection(1);
        assertNotNull(waitForText(list, "Dawn walk"));

        // the announcement's card came to Bo through the group's room: his session list tells of it, and the card opens it
        Activity bo = logIn("bo@example.com", "bo-pass");
        open(bo, AllLBSGroupFragment.class, new Bundle()).finish();
        bo.findViewById(R.id.tab_message_view).performClick();
        settle();
        String sessions = rows(list(bo.getWindow().getDecorView(), SessionAdapter.class));
        assertTrue(sessions, sessions.contains("Square Walkers|") && sessions.contains("|" + bo.getString(R.string.lbs_group_notification_create_activity) + "|"));
        ChatContentFragment.startChat(bo, 5001, "Square Walkers", MessageSource.GROUP, ChatAction.GROUP_CHAT);
        Activity boChat = follow(bo).get();
        tap(boChat, view(boChat, "talk_lbs_create_activity"));
        Activity detail = next(boChat);
        assertNotNull(waitForText(detail, "Meet at the flag pole"));
        assertEquals("参加的人 (1人)", ((TextView) view(detail, "lbsgroup_activity_participants_count")).getText().toString());
        assertEquals("参加", ((TextView) view(detail, "lbsgroup_activity_join")).getText().toString());
        tap(detail, view(detail, "lbsgroup_activity_join_activity_container"));
        assertEquals("参加的人 (2人)", ((TextView) view(detail, "lbsgroup_activity_participants_count")).getText().toString());
        assertEquals("已参加", ((TextView) view(detail, "lbsgroup_activity_join")).getText().toString());
        tap(detail, view(detail, "grouplbs_detail_container"));
        Activity participants = next(detail);
        assertNotNull(waitForText(participants, "Anna"));
        assertNotNull(waitForText(participants, "Bo"));
    }

    @Test
    public void twoAnnouncedActivitiesEachKeepTheirReminder() throws Exception {
        Activity anna = welcome("anna@example.com", "anna-pass");
        open(anna, AllLBSGroupFragment.class, new Bundle());
        ChatContentFragment.startChat(anna, 5001, "Square Walkers", MessageSource.GROUP, ChatAction.GROUP_CHAT);
        Activity chat = follow(anna).get();
        until(chat, () -> chat.findViewById(2131624337) != null && chat.findViewById(2131624337).isShown());
        tap(chat, chat.findViewById(2131624337));
        Activity list = next(chat);
        for (String subject : new String[] {"Dawn walk", "Dusk walk"}) {
            tap(list, withText(list.getWindow().getDecorView(), "发起"));
            ((EditText) view(list, "lbs_create_subject")).setText(subject);
            ((EditText) view(list, "lbs_create_summary")).setText("Meet at the flag pole");
            ((EditText) view(list, "lbs_create_location")).setText("North gate");
            // reminded when it starts (the top of the next hour)
            tap(list, view(list, "lbs_create_remind"));
            Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            tap(list, withText(list.getWindow().getDecorView(), "创建"));
            settle(list);
        }
        int reminders = 0;
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : Shadows.shadowOf((AlarmManager) anna.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if ("com.meltavex.camera.android.AlARM".equals(Shadows.shadowOf(alarm.operation).getSavedIntent().getAction())) {
                reminders++;
            }
        }
        assertEquals(2, reminders);
    }

    @Test
    public void anActivityAnnouncedOfflineIsKeptInThePhonesQueue() throws Exception {
        Activity anna = welcome("anna@example.com", "anna-pass");
        Activity list = dawnWalkForm(anna);
        network(false);
        try {
            tap(list, withText(list.getWindow().getDecorView(), "创建"));
            waitFor(() -> QueueCommend.getInstance().getQueueSize() == 1
                    && QueueCommend.getInstance().getQueueItems().get(0).getSendStatus() == 2); // failed
            // the failed announcement stays stored on the phone, to be sent again
            Cursor stored = anna.getContentResolver().query(QueueGroupActivityModel.getInstance().getUri(),
                    null, "activity_subject=?", new String[] {"Dawn walk"}, null);
            assertNotNull(stored);
            assertEquals(1, stored.getCount());
            stored.close();
        } finally {
            network(true);
        }
    }

    /** The group's activity list, opened as the group chat's tip bar opens it, with Anna's new activity filled in. */
    private static Activity dawnWalkForm(Activity anna) throws Exception {
        // her groups list keeps her groups on the phone, as the group chats find them
        open(anna, AllLBSGroupFragment.class, new Bundle());
        // the group's chat tells of the group's ongoing activity (Bo's) in its tip bar, which opens the group's activities
        ChatContentFragment.startChat(anna, 5001, "Square Walkers", MessageSource.GROUP, ChatAction.GROUP_CHAT);
        Activity chat = follow(anna).get();
        until(chat, () -> chat.findViewById(2131624337) != null && chat.findViewById(2131624337).isShown());
        tap(chat, chat.findViewById(2131624337));
        Activity list = next(chat);
        tap(list, withText(list.getWindow().getDecorView(), "发起"));
        ((EditText) view(list, "lbs_create_subject")).setText("Dawn walk");
        ((EditText) view(list, "lbs_create_summary")).setText("Meet at the flag pole");
        ((EditText) view(list, "lbs_create_location")).setText("North gate");
        return list;
    }
}
