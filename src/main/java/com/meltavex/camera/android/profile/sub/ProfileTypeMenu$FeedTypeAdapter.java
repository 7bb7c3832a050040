/*
 * Fills the cells of the profile feed-type popup grid. Labels and icons come from one of three
 * eight-entry tables, chosen by the menu's guest and self flags. itemCount limits how many leading
 * cells get an icon and a click handler. Tapping an active cell passes its key to the menu's
 * listener and closes the popup.
 */
package com.meltavex.camera.android.profile.sub;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.camera.android.R;

public class ProfileTypeMenu$FeedTypeAdapter extends BaseAdapter {

	/**
	 * Cells at or beyond this position get no icon and no click. In visitor mode it is 6, so
	 * positions 6 and 7 are inert.
	 */
	int itemCount = 7;
	final ProfileTypeMenu menu;
	private int[] selfIcons = { R.drawable.profile_clue,
			R.drawable.profile_show, R.drawable.profile_log,
			R.drawable.profile_share, R.drawable.profile_movie,
			R.drawable.profile_page, R.drawable.profile_collection,
			2130840521 };

	private int[] visitorIcons = { R.drawable.profile_clue,
			R.drawable.profile_show, R.drawable.profile_log,
			R.drawable.profile_share, R.drawable.profile_movie,
			R.drawable.profile_page, 2130840521,
			2130840521 };

	private int[] guestIcons = { R.drawable.profile_clue,
			R.drawable.profile_show, R.drawable.profile_log,
			R.drawable.profile_movie, R.drawable.profile_message,
			R.drawable.profile_collection, R.drawable.profile_page,
			R.drawable.profile_page };

	public ProfileTypeMenu$FeedTypeAdapter(ProfileTypeMenu menu) {
		super();
		this.menu = menu;
		// The guest flag is checked first, so it wins over the self flag: guest gives 5, self
		// gives 7, and any other profile gives 6.
		if (this.menu.isGuestProfile) {
			itemCount = 5;
		} else if (menu.isSelfProfile) {
			itemCount = 7;
		} else {
			itemCount = 6;
		}
	}

	/**
	 * Recomputes itemCount from the menu's current flags with the same precedence as the
	 * constructor.
	 */
	private void updateItemCount() {
		if (menu.isGuestProfile) {
			itemCount = 5;
		} else if (menu.isSelfProfile) {
			itemCount = 7;
		} else {
			itemCount = 6;
		}
	}

	@Override
	public int getCount() {
		// Always 8, the table length, in every mode; cells past itemCount are still drawn but
		// inert.
		return selfIcons.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public String[] guestTypeKeys = { "profile_minifeed",
			"profile_status", "profile_blog",
			"profile_share", "profile_gossip",
			"profile_collection", "profile_pages", "" };

	/** 底部显示 */
	private String[] visitorTypeLabels = { "新鲜事", "状态", "日志", "短视频", "分享", "公共主页",
			"", "" };
	private String[] guestTypeLabels = { "新鲜事", "状态", "日志", "分享", "留言", "", "",
			"" };
	public String[] visitorTypeKeys = { "profile_minifeed",
			"profile_status", "profile_blog",
			"profile_shortvideo", "profile_share",
			"profile_pages", "profile_collection", "" };
	private String[] selfTypeLabels = { "新鲜事", "状态", "日志", "短视频", "分享", "公共主页",
			"收藏", "" };

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			textView = (TextView) View.inflate(menu.mContext,
					R.layout.newsfeed_type_menu_item, null);
		} else {
			textView = (TextView) convertView;
		}

		String text;
		int id;
		// Same precedence as itemCount: guest tables first, then self, then visitor.
		if (menu.isGuestProfile) {
			text = guestTypeLabels[position];
			id = guestIcons[position];
		} else if (menu.isSelfProfile) {
			text = selfTypeLabels[position];
			id = selfIcons[position];
		} else {
			text = visitorTypeLabels[position];
			id = visitorIcons[position];
		}
		textView.setText(text);
		Drawable icon = menu.mContext.getResources().getDrawable(id);

		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only guest mode reads guestTypeKeys; self and visitor modes both read
				// visitorTypeKeys. For example, self-mode position 6 yields "profile_collection".
				if (menu.itemClickListener != null && position < itemCount) {
					String key;
					if (menu.isGuestProfile) {
						key = guestTypeKeys[position];
					} else {
						key = visitorTypeKeys[position];
					}
					menu.itemClickListener.onFeedTypeSelected(key);
					menu.dismiss();
				}
			}
		});
		textView.setLayoutParams(menu.itemLayoutParams);
		// Applied after the listener is set, so inert cells lose it even when a reused view
		// carried one from an active position.
		if (position >= itemCount) {
			textView.setOnClickListener(null);
			icon = null;
		}
		textView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
		return textView;
	}

}
