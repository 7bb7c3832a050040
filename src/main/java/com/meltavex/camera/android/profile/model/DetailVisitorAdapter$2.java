/*
 * Delete-button listener for one visitor cell: it hides two views, removes the visitor from the
 * adapter's items, appends its id to deletedIds, refreshes the grid, adds the visitor to
 * deletedVisitors and notifies deleteListener if one is set.
 */
package com.meltavex.camera.android.profile.model;

import android.view.View;
import android.widget.ImageButton;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

// 自己访客列表页
class DetailVisitorAdapter$2 implements View.OnClickListener {
    /** 访客Adapter **/
    private DetailVisitorAdapter adapter;
    private ImageButton delete;
    private AutoAttachRecyclingImageView head;
    private ProfileVisitor o;
    private Long userId;

    DetailVisitorAdapter$2(DetailVisitorAdapter adapter, ImageButton delete, AutoAttachRecyclingImageView head, ProfileVisitor o,
            Long userId) {
        this.adapter = adapter;
        this.delete = delete;
        this.head = head;
        this.o = o;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        delete.setVisibility(View.GONE);
        // The adapter passes its vipMark view in as head, so it is the badge that is hidden here.
        head.setVisibility(View.GONE);

        adapter.items.remove(o);
        // The first id is stored bare and later ones with a comma in front: deleting 12 then 34
        // gives "12,34".
        if (adapter.deletedIds.length() == 0) {
            adapter.deletedIds = userId.toString();
        } else {
            adapter.deletedIds = adapter.deletedIds + "," + userId.toString();
        }
        adapter.notifyDataSetChanged();

        adapter.deletedVisitors.add(o);
        if (adapter.deleteListener != null) {
            adapter.deleteListener.onVisitorDeleted(o);
        }
    }

}
