/*
 * Applies a relation result to the clicked fan row. It keeps the callback, which gives access to
 * the item and the fragment, together with the reported status.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.profile.oct.VisitorIncSyncUtil;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.utils.Variables;

class PageContentFragment$AccountsViewFocusAdapter$3$2$1 implements Runnable {
    private PageContentFragment$AccountsViewFocusAdapter$3$2
    parent;
    private RelationStatus
    status;

    PageContentFragment$AccountsViewFocusAdapter$3$2$1(PageContentFragment$AccountsViewFocusAdapter$3$2 callback, RelationStatus
            status) {
        this.parent = callback;
        this.status = status;
    }

    @Override
    public void run() {
        // Same rules as the following tab, but this redraws fansItems and runs entirely on
        // the UI thread.
        if(status == RelationStatus.APPLY_WATCH){
            // APPLY_WATCH marks the item as applied, and then fansItems is set on accountsAdapter
            // again.
            parent.clickListener.item.appliedWatch = true;
            parent.clickListener.adapter.fragment. accountsAdapter.setItems(parent.clickListener.adapter.fragment. fansItems);
        }else{
            if(parent.clickListener.adapter.fragment. userId == Variables.user_id){
                // On one's own profile (fragment userId equal to Variables.user_id), the follow
                // number is read, raised by one and written back, so 5 becomes 6.
                VisitorIncSyncUtil.setGuanzhuNum(VisitorIncSyncUtil.getGuanzhuNum() + 1);
                /* 关系值置为关注 */
                parent.clickListener.item.relationState = 3;
                parent.clickListener.adapter.fragment. accountsAdapter.setItems(parent.clickListener.adapter.fragment. fansItems);
            }else{
                parent.clickListener.adapter.fragment.setRelationStatus(parent.clickListener.item, status);
            }
        }
    }
}
