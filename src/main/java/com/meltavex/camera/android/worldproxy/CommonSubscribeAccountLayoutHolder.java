/*
 * Caches the views of one subscribable-account row: bindViews looks them up once in a given row
 * view, and clear drops the avatar image so the row can be reused.
 */
package com.meltavex.camera.android.worldproxy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.utils.Methods;

public class CommonSubscribeAccountLayoutHolder {
    public RoundedImageView avatarImage;
    public TextView nameText;
    public TextView subtitleText;
    public Button subscribeButton;
    public ImageView badgeIcon;
    public ImageView statusIcon;

    public final void bindViews(View view) {
        // bindViews must run before any field is read. If the row layout lacks this id,
        // findViewById returns null and the next line throws.
        this.avatarImage = (RoundedImageView)view.findViewById(2131624088);
        // 35 is in density units and is converted to pixels, so the corner rounding looks the same
        // on every screen density.
        this.avatarImage.setCornerRadius(Methods.densityToPx(35));
        this.nameText = (TextView)view.findViewById(2131624089);
        this.subtitleText = (TextView)view.findViewById(2131624091);
        this.subscribeButton = (Button)view.findViewById(2131624092);
        this.statusIcon = (ImageView)view.findViewById(2131624094);
        this.badgeIcon = (ImageView)view.findViewById(2131624093);
    }

    public final void clear() {
        // The null check lets clear be called before bindViews.
        if (this.avatarImage != null) {
            this.avatarImage.setImageDrawable(null);
        }
    }
}
