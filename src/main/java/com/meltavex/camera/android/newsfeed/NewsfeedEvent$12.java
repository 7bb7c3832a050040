/*
 * Click handler that blocks feeds either by type or by owner. If the settings ask for
 * confirmation, it builds a dialog whose yes button performs the block through NewsfeedEvent$12$1
 * and whose check box can turn the dialog off. Otherwise it blocks at once. Items of type 1703,
 * 1704 or 1705 are blocked by type, and all others by owner id.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.Context;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.DexLoadActivity;

class NewsfeedEvent$12 implements View.OnClickListener {
    /**
     * Package-visible so that the dialog's yes handler can reach the event and owner id when it
     * runs later.
     */
    final NewsfeedEvent event;
    final long ownerId;
    private String ownerName;

    NewsfeedEvent$12(NewsfeedEvent newsfeedEvent, long j, String str) {
        this.event = newsfeedEvent;
        this.ownerId = j;
        this.ownerName = str;
    }

    @Override
    public void onClick(View v) {
        // The top activity serves both as the dialog context and as the source of the application
        // context for string resources.
        Context topActivity = VarComponent.getTopActivity();
        if (SettingManager.getInstance().shouldShowBlockDialog()) {
            RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(topActivity);
            builder.setPositiveBinderButton(topActivity.getApplicationContext().getString(R.string.yes), new NewsfeedEvent$12$1(this));
            builder.setNegativeButton(topActivity.getApplicationContext().getString(R.string.no), new NewsfeedEvent$12$2(this));
            builder.setCheckMessage(topActivity.getApplicationContext().getString(R.string.newsfeed_dialog_check_cancellation));
            // The check box starts unchecked, so the dialog keeps appearing unless the user ticks
            // it.
            builder.setCheckBoxDefaultState(false);
            String format;
            // Each of the three type-blocked items gets its own fixed title, and any other item
            // fills the owner name into a format resource.
            switch (this.event.newsfeedItem.getType()) {
                case 1703:
                    format = "确定屏蔽 校园广场话题 的新鲜事吗?";
                    break;
                case 1704:
                    format = "确定屏蔽 匿名话题 的新鲜事吗?";
                    break;
                case 1705:
                    format = "确定屏蔽 校园广场图贴 的新鲜事吗?";
                    break;
                default:
                    format = String.format(topActivity.getApplicationContext().getResources().getString(R.string.newsfeed_dialog_title_cancellation), new Object[]{this.ownerName});
                    break;
            }
            builder.setTitle(format);
            builder.setMessage(topActivity.getApplicationContext().getString(R.string.newsfeed_dialog_message_cancellation));
            // The custom theme is used only when NewsfeedAdapter.dialogTheme is set (not -1) and
            // the top activity is a DexLoadActivity; in every other case the default create() is
            // used.
            if (NewsfeedAdapter.dialogTheme == -1 || !(topActivity instanceof DexLoadActivity)) {
                builder.create().show();
                return;
            } else {
                builder.create(NewsfeedAdapter.dialogTheme).show();
                return;
            }
        } else if (this.event.newsfeedItem.getType() == 1703 || this.event.newsfeedItem.getType() == 1704 || this.event.newsfeedItem.getType() == 1705) {
            this.event.blockType(this.event.newsfeedItem.getType());
        } else {
            this.event.blockOwner(this.ownerId);
        }
    }
}
