/*
 * Keeps the friends page's view references and layout params in package-private fields so classes
 * in the same package can reach them. bindViews fills them by id from one content view, and it
 * must run before any field is read.
 */
package com.meltavex.camera.android.friends;

import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;

public class ExpandableFriendsListLayoutHolder {
    RelativeLayout headerLayout;
    LinearLayout groupLayout;
    LinearLayout expandLayout;
    TextView emptyText;
    private ImageView tipImage;
    ImageView arrowImage;
    GridView gridView;
    ExpandableFirstNameAdapter firstNameAdapter;

    RelativeLayout.LayoutParams groupLayoutParams;

    LinearLayout letterContainer;
    TextView letterTextFirst;
    TextView letterTextSecond;
    MyLetterListView letterListView;
    RelativeLayout.LayoutParams letterContainerParams;

    /**
     * Casts each found view to its field type, so a view of another type throws
     * ClassCastException. The layout params come from letterContainer and groupLayout, so both ids
     * must exist or getLayoutParams throws NullPointerException. The tip view is looked up but not
     * stored, and tipImage and firstNameAdapter stay unset here.
     */
    final void bindViews(ViewGroup contentView) {
        headerLayout = (RelativeLayout) contentView.findViewById(R.id.my_friend_header);
        letterContainer = (LinearLayout) contentView.findViewById(R.id.my_friend_letter_container);
        letterTextFirst = (TextView) contentView.findViewById(R.id.my_friend_letter_dialog_first);
        letterTextSecond = (TextView) contentView.findViewById(R.id.my_friend_letter_dialog_second);
        contentView.findViewById(R.id.my_friend_letter_dialog_tip);
        groupLayout = (LinearLayout) contentView.findViewById(R.id.my_friend_group_list);
        expandLayout = (LinearLayout) contentView.findViewById(R.id.expand_layout);
        arrowImage = (ImageView) contentView.findViewById(R.id.arrow_image_view);
        gridView = (GridView) contentView.findViewById(R.id.expand_grid_view);
        emptyText = (TextView) contentView.findViewById(R.id.my_friend_empty);
        letterListView = (MyLetterListView) contentView.findViewById(R.id.my_friend_letter_list);
        letterContainerParams = (RelativeLayout.LayoutParams) letterContainer.getLayoutParams();
        groupLayoutParams = (RelativeLayout.LayoutParams) groupLayout.getLayoutParams();
    }
}
