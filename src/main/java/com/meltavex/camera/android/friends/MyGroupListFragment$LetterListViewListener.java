/*
 * Listener for the side letter index. A group marker jumps to that group's header, and a section
 * initial jumps to the matching child inside the common group. Both paths show the letter in
 * overlayView3 and schedule the overlay runnable to hide it after 500 ms.
 */
package com.meltavex.camera.android.friends;

import android.view.View;
import android.widget.ExpandableListView;

class MyGroupListFragment$LetterListViewListener implements
        MyLetterListView$OnTouchingLetterChangedListener
{
    private MyGroupListFragment fragment;

    MyGroupListFragment$LetterListViewListener(
            MyGroupListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onLetterChanged(int s)
    {
        new StringBuilder("ontouch s = ").append(s);
        // '@', '$' and '&' stand for the group headers, everything else for a section initial
        if (s == '@'
                || s == '$'
                || s == '&')
        {
            // The marker char code is passed as the section, and the adapter's answer is used
            // directly as a group position.
            int position = fragment.sectionIndexer.getPositionForSection(s);
            fragment.listView.setSelectedGroup(position);
            fragment.listView.bindGroupHeader(position);
            String text = String.valueOf((char) s);
            if (fragment.overlayView3 != null)
            {
                fragment.overlayView3.setText(text.toUpperCase());
                fragment.overlayView3.setVisibility(View.VISIBLE);
            }
            // Removing the pending hide first restarts the 500 ms timer, so the letter stays until
            // half a second after the last change.
            fragment.handler.removeCallbacks(fragment.overlayThread);
            fragment.handler.postDelayed(fragment.overlayThread, 500);
        } else
        {
            int position = fragment.sectionIndexer.getPositionForSection(s);
            // A value of -1 means the adapter has no section for this char, and nothing moves.
            if (position != -1)
            {
                // It jumps only while the common group is expanded, because a collapsed group has
                // no child rows to select.
                if (fragment.listView.isGroupExpanded(fragment.listAdapter
                        .getCommonGroupIndex()))
                {
                    new StringBuilder("onTouchingLetterChanged setPosition = ")
                            .append(position);
                    int groupPosition = fragment.listAdapter
                            .getCommonGroupIndex();
                    // The packed position of child position in the common group becomes a flat
                    // list row, which is selected with the divider height as its top offset.
                    int flatPosition = fragment.listView
                            .getFlatListPosition(ExpandableListView
                                    .getPackedPositionForChild(groupPosition,
                                            position));
                    fragment.listView.setSelectionFromTop(flatPosition,
                            CommonFriendListLayoutHolder.dividerHeight);
                    fragment.listView.updateGroupHeader(flatPosition);
                    ExpandableFriendGroupModel group = fragment.listAdapter
                            .getCommonGroup();
                    // The overlay shows the initial of the child after position, and only when
                    // that child exists. Example: with 5 children, position 3 shows child 4's
                    // initial, while position 4 leaves the overlay unchanged.
                    if (group != null
                            && position + 1 <= group.getChildCount() - 1)
                    {
                        String text = String.valueOf(group.getFriend(position + 1).pinyinInitial);
                        if (fragment.overlayView3 != null)
                        {
                            fragment.overlayView3.setText(text.toUpperCase());
                            fragment.overlayView3.setVisibility(View.VISIBLE);
                        }
                        fragment.handler.removeCallbacks(fragment.overlayThread);
                        fragment.handler.postDelayed(fragment.overlayThread,
                                500);
                    }
                }
            }
        }
    }

}
