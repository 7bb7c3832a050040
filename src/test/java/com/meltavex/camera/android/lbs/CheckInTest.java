package com.meltavex.camera.android.lbs;

import static com.meltavex.camera.android.AppSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.newsfeed.FeedStart;
import com.meltavex.camera.android.publisher.InputPublisherActivity;

import localserver.PhotoApi;

import org.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Checking in at a place picked from the server's places near the user; the check-in list then shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class CheckInTest {

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("location.latitude", "39.9042");
        System.setProperty("location.longitude", "116.4074");
        startServers();
    }

    @Test
    public void aCheckInAtANearbyPlaceShowsInTheList() throws Exception {
        Activity demo = welcome(api.account, api.password);
        // as the places home opens it: around the user's location, a pick going on to the check-in
        Bundle around = new Bundle();
        around.putLong("paramLat", 39904200);
        around.putLong("paramLon", 116407400);
        around.putBoolean("isFromLbsHomeCheckin", true);
        Activity list = open(demo, CheckInListFragment.class, around);
        TextView place = waitForText(list, "Tiananmen Square");
        View row = (View) place.getParent();
        tap(list, row);
        // the check-in publisher opened for that place hands what the user wrote back to the list's handler
        Intent publisher = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(InputPublisherActivity.class.getName(), publisher.getComponent().getClassName());
        assertEquals("Tiananmen Square", publisher.getStringExtra("poiname"));
        Handler written = ReflectionHelpers.getStaticField(InputPublisherActivity.class, "mHandler");
        written.obtainMessage(0, "Flag raising at dawn").sendToTarget();
        settle(list);

        Activity again = open(demo, CheckInListFragment.class, around);
        View checkedIn = (View) waitForText(again, "Tiananmen Square").getParent();
        assertTrue(((TextView) checkedIn.findViewById(view(again, "distance_text").getId())).getText().toString().startsWith("1"));
        assertEquals(View.VISIBLE, checkedIn.findViewById(view(again, "badge_icon").getId()).getVisibility());
    }

    @Test
    public void aStatusPublishedWithAPlaceFromTheCheckInListShowsThePlace() throws Exception {
        NewDesktopActivity desktop = (NewDesktopActivity) logIn();
        desktop.onFirstTabClick();
        InputPublisherActivity publisher = Robolectric.buildActivity(InputPublisherActivity.class, started(desktop))
                .setup().get();
        View row = publisher.findViewById(R.id.inputpublisher_location_layout1);
        // the row locates first (the places near the device), then opens the check-in list
        until(publisher, () -> {
            row.performClick();
            return Shadows.shadowOf(publisher).peekNextStartedActivity() != null;
        });
        Intent pick = Shadows.shadowOf(publisher).peekNextStartedActivity();
        Activity list = next(publisher);
        tap(list, (View) waitForText(list, "Jingshan Park").getParent());
        Shadows.shadowOf(publisher).receiveResult(pick, Shadows.shadowOf(list).getResultCode(), Shadows.shadowOf(list).getResultIntent());
        settle(publisher);
        assertEquals("Jingshan Park", ((TextView) publisher.findViewById(R.id.loading_location)).getText().toString());

        ((EditText) publisher.findViewById(R.id.inputpublisher_edittext)).setText("up the hill");
        publisher.createLeftView(publisher, null).performClick(); // 发布
        waitFor(() -> !api.area(PhotoApi.class).statuses(api.uid).isEmpty());
        JSONObject post = new JSONObject(FeedStart.callAs(api, api.account, api.password, "feed.get", "type", "502", "page", "1"))
                .getJSONArray("feed_list").getJSONObject(0);
        assertEquals("up the hill", post.getString("title"));
        assertEquals("Jingshan Park", post.getJSONObject("place").getString("pname"));
    }

    /** A keyword searched in the check-in list shows the places it finds in place of those near the user. */
    @Test
    public void aSearchShowsOnlyThePlacesItFinds() throws Exception {
        Activity demo = welcome(api.account, api.password);
        Activity list = open(demo, CheckInListFragment.class, new Bundle());
        assertNotNull(waitForText(list, "Tiananmen Square"));
        EditText search = (EditText) view(list, "search_box_input");
        search.setText("Park");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(list);
        assertNotNull(withText(list, "Jingshan Park"));
        assertNull(withText(list, "Tiananmen Square"));
    }

    /** The check-in list opened for a photo's place, pulled down: the first page replaces the list, each place shown once. */
    @Test
    public void aPullDownOnTheListOfAPhotosPlaceShowsEachPlaceOnce() throws Exception {
        Activity demo = welcome(api.account, api.password);
        Bundle photo = new Bundle();
        photo.putLong("photoLat", 39904200);
        photo.putLong("photoLon", 116407400);
        Activity list = open(demo, CheckInListFragment.class, photo);
        assertNotNull(waitForText(list, "Tiananmen Square"));
        ListView places = list(list.getWindow().getDecorView(), CheckInListAdapter.class);
        pull(places);
        settle(list);
        assertEquals(rows(places), 2, rows(places).split("Tiananmen Square", -1).length);
    }
}
