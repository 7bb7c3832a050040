/*
 * Supplies the photographer ListView from fragment.photographers. Each row shows a follow button,
 * name, avatar, description and a photo grid that is columnCount thumbnails wide. The constructor
 * registers a relation listener under "key_photo_grapher"; when a matching entry's status changes,
 * that listener updates it and refreshes the list. The fragment's onDestroy removes the listener.
 * getView keeps row views in a holder stored in the view tag. On a first build it creates the
 * grid; on reuse it shows or hides rows, adds missing ones and clears surplus thumbnails. A
 * thumbnail tap opens the large-image screen, using the photographer and photo index read back
 * from the view's tag.
 */
package com.meltavex.camera.android.profile.photographerPlan;

import com.meltavex.camera.android.relation.RelationSynchManager$IRelationChangedListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationSynchManager;
import com.meltavex.camera.android.relation.RelationUtils;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.SelectorTextView;
import com.meltavex.camera.utils.json.JsonObject;

class PhotographerFragment$photographerAdapter extends BaseAdapter {

	final PhotographerFragment fragment;
	/**
	 * Kept in a field and registered under a fixed key; the fragment's onDestroy removes that same
	 * key.
	 */
	private RelationSynchManager$IRelationChangedListener relationListener;

	PhotographerFragment$photographerAdapter(final PhotographerFragment fragment) {
		this.fragment = fragment;
		this.relationListener = new RelationSynchManager$IRelationChangedListener() {
			@Override
			public final void onRelationChanged(long userId, RelationStatus oldStatus, final RelationStatus newStatus) {
				if (fragment.photographers != null) {
					for (final PhotographerMoudle moudle : fragment.photographers) {
						// Only the first entry whose id and old status both match is updated, and
						// the break ends the search. An event whose oldStatus differs from the
						// stored status is ignored.
						if (moudle.photographerId == userId && moudle.relationStatus == oldStatus) {
							moudle.relationStatus = newStatus;
							// The refresh is posted to the UI thread through the host activity.
							fragment.activity.runOnUiThread(new Runnable() {

								public void run() {
									PhotographerFragment$photographerAdapter.this.notifyDataSetChanged();
								}
							});
							break;
						}
					}
				}
			}
		};
		RelationSynchManager.getInstance().addListener("key_photo_grapher", this.relationListener);
	}

	@Override
	public int getCount() {
		return fragment.photographers.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the PhotographerMoudle; callers look entries up in
		// fragment.photographers.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		LinearLayout.LayoutParams lParams;
		LinearLayout.LayoutParams lParams5;
		View line;
		int photoSize;
		AutoAttachRecyclingImageView photo;

		// The inflater is created on first use and cached on the fragment for later rows.
		if (fragment.inflater5 == null) {
			fragment.inflater5 = fragment.activity.getLayoutInflater();
			fragment.inflater5 = LayoutInflater.from(fragment.activity);
		}
		final PhotographerFragment$viewHolder holder;
		// For a new row, the holder is filled here but stored in the tag only after the photo grid
		// below is built.
		if (view == null) {
			view = fragment.inflater5.inflate(R.layout.photographer_adapter, null);
			holder = new PhotographerFragment$viewHolder(fragment);
			holder.attentionView = (SelectorTextView) view.findViewById(R.id.people_attention);
			holder.nameView = (TextView) view.findViewById(R.id.photograther_name);
			holder.avatarView = (AutoAttachRecyclingImageView) view.findViewById(R.id.photograther_profile);
			holder.descView = (TextView) view.findViewById(R.id.photograther_descrip);

		} else {
			holder = (PhotographerFragment$viewHolder) view.getTag();
		}
		final PhotographerMoudle moudle = fragment.photographers.get(position);

		// The listener is replaced on every bind so it captures the current moudle. Only the
		// NO_WATCH state sends a follow request; every other state does nothing.
		holder.attentionView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				StatisticsManager.logPhotographerPlan("3","3");
				
				switch (moudle.relationStatus) {

				case NO_WATCH:
					fragment.profile_loading.setVisibility(View.VISIBLE);
					// The loading indicator is shown before the request and hidden in the callback
					// whether or not it succeeded. Only a successful result stores the returned
					// status and refreshes the list.
					RelationUtils.requestWatch(fragment.activity, moudle.photographerId, false, new IRelationCallback() {

						@Override
						public final void onRelationResult(final boolean success, final RelationStatus status,
								final JsonObject response) {
							fragment.activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (success) {
										moudle.relationStatus = status;
										PhotographerFragment$photographerAdapter.this.notifyDataSetChanged();
									}
									fragment.profile_loading.setVisibility(View.GONE);
								}

							});

						}

					}, null);

					break;

				default:
					break;

				}

			}
		});
		RelationUtils.updateRelationButton(holder.attentionView, moudle.relationStatus);
		holder.nameView.setText(moudle.name);
		holder.nameView.setOnClickListener(new PhotographerFragment$ToNameCardListtener(fragment, moudle));
		holder.avatarView.setOnClickListener(new PhotographerFragment$ToNameCardListtener(fragment, moudle));
		holder.avatarView.setImageResource(R.drawable.picture_default_rect);
		holder.avatarView.loadImage(moudle.head_url, fragment.options, fragment.imageListener);
		holder.descView.setText(moudle.description);
		// Number of rows is the photo count divided by columnCount, rounded up: 7 photos with 3
		// columns give 2 rows plus remainder 1, so 3 rows.
		int pics = moudle.titles.size();
		int rows = pics / PhotographerFragment.columnCount;
		int remainder22 = pics % PhotographerFragment.columnCount;
		if (remainder22 > 0)
			rows++;
		holder.photoRows = (LinearLayout) view.findViewById(R.id.photograther_photos);
		// Bottom padding goes only to the last list row.
		if (position == fragment.photographers.size() - 1) {
			// footerPadding adds space below the grid of the last entry only.
			holder.photoRows.setPadding(0, 0, 0, fragment.footerPadding);
		} else {
			holder.photoRows.setPadding(0, 0, 0, 0);
		}
		// An empty photoViews list means the holder is new, so the grid is built from scratch.
		if (holder.photoViews.size() == 0) {
			// i counts rows, h counts columns, and n counts photos across all rows.
			for (int i = 0, n = 0; i < rows; i++) {
				// The 3 dp gap serves as the top margin of every row after the first and as the
				// width of the spacer view between columns.
				int gap = Methods.densityToPx(3);
				final LinearLayout line1 = new LinearLayout(fragment.activity);
				lParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				if (i != 0)
					lParams5.topMargin = gap;
				holder.photoRows.addView(line1, lParams5);
				for (int h = 0; h < PhotographerFragment.columnCount; h++) {
					photoSize = Methods.densityToPx(98);
					photo = new AutoAttachRecyclingImageView(fragment.activity);
					photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// Thumbnails are 98 dp squares with weight 1, so they share the row width.
					lParams = new LinearLayout.LayoutParams(photoSize, photoSize);
					lParams.weight = 1;
					if (h != 0) {
						line = new View(fragment.activity);
						LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(gap, photoSize);
						line1.addView(line, lineParams);
					}
					// Each view is added before the n >= pics check. With 7 photos, the third row
					// holds the seventh photo plus one empty view, so photoViews ends with 8
					// entries.
					holder.photoViews.add(photo);
					line1.addView(photo, lParams);
					// the last row may be only partly filled
					if (n >= pics) {
						break;
					}
					// The tag has the form "position&n", so "4&2" means photographer 4 and photo
					// 2. The click handler splits the tag on "&" to read both numbers back.
					photo.setTag(position + "&" + n);
					photo.setImageResource(R.drawable.picture_default_rect);
					// These placeholder settings go into the fragment's shared options object, so
					// they apply to every later load that uses it.
					fragment.options.imageOnFail = R.drawable.picture_default_rect;
					fragment.options.stubImage = R.drawable.picture_default_rect;
					photo.loadImage(moudle.subtitles.get(n), fragment.options, fragment.imageListener);
					photo.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							int relativePosition = Integer.parseInt(v.getTag().toString().split("&")[0]);
							int absolutePosition = Integer.parseInt(v.getTag().toString().split("&")[1]);
							Intent in = new Intent(fragment.activity, PhotographerLargeImgActivity.class);
							Bundle mData = new Bundle();
							mData.putSerializable("photographer", fragment.photographers.get(relativePosition));
							mData.putInt("position", absolutePosition);
							in.putExtra("data", mData);
							// The screen is started for a result; the fragment's onActivityResult
							// checks PhotographerLargeImgActivity.resultCode.
							fragment.activity.startActivityForResult(in, PhotographerLargeImgActivity.requestCode);
						}
					});

					n++;
				}
				holder.rowLayouts.add(line1);
			}

			// Setting the tag after the build means a recycled view always carries a holder with
			// its grid in place.
			view.setTag(holder);
		} else {

			// On reuse, surplus rows are hidden rather than removed. For example, a holder with 3
			// rows that now needs 2 shows rows 0 and 1 and sets row 2 to GONE.
			if (holder.photoRows.getChildCount() >= rows) {
				for (int j = 0; j < holder.photoRows.getChildCount(); j++) {
					if (j < rows) {
						holder.photoRows.getChildAt(j).setVisibility(View.VISIBLE);
					} else {
						holder.photoRows.getChildAt(j).setVisibility(View.GONE);
					}
				}
			} else {
				for (int j = 0; j < holder.photoRows.getChildCount(); j++) {
					holder.photoRows.getChildAt(j).setVisibility(View.VISIBLE);
				}
				// Otherwise every existing row is shown and only the missing rows are appended.
				int add = rows - holder.photoRows.getChildCount();
				for (int i = 0; i < add; i++) {
					int gap = Methods.densityToPx(3);
					final LinearLayout line1 = new LinearLayout(fragment.activity);
					lParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					if (i != 0)
						lParams5.topMargin = gap;
					holder.photoRows.addView(line1, lParams5);
					for (int h = 0; h < PhotographerFragment.columnCount; h++) {
						photoSize = Methods.densityToPx(98);
						photo = new AutoAttachRecyclingImageView(fragment.activity);
						photo.setScaleType(ImageView.ScaleType.FIT_XY);
						lParams = new LinearLayout.LayoutParams(photoSize, photoSize);
						lParams.weight = 1;
						if (h != 0) {
							line = new View(fragment.activity);
							LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(gap, photoSize);
							line1.addView(line, lineParams);
						}
						holder.photoViews.add(photo);
						line1.addView(photo, lParams);

					}
					holder.rowLayouts.add(line1);
				}
				view.setTag(holder);
			}
			// Photo b is bound to photoViews entry b, because the grid adds its views row by row
			// in photo order. On this path a tap opens the screen through
			// PhotographerLargeImgActivity.start.
			for (int b = 0; b < moudle.titles.size(); b++) {
				photo = holder.photoViews.get(b);
				photo.setTag(position + "&" + b);
				photo.loadImage(moudle.subtitles.get(b), fragment.options, fragment.imageListener);
				photo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int relativePosition = Integer.parseInt(v.getTag().toString().split("&")[0]);
						int absolutePosition = Integer.parseInt(v.getTag().toString().split("&")[1]);
						PhotographerLargeImgActivity.start(fragment.getHostActivity(),
								fragment.photographers.get(relativePosition), absolutePosition);
					}
				});

			}
			// Views past the photo count lose their tag, image and click listener, so a recycled
			// row shows no old photo and an empty slot does nothing when tapped.
			for (int b = moudle.titles.size(); b < holder.photoViews.size(); b++) {
				photo = holder.photoViews.get(b);
				photo.setTag(null);
				photo.setImageDrawable(null);
				photo.setOnClickListener(null);
			}

		}
		return view;
	}
}
