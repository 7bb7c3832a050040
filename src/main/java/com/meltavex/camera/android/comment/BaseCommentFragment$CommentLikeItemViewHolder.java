/*
 * Holds the views of one like-list row, looked up once by id from the row view. Later code can
 * reach the avatar, both icons and the name text without searching again.
 */
package com.meltavex.camera.android.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

public class BaseCommentFragment$CommentLikeItemViewHolder {
	public View itemView;
	public AutoAttachRecyclingImageView avatarView;
	public ImageView firstIconView;
	public ImageView secondIconView;
	public TextView nameText;

	public BaseCommentFragment$CommentLikeItemViewHolder(View view) {
		itemView = view;
		// The casts assume the row layout defines these ids with these view types. An id missing
		// from the layout leaves its field null.
		avatarView = (AutoAttachRecyclingImageView) itemView
				.findViewById(R.id.referee_avatar);
		firstIconView = (ImageView) itemView
				.findViewById(R.id.referee_icon_first);
		secondIconView = (ImageView) itemView
				.findViewById(R.id.referee_icon_second);
		nameText = (TextView) itemView.findViewById(R.id.referee_name);
	}
}
