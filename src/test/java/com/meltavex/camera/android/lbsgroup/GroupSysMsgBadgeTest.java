package com.meltavex.camera.android.lbsgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.lbsgroup.groupprofile.LbsGroupJoinReasonFragment;
import com.meltavex.camera.android.news.NewsPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A join request to a group (a group system message) reaches its owner when the desktop's news service loads the
 * news: the message tab counts it and the message center's row shows it; the row opens the group system messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class GroupSysMsgBadgeTest extends AppSession {
    @Test
    public void aJoinRequestShowsOnTheMessageTabAndInTheMessageCenter() throws Exception {
        Activity bo = welcome("bo@example.com", "bo-pass");
        Bundle group = new Bundle();
        group.putLong("group_id", 5002);
        group.putInt("group_type", 1);
        Activity reason = open(bo, LbsGroupJoinReasonFragment.class, group);
        ((EditText) view(reason, "join_group_reason_edit")).setText("I read every evening");
        tap(reason, view(reason, "join_group_reason_send"));

        // Carla owns the group: her desktop opens and starts the news service (run here as Android would)
        Activity carla = welcome("carla@example.com", "carla-pass");
        carla.startActivity(new Intent(carla, NewDesktopActivity.class));
        Activity desktop = next(carla);
        Robolectric.buildService(NewsPushService.class).create();
        settle(desktop);
        TextView count = (TextView) view(desktop, "tab_message_view").findViewById(view(desktop, "container_top_title").getId());
        assertEquals("1", count.getText().toString());

        tap(desktop, view(desktop, "tab_message_view"));
        TextView row = waitForText(desktop, "Bo asks to join Book Lovers: I read every evening");
        tap(desktop, clickable(row));
        Activity messages = next(desktop);
        assertNotNull(waitForText(messages, "I read every evening"));
    }
}
