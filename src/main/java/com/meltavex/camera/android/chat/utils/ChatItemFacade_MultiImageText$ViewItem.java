/*
 * Groups the views of one news slot (cover, title, clickable container and divider) so slots can
 * be filled by index.
 */
package com.meltavex.camera.android.chat.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

class ChatItemFacade_MultiImageText$ViewItem {
        AutoAttachRecyclingImageView coverView;
        TextView titleView;
        ViewGroup container;
        View divider;
    }
