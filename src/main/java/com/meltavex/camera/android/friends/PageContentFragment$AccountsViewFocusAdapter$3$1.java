/*
 * Handles the result of a follow request made from a row. A failed result is ignored, and an
 * APPLY_WATCH result marks the item as applied and posts a redraw. Any other result is applied
 * according to whose profile the fragment shows. Item fields change here, before the redraw
 * runnable is posted.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.profile.oct.VisitorIncSyncUtil;
import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonObject;

class PageContentFragment$AccountsViewFocusAdapter$3$1 implements IRelationCallback {
    final PageContentFragment$AccountsViewFocusAdapter$3
    clickListener;

    PageContentFragment$AccountsViewFocusAdapter$3$1(PageContentFragment$AccountsViewFocusAdapter$3 listener
    ) {
        clickListener = listener;
    }

    @Override
    public final void onRelationResult(boolean success, RelationStatus status, JsonObject result) {
        if (success) {
            /* 如果关系状态是申请关注 */
            if (status == RelationStatus.APPLY_WATCH) {
                clickListener.item.appliedWatch = true;
                clickListener.adapter.fragment.runOnUiThread(new PageContentFragment$AccountsViewFocusAdapter$3$1$1(this));
            } else {
                /* 如果显示自己的页面 */
                if (clickListener.adapter
                        .fragment. userId == Variables.user_id) {
                    // On one's own profile the stored follow count rises by one, for example from
                    // 5 to 6, and the item's state is updated before the redraw is posted. On
                    // another profile, setRelationStatus applies the reported status instead.
                    VisitorIncSyncUtil.setGuanzhuNum(VisitorIncSyncUtil.getGuanzhuNum() + 1);
                    /* 关系值置为关注 */
                    clickListener.item.relationState = 3;

                    clickListener.adapter
                            .fragment. runOnUiThread(new PageContentFragment$AccountsViewFocusAdapter$3$1$2(this));
                } else {
                    clickListener.adapter.fragment.setRelationStatus(clickListener.item, status);
                }
            }
        }
    }
}
