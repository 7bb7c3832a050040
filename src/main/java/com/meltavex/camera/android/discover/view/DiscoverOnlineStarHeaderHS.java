/*
 * Shows up to three ranked star cards side by side in a horizontally scrolling header, built from
 * a child layout inflated into this view. onFinishInflate finds the three card layouts, wraps each
 * in a holder and sizes the cards from the portrait screen width. setStars then fills the holders,
 * and each card's badges, texts, avatars and click actions depend on the star's source tag, rank,
 * relation status and room id. Touch handling shares the down coordinates and the
 * scrollIntercepted flag between onInterceptTouchEvent and onTouchEvent, so that horizontal drags
 * can be left to other views when this view has nothing to scroll or is at an edge.
 */
package com.meltavex.camera.android.discover.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.discover.DiscoverOnlineStarHolder;
import com.meltavex.camera.android.discover.DiscoverOnlineStarInfo;
import com.meltavex.camera.android.discover.StarUtil;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.live.LiveVideoActivity;
import com.meltavex.camera.android.profile.ProfileIconUtils;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationUtils;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.StringUtils;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.IconImageView;
import com.meltavex.camera.android.view.SelectorTextView;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.List;

public class DiscoverOnlineStarHeaderHS extends HorizontalScrollView {
	/**
	 * Both references point to the same object; activity is the context cast to BaseActivity and
	 * is used for resources, spans, relation requests and UI-thread posting.
	 */
	Context context;
	BaseActivity activity;
	/**
	 * Slot 0 is the left card, 1 the middle and 2 the right, matching the layout ids bound in
	 * bindHolderViews.
	 */
	private DiscoverOnlineStarHolder[] holders = new DiscoverOnlineStarHolder[3];
	private LinearLayout container = null;
	/**
	 * coverOptions has a fixed size from a dimension, while headOptions is shared by all three
	 * cards and resized by bindStar before each avatar load.
	 */
	private LoadOptions coverOptions,headOptions;

	/**
	 * Lower bound for cardWidth; when the computed width falls to this floor the cards may
	 * overflow the screen and the view has to scroll.
	 */
	private int minCardWidth = 0;
	/**
	 * Width of the left and right cards; the middle card is cardWidth * 52 / 41, and the name
	 * width limits are derived from the same values.
	 */
	private int cardWidth;

	/**
	 * Used only to measure text for ellipsizing, so their text sizes must match the sizes the name
	 * and tag TextViews actually use.
	 */
	private TextPaint namePaint,tagPaint;

	/**
	 * Written on ACTION_DOWN by both touch methods and read on ACTION_MOVE to find the drag
	 * direction.
	 */
	private float downY;
	private float downX;

	/**
	 * Reset and set by onInterceptTouchEvent on every event, then read by onTouchEvent for the
	 * same move.
	 */
	private boolean scrollIntercepted = false;

	/**
	 * The context must be a BaseActivity; any other context makes the cast throw
	 * ClassCastException.
	 */
	public DiscoverOnlineStarHeaderHS(Context context) {
		super(context);
		this.context = context;
		activity = (BaseActivity) context;
	}

	public DiscoverOnlineStarHeaderHS(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		activity = (BaseActivity) context;
	}

	public DiscoverOnlineStarHeaderHS(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		activity = (BaseActivity) context;
	}

	/**
	 * Binds the three card layouts into the holders, so it needs holders already created as in
	 * initOptions, and must run after inflation for findViewById to find the children.
	 */
	private void initViews() {
		container = (LinearLayout) findViewById(R.id.discover_online_star_header_container_layout);
		LinearLayout holder0 = (LinearLayout) findViewById(R.id.discover_online_star_holder_left);
		LinearLayout holder1 = (LinearLayout) findViewById(R.id.discover_online_star_holder_mid);
		LinearLayout holder2 = (LinearLayout) findViewById(R.id.discover_online_star_holder_right);
		bindHolderViews(holder0, 0);
		bindHolderViews(holder1, 1);
		bindHolderViews(holder2, 2);
		setHorizontalScrollBarEnabled(false);
	}

	/**
	 * Creates the load options, fresh holders and measuring paints; running it after
	 * bindHolderViews would replace bound holders with empty ones.
	 */
	private void initOptions() {
		minCardWidth = (int) context.getResources().getDimension(R.dimen.discover_onlinestar_header_min_card_width);
		int coverSize = (int) context.getResources().getDimension(R.dimen.discover_onlinestar_header_avatar_size_large);
		coverOptions = new LoadOptions();
		coverOptions.setSize(coverSize, coverSize);
		coverOptions.stubImage = R.drawable.default_head_icon;
		coverOptions.imageOnFail = R.drawable.default_head_icon;
		headOptions = new LoadOptions();
		headOptions.stubImage = R.drawable.default_head_icon;
		headOptions.imageOnFail = R.drawable.default_head_icon;

		for (int i = 0; i < holders.length; i++) {
			holders[i] = new DiscoverOnlineStarHolder();
		}

		namePaint = new TextPaint();
		namePaint.setTextSize(activity.getResources().getDimension(R.dimen.discover_onlinestar_header_name_text_size));
		tagPaint = new TextPaint();
		tagPaint.setTextSize(activity.getResources().getDimension(R.dimen.discover_onlinestar_header_name_tag_text_size));
	}

	/**
	 * Reads infoLayout from the holders, so it has to run after the card views are bound.
	 */
	private void initCardWidth() {
		// Four 10dp gaps are taken from the screen width and the rest is split 41:52:41 between
		// left, middle and right cards. For example, with a 1080px width and densityToPx(10)
		// returning 30: (1080 - 120) * 41 / 134 = 293 after integer truncation.
		cardWidth = (Variables.screenWidthForPortrait - Methods.densityToPx(10) * 4) * 41 / (41 + 52 + 41);
		if (cardWidth < minCardWidth) {
			cardWidth = minCardWidth;
		}

		ViewGroup.LayoutParams param = holders[0].infoLayout.getLayoutParams();
		param.width = cardWidth;
		holders[0].infoLayout.setLayoutParams(param);

		param = holders[2].infoLayout.getLayoutParams();
		param.width = cardWidth;
		holders[2].infoLayout.setLayoutParams(param);

		param = holders[1].infoLayout.getLayoutParams();
		// Continuing the example, 293 * 52 / 41 = 371, so the three cards take 957px plus 120px of
		// gaps, within 1080.
		param.width = cardWidth * 52 / 41;
		holders[1].infoLayout.setLayoutParams(param);
	}

	/**
	 * Performs the same setup as initOptions, initViews and initCardWidth in that order: options
	 * and holders, then view binding, then card widths.
	 */
	private void init() {
		minCardWidth = (int) context.getResources().getDimension(R.dimen.discover_onlinestar_header_min_card_width);
		int coverSize = (int) context.getResources().getDimension(R.dimen.discover_onlinestar_header_avatar_size_large);
		coverOptions = new LoadOptions();
		coverOptions.setSize(coverSize, coverSize);
		coverOptions.stubImage = R.drawable.default_head_icon;
		coverOptions.imageOnFail = R.drawable.default_head_icon;
		headOptions = new LoadOptions();
		headOptions.stubImage = R.drawable.default_head_icon;
		headOptions.imageOnFail = R.drawable.default_head_icon;

		for (int i = 0; i < holders.length; i++) {
			holders[i] = new DiscoverOnlineStarHolder();
		}

		namePaint = new TextPaint();
		namePaint.setTextSize(activity.getResources().getDimension(R.dimen.discover_onlinestar_header_name_text_size));
		tagPaint = new TextPaint();
		tagPaint.setTextSize(activity.getResources().getDimension(R.dimen.discover_onlinestar_header_name_tag_text_size));

		container = (LinearLayout) findViewById(R.id.discover_online_star_header_container_layout);
		LinearLayout holder0 = (LinearLayout) findViewById(R.id.discover_online_star_holder_left);
		LinearLayout holder1 = (LinearLayout) findViewById(R.id.discover_online_star_holder_mid);
		LinearLayout holder2 = (LinearLayout) findViewById(R.id.discover_online_star_holder_right);
		bindHolderViews(holder0, 0);
		bindHolderViews(holder1, 1);
		bindHolderViews(holder2, 2);
		setHorizontalScrollBarEnabled(false);

		cardWidth = (Variables.screenWidthForPortrait - Methods.densityToPx(10) * 4) * 41 / (41 + 52 + 41);
		if (cardWidth < minCardWidth) {
			cardWidth = minCardWidth;
		}

		ViewGroup.LayoutParams param = holders[0].infoLayout.getLayoutParams();
		param.width = cardWidth;
		holders[0].infoLayout.setLayoutParams(param);

		param = holders[2].infoLayout.getLayoutParams();
		param.width = cardWidth;
		holders[2].infoLayout.setLayoutParams(param);

		param = holders[1].infoLayout.getLayoutParams();
		param.width = cardWidth * 52 / 41;
		holders[1].infoLayout.setLayoutParams(param);
	}

	@Override
	protected void onFinishInflate() {
		// Runs once the children are inflated, which is what lets findViewById below find the
		// container and card layouts; setStars dereferences container and holders, so it must not
		// be called before this.
		super.onFinishInflate();
		minCardWidth = (int) context.getResources().getDimension(R.dimen.discover_onlinestar_header_min_card_width);
		int coverSize = (int) context.getResources().getDimension(R.dimen.discover_onlinestar_header_avatar_size_large);
		coverOptions = new LoadOptions();
		coverOptions.setSize(coverSize, coverSize);
		coverOptions.stubImage = R.drawable.default_head_icon;
		coverOptions.imageOnFail = R.drawable.default_head_icon;
		headOptions = new LoadOptions();
		headOptions.stubImage = R.drawable.default_head_icon;
		headOptions.imageOnFail = R.drawable.default_head_icon;

		// Holders must exist before bindHolderViews writes view references into them.
		for (int i = 0; i < holders.length; i++) {
			holders[i] = new DiscoverOnlineStarHolder();
		}

		namePaint = new TextPaint();
		namePaint.setTextSize(activity.getResources().getDimension(R.dimen.discover_onlinestar_header_name_text_size));
		tagPaint = new TextPaint();
		tagPaint.setTextSize(activity.getResources().getDimension(R.dimen.discover_onlinestar_header_name_tag_text_size));

		// The three ids map the left, middle and right layouts to holder slots 0, 1 and 2.
		container = (LinearLayout) findViewById(R.id.discover_online_star_header_container_layout);
		LinearLayout holder0 = (LinearLayout) findViewById(R.id.discover_online_star_holder_left);
		LinearLayout holder1 = (LinearLayout) findViewById(R.id.discover_online_star_holder_mid);
		LinearLayout holder2 = (LinearLayout) findViewById(R.id.discover_online_star_holder_right);
		bindHolderViews(holder0, 0);
		bindHolderViews(holder1, 1);
		bindHolderViews(holder2, 2);
		setHorizontalScrollBarEnabled(false);

		// Same width split as initCardWidth: with a 1080px screen and 30px for 10dp, side cards
		// get 293px and the middle gets 371px.
		cardWidth = (Variables.screenWidthForPortrait - Methods.densityToPx(10) * 4) * 41 / (41 + 52 + 41);
		if (cardWidth < minCardWidth) {
			cardWidth = minCardWidth;
		}

		// Widths are applied after binding because they go through each holder's infoLayout.
		ViewGroup.LayoutParams param = holders[0].infoLayout.getLayoutParams();
		param.width = cardWidth;
		holders[0].infoLayout.setLayoutParams(param);

		param = holders[2].infoLayout.getLayoutParams();
		param.width = cardWidth;
		holders[2].infoLayout.setLayoutParams(param);

		param = holders[1].infoLayout.getLayoutParams();
		param.width = cardWidth * 52 / 41;
		holders[1].infoLayout.setLayoutParams(param);
	}

	/**
	 * A null or empty list collapses the header; otherwise up to three stars are bound.
	 */
	public final void setStars(List<DiscoverOnlineStarInfo> stars) {
		if (stars != null && stars.size() != 0) {
			if (container.getVisibility() != View.VISIBLE) {
				container.setVisibility(View.VISIBLE);
			}

			// Restores full width and wrap-content height, undoing the zero height a previous
			// empty call may have set.
			ViewGroup.LayoutParams param = container.getLayoutParams();
			param.width = LayoutParams.FILL_PARENT;
			param.height = LayoutParams.WRAP_CONTENT;
			container.setLayoutParams(param);

			// The first star always takes the middle slot, the second the left, and the third the
			// right. A list longer than three shows only its first three stars.
			switch (stars.size()) {
			case 1:
				bindStar(stars.get(0), 1);
				bindStar(null, 0);
				bindStar(null, 2);
				break;
			case 2:
				bindStar(stars.get(0), 1);
				bindStar(stars.get(1), 0);
				bindStar(null, 2);
				break;
			default:
				bindStar(stars.get(0), 1);
				bindStar(stars.get(1), 0);
				bindStar(stars.get(2), 2);
				break;
			}
		} else {
			// Setting height 0 as well as GONE keeps the header from taking space even if a parent
			// measures it regardless of visibility.
			ViewGroup.LayoutParams param = container.getLayoutParams();
			param.width = LayoutParams.FILL_PARENT;
			param.height = 0;
			container.setLayoutParams(param);
			container.setVisibility(View.GONE);
		}
	}

	/**
	 * Holders are reused on every setStars call, so each branch sets every visibility, text and
	 * listener it touches rather than relying on earlier state.
	 */
	private void bindStar(final DiscoverOnlineStarInfo info, final int pos) {
		// INVISIBLE instead of GONE keeps the empty slot's space, so one or two stars still sit in
		// their left, middle or right positions.
		if (info == null) {
			holders[pos].infoLayout.setVisibility(View.INVISIBLE);
		} else {
			holders[pos].infoLayout.setVisibility(View.VISIBLE);
			// Source tags 4, 5 and 6 get the action layout with a gift count and badge; every
			// other tag gets the score row, donor cover, follow button and room or arrow icons.
			if (info.sourceTag == 4 || info.sourceTag == 5 || info.sourceTag == 6) {
				holders[pos].actionLayout.setVisibility(View.VISIBLE);
				holders[pos].bottomLayout.setVisibility(View.GONE);
				holders[pos].scoreText.setVisibility(View.GONE);
				holders[pos].dateText.setVisibility(View.GONE);
			} else {
				holders[pos].actionLayout.setVisibility(View.GONE);
				holders[pos].bottomLayout.setVisibility(View.VISIBLE);
				holders[pos].scoreText.setVisibility(View.VISIBLE);
				// fansLayout is INVISIBLE rather than GONE when there is no donor so the bottom
				// row keeps its alignment.
				if (info.hasDonor) {
					holders[pos].fansLayout.setVisibility(View.VISIBLE);
				} else {
					holders[pos].fansLayout.setVisibility(View.INVISIBLE);
				}
			}

			// headOptions is shared by all slots, so its size is set right before the avatar load
			// below; the middle card asks for 110 and the side cards for 90.
			if (pos == 1) {
				headOptions.setSize(110, 110);
			} else {
				headOptions.setSize(90, 90);
			}

			// Only ranks 1 to 3 get a rank icon; any other rank, including 0, hides it.
			if(info.rank == 1){
				holders[pos].levelIcon.setVisibility(View.VISIBLE);
				holders[pos].levelIcon.setImageResource(R.drawable.discover_rank_icon_1);
			}
			else if(info.rank == 2){
				holders[pos].levelIcon.setVisibility(View.VISIBLE);
				holders[pos].levelIcon.setImageResource(R.drawable.discover_rank_icon_2);
			}
			else if(info.rank == 3){
				holders[pos].levelIcon.setVisibility(View.VISIBLE);
				holders[pos].levelIcon.setImageResource(R.drawable.discover_rank_icon_3);
			}
			else{
				holders[pos].levelIcon.setVisibility(View.INVISIBLE);
			}

			// Depends on the size just set on headOptions for this slot.
			holders[pos].avatarImage.loadImage(info.headUrl,headOptions, null);
			StarUtil.setStarState(holders[pos].crownIcon,holders[pos].coverImage,info.redHostFlag,info.star, info.liveVipState,false, info.liveVipLogo);
			if (info.sourceTag == 4 || info.sourceTag == 5 || info.sourceTag == 6) {
				final String countStr = StringUtils.formatCount(info.hotCount);
				SpannableString countSpan = new SpannableString(countStr);
				// The last character of the formatted count gets the smaller style and all
				// characters before it the larger one; for a five-character string, indexes 0 to 3
				// take SmallerBlackTagText and index 4 takes SuperSmallBlackTagText.
				countSpan.setSpan(new TextAppearanceSpan(activity, R.style.SmallerBlackTagText), 0, countStr.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				countSpan.setSpan(new TextAppearanceSpan(activity, R.style.SuperSmallBlackTagText), countStr.length() - 1, countStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holders[pos].giftCountText.setText(countSpan, TextView.BufferType.SPANNABLE);
				ProfileIconUtils.getInstance().setLargeBadgeView(info.starLevelStep, info.starLevel, holders[pos].contributeText);
			} else {
				RelationUtils.updateRelationButton(holders[pos].followButton, info.relationStatus);
				holders[pos].mainAvatar.loadImage(info.donorHeadUrl, coverOptions,null);
				StarUtil.setStarIconWithFlag(holders[pos].vipIcon, info.donorRedHostFlag, info.donorStarIconFlag, true);

				// Tags 0, 1 and 3 share the position string, tag 2 uses the honorary string, and
				// any other tag reaching this branch gets an empty label.
				final String tag = info.sourceTag == 0 || info.sourceTag == 1 || info.sourceTag == 3 
						? activity.getResources().getString(R.string.discover_online_star_header_position)
								: (info.sourceTag == 2 ? activity.getResources().getString(R.string.discover_online_star_header_honorary) : "") ;

				holders[pos].descText.setText(tag);

				// Without a donor, nameText is left as it was, but fansLayout was already hidden
				// above.
				if (info.hasDonor) {
					// The donor name is ellipsized to fit beside the tag text, so the tag's
					// measured width is taken from the available width.
					setTrailingEllipsizedText(info.donorUserName, holders[pos].nameText, pos, tag);	
				}

				final String scoreStr = StringUtils.formatCount(info.hotCount);
				SpannableString ss = new SpannableString(scoreStr);
				ss.setSpan(new TextAppearanceSpan(activity, R.style.SmallerBlackTagText), 0, scoreStr.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new TextAppearanceSpan(activity, R.style.SuperSmallBlackTagText), scoreStr.length() - 1, scoreStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holders[pos].scoreText.setText(ss,TextView.BufferType.SPANNABLE);
				
				// A roomId of zero or below hides the room icon; the arrow then shows only for
				// tags 0 to 3 when onlineStatus is 1.
				if (info.roomId <= 0 || holders[pos].sexIcon == null) {
					holders[pos].sexIcon.setVisibility(View.INVISIBLE);
					if (holders[pos].arrowIcon != null) {
						if (info.sourceTag == 0 || info.sourceTag == 1 || info.sourceTag == 2 || info.sourceTag == 3) {
							if (info.onlineStatus == 1) {
								holders[pos].arrowIcon.setVisibility(View.VISIBLE);
							} else {
								holders[pos].arrowIcon.setVisibility(View.INVISIBLE);
							}
						} else {
							holders[pos].arrowIcon.setVisibility(View.INVISIBLE);
						}
					}
				} else {// roomId > 0：表示有房间号
					// With a live room the room icon is shown and the arrow is always hidden, so
					// at most one of the two is visible.
					holders[pos].sexIcon.setVisibility(View.VISIBLE);
					if (holders[pos].arrowIcon != null) {
						holders[pos].arrowIcon.setVisibility(View.INVISIBLE);
					}
				}
			}

			// The star's own name goes into rankText and is cut to the card width.
			setNameText(info.userName,holders[pos].rankText,pos);

			// Listeners are rebound on every bind so they capture this call's info instead of the
			// star previously shown in the slot.
			setHolderClickListeners(holders[pos], info);

		}
	}

	/**
	 * Logs the ONLINESTAR action every time and adds a NEWANCHOR entry only for source tag 3,
	 * after the profile is opened.
	 */
	private void openProfile(int userId, String userName, int sourceTag) {
		OpLog.create("Hc").setAction("ONLINESTAR").commit();
		UserFragment2.openProfileWithStats(context, userId, userName, null, null);
		if (sourceTag == 3) {
			OpLog.create("Hc").setAction("NEWANCHOR").commit();
		}
	}

	/**
	 * The middle slot uses its wider card width, so its names are cut later than on the side
	 * cards.
	 */
	private void setNameText(String name, TextView textView, int pos) {
		final int width = pos == 1 ? cardWidth * 52 / 41 : cardWidth;
		// Subtracts 5dp padding on each side and 10px more; for example, a 293px side card with
		// densityToPx(5) returning 15 leaves 293 - 30 - 10 = 253px.
		setEllipsizedText(name, textView, namePaint, width - Methods.densityToPx(5) * 2 - 10);
	}

	private void setTrailingEllipsizedText(String text, TextView textView, int pos, String tag) {
		final int width = pos == 1 ? cardWidth * 52 / 41 : cardWidth;
		// Also removes the tag's measured width and a 5sp gap; with a 293px card, 15px per 5dp, a
		// 60px tag and 15px for 5sp, this gives 293 - 30 - 60 - 15 - 10 = 178px.
		setEllipsizedText(text, textView, tagPaint, (int) (width - Methods.densityToPx(5) * 2 - tagPaint.measureText(tag)) - Methods.scaledDensityToPx(5) - 10);
	}

	/**
	 * Cuts text with a trailing ellipsis so it fits within width pixels as measured by paint.
	 */
	private static void setEllipsizedText(String text, TextView textView, TextPaint paint, int width) {
		// With a null text or view nothing is set, so the view keeps whatever it showed before.
		if (textView != null && text != null) {
			textView.setText(TextUtils.ellipsize(text, paint, width, TextUtils.TruncateAt.END).toString());
		}
	}

	/**
	 * Caches all the card's child views in holder slot pos; the casts must match the view types
	 * declared in the layout.
	 */
	private void bindHolderViews(LinearLayout layout, int pos) {
		holders[pos].infoLayout = layout;
		holders[pos].avatarImage = (RoundedImageView)layout.findViewById(R.id.discover_online_star_holder_image);
		holders[pos].crownIcon = (ImageView)layout.findViewById(R.id.dynamic_item_user_vip_icon);
		holders[pos].levelIcon = (IconImageView) layout.findViewById(R.id.discover_online_star_holder_level_icon);
		holders[pos].rankText = (TextView)layout.findViewById(R.id.discover_online_star_holder_title_tv);
		holders[pos].sexIcon = (IconImageView) layout.findViewById(R.id.discover_live_star_holder_sex_icon);
		holders[pos].arrowIcon = (ImageView) layout.findViewById(R.id.discover_online_star_holder_sex_arrow);
		holders[pos].bottomLayout = (LinearLayout) layout.findViewById(R.id.discover_online_star_bottom_layout);
		holders[pos].scoreText = (TextView) layout.findViewById(R.id.discover_online_star_bottom_center_textview);
		holders[pos].mainAvatar = (RoundedImageView)layout.findViewById(R.id.discover_online_star_holder_cover_main_image);
		holders[pos].vipIcon = (ImageView)layout.findViewById(R.id.discover_online_star_holder_cover_vip_image);
		holders[pos].nameText = (TextView)layout.findViewById(R.id.discover_online_star_holder_cover_name);
		holders[pos].descText = (TextView)layout.findViewById(R.id.discover_online_star_holder_cover_contact);
		holders[pos].followButton = (SelectorTextView)layout.findViewById(R.id.discover_online_star_cover_follow_button);
		holders[pos].fansLayout = (LinearLayout)layout.findViewById(R.id.discover_online_star_bottom_right_layout);
		holders[pos].actionLayout = (LinearLayout) layout.findViewById(R.id.discover_online_star_action_layout);
		holders[pos].giftCountText = (TextView) layout.findViewById(R.id.discover_online_star_action_num);
		holders[pos].contributeText = (TextView) layout.findViewById(R.id.discover_online_star_holder_contribute_text);
		holders[pos].coverImage = (AutoAttachRecyclingImageView) layout.findViewById(R.id.discover_online_star_cover_image);
		holders[pos].dateText = (TextView) layout.findViewById(R.id.discover_online_star_action_top_date);
	}

	/**
	 * Sets the card click, the follow button action chosen by relationStatus and the room icon
	 * click for one bound star.
	 */
	private void setHolderClickListeners(final DiscoverOnlineStarHolder holder, final DiscoverOnlineStarInfo info) {
		if (info != null && holder != null) {
			holder.infoLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cards with source tags 4, 5 or 6 do nothing on click.
					if(info.sourceTag!=4&&info.sourceTag!=5&&info.sourceTag!=6){
						openProfile(info.userId, info.userName, info.sourceTag);
					}
				}
			});

			// Each case sets a listener or clears one, so a listener from a star previously bound
			// to this holder does not carry over; only NO_WATCH gets a follow action.
			switch(info.relationStatus){
			case SINGLE_WATCH:
				holder.followButton.setOnClickListener(null);
				break;
			case NO_WATCH:
				holder.followButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(info.sourceTag!=4&&info.sourceTag!=5&&info.sourceTag!=6){
							// The log category passed to requestWatch depends on whether the star
							// came from source tag 3.
							String[] categories = info.sourceTag == 3
									? new String[]{"3G_ANDROID_LIVENEWANCHOR"}
									: new String[]{"3G_ANDROID_ONLINESTAR"};
							// Taps less than 600ms apart are ignored, so a quick double tap sends
							// one watch request.
							if (checkClickInterval()) {
								RelationUtils.requestWatch(activity, info.userId, false, new IRelationCallback() {
									@Override
									public final void onRelationResult(boolean successFlag, final RelationStatus relationStatus, JsonObject responseObject) {
										if (successFlag) {
											// The new status is written back into info so later
											// rebinds of the same object show it.
											info.relationStatus = relationStatus;
											// The button is updated through runOnUiThread so the
											// view change happens on the UI thread whichever
											// thread delivers the callback.
											activity.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													RelationUtils.updateRelationButton(holder.followButton, info.relationStatus);
													// SINGLE_WATCH and APPLY_WATCH remove the follow
													// action; DOUBLE_WATCH and NO_WATCH keep the current
													// listener.
													switch(info.relationStatus){
													case SINGLE_WATCH:
														holder.followButton.setOnClickListener(null);
														break;
													case DOUBLE_WATCH:
														break;
													case NO_WATCH:
														break;
													case APPLY_WATCH:
														holder.followButton.setOnClickListener(null);
														break;
													}
												}
											});										}
									}                           	
								}, categories[0]);
							}
						}
					}
				});
				break;
			case DOUBLE_WATCH:
				holder.followButton.setOnClickListener(null);
				break;
			case APPLY_WATCH:
				holder.followButton.setOnClickListener(null);
				break;
			}
			// The room icon opens the live room only when the star has a positive roomId;
			// otherwise the tap is ignored.
			holder.sexIcon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (info.roomId > 0) {
						OpLog.create("Bl").setAction("La").commit();
						// roomid >0 表示有直播房间号
						LiveVideoActivity.startLiveRoom(activity, info.roomId,info.userId);
					}
				}
			});
		}
	}

	/**
	 * Shared by every follow button in this header, so the interval applies across cards and not
	 * per card.
	 */
	long lastClickTime = 0;
	// 两次点击间隔不足600毫秒时返回false
	private boolean checkClickInterval() {
		boolean result = true;
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastClickTime < 600) {
			result = false;
		}
		// The time is stored even for rejected taps, so a steady stream of taps stays blocked:
		// taps at t, t+500 and t+900 make the second and the third both fail, since each is less
		// than 600ms after the one before.
		lastClickTime = currentTime;
		return result;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Cleared on every event so a decision made for one move never leaks into the next
		// gesture.
		scrollIntercepted = false;
		boolean result = false;

		final int action = event.getAction();
		final float y = event.getY();
		final float x = event.getX();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downY = y;
			downX = x;
			break;
		// Only moves that are more horizontal than vertical can skip the default intercept
		// handling; vertical and diagonal-vertical moves always reach it.
		case MotionEvent.ACTION_MOVE:
			float dy = y - downY;
			float dx = x - downX;
			final float absDiffX = Math.abs(dx);
			final float absDiffY = Math.abs(dy);
			if (absDiffX > absDiffY) {	//做横向移动
				// When the cards are wider than the minimum width they are taken to fit the
				// screen, so horizontal drags are not taken by this view.
				if (cardWidth > minCardWidth) {//横向移动且卡片可调节，停止拦截
					scrollIntercepted = true;
					break;
				}
				// The child's width plus 20dp minus this view's width gives the largest scroll
				// offset treated as the right edge.
				int width = getChildAt(0).getMeasuredWidth() + Methods.densityToPx(20) - getMeasuredWidth();
				// At the left edge a rightward drag, and at the right edge a leftward drag, is
				// likewise not taken, so the gesture can be handled by other views.
				if (dx > 0 && getScrollX() == 0) {//已经在最左边还想往左拉
					scrollIntercepted = true;
					break;
				} else if (dx < 0 && width <= getScrollX()) {//已经在最右边还想往右拉
					scrollIntercepted = true;
					break;
				}
			} 
		}
		// When scrollIntercepted is set the method returns false, so this view does not claim the
		// gesture.
		if (!scrollIntercepted) {// 不是我主动消费的事件，由父类来拦截及处理
			result = super.onInterceptTouchEvent(event);
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final float x = event.getX();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downY = y;
			downX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// Declines moves that onInterceptTouchEvent already marked, instead of scrolling on
			// them.
			if (scrollIntercepted) {//不拦截的横向移动，停止事件传播
				return false;
			}
			break;
		}
		return super.onTouchEvent(event);
	}

}
