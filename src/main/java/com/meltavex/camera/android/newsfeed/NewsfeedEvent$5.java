/*
 * Click listener that opens a report screen. It keeps the nine report values given at construction
 * and, on click, packs them with InformFragment.buildReportArgs and launches InformFragment inside
 * TerminalIAcitvity from the top activity.
 */
package com.meltavex.camera.android.newsfeed;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.inform.InformFragment;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

final class NewsfeedEvent$5 implements View.OnClickListener {
    private int informType;
    private Long ownerId;
    private String ownerName;
    private String sourceTitle;
    private String sourceContent;
    private Long sourceId;
    private Long feedId;
    private String sourceUrl;
    private String extraInfo;

    NewsfeedEvent$5(int i, Long l, String str, String str2, String str3, Long l2, Long l3, String str4, String str5) {
        this.informType = i;
        this.ownerId = l;
        this.ownerName = str;
        this.sourceTitle = str2;
        this.sourceContent = str3;
        this.sourceId = l2;
        this.feedId = l3;
        this.sourceUrl = str4;
        this.extraInfo = str5;
    }

    @Override
    public final void onClick(View v) {
        // The boxed Long ids may hold null, and they are passed on exactly as the creator supplied
        // them.
        Bundle args = InformFragment.buildReportArgs(this.informType, this.ownerId, this.ownerName, this.sourceTitle, this.sourceContent, this.sourceId, this.feedId, this.sourceUrl, this.extraInfo);
        TerminalIAcitvity.launch(VarComponent.getTopActivity(), InformFragment.class, args);
    }
}
