/*
 * Opens the photo viewer for a single-photo feed row, once a user id is set or the default account
 * can be restored. Before the viewer starts, the bitmap shown in the tapped row is handed to the
 * application object. The viewer can then use an image that is already decoded.
 */
package com.meltavex.camera.android.lookaround;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.photo.RenrenPhotoActivity;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

//点击单张图片跳转
class LookAroundFeedAdapter$2  implements View.OnClickListener {
    private LookAroundFeedItem item;
    private LookAroundFeedAdapter adapter;

    LookAroundFeedAdapter$2(LookAroundFeedAdapter adapter, LookAroundFeedItem item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (Variables.user_id != 0
                || Methods.restoreDefaultAccount(adapter.mContext)) {

            // findViewById searches the clicked view and its children, so a tapped view without a
            // display_image child leaves the bitmap null.
            AutoAttachRecyclingImageView autoImage = (AutoAttachRecyclingImageView) v
                    .findViewById(R.id.display_image);
            Bitmap bitmap = null;
            if (autoImage != null) {
                Drawable dbw = autoImage.getDrawable();
                if(dbw != null && dbw instanceof BitmapDrawable){//非这2种情况则置空
                    bitmap =((BitmapDrawable) dbw).getBitmap();
                }
            }
            // This runs every time, so a null bitmap replaces whatever the application held from
            // an earlier tap.
            RenrenApplication app = (RenrenApplication) VarComponent.getTopActivity().getApplication();
            app.setBitmap(bitmap);

            // The tapped view is passed on as well as the item fields, and the viewer receives it
            // as its last argument.
            RenrenPhotoActivity.openPhotoViewer(VarComponent.getTopActivity(), item.ownerUserId,
                    item.ownerName, 0L, null, item.sourceId,0,v);
        }
    }
}
