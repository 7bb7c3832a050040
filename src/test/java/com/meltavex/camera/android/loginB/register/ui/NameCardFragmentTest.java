package com.meltavex.camera.android.loginB.register.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.lbs.LocationService;
import com.meltavex.camera.android.loginB.contact.BackgroundThreads;
import com.meltavex.camera.android.loginB.contact.LocationLoader;
import com.meltavex.camera.android.loginB.contact.LocationResult;
import com.meltavex.camera.android.loginfree.WelcomeActivity;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Variables;

import localserver.AccountApi;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Registering's steps: the name card keeps the name and gender chosen; the add-friends cells send the requests picked. */
@RunWith(RobolectricTestRunner.class)
public class NameCardFragmentTest extends AppSession {
    /** The device binds the app's location service as Android would. */
    private static Application bindLocation() {
        Application app = RuntimeEnvironment.getApplication();
        Service location = Robolectric.buildService(LocationService.class).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationService.class),
                location.onBind(new Intent(app, LocationService.class)));
        return app;
    }

    @Test
    public void theNameAndGenderChosenAreKept() throws Exception {
        Application app = bindLocation();
        ServiceProvider.login("anna@example.com", "anna-pass", 0, null, null, app, null);
        waitFor(() -> Variables.user_id == 100002);
        NameCardFragment.start(app, 5, false);
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        Activity card = Robolectric.buildActivity(TerminalIAcitvity.class, next).setup().get();
        ((EditText) card.findViewById(R.id.login_register_user_name)).setText("Anna Lee");
        card.findViewById(R.id.register_name_card_gender_female).performClick();
        Thread.sleep(600); // the card ignores a second tap within half a second
        card.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "Anna Lee".equals(api.user(100002).optString("name")));
        assertEquals("Anna Lee", api.user(100002).getString("name"));
        assertEquals(0, api.user(100002).getInt("gender"));
    }

    /** The name card's location loader: the device has no fix, so the server gives the place it keeps for the user. */
    @Test
    public void theLocationWithoutAFixIsTheUsersPlaceOnTheServer() throws Exception {
        Application app = bindLocation();
        ServiceProvider.login("anna@example.com", "anna-pass", 0, null, null, app, null);
        waitFor(() -> Variables.user_id == 100002);
        NameCardFragment.start(app, 5, false);
        settle(Robolectric.buildActivity(TerminalIAcitvity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().get());
        LocationLoader loader = BackgroundThreads.INSTANCE.locationLoader;
        waitFor(loader::isFinished);
        LocationResult place = (LocationResult) loader.awaitResult(10000); // bounded: a lost answer fails the test, not hangs the run
        waitFor(() -> place.success);
        assertTrue(api.methods().contains("place.locateByLatLon"));
        assertEquals(39905000, place.latitude);
        assertEquals(116408000, place.longitude);
    }

    /** Registering by phone: a wrong code and an empty field are refused; the code sent registers, the name card, the add-friends step and the hot people lead to the desktop. */
    @Test
    public void aNewPhoneRegistersThroughItsNameCardAddFriendsAndHotPeopleToTheDesktop() throws Exception {
        bindLocation();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        settle(welcome);
        welcome.findViewById(2131628212).performClick(); // the phone entry
        Activity form = next(welcome);
        ((EditText) view(form, "id_7f0e0141")).setText("13800002222");
        touch(view(form, "id_7f0e0143"));
        waitFor(() -> api.area(AccountApi.class).sentCode("13800002222") != null);
        ((EditText) view(form, "id_7f0e0142")).setText("00000".equals(api.area(AccountApi.class).sentCode("13800002222")) ? "11111" : "00000");
        touch(view(form, "id_7f0e0147")); // no password yet: the button takes no tap
        ((EditText) view(form, "id_7f0e013d")).setText("nina-pass1");
        touch(view(form, "id_7f0e0147"));
        settle(form);
        assertNull(api.userByAccount("13800002222"));
        ((EditText) view(form, "id_7f0e0142")).setText(api.area(AccountApi.class).sentCode("13800002222"));
        touch(view(form, "id_7f0e0147"));
        waitFor(() -> Shadows.shadowOf(form).peekNextStartedActivity() != null);
        Activity card = next(form);
        ((EditText) card.findViewById(R.id.login_register_user_name)).setText("Nina");
        card.findViewById(R.id.register_name_card_gender_female).performClick();
        Thread.sleep(600); // the card ignores a second tap within half a second
        card.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> Shadows.shadowOf(card).peekNextStartedActivity() != null);
        Activity friends = next(card); // the add-friends step follows the card
        ListView list = (ListView) friends.findViewById(2131625957);
        until(friends, () -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        friends.findViewById(2131625958).performClick(); // finish
        waitFor(() -> Shadows.shadowOf(friends).peekNextStartedActivity() != null);
        Activity hot = next(friends); // the hot people follow, by the tags the server gives
        until(hot, () -> withText(hot, "travel") != null);
        assertNotNull(withText(hot, "travel"));
        hot.findViewById(R.id.next_step_btn_1).performClick();
        Intent desktop = started(hot);
        assertEquals(NewDesktopActivity.class.getName(), desktop.getComponent().getClassName());
        waitFor(() -> api.methods().contains("user.followUsers"));
        assertEquals(1, askAs("13800002222", "nina-pass1", "client.getFollowState", "player_id=100002").getInt("result")); // Anna, picked by her tag
        assertEquals("Nina", api.userByAccount("13800002222").getString("name"));
        assertEquals(1, api.methods().stream().filter("client.register"::equals).count());
        assertFalse(Robolectric.buildActivity(NewDesktopActivity.class, desktop).setup().get().isFinishing());
        assertNotNull(logIn(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), "13800002222", "nina-pass1"));
        assertEquals(api.userByAccount("13800002222").getLong("id"), Variables.user_id);
    }

    /** The hot people's refresh builds their tags anew each time it is tapped, the pages shown before giving way. */
    @Test
    public void theHotPeoplesRefreshRebuildsTheirTags() throws Exception {
        Application app = bindLocation();
        ServiceProvider.login("anna@example.com", "anna-pass", 0, null, null, app, null);
        waitFor(() -> Variables.user_id == 100002);
        RegisterAddHotPeople.launch(app, null, 1);
        Activity hot = Robolectric.buildActivity(TerminalIAcitvity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        for (int i = 1; i <= 2; i++) {
            final int asked = i;
            tap(hot, hot.findViewById(R.id.btn_refresh));
            until(hot, () -> api.methods().stream().filter("client.getHotPeopleLabels"::equals).count() == asked);
            settle(hot);
        }
        assertNotNull(withText(hot, "travel"));
        assertFalse(hot.isFinishing());
    }

    /** The add-friends step shows the people recommended in rows of cells; the one picked gets a friend request. */
    @Test
    public void theFriendPickedInTheCellsGetsARequest() throws Exception {
        Application app = bindLocation();
        ServiceProvider.login("anna@example.com", "anna-pass", 0, null, null, app, null);
        waitFor(() -> Variables.user_id == 100002);
        RegisterAddFriend.open(app, 2, null);
        Activity step = Robolectric.buildActivity(TerminalIAcitvity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = (ListView) step.findViewById(2131625957);
        until(step, () -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list); // the first row of cells
        String name = ((TextView) row.findViewById(R.id.recommend_title)).getText().toString();
        CheckBox picked = (CheckBox) row.findViewById(R.id.recommend_choice);
        boolean before = picked.isChecked();
        row.findViewById(R.id.recommend_friend_layout).performClick();
        assertEquals(!before, picked.isChecked());
        if (!picked.isChecked()) {
            row.findViewById(R.id.recommend_friend_layout).performClick();
        }
        step.findViewById(2131625958).performClick(); // finish
        waitFor(() -> api.methods().contains("relation.modifyRelationBatchWithSource"));
        JSONObject user = api.users().stream().filter(u -> name.equals(u.optString("name"))).findFirst().get();
        askAs(user.getString("account"), user.getString("password"), "friend.acceptFriendRequest", "user_id=100002");
        assertTrue(api.areFriends(100002, user.getLong("id")));
    }
}
