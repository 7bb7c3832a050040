/*
 * Holds the child views of one search result row, so getView looks them up once per inflated view
 * and reuses them through the view's tag.
 */
package com.meltavex.camera.android.world;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

class SearchSubscribeAccountAdapter$ViewHolder {
    public TextView accountNameView;
    public TextView descriptionView;
    public Button actionButton;
    public ImageView vipIconView;
    public ImageView badgeView;
    public RoundedImageView avatarView;
    private SearchSubscribeAccountAdapter owner;
    
    
    private SearchSubscribeAccountAdapter$ViewHolder(SearchSubscribeAccountAdapter searchsubscribeaccountadapter) {
	}
	public final void clear() {
		if (avatarView != null) avatarView.setImageDrawable(null);
	}
    /**
     * Forwards to the private constructor; the byte argument is ignored and no field is set from
     * the adapter.
     */
    SearchSubscribeAccountAdapter$ViewHolder(SearchSubscribeAccountAdapter searchsubscribeaccountadapter, byte b) {
        this(searchsubscribeaccountadapter);
    }
}
