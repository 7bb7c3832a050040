package com.meltavex.camera.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.lbsgroup.AllLBSGroupFragment;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A group chat made in the contacts picker with two friends: the talk server lists them as members, the chat takes a message. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupTest extends AppSession {
    static final long ME = 100001, BO = 100003, CARLA = 100004;

    @Test
    public void aGroupChatMadeInThePickerHasTheTwoFriendsAndTakesAMessage() throws Exception {
        Activity desktop = logIn();
        Bundle args = new Bundle(); // as the session list's "+" opens it
        args.putInt("type", 7);
        args.putInt("action_type", 1);
        TerminalIAcitvity.launch(desktop, ChatContactContentFragment.class, args);
        Activity picker = follow(desktop).get();
        ListView list = (ListView) picker.findViewById(R.id.friend_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof FriendItem && ((FriendItem) item).itemType == 0 && !"Anna".equals(((FriendItem) item).name)) {
                list.getAdapter().getView(i, null, list).performClick();
                settle();
            }
        }
        picker.findViewById(R.id.confirm_selection_button).performClick();
        settle();

        assertEquals(2, talk.roomsOf(ME).size()); // the group chat of the server's data, and the new one
        long room = talk.roomsOf(ME).get(1);
        assertEquals(Arrays.asList(ME, BO, CARLA), talk.members(room));
        Activity group = follow(picker).get();
        ((EditText) group.findViewById(2131624319)).setText("hello all");
        group.findViewById(2131624322).performClick();
        settle();
        assertTrue(talk.roomMessages(room).get(0).contains("<font>hello all</font>"));

        rightIcon(group.getWindow().getDecorView()).performClick(); // the group's settings list its members
        StringBuilder shown = new StringBuilder();
        texts(follow(group).get().getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.toString().matches("(.*\\|)?Bo\\|(.*\\|)?Carla\\|(.*\\|)?Demo\\|.*"));
    }

    /** A location group's room (the group's id): Anna's text there is answered, its spinner ends, and Bo, a member, has it. */
    @Test
    public void aLocationGroupsChatCarriesATextToItsMembers() throws Exception {
        Activity anna = welcome("anna@example.com", "anna-pass");
        open(anna, AllLBSGroupFragment.class, new Bundle()); // her groups list keeps her groups on the phone
        ChatContentFragment.startChat(anna, 5001, "Square Walkers", MessageSource.GROUP, ChatAction.GROUP_CHAT);
        Activity chat = follow(anna).get();
        ((EditText) chat.findViewById(2131624319)).setText("hello walkers");
        chat.findViewById(2131624322).performClick();
        settle(chat);
        assertTrue(talk.roomMessages(5001).get(0).contains("<font>hello walkers</font>"));
        assertFalse(view(chat, "pb_sending").isShown());

        Activity bo = logIn("bo@example.com", "bo-pass");
        open(bo, AllLBSGroupFragment.class, new Bundle()).finish();
        bo.findViewById(R.id.tab_message_view).performClick();
        settle();
        String sessions = rows(list(bo.getWindow().getDecorView(), SessionAdapter.class));
        assertTrue(sessions, sessions.matches(".*Square Walkers\\|[^|]+\\|hello walkers\\|.*"));
    }

    /** A location group's chat tells of the group's ongoing activity; a tap on that notice opens the group's activities. */
    @Test
    public void theActivityNoticeOfALocationGroupsChatOpensItsActivities() throws Exception {
        Activity anna = welcome("anna@example.com", "anna-pass");
        open(anna, AllLBSGroupFragment.class, new Bundle());
        ChatContentFragment.startChat(anna, 5001, "Square Walkers", MessageSource.GROUP, ChatAction.GROUP_CHAT);
        Activity chat = follow(anna).get();
        android.view.View notice = notice(chat);
        assertTrue(notice != null && notice.isShown());
        notice.performClick();
        settle(chat);
        android.content.Intent opened = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(com.meltavex.camera.android.lbsgroup.activities.LbsGroupActivitiesFragment.class.getName(),
                opened == null ? null : opened.getStringExtra("the_show_fragment"));
    }

    /** The chat left with back and opened again: the new screen tells of the group's ongoing activity too. */
    @Test
    public void theActivityNoticeShowsAgainWhenTheChatIsOpenedAgain() throws Exception {
        Activity anna = welcome("anna@example.com", "anna-pass");
        open(anna, AllLBSGroupFragment.class, new Bundle());
        ChatContentFragment.startChat(anna, 5001, "Square Walkers", MessageSource.GROUP, ChatAction.GROUP_CHAT);
        Activity chat = follow(anna).get();
        chat.finish(); // back
        hide(chat);
        ChatContentFragment.startChat(anna, 5001, "Square Walkers", MessageSource.GROUP, ChatAction.GROUP_CHAT);
        Activity again = follow(anna).get();
        android.view.View notice = notice(again);
        assertTrue(notice != null && notice.isShown());
    }

    /** The chat's activity notice, inflated from its stub ahead of the chat's own views of the same ids; null if none is. */
    static android.view.View notice(Activity chat) {
        android.view.View first = chat.findViewById(2131624344);
        return first.getParent() == chat.findViewById(2131624313).getParent() ? null : (android.view.View) first.getParent();
    }

    /** The chat's title bar button (its settings icon). */

    static android.view.View rightIcon(android.view.View view) {
        if (view instanceof android.widget.ImageView && view.hasOnClickListeners()
                && ((android.widget.ImageView) view).getDrawable() != null && org.robolectric.Shadows.shadowOf(((android.widget.ImageView) view).getDrawable()).getCreatedFromResId() == 2130837736) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = rightIcon(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
