package com.meltavex.camera.android.chat.utils;

import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.network.talk.xmpp.node.Item;

/**
 * Shows a public-account message with one news entry: cover, title and digest. A tap opens the
 * entry like the rows of ChatItemFacade_MultiImageText.
 */
public class ChatItemFacade_SingleImageText extends ChatItemFacade {

    @Override
    public final void bindContent(View convertView, ChatMessageModel item, ChatListAdapter adapter) {
        if (item.newsItems.isEmpty()) {
            return;
        }
        Item news = item.newsItems.get(0);
        String cover = news.cover.getValue() == null ? "" : news.cover.getValue();
        View contentView = convertView.findViewById(R.id.multi_news_container);
        contentView.setVisibility(View.VISIBLE);
        ((TextView) contentView.findViewById(R.id.multi_news_header_text)).setText(news.title.getValue());
        ((TextView) contentView.findViewById(R.id.fmsg_description)).setText(news.digest.getValue());
        ((AutoAttachRecyclingImageView) contentView.findViewById(R.id.multi_news_header_img)).loadImage(cover, null, null);
        contentView.setOnClickListener(new ChatItemFacade_MultiImageText$2(null, news.urlNode.getValue(),
                news.title.getValue(), cover, news.digest.getValue(), item.fromName, adapter));
    }
}
