/*
 * Adapter for a friend list whose rows can be picked. getView inflates one of two row layouts by
 * view type when no recycled view is given: type 0 for a friend row, type 1 for a section
 * separator. It then fills the row. Friend rows show the highlighted name, network text, a
 * checkbox read from the shared dataHolder.checkedMap, the avatar and the V badge, and forward
 * clicks to the listener set through setOnFriendItemSelectListener. Separator rows are filled by
 * the inherited bindSectionHeader. The adapter only reads checkedMap, so a selection change
 * appears only when rows are bound again.
 */
package com.meltavex.camera.android.friends;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.discover.StarUtil;
import com.meltavex.camera.utils.PinyinSearch;

public class FriendSelectAdapter extends CommonFriendListAdapter {
    /**
     * Read at click time, so a listener set after rows are bound still receives their clicks;
     * while null, clicks do nothing.
     */
    OnFriendItemSelectListener itemSelectListener;

    public FriendSelectAdapter(Activity activity,
                               CommonFriendListDataHolder dataHolder,
                               CommonFriendListView listView,
                               CommonFriendListLayoutHolder commonFriendListDataHolder) {
        super(activity, dataHolder, listView, commonFriendListDataHolder);
    }

    /**
     * Binds a friend row the same way as getView's type-0 branch; a null view, or one whose tag is
     * not a CommonFriendItemViewHolder, is left untouched.
     */
    private void bindFriendItem(View convertView, int position) {
        CommonFriendItemViewHolder holder = null;
        if (convertView != null && convertView.getTag() instanceof CommonFriendItemViewHolder) {
            holder = (CommonFriendItemViewHolder) convertView.getTag();
        }
        if (holder != null) {
            final FriendItem item = getFriendItem(position);
            holder.nameView.setText(PinyinSearch.highlightName(item));
            holder.clear();
            // The network field goes into the time view as HTML; when empty the view is INVISIBLE,
            // so the row keeps its height.
            String timeText = item.network;
            if (!TextUtils.isEmpty(timeText)) {
                holder.timeView.setText(Html.fromHtml(timeText));
                holder.timeView.setVisibility(View.VISIBLE);
            } else {
                holder.timeView.setVisibility(View.INVISIBLE);
            }
            holder.moreButton.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.infoView.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.GONE);
            // Keyed by userId; a missing key counts as unchecked, and the null test avoids
            // unboxing a null Boolean.
            Boolean selected = dataHolder.checkedMap.get(item.userId);
            if (selected != null ? selected : false) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            // For data-holder type 13 the checkbox is hidden after its state is set, leaving
            // click-to-select as the only input.
            if (dataHolder.getType() == 13) {
                holder.checkBox.setVisibility(View.GONE);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemSelectListener != null) {
                        itemSelectListener.onFriendItemSelected(item);
                    }
                }
            });
            // 加载头像
            String url = null;
            // The flexible avatar URL wins; headUrl is used only when it is empty, and no image
            // load starts when both are empty.
            if (TextUtils.isEmpty(item.flexHeadUrl)) {
                url = item.headUrl;
            } else {
                url = item.flexHeadUrl;
            }
            if (!TextUtils.isEmpty(url)) {
                loadImage(holder.avatarView, url);
            }
            // 加V标志
            StarUtil.setStarBadge(holder.genderIcon, item.isVipFlag, item.isStarFlag);
        }


    }

    public final void setOnFriendItemSelectListener(OnFriendItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public interface OnFriendItemSelectListener {
        public void onFriendItemSelected(FriendItem item);
    }

    @Override
    public View getView(int position, View convertView1, ViewGroup parent) {

        CommonFriendItemViewHolder viewHolder = null;

        // 获得类型
        int type = getItemViewType(position);

        // A fresh view is built only when nothing is given to recycle; its holder is stored as the
        // tag so later recycling can find it.
        if (convertView1 == null) {

            // 分别加载不同布局文件
            switch (type) {
                // 姓名列表的item布局文件
                case 0:
                    convertView1 = layoutInflater.inflate(
                            2130969526, null);
                    viewHolder = new CommonFriendItemViewHolder();
                    viewHolder.bindViews(convertView1);
                    convertView1.setTag(viewHolder);
                    break;
                // 第一个名字的item布局文件
                case 1:
                    convertView1 = layoutInflater.inflate(
                            2130969411, null);
                    // sectionHolder is a field shared with the base class and is reassigned to the
                    // holder of the separator row being built.
                    sectionHolder = new ViewHolderSeprator(this);
                    sectionHolder
                            .bindViews(convertView1);
                    convertView1.setTag(sectionHolder);
                    break;
            }

        } else {
            // For a recycled separator row the stored holder is made current again; friend rows
            // get their holder in the fill step below.
            Object tag = convertView1.getTag();
            // 复用缓存的视图
            switch (type) {

                case 0:
                    if (tag instanceof CommonFriendItemViewHolder) {
                    }
                    break;

                case 1:
                    if (tag instanceof ViewHolderSeprator) {
                        sectionHolder = (ViewHolderSeprator) tag;
                    }
                    break;
            }
        }
        // 数据填充
        switch (type) {
            case 0:
                // The tag test guards against a recycled view built for the other row type; such a
                // view is returned without being filled.
                if (convertView1 != null
                        && convertView1.getTag() instanceof CommonFriendItemViewHolder) {
                    viewHolder = (CommonFriendItemViewHolder) convertView1.getTag();
                }
                if (viewHolder != null) {
                    final FriendItem item = getFriendItem(position);
                    viewHolder.nameView.setText(PinyinSearch.highlightName(item));
                    viewHolder.clear();
                    String timeText = item.network;
                    if (!TextUtils.isEmpty(timeText)) {
                        viewHolder.timeView.setText(Html.fromHtml(timeText));
                        viewHolder.timeView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.timeView.setVisibility(View.INVISIBLE);
                    }
                    viewHolder.moreButton.setVisibility(View.GONE);
                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                    viewHolder.infoView.setVisibility(View.GONE);
                    viewHolder.statusView.setVisibility(View.GONE);
                    // Same lookup as in bindFriendItem: an unknown userId leaves the box
                    // unchecked.
                    Boolean selected = dataHolder.checkedMap.get(item.userId);
                    if (selected != null ? selected : false) {
                        viewHolder.checkBox.setChecked(true);
                    } else {
                        viewHolder.checkBox.setChecked(false);
                    }
                    if (dataHolder.getType() == 13) {
                        viewHolder.checkBox.setVisibility(View.GONE);
                    }
                    // A new listener per bind captures this position's item, so a recycled view
                    // never reports the friend it showed before.
                    convertView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (itemSelectListener != null) {
                                itemSelectListener.onFriendItemSelected(item);
                            }
                        }
                    });
                    // 加载头像
                    String url = null;
                    if (TextUtils.isEmpty(item.flexHeadUrl)) {
                        url = item.headUrl;
                    } else {
                        url = item.flexHeadUrl;
                    }
                    // Only a non-empty URL starts a load through the inherited loadImage.
                    if (!TextUtils.isEmpty(url)) {
                        loadImage(viewHolder.avatarView, url);
                    }
                    // 加V标志
                    StarUtil.setStarBadge(viewHolder.genderIcon, item.isVipFlag, item.isStarFlag);
                }
                break;
            case 1:
                // Separator rows rely on the base class to fill the recycled or new view.
                bindSectionHeader(convertView1, position);
                break;

        }

        return convertView1;
    }

}
