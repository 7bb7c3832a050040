/*
 * Holds the widgets of one page row so an adapter can look them up once and reuse them. bindViews
 * fills every field from an inflated row by id, and clear drops the avatar image before the row is
 * rebound.
 */
package com.meltavex.camera.android.friends;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

public class CommonPageItemViewHolder {
    /**
     * 头像
     */
    public AutoAttachRecyclingImageView avatarImage;
    /**
     * 名字
     */
    public TextView nameText;
    /**
     * VIP标识
     */
    public ImageView verifyIcon;
    /**
     * 备注名
     */
    public TextView remarkText;
    /**
     * 描述信息
     */
    public TextView descText;
    /**
     * 关注状态
     */
    public TextView statusText;
    /**
     * 操作按钮
     */
    public Button actionButton;
    /**
     * 加号图标
     */
    public ImageView addIcon;
    /**
     * 底部的切割线
     */
    public ImageView dividerView;
    /**
     * item的箭头
     */
    public ImageView arrowIcon;

    /**
     * Must run once on the inflated row before any field is read. findViewById returns null for an
     * id the layout lacks, so such a field stays null and any later use of it throws.
     */
    public final void bindViews(View convertView) {
        avatarImage = (AutoAttachRecyclingImageView) convertView
                .findViewById(R.id.common_page_item_avatar);
        nameText = (TextView) convertView
                .findViewById(R.id.common_page_item_name);
        verifyIcon = (ImageView) convertView
                .findViewById(R.id.common_page_item_verify_icon);
        remarkText = (TextView) convertView
                .findViewById(R.id.common_page_item_remark);
        descText = (TextView) convertView
                .findViewById(R.id.common_page_item_desc);
        statusText = (TextView) convertView
                .findViewById(R.id.common_page_item_status);
        actionButton = (Button) convertView
                .findViewById(R.id.common_page_item_action_button);
        addIcon = (ImageView) convertView
                .findViewById(R.id.common_page_item_add_icon);
        dividerView = (ImageView) convertView
                .findViewById(R.id.common_page_item_divider);
        arrowIcon = (ImageView) convertView
                .findViewById(R.id.common_page_item_arrow);
    }

    public final void clear() {
        // Only the avatar is reset; texts and icons keep their earlier values until rebound. The
        // null check lets clear run even before bindViews.
        if (avatarImage != null) {
            avatarImage.setImageDrawable(null);
        }
    }
}
