/*
 * Tag entry for photo-upload search lists. A selection change resets the match flags to one per
 * character of the name's pinyin form and clears hasSelection.
 */
package com.meltavex.camera.android.publisher.photo;

import com.meltavex.camera.android.ui.base.BaseSearchItem;
import com.meltavex.camera.utils.PinyinUtils;

public class UploadPhotoTagItem extends BaseSearchItem{
	public String uid;
	public long tagId;
	public String url;
	public int type;
	public boolean hasIcon;
	@Override
	public final void onSelectionChanged() {
		selectedFlags = new boolean[PinyinUtils.toPinyin(name).length()];
		hasSelection=false;

	}
}
