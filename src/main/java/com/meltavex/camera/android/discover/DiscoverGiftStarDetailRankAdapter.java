/*
 * Binds a ranked list of gift-star entries to list rows. Each row shows a rank medal or number,
 * the receiving user's avatar, star icon and name, a weekly count, the sender's avatar and name, a
 * send count and a follow button. The owning screen supplies rows through setData, and getView
 * inflates or reuses a row, fills it, and attaches handlers for opening a profile and for
 * following. A relation listener registered in the constructor and the follow callback both write
 * the new status into the shared items list, then refresh the list on the UI thread so the next
 * getView redraws the button.
 */
package com.meltavex.camera.android.discover;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationSynchManager;
import com.meltavex.camera.android.relation.RelationSynchManager$IRelationChangedListener;
import com.meltavex.camera.android.relation.RelationUtils;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.SelectorTextView;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物达人-详情-排行
 */
public class DiscoverGiftStarDetailRankAdapter extends BaseAdapter {

	/**
	 * Used for resources, text-appearance spans, runOnUiThread and opening profiles; the
	 * constructor requires the passed context to be a BaseActivity, otherwise the cast throws
	 * ClassCastException.
	 */
	BaseActivity activity;

	/**
	 * The adapter's own backing list: setData replaces its contents, and the relation callbacks
	 * change relationStatus on its entries in place.
	 */
	List<DiscoverGiftStarDetailInfo> items = new ArrayList<DiscoverGiftStarDetailInfo>();

	/**
	 * Pixel size of the 50dp avatar, used for both dimensions of largeImageOptions.
	 */
	private int width = 0;

	private LayoutInflater inflater;

	/**
	 * Decode options for the 50dp receiver avatar; the 20dp sender avatar uses smallImageOptions,
	 * and both fall back to the default head drawable while loading and on failure.
	 */
	private LoadOptions largeImageOptions;
	private LoadOptions smallImageOptions;
	/**
	 * These paints are never drawn with; they only measure text so that names can be cut to fit,
	 * with sizes taken from the title and content font dimensions.
	 */
	private TextPaint namePaint;
	private TextPaint countPaint;
	/**
	 * Horizontal pixel budget for a row's text, fixed once from the portrait screen width minus
	 * 176dp. For example, on a 1080 px screen where densityToPx(176) gives 528, the budget is 552.
	 */
	private int availableWidth;

	/**
	 * Kept in a field so the same instance is the one registered with RelationSynchManager.
	 */
	private RelationSynchManager$IRelationChangedListener relationListener;

	public DiscoverGiftStarDetailRankAdapter(Context context) {
		activity = (BaseActivity) context;
		inflater = LayoutInflater.from(context);

		width = Methods.densityToPx(50);
		largeImageOptions = new LoadOptions();
		largeImageOptions.setSize(width, width);
		largeImageOptions.stubImage = R.drawable.common_default_head;
		largeImageOptions.imageOnFail = R.drawable.common_default_head;
		smallImageOptions = new LoadOptions();
		smallImageOptions.setSize(Methods.densityToPx(20), Methods.densityToPx(20));
		smallImageOptions.stubImage = R.drawable.common_default_head;
		smallImageOptions.imageOnFail = R.drawable.common_default_head;

		namePaint = new TextPaint();
		namePaint.setTextSize(activity.getResources().getDimension(R.dimen.news_feed_share_title_font_size));
		countPaint = new TextPaint();
		countPaint.setTextSize(activity.getResources().getDimension(R.dimen.news_feed_share_content_font_size));

		availableWidth = Variables.screenWidthForPortrait - Methods.densityToPx(176);

		// Follow changes made elsewhere in the app reach the list through this listener.
		relationListener = new RelationSynchManager$IRelationChangedListener() {

			@Override
			public void onRelationChanged(long userId, RelationStatus oldStatus, RelationStatus newStatus) {
				
				if (items != null && items.size() > 0) {
					
					for (DiscoverGiftStarDetailInfo info : items) {

						// Only an entry whose stored status still equals oldStatus is updated. If
						// the item's status is already the new one, the method returns without a
						// refresh. The break stops after the first matching user, so a user listed
						// twice would have only the first entry changed.
						if (info.userId == userId && info.relationStatus == oldStatus) {
							if (info.relationStatus == newStatus) {
								return;
							}
							info.relationStatus = newStatus;
							// The change may be delivered off the UI thread; posting
							// notifyDataSetChanged through the activity keeps the list refresh on
							// the UI thread.
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									DiscoverGiftStarDetailRankAdapter.this.notifyDataSetChanged();
								}
							});
							break;
						}
					}
				}
			}
		};
		// Registered under a fixed key; the listener keeps a reference to this adapter through its
		// inner class.
		RelationSynchManager.getInstance().addListener("gift_star_detail_list", this.relationListener);
	}

	long lastClickTime = 0;

	/**
	 * Debounces taps: returns true only when at least 600 ms have passed since the previous call.
	 * Every call, allowed or not, resets lastClickTime, so steady rapid tapping stays blocked.
	 * Example: taps at t=1000 (allowed, since the start value is 0), 1400 (400 ms, blocked), 1900
	 * (500 ms after 1400, blocked), 2600 (allowed).
	 */
	private boolean isClickAllowed() {

		boolean actionAllow = false;
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastClickTime < 600) {
			lastClickTime = currentTime;
		} else {
			actionAllow = true;
			lastClickTime = currentTime;
		}
		return actionAllow;
	}

	/**
	 * View holder cached in each row's tag so findViewById runs only when a row is first inflated.
	 */
	public class DiscoverGiftStarDetailHolder {

		public ImageView rankMedalView;
		public TextView rankNumberView;
		public RoundedImageView headView;
		public ImageView userStarView;
		public TextView nameView;
		public TextView lastRankView;
		public RoundedImageView giftIconView;
		public ImageView giftStarView;
		public TextView giftNameView;
		public TextView sendCountView;
		public SelectorTextView relationView;
		public View dividerView;
		public LinearLayout noStarLayout;
	}

	/**
	 * Copies the caller's elements into the adapter's own list, so later changes to the caller's
	 * list do not show until setData is called again. A null argument empties the list, and every
	 * call triggers a full refresh.
	 */
	public final void setData(List<DiscoverGiftStarDetailInfo> datas) {

		items.clear();
		if (datas != null) {

			items.addAll(datas);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int item) {

		return items.get(item);
	}

	@Override
	public long getItemId(int id) {

		// The row id is simply the position.
		return id;
	}

	/**
	 * 缩略字符串
	 */
	private static String ellipsize(String original, float avalibleWidth, TextPaint textPaint) {

		Methods.logInfo("avalibleWidthavalibleWidth", avalibleWidth + "");
		// TextUtils.ellipsize returns the text unchanged when it fits the given pixel width;
		// otherwise it cuts the end and appends an ellipsis.
		return TextUtils.ellipsize(original, textPaint, avalibleWidth, TextUtils.TruncateAt.END).toString();
	}

	private void fillHolder(final DiscoverGiftStarDetailHolder holder, final DiscoverGiftStarDetailInfo info) {

		// 设置排行信息
		holder.rankMedalView.setImageDrawable(null);
		holder.headView.setImageDrawable(null);
		if (info.rank == 1) {
			holder.rankNumberView.setVisibility(View.INVISIBLE);
			holder.rankMedalView.setVisibility(View.VISIBLE);
			holder.rankMedalView.setImageResource(R.drawable.discover_first_icon);
		} else if (info.rank == 2) {
			holder.rankNumberView.setVisibility(View.INVISIBLE);
			holder.rankMedalView.setVisibility(View.VISIBLE);
			holder.rankMedalView.setImageResource(R.drawable.discover_second_icon);
		} else if (info.rank == 3) {
			holder.rankNumberView.setVisibility(View.INVISIBLE);
			holder.rankMedalView.setVisibility(View.VISIBLE);
			holder.rankMedalView.setImageResource(R.drawable.discover_third_icon);
		} else {
			holder.rankMedalView.setImageDrawable(null);
			holder.rankMedalView.setVisibility(View.INVISIBLE);
			holder.rankNumberView.setVisibility(View.VISIBLE);
			holder.rankNumberView.setText(info.rank + "");
		}

		// 设置用户信息
		holder.headView.loadImage(info.headUrl, largeImageOptions, null);
		StarUtil.setStarIconWithFlag(holder.userStarView, info.redHostFlag, info.star, true);
		holder.nameView.setText(info.userName);

		// 设置送礼信息
		holder.giftIconView.loadImage(info.fromUserHeadUrl, smallImageOptions, null);
		StarUtil.setStarIconWithFlag(holder.giftStarView, info.fromRedHostFlag, info.fromStarIconFlag, true);

		if (info.userId == Variables.user_id) {
			holder.relationView.setVisibility(View.INVISIBLE);
		} else {
			holder.relationView.setVisibility(View.VISIBLE);
			RelationUtils.updateRelationButton(holder.relationView, info.relationStatus);
		}

		String lastRankDes = activity.getResources().getString(R.string.discover_gift_lastrank);
		String lastRank = String.format(lastRankDes, info.weekReceiveCount);
		int split = lastRank.indexOf(":");
		SpannableString lastRankSpan = new SpannableString(lastRank);
		lastRankSpan.setSpan(new TextAppearanceSpan(activity, R.style.discover_distance_text_style), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		lastRankSpan.setSpan(new TextAppearanceSpan(activity, R.style.discover_distance_text_style_sub), split + 1, lastRank.length() - 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		lastRankSpan.setSpan(new TextAppearanceSpan(activity, R.style.discover_distance_text_style), lastRank.length() - 1, lastRank.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.lastRankView.setText(lastRankSpan, BufferType.SPANNABLE);
		int firstLineEndWidth = availableWidth - (int) countPaint.measureText(lastRankSpan.toString()) - 6 - Methods.densityToPx(15);
		holder.nameView.setText(ellipsize(info.userName, firstLineEndWidth - 10, namePaint));

		String sendCount = String.format(activity.getResources().getString(R.string.discover_gift_send_count), info.maxReceivedCount);
		holder.sendCountView.setText(sendCount);
		int secondLineEndWidth = availableWidth - Methods.densityToPx(25) - (int) countPaint.measureText(sendCount) - 10;
		holder.giftNameView.setText(ellipsize(info.fromUserName, secondLineEndWidth, countPaint));
	}

	private void setRelationClickListener(final DiscoverGiftStarDetailHolder holder, final DiscoverGiftStarDetailInfo info) {

		switch (info.relationStatus) {
		case NO_WATCH:
			holder.relationView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String statLogTag[] = new String[] { "3G_ANDROID_FAVORITEGIFTDETAIL" };
					final boolean isClickAllowed = isClickAllowed();
					if (isClickAllowed) {
						RelationUtils.requestWatch(activity, info.userId, false, new IRelationCallback() {

							/**
							 * 设置点击关注后，默认的关系状态值
							 */
							@Override
							public void onRelationResult(boolean success, RelationStatus status, JsonObject response) {

								if (success) {

									info.relationStatus = status;
									activity.runOnUiThread(new Runnable() {

										@Override
										public void run() {

											RelationUtils.updateRelationButton(holder.relationView, info.relationStatus);
											switch (info.relationStatus) {
											case SINGLE_WATCH:
											case APPLY_WATCH:
												holder.relationView.setOnClickListener(null);
												break;
											}
										}
									});
								}
							}
						}, statLogTag[0]);
					}
				}
			});
			break;
		case SINGLE_WATCH:// 已关注
			holder.relationView.setOnClickListener(null);
			break;
		case APPLY_WATCH:
			holder.relationView.setOnClickListener(null);
			break;
		case DOUBLE_WATCH:
			holder.relationView.setOnClickListener(null);
			break;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final DiscoverGiftStarDetailHolder holder;
		// getItem throws IndexOutOfBoundsException for a position outside items, so positions must
		// come from the current getCount.
		final DiscoverGiftStarDetailInfo info = (DiscoverGiftStarDetailInfo) getItem(position);
		if (convertView == null) {

			holder = new DiscoverGiftStarDetailHolder();
			// Inflated without a parent, so the list supplies the layout params when it attaches
			// the row.
			convertView = inflater.inflate(R.layout.gift_star_detail_rank_item, null);
			holder.rankMedalView = (ImageView) convertView.findViewById(R.id.iv_gift_rank_medal);
			holder.rankNumberView = (TextView) convertView.findViewById(R.id.tv_gift_rank_number);
			holder.headView = (RoundedImageView) convertView.findViewById(R.id.iv_gift_rank_header);
			holder.userStarView = (ImageView) convertView.findViewById(R.id.iv_gift_rank_star);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_gift_rank_name);
			holder.lastRankView = (TextView) convertView.findViewById(R.id.tv_gift_rank_gift_count);
			holder.giftIconView = (RoundedImageView) convertView.findViewById(R.id.iv_gift_rank_gift_icon);
			holder.giftStarView = (ImageView) convertView.findViewById(R.id.iv_gift_rank_gift_star);
			holder.giftNameView = (TextView) convertView.findViewById(R.id.tv_gift_rank_gift_name);
			holder.sendCountView = (TextView) convertView.findViewById(R.id.tv_gift_rank_last_send_time);
			holder.relationView = (SelectorTextView) convertView.findViewById(R.id.tv_relation_status);
			holder.dividerView = convertView.findViewById(R.id.bg_top);
			convertView.findViewById(R.id.ll_no_star);
			// Storing the holder lets later recycled calls skip the lookups above.
			convertView.setTag(holder);
		} else {

			holder = (DiscoverGiftStarDetailHolder) convertView.getTag();
		}

		// 设置排行信息
		holder.rankMedalView.setImageDrawable(null);
		// Recycled rows still show the previous entry's images; clearing them stops a stale avatar
		// from flashing before loadImage finishes.
		holder.headView.setImageDrawable(null);
		// Ranks 1 to 3 show a medal drawable and hide the number; any other rank, including 0 or
		// negative values, shows the number as text. INVISIBLE rather than GONE keeps both views'
		// space, so the row layout does not shift between ranks.
		if (info.rank == 1) {
			holder.rankNumberView.setVisibility(View.INVISIBLE);
			holder.rankMedalView.setVisibility(View.VISIBLE);
			holder.rankMedalView.setImageResource(R.drawable.discover_first_icon);
		} else if (info.rank == 2) {
			holder.rankNumberView.setVisibility(View.INVISIBLE);
			holder.rankMedalView.setVisibility(View.VISIBLE);
			holder.rankMedalView.setImageResource(R.drawable.discover_second_icon);
		} else if (info.rank == 3) {
			holder.rankNumberView.setVisibility(View.INVISIBLE);
			holder.rankMedalView.setVisibility(View.VISIBLE);
			holder.rankMedalView.setImageResource(R.drawable.discover_third_icon);
		} else {
			holder.rankMedalView.setImageDrawable(null);
			holder.rankMedalView.setVisibility(View.INVISIBLE);
			holder.rankNumberView.setVisibility(View.VISIBLE);
			holder.rankNumberView.setText(info.rank + "");
		}

		// 设置用户信息
		holder.headView.loadImage(info.headUrl, largeImageOptions, null);
		StarUtil.setStarIconWithFlag(holder.userStarView, info.redHostFlag, info.star, true);
		holder.nameView.setText(info.userName);

		// 设置送礼信息
		holder.giftIconView.loadImage(info.fromUserHeadUrl, smallImageOptions, null);
		StarUtil.setStarIconWithFlag(holder.giftStarView, info.fromRedHostFlag, info.fromStarIconFlag, true);

		// The current user's own row gets no follow button; other rows draw the button from the
		// stored relationStatus.
		if (info.userId == Variables.user_id) {
			holder.relationView.setVisibility(View.INVISIBLE);
		} else {
			holder.relationView.setVisibility(View.VISIBLE);
			RelationUtils.updateRelationButton(holder.relationView, info.relationStatus);
		}

		String lastRankDes = activity.getResources().getString(R.string.discover_gift_lastrank);
		String lastRank = String.format(lastRankDes, info.weekReceiveCount);
		// The formatted text must contain a colon. The first span covers the text before it, the
		// second covers from just after it up to but not including the last character, and the
		// third covers only the last character; the colon itself keeps the view's default style.
		// Example: for a 7-character text "abc:12d", split is 3 and the spans are [0,3), [4,6) and
		// [6,7).
		int split = lastRank.indexOf(":");
		SpannableString lastRankSpan = new SpannableString(lastRank);
		lastRankSpan.setSpan(new TextAppearanceSpan(activity, R.style.discover_distance_text_style), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		lastRankSpan.setSpan(new TextAppearanceSpan(activity, R.style.discover_distance_text_style_sub), split + 1, lastRank.length() - 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		lastRankSpan.setSpan(new TextAppearanceSpan(activity, R.style.discover_distance_text_style), lastRank.length() - 1, lastRank.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.lastRankView.setText(lastRankSpan, BufferType.SPANNABLE);
		// The name's room is the budget minus the measured count text, 6 px and 15dp, and the call
		// below takes another 10 px off. Example: with a budget of 552, count text measuring 150
		// and densityToPx(15) giving 45, the result is 351, so the name is cut to 341 px. The
		// count is measured with countPaint, not with the spans applied.
		int firstLineEndWidth = availableWidth - (int) countPaint.measureText(lastRankSpan.toString()) - 6 - Methods.densityToPx(15);
		holder.nameView.setText(ellipsize(info.userName, firstLineEndWidth - 10, namePaint));

		String sendCount = String.format(activity.getResources().getString(R.string.discover_gift_send_count), info.maxReceivedCount);
		holder.sendCountView.setText(sendCount);
		// The sender name's room is the budget minus 25dp, the measured send-count text and 10 px.
		// Example: 552 − 75 − 120 − 10 = 347 px when densityToPx(25) is 75 and the text measures
		// 120.
		int secondLineEndWidth = availableWidth - Methods.densityToPx(25) - (int) countPaint.measureText(sendCount) - 10;
		holder.giftNameView.setText(ellipsize(info.fromUserName, secondLineEndWidth, countPaint));

		// Every status either sets or clears the button's click listener. This matters because a
		// recycled row may still hold the NO_WATCH listener bound to an earlier entry.
		switch (info.relationStatus) {
		case NO_WATCH:
			holder.relationView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String statLogTag[] = new String[] { "3G_ANDROID_FAVORITEGIFTDETAIL" };
					// The debounce is shared by all rows, so a second follow tap on any row within
					// 600 ms is ignored.
					final boolean isClickAllowed = isClickAllowed();
					if (isClickAllowed) {
						RelationUtils.requestWatch(activity, info.userId, false, new IRelationCallback() {

							/**
							 * 设置点击关注后，默认的关系状态值
							 */
							@Override
							public void onRelationResult(boolean success, RelationStatus status, JsonObject response) {

								if (success) {

									// On success the status returned by the server is stored on
									// the entry. The list refresh then reruns getView, which
									// redraws the button and, for any status other than NO_WATCH,
									// removes the click listener. A failed request leaves the
									// entry and the button unchanged.
									info.relationStatus = status;
									activity.runOnUiThread(new Runnable() {

										@Override
										public void run() {

											DiscoverGiftStarDetailRankAdapter.this.notifyDataSetChanged();
										}
									});
								}
							}
						}, statLogTag[0]);
					}
				}
			});
			break;
		case SINGLE_WATCH:// 已关注
			holder.relationView.setOnClickListener(null);
			break;
		case APPLY_WATCH:
			holder.relationView.setOnClickListener(null);
			break;
		case DOUBLE_WATCH:
			holder.relationView.setOnClickListener(null);
			break;
		}

		// The divider is hidden only on the last row; it is set explicitly both ways because
		// recycled rows move between positions.
		if (position == getCount() - 1) {
			holder.dividerView.setVisibility(View.INVISIBLE);
		} else {
			holder.dividerView.setVisibility(View.VISIBLE);
		}

		// A new listener is attached on every bind so that it captures the current entry rather
		// than the one the recycled row last showed.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logs the profile open under a fixed source before opening the receiving user's
				// profile with that user's id and name.
				OpLog.create("Hc").setSource("ONLINESTAR").commit();
				UserFragment2.openProfileWithStats(activity, info.userId, info.userName, null, null);
			};
		});

		return convertView;
	}

	private void openUserProfile(int userId, String name) {
	    OpLog.create("Hc").setSource("ONLINESTAR").commit();
		UserFragment2.openProfileWithStats(activity, userId, name, null, null);
	}
}
