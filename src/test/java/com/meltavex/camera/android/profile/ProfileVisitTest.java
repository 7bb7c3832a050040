package com.meltavex.camera.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.meltavex.camera.android.R;

import localserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A friend's profile, opened as the friend list opens it, puts the account first in that friend's visitors. */
@RunWith(RobolectricTestRunner.class)
public class ProfileVisitTest {
    static final long CARLA = 100004L;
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
    public void visitingAFriendPutsTheAccountInItsVisitorList() throws Exception {
        Activity home = ProfileScreens.logIn(server);
        UserFragment2.openProfile(home, CARLA, "Carla");
        Activity profile = ProfileScreens.follow(home);
        assertTrue(ProfileScreens.texts(profile).contains("Carla\n"));

        ProfileModel carla = new ProfileModel();
        carla.uid = CARLA;
        ProfileVisitorFragment.launch(profile, carla, "prof");
        Activity visitors = ProfileScreens.follow(profile);
        assertEquals(server.userName, ((TextView) visitors.findViewById(R.id.user_name_0)).getText().toString());
        assertTrue(ProfileScreens.texts(visitors).contains("最近来访(1)"));
    }
}
