package com.meltavex.camera.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.FeedStart;
import com.meltavex.camera.android.newsfeed.NewsfeedAdapter;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.view.NewsFeedScrollOverListView;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.video.ShortVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

/** A friend's profile, opened as the friend list opens it, shows the friend's posts, albums and shared friends and puts the account first in its visitors; another friend's short videos; a stranger's message button. */
@RunWith(RobolectricTestRunner.class)
public class ProfileVisitTest extends AppSession {
    static final long ANNA = 100002L;
    @Test
    public void aFriendsProfileShowsItsPostsAndTheVisit() throws Exception {
        Activity home = ProfileScreens.logIn();
        UserFragment2.openProfile(home, ANNA, "Anna");
        Activity profile = next(home);
        until(profile, () -> ProfileScreens.texts(profile).contains("Morning run by the river"));
        String shown = ProfileScreens.texts(profile);
        // her name on top, her newest post (feed.json) in the list
        assertTrue(shown, shown.contains("Anna\n") && shown.contains("Morning run by the river"));

        ProfileModel anna = new ProfileModel();
        anna.uid = ANNA;
        ProfileVisitorFragment.launch(profile, anna, "prof");
        Activity visitors = next(profile);
        // the account, before Bo who came earlier (profile.json)
        assertEquals(api.userName, ((TextView) visitors.findViewById(R.id.user_name_0)).getText().toString());
        assertEquals("Bo", ((TextView) visitors.findViewById(R.id.user_name_1)).getText().toString());

        // her albums, as the profile's all-albums entry opens them (photo.json)
        ProfileAlbumFragmentV2.open(profile, ANNA);
        Activity albums = next(profile);
        until(albums, () -> ProfileScreens.texts(albums).contains("Spring walk"));
        assertTrue(ProfileScreens.texts(albums).contains("Spring walk\n"));

        // the friends she shares with the account, as her friend list's header opens them: Bo
        SharedFriendsGridFragment.start((BaseActivity) profile, ANNA);
        Activity shared = next(profile);
        until(shared, () -> shared.findViewById(R.id.user_name_0) != null);
        assertEquals("Bo", ((TextView) shared.findViewById(R.id.user_name_0)).getText().toString());

        // Carla's profile, its 短视频 tab: her short video (feed.json) is the list's one entry
        UserFragment2.openProfile(profile, 100004L, "Carla");
        Activity carla = next(profile);
        carla.findViewById(R.id.tab_short_video).performClick();
        ListView list = list(carla.getWindow().getDecorView(), NewsfeedAdapter.class);
        until(carla, () -> FeedStart.events(list).size() == 1);
        assertEquals("Waves at the pier", FeedStart.events(list).get(0).getNewsfeedItem().getTitle());
    }

    /** Eve, no friend, her profile opened by id alone (as the friend search opens it): its message button greets her in a chat under her name. */
    @Test
    public void aStrangersMessageButtonOpensAChatUnderHerName() throws Exception {
        Activity home = ProfileScreens.logIn();
        ServiceProvider.gotoProfile(home, 100006L, null);
        Activity profile = next(home);
        until(profile, () -> ProfileScreens.texts(profile).contains("Eve"));
        tap(profile, profile.findViewById(R.id.publisher));
        waitFor(() -> Shadows.shadowOf(profile).peekNextStartedActivity() != null);
        Activity chat = next(profile);
        assertNotNull(waitForText(chat, "Eve")); // the title; nothing else on the new chat names her
    }

    @Test
    public void theShortVideoListShowsTheUsersVideos() throws Exception {
        Activity home = ProfileScreens.logIn();
        Bundle args = new Bundle(); // as the friend search opens a user's page
        args.putLong("uid", 100004L);
        args.putString("name", "Carla");
        Activity carla = open(home, UserFragment2.class, args);
        View decor = carla.getWindow().getDecorView();
        until(carla, () -> {
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 1600);
            return carla.findViewById(R.id.newsRowLayout) != null;
        });
        tap(carla, carla.findViewById(R.id.newsRowLayout)); // her 新鲜事, whose title's filter opens the type menu
        Activity feeds = next(carla);
        ProfileSubFragment sub = (ProfileSubFragment) ((BaseActivity) feeds).getBaseFragmentManager().getTopFragment();
        tap(feeds, sub.titleRightButton);
        PopupWindow popup = ReflectionHelpers.getField(sub.typeMenu, "popupWindow");
        assertTrue(popup != null && popup.isShowing()); // the type menu shows for a friend (has_right 99), not a toast
        View menu = popup.getContentView();
        menu.measure(0, 0);
        menu.layout(0, 0, 480, 800);
        tap(feeds, withText(menu, "短视频"));
        ListView list = find(feeds.getWindow().getDecorView(), NewsFeedScrollOverListView.class);
        assertTrue(((BaseActivity) feeds).getBaseFragmentManager().getTopFragment() instanceof ShortVideoFragment);
        until(feeds, () -> FeedStart.events(list).size() == 1);
        assertEquals("Waves at the pier", FeedStart.events(list).get(0).getNewsfeedItem().getTitle()); // Carla's, feed.json
    }

    /** Dan's 21 short videos: the list shows twenty, and dragged to its end it loads the last one. */
    @Test
    public void theShortVideoListDraggedToItsEndLoadsTheRest() throws Exception {
        for (int i = 0; i < 21; i++) {
            askAs("dan@example.com", "dan-pass", "client.saveShortVideo", "video_id=clip" + i + "&desc=Clip" + i);
        }
        Activity home = ProfileScreens.logIn();
        Bundle args = new Bundle();
        args.putLong("uid", 100005L);
        Activity videos = open(home, ShortVideoFragment.class, args);
        ListView list = find(videos.getWindow().getDecorView(), NewsFeedScrollOverListView.class);
        until(videos, () -> FeedStart.events(list).size() == 20);
        scrollToEnd(list);
        until(videos, () -> FeedStart.events(list).size() == 21);
        assertEquals(21, FeedStart.events(list).size());
    }
}
