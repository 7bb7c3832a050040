/*
 * Binds a chat row that shows a GIF emotion: it reveals the GIF container, loads the message
 * content into the emotion layout, and attaches click and long-click listeners. On a long press,
 * the content is mapped to a path through GifData.emotionPathMap. A path that contains a recent
 * emotion entry or "gifemotion/" brings up the text menu, and every other case brings up the
 * message menu.
 */
package com.meltavex.camera.android.chat.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.ui.CoolEmotionLayout;
import com.meltavex.camera.android.ui.emotion.gifemotion.GifData;

public class ChatItemFacade_Gif extends ChatItemFacade {
    private static final String TAG = "Gif";    
    private Context context;

    public ChatItemFacade_Gif() {

    }
    
    @Override
    public final void bindContent(View view,
            final ChatMessageModel model, final ChatListAdapter mAdapter) {
        view.getContext();
    
        new StringBuilder("facadeByChild ").append(model.content);
        new StringBuilder("childCount ").append(((ViewGroup) view).getChildCount());
        
        final CoolEmotionLayout gifLayout = (CoolEmotionLayout) view.findViewById(R.id.content_hint);

        view.findViewById(R.id.gif_content_ly).setVisibility(View.VISIBLE);
        final String content = model.content;
        gifLayout.load(content);
        
        gifLayout.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {

                // Empty content shows no menu. If the lookup or trim throws, for instance when the
                // content has no mapping, the catch falls back to the message menu.
                if (!TextUtils.isEmpty(content)) {
                    try {
                        String path = GifData.emotionPathMap.get(content).trim();// 取得content对应的path
                        if (path != null && !"".equals(path)) {
                            if (containsGifKeyword(path)) {
                                mAdapter.showTextMenu(model); 
                            }
                            else if (path.contains("gifemotion/")) {
                                mAdapter.showTextMenu(model);
                            } else {
                                mAdapter.showMessageMenu(model);
                            }
                        } else {
                            mAdapter.showMessageMenu(model);
                        }
                    } catch (Exception e) {
                        mAdapter.showMessageMenu(model);
                    }
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        
        // The click listener receives the raw content string, not the resolved path.
        gifLayout.setOnClickListener(new ChatItemFacade_Gif$GifOnClick(this, model.content));
    }

    // 判断路径中是否包含 GifData.recentEmotionList 中的任一项
    private static boolean containsGifKeyword(String str) {
        // Does a substring match against each recent emotion entry and stops at the first hit; an
        // empty list gives false.
        boolean mBoolean = false;

        for (int i = 0; i < GifData.recentEmotionList.size(); i++) {
            if (str.contains(GifData.recentEmotionList.get(i)) == true) {
                mBoolean = true;
                break;
            }
        }
        return mBoolean;
    }
}
