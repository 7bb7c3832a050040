/*
 * Grid adapter for a visitor list with a normal mode and a delete mode. In normal mode bindItem
 * fills each cell with name, visit time, avatar and badge, and a tap opens the visitor's profile.
 * In delete mode bindItemWithButton clears that tap and wires a delete button whose listener
 * removes the visitor from items and records it in deletedVisitors and deletedIds.
 * enableDeleteMode and disableDeleteMode flip the inherited inDeleteMode flag, which getColumns
 * reads to pick its size.
 */
package com.meltavex.camera.android.profile.model;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.profile.ProfileAbstractGridAdapter;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.utils.DateFormat;

import java.util.ArrayList;

public class DetailVisitorAdapter extends ProfileAbstractGridAdapter {

    /**
     * 为删除模式准备的容器
     */
    public ArrayList<ProfileVisitor> deletedVisitors;
    /**
     * Comma-separated ids of deleted visitors; it starts as an empty string so the first id is
     * written without a comma.
     */
    public String deletedIds;

    /**
     * May stay null; the delete listener checks it before calling it.
     */
    public DetailVisitorAdapter$DeleteVisitorsListener deleteListener;

    public DetailVisitorAdapter(BaseActivity activity, long ownerId) {
        super(activity, ownerId);
        this.deletedVisitors = new ArrayList<ProfileVisitor>();
        this.deletedIds = "";
    }

    private void bindVisitor(ProfileVisitor o, LinearLayout layout, AutoAttachRecyclingImageView head,
            AutoAttachRecyclingImageView vipMark, TextView name, TextView time) {
        long userId = o.userId;
        String nameStr = o.name;
        long times = o.time;
        String headUrl = o.headUrl;
        long relationt = o.relationFlag;

        name.setText(nameStr);
        String dateStr = DateFormat.formatDayOrTime(times);
        time.setVisibility(View.VISIBLE);
        time.setText(dateStr);
        layout.setOnClickListener(new DetailVisitorAdapter$1(this, userId, nameStr, headUrl));
        loadImage(head, headUrl);
        // Badge priority: isVip shows one image; otherwise relationFlag 1 shows another; any other
        // value hides the badge.
        if (o.isVip) {
            vipMark.setVisibility(View.VISIBLE);
            vipMark.setImageResource(2130837932);
        } else {
            if (relationt == 1L) {
                vipMark.setVisibility(View.VISIBLE);
                vipMark.setImageResource(2130837924);
            } else {
                vipMark.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same steps as bindItemWithButton.
     */
    private void bindVisitorWithDelete(ProfileVisitor o, LinearLayout layout, AutoAttachRecyclingImageView head,
            AutoAttachRecyclingImageView vipMark, TextView name, TextView time, ImageButton delete) {
        // Unlike bindItemWithButton, this sets no time text and no badge image; badge visibility
        // comes from relationFlag alone and isVip is not consulted.
        Long userId = o.userId;
        String nameStr = o.name;
        String headUrl = o.headUrl;
        long relationt = o.relationFlag;

        name.setText(nameStr);

        layout.setOnClickListener(null);
        time.setVisibility(View.VISIBLE);
        loadImage(head, headUrl);
        if (relationt == 1L) {
            vipMark.setVisibility(View.VISIBLE);
        } else {
            vipMark.setVisibility(View.GONE);
        }
        // vipMark goes into the head slot, so a delete hides the button and the badge.
        delete.setOnClickListener(new DetailVisitorAdapter$2(this, delete, vipMark, o, userId));
    }

    public final void setDeleteListener(DetailVisitorAdapter$DeleteVisitorsListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public final void bindItem(Object ottype, LinearLayout layout, AutoAttachRecyclingImageView head,
            AutoAttachRecyclingImageView vipMark, TextView name, TextView time) {
        // Items must be ProfileVisitor; anything else throws ClassCastException here.
        ProfileVisitor o = (ProfileVisitor) ottype;
        long userId = o.userId;
        String nameStr = o.name;
        long times = o.time;
        String headUrl = o.headUrl;
        long relationt = o.relationFlag;

        name.setText(nameStr);
        String dateStr = DateFormat.formatDayOrTime(times);
        time.setVisibility(View.VISIBLE);
        time.setText(dateStr);
        // A new listener per bind captures this visitor's values, so a recycled cell opens the
        // right profile.
        layout.setOnClickListener(new DetailVisitorAdapter$1(this, userId, nameStr, headUrl));
        loadImage(head, headUrl);
        if (o.isVip) {
            vipMark.setVisibility(View.VISIBLE);
            vipMark.setImageResource(2130837932);
        } else {
            if (relationt == 1L) {
                vipMark.setVisibility(View.VISIBLE);
                vipMark.setImageResource(2130837924);
            } else {
                vipMark.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void bindItemWithButton(Object ottype, LinearLayout layout, AutoAttachRecyclingImageView head,
            AutoAttachRecyclingImageView vipMark, TextView name, TextView time, ImageButton delete) {
        ProfileVisitor o = (ProfileVisitor) ottype;

        Long userId = o.userId;
        String nameStr = o.name;
        String headUrl = o.headUrl;
        long relationt = o.relationFlag;

        name.setText(nameStr);

        // Clearing the tap listener stops a tap in delete mode from opening a profile; a recycled
        // view would otherwise keep the one set in bindItem.
        layout.setOnClickListener(null);
        time.setVisibility(View.VISIBLE);
        time.setText(DateFormat.formatDayOrTime(o.time));
        loadImage(head, headUrl);
        if (o.isVip) {
            vipMark.setVisibility(View.VISIBLE);
            vipMark.setImageResource(2130837932);
        } else if (relationt == 1L) {
            vipMark.setVisibility(View.VISIBLE);
            vipMark.setImageResource(2130837924);
        } else {
            vipMark.setVisibility(View.GONE);
        }
        // A fresh listener per bind ties this button to this visitor and its badge view.
        delete.setOnClickListener(new DetailVisitorAdapter$2(this, delete, vipMark, o, userId));
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this turns 15 dp in delete mode, or 8 dp
     * otherwise, into truncated pixels: at density 2.0 that gives 30 or 16.
     */
    @Override public final int getColumns() {
        if(inDeleteMode) {
            return (int) TypedValue.applyDimension(1, 15.0F, RenrenApplication.getContext().getResources().getDisplayMetrics());
        }else{
            return (int) TypedValue.applyDimension(1, 8.0F, RenrenApplication.getContext().getResources().getDisplayMetrics());
        }
    }
    
    /**
     * The flag is set before the base call, so getColumns returns the delete-mode value from then
     * on.
     */
    public final void enableDeleteMode() {
        inDeleteMode = true;
        super.refreshSizes();
    }

    /**
     * Switching the mode off calls computeSizes, not refreshSizes.
     */
    public final void disableDeleteMode() {
        inDeleteMode = false;
        super.computeSizes();
    }
}
