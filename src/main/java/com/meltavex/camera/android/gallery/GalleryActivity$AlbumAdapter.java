/*
 * List adapter for the album popup. Row 0 is a synthetic all-items entry whose count is the sum of
 * every album's count, and the following rows map to albums at position minus one. In filter mode
 * 1 with a nonzero selectedVideoCount, row 1 shows a video entry instead. Each row's click handler
 * may reload images for the chosen album ids, persist them and the album name, and set the title.
 * It then always closes the popup and updates the title arrow.
 */
package com.meltavex.camera.android.gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.SharedPrefHelper;

import java.util.ArrayList;

class GalleryActivity$AlbumAdapter extends BaseAdapter {
    final GalleryActivity activity;

	/**
	 * Private constructor; the package-level overload with an unused byte parameter is the one
	 * other classes call.
	 */
	private GalleryActivity$AlbumAdapter(GalleryActivity activity) {
        this.activity = activity;
    }

	GalleryActivity$AlbumAdapter(GalleryActivity activity, byte b) {
        this(activity);
    }

	@Override
	public int getCount() {
		// One extra row for the all-items entry, so 4 albums give a count of 5; a null album list
		// gives 0 rows.
		return activity.albumItems == null ? 0 : activity.albumItems.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Row 0 has no album behind it, so positions shift down by one: position 3 returns the
		// album at index 2.
		return activity.albumItems == null || position == 0 ? null : activity.albumItems.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (activity.albumItems != null) {
			// Rows are recycled. A view is inflated and its holder stored in the tag only when
			// none is passed in, and reused views keep their holder.
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.gallery_album_item, null);
				GalleryActivity$AlbumHolder holder = new GalleryActivity$AlbumHolder((byte) 0);
				holder.titleView = (TextView) convertView.findViewById(R.id.album_name);
				holder.countView = (TextView) convertView.findViewById(R.id.count);
				holder.dividerView = convertView.findViewById(R.id.line);
				convertView.setTag(holder);
			}
			GalleryActivity$AlbumHolder holder = (GalleryActivity$AlbumHolder) convertView.getTag();
			final AlbumItem item;
			
			// The label depends on galleryFilterMode; in any other mode the text is left as the
			// recycled view had it.
			if (position == 0) {
				if (activity.galleryFilterMode == 1)
					holder.titleView.setText("全部");
				else if (activity.galleryFilterMode == 2)
					holder.titleView.setText("全部图片");
				// Sum of all album counts; for example, albums of 10, 5 and 3 items show 18.
				int sum = 0;
				for (AlbumItem albumItem : activity.albumItems) {
					sum += albumItem.count;
				}
				holder.countView.setText(sum + "");
				item = null;
			} else {
				// with videos present, position 1 is the video entry
				if (activity.galleryFilterMode == 1 && activity.selectedVideoCount != 0) {
					if (position == 1) {
						holder.titleView.setText("video");
						holder.countView.setText(activity.selectedVideoCount + "");
						item = null;
					} else {
						item = activity.albumItems.get(position - 1);
						holder.titleView.setText(item.albumName);
						holder.countView.setText(item.count + "");
					}
				} else {
					item = activity.albumItems.get(position - 1);
					holder.titleView.setText(item.albumName);
					holder.countView.setText(item.count + "");
				}
			}


			// The divider is hidden only on the last row, so the list ends without a trailing
			// line.
			if (position == getCount() - 1) {
				holder.dividerView.setVisibility(View.INVISIBLE);
			} else {
				holder.dividerView.setVisibility(View.VISIBLE);
			}

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<String> tempList = new ArrayList<String>();
					// On row 0, if more than one album id is already selected, only the stored
					// album name is updated with no reload. Otherwise every known album id is
					// loaded, made the selection and saved.
					if (position == 0) {
						if (activity.selectedAlbumIds != null && activity.selectedAlbumIds.size() > 1) {
							SharedPrefHelper.putString2("selected_album_name",
									"全部图片");
						} else {
							tempList.addAll(activity.albumIdList);
							activity.reloadImages(tempList, activity.galleryFilterMode);
							activity.selectedAlbumIds = tempList;
							Methods.saveStringList(activity, "selected_album_id", tempList, true);
							if (activity.galleryFilterMode == 1) {
								activity.setTitle("全部");
								SharedPrefHelper.putString2("selected_album_name",
										"全部");
							} else if (activity.galleryFilterMode == 2) {
								activity.setTitle("全部图片");
								SharedPrefHelper.putString2("selected_album_name",
										"全部图片");
							}
						}
					} else {
						if (activity.galleryFilterMode == 1 && activity.selectedVideoCount != 0) {
							if (position == 1) {
								// The video entry reloads with loading type 3 and the single id
								// "-1". It is skipped when that id is already the sole selection,
								// so repeated taps do not reload.
								if (activity.selectedAlbumIds == null
										|| activity.selectedAlbumIds.size() != 1
										|| !activity.selectedAlbumIds.get(0).equals("-1")) {
									tempList.add("-1");
									activity.reloadImages(tempList, 3);
									activity.selectedAlbumIds = tempList;
									Methods.saveStringList(activity, "selected_album_id", tempList, true);
									activity.setTitle("video");
									SharedPrefHelper.putString2("selected_album_name",
											"video");
								}
							} else if (item == null || activity.selectedAlbumIds == null
									|| activity.selectedAlbumIds.size() != 1
									|| item.albumId != activity.selectedAlbumIds.get(0)) {
								// The tapped album becomes the sole selection. It is reloaded,
								// saved, and its name set as the title and stored.
								tempList.add(item.albumId);
								activity.reloadImages(tempList, activity.galleryFilterMode);
								activity.selectedAlbumIds = tempList;
								Methods.saveStringList(activity, "selected_album_id", tempList, true);
								activity.setTitle(item.albumName);
								SharedPrefHelper.putString2("selected_album_name",
										item.albumName);
							}
						} else {
							if (item == null || activity.selectedAlbumIds == null
									|| activity.selectedAlbumIds.size() != 1
									|| item.albumId != activity.selectedAlbumIds.get(0)) {
								tempList.add(item.albumId);
								activity.reloadImages(tempList, activity.galleryFilterMode);
								activity.selectedAlbumIds = tempList;
								Methods.saveStringList(activity, "selected_album_id", tempList, true);
								activity.setTitle(item.albumName);
								SharedPrefHelper.putString2("selected_album_name",
										item.albumName);
							}
						}
					}
					// Runs after every row click, whether or not a reload happened, so the popup
					// always closes.
					activity.dismissAlbumPopup();
					// Modes 1 and 2 keep the down arrow for reopening. Any other mode removes the
					// arrow and the title's click listener, so the album list cannot be opened
					// from the title again.
					if (activity.galleryFilterMode == 1 || activity.galleryFilterMode == 2) {
						activity.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources()
								.getDrawable(R.drawable.gallery_btn_down), null);
					} else {
						activity.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
						activity.titleText.setOnClickListener(null);
					}
				}
			});
		}

		// With a null album list no view is built and null is returned.
		return activity.albumItems != null ? convertView : null;
	}
}
