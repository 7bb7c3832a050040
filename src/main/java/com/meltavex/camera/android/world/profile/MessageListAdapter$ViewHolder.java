/*
 * Holds the views of one list row: an optional date header, an account row with its marks and
 * separator, three content layouts, a footer and a divider. getView sets the header and footer
 * first. bind then decides which parts show, based on the row's item and its neighbours, and
 * passes the content layout to the matching holder. The static activity is shared with the nested
 * holders for resources and navigation.
 */
package com.meltavex.camera.android.world.profile;

import android.view.View;

import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;

class MessageListAdapter$ViewHolder {

    private View accountFirstMark;
    private View accountLastMark;
    private View accountSeparator;
    View accountRow;
    /**
     * Every constructor call overwrites this field, so all rows and nested holders use the
     * activity of the most recently created holder.
     */
    static BaseActivity activity;
    private View blogLayout;
    /**
     * The content layout currently shown; showLayout hides it before showing a different one.
     */
    private View currentLayout;
    private View divider;
    private View footerRow;
    private View headerRow;
    /**
     * The item from the latest bind; click listeners read it at click time.
     */
    MessageItem item;
    private View videoLayout;
    private View albumLayout;

    private void updateDivider(MessageItem messageitem, MessageItem nextItem) {
        if(MessageListAdapter.serverSorted){
            if(nextItem != null && nextItem.accountId == messageitem.accountId){
                hideDivider();
            } else{
                showDivider();
            }
            if(messageitem != null && nextItem != null && messageitem.isHot && nextItem.isHot) {
                hideDivider();
            }
        } else if(nextItem == null || !Methods.isSameDay(nextItem.newsfeedItem.getTime(), messageitem.newsfeedItem.getTime()))
            showDivider();
    }

    private void updateAccountRow(MessageItem messageitem, MessageItem lastItem, MessageItem nextItem) {
        if(MessageListAdapter.serverSorted && (messageitem.isHot || lastItem == null || messageitem.accountId != lastItem.accountId)) {
            bindAccountRow(messageitem, lastItem);
        } else{
            hideAccountRow();
        }
    }

    private void hideAccountRow() {
        accountRow.setVisibility(8);
        accountSeparator.setVisibility(8);
        accountFirstMark.setVisibility(8);
        if(headerRow.getVisibility() == 0)
            accountLastMark.setVisibility(8);
        else
            accountLastMark.setVisibility(0);
    }

    private void hideDivider() {
        divider.setVisibility(8);
    }

    /**
     * The arguments are the row's item, the previous item and the next item, with a neighbour null
     * at either end of the list. The item is stored first so the content layouts' click listeners
     * see it.
     */
    public final void bind(MessageItem messageitem, MessageItem messageitem1, MessageItem messageitem2) {
        item = messageitem;
        int i = messageitem.newsfeedItem.getType();
        // In server-sorted mode an account row starts a block when the item is hot, when it is the
        // first item, or when its account id differs from the previous item's.
        if(MessageListAdapter.serverSorted && (messageitem.isHot || messageitem1 == null || messageitem.accountId != messageitem1.accountId)) {
            accountRow.setVisibility(View.VISIBLE);
            // The first item shows only the first mark. A hot item after a hot item shows only the
            // last mark. Any other block start shows the first mark and the separator.
            if(messageitem1 == null){
                accountFirstMark.setVisibility(View.VISIBLE);
                accountSeparator.setVisibility(View.GONE);
                accountLastMark.setVisibility(View.GONE);
            } else if(messageitem1!=null && messageitem.isHot && messageitem1.isHot){
                accountFirstMark.setVisibility(View.GONE);
                accountSeparator.setVisibility(View.GONE);
                accountLastMark.setVisibility(View.VISIBLE);
            } else{
                accountFirstMark.setVisibility(View.VISIBLE);
                accountSeparator.setVisibility(View.VISIBLE);
                accountLastMark.setVisibility(View.GONE);
            }
            MessageListAdapter$ViewHolder$AccountHolder.bind(this, accountRow, messageitem, messageitem1);
        } else{
            accountRow.setVisibility(View.GONE);
            accountSeparator.setVisibility(View.GONE);
            accountFirstMark.setVisibility(View.GONE);
            // This reads the header's visibility, so getView must call showHeader or hideHeader
            // before bind. The last mark shows only when no header is shown above it.
            if(headerRow.getVisibility() == View.VISIBLE)
                accountLastMark.setVisibility(View.GONE);
            else{
                accountLastMark.setVisibility(View.VISIBLE);
            }
        }
        // In server-sorted mode the divider shows when the next item is missing or belongs to
        // another account, and it is hidden between two hot items. In date mode it shows when the
        // next item is missing or falls on a different day.
        if(MessageListAdapter.serverSorted){
            if(messageitem2 == null || messageitem2.accountId != messageitem.accountId){
                showDivider();
            } else{
                hideDivider();
            }
            if(messageitem!=null && messageitem2!=null && messageitem.isHot && messageitem2.isHot) {
                hideDivider();
            }
        } else if(messageitem2 == null || !Methods.isSameDay(messageitem2.newsfeedItem.getTime(), messageitem.newsfeedItem.getTime()))
            showDivider();
        else
            hideDivider();
        // Types 110, 601 and 709 select the video, blog and album layouts. Any other type leaves
        // the previously shown layout and its content unchanged.
        switch(i){
            case 110:
                showLayout(videoLayout);
                MessageListAdapter$ViewHolder$VideoHolder.bindVideo(this, videoLayout, messageitem);
            break;
            case 601:
                showLayout(blogLayout);
                MessageListAdapter$ViewHolder$BlogHolder.bindBlog(this, blogLayout, messageitem);
            break;
            case 709:
                showLayout(albumLayout);
                MessageListAdapter$ViewHolder$AlbumHolder.bind(this, albumLayout, messageitem);
            break;
        }
    }

    private void showDivider() {
        divider.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when the layout is already current; otherwise it hides the old layout first.
     */
    private void showLayout(View view) {
        if(currentLayout != view)
        {
            if(currentLayout != null)
                currentLayout.setVisibility(View.GONE);
            currentLayout = view;
            currentLayout.setVisibility(0);
        }
    }

    public final void showFooter() {
        footerRow.setVisibility(View.VISIBLE);
    }

    /**
     * The label goes to HeaderHolder.bindHeader, which ignores labels with fewer than three parts.
     */
    public final void showHeader(String s) {
        headerRow.setVisibility(View.VISIBLE);
        MessageListAdapter$ViewHolder$HeaderHolder.bindHeader(headerRow, s);
    }

    public final void hideHeader() {
        headerRow.setVisibility(View.GONE);
    }

    public final void hideFooter() {
        footerRow.setVisibility(View.GONE);
    }

    private void bindAccountRow(MessageItem messageitem, MessageItem messageitem1){
        accountRow.setVisibility(View.VISIBLE);
        if(messageitem1 == null){
            accountFirstMark.setVisibility(View.VISIBLE);
            accountSeparator.setVisibility(View.GONE);
            accountLastMark.setVisibility(View.GONE);
        } else{
            if(messageitem1!=null && messageitem.isHot && messageitem1.isHot) {
                accountFirstMark.setVisibility(View.GONE);
                accountSeparator.setVisibility(View.GONE);
                accountLastMark.setVisibility(View.VISIBLE);
            } else{
                accountFirstMark.setVisibility(View.VISIBLE);
                accountSeparator.setVisibility(View.VISIBLE);
                accountLastMark.setVisibility(View.GONE);
            }
        }
        MessageListAdapter$ViewHolder$AccountHolder.bind(this, accountRow, messageitem, messageitem1);
    }

    /**
     * View ids are looked up once per row view; the adapter keeps this holder in the row's tag.
     */
    public MessageListAdapter$ViewHolder(BaseActivity base, View view) {
        activity = base;
        headerRow = view.findViewById(2131296305);
        blogLayout = view.findViewById(2131296310);
        albumLayout = view.findViewById(2131296312);
        videoLayout = view.findViewById(2131296311);
        footerRow = view.findViewById(2131296313);
        accountRow = view.findViewById(2131296309);
        accountSeparator = view.findViewById(2131296306);
        accountFirstMark = view.findViewById(2131296307);
        accountLastMark = view.findViewById(2131296308);
        divider = view.findViewById(2131296298);
    }
}
