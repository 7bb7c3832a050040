/*
 * List adapter for public account search results. It keeps an in-memory list of PublicAccount
 * rows, filled by appendAccounts or setAccountsByServiceType, binds each row in getView and wires
 * the row and its button to the click handlers $4, $5 and $6. The follow path runs through
 * subscribeWithStatistics and $7; the unfollow path runs through unsubscribe, $8 and
 * messageHandler ($1). Both paths end by updating isFriend and calling notifyDataSetChanged.
 * refreshFriendStates reloads the stored followed flags on a background thread.
 */
package com.meltavex.camera.android.world;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.friends.BaseCommonFriendsListAdapter;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class SearchSubscribeAccountAdapter extends BaseCommonFriendsListAdapter {
	/**
	 * Read directly by the nested handler classes for resources, fragment navigation and
	 * runOnUiThread.
	 */
	BaseActivity activity;
	/**
	 * Row data in display order; getCount, getItem and the reply handlers all index into it.
	 */
	private List<PublicAccount> accounts = new ArrayList<PublicAccount>();
	private LayoutInflater inflater;
	/**
	 * Optional search view that $4 dismisses after opening a profile; it is null when the
	 * one-argument constructor is used.
	 */
	SearchSubscribeAccountView subscribeView;

	public SearchSubscribeAccountAdapter(BaseActivity context) {
		super(context);
		this.activity = context;
		this.inflater = (LayoutInflater) activity
				.getSystemService(android.app.Activity.LAYOUT_INFLATER_SERVICE);
	}
	
	public SearchSubscribeAccountAdapter(BaseActivity context, SearchSubscribeAccountView popupWindow) {
		super(context);
		this.activity = context;
		this.inflater = (LayoutInflater) activity
				.getSystemService(android.app.Activity.LAYOUT_INFLATER_SERVICE);
		this.subscribeView = popupWindow;
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so row ids cannot tell accounts apart.
		return 0;
	}

	public View createItemView() {
		View view = inflater.inflate(R.layout.subscribe_search_result_list_item, null);
		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A holder is created and cached only when no view is recycled; a recycled view is rebound
		// from the holder stored in its tag. A view whose tag is not a holder is returned
		// unchanged.
		if (null == convertView) {
			SearchSubscribeAccountAdapter$ViewHolder holder = new SearchSubscribeAccountAdapter$ViewHolder(this, (byte) 0);
			convertView = createItemView();
			holder.avatarView = (RoundedImageView) convertView.findViewById(R.id.head_icon);
			holder.avatarView.setCornerRadius(Methods.densityToPx(35));
			
			holder.accountNameView = (TextView) convertView.findViewById(R.id.account_name);
			holder.descriptionView = (TextView) convertView.findViewById(R.id.description);
			holder.actionButton = (Button) convertView.findViewById(R.id.subscribe_action_button);
			holder.vipIconView = (ImageView) convertView.findViewById(R.id.vip_icon);
			convertView.findViewById(R.id.story);
			convertView.setTag(holder);
		}

		if (convertView.getTag() instanceof SearchSubscribeAccountAdapter$ViewHolder) {
			SearchSubscribeAccountAdapter$ViewHolder holder = (SearchSubscribeAccountAdapter$ViewHolder) convertView.getTag();
			
			holder.vipIconView.setVisibility(View.VISIBLE);
			PublicAccount account = (PublicAccount) getItem(position);

			holder.accountNameView.setText(account.accountName);
			holder.accountNameView.setVisibility(View.VISIBLE);

			holder.descriptionView.setText(account.desc);
			holder.descriptionView.setVisibility(View.VISIBLE);
			String headUrl = account.headUrl;
			holder.avatarView.setVisibility(View.VISIBLE);

			// A new listener is attached on every bind, so a click opens the account currently
			// shown in this row.
			convertView.setOnClickListener(new SearchSubscribeAccountAdapter$4(this, account));

			// isFriend picks the button action: followed rows go through unsubscribe and other rows
			// go through subscribeWithStatistics. serviceType 2 only changes the wording. The
			// captured position must still match this account when the response arrives.
			if (account.isFriend) {
				if (account.serviceType == 2) {
					holder.actionButton.setText(R.string.SubscribeAccountList_text_unfollow);
				} else {
					holder.actionButton.setText(R.string.SubscribeAccountList_text_isservice);
				}

				ColorStateList textColor = activity.getResources()
						.getColorStateList(R.color.common_button_text_black);
				holder.actionButton.setTextColor(textColor);

				holder.actionButton.setBackgroundDrawable(activity.getResources().getDrawable(
						2130837513));

				holder.actionButton.setOnClickListener(new SearchSubscribeAccountAdapter$5(this, account, position));

			} else {

				if (account.serviceType == 2) {
					holder.actionButton.setText(activity.getResources().getString(
							R.string.SubscribeAccountList_text_follow));
				} else {
					holder.actionButton.setText(activity.getResources().getString(
							R.string.SubscribeAccountList_text_friend_invatation));
				}

				ColorStateList textColor = activity.getResources().getColorStateList(
						R.color.common_button_text_black);
				holder.actionButton.setTextColor(textColor);

				holder.actionButton.setBackgroundDrawable(activity.getResources().getDrawable(
						2130837513));

				holder.actionButton.setOnClickListener(new SearchSubscribeAccountAdapter$6(this, account, position));
			}
			
			// Cleared before loading so a recycled row does not keep showing the previous
			// account's picture while the new one loads.
			if (holder.avatarView != null) {
				holder.avatarView.setImageDrawable(null);
			}
			
			loadImage(holder.avatarView, headUrl);
		}
		return convertView;
	}

	/**
	 * Fills an already inflated item view with the account at the given position.
	 */
	private void bindAccountView(View view, int position) {
		// Does nothing when the view's tag is not a holder, so only views set up the way getView
		// does can be bound here.
		if (view.getTag() instanceof SearchSubscribeAccountAdapter$ViewHolder) {
			SearchSubscribeAccountAdapter$ViewHolder holder = (SearchSubscribeAccountAdapter$ViewHolder) view.getTag();

			holder.vipIconView.setVisibility(View.VISIBLE);
			PublicAccount account = (PublicAccount) getItem(position);

			holder.accountNameView.setText(account.accountName);
			holder.accountNameView.setVisibility(View.VISIBLE);

			holder.descriptionView.setText(account.desc);
			holder.descriptionView.setVisibility(View.VISIBLE);
			String headUrl = account.headUrl;
			holder.avatarView.setVisibility(View.VISIBLE);

			view.setOnClickListener(new SearchSubscribeAccountAdapter$4(this, account));

			if (account.isFriend) {
				if (account.serviceType == 2) {
					holder.actionButton.setText(R.string.SubscribeAccountList_text_unfollow);
				} else {
					holder.actionButton.setText(R.string.SubscribeAccountList_text_isservice);
				}

				ColorStateList textColor = activity.getResources()
						.getColorStateList(R.color.common_button_text_black);
				holder.actionButton.setTextColor(textColor);

				holder.actionButton.setBackgroundDrawable(activity.getResources().getDrawable(
						2130837513));

				holder.actionButton.setOnClickListener(new SearchSubscribeAccountAdapter$5(this, account, position));

			} else {

				if (account.serviceType == 2) {
					holder.actionButton.setText(activity.getResources().getString(
							R.string.SubscribeAccountList_text_follow));
				} else {
					holder.actionButton.setText(activity.getResources().getString(
							R.string.SubscribeAccountList_text_friend_invatation));
				}

				ColorStateList textColor = activity.getResources().getColorStateList(
						R.color.common_button_text_black);
				holder.actionButton.setTextColor(textColor);

				holder.actionButton.setBackgroundDrawable(activity.getResources().getDrawable(
						2130837513));

				holder.actionButton.setOnClickListener(new SearchSubscribeAccountAdapter$6(this, account, position));
			}

			if (holder.avatarView != null) {
				holder.avatarView.setImageDrawable(null);
			}

			loadImage(holder.avatarView, headUrl);
		}
	}

	public final void appendAccounts(List<PublicAccount> list) {
		// Adds to the end of the current rows; a null list adds nothing but still triggers a
		// redraw.
		if (null != list) {
			accounts.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		// Every row uses the single subscribe_search_result_list_item layout.
		return 1;
	}

	/**
	 * 更新未知的关注状态
	 */
	public final void refreshFriendStates() {

		// With no rows there is nothing to check, so no thread is started.
		if (accounts.size() == 0)
			return;

		// Iterates over a copy, so later changes to accounts by appendAccounts or
		// setAccountsByServiceType do not disturb the background loop. The copy shares the same
		// PublicAccount objects, so flags written there show up in the rows.
		final List<PublicAccount> mBackups = new ArrayList<PublicAccount>();
		mBackups.addAll(accounts);

		new Thread(new SearchSubscribeAccountAdapter$3(this, mBackups)).start();

	}

	public final void setAccountsByServiceType(List<PublicAccount> list, int type) {
		// Replaces all rows with the accounts whose serviceType equals type. For example, with
		// type 2, an input of types [2, 1, 2] keeps the first and third accounts. A null list
		// leaves the adapter empty.
		accounts.clear();

		if (list != null) {
			for (PublicAccount account : list) {
				if (account.serviceType == type) {
					accounts.add(account);
				}
			}
		}

		notifyDataSetChanged();
	}

	protected final void subscribeWithStatistics(long accountId, int position) {
		// Logs a statistics event, then sends the request through ServiceProvider.removeFriend; $7
		// reads the reply and, on success, marks the row's account followed.
		StatisticsManager.logSquare("8");
		ServiceProvider.removeFriend(accountId, new SearchSubscribeAccountAdapter$7(this, position, accountId), false, 10103);
	}

	/**
	 * Match the what values that $8$1 sends and that messageHandler handles.
	 */
	private static final int MESSAGE_UNSUBSCRIBE_DONE = 1;
	private static final int MESSAGE_OPERATION_FAILED = 2;

	/**
	 * Queues the DAO write on mHandler rather than running it on the caller's thread.
	 */
	private void updateSubscribeDao(String accountId, boolean isFriend) {
		mHandler.post(new SearchSubscribeAccountAdapter$2(this, accountId, isFriend));
	}

	/**
	 * Checks connectivity first: with no network, only an error toast is shown and no request is
	 * sent. Otherwise $8 handles the reply for this row position.
	 */
	static void unsubscribe(SearchSubscribeAccountAdapter adapter, long accountId, int position) {
		if (!Methods.isConnectedAnyNetwork()) {
			Methods.showToastByNetworkError();
		} else {
			ServiceProvider.deleteAccountFans(accountId, new SearchSubscribeAccountAdapter$8(adapter, position), false);
		}
	}

	/**
	 * Static entry that $1 and $7$1$1 use to queue a $2 DAO write of the followed flag on
	 * mHandler.
	 */
	static void postFriendState(SearchSubscribeAccountAdapter adapter, String accountId, boolean isFriend) {
		adapter.mHandler.post(new SearchSubscribeAccountAdapter$2(adapter, accountId, isFriend));
	}

	/**
	 * Bound to the main looper, so the $1 cases run on the UI thread and can touch views and show
	 * toasts whichever thread $8$1 sends from.
	 */
	Handler messageHandler = new SearchSubscribeAccountAdapter$1(this, Looper.getMainLooper());

	/**
	 * Same flow as unsubscribe, run on this instance.
	 */
	private void unsubscribeAccount(long accountId, int position) {
		if (!Methods.isConnectedAnyNetwork()) {
			Methods.showToastByNetworkError();
			return;
		}
		ServiceProvider.deleteAccountFans(accountId, new SearchSubscribeAccountAdapter$8(this, position), false);
	}
}
