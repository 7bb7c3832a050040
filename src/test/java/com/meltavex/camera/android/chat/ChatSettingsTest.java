package com.meltavex.camera.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.GridView;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.friends.blacklist.BlackListFriendAdapter;
import com.meltavex.camera.android.friends.blacklist.BlackListFriendFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.network.talk.db.MessageSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** A chat's settings: what is changed there is kept; a single chat's puts the other on the blacklist. */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingsTest extends AppSession {

    static Activity settings(Activity desktop, long id, String title, MessageSource source) throws Exception {
        ChatContentFragment.startChat(desktop, id, title, source, ChatAction.NORMAL_MESSAGE);
        Activity chat = follow(desktop).get();
        ChatGroupTest.rightIcon(chat.getWindow().getDecorView()).performClick();
        return follow(chat).get();
    }

    @Test
    public void aBackgroundPickedForAChatIsTheOneInUseWhenTheScreenOpensAgain() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's storage, where backgrounds go
        Activity desktop = logIn();
        long room = talk.roomsOf(100001).get(0); // the group chat of the server's data
        Activity settings = settings(desktop, room, "Climbing club", MessageSource.GROUP);
        settings.findViewById(2131625016).performClick();
        Activity backgrounds = follow(settings).get();
        GridView grid = (GridView) backgrounds.findViewById(R.id.recommend_bg_grid);
        assertEquals(4, grid.getAdapter().getCount()); // the default and the server's three
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2); // downloads it, then offers where to use it
        settle();
        ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.renren_dialog_items);
        options.performItemClick(null, 0, 0); // this chat
        settle();

        ChatBackgroundFragment.launch(desktop, room, 0);
        grid = (GridView) follow(desktop).get().findViewById(R.id.recommend_bg_grid);
        assertEquals(View.VISIBLE, grid.getAdapter().getView(2, null, grid).findViewById(R.id.bg_using_ll).getVisibility());
        assertEquals(View.GONE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.bg_using_ll).getVisibility());

        ChatContentFragment.startChat(desktop, room, "Climbing club", MessageSource.GROUP, ChatAction.NORMAL_MESSAGE);
        ChatContentFragment chat = (ChatContentFragment) ((BaseActivity) follow(desktop).get()).getCurrentFragment();
        assertEquals(View.VISIBLE, chat.chatBackgroundView.getVisibility()); // the chat shows the picked picture
    }

    @Test
    public void aGroupChatRenamedInItsSettingsKeepsTheNewName() throws Exception {
        Activity desktop = logIn();
        long room = talk.roomsOf(100001).get(0);
        Activity settings = settings(desktop, room, "Climbing club", MessageSource.GROUP);
        settings.findViewById(2131625007).performClick(); // the name row
        Activity editor = follow(settings).get();
        EditText name = find(editor.getWindow().getDecorView(), EditText.class);
        name.setText("Crag crew");
        TextView finish = find(editor.getWindow().getDecorView(), Button.class);
        finish.performClick();
        settle();

        settings = settings(desktop, room, "Crag crew", MessageSource.GROUP);
        settle();
        assertEquals("Crag crew", ((TextView) settings.findViewById(2131625008)).getText().toString());
    }

    @Test
    public void aSingleChatsSettingsPutTheOtherOnTheBlacklist() throws Exception {
        Activity desktop = logIn();
        Activity settings = settings(desktop, 100006, "Eve", MessageSource.SINGLE); // Eve, no friend of Demo
        touch(settings.findViewById(2131625019)); // the blacklist switch
        settle();
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.renren_dialog_positive_btn));
        settle();
        assertTrue(askAs("demo@example.com", "demo-pass", "blocklist.getBlocklist", "").toString().contains("Eve"));

        TerminalIAcitvity.launch(desktop, BlackListFriendFragment.class, null); // as the privacy settings open it
        Activity blacklist = follow(desktop).get();
        assertTrue(rows(list(blacklist.getWindow().getDecorView(), BlackListFriendAdapter.class)).contains("Eve|"));
    }
}
