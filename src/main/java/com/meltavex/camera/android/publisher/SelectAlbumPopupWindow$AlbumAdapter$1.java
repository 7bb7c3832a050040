/*
 * Click handler for one album row. Row 0 reports a request to create a new album. Any other row
 * reports the bound album's id, title, sourceControl and album_type to the popup's listener. In
 * both cases it then dismisses the popup and resets the anchor TextView's right-hand drawable,
 * picking one of two drawables by whether the default theme is active.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.utils.json.JsonObject;

class SelectAlbumPopupWindow$AlbumAdapter$1 implements View.OnClickListener {
    private SelectAlbumPopupWindow$AlbumAdapter adapter;
    private int position;
    private JsonObject albumObject;

    SelectAlbumPopupWindow$AlbumAdapter$1(SelectAlbumPopupWindow$AlbumAdapter adapter, int position, JsonObject albumObject) {
        this.adapter = adapter;
        this.position = position;
        this.albumObject = albumObject;
    }

    @Override
    public void onClick(View v) {
        // Position 0 is the extra row that the adapter places before the albums, so albumObject is
        // null here and is never read.
        if (this.position == 0) {
            if (adapter.popupWindow.albumSelectListener != null) {
                adapter.popupWindow.albumSelectListener.onAlbumSelected(true, null, 0L, 0, 0);
            }
        } else {
            long albumId = this.albumObject.getNum("id");
            String albumTitle = this.albumObject.getString("title");
            // getNum returns a long; the casts to int keep only its low 32 bits.
            int albumtype = (int) this.albumObject.getNum("album_type");
            int sourceControl = (int) this.albumObject.getNum("sourceControl");

            if (adapter.popupWindow.albumSelectListener != null) {
                adapter.popupWindow.albumSelectListener.onAlbumSelected(false, albumTitle, albumId, sourceControl, albumtype);
            }
        }
        // anchorView is assigned in showAsDropDown, so this code needs the popup to have been
        // shown through that method.
        adapter.popupWindow.dismiss();

        if (ThemeManager.getInstance().isUsingDefaultTheme()) {
            adapter.popupWindow.anchorView.setCompoundDrawablesWithIntrinsicBounds(null, null, adapter.popupWindow.mContext.getResources().getDrawable(2130839162), null);
        } else {
            adapter.popupWindow.anchorView.setCompoundDrawablesWithIntrinsicBounds(null, null, adapter.popupWindow.mContext.getResources().getDrawable(2130839164), null);
        }
    }
}
