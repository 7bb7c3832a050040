package com.meltavex.camera.android.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Public pages and accounts from the server's catalogue (one server for the class): the account's own, those to discover, following one. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest extends AppSession {
    @Test
    public void aUsersFollowsLeadToTheSocialScreenWhosePagesRowListsThePagesTheAccountFollows() throws Exception {
        Activity desktop = logIn();
        Bundle args = new Bundle(); // as Bo's profile opens the users he follows
        args.putInt("from", 1);
        args.putLong("userId", 100003);
        args.putBoolean("isFromProfileFlow", true);
        TerminalIAcitvity.launch(desktop, PageContentFragment.class, args);
        Activity follows = follow(desktop).get();
        String rows = rows((ListView) follows.findViewById(R.id.listview));
        assertTrue(rows, rows.contains("Anna|"));

        follows.findViewById(R.id.sub_layout).performClick();
        settle();
        follows.findViewById(R.id.pageContentLayout).performClick();
        rows = rows((ListView) follow(follows).get().findViewById(R.id.listview));
        assertTrue(rows, rows.contains("City Photo Club|"));
        assertFalse(rows, rows.contains("Mountain News|"));
    }

    @Test
    public void theAccountsOwnFansOpenWithoutAProfileModel() throws Exception {
        Activity desktop = logIn();
        Bundle args = new Bundle(); // as the mine tab's fans row opens them before its profile has come
        args.putInt("from", 2);
        args.putLong("userId", 100001);
        TerminalIAcitvity.launch(desktop, PageContentFragment.class, args);
        String rows = rows((ListView) follow(desktop).get().findViewById(R.id.listview));
        assertTrue(rows, rows.contains("最近来访|") && rows.contains("新的朋友|"));
    }

    @Test
    public void pageDiscoveryListsThePagesNotFollowed() throws Exception {
        Activity desktop = logIn();
        PageDiscoveryFragment.start(desktop); // the friends page's discovery entry
        String rows = rows((ListView) follow(desktop).get().findViewById(R.id.request_list));
        assertTrue(rows, rows.contains("Mountain News|"));
        assertFalse(rows, rows.contains("City Photo Club|"));
    }

    @Test
    public void aPublicAccountIsFollowedFromItsSettings() throws Exception {
        Activity desktop = logIn();
        PublicAccountFragment.show(desktop); // the friends page's public account entry
        Activity accounts = follow(desktop).get();
        ListView list = list(accounts.getWindow().getDecorView(), PublicAccountFragment$PageDiscoveryListAdapter.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof FriendItem && "Campus Radio".equals(((FriendItem) item).name)) {
                list.getAdapter().getView(i, null, list).performClick();
            }
        }
        settle();
        Activity settings = follow(accounts).get();
        StringBuilder shown = new StringBuilder();
        texts(settings.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.toString().contains("Campus Radio|"));
        settings.findViewById(R.id.title_bar_more).performClick();
        settle();
        assertEquals(1, askAs(api.account, api.password, "account.checkAccountFans", "account_id=630000003").getInt("successed"));
    }
}
