package com.meltavex.camera.android.chat.utils;

import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.ui.emotion.RenrenEmotionTools;

/**
 * Chat row for a text message: the text with its emotions; a long click opens the text menu.
 */
public class ChatItemFacade_Text extends ChatItemFacade {

    @Override
    public final void bindContent(View view, final ChatMessageModel model, final ChatListAdapter adapter) {
        TextView textView = (TextView) view.findViewById(R.id.content);
        textView.setText(RenrenEmotionTools.parseEmotion(model.content));
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                adapter.showTextMenu(model);
                return false;
            }
        });
    }
}
