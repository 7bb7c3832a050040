/*
 * Click handler for the video button. It applies the FRESH_MAN_GROUP membership check, then either
 * shows a chooser dialog of video actions or goes straight to the gallery's video picker. The
 * dialog's item taps are handled by ChatContentFragment$InputEvent$8$1, which reads this
 * listener's event.
 */
package com.meltavex.camera.android.chat;

import android.content.Intent;
import android.view.View;

import com.meltavex.camera.android.gallery.GalleryActivity;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.RoomType;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.utils.Methods;

class ChatContentFragment$InputEvent$8 implements View.OnClickListener {
    /**
     * Kept package-visible and final because the nested item listener reads parent.event to reach
     * the fragment.
     */
    final ChatContentFragment$InputEvent event;

    ChatContentFragment$InputEvent$8(ChatContentFragment$InputEvent inputEvent) {
        this.event = inputEvent;
    }

    @Override
    public void onClick(View v) {
        // Toasts only for a GROUP session in a non-null FRESH_MAN_GROUP room with
        // lbsgroupHasJoined false.
        if (this.event.fragment.sessionSource != MessageSource.GROUP || this.event.fragment.room == null || this.event.fragment.room.roomType != RoomType.FRESH_MAN_GROUP || this.event.fragment.room.lbsgroupHasJoined) {
            // On API level 14 and later the user chooses between recording and picking, and the
            // chooser's entries come from a string array resource.
            if (Methods.isSdkAtLeast(14)) {
                String[] strings = this.event.fragment.activity.getResources().getStringArray(2131492871);
                new RenrenConceptDialog.Builder(this.event.fragment.activity).setItems(strings, new ChatContentFragment$InputEvent$8$1(this)).create().show();
                return;
            }
            // On lower API levels there is no recording option, and the button runs the same
            // gallery steps as chooser position 1.
            StatisticsManager.logShortVideo(null, "7", null);
            Intent intent = new Intent(this.event.fragment.activity, GalleryActivity.class);
            intent.putExtra("select_video_from", 1);
            intent.putExtra("gallery_filter_mode", 3);
            // The gallery result comes back to the fragment with request code 300.
            this.event.fragment.startActivityForResult(intent, 300);
            AnimationManager.overridePendingTransition2(this.event.fragment.activity, true, AnimationManager$ActivityAnimationType.PUBLISHER_SHOW);
            return;
        }
        Methods.showToast(2131427853, false);
    }
}
