/*
 * Holds the child views of one friend-list row. bindViews looks them up once by id in an inflated
 * row, and clear blanks both avatar images. The fields are public so adapters can fill them
 * directly, while secondaryAvatarView is private and is reached only through clear.
 */
package com.meltavex.camera.android.friends;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

public class CommonFriendItemViewHolder {
    public AutoAttachRecyclingImageView avatarView;
    public TextView nameView;
    public TextView subtitleView;
    public TextView timeView;
    public TextView infoView;
    public ImageView genderIcon;
    public TextView statusView;
    public ImageButton moreButton;
    public CheckBox checkBox;
    private AutoAttachRecyclingImageView secondaryAvatarView;
    public int position;
    public ImageView vipIconView;
    public ImageView arrowIcon;

    public final void bindViews(View view) {
        this.avatarView = (AutoAttachRecyclingImageView) view.findViewById(R.id.new_friend_item_head);
        this.nameView = (TextView) view.findViewById(R.id.new_friend_item_name);
        this.subtitleView = (TextView) view.findViewById(R.id.new_friend_item_class);

        // Fake bold is applied through the text paint, so the name renders bold without a typeface
        // change; this requires the layout to contain the name view.
        this.nameView.getPaint().setFakeBoldText(true);
        this.secondaryAvatarView = (AutoAttachRecyclingImageView) view.findViewById(R.id.new_friend_item_class_img);
        this.infoView = (TextView) view.findViewById(R.id.new_friend_item_address);
        this.genderIcon = (ImageView) view.findViewById(R.id.new_friend_item_gender);
        this.timeView = (TextView) view.findViewById(R.id.new_friend_item_address_or_time);
        this.moreButton = (ImageButton) view.findViewById(R.id.add_mutual_friend_show_more_btn);
        this.statusView = (TextView) view.findViewById(R.id.add_mutual_friend_already_added_text_view);
        this.checkBox = (CheckBox) view.findViewById(R.id.new_friend_item_checkbox);
        this.vipIconView = (ImageView) view.findViewById(R.id.new_friend_item_vip_icon);
        this.arrowIcon = (ImageView) view.findViewById(R.id.add_mutual_friend_show_detail_image_view);
    }

    public final void clear() {
        // findViewById returns null when a layout lacks an id, so each image is checked first;
        // blanking them keeps a reused holder from showing the previous avatar.
        if (this.avatarView != null) {
            this.avatarView.setImageDrawable(null);
        }

        if (this.secondaryAvatarView != null) {
            this.secondaryAvatarView.setImageDrawable(null);
        }

    }
}
