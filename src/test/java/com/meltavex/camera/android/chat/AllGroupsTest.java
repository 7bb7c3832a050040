package com.meltavex.camera.android.chat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The contacts picker's group row lists the account's group chats from the talk server. */
@RunWith(RobolectricTestRunner.class)
public class AllGroupsTest extends AppSession {
    @Test
    public void thePickersGroupRowListsTheGroupChats() throws Exception {
        Activity desktop = logIn();
        Bundle args = new Bundle(); // as the session list's "+" opens the picker
        args.putInt("type", 7);
        args.putInt("action_type", 1);
        TerminalIAcitvity.launch(desktop, ChatContactContentFragment.class, args);
        Activity picker = follow(desktop).get();
        frames(picker);
        ((View) picker.findViewById(R.id.image2).getParent()).performClick(); // the group chats row above the friends
        settle();
        frames(picker);
        String rows = rows((ListView) picker.findViewById(R.id.menu_title_listview));
        assertTrue(rows, rows.contains("Climbing club|"));
    }
}
