/*
 * Keeps references to the friend-list screen's views and the pixel heights shared by the adapter
 * and the list. bindViews must run first: it finds the views under the root, caches the header's
 * layout params and hands itself to the list. bindAdapter then attaches the friend adapter to the
 * list and a first-name grid adapter to the pinned header's grid. The heights are read once, when
 * the class loads, from the application context.
 */
package com.meltavex.camera.android.friends;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.ui.SearchEditText;
import com.meltavex.camera.android.ui.base.BaseActivity;

public class CommonFriendListLayoutHolder {
    /**
     * Used as the height of each grid row when a name group opens, and in place of the pinned
     * header's height before its first layout.
     */
    public static final int itemHeight = (int) RenrenApplication.getContext().getResources()
            .getDimension(R.dimen.friendlist_item_height) + 2;
    public static final int sectionHeight = (int) RenrenApplication.getContext().getResources()
    .getDimension(R.dimen.friendlist_section_height);
    public static final int letterHeight = (int) RenrenApplication.getContext().getResources()
    .getDimension(R.dimen.friendlist_letter_height) + 2;
    /**
     * The 2 pixels that itemHeight and letterHeight add for the row divider.
     */
    public static final int dividerHeight = 2;
    
    public RelativeLayout.LayoutParams headerParams;
    public RelativeLayout rootLayout;
    public LinearLayout headerLayout;
    public LinearLayout expandArea;
    public GridView gridView;
    public ImageView arrowView;
    public TextView letterText;
    public CommonFirstNameAdapter firstNameAdapter;
    public CommonFriendListView listView;
    public MyLetterListView letterListView;
    public SearchEditText searchEdit;
    public SelectedEditText selectedEdit;
    /**
     * The empty-list view, hidden while the first load shows its overlay. Null in layouts without it.
     */
    public View statusView;
    /**
     * All ids must exist under root, except common_empty, which may be missing.
     */
    public final void bindViews(View root) {
        rootLayout = (RelativeLayout) root.findViewById(R.id.root_layout);
        listView = (CommonFriendListView) root.findViewById(R.id.friend_list);
        headerLayout = (LinearLayout) root.findViewById(R.id.friend_list_header);
        expandArea = (LinearLayout) root.findViewById(R.id.first_name_group_layout);
        arrowView = (ImageView) root.findViewById(R.id.first_name_group_arrow);
        gridView = (GridView) root.findViewById(R.id.first_name_group);
        letterText = (TextView) root.findViewById(R.id.letter);
        letterListView = (MyLetterListView) root.findViewById(R.id.letter_list_view);
        statusView = root.findViewById(R.id.common_empty);

        // The cast requires the header's parent to be a RelativeLayout. updatePinnedHeader and
        // bindNameClick change the header's top margin through this params object.
        headerParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        listView.setFriendsListLayoutHolder(this);
    }

    public final void bindAdapter(BaseActivity mContext, CommonFriendListAdapter friendListAdapter) {
        firstNameAdapter = new CommonFirstNameAdapter(mContext, friendListAdapter);
        gridView.setAdapter(firstNameAdapter);
        listView.setAdapter(friendListAdapter);
    }
}
