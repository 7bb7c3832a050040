/*
 * Supplies cells for the chat input action grid from a list of ChatInputItem. Cells of TYPE_ACTION
 * show their label and icon and take their listener. Every other cell is blanked, with its text,
 * image and listener cleared.
 */
package com.meltavex.camera.android.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.db.orm.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ChatInputAdapter extends BaseAdapter {
    /**
     * ChatInputItem's constructors read these values to set type, and getView tests only for
     * TYPE_ACTION, so any other type renders blank.
     */
    static int TYPE_ACTION = 1;
    static int TYPE_EMPTY = 2;
    private List<ChatInputAdapter$ChatInputItem> items = new ArrayList();

    public ChatInputAdapter(List<ChatInputAdapter$ChatInputItem> list) {
        // The caller's list is held as given and replaces the initial empty list, so later changes
        // to it show after the adapter is notified.
        this.items = list;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return i;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        ChatInputAdapter$ChatInputItem chatInputItem = this.items.get(i);
        Log.v("ChatInputAdapter", "position  " + i + "  size   " + this.items.size());
        if (view == null) {
            // A cell is inflated through the application context only when no recycled view is
            // supplied.
            view = ((LayoutInflater) RenrenApplication.getContext().getSystemService("layout_inflater")).inflate(R.layout.chat_action_item, null);
        }
        View findViewById = view.findViewById(R.id.chat_actin_item6);
        ImageView imageView = (ImageView) view.findViewById(R.id.chat_actin_item6_icon);
        TextView textView = (TextView) view.findViewById(R.id.chat_actin_item6_text);
        if (chatInputItem.type == TYPE_ACTION) {
            textView.setText(chatInputItem.name);
            imageView.setImageResource(chatInputItem.icon);
            findViewById.setOnClickListener(chatInputItem.clickListener);
        } else {
            // Recycled cells may still hold an earlier action's text, icon or listener, so the
            // empty case must clear all three.
            textView.setText("");
            imageView.setImageBitmap(null);
            findViewById.setOnClickListener(null);
        }
        return view;
    }
}
