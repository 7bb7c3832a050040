package com.meltavex.camera.android.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Friend requests: one the server's data holds for the account shows in new friends and is accepted; one sent to a stranger
 * waits for them; requests are ignored one by its menu and the rest all selected together.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestsTest extends AppSession {
    static final long ME = 100001, DAN = 100005, EVE = 100006;

    static <T extends View> T find(View view, Class<T> type, String text) {
        StringBuilder shown = new StringBuilder();
        texts(view, shown);
        if (type.isInstance(view) && shown.toString().equals(text + "|")) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aRequestShowsInNewFriendsAndIsAcceptedAndOneSentToAStrangerWaits() throws Exception {
        Activity desktop = logIn();
        TerminalIAcitvity.launch(desktop, NewFriendsFragment.class, null); // the friends page's new friends entry
        Activity newFriends = follow(desktop).get();
        ListView list = list(newFriends.getWindow().getDecorView(), NewFriendsAdapter.class);
        assertTrue(rows(list), rows(list).contains("Dan|Hi Demo, it's Dan from the climbing club|"));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.friend_items_action_btn) != null && rows(list).contains("Dan|")) {
                row.findViewById(R.id.friend_items_action_btn).performClick();
                break;
            }
        }
        settle();
        assertTrue(api.areFriends(ME, DAN));
        // the handled request leaves the list, reloaded from the store as the request's row is shown done; Eve's waits
        assertFalse(rows(list), rows(list).contains("Dan|"));
        assertTrue(rows(list), rows(list).contains("Eve|Eve here, we met at the photo walk|"));

        AddFriendValidateRequestFragment.show(desktop, EVE, 0, 0, null, null); // as the profile's menu opens it
        Activity validate = follow(desktop).get();
        find(validate.getWindow().getDecorView(), EditText.class, "").setText("Hello Eve");
        find(validate.getWindow().getDecorView(), Button.class,
                validate.getString(R.string.add_friend_validate_request_send_text)).performClick();
        settle();
        JSONArray news = askAs("eve@example.com", "eve-pass", "news.getNewsList", "text=256").getJSONArray("news_list");
        assertEquals(1, news.length());
        assertEquals(ME, news.getJSONObject(0).getJSONArray("user_id").getLong(0));
        assertEquals("Hello Eve", news.getJSONObject(0).getString("title"));
    }

    @Test
    public void oneRequestIsIgnoredByItsMenuAndTheOthersSelectedAllAndIgnored() throws Exception {
        askAs("bo@example.com", "bo-pass", "friend.addFriendRequest", "user_id=" + DAN + "&content=Bo here");
        askAs("carla@example.com", "carla-pass", "friend.addFriendRequest", "user_id=" + DAN + "&content=Carla here");
        askAs("eve@example.com", "eve-pass", "friend.addFriendRequest", "user_id=" + DAN + "&content=Eve here");
        Activity desktop = logIn("dan@example.com", "dan-pass");
        TerminalIAcitvity.launch(desktop, NewFriendsFragment.class, null);
        Activity newFriends = follow(desktop).get();
        View bar = newFriends.findViewById(R.id.friendrequest_manager_buttons);
        assertEquals(View.GONE, bar.getVisibility()); // select all / ignore all: edit mode's bar
        ListView list = list(newFriends.getWindow().getDecorView(), NewFriendsAdapter.class);
        touchLong(withText(newFriends, "Bo"));
        touch(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), newFriends.getString(R.string.news_friends_action_delete)));
        settle();
        assertFalse(rows(list), rows(list).contains("Bo|Bo here|")); // Bo stays among the people Dan may know
        assertTrue(rows(list), rows(list).contains("Carla|Carla here|") && rows(list).contains("Eve|Eve here|"));
        assertEquals(2, askAs("dan@example.com", "dan-pass", "news.getNewsList", "text=256").getJSONArray("news_list").length());

        // the bar's buttons as edit mode shows them (nothing on the screen enters it): select all takes the requests only
        bar.findViewById(R.id.button_left).performClick();
        bar.findViewById(R.id.button_right).performClick();
        settle();
        assertEquals(0, askAs("dan@example.com", "dan-pass", "news.getNewsList", "text=256").getJSONArray("news_list").length());
        assertFalse(rows(list), rows(list).contains("Carla here|") || rows(list).contains("Eve here|"));
    }
}
