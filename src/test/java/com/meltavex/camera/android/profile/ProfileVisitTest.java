package com.meltavex.camera.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.FeedStart;
import com.meltavex.camera.android.newsfeed.NewsfeedAdapter;
import com.meltavex.camera.android.ui.base.BaseActivity;

import localserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A friend's profile, opened as the friend list opens it, shows the friend's posts, albums and shared friends and puts the account first in its visitors; another friend's short videos. */
@RunWith(RobolectricTestRunner.class)
public class ProfileVisitTest {
    static final long ANNA = 100002L;
    static ApiServer server = new ApiServer();

    @BeforeClass
    public static void startServer() throws Exception {
        ProfileScreens.start(server);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aFriendsProfileShowsItsPostsAndTheVisit() throws Exception {
        Activity home = ProfileScreens.logIn(server);
        UserFragment2.openProfile(home, ANNA, "Anna");
        Activity profile = ProfileScreens.follow(home);
        ProfileScreens.until(profile, () -> ProfileScreens.texts(profile).contains("Morning run by the river"));
        String shown = ProfileScreens.texts(profile);
        // her name on top, her newest post (feed.json) in the list
        assertTrue(shown, shown.contains("Anna\n") && shown.contains("Morning run by the river"));

        ProfileModel anna = new ProfileModel();
        anna.uid = ANNA;
        ProfileVisitorFragment.launch(profile, anna, "prof");
        Activity visitors = ProfileScreens.follow(profile);
        // the account, before Bo who came earlier (profile.json)
        assertEquals(server.userName, ((TextView) visitors.findViewById(R.id.user_name_0)).getText().toString());
        assertEquals("Bo", ((TextView) visitors.findViewById(R.id.user_name_1)).getText().toString());

        // her albums, as the profile's all-albums entry opens them (photo.json)
        ProfileAlbumFragmentV2.open(profile, ANNA);
        Activity albums = ProfileScreens.follow(profile);
        ProfileScreens.until(albums, () -> ProfileScreens.texts(albums).contains("Spring walk"));
        assertTrue(ProfileScreens.texts(albums).contains("Spring walk\n"));

        // the friends she shares with the account, as her friend list's header opens them: Bo
        SharedFriendsGridFragment.start((BaseActivity) profile, ANNA);
        Activity shared = ProfileScreens.follow(profile);
        ProfileScreens.until(shared, () -> shared.findViewById(R.id.user_name_0) != null);
        assertEquals("Bo", ((TextView) shared.findViewById(R.id.user_name_0)).getText().toString());

        // Carla's profile, its 短视频 tab: her short video (feed.json) is the list's one entry
        UserFragment2.openProfile(profile, 100004L, "Carla");
        Activity carla = ProfileScreens.follow(profile);
        carla.findViewById(R.id.tab_short_video).performClick();
        ListView list = AppSession.list(carla.getWindow().getDecorView(), NewsfeedAdapter.class);
        ProfileScreens.until(carla, () -> FeedStart.events(list).size() == 1);
        assertEquals("Waves at the pier", FeedStart.events(list).get(0).getNewsfeedItem().getTitle());
    }
}
