/*
 * Handles taps on the gallery grid. With the camera cell shown, position 0 either returns to the
 * caller with an "open_camera" flag (when opened from live preview) or starts CameraActivity with
 * savedArguments adjusted for the filter mode. Other positions map to a galleryItems index. Photos
 * and a video are never selected together: in videoSelectMode, only tapping the selected video
 * does anything, and it clears that selection. With no photos selected, tapping a photo finishes
 * at once with that single photo; otherwise the tap toggles it through handleItemSelect.
 */
package com.meltavex.camera.android.gallery;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.publisher.PublisherOpLog;
import com.meltavex.camera.android.publisher.camera.CameraActivity;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;

class GalleryActivity$MyOnItemClickListener
  implements AdapterView.OnItemClickListener
{
  private GalleryActivity activity;

  private GalleryActivity$MyOnItemClickListener(GalleryActivity activity)
  {
    this.activity = activity;
  }

  /**
   * The byte argument is ignored; this constructor only forwards to the private one.
   */
  GalleryActivity$MyOnItemClickListener(GalleryActivity activity, byte unused)
  {
    this(activity);
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if (this.activity.showCamera)
    {
      if (position == 0)
      {
        // -1 is Activity.RESULT_OK. The caller receives the original savedArguments together with
        // open_camera set to true.
        if (this.activity.isFromLivePreview)
        {
          Intent resultIntent = new Intent();
          resultIntent.putExtra("open_camera", true);
          resultIntent.putExtras(this.activity.savedArguments);
          this.activity.setResult(-1, resultIntent);
          this.activity.finishWithoutHooks(false);
          return;
        }
        // Which OpLog entry is written depends on requestCode and on the result of
        // restoreDefaultAccount.
        if ((this.activity.requestCode == 10015) || (!Methods.restoreDefaultAccount(this.activity.mContext)))
          OpLog.create("Zj").setAction("Ba").commit();
        else
          PublisherOpLog.logCa("Ca");
        Intent cameraIntent = new Intent(this.activity, CameraActivity.class);
        // savedArguments is changed in place, so these flags stay in it for any later intent built
        // from it. show_video becomes false for mode 2 and true for mode 1; other modes leave it
        // untouched.
        this.activity.savedArguments.putBoolean("show_thumb", false);
        if (this.activity.galleryFilterMode == 2)
          this.activity.savedArguments.putBoolean("show_video", false);
        if (this.activity.galleryFilterMode == 1)
          this.activity.savedArguments.putBoolean("show_video", true);
        cameraIntent.putExtras(this.activity.savedArguments);
        // The activity's own requestCode is reused, so CameraActivity's result comes back under
        // the same code.
        this.activity.startActivityForResult(cameraIntent, this.activity.requestCode);
        AnimationManager.overridePendingTransition2(this.activity, true, AnimationManager$ActivityAnimationType.PUBLISHER_SHOW);
        return;
      }
      else
      {
        // This turns the grid position into a list index by skipping the camera cell.
        position--;
      }
    }
    GalleryItem item = this.activity.galleryItems.get(position);
    if (this.activity.videoSelectMode)
    {
      if (item.isVideo())
      {
        // While a video is selected, tapping any other video only shows a toast.
        if (!item.isSelected())
        {
          Methods.showToast("一次只能发布一条视频", false);
          return;
        }
        String videoId = String.valueOf(item.getId());
        item.setSelected(false);
        this.activity.videoSelectMode = false;
        // All three video collections are cleared together, because the select path below keeps
        // them in step with exactly one entry each.
        this.activity.selectedVideoPaths.clear();
        this.activity.selectedVideoIds.clear();
        this.activity.selectedVideos.clear();
        if (this.activity.imageAdapter != null)
          this.activity.imageAdapter.notifyDataSetChanged();
        // The count passed here is always 0, since the collections were just cleared.
        this.activity.updateCount(this.activity.selectedVideos.size());
        return;
      }
      Methods.showToast("照片和视频不能同时发布", false);
      return;
    }
    if (item.isVideo())
    {
      // A video cannot be picked while any photo is selected.
      if (this.activity.selectedPhotos.size() > 0)
      {
        Methods.showToast("照片和视频不能同时发布", false);
        return;
      }
      // If checkVideoRejected returns true, the tap ends without selecting the video.
      if (this.activity.checkVideoRejected((VideoItem)item))
        return;
      String videoId = String.valueOf(item.getId());
      // Clearing before adding keeps at most one video in each collection.
      this.activity.selectedVideoIds.clear();
      this.activity.selectedVideoPaths.clear();
      this.activity.selectedVideos.clear();
      this.activity.selectedVideoIds.add(videoId);
      this.activity.selectedVideoPaths.add(item.getPath());
      this.activity.selectedVideos.add((VideoItem)item);
      this.activity.videoSelectMode = true;
      this.activity.checkSelectedVideoExists();
      return;
    }
    else
    {
      if (this.activity.selectedPhotos.size() == 0)
      {
        ArrayList photos = new ArrayList();
        GalleryItem tappedItem = this.activity.galleryItems.get(position);
        String photoId = String.valueOf(tappedItem.getId());
        PhotoInfoModel photo = new PhotoInfoModel(photoId, tappedItem.getPath());
        photo.editedPath = tappedItem.getAlbumId();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, only the image header is read, so outWidth and outHeight are
        // filled without allocating a bitmap. They are -1 if decoding fails.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(tappedItem.getPath(), options);
        photo.width = options.outWidth;
        photo.height = options.outHeight;
        photos.add(photo);
        // processing is set before finishing with the single photo. The background-choice listener
        // clears it again on its own path.
        this.activity.processing.set(true);
        OpLog.create("Ca").setAction("Cc").commit();
        this.activity.finishWithPhotos(photos);
        if ((this.activity.requestCode == 10015) && (!Methods.restoreDefaultAccount(this.activity.mContext)))
          OpLog.create("Zj").setAction("Ba").commit();
        return;
      }
      // Otherwise the selection is toggled through handleItemSelect, using the list index and the
      // tapped cell's holder.
      this.activity.handleItemSelect((GalleryActivity$ViewHolder)view.getTag(), position);
      return;
    }
  }
}
