/*
 * Binds the fragment's blogItems to a ListView, showing a text row for items with mSourceType 3
 * and a picture row for every other item. Each getView call inflates a fresh row, so a holder
 * belongs only to the row it was built with. The adapter keeps no state of its own. editState,
 * selectedIndex, selections, markedViews, currentHolder and the popup all live on the fragment,
 * where click handlers change them, call notifyDataSetChanged and then restyle the rebuilt visible
 * rows. Divider choice depends on the previous item's mSourceType.
 */
package com.meltavex.camera.android.blog;

import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;

public class BlogPublisherFragment$BlogAdapter extends BaseAdapter {

    /**
     * Owner of the list data and all edit state, so counts and rows always reflect the fragment's
     * current blogItems.
     */
    final BlogPublisherFragment fragment;

    public BlogPublisherFragment$BlogAdapter(BlogPublisherFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Top divider rule: none on the first row, the short one when the previous item has
     * mSourceType 1, otherwise the full one. For pos 3 with item 2 of type 1, only topDividerShort
     * shows.
     */
    private void updateTopDividers(BlogPublisherFragment$BlogAdapter$ViewHolder holder, int pos) {
        if (pos == 0) {
            holder.topDividerShort.setVisibility(View.GONE);
            holder.topDivider.setVisibility(View.GONE);
        } else if (pos > 0 && fragment.blogItems.get(pos - 1).mSourceType == 1) {
            holder.topDividerShort.setVisibility(View.VISIBLE);
            holder.topDivider.setVisibility(View.GONE);
        } else {
            holder.topDivider.setVisibility(View.VISIBLE);
            holder.topDividerShort.setVisibility(View.GONE);
        }
    }

    /**
     * The same rule as the top dividers, applied to the bottom pair.
     */
    private void updateBottomDividers(BlogPublisherFragment$BlogAdapter$ViewHolder holder, int pos) {
        if (pos == 0) {
            holder.bottomDividerShort.setVisibility(View.GONE);
            holder.bottomDivider.setVisibility(View.GONE);
        } else if (pos > 0 && fragment.blogItems.get(pos - 1).mSourceType == 1) {
            holder.bottomDividerShort.setVisibility(View.VISIBLE);
            holder.bottomDivider.setVisibility(View.GONE);
        } else {
            holder.bottomDivider.setVisibility(View.VISIBLE);
            holder.bottomDividerShort.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of throwing.
        return fragment.blogItems == null ? 0 : fragment.blogItems.size();
    }

    @Override
    public Object getItem(int pos) {
        return fragment.blogItems == null ? null : fragment.blogItems.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the id, so ids shift when an item above is removed.
        return pos;
    }

    @Override
    public int getItemViewType(int pos) {
        int type = fragment.blogItems.get(pos).mSourceType;
        // Only mSourceType 3 maps to view type 1, the text layout; every other type, including 1,
        // gets 0 and the picture layout.
        return type == 3 ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {

        final BlogItem item = fragment.blogItems.get(position);
        // Stores the row's current index on the item; the delete handler later overwrites mOffsetX
        // for the rows that follow.
        item.mOffsetX = position;
        // A new row is inflated on every call; the convertView passed in is replaced, never
        // reused.
        if (1 == getItemViewType(position)) {
            convertView = View.inflate(fragment.getHostActivity(), R.layout.blog_publisher_text_item_layout, null);
            final BlogPublisherFragment$BlogAdapter$ViewHolder holder = new BlogPublisherFragment$BlogAdapter$ViewHolder(this,
                    (byte) 0);
            holder.editText = (EditText) convertView.findViewById(R.id.blog_text_item_edit);
            // Lollipop and later get one cursor drawable and earlier releases another, both
            // applied through the fragment's setCursorDrawable.
            if (Methods.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                fragment.setCursorDrawable(holder.editText, R.drawable.blog_publisher_item_cursor_color);
            } else {
                fragment.setCursorDrawable(holder.editText, R.drawable.blog_publisher_item_cursor);
            }

            holder.actionText = (TextView) convertView.findViewById(R.id.blog_picture_item_edittext);
            holder.bottomDividerShort = convertView.findViewById(R.id.short_divider_bottom);
            holder.bottomDivider = convertView.findViewById(R.id.divider_bottom);
            holder.pullHint = convertView.findViewById(R.id.blog_text_item_drag_hint);
            // Keeping the holder as the tag and the position as the view id lets code that holds
            // only the row view recover both.
            convertView.setTag(holder);
            convertView.setId(position);
            holder.editText.setText(item.mContent);
            // editState picks the action text's job: state 1 deletes this text item, states 2 and
            // 4 make this row the single selection, and state 3 does the same unless this row is
            // already selected, in which case the row becomes the live editor.
            switch (fragment.editState) {
                case 1:
                    holder.actionText.setVisibility(View.VISIBLE);
                    holder.pullHint.setVisibility(View.GONE);
                    holder.actionText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 删除文本项会使所有项都依次上移，位于删除项之下的所有不需要编辑的项都勾选复选框
                            for (int i = position; i < fragment.blogItems.size(); i++) {
                                // Before removal, each item from here to the end is marked
                                // selected, and its mOffsetX becomes Methods.computePixelsHigh of
                                // its mOffsetY minus the height from Methods.computeTextHeight.
                                fragment.selections.put(i, true);
                                fragment.blogItems.get(i).mOffsetX = (Methods
                                        .computePixelsHigh(fragment.blogItems.get(i).mOffsetY) - Methods.computeTextHeight(
                                        fragment.blogItems.get(i).mContent, Methods.densityToPx(1) * 2));
                            }
                            fragment.selectedIndex = position;
                            fragment.markedViews.clear();
                            // Removal shifts every later item up by one; because all indices from
                            // here on were marked, each shifted item is still marked at its new
                            // index.
                            fragment.blogItems.remove(item);
                            // The ListView rebuilds its rows here; the loop below then restyles
                            // the visible children.
                            fragment.adapter.notifyDataSetChanged();

                            // 视图更新后，选中所有应该被选中的项目
                            for (int i = position; i < fragment.blogItems.size(); i++) {
                                // getChildAt takes an index among attached children, hence the
                                // subtraction of the first visible position; rows scrolled off
                                // screen give null and are skipped.
                                if (fragment.selections.get(i) && fragment.listView.getChildAt(i - fragment.listView.getFirstVisiblePosition()) != null) {
                                    // 隐藏底部竖线
                                    fragment.listView.getChildAt(i - fragment.listView.getFirstVisiblePosition()).findViewById(R.id.short_divider_bottom).setVisibility(View.GONE);
                                    fragment.listView.getChildAt(i - fragment.listView.getFirstVisiblePosition()).findViewById(R.id.divider_top).setVisibility(View.GONE);
                                    // markedViews was cleared above, so it ends up holding only
                                    // the views marked by this click.
                                    fragment.markedViews.add(fragment.listView.getChildAt(i - fragment.listView.getFirstVisiblePosition()).findViewById(R.id.blog_publisher_item_marked_view));
                                }
                            }

                            int lastIndex = position;
                            // After deleting the last item, position equals the new size and is
                            // clamped to the last index: with 5 items, deleting index 4 leaves 4
                            // items and scrolls to index 3.
                            if (lastIndex > fragment.blogItems.size() - 1) {
                                lastIndex = fragment.blogItems.size() - 1;
                            }
                            // The target row is placed below the title bar and title edit, offset
                            // by their heights passed through Methods.computePixelsHigh.
                            fragment.listView.setSelectionFromTop(lastIndex, Methods.computePixelsHigh(fragment.titleBar.getHeight()) + Methods.computePixelsHigh(fragment.titleEdit.getHeight()));
                            fragment.dismissPopup();
                        }
                    }); // end setOnclick

                    break;
                case 2:
                    holder.actionText.setVisibility(View.VISIBLE);
                    holder.pullHint.setVisibility(View.GONE);
                    holder.actionText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fragment.selectedIndex = position;
                            // This row becomes the only selection from here down: it is marked
                            // true and every later index false, while indices above keep their
                            // marks.
                            fragment.selections.put(position, true);
                            fragment.markedViews.clear();
                            for (int i = position + 1; i < fragment.blogItems.size(); i++) {
                                fragment.selections.put(i, false);
                            }
                            fragment.adapter.notifyDataSetChanged();
                            // With every later index cleared, only this row passes the check, so
                            // just its dividers are hidden and its marked view collected.
                            for (int i = position; i < fragment.blogItems.size(); i++) {
                                if (fragment.selections.get(i)) {
                                    // 隐藏底部竖线
                                    fragment.listView.getChildAt(i - fragment.listView.getFirstVisiblePosition()).findViewById(R.id.short_divider_bottom).setVisibility(View.GONE);
                                    fragment.listView.getChildAt(i - fragment.listView.getFirstVisiblePosition()).findViewById(R.id.divider_top).setVisibility(View.GONE);
                                    fragment.markedViews.add(fragment.listView.getChildAt(i - fragment.listView.getFirstVisiblePosition()).findViewById(R.id.blog_publisher_item_marked_view));
                                }
                            }
                            // Scrolls so the selected row sits at the top of the list.
                            fragment.listView.setSelectionFromTop(position, 0);
                            fragment.dismissPopup();

                        }
                    });
                    break;
                case 4:
                    holder.actionText.setVisibility(View.VISIBLE);
                    holder.pullHint.setVisibility(View.GONE);
                    holder.actionText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fragment.selectedIndex = position;
                            fragment.selections.put(position, true);
                            fragment.markedViews.clear();
                            for (int i = position + 1; i < fragment.blogItems.size(); i++) {
                                fragment.selections.put(i, false);
                            }
                            fragment.adapter.notifyDataSetChanged();
                            for (int i = position; i < fragment.blogItems.size(); i++) {
                                if (fragment.selections.get(i)) {
                                    // 隐藏底部竖线
                                    fragment.listView.getChildAt(i - fragment.listView.getFirstVisiblePosition()).findViewById(R.id.short_divider_bottom).setVisibility(View.GONE);
                                    fragment.listView.getChildAt(i - fragment.listView.getFirstVisiblePosition()).findViewById(R.id.divider_top).setVisibility(View.GONE);
                                    fragment.markedViews.add(fragment.listView.getChildAt(i - fragment.listView.getFirstVisiblePosition()).findViewById(R.id.blog_publisher_item_marked_view));
                                }
                            }
                            fragment.listView.setSelectionFromTop(position, 0);
                            fragment.dismissPopup();
                        }
                    });
                    break;
                case 3:
                    // selectedIndex names the row picked earlier through its action text, and that
                    // row is rebuilt as the active editor.
                    if (position == fragment.selectedIndex) {
                        holder.actionText.setVisibility(View.GONE);

                        new StringBuilder("getCurItemY(]:").append(fragment.editHeaderHeight).append(",getCurRectBottomY():")
                                .append(fragment.editFooterHeight).append(",Methods.computePixelsWithDensity(68):")
                                .append(Methods.densityToPx(68));
                        // The drag hint shows when editHeaderHeight is at least editFooterHeight
                        // minus Methods.densityToPx(68); if that value is 136, a footer of 500
                        // needs a header of 364 or more.
                        if (fragment.editHeaderHeight >= fragment.editFooterHeight - Methods.densityToPx(68)) {
                            holder.pullHint.setVisibility(View.VISIBLE);
                        } else {
                            holder.pullHint.setVisibility(View.GONE);
                        }
                        // The header value is reset after one read, so later rebuilds hide the
                        // hint until it is set again.
                        fragment.editHeaderHeight = 0;

                        holder.editText.setFocusable(true);
                        holder.editText.setFocusableInTouchMode(true);
                        holder.editText.setClickable(true);
                        // The title field is disabled while a body text item is edited, so only
                        // this row takes input.
                        fragment.titleEdit.setEnabled(false);
                        // 找回焦点
                        holder.editText.requestFocus();
                        // 设置编辑框是输入光标所在位置
                        holder.editText.setSelection(holder.editText.getText().toString().length());
                        // currentHolder gives the text watcher, and the fragment, the editor of
                        // the row being edited.
                        fragment.currentHolder = holder;
                        fragment.currentHolder.actionText = holder.actionText;
                        fragment.currentHolder.editText = holder.editText;
                        // 实时改变数据模型中文本的值
                        fragment.currentHolder.editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence text, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                // Each change copies the full text into the model item at the
                                // current selectedIndex, not necessarily the item this row was
                                // bound to.
                                if (fragment.blogItems.get(fragment.selectedIndex) instanceof BlogItem) {
                                    fragment.blogItems.get(fragment.selectedIndex).mContent = fragment.currentHolder.editText.getText().toString();
                                }
                            }
                        });
                        // Breaking here skips the click setup in the else branch; the selected row
                        // hides its action text.
                        break;
                    } // end if (position == selectedIndex)
                    else {
                        holder.actionText.setVisibility(View.VISIBLE);
                        holder.pullHint.setVisibility(View.GONE);
                        holder.actionText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                fragment.selectedIndex = position;
                                fragment.selections.put(position, true);
                                fragment.markedViews.clear();
                                for (int i = position + 1; i < fragment.blogItems.size(); i++) {
                                    fragment.selections.put(i, false);
                                }
                                // Same selection steps as state 2; the adapter is notified twice
                                // in a row.
                                fragment.adapter.notifyDataSetChanged();
                                fragment.adapter.notifyDataSetChanged();
                                for (int i = position; i < fragment.blogItems.size(); i++) {
                                    if (fragment.selections.get(i)) {
                                        // 隐藏底部竖线
                                        fragment.listView.getChildAt(i - fragment.listView.getFirstVisiblePosition()).findViewById(R.id.short_divider_bottom).setVisibility(View.GONE);
                                        fragment.listView.getChildAt(i - fragment.listView.getFirstVisiblePosition()).findViewById(R.id.divider_top).setVisibility(View.GONE);
                                        fragment.markedViews.add(fragment.listView.getChildAt(i - fragment.listView.getFirstVisiblePosition()).findViewById(R.id.blog_publisher_item_marked_view));
                                    }
                                }
                                fragment.listView.setSelectionFromTop(position, 0);
                                fragment.dismissPopup();
                            }
                        });
                        break;
                    }
                default:
                    break;
            }

            // Text rows set only their bottom dividers, by the updateBottomDividers rule.
            if (position == 0) {
                holder.bottomDividerShort.setVisibility(View.GONE);
                holder.bottomDivider.setVisibility(View.GONE);
            } else if (position > 0 && fragment.blogItems.get(position - 1).mSourceType == 1) {
                holder.bottomDividerShort.setVisibility(View.VISIBLE);
                holder.bottomDivider.setVisibility(View.GONE);
            } else {
                holder.bottomDivider.setVisibility(View.VISIBLE);
                holder.bottomDividerShort.setVisibility(View.GONE);
            }
        }
        else {
            convertView = View.inflate(fragment.getHostActivity(), R.layout.blog_publisher_picture_item_layout, null);
            final BlogPublisherFragment$BlogAdapter$ViewHolder holder = new BlogPublisherFragment$BlogAdapter$ViewHolder(this,
                    (byte) 0);
            holder.imageView = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.blog_publisher_edit_image);
            holder.topDividerShort = convertView.findViewById(R.id.divider_top);
            holder.topDivider = convertView.findViewById(R.id.full_divider_top);
            convertView.setTag(holder);
            convertView.setId(position);

            // The result holds the display width at index 0 and the height at index 1, used for
            // the layout params and, in state 1, for popup placement.
            ArrayList<Integer> returnParams = ImageUtil.computeDisplaySize(holder.imageView, item.mContent, item.mWidth, item.mHeight);

            LinearLayout.LayoutParams lP = new LinearLayout.LayoutParams(returnParams.get(0), returnParams.get(1));
            holder.imageView.setLayoutParams(lP);

            // Only edit state 1 gives a picture a click action.
            if (fragment.editState == 1) {

                // --------popupwindow需要显示的宽度---------
                final int imageWidth = returnParams.get(0);
                final int imageHeight = returnParams.get(1);
                // Popup size: Methods.densityToPx(96) plus three toolbar icon widths across, and
                // Methods.densityToPx(30) plus one icon height down. The icon bitmap is decoded
                // for each.
                final int popupWidth = Methods.densityToPx(96) + BitmapFactory.decodeResource(fragment.getResources(), R.drawable.icon_popup_toolbar).getWidth() * 3;
                final int popupHeight = Methods.densityToPx(30) + BitmapFactory.decodeResource(fragment.getResources(), R.drawable.icon_popup_toolbar).getHeight();

                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // ------------------------popupWindow在图片中开始弹出-------------------------
                        if (fragment.editState == 1) {
                            int[] location = new int[2];
                            // location[1] is the image's top in window coordinates, negative when
                            // the image is partly scrolled above the window.
                            view.getLocationInWindow(location);
                            // 所显示的图片在Y轴上的坐标
                            int imageY = location[1];
                            // The click toggles: it shows the popup when hidden and dismisses it
                            // when already showing.
                            if (!fragment.popupWindow.isShowing()) {
                                fragment.popupWindow.setContentView(fragment.itemToolbar);
                                fragment.popupWindow.setBackgroundDrawable(null);
                                fragment.popupWindow.setWidth(popupWidth);
                                fragment.popupWindow.setHeight(popupHeight);
                                int offsetX = 0;
                                // showAsDropDown anchors the popup at the image's bottom-left, and
                                // a positive offsetX centres it across a wider image: an image of
                                // 600 and a popup of 300 give 150.
                                if (imageWidth > popupWidth) {
                                    offsetX = (imageWidth - popupWidth) / 2;
                                }
                                int offsetY = 0;
                                // A negative offsetY lifts the popup back over the image. With the
                                // top off screen, only imageHeight + imageY is visible, so the
                                // popup is centred on that part, or aligned with its top if it
                                // does not fit. For height 400, imageY -100 and popup 100, 300 is
                                // visible, offsetY is -200, and the popup spans 100 to 200 below
                                // the visible top.
                                if (imageY < 0) {
                                    if ((imageHeight + imageY) > popupHeight) {
                                        offsetY = -(imageHeight + imageY - ((imageY + imageHeight - popupHeight) / 2));
                                    } else {
                                        offsetY = -(imageHeight + imageY);
                                    }
                                } else if (imageHeight > popupHeight) {
                                    offsetY = -(imageHeight - (imageHeight - popupHeight) / 2);
                                } else {
                                    offsetY = -imageHeight;
                                }
                                fragment.popupWindow.showAsDropDown(holder.imageView, offsetX, offsetY);
                                // Records which picture the popup was opened for, as both the item
                                // and its index.
                                fragment.editingItem = item;
                                fragment.selectedIndex = position;
                            } else {
                                fragment.dismissPopup();
                            }
                        }
                    }
                });
            } else {
                holder.imageView.setOnClickListener(null);
            }

            // Picture rows set only their top dividers, by the same previous-item rule.
            if (position == 0) {
                holder.topDividerShort.setVisibility(View.GONE);
                holder.topDivider.setVisibility(View.GONE);
            } else if (position > 0 && fragment.blogItems.get(position - 1).mSourceType == 1) {
                holder.topDividerShort.setVisibility(View.VISIBLE);
                holder.topDivider.setVisibility(View.GONE);
            } else {
                holder.topDivider.setVisibility(View.VISIBLE);
                holder.topDividerShort.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
