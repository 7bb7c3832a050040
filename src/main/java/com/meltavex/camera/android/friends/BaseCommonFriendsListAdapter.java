/*
 * Base adapter for friend lists that caches a Handler and a LayoutInflater from the given context.
 * It gives subclasses helpers for loading avatars with a default head image, for tracking selected
 * UIDs, and for opening a user's profile or a one-to-one chat. Subclasses implement the four
 * BaseAdapter methods.
 */
package com.meltavex.camera.android.friends;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatAction;
import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.chat.view.ChatHeadView;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.profile.UserFragment2;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCommonFriendsListAdapter extends BaseAdapter {
    protected LayoutInflater layoutInflater;
    public Context mContext;
    /**
     * addUid appends here with no duplicate check, so the same uid can appear more than once.
     */
    public List<Long> selectedUids = new ArrayList<>();
    public Handler mHandler;

    public BaseCommonFriendsListAdapter(Context context) {
        this.mContext = context;
        this.mHandler = new Handler();
        this.layoutInflater = (LayoutInflater) this.mContext
                .getSystemService("layout_inflater");
    }

    protected static void loadHeadImage(ChatHeadView mDialogHeadView, String url) {
        // Null or empty URLs are skipped, which leaves whatever image the view already shows.
        if (!TextUtils.isEmpty(url)) {
            mDialogHeadView.loadImage(url);
        }

    }

    protected static void loadImage(AutoAttachRecyclingImageView mDialogHeadView, String url) {
        if (!TextUtils.isEmpty(url)) {
            LoadOptions loadOptions = new LoadOptions();
            loadOptions.resContext = RenrenApplication.getContext();
            // The default head image is shown both while loading and when loading fails.
            loadOptions.stubImage = R.drawable.common_default_head;
            loadOptions.imageOnFail = R.drawable.common_default_head;
            mDialogHeadView.loadImage(url, loadOptions, null);
        }

    }

    public final void addUid(long uid) {
        this.selectedUids.add(uid);
        // notifyDataSetChanged makes the list rebind its rows after the selection grows.
        this.notifyDataSetChanged();
    }

    protected final void openUserProfile(long userId, String name) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", userId);
        bundle.putString("name", name);
        UserFragment2.openProfile(this.mContext, userId, name);
    }

    public final void openChat(String name, long uid) {
        // Mode 0 is MODE_PRIVATE. When the bt_switch_chat entry is missing, the default true opens
        // the chat, so only a stored false suppresses it.
        SharedPreferences sp = this.mContext.getSharedPreferences("setting", 0);
        boolean chatMode = sp.getBoolean("bt_switch_chat", true);
        if (chatMode) {
            ChatContentFragment.startChat(this.mContext, uid, name, MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
        }

    }

    @Override
    public abstract int getCount();

    @Override
    public abstract Object getItem(int position);

    @Override
    public abstract long getItemId(int position);

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
