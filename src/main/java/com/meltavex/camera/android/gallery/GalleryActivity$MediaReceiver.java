/*
 * Reacts to storage broadcasts on behalf of the gallery activity it holds: a finished media scan
 * makes the activity's grid adapter rebind its cells, and an eject while storage is unmounted
 * shows a warning toast.
 */
package com.meltavex.camera.android.gallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

class GalleryActivity$MediaReceiver extends BroadcastReceiver
  {
    private GalleryActivity activity;

    private GalleryActivity$MediaReceiver(GalleryActivity activity)
    {
      this.activity = activity;
    }

    /**
     * The byte argument is ignored; it only gives a package-visible path to the private
     * constructor.
     */
    GalleryActivity$MediaReceiver(GalleryActivity activity, byte unused)
    {
      this(activity);
    }

    /**
     * A finished media scan refreshes the grid. An eject only warns when external storage is no
     * longer mounted, and other actions are ignored.
     */
    public final void onReceive(Context context, Intent intent)
    {
      if (intent.getAction().equals("android.intent.action.MEDIA_SCANNER_FINISHED"))
      {
        // Before the adapter exists there is nothing to refresh, so the scan broadcast is dropped.
        if (this.activity.imageAdapter != null)
        {
          this.activity.imageAdapter.notifyDataSetChanged();
          return;
        }
      }
      else if ((intent.getAction().equals("android.intent.action.MEDIA_EJECT")) && (!Environment.getExternalStorageState().equals("mounted")))
      {
        Methods.showToast(R.string.error_messages_sdcard_not_available, true);
      }
    }
  }
