/*
 * Binds a group photo-upload chat message. It themes the bubble by message direction, gives the
 * message to the custom image view, and fills a count line formatted from data2 and data1. The
 * image view needs a width that is known only after layout. So the message is bound at once and
 * again after the next layout pass, through a one-shot listener that first stores the measured
 * width.
 */
package com.meltavex.camera.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;

public class ChatItemFacade_LBSGroupUploadPhoto extends ChatItemFacade {
    @Override
    protected final void bindContent(View rootView, ChatMessageModel model, ChatListAdapter adapter) {
        MessageHistory msgHis = model.getMessageHistory();
        LinearLayout photoview = (LinearLayout) rootView.findViewById(R.id.talk_lbs_group_uppload_photo);
        if (model.isReceived()) {
            ThemeManager.getInstance().applyViewTheme(photoview, "setBackgroundDrawable", R.drawable.talk_lbs_invite_received_bg, Drawable.class);
        } else {
            ThemeManager.getInstance().applyViewTheme(photoview, "setBackgroundDrawable", R.drawable.talk_lbs_invite_send_bg, Drawable.class);
        }
        ChatItemFacade_LBSGroupUploadPhoto_Image image = (ChatItemFacade_LBSGroupUploadPhoto_Image) photoview.findViewById(R.id.lbs_group_upload_photo_image);
        // The listener fires after layout and rebinds with the real width. The direct call below
        // shows content before that happens.
        photoview.getViewTreeObserver().addOnGlobalLayoutListener(new ChatItemFacade_LBSGroupUploadPhoto$1(this, photoview, image, msgHis));
        image.setMessage(msgHis);
        photoview.setVisibility(View.VISIBLE);
        photoview.setOnClickListener(new ChatItemFacade_LBSGroupUploadPhoto$2(this));
        TextView photo_count = (TextView) photoview.findViewById(R.id.lbs_upload_photo_count);
        // The format string receives data2 as its first argument and data1 as its second.
        String photo_count_str = RenrenApplication.getContext().getString(R.string.lbs_upload_photo_new, msgHis.data2, msgHis.data1);
        // Only sent messages set the count text to white, and received ones keep the color the
        // view already has.
        if (!model.isReceived()) {
            photo_count.setTextColor(ThemeManager.getInstance().getResources().getColor(R.color.white));
        }
        photo_count.setText(photo_count_str);
    }
}
