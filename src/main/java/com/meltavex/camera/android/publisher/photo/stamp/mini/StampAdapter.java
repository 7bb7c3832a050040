/*
 * Grid adapter for stamps. setData replaces the list, and getItemViewType sorts each entry into
 * one of three layouts by name and serverTime. getView inflates or reuses a cell, then applies the
 * badge, padding and image. On theme cells, setStamp records the selected stamp and whether it
 * changed; getView then draws that cell with a check mark, 2 px margins and a scale bounce that
 * plays for 150 ms once per change. Change notices go to a parent adapter when one is set.
 */
package com.meltavex.camera.android.publisher.photo.stamp.mini;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.dao.StampDAO;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.publisher.photo.stamp.StampUtils;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class StampAdapter extends BaseAdapter {
	private static final String TAG = "TagAdapter";
	/**
	 * An entry with this name gets the placeholder layout, and no data is bound to it.
	 */
	private static String STAMP_LIB = "stamp_lib";
	private static int VIEW_TYPE_UNUSED = 0;
	private static int VIEW_TYPE_THEME = 1;
	private static int VIEW_TYPE_STAMP = 2;

	private FragmentActivity activity;
	private ArrayList<Stamp> stamps = new ArrayList<Stamp>();
	private int padding;
	private BaseAdapter parentAdapter;
	private StampDAO stampDao;

	private Stamp selectedStamp;

	/**
	 * Set by setStamp when the selection moves to a different stamp, and cleared by the first
	 * selected cell drawn, so only that draw animates.
	 */
	private boolean selectionChanged = false;

	/**
	 * Left, top, right and bottom margins taken from the first inflated theme layout; they restore
	 * an unselected cell after a selection has changed its margins.
	 */
	private int[] themeImageMargins;

	public StampAdapter(FragmentActivity activity) {
		this.activity = activity;
		this.padding = Methods.densityToPx(15);
		new StampDAO();
	}

	private void setParentAdapter(BaseAdapter parentAdapter) {
		this.parentAdapter = parentAdapter;
	}


	private Stamp getStamp(int position) {
		return stamps.get(position);
	}

	@Override
	public int getCount() {
		return stamps.size();
	}

	@Override
	public Object getItem(int position) {
		return stamps.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public int getViewTypeCount() {
		// Must exceed every value getItemViewType returns, which run from 0 to 2.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		Stamp tag = stamps.get(position);

		// Order matters: the placeholder name wins even when serverTime is set. Otherwise a
		// nonzero serverTime picks the theme layout, and serverTime 0 gives the stamp layout.
		if (tag.name.equals(STAMP_LIB)) {
			return VIEW_TYPE_UNUSED;
		} else if (tag.serverTime != 0) {
			return VIEW_TYPE_THEME;
		} else {
			return VIEW_TYPE_STAMP;
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int itemViewType = getItemViewType(position);
		StampAdapter$ViewHolder holder;
		if (convertView == null) {
			holder = new StampAdapter$ViewHolder(this, (byte) 0);
			switch (itemViewType) {
				case 0 : {
					convertView = View.inflate(activity, 2130969158, null);
					convertView.setTag(holder);
					break;
				}
				case 1 : {
					convertView = View.inflate(activity, 2130969155, null);
					holder.background = convertView.findViewById(2131626631);
					holder.image = (AutoAttachRecyclingImageView) convertView.findViewById(2131626632);
					if (themeImageMargins == null) {
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
						themeImageMargins = new int[]{lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin};
					}
					// The id records the position the image was created for; getView later
					// compares it to clear a stale picture.
					holder.image.setId(position);
					holder.badge = (ImageView) convertView.findViewById(2131626633);
					holder.checkMark = (ImageView) convertView.findViewById(2131626634);
					convertView.setTag(holder);
					break;
				}
				case 2 : {
					convertView = View.inflate(activity, 2130969159, null);
					holder.background = convertView.findViewById(2131626640);
					holder.image = (AutoAttachRecyclingImageView) convertView.findViewById(2131626641);
					holder.image.setId(position);
					holder.badge = (ImageView) convertView.findViewById(2131626642);
					convertView.setTag(holder);
					break;
				}
			}
		} else {
			holder = (StampAdapter$ViewHolder) convertView.getTag();
		}
		Stamp stamp = stamps.get(position);
		if (itemViewType != VIEW_TYPE_UNUSED) {
			holder.badge.setVisibility(View.GONE);
			if (itemViewType == VIEW_TYPE_THEME) {
				if (stamp.equals(selectedStamp)) {
					holder.background.setBackgroundResource(2130839700);

					RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
					layout.setMargins(2, 2, 2, 2);
					holder.image.setLayoutParams(layout);
					holder.checkMark.setVisibility(View.VISIBLE);

					// Scales from 1 to 0.9 to 1.05, so the selected cell ends slightly larger than
					// normal.
					ObjectAnimator scaleX = ObjectAnimator.ofFloat(convertView, "scaleX", 1f, 0.9f, 1.05f);
					ObjectAnimator scaleY = ObjectAnimator.ofFloat(convertView, "scaleY", 1f, 0.9f, 1.05f);
					AnimatorSet set = new AnimatorSet();
					set.playTogether(scaleX, scaleY);
					set.setInterpolator(new DecelerateInterpolator());
					// animate only when the selection has just changed
					if (selectionChanged) {
						// Clearing here means later redraws of the same selection jump straight to
						// the end scale, with duration 0.
						selectionChanged = false;
						set.setDuration(150);
					} else {
						set.setDuration(0);
					}
					set.start();

				} else {
					holder.background.setBackgroundColor(activity.getResources().getColor(2131558907));
					holder.checkMark.setVisibility(View.GONE);
					RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
					layout.setMargins(themeImageMargins[0], themeImageMargins[1], themeImageMargins[2], themeImageMargins[3]);
					holder.image.setLayoutParams(layout);

					// A zero-length animation from 1.05 to 1 resets any scale left by an earlier
					// selection on this reused view.
					ObjectAnimator scaleX = ObjectAnimator.ofFloat(convertView, "scaleX", 1.05f, 1f);
					ObjectAnimator scaleY = ObjectAnimator.ofFloat(convertView, "scaleY", 1.05f, 1f);
					AnimatorSet set = new AnimatorSet();
					set.playTogether(scaleX, scaleY);
					set.setInterpolator(new DecelerateInterpolator());
					set.setDuration(0);
					set.start();
				}
			}
			holder.image.setPadding(padding, padding, padding, padding);
			StampUtils.showStampBadge(stamp, holder.badge);
			// Clears the old drawable when the image was created for another position, so a
			// recycled cell does not show the previous stamp while loading.
			if (holder.image.getId() != position) {
				holder.image.setImageDrawable(null);
			}
			holder.image.loadImage(stamp.tinyUrl);
		}
		return convertView;
	}

	public final void setData(List<Stamp> data) {
		stamps.clear();
		if (data != null) {
			stamps.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		// With a parent adapter set, only the parent is notified, not this adapter's own
		// observers.
		if (parentAdapter != null) {
			parentAdapter.notifyDataSetChanged();
		} else {
			super.notifyDataSetChanged();
		}
	}

	public final void setStamp(Stamp stamp) {
		// Picking the same stamp again leaves selectionChanged false, so no animation plays. A
		// null stamp after a null selection counts as a change.
		if (selectedStamp != null && selectedStamp.equals(stamp)) {
			selectionChanged = false;
		} else {
			selectionChanged = true;
		}
		selectedStamp = stamp;
	}
}
