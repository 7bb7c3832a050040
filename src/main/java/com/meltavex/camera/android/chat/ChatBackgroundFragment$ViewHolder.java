/*
 * Views of one grid cell, filled by ViewMapUtil from the layout named in the class annotation;
 * onItemClick reads the holder back from the cell's tag. The adapter and the download runnables
 * always leave exactly one of the four overlay layouts visible.
 */
package com.meltavex.camera.android.chat;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.utils.ViewMapping;

@ViewMapping(2130969344)
public class ChatBackgroundFragment$ViewHolder {
    @ViewMapping(R.id.bg_pkg_iv)
    AutoAttachRecyclingImageView bgPkgIv;
    @ViewMapping(R.id.bg_downloading_ll)
    LinearLayout bgDownloadingLL;
    @ViewMapping(R.id.bg_downloading_pb)
    ProgressBar bgDownloadingPb;
    @ViewMapping(R.id.bg_downloaded_ll)
    LinearLayout bgDownloadedLL;
    @ViewMapping(R.id.bg_undownloaded_ll)
    LinearLayout bgUndownloadedLL;
    @ViewMapping(R.id.bg_using_ll)
    LinearLayout bgUsingLL;
}
