package com.meltavex.camera.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.profile.oct.UserGroupsFragment2015;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The account's own profile (the desktop's profile tab): its name, counts and posts from the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileOwnTest extends AppSession {
    @Test
    public void theProfileTabShowsTheAccountAndItsPostsOpenFromIt() throws Exception {
        Activity home = ProfileScreens.logIn();
        Bundle args = new Bundle();
        args.putLong("uid", api.uid);
        args.putString("name", api.userName);
        args.putString("from", "desktop");
        Activity tab = open(home, UserGroupsFragment2015.class, args);
        until(tab, () -> ((TextView) tab.findViewById(R.id.visit_count)).getText().length() > 0);
        String shown = ProfileScreens.texts(tab);
        // the name, the id line, the city and signature (profile.json) and one visitor so far (Dan)
        assertTrue(shown, shown.contains(api.userName + "\n") && shown.contains("示例号  " + api.uid) && shown.contains("北京") && shown.contains("Hello from Demo"));
        assertEquals("1", ((TextView) tab.findViewById(R.id.visit_count)).getText().toString());
        // whom the account follows (Eve, live.json) and who follows it (none), from its profile answer
        assertEquals("1", ((TextView) tab.findViewById(R.id.followCount)).getText().toString());
        assertEquals("0", ((TextView) tab.findViewById(R.id.fansCount)).getText().toString());

        tab.findViewById(R.id.minifeed_layout).performClick();
        Activity posts = next(tab);
        until(posts, () -> ProfileScreens.texts(posts).contains("Rainy day, reading inside"));
        assertTrue(ProfileScreens.texts(posts).contains("Rainy day, reading inside"));
    }

    /** The header reads whom the account guards and its guards' pictures from the arrays' own texts, without JSON's quotes. */
    @Test
    public void theProfileTabShowsWhomTheAccountGuardsAndItsGuardsPictures() throws Exception {
        Bundle args = new Bundle();
        args.putLong("uid", api.uid);
        Activity tab = open(ProfileScreens.logIn(), UserGroupsFragment2015.class, args);
        TextView names = (TextView) tab.findViewById(R.id.guardian_names);
        until(tab, () -> names.getText().length() > 0);
        assertEquals("Anna、Bo", names.getText().toString()); // profile.json: the account guards Anna and Bo; Anna and Bo guard it
        ProfileHeaderLayout header = ReflectionHelpers.getField(((TerminalIAcitvity) tab).getCurrentFragment(), "headerLayout");
        assertEquals("http://photos.example/head/100003.jpg", header.guardUrlArray[1]);
    }

    @Test
    public void theProfileTabsFollowEntryListsWhomTheAccountFollowsAndItsLivePreviewRowOpensThePreviewForm() throws Exception {
        Activity home = ProfileScreens.logIn();
        Bundle args = new Bundle();
        args.putLong("uid", api.uid);
        args.putString("from", "desktop");
        Activity tab = open(home, UserGroupsFragment2015.class, args);
        TextView preview = (TextView) view(tab, "id_7f0e0c00"); // the live-preview row, its tip from live.getLiveSubscribeInfo
        until(tab, () -> preview.getText().toString().contains("直播预告"));

        tap(tab, tab.findViewById(R.id.follow));
        Activity follows = next(tab);
        until(follows, () -> ProfileScreens.texts(follows).contains("Eve"));
        assertTrue(ProfileScreens.texts(follows), ProfileScreens.texts(follows).contains("我的关注(1)"));

        tap(tab, preview);
        Activity form = next(tab);
        assertTrue(ProfileScreens.texts(form), ProfileScreens.texts(form).contains("发布直播预告"));
    }

    /** The account's posts pulled: the shown list keeps its posts while the new page is read off the UI thread, then takes it there. */
    @Test
    public void thePulledPostsStayUntilTheUiThreadTakesTheNewPage() throws Exception {
        Activity posts = posts();
        until(posts, () -> ProfileScreens.texts(posts).contains("Rainy day, reading inside"));
        ProfileSubFragment sub = (ProfileSubFragment) ((BaseActivity) posts).getBaseFragmentManager().getTopFragment();
        List<NewsfeedEvent> shown = new ArrayList<>(sub.eventList);
        pullAndLetTheAnswerCome(sub, "feed.getFeedList");
        assertEquals(shown, sub.eventList);
        settle(posts);
        assertEquals(shown.size(), sub.eventList.size());
        assertTrue(ProfileScreens.texts(posts).contains("Rainy day, reading inside"));
    }

    /** The same on the filter's short video tab, whose answer another response reads. */
    @Test
    public void thePulledShortVideosStayUntilTheUiThreadTakesTheNewPage() throws Exception {
        askAs(api.account, api.password, "client.saveShortVideo", "video_id=clip0&desc=Harbour at dusk");
        Activity posts = posts();
        until(posts, () -> ProfileScreens.texts(posts).contains("Rainy day, reading inside"));
        withText(posts, "筛选").performClick();
        settle(posts);
        tap(posts, withText(posts, "短视频"));
        until(posts, () -> ProfileScreens.texts(posts).contains("Harbour at dusk"));
        ProfileSubFragment sub = (ProfileSubFragment) ((BaseActivity) posts).getBaseFragmentManager().getTopFragment();
        List<NewsfeedEvent> shown = new ArrayList<>(sub.eventList);
        pullAndLetTheAnswerCome(sub, "client.getShortVideoList");
        assertEquals(shown, sub.eventList);
        settle(posts);
        assertEquals(shown.size(), sub.eventList.size());
        assertTrue(ProfileScreens.texts(posts).contains("Harbour at dusk"));
    }

    /** The account's posts, from its profile tab's entry. */
    private static Activity posts() throws Exception {
        Bundle args = new Bundle();
        args.putLong("uid", api.uid);
        args.putString("from", "desktop");
        Activity tab = open(ProfileScreens.logIn(), UserGroupsFragment2015.class, args);
        until(tab, () -> ((TextView) tab.findViewById(R.id.visit_count)).getText().length() > 0);
        tab.findViewById(R.id.minifeed_layout).performClick();
        return next(tab);
    }

    /**
     * Pulls the list (again if the pull only brought it to its top) until its refresh begins, then lets the server's
     * answer come and be read on the network thread, the UI thread not run meanwhile.
     */
    private static void pullAndLetTheAnswerCome(ProfileSubFragment sub, String method) throws Exception {
        int asked = api.methods().size();
        for (int stroke = 0; stroke < 3; stroke++) {
            pull(sub.feedListView);
            boolean released = ReflectionHelpers.<Boolean>getField(sub.feedListView, "pendingRefresh");
            for (int i = 0; i < 200 && ReflectionHelpers.<Boolean>getField(sub.feedListView, "pendingRefresh"); i++) {
                pass(16); // the header slides out, and the refresh begins as it stands
                Thread.sleep(16);
            }
            if (released) {
                break;
            }
            for (int i = 0; i < 40; i++) {
                pass(16); // the header slides back
                Thread.sleep(16);
            }
        }
        for (int i = 0; i < 50 && !api.methods().subList(asked, api.methods().size()).contains(method); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(2000);
    }
}
