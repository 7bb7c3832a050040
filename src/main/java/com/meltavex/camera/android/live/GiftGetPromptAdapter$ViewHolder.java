/*
 * Plain holder of four view references for one gift item; its constructor takes the adapter but
 * stores nothing.
 */
package com.meltavex.camera.android.live;

import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

class GiftGetPromptAdapter$ViewHolder {
        View itemBackground;
        View itemContainer;
        TextView countView;
        AutoAttachRecyclingImageView imageView;
        
        GiftGetPromptAdapter$ViewHolder(GiftGetPromptAdapter adapter) {
        }
}
