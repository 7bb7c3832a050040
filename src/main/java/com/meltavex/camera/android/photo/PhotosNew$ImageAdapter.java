/*
 * Grid adapter over five parallel photo lists (id, URL, timestamp, caption and type) owned by a
 * PhotosNew activity. updateData replaces, prepends or appends a batch depending on its mode, then
 * notifies the grid. getView reads the id, URL and type at a position and wires the owner's click
 * handling on the cell and its image. It then sizes the image square to the owner's columnWidth,
 * marks GIFs with an icon and starts a load through RecyclingImageLoader. Timestamps and captions
 * are stored but not read here.
 */
package com.meltavex.camera.android.photo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.view.IconImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class PhotosNew$ImageAdapter extends BaseAdapter {
  /**
   * The five lists run in parallel: index i of each describes the same photo. updateData keeps
   * them aligned by applying the same operation to all of them.
   */
  private List<Long> ids;
  
  private List<String> urls;
  
  private List<Long> timestamps;
  
  private List<String> captions;
  
  private List<String> types;
  
  private PhotosNew owner;
  
  public PhotosNew$ImageAdapter(PhotosNew owner) {
    this.owner = owner;
  }
  
  /**
   * Binds one cell: click handling on both the cell and its image, the URL as the cell's tag, a
   * square columnWidth size, a GIF icon when the type maps to 1, and an image load with a failure
   * placeholder.
   */
  private void bindView(View itemView, long photoId, String url, String type) {
    this.owner.bindItemClick(itemView, photoId);
    itemView.setTag(url);
    IconImageView view = (IconImageView)itemView.findViewById(2131627877);
    this.owner.bindItemClick(view, photoId);
    view.setLayoutParams(new RelativeLayout.LayoutParams(this.owner.columnWidth, this.owner.columnWidth));
    view.setIconType(IconImageView.IconType.NO_ICON);
    if (RenrenPhotoUtil.getImageType(type) == 1)
      view.setIconType(IconImageView.IconType.GIF_ICON); 
    LoadOptions loadOptions = new LoadOptions();
    loadOptions.imageOnFail = 2130838282;
    loadOptions.setSize(this.owner.columnWidth, this.owner.columnWidth);
    RecyclingImageLoader.loadImage(view, url, loadOptions, new PhotosNew$ImageAdapter$1(this));
  }
  
  /**
   * Mode -1 replaces all lists, 0 prepends the batch and 1 appends it; any other mode changes
   * nothing but still notifies. Modes 0 and 1 need an earlier -1 call, because the lists are null
   * until then. The five input lists must be the same length. Example: with ids [5,6] and a batch
   * [3,4], mode 0 gives [3,4,5,6] and mode 1 gives [5,6,3,4].
   */
  public final void updateData(List<Long> ids, List<String> urls, List<String> types, List<Long> timestamps, List<String> captions, int mode) {
    switch (mode) {
      case -1:
        // Copying into new synchronized lists means later changes to the caller's lists do not
        // reach the adapter.
        this.ids = Collections.synchronizedList(new ArrayList<Long>(ids));
        this.urls = Collections.synchronizedList(new ArrayList<String>(urls));
        this.timestamps = Collections.synchronizedList(new ArrayList<Long>(timestamps));
        this.captions = Collections.synchronizedList(new ArrayList<String>(captions));
        this.types = Collections.synchronizedList(new ArrayList<String>(types));
        break;
      case 0:
        this.ids.addAll(0, ids);
        this.urls.addAll(0, urls);
        this.timestamps.addAll(0, timestamps);
        this.captions.addAll(0, captions);
        this.types.addAll(0, types);
        break;
      case 1:
        this.ids.addAll(ids);
        this.urls.addAll(urls);
        this.timestamps.addAll(timestamps);
        this.captions.addAll(captions);
        this.types.addAll(types);
        break;
      default:
        break;
    } 
    // Runs for every mode, including unknown ones, so the grid redraws.
    notifyDataSetChanged();
  }
  
  @Override
  public int getCount() {
    // Before the first mode -1 update the lists are null, so the grid shows zero cells.
    return (this.ids == null) ? 0 : this.ids.size();
  }
  
  @Override
  public Object getItem(int position) {
    // The position serves as both item and id; getView reads the lists directly.
    return position;
  }
  
  @Override
  public long getItemId(int position) {
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    // A recycled convertView is reused as is, so every property set below must be set again for
    // each position.
    if (convertView == null) {
      view = this.owner.layoutInflater.inflate(2130969417, null);
    } 
    view.setClickable(true);
    // ids, urls and types must hold at least position+1 entries.
    long photoId = this.ids.get(position).longValue();
    String url = this.urls.get(position);
    String type = this.types.get(position);
    this.owner.bindItemClick(view, photoId);
    view.setTag(url);
    IconImageView iconView = (IconImageView)view.findViewById(2131627877);
    this.owner.bindItemClick(iconView, photoId);
    iconView.setLayoutParams(new RelativeLayout.LayoutParams(this.owner.columnWidth, this.owner.columnWidth));
    // Reset to no icon first, because a recycled view may still carry the GIF icon of an earlier
    // photo.
    iconView.setIconType(IconImageView.IconType.NO_ICON);
    if (RenrenPhotoUtil.getImageType(type) == 1)
      iconView.setIconType(IconImageView.IconType.GIF_ICON); 
    LoadOptions loadOptions = new LoadOptions();
    loadOptions.imageOnFail = 2130838282;
    loadOptions.setSize(this.owner.columnWidth, this.owner.columnWidth);
    // The listener blanks the image as loading starts, hiding the previous cell content.
    RecyclingImageLoader.loadImage(iconView, url, loadOptions, new PhotosNew$ImageAdapter$1(this));
    StringBuilder stringBuilder = new StringBuilder("position =");
    stringBuilder.append(position);
    return view;
  }
}
