/*
 * Callback for the background refresh sent after cached stamps are shown. On success it only
 * overwrites this category's cached JSON, which a later loadStamps call reads, so the screen does
 * not change now.
 */
package com.meltavex.camera.android.publisher.photo.stamp.mini;

import com.meltavex.camera.android.publisher.photo.stamp.StampUtils;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;

class MiniStampCategoryFragment$2 extends INetResponseWrapper {
	
    private MiniStampCategoryFragment fragment; 
    
    MiniStampCategoryFragment$2(MiniStampCategoryFragment f) {
        this.fragment = f;
    }

	@Override
	public final void onSuccess(INetRequest request,
			JsonObject result) {
		StampUtils.saveStampJson("type_mini_stamp_tab_base" + fragment.categoryInfo.categoryId, result.toJsonString());		
	}
}
