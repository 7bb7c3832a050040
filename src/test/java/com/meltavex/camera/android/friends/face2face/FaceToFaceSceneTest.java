package com.meltavex.camera.android.friends.face2face;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.friends.AddFriendFragment;
import com.meltavex.camera.android.ui.base.DexLoadActivity;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

/** Accounts of the server in the face-to-face scene near each other see each other: one already in it (from the server's data) shows on the radar of one who joins where he stands. */
@RunWith(RobolectricTestRunner.class)
public class FaceToFaceSceneTest {

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("location.latitude", "39.9057");
        System.setProperty("location.longitude", "116.3980");
        AppSession.startServers();
    }

    @Test
    public void anotherAccountInTheSceneNearbyShowsOnTheRadar() throws Exception {
        Activity desktop = AppSession.logIn();
        TerminalIAcitvity.launch(desktop, AddFriendFragment.class, new Bundle());
        Activity addFriends = AppSession.follow(desktop).get();
        addFriends.findViewById(com.meltavex.camera.android.R.id.add_friend_face_to_face_btn).performClick();
        Intent next = Shadows.shadowOf(addFriends).getNextStartedActivity();
        DexLoadActivity radar = Robolectric.buildActivity(DexLoadActivity.class, next).setup().get();
        View screen = radar.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        screen.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        AppSession.settle();
        radar.findViewById(R.id.add_friend_tv_scan).performClick(); // the account joins the scene Bo stands in (parts.json)
        AppSession.settle();
        View slot = radar.findViewById(R.id.friend_item_1);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals("Bo", ((TextView) slot.findViewById(R.id.item_name)).getText().toString());
    }
}
