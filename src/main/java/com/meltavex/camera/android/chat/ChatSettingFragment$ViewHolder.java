/*
 * View holder for one member cell. ViewMapUtil.bindClass in the adapter fills its three fields
 * from the layout and view ids named in the annotations.
 */
package com.meltavex.camera.android.chat;

import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.utils.ViewMapping;

@ViewMapping(2130968808)
public class ChatSettingFragment$ViewHolder {
	@ViewMapping(2131625028) ImageView deleteIcon;
	@ViewMapping(2131625027) RoundedImageView image;
	@ViewMapping(2131625029) TextView userName;
}
