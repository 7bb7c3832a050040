/*
 * Inflates one blacklist row and caches its child views so getView can rebind a recycled row
 * without repeated lookups; the adapter stores it as the row's tag.
 */
package com.meltavex.camera.android.friends.blacklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

public class BlackListFriendAdapter$BlackListFriendHolder {
	private BlackListFriendAdapter adapter;
	private LayoutInflater inflater;
	public LinearLayout itemView;
	public TextView name;
	public AutoAttachRecyclingImageView avatar;
	public ImageView removeIcon;
	public LinearLayout divider;
	public LinearLayout removeButton;

		public BlackListFriendAdapter$BlackListFriendHolder(BlackListFriendAdapter a) {
			// The inflater comes from the adapter's context, so that context must be set before
			// any holder is built.
			inflater = (LayoutInflater) a.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			// A null parent inflates the row detached; the list attaches it once getView returns
			// it.
			itemView = (LinearLayout) inflater.inflate(2130969519, null);
			
			name = (TextView) itemView.findViewById(R.id.new_follower_list_name_tv);
			avatar = (AutoAttachRecyclingImageView) itemView.findViewById(R.id.new_follower_list_item_pic_iv);
			removeIcon = (ImageView)itemView.findViewById(R.id.blacklist_check_to_remove);
			divider = (LinearLayout) itemView.findViewById(R.id.blacklist_list_divider);
			removeButton = (LinearLayout) itemView.findViewById(R.id.blacklist_list_item);
		}
	}
