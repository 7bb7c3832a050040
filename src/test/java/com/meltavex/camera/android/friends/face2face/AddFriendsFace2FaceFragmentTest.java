package com.meltavex.camera.android.friends.face2face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.friends.AddFriendFragment;
import com.meltavex.camera.android.network.talk.xmpp.node.Message;
import com.meltavex.camera.android.network.talk.xmpp.node.Neighbor;
import com.meltavex.camera.android.talk.NearFieldAction;
import com.meltavex.camera.android.ui.base.DexLoadActivity;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity$WrapIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/** Face-to-face friend adding, opened from the add-friend screen's face-to-face button. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendsFace2FaceFragmentTest extends AppSession {
    @Test
    public void theRadarShowsANeighbourPushedWhileScanningAndItsCoverAsksToAddThem() throws Exception {
        Intent intent = new TerminalIAcitvity$WrapIntent(RuntimeEnvironment.getApplication(), AddFriendFragment.class,
                new Bundle(), null).getIntent();
        TerminalIAcitvity host = Robolectric.buildActivity(TerminalIAcitvity.class, intent).setup().get();
        host.findViewById(com.meltavex.camera.android.R.id.add_friend_face_to_face_btn).performClick();
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(DexLoadActivity.class.getName(), next.getComponent().getClassName());
        DexLoadActivity radar = Robolectric.buildActivity(DexLoadActivity.class, next).setup().get();
        // Drawn once: the opening animation ends and the radar builds its cover from the plug-in's resources.
        View screen = radar.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        screen.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper();

        Face2FaceConstant.active = true; // as scanning sets it
        Message message = new Message();
        message.neighborNode = new Neighbor();
        message.neighborNode.uid = "4242";
        message.neighborNode.name = "Neighbour";
        message.neighborNode.status = "0";
        new NearFieldAction().onRecvNode(message);
        ShadowLooper.idleMainLooper();
        View slot = radar.findViewById(R.id.friend_item_1);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals("Neighbour", ((TextView) slot.findViewById(R.id.item_name)).getText().toString());

        slot.findViewById(R.id.item_avatar).performClick();
        Dialog cover = ShadowDialog.getLatestDialog();
        assertEquals("Neighbour", ((TextView) cover.findViewById(R.id.face2face_cover_name)).getText().toString());
        TextView add = (TextView) cover.findViewById(R.id.face2face_cover_add_friends_btn);
        assertEquals(radar.getString(R.string.face2face_cover_btn_text_add_friend), add.getText().toString());
        add.performClick();
        for (int i = 0; i < 50 && !api.methods().contains("relation.modifyRelationBatchWithSource"); i++) {
            Thread.sleep(100);
        }
        assertTrue(api.methods().contains("relation.modifyRelationBatchWithSource"));
    }

    @Test
    public void leavingTheRadarWhileScanningTellsTheServerToLeaveTheScene() throws Exception {
        System.setProperty("location.latitude", "31.2304");
        System.setProperty("location.longitude", "121.4737");
        logIn();
        Intent intent = new TerminalIAcitvity$WrapIntent(RuntimeEnvironment.getApplication(), AddFriendFragment.class,
                new Bundle(), null).getIntent();
        TerminalIAcitvity host = Robolectric.buildActivity(TerminalIAcitvity.class, intent).setup().get();
        host.findViewById(com.meltavex.camera.android.R.id.add_friend_face_to_face_btn).performClick();
        DexLoadActivity radar = Robolectric.buildActivity(DexLoadActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        View screen = radar.getWindow().getDecorView(); // drawn once, which ends the opening animation
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        screen.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper();
        // The radar's rings turn without end; frames that move the clock would run the scan to its auto-stop at 15 s.
        ShadowChoreographer.setPaused(true);
        int asked = Collections.frequency(api.methods(), "friend.addFriendsFace2Face");
        radar.findViewById(R.id.add_friend_tv_scan).performClick(); // the scan joins the scene
        waitFor(() -> Collections.frequency(api.methods(), "friend.addFriendsFace2Face") == asked + 1);

        back(screen); // and is left while it runs
        hide(radar);
        waitFor(() -> Collections.frequency(api.methods(), "friend.addFriendsFace2Face") == asked + 2);
        assertEquals(asked + 2, Collections.frequency(api.methods(), "friend.addFriendsFace2Face"));
    }

    @Test
    public void neighbourPushWhileTheRadarIsClosedAsksTheServerToLeaveTheScene() throws Exception {
        Face2FaceConstant.active = false;
        Message message = new Message();
        message.neighborNode = new Neighbor();
        message.neighborNode.uid = "4242";
        message.neighborNode.status = "0";
        new NearFieldAction().onRecvNode(message);
        waitFor(() -> api.methods().contains("friend.addFriendsFace2Face"));
        assertTrue(api.methods().contains("friend.addFriendsFace2Face"));
    }
}
