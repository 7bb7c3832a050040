/*
 * Fills a chat row that announces a cancelled group activity from its MessageHistory record:
 * subject from data1, time from data2 and location from data5. bindContent clears any click
 * handler, attaches a long-press handler built from the adapter and model, and picks one of two
 * theme backgrounds by whether the message was received. The title and cancel icon are the same
 * for every row, so only the three text fields change per message.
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
import com.meltavex.camera.android.utils.Methods;

/**
 * Binds a chat row for a cancelled group activity. Only long press is handled.
 */
public class ChatItemFacade_LBSGroupCancelActivity extends ChatItemFacade {

    @Override
    protected final void bindContent(View item, ChatMessageModel model, ChatListAdapter adapter) {
        MessageHistory sq = model.getMessageHistory();
        View common = item.findViewById(R.id.chat_common_base);
        // Clears any click listener set earlier on this view.
        common.setOnClickListener(null);
        common.setOnLongClickListener(new OnGroupActivityLongClickImpl(adapter, model));

        // The theme background differs for received and sent messages.
        if (model.isReceived()) {
            // Searching common for its own id returns common itself, so the theme background is
            // applied to the row root.
            ThemeManager.getInstance().bindThemeNode(common.findViewById(R.id.chat_common_base),
                    "setBackgroundDrawable", 2130840228, Drawable.class);
        } else {
            ThemeManager.getInstance().bindThemeNode(common.findViewById(R.id.chat_common_base),
                    "setBackgroundDrawable", 2130840229, Drawable.class);
        }
        String subject = sq.data1;
        String time = sq.data2;
        String location = sq.data5;
        // String concatenation writes a missing field as the word null, so the log still prints
        // when data is absent.
        Methods.log("subject " + subject + " time " + time + " location " + location);
        TextView subjectTv = (TextView) common.findViewById(R.id.chat_subject_content);
        TextView timeTv = (TextView) common.findViewById(R.id.chat_time_tv);

        TextView addressTv = (TextView) common.findViewById(R.id.chat_address_tv);

        TextView activityTitle = (TextView) common.findViewById(R.id.chat_activity_title);
        // The title comes from a fixed string resource, not from the message data.
        activityTitle.setText(RenrenApplication.getContext().getString(2131428176));

        ImageView cancel = (ImageView) common.findViewById(R.id.chat_activity_cancel_icon);

        subjectTv.setText(subject);
        timeTv.setText(time);
        addressTv.setText(location);
        common.setVisibility(View.VISIBLE);
        // The cancel icon is made visible on every bind, and nothing in this method hides it.
        cancel.setVisibility(View.VISIBLE);

        // This overrides the text set just above. An empty or null location shows a fixed
        // placeholder string instead.
        if (TextUtils.isEmpty(location)) {
            addressTv.setText("无");
        } else {
            addressTv.setText(location);
        }

    }
}
