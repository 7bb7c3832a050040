/*
 * Displays one nearby friend as a tile with a rounded avatar, a name and a relation-status icon,
 * bound to a Face2FaceFriendItem. onFinishInflate looks up the child views. bindItem fills them
 * and plays an entry animation. updateRelationStatus swaps the icon and keeps the item's stored
 * status in step. Taps on the avatar reach the registered listener only while the tile is visible
 * and bound, so a parent that hides a tile and drops its item disables it.
 */
package com.meltavex.camera.android.friends.face2face;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.utils.Methods;

public class Face2FaceFriendItemView extends LinearLayout implements View.OnClickListener {

	private RoundedImageView avatarView;
	private ImageView statusIcon;
	private TextView nameView;

	private Face2FaceFriendItemView$OnFriendItemViewClickListener clickListener;
	public Face2FaceConstant.Face2FaceFriendItem item;
	/**
	 * Last status shown; it starts null, so the first unforced update is never blocked by the
	 * sent-request rule.
	 */
	private RelationStatus relationStatus;

	public Face2FaceFriendItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public Face2FaceFriendItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void initView() {

		avatarView = (RoundedImageView) findViewById(R.id.item_avatar);
		statusIcon = (ImageView) findViewById(R.id.item_status);
		nameView = (TextView) findViewById(R.id.item_name);

		avatarView.setOnClickListener(this);
		avatarView.setCornerRadius(Methods.densityToPx(29));
	}

	public final void updateRelationStatus(RelationStatus relationStatus, boolean force) {
		// a sent request is only replaced when forced
		if (item != null && (force || this.relationStatus != RelationStatus.APPLY_WATCH)) {
			// Both the view and the bound item are updated, so the item handed to the click
			// listener carries the current status.
			this.relationStatus = relationStatus;
			item.relationStatus = relationStatus;
			// Each status maps to one icon; NO_WATCH and any unlisted value hide the icon rather
			// than leave a stale one.
			switch ((RelationStatus) relationStatus) {
			case NO_WATCH:
				statusIcon.setVisibility(View.GONE);
				break;
			case DOUBLE_WATCH:
				statusIcon.setVisibility(View.VISIBLE);
				statusIcon.setImageResource(R.drawable.icon_friend);
				break;
			case APPLY_WATCH:
				statusIcon.setVisibility(View.VISIBLE);
				statusIcon.setImageResource(R.drawable.icon_sent);
				break;
			case APPLY_WATCHED:
				statusIcon.setVisibility(View.VISIBLE);
				statusIcon.setImageResource(R.drawable.icon_receive);
				break;
			case SINGLE_WATCH:
				statusIcon.setVisibility(View.VISIBLE);
				statusIcon.setImageResource(R.drawable.icon_strange);
				break;
			default:
				statusIcon.setVisibility(View.GONE);
				break;
			}
		}
	}

	public final void bindItem(Face2FaceConstant.Face2FaceFriendItem item) {

		this.item = item;
		nameView.setText(this.item.name);
		// Forced, so a new item's status replaces whatever the previous item on this tile showed,
		// even a sent request.
		updateRelationStatus(item.relationStatus, true);

		LoadOptions options = new LoadOptions();
		options.stubImage = R.drawable.default_head_icon;
		options.imageOnFail = R.drawable.default_head_icon;
		avatarView.loadImage(item.headUrl, options, null);

		// show animations
		ScaleAnimation scaleAnimation1 = new ScaleAnimation(0.86f, 1.19f, 0.86f, 1.19f, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		// Grows from 86% to 119% over the first 360 ms, pivoting on the tile's top-left corner
		// since both pivot values are 0 relative to self.
		scaleAnimation1.setDuration(360);
		ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.19f, 1.f, 1.19f, 1.f, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		scaleAnimation2.setDuration(300);
		// The start offset equals the first scale's duration, so the shrink back to 100% runs from
		// 360 ms to 660 ms.
		scaleAnimation2.setStartOffset(360);

		AlphaAnimation alphaAnimation1 = new AlphaAnimation(.0f, 1.f);
		// Fades in over the full 660 ms, the sum of both scale phases.
		alphaAnimation1.setDuration(660);

		// Passing false lets each animation keep its own interpolator instead of a shared one.
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(scaleAnimation1);
		animationSet.addAnimation(scaleAnimation2);
		animationSet.addAnimation(alphaAnimation1);
		// The tile may have been left INVISIBLE by the parent's clear, so it is shown before
		// animating.
		setVisibility(View.VISIBLE);
		startAnimation(animationSet);
	}

	@Override
	public void onClick(View view) {
		// Only the avatar is wired to this handler; hidden or unbound tiles ignore taps.
		if (clickListener != null && getVisibility() == View.VISIBLE && item != null) {
			clickListener.onItemClicked(item);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The children exist only after inflation, so the lookup happens here instead of in the
		// constructors.
		avatarView = (RoundedImageView) findViewById(R.id.item_avatar);
		statusIcon = (ImageView) findViewById(R.id.item_status);
		nameView = (TextView) findViewById(R.id.item_name);

		avatarView.setOnClickListener(this);
		avatarView.setCornerRadius(Methods.densityToPx(29));
	}

	/**
	 * A single listener is held; a later call replaces it, and null disables clicks.
	 */
	public void setOnFriendItemViewClickListener(Face2FaceFriendItemView$OnFriendItemViewClickListener listener) {
		clickListener = listener;
	}
}
