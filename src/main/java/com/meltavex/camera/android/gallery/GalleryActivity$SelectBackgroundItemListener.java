/*
 * Turns a choice at position 0 or 1 into the activity's result. The result intent carries the
 * upload source, photoInfoList, request code, text and htf 0. Position 0 sets
 * set_all_session_background to false and position 1 sets it to true; any other position omits the
 * extra. The listener then clears processing, sets RESULT_OK, plays the back animation and
 * finishes. photoInfoList must be set through setPhotoInfoList before a tap, or the extra is null.
 */
package com.meltavex.camera.android.gallery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;

import java.util.ArrayList;

class GalleryActivity$SelectBackgroundItemListener
  implements AdapterView.OnItemClickListener
{
  private GalleryActivity activity;
  public ArrayList<PhotoInfoModel> photoInfoList;

  private GalleryActivity$SelectBackgroundItemListener(GalleryActivity activity)
  {
    this.activity = activity;
  }

  GalleryActivity$SelectBackgroundItemListener(GalleryActivity activity, byte unused)
  {
    this(activity);
  }

  public final void setPhotoInfoList(ArrayList<PhotoInfoModel> photoInfoList)
  {
    this.photoInfoList = photoInfoList;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Intent intent = new Intent();
    intent.putExtra("upload_from", this.activity.uploadFrom);
    intent.putExtra("photo_info_list", this.photoInfoList);
    intent.putExtra("request_code", this.activity.requestCode);
    intent.putExtra("text", this.activity.content);
    intent.putExtra("htf", 0);
    // No break follows case 1 because it is the last branch.
    switch (position)
    {
    default:
      break;
    case 0:
      intent.putExtra("set_all_session_background", false);
      break;
    case 1:
      intent.putExtra("set_all_session_background", true);
    }
    // processing is cleared before finishing, undoing the set made when photos are picked
    // directly.
    this.activity.processing.set(false);
    this.activity.setResult(-1, intent);
    AnimationManager.overridePendingTransition2(this.activity, true, AnimationManager$ActivityAnimationType.RENREN_DEFAULT_BACK);
    this.activity.finish();
  }
}
