/*
 * Binds a group-activity chat message into its bubble view. It themes the background by message
 * direction and reads the activity id, title, subtitle and location from data0, data1, data2 and
 * data5. It fills the title, subtitle and place text views and attaches three handlers. A click
 * looks up the activity on the server and opens its detail, a long click uses the shared
 * group-activity handler, and the location icon opens the group's activity list. The logger and
 * progress dialog fields are shared with the click listener and its response handler.
 */
package com.meltavex.camera.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.utils.Logger;
import com.meltavex.camera.android.view.RotateProgressDialog;

public class ChatItemFacade_LBSGroupCreateActivity extends ChatItemFacade {
    Logger logger;
    RotateProgressDialog progressDialog;

    @Override
    protected final void bindContent(View rootView, ChatMessageModel model, ChatListAdapter adapter2) {
        MessageHistory message = model.getMessageHistory();
        // A fresh logger is made on every bind, and the click listener logs through it.
        this.logger = new Logger<>(this);
        View vGroupActivity = rootView.findViewById(R.id.talk_lbs_create_activity);
        if (model.isReceived()) {
            // findViewById returns the view itself when its own id matches, so this themes the
            // bubble found above. Received messages get the received drawable and sent ones the
            // send drawable.
            ThemeManager.getInstance().applyViewTheme(vGroupActivity.findViewById(R.id.talk_lbs_create_activity), "setBackgroundDrawable", R.drawable.talk_lbs_activity_received_bg, Drawable.class);
        } else {
            ThemeManager.getInstance().applyViewTheme(vGroupActivity.findViewById(R.id.talk_lbs_create_activity), "setBackgroundDrawable", R.drawable.talk_lbs_activity_send_bg, Drawable.class);
        }
        String activityId = message.data0;
        String title = message.data1;
        String subTitle = message.data2;
        String location = message.data5;
        // The strings are captured at bind time, and each rebind replaces this listener with one
        // for the new message.
        vGroupActivity.setOnClickListener(new ChatItemFacade_LBSGroupCreateActivity$1(this, adapter2, model, activityId, title, subTitle, location, message));
        vGroupActivity.setOnLongClickListener(new ChatItemFacade.OnGroupActivityLongClickImpl(adapter2, model));
        TextView ac_title = (TextView) vGroupActivity.findViewById(R.id.create_activity_title);
        TextView act_sub_title = (TextView) vGroupActivity.findViewById(R.id.create_activity_time);
        TextView act_pos = (TextView) vGroupActivity.findViewById(R.id.create_activity_place);
        ((ImageView) vGroupActivity.findViewById(R.id.create_activity_by_location)).setOnClickListener(new ChatItemFacade_LBSGroupCreateActivity$2(this, model, adapter2));
        ((ImageView) vGroupActivity.findViewById(R.id.create_activity_by_time)).setVisibility(View.GONE);
        ((TextView) vGroupActivity.findViewById(R.id.plus_user_name)).setText(RenrenApplication.getContext().getString(R.string.lbs_group_plus_user_name));
        ac_title.setText(title);
        act_sub_title.setText(subTitle);
        // A null or empty location shows a fixed placeholder text instead of leaving the field
        // blank.
        if (TextUtils.isEmpty(location)) {
            act_pos.setText("无");
        } else {
            act_pos.setText(location);
        }
        View vGroupInvite = vGroupActivity;
        // The bubble is shown only after its content and listeners are set.
        vGroupInvite.setVisibility(View.VISIBLE);
    }
}
