/*
 * Fills a grid with square cells showing the images of the likes in the detail fragment's package,
 * reading the list straight from fragment.pkg.likes on each call, so the fragment must have set
 * pkg before the grid asks for its count or views.
 */
package com.meltavex.camera.android.ui.emotion;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.like.type.Like;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Variables;

class LikeAdapter extends BaseAdapter
{
  private LikePkgDetailFragment fragment;
  /**
   * Cell side in pixels, a quarter of the portrait width: 1080 px gives 270, and at density 3,
   * where 40dp is 120 px, the padding below is (270 - 120) / 2 = 75 per side.
   */
  private int size = Variables.screenWidthForPortrait / 4;
  private AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(this.size, this.size);
  // centers a 40dp image inside each grid cell
  private int padding = Math.max((this.size - DisplayUtil.dipToPx(40.0F)) / 2, 0);

  LikeAdapter(LikePkgDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  private Like getLike(int position)
  {
    return this.fragment.pkg.likes.get(position);
  }

  @Override
  public int getCount()
  {
    return this.fragment.pkg.likes.size();
  }

  @Override
  public Object getItem(int position)
  {
    return getLike(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    AutoAttachRecyclingImageView imageView;
    if (convertView == null)
    {
      imageView = new AutoAttachRecyclingImageView(this.fragment.hostActivity);
      imageView.setLayoutParams(this.itemParams);
      imageView.setPadding(this.padding, this.padding, this.padding, this.padding);
      imageView.setId(position);
      convertView = imageView;
    }
    else
    {
      imageView = (AutoAttachRecyclingImageView)convertView;
    }
    // The id keeps the position the view was created for; a view reused at another position is
    // cleared first so the old image doesn't linger while the new one loads.
    if (position != imageView.getId())
      imageView.setImageBitmap(null);
    imageView.loadImage(getLike(position).downloadUrl);
    return convertView;
  }
}
