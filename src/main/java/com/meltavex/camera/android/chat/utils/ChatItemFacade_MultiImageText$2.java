/*
 * Holds one news entry's values, copied in when its row is bound, and on each tap logs them and
 * passes them with the URL to the in-app web view; nothing changes after construction.
 */
package com.meltavex.camera.android.chat.utils;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.log.RenrenLog;
import com.meltavex.camera.android.utils.Methods;

/**
 * Opens the tapped entry's URL in the in-app web view. It passes the title, cover, digest and
 * account name in the bundle.
 */
class ChatItemFacade_MultiImageText$2 implements View.OnClickListener {
    private String url;
    private String title;
    private String cover;
    private String digest;
    private String fname;
    private ChatListAdapter adapter;
    private ChatItemFacade_MultiImageText owner;
    
    /**
     * The values are fixed here, so when bindItems binds the row again it attaches a new listener
     * instead of updating this one.
     */
    ChatItemFacade_MultiImageText$2(ChatItemFacade_MultiImageText owner, String mUrl, String mTitle, String  finalCover, 
                                String finalDigest, String fname, ChatListAdapter adapter) {
        this.url = mUrl;;
        this.title = mTitle;
        this.cover = finalCover;;
        this.digest = finalDigest;
        this.fname = fname;
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        // String concatenation prints any null field as the text null.
        RenrenLog.d("PublicAccountImageTextMsg", "url:" + url + "|title:" + title + "|cover:" + cover
                + "|digest:" + digest + "|fname:" + fname);

        Bundle bundle = new Bundle();
        bundle.putString("msgTitle", title);
        bundle.putString("imgUrl", cover);
        bundle.putString("description", digest);
        bundle.putString("publicAccountName", fname);
        // Marks the page as opened from a public-account share.
        bundle.putBoolean("isFromPublicShare", true);

        // The adapter's activity is the launching context, so the adapter passed in must be
        // non-null when the tap arrives.
        Methods.openInnerWebView(url, adapter.activity, bundle);
    }
}
