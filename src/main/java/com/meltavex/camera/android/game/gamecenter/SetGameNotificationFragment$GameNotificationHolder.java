/*
 * Holds the views of one game row. Each new row is inflated once and its holder is kept in the
 * row's tag, so the adapter reuses these references instead of searching the layout again.
 */
package com.meltavex.camera.android.game.gamecenter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.view.SlipButton;

/**每个item的ViewHolder，避免重复的findViewById的操作*/
public class SetGameNotificationFragment$GameNotificationHolder {

    LinearLayout itemLayout;

    AutoAttachRecyclingImageView icon;

    TextView nameText;

    SlipButton toggle;

    public SetGameNotificationFragment$GameNotificationHolder(SetGameNotificationFragment fragment) {
        itemLayout = (LinearLayout) fragment.inflater.inflate(2130903062, null);
        icon = (AutoAttachRecyclingImageView) itemLayout
                .findViewById(2131296355);
        nameText = (TextView) itemLayout.findViewById(2131296356);
        // bindItem later replaces this toggle's id with the row position.
        toggle = (SlipButton) itemLayout.findViewById(2131296357);
    }

}
