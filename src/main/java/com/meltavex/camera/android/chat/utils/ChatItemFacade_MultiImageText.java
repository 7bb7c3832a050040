/*
 * Binds a chat message carrying two or more news entries to a list row, using at most four.
 * bindContent allocates fresh holders on every call, then runs three steps in order: findViews
 * looks up the four slot views and sizes the header, fillDataItems copies each entry's fields, and
 * bindItems shows the used slots, hides the rest, loads covers, sets titles and attaches click
 * listeners. With fewer than two entries, the row is left untouched.
 */
package com.meltavex.camera.android.chat.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.chat.view.MessageHeadView;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.log.RenrenLog;
import com.meltavex.camera.android.utils.Variables;

public class ChatItemFacade_MultiImageText extends ChatItemFacade{

    /**
     * Shared by every instance; only slots 1 to 3 use it, while slot 0 passes null options.
     */
    private static final LoadOptions defaultLoadOptions = new ChatItemFacade_MultiImageText$1();
    private static final String LOG_TAG = "PublicAccountImageTextMsg";
    /**
     * Matches the four slot layouts looked up in findViews; later arrays and loops assume exactly
     * four slots.
     */
    private static final int MAX_ITEMS = 4;
    
    public ChatItemFacade_MultiImageText() {
    }
    
    /**
     * Slot 0 is the header FrameLayout with its own title and image ids. Slots 1 to 3 are
     * LinearLayouts whose children share ids and are searched inside each container. Slots 0 and 1
     * get no divider, so callers must null-check dividers.
     */
    private static View findViews(View convertView, final ChatListAdapter adapter,
            ChatItemFacade_MultiImageText$ViewItem[] items) {
        View contentView = convertView.findViewById(R.id.multi_news_container);

        int count = MAX_ITEMS;
        items[0].divider = null;
        items[1].divider = null;
        items[2].divider = contentView.findViewById(R.id.multi_news_divider_3);
        items[3].divider = contentView.findViewById(R.id.multi_news_divider_4);

        items[0].container = (FrameLayout) contentView.findViewById(R.id.multi_news_header);
        items[1].container = (LinearLayout) contentView.findViewById(R.id.multi_news_later_2);
        items[2].container = (LinearLayout) contentView.findViewById(R.id.multi_news_later_3);
        items[3].container = (LinearLayout) contentView.findViewById(R.id.multi_news_later_4);
        items[0].titleView = (TextView) contentView.findViewById(R.id.multi_news_header_text);
        items[0].coverView = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.multi_news_header_img);
        for (int i = 1; i < count; i++) {
            items[i].titleView = (TextView) items[i].container.findViewById(R.id.multi_news_later_text);
            items[i].coverView = (AutoAttachRecyclingImageView) items[i].container.findViewById(R.id.multi_news_later_image);
        }
        // 这里给FrameLayout写了宽高
        WindowManager wm = (WindowManager) adapter.activity.getSystemService(Context.WINDOW_SERVICE);
        int windowWidth = wm.getDefaultDisplay().getWidth();
        // Example at 1080px width and density 3: leftMargin 90 and width 990; the header inset is
        // 78, so innerWidth is 912 and height = 160*912/265 = 550 after truncation.
        int leftMargin = (int) (30.0f * Variables.density);
        int headerLiftMargin =  (int) (26.0f * Variables.density);
        int width = windowWidth - leftMargin;
        int innerWidth = width - headerLiftMargin;
        // Multiplying before dividing keeps integer precision; the height tracks a 265:160 ratio
        // of the inner width.
        int height = 160 * innerWidth / 265;
        ViewGroup.LayoutParams params = items[0].container.getLayoutParams();
        params.width = width;
        params.height= height;
        items[0].container.setLayoutParams(params);
        // The view is cast to MessageHeadView and hidden on every bind.
        MessageHeadView consumeView = (MessageHeadView) convertView.findViewById(R.id.chatting_conent_left_headview_consume);
        consumeView.setVisibility(View.GONE);
        return contentView;
    }
    
    /**
     * All slots are made visible first and those at index count or above are then hidden, because
     * a reused row may carry visibility from an earlier bind. count is 2 to 4 here.
     */
    private void bindItems(View contentView, ChatItemFacade_MultiImageText$ViewItem []list,
            ChatItemFacade_MultiImageText$DataItem []datas, int datasSize,
            String publicName, final ChatListAdapter adapter) {
        int count = datasSize;
        contentView.setVisibility(View.VISIBLE);

        for (int i = 0; i < MAX_ITEMS; i++) {
            if (list[i].container != null) {
                list[i].container.setVisibility(View.VISIBLE);
            }
            if (list[i].divider != null) {
                list[i].divider.setVisibility(View.VISIBLE);
            }
        }
        // 隐藏多余的条目
        for (int i = count; i < MAX_ITEMS; i++) {
            if (list[i].container != null) {
                list[i].container.setVisibility(View.GONE);
            }
            if (list[i].divider != null) {
                list[i].divider.setVisibility(View.GONE);
            }
        }

        for (int i = 0; i < count; i++) {
            // 计算分别填充的数据
            String cover = datas[i].cover == null?"":datas[i].cover;
            if (i == 0) {
                list[i].coverView.loadImage(cover, null, null);
            } else {
                list[i].coverView.loadImage(cover, defaultLoadOptions, null);
            }
            // A null title clears the text view.
            list[i].titleView.setText(datas[i].mTitle == null ? "" : datas[i].mTitle);
            // Each bind attaches a new listener carrying the raw values, so the title may still be
            // null, and replaces any earlier listener on the container.
            final String finalUrl = datas[i].mUrl;
            final String finalTitle = datas[i].mTitle;
            final String finalCover = datas[i].cover;
            final String finalDigest = datas[i].digest;
            list[i].container.setOnClickListener(new ChatItemFacade_MultiImageText$2(this, finalUrl,
                    finalTitle, finalCover, finalDigest, publicName, adapter));
        }
    }

    /**
     * Copies the first count entries. Each node is read through getValue, so every entry must have
     * all four nodes.
     */
    private static void fillDataItems(ChatMessageModel item, ChatItemFacade_MultiImageText$DataItem []datas,
            int count) {
        for (int i = 0; i < count; i++) {
            datas[i].mUrl = item.newsItems.get(i).urlNode.getValue();
            datas[i].mTitle = item.newsItems.get(i).title.getValue();
            datas[i].digest = item.newsItems.get(i).digest.getValue();
            datas[i].cover = item.newsItems.get(i).cover.getValue();
        }
    }
    
    @Override
    public final void bindContent(View convertView, ChatMessageModel item,
            ChatListAdapter adapter) {
        
        // Logs the whole entry list on every bind, including ones later skipped.
        RenrenLog.d(LOG_TAG, item.newsItems.toString());
        
        // 至少两条图文才显示
        if (item.newsItems.size() >= 2) {
            // Entries beyond four are ignored; with three entries, slot 3 is hidden by bindItems.
            int count = Math.min(item.newsItems.size(), MAX_ITEMS);
            // Holders are rebuilt per call and not kept on the row.
            ChatItemFacade_MultiImageText$ViewItem []items = new ChatItemFacade_MultiImageText$ViewItem[MAX_ITEMS];
            ChatItemFacade_MultiImageText$DataItem []datas = new ChatItemFacade_MultiImageText$DataItem[MAX_ITEMS];
            for (int i = 0; i < MAX_ITEMS; i++) {
                items[i] = new ChatItemFacade_MultiImageText$ViewItem();
                datas[i] = new ChatItemFacade_MultiImageText$DataItem();
            }

            // 1. 获取View
            View contentView = findViews(convertView, adapter, items);

            // 2. 解析并保存数据
            fillDataItems(item, datas, count);

            // 3. 根据数据绑定给视图
            bindItems(contentView, items, datas, count, item.fromName, adapter);
        }
        
    }
}
