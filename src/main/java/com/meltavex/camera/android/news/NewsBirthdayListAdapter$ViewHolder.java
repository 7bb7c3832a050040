/*
 * Holds references to the views of one birthday row: avatar, name, time text, chat button and
 * divider.
 */
package com.meltavex.camera.android.news;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

class NewsBirthdayListAdapter$ViewHolder {
    private NewsBirthdayListAdapter adapter;
    Button chatButton;
    ImageView divider;
    RoundedImageView headImage;
    TextView name;
    TextView time;

    private NewsBirthdayListAdapter$ViewHolder(NewsBirthdayListAdapter this$0) {
    }

    /**
     * The byte argument is ignored; this constructor exists so code outside the class can reach
     * the private one.
     */
    NewsBirthdayListAdapter$ViewHolder(NewsBirthdayListAdapter this$0, byte b) {
        this(this$0);
    }
}
