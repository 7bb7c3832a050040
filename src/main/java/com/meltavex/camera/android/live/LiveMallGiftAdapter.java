/*
 * Supplies the cells of a four-column gift grid in a live room, each showing a gift's picture,
 * name and badge plus either a price, a ticket count, a free-stardust button or a countdown. The
 * adapter keeps its own list of gift references, and three broadcast receivers registered by the
 * constructor mutate fields of those gift objects in place and then post notifyDataSetChanged so
 * getView re-renders them. The flags canGetStar and canBuyLuckyBag are written by the receivers
 * and read while binding. Each receiver stays registered on the constructor's context until it
 * unregisters itself on an end signal or unregisterReceivers is called.
 */
package com.meltavex.camera.android.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.live.model.LiveGift;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.IconImageView;

import java.util.ArrayList;
import java.util.List;

public class LiveMallGiftAdapter extends BaseAdapter {

	private static final String TAG = LiveMallGiftAdapter.class
			.getSimpleName();

	/**
	 * Read once when the class loads and used both as the image decode size and as the cell
	 * image's layout size, so the loaded bitmap matches the view.
	 */
	private static int giftImageSize = (int) RenrenApplication.getContext()
	.getResources().getDimension(R.dimen.gift_image_size);
	/**
	 * Senders must use these exact action strings; each constructor registers one receiver per
	 * action.
	 */
	public static String ACTION_UPDATE_FREE_GIFT_COUNT = "com.meltavex.android.live.update.free.gift.count"; // 特别礼物广播
	public static String ACTION_UPDATE_STAR_TIME_DOWN = "com.meltavex.android.live.update.star_time_down"; // 领取明星币倒计时
	public static String ACTION_UPDATE_LUCKY_BAG_TIME_DOWN = "com.meltavex.android.live.update.lucky_bag_time_down"; // 福袋礼物倒计时
	/**
	 * Holds references to the caller's gift objects, which the receivers then modify directly.
	 */
	private List<LiveGift> gifts = new ArrayList<LiveGift>();
	Context context;
	private LayoutInflater inflater;
	private int lastPosition;
	private LoadOptions imageOptions;
	private LayoutParams imageLayoutParams;
	/**
	 * Starts from the stored setting and is overwritten by every star-countdown broadcast; read
	 * when binding the special gift.
	 */
	boolean canGetStar = false; // 是否有领取标示
	/**
	 * While true the lucky bag countdown stays hidden; only a lucky bag broadcast can clear it.
	 */
	boolean canBuyLuckyBag = true;// 是否有购买礼物

	public LiveMallGiftAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		imageOptions = new LoadOptions();
		imageOptions.setSize(giftImageSize, giftImageSize);
		imageLayoutParams = new LayoutParams(giftImageSize, giftImageSize);
		// Registration happens before any gifts exist, so updates arriving before setGifts find an
		// empty list and change nothing.
		context.registerReceiver(freeGiftReceiver, new IntentFilter(
				ACTION_UPDATE_FREE_GIFT_COUNT));
		context.registerReceiver(starTimeReceiver, new IntentFilter(
				ACTION_UPDATE_STAR_TIME_DOWN));
		context.registerReceiver(luckyBagReceiver, new IntentFilter(
				ACTION_UPDATE_LUCKY_BAG_TIME_DOWN));
		canGetStar = SettingManager.getInstance().canGetStarDust();
		SettingManager.getInstance().getNextGetStarTime();
	}

	/**
	 * A missing downTime reads as -1 and a missing flag as true. The value is stored on the lucky
	 * bag gift even when it is negative; the cell shows a countdown only for positive values while
	 * canBuyLuckyBag is false.
	 */
	BroadcastReceiver luckyBagReceiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION_UPDATE_LUCKY_BAG_TIME_DOWN)) {
				{
					long downTime = intent.getLongExtra("downTime", -1);
					canBuyLuckyBag = intent.getBooleanExtra("canBuyLuckyBag", true);
					setLuckyBagTime(downTime);
					// 倒计时结束，注销广播
					if (downTime == -2) {
						if (context != null && luckyBagReceiver != null) {
							context.unregisterReceiver(luckyBagReceiver);
							luckyBagReceiver = null;
						}
					}

				}
			}
		}
	};

	/**
	 * For example, downTime 125 makes setStarTime store priceDiff 125, which the special cell
	 * renders as "2:05". A positive get_star_count is added to the special gift's free count, and
	 * in that case the -2 end check is skipped for this broadcast.
	 */
	BroadcastReceiver starTimeReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION_UPDATE_STAR_TIME_DOWN)) {
				int getStarCount = intent.getIntExtra("get_star_count", -1); // 获取领取的星尘数
				int downTime = intent.getIntExtra("downTime", -1);// 获取剩余秒数
				canGetStar = intent.getBooleanExtra("canGetStar", false);// 获取是否可领取明星币
				int nextCanGetStarTime = intent.getIntExtra("nextCanGetStarTime",
						0);
				setStarTime(downTime);
				if (getStarCount > 0) {
					updateGiftTickets(0, 0, getStarCount);
				} else {
					if (downTime == -2) {// 倒计时结束，注销广播
						if (context != null && starTimeReceiver != null) {
							context.unregisterReceiver(starTimeReceiver);
							starTimeReceiver = null;
						}
					}
				}
			}
		}
	};
	/**
	 * updateData selects the action: 1 replaces the special gift's free count, 2 unregisters this
	 * receiver, 3 sets the ticket count of the gift with giftId, and 4 adds a nonzero star count
	 * to the special gift. Any other value is ignored. With code 3 and giftId 0, updateGiftTickets
	 * falls through to the special-gift branch.
	 */
	BroadcastReceiver freeGiftReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION_UPDATE_FREE_GIFT_COUNT)) {
				if (intent.getIntExtra("updateData", 0) == 1) {
					int giftTicketNum = intent.getIntExtra("freeGiftCount", 0);
					updateGiftTickets(0, giftTicketNum, 0);
				} else if (intent.getIntExtra("updateData", 0) == 2) {
					if (context != null && freeGiftReceiver != null) {
						context.unregisterReceiver(freeGiftReceiver);
						freeGiftReceiver = null;
					}
				} else if (intent.getIntExtra("updateData", 0) == 3) {
					int giftId = intent.getIntExtra("giftId", 0);
					int giftTicketNum = intent.getIntExtra("giftTicketNum", 0);
					updateGiftTickets(giftId, giftTicketNum, 0);

				} else if (intent.getIntExtra("updateData", 0) == 4) {
					int getStarCount = intent.getIntExtra("getStarCount", 0);
					if (getStarCount != 0) {
						updateGiftTickets(0, 0, getStarCount);
					}
				}
			}

		}
	};

	/**
	 * Column is position % 4, so positions 3, 7, 11… hide the right divider. Only positions 0–3
	 * show the bottom divider; for example, position 7 hides both.
	 */
	private static void updateDividers(int position, LiveProductViewHolder holder) {
		if (position % 4 == 3) {
			holder.rightDivider.setVisibility(View.INVISIBLE);
		} else {
			holder.rightDivider.setVisibility(View.VISIBLE);
		}
		if (position >= 4) {
			holder.bottomDivider.setVisibility(View.INVISIBLE);
		} else {
			holder.bottomDivider.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The countdown replaces the button when a star time remains and claiming is not allowed, or
	 * when the next claim amount is 0. For example, priceDiff 65 prints "1:05". A zero or negative
	 * priceDiff in that case hides both views; otherwise the button reads the claim amount and
	 * broadcasts the get-star action when clicked.
	 */
	private void bindStarCountdown(LiveProductViewHolder holder, LiveGift gift) {
		int startCount = SettingManager.getInstance().getNextGetStarCount();
		if ((gift.priceDiff != 0 && !canGetStar) || (startCount == 0)) {
			if (gift.priceDiff > 0) {
				holder.countdownText.setVisibility(View.VISIBLE);
				holder.actionText.setVisibility(View.GONE);
				int min = gift.priceDiff / 60;
				int sec = gift.priceDiff % 60;
				String time = null;
				if (sec <= 9) {
					time = min + ":" + "0" + sec;
				} else {
					time = min + ":" + sec;
				}
				holder.countdownText.setText(time);
			} else {
				holder.actionText.setVisibility(View.GONE);
				holder.countdownText.setVisibility(View.GONE);
			}
		} else {
			holder.actionText.setVisibility(View.VISIBLE);
			holder.countdownText.setVisibility(View.GONE);
			holder.actionText.setText("免费领" + startCount + "星尘");
			holder.actionText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(
							BaseLiveRoomFragment.ACTION_GET_STAR_ON_GIFT_FRAGMENT);
					if (context != null) {
						context.sendBroadcast(intent);
					}
				}
			});
		}
	}

	/**
	 * Applies only to lucky bag gifts. A countdown appears only for a positive amount while buying
	 * is blocked; for example, 600 seconds shows "10:00".
	 */
	private void bindLuckyBagCountdown(LiveProductViewHolder holder, LiveGift item) {
		if (item.giftType == LiveGift.GIFT_TYPE_LUCKY_BAG) {
			new StringBuilder("执行 viewSetForLuckyBag")
					.append(((LiveGift) item).luckyBagAmount);
			if (item.luckyBagAmount > 0 && !canBuyLuckyBag) {
				if (item.luckyBagAmount > 0) {
					canBuyLuckyBag = false;
					holder.countdownText.setVisibility(View.VISIBLE);
					long min = item.luckyBagAmount / 60;
					long sec = item.luckyBagAmount % 60;
					String time = null;
					if (sec <= 9) {
						time = min + ":" + "0" + sec;
					} else {
						time = min + ":" + sec;
					}
					holder.countdownText.setText(time);
				} else {
					holder.countdownText.setVisibility(View.GONE);

				}
			} else {
				holder.countdownText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * A null list clears the grid. The refresh runs immediately on the caller's thread, unlike the
	 * receivers' posted refreshes.
	 */
	public final void setGifts(final List<LiveGift> gifts) {
		this.gifts.clear();
		if (gifts != null) {
			this.gifts.addAll(gifts);
		}
		notifyDataSetChanged();
	}

	/**
	 * A positive giftId sets giftTicketNum on the first gift with that id. Otherwise the first
	 * special gift either gains a positive starCount or has its free count replaced by
	 * giftTicketNum. A refresh is posted to the application handler only when a gift actually
	 * changed.
	 */
	public final void updateGiftTickets(int giftId, int giftTicketNum, int starCount) {
		boolean modified = false;
		if (giftId > 0) {
			for (LiveGift gift : this.gifts) {
				if (gift.giftId == giftId) {
					gift.giftTicketNum = giftTicketNum;
					modified = true;
					break;
				}
			}
		} else {
			for (LiveGift gift : this.gifts) {
				if (gift.type == LiveGift.TYPE_SPECIAL) {
					if (starCount > 0) {
						gift.freeGiftCount += starCount;
					} else {
						gift.freeGiftCount = giftTicketNum;
					}
					modified = true;
					break;
				}
			}
		}

		if (modified) {
			RenrenApplication.getApplicationHandler().post(new Runnable() {
				public void run() {
					notifyDataSetChanged();
				}
			});

		}
	}

	/**
	 * Only the first lucky bag gift is updated, but a refresh is posted even when none is found.
	 */
	public final void setLuckyBagTime(long downTime) {
		for (LiveGift gift : this.gifts) {
			if (gift.giftType == LiveGift.GIFT_TYPE_LUCKY_BAG) {
				gift.luckyBagAmount = downTime;
				break;
			}
		}
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			@Override
			public void run() {
				notifyDataSetChanged();
			}
		});
	}

	// 注销所有广播接收器
	public final void unregisterReceivers() {
		// Each field is nulled after unregistering, so repeated calls and receivers that already
		// removed themselves are skipped.
		if (context != null && starTimeReceiver != null) {
			context.unregisterReceiver(starTimeReceiver);
			starTimeReceiver = null;
		}
		if (context != null && freeGiftReceiver != null) {
			context.unregisterReceiver(freeGiftReceiver);
			freeGiftReceiver = null;
		}
		if (context != null && luckyBagReceiver != null) {
			context.unregisterReceiver(luckyBagReceiver);
			luckyBagReceiver = null;
		}
	}

	@Override
	public int getCount() {
		return gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not follow a gift when setGifts reorders the list.
		return position;
	}

	/**
	 * Views are recycled through the holder. The bean-price branch changes the price view's width,
	 * color and gravity, so every bind first restores the defaults captured at inflation;
	 * otherwise a recycled cell would keep another gift's sizing.
	 */
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		LiveGift item = (LiveGift) getItem(position);
		LiveProductViewHolder h;
		if (v == null) {
			h = new LiveProductViewHolder();
			v = inflater.inflate(R.layout.live_mall_gift_gridview_item, null);
			h.priceText = (TextView) v.findViewById(R.id.price);
			// These are the layout's original price settings, which serve as the reset values for
			// later binds.
			h.priceWidth = h.priceText.getLayoutParams().width;
			h.priceColors = h.priceText.getTextColors();
			h.priceGravity = h.priceText.getGravity();
			h.nameText = (TextView) v.findViewById(R.id.name);
			h.giftImage = (AutoAttachRecyclingImageView) v.findViewById(R.id.image);
			h.badgeImage = (IconImageView) v.findViewById(R.id.image_badge);
			h.actionText = (TextView) v.findViewById(R.id.action_text);
			h.countdownText = (TextView) v.findViewById(R.id.countdown_text);
			h.rightDivider = v.findViewById(R.id.v_right_line);
			h.bottomDivider = v.findViewById(R.id.v_bottom_line);
			h.countLayout = (RelativeLayout) v.findViewById(R.id.count_text_layout);
			h.countText = (TextView) v.findViewById(R.id.count_text);
			v.setTag(h);
		} else {
			h = (LiveProductViewHolder) v.getTag();
		}

		// Badge priority is the server icon, then vip, lucky bag, limitType 2, player-lover, then
		// new. With no badge the view is INVISIBLE rather than GONE, so the cell keeps its layout
		// space.
		if (!TextUtils.isEmpty(item.giftIcon)) {
			h.badgeImage.setVisibility(View.VISIBLE);
			h.badgeImage.loadImage(item.giftIcon);
		} else if (item.vipGift == 1) {// 礼物标签
			h.badgeImage.setVisibility(View.VISIBLE);
			h.badgeImage.setImageResource(R.drawable.live_gift_vip);
		} else if (item.isLuckyBag()) {
			h.badgeImage.setVisibility(View.VISIBLE);
			h.badgeImage.setImageResource(R.drawable.live_gift_lucky_bag_hot);
		} else if (item.limitType == 2) {
			h.badgeImage.setVisibility(View.VISIBLE);
			h.badgeImage.setImageResource(R.drawable.live_gift_limited);
		} else if (item.isPlayerLover == 1) {
			h.badgeImage.setVisibility(View.VISIBLE);
			h.badgeImage.setImageResource(R.drawable.live_gift_happy);
		} else if (item.isNewGift == 1) {
			h.badgeImage.setVisibility(View.VISIBLE);
			h.badgeImage.setImageResource(R.drawable.live_gift_new);
		} else {
			h.badgeImage.setVisibility(View.INVISIBLE);
		}

		LayoutParams pl = (LayoutParams) h.priceText.getLayoutParams();
		if (pl.width != h.priceWidth) {
			pl.width = h.priceWidth;
			h.priceText.setLayoutParams(pl);
		}
		h.priceText.setTextColor(h.priceColors);
		h.priceText.setGravity(h.priceGravity);
		// The special gift shows its free stardust total in the price view; the action and
		// countdown views follow the same rules as bindStarCountdown.
		if (item.type == LiveGift.TYPE_SPECIAL) {
			h.countLayout.setVisibility(View.GONE);
			h.priceText.setVisibility(View.VISIBLE);
			int startCount = SettingManager.getInstance().getNextGetStarCount();
			if ((item.priceDiff != 0 && !canGetStar) || (startCount == 0)) {
				if (item.priceDiff > 0) {
					h.countdownText.setVisibility(View.VISIBLE);
					h.actionText.setVisibility(View.GONE);
					int min = item.priceDiff / 60;
					int sec = item.priceDiff % 60;
					String time = null;
					if (sec <= 9) {
						time = min + ":" + "0" + sec;
					} else {
						time = min + ":" + sec;
					}
					h.countdownText.setText(time);
				} else {
					h.actionText.setVisibility(View.GONE);
					h.countdownText.setVisibility(View.GONE);
				}
			} else {
				h.actionText.setVisibility(View.VISIBLE);
				h.countdownText.setVisibility(View.GONE);
				h.actionText.setText("免费领" + startCount + "星尘");
				h.actionText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								BaseLiveRoomFragment.ACTION_GET_STAR_ON_GIFT_FRAGMENT);
						if (context != null) {
							context.sendBroadcast(intent);
						}
					}
				});
			}
			h.priceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			// The first two characters get the total style and the rest get the free style, so the
			// formatted string is assumed to hold at least two characters.
			String string = context.getResources().getString(R.string.vip_mall_gift_free_star_count, Methods.formatCountWanRounded(item.freeGiftCount));
			SpannableString sp = new SpannableString(string);
			sp.setSpan(new TextAppearanceSpan(context, R.style.Vip_Mall_Star_Total),
					0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp.setSpan(new TextAppearanceSpan(context, R.style.Vip_Mall_Star_Free),
					2, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			h.priceText.setText(sp, BufferType.SPANNABLE);
		} else if(item.giftType == LiveGift.TYPE_EXTRA) {
			h.countLayout.setVisibility(View.GONE);
			h.actionText.setVisibility(View.GONE);
			h.countdownText.setVisibility(View.GONE);
			h.priceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			h.priceText.setText("点击购买");
			h.priceText.setVisibility(View.VISIBLE);
		} else {
			// Owning tickets replaces the price with the ticket count layout.
			if (item.giftTicketNum > 0) {
				h.countLayout.setVisibility(View.VISIBLE);
				h.priceText.setVisibility(View.GONE);
				h.countdownText.setVisibility(View.GONE);
				h.actionText.setVisibility(View.GONE);
				String string = context.getResources().getString(R.string.vip_mall_gift_free_star_count, Methods.formatCountWanRounded(item.giftTicketNum));
				SpannableString sp = new SpannableString(string);
				sp.setSpan(new TextAppearanceSpan(context, R.style.Vip_Mall_Gift_Ticket_Total),
						0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				sp.setSpan(new TextAppearanceSpan(context, R.style.Vip_Mall_Gift_Ticket_Free),
						2, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				h.countText.setText(sp, BufferType.SPANNABLE);
			} else {
				h.countLayout.setVisibility(View.GONE);
				h.priceText.setVisibility(View.VISIBLE);
				h.countdownText.setVisibility(View.GONE);
				h.actionText.setVisibility(View.GONE);

				final Drawable img = ContextCompat.getDrawable(context, R.drawable.gift_bean);
				h.priceText.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);

				// resize the price text to fit the drawable and the text
				LayoutParams l = (LayoutParams) h.priceText.getLayoutParams();

				Paint p = new Paint();

				h.countdownText.setVisibility(View.GONE);
				h.actionText.setVisibility(View.GONE);

				p.setTextSize(h.priceText.getTextSize());
				h.priceText.setTextColor(context.getResources().getColor(R.color.live_common_text_color));
				h.priceText.setGravity(Gravity.CENTER_VERTICAL);
				float w = p.measureText(item.price + "");
				w += h.priceText.getCompoundDrawablePadding() + context.getResources().getDrawable(R.drawable.gift_bean).getMinimumWidth();
				l.width = (int) w + 10;
				h.priceText.setLayoutParams(l);

				h.priceText.setText(item.price + "");
				// The lucky bag countdown is only reached for gifts with no tickets, so a lucky
				// bag that has tickets never shows its countdown.
				if (item.giftType == LiveGift.GIFT_TYPE_LUCKY_BAG) {
					new StringBuilder("执行 viewSetForLuckyBag").append(
							((LiveGift) item).luckyBagAmount);

					if (item.luckyBagAmount > 0 && !canBuyLuckyBag) {
						if (item.luckyBagAmount > 0) {
							canBuyLuckyBag = false;
							h.countdownText.setVisibility(View.VISIBLE);
							long min = item.luckyBagAmount / 60;
							long sec = item.luckyBagAmount % 60;
							String time = null;
							if (sec <= 9) {
								time = min + ":" + "0" + sec;
							} else {
								time = min + ":" + sec;
							}
							h.countdownText.setText(time);
						} else {
							h.countdownText.setVisibility(View.GONE);

						}
					} else {
						h.countdownText.setVisibility(View.GONE);
					}
				}
			}
		}
		h.nameText.setText(item.giftName);
		// A single LayoutParams instance is shared by every cell image.
		if (imageLayoutParams != null) {
			h.giftImage.setLayoutParams(imageLayoutParams);
		}
		h.giftImage.loadImage(item.picUrl, imageOptions, null);
		updateDividers(position, h);
		return v;
	}

	/**
	 * An index past the end returns null; a negative index still reaches List.get and throws.
	 */
	public final LiveGift getGiftAt(int index) {
		return (index < getCount()) ? gifts.get(index) : null;
	}

	/**
	 * The public fields are the views filled at inflation; the private fields keep the price
	 * view's original width, colors and gravity for resetting.
	 */
	public class LiveProductViewHolder {
		private View itemRoot;
		public TextView priceText;
		public TextView nameText;
		public TextView actionText;
		public AutoAttachRecyclingImageView giftImage;
		public IconImageView badgeImage;
		public View rightDivider;
		public View bottomDivider;
		public TextView countdownText;
		public RelativeLayout countLayout;
		public TextView countText;
		private int priceWidth;
		private ColorStateList priceColors;
		private int priceGravity;
	}

	// 设置特别礼物的倒计时并刷新列表
	public final void setStarTime(int downTime) {
		// Only the first special gift receives the countdown seconds; the refresh is posted even
		// when no special gift exists.
		for (LiveGift gift : this.gifts) {
			if (gift.type == LiveGift.TYPE_SPECIAL) {
				gift.priceDiff = downTime;
				break;
			}
		}
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			@Override
			public void run() {
				notifyDataSetChanged();
			}
		});
	}
}
