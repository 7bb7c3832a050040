/*
 * Fills the gallery grid with one square cell per entry of activity.galleryItems. When showCamera
 * is set, a camera cell comes first at position 0. getGalleryItemAt and getCount shift positions
 * by one to account for that cell. getView reuses cells through a ViewHolder tag and stores the
 * bound position as the id of the thumbnail and check icon, so a later call can tell whether a
 * recycled cell still shows the same position. It then passes image loading to
 * activity.imageWorker and updates the check icon from each item's selection state.
 */
package com.meltavex.camera.android.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.utils.Methods;

public class GalleryActivity$ImageAdapter extends BaseAdapter
{
    final GalleryActivity activity;
    private LayoutInflater inflater;

    
    public GalleryActivity$ImageAdapter(GalleryActivity galleryActivity)
    {
      activity = galleryActivity;
      // The string is the value of Context.LAYOUT_INFLATER_SERVICE. The inflater is kept so
      // getView can create new cells.
      this.inflater = ((LayoutInflater)galleryActivity.getSystemService("layout_inflater"));
    }

    // When the camera entry is shown it occupies position 0 and has no gallery item.
    private GalleryItem getGalleryItemAt(int position)
    {
      if (activity.showCamera)
      {
        // Example: with the camera cell shown, position 3 reads galleryItems index 2, and position
        // 0 returns null.
        if (position != 0)
          position--;
        else
          return null;
      }
      return activity.galleryItems.get(position);
    }

    public final int getCount()
    {
      // The extra slot is the camera cell, so 10 items with showCamera give 11 cells.
      if (activity.showCamera)
        return 1 + this.activity.galleryItems.size();
      return this.activity.galleryItems.size();
    }

    public Object getItem(int position)
    {
      // With the camera cell shown, position 0 yields null rather than an item.
      return getGalleryItemAt(position);
    }

    public final long getItemId(int position)
    {
      // 0xFFFFFFFF is the int -1, so the mask leaves position unchanged and the id is the position
      // widened to long.
      return (0xFFFFFFFF & position);
    }

    public final View getView(final int position, View convertView, ViewGroup parent)
    {
      GalleryActivity$ViewHolder holder;
      if (convertView == null)
      {
        holder = new GalleryActivity$ViewHolder(activity, (byte) 0);
        // Because the inflater gets a null root, a fresh cell has no layout params until the grid
        // adds it, which is why the null check below exists.
        convertView = inflater.inflate(R.layout.gallery_item, null);
        holder.thumbnail = ((ImageView)convertView.findViewById(R.id.gallery_item_image));
        holder.checkIcon = ((ImageView)convertView.findViewById(R.id.gallery_item_check));
        holder.selectedMark = ((ImageView)convertView.findViewById(R.id.gallery_video_item_icon_selected));
        holder.cameraIcon = ((ImageView)convertView.findViewById(R.id.camera));
        holder.overlay = ((RelativeLayout)convertView.findViewById(R.id.gallery_video_item_icon));
        convertView.findViewById(R.id.gallery_video_item_bg);
        holder.label = ((TextView)convertView.findViewById(R.id.gallery_video_item_time));
        convertView.setTag(holder);
      }
      else
      {
        holder = (GalleryActivity$ViewHolder)convertView.getTag();
        // The thumbnail id holds the position bound last time. A different value means this
        // recycled cell showed another entry, so its old bitmap is cleared before rebinding.
        if (holder.thumbnail.getId() != position)
        {
          Methods.writePublishLog("getview   getId()=" + holder.thumbnail.getId() + ", position=" + position);
          holder.thumbnail.setImageBitmap(null);
        }
      }

      // The overlay starts hidden on every bind and is then passed to displayImage.
      holder.overlay.setVisibility(View.GONE);
      AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams)convertView.getLayoutParams();
      if (layoutParams != null)
      {
        // Width and height both use itemWidth, so every cell is square.
        layoutParams.width = activity.itemWidth;
        layoutParams.height = activity.itemWidth;
        convertView.setLayoutParams(layoutParams);
      }

      // The cast holds only while the thumbnail's parent in gallery_item is a FrameLayout;
      // otherwise it throws ClassCastException.
      FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams)holder.thumbnail.getLayoutParams();
      layoutParams2.width = activity.itemWidth;
      layoutParams2.height = activity.itemWidth;
      holder.thumbnail.setLayoutParams(layoutParams2);

      // Mode 1 shows the photo camera drawable and mode 2 the video one. Any other mode keeps
      // whatever drawable the cell already had.
      if (activity.galleryFilterMode == 1)
        holder.cameraIcon.setImageResource(R.drawable.gallery_camera_image);

      if (activity.galleryFilterMode == 2)
        holder.cameraIcon.setImageResource(R.drawable.gallery_camera_video);

      // The camera cell returns here, before any click listener, id or item is bound.
      if (activity.showCamera && position == 0)
      {
        if (position == 0)
        {
          holder.cameraIcon.setVisibility(View.VISIBLE);
          return convertView;
        }
        holder.cameraIcon.setVisibility(View.GONE);
      }
      else
      {
        // An item cell may reuse a view that was the camera cell, so the icon is hidden
        // explicitly.
        holder.cameraIcon.setVisibility(View.GONE);
      }

      // The listener captures this position and converts it to a list index. For example, with the
      // camera cell shown, position 5 becomes index 4 before handleItemSelect.
      View.OnClickListener checkclick = new View.OnClickListener()
      {
        public void onClick(View v)
        {
          int i;
          if (activity.showCamera)
            i = position - 1;
          else
            i = position;

          activity.handleItemSelect(holder, i);
        }
      };
      holder.checkIcon.setOnClickListener(checkclick);
      // These ids are compared with the position at the recycle check and in the failure paths
      // below. A check icon id of -1 marks a cell whose item could not be bound.
      holder.checkIcon.setId(position);
      holder.thumbnail.setId(position);
      // The item is non-null here because the camera cell at position 0 has already returned.
      final GalleryItem item = getGalleryItemAt(position);

      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append(position).append(" ").append(item.isVideo()).append(" ").append(item.getDateTaken());

      if (item.isVideo())
      {
        // The label text is set only when formatDuration gives a non-null string.
        if (GalleryActivity.formatDuration(((VideoItem)item).getDuration2()) != null)
          holder.label.setText(GalleryActivity.formatDuration(((VideoItem)item).getDuration2()));

        // A null or empty path skips loading and shows the default image instead.
        if ((item.getPath() != null) && (!item.getPath().isEmpty()))
        {
          try
          {
            activity.imageWorker.displayImage(item, holder.thumbnail, holder.overlay, false);
          }
          catch (OutOfMemoryError outOfMemoryError)
          {
            outOfMemoryError.printStackTrace();
            Methods.printStackToLog(outOfMemoryError);
            Methods.showToast(activity.getString(R.string.gallery_activity_out_of_memory), false);
            activity.finish();
          }
          catch (Exception exception)
          {
            holder.overlay.setVisibility(View.GONE);
            holder.thumbnail.setImageResource(R.drawable.gallery_default_img);
            exception.printStackTrace();
            Methods.printStackToLog(exception);
          }
        }
        else
        {
          holder.overlay.setVisibility(View.GONE);
          holder.thumbnail.setImageResource(R.drawable.gallery_default_img);
        }

        // For videos, the check icon and selected mark follow the item's own selected flag. Photos
        // instead derive it from selectedPhotos.
        if (item.isSelected())
        {
          holder.checkIcon.setImageResource(R.drawable.gallery_item_select_checked);
          if (holder.selectedMark.getVisibility() == View.GONE)
            holder.selectedMark.setVisibility(View.VISIBLE);
        }
        else
        {
          holder.checkIcon.setImageResource(R.drawable.gallery_item_select_unchecked);
          if (holder.selectedMark.getVisibility() == View.VISIBLE)
            holder.selectedMark.setVisibility(View.GONE);
        }
      }
      else
      {
        // An id of -1 is looked up by path. If the lookup also yields -1, the cell is blanked
        // (only if it still shows this position) and returned without image or selection state. On
        // success, the id is stored and the adapter notified so the grid rebinds.
        if (item.getId() == -1)
        {
          int i = MultiImageManager.getImageIdByPath(activity, item.getPath());
          if (i == -1)
          {
            if (holder.thumbnail.getId() == position)
            {
              holder.checkIcon.setId(-1);
              holder.thumbnail.setImageBitmap(null);
              Methods.writePublishLog("getview   item.getId() == -1, path is " + item.getPath());
            }

            return convertView;
          }

          item.setId(i);
          activity.imageAdapter.notifyDataSetChanged();
        }

        // Photo selection is recomputed on every bind from selectedPhotos, matched by the id as a
        // string, and overwrites the item's selected flag. j is the match's index in
        // selectedPhotos, or negative when there is none.
        int j = ImageUtil.indexOfPhoto(String.valueOf(item.getId()), activity.selectedPhotos);
        if (j >= 0)
          item.setSelected(true);
        else
          item.setSelected(false);

        if (j >= 0)
        {
          holder.checkIcon.setImageResource(R.drawable.gallery_item_select_checked);
          if (holder.selectedMark.getVisibility() == View.GONE)
            holder.selectedMark.setVisibility(View.VISIBLE);

          // In single-photo mode the grid position of the selected cell, including the camera
          // offset, is remembered. Otherwise the album id is copied into the matching selected
          // photo's editedPath.
          if (activity.singlePhoto)
            activity.lastSelectedPosition = position;
          else if (j >= 0)
            ((PhotoInfoModel)activity.selectedPhotos.get(j)).editedPath = item.getAlbumId();
        }
        else
        {
          holder.checkIcon.setImageResource(R.drawable.gallery_item_select_unchecked);
          if (holder.selectedMark.getVisibility() == View.VISIBLE)
            holder.selectedMark.setVisibility(View.GONE);
        }

        try
        {
          // Selected photos are loaded with false as the last displayImage argument, and
          // unselected ones with true.
          if (j >= 0)
          {
            ((PhotoInfoModel)activity.selectedPhotos.get(j)).editedPath = item.getAlbumId();
            activity.imageWorker.displayImage(item, holder.thumbnail, holder.overlay, false);
          }
          else
          {
            activity.imageWorker.displayImage(item, holder.thumbnail, holder.overlay, true);
          }
        }
        catch (OutOfMemoryError outOfMemoryError)
        {
          outOfMemoryError.printStackTrace();
          Methods.printStackToLog(outOfMemoryError);
          Methods.showToast(activity.getString(R.string.gallery_activity_out_of_memory), false);
          activity.finish();
        }
        catch (Exception exception2)
        {
          exception2.printStackTrace();
          Methods.printStackToLog(exception2);
          // After a failed load, the cell is blanked only if it has not already been rebound to
          // another position.
          if (holder.thumbnail.getId() == position)
          {
            holder.checkIcon.setId(-1);
            holder.thumbnail.setImageBitmap(null);
            Methods.writePublishLog("refresh view reason: return from publisher1 and exception, item.getId() == -1, path is " + item.getPath());
          }
        }

      }

      return convertView;
    }
  }
