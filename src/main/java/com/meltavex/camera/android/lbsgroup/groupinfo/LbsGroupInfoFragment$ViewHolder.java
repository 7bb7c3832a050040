/*
 * Keeps a cell's rounded image view in its tag so recycled cells skip findViewById.
 */
package com.meltavex.camera.android.lbsgroup.groupinfo;

import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

public class LbsGroupInfoFragment$ViewHolder {
    RoundedImageView image;
}
