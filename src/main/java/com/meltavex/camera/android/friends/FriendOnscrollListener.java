/*
 * Keeps a sticky section header in step with a friends list as it scrolls. onScroll shows or hides
 * the header panel from the first visible row past the list's header views, then passes that row's
 * adapter position to updateStickyHeader. updateStickyHeader picks the section the position falls
 * in and loads that section's names, letter, arrow and expand click handler. onScroll then finds
 * the first separator row (view type 1) on screen and sets a negative top margin, so the header is
 * pushed up as that separator reaches it. lastSection and expanded persist between scroll events,
 * so the expansion is collapsed only when the section changes.
 */
package com.meltavex.camera.android.friends;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.ScrollOverListView;

import java.util.List;
import java.util.Map;

public class FriendOnscrollListener extends ListViewScrollListener {
    private int top;
    /**
     * Whether the sticky name grid is expanded; updated from toggleExpand on each header click and
     * reset to false when a new section is shown.
     */
    boolean expanded = false;
    // 记录上一个节点
    private int lastSection = -1;
    /**
     * When true, onScroll hands the event to the base listener and does no sticky-header work at
     * all.
     */
    private boolean delegateScroll = false;
    /**
     * Cast to CommonFriendListAdapter throughout updateStickyHeader, so the adapter passed in must
     * be one.
     */
    BaseAdapter adapter;
    // 粘性头部布局的 layout handler
    private CommonFriendListLayoutHolder layoutHolder;
    private CommonFriendListDataHolder dataHolder;
    private ScrollOverListView mListView;

    public FriendOnscrollListener(ScrollOverListView listView, BaseAdapter adapter,
                                  CommonFriendListDataHolder dataHolder, CommonFriendListLayoutHolder holder) {
        super(adapter);
        this.adapter = adapter;
        this.layoutHolder = holder;
        this.dataHolder = dataHolder;
        this.mListView = listView;
    }

    /**
     * Uses searchEdit when present; selectedEdit is used only when searchEdit is null, and nothing
     * happens if both are null.
     */
    private void hideKeyboard() {
        Methods.logInfo("", "---execute all friends hidekeyboard");
        if (layoutHolder.searchEdit != null) {
            Methods.hideKeyboard(layoutHolder.searchEdit);
        } else if (layoutHolder.selectedEdit != null) {
            Methods.hideKeyboard(layoutHolder.selectedEdit);
        }
    }

    private boolean isDelegateScroll() {
        return delegateScroll;
    }

    public final void setDelegateScroll(boolean delegateScroll) {
        this.delegateScroll = delegateScroll;
    }

    /**
     * updateStickyHeader(int section)
     * <p/>
     * 表头随着上下滑动显示滑动的相应的字母
     *
     * @Param: 标识位title
     * @return: void
     */
    private void updateStickyHeader(int section) {
        // 获得标识列表
        List<String> indexs = ((CommonFriendListAdapter) adapter).sectionPositions;
        // Position in sectionPositions of the matched section; it picks the letter shown, while
        // index holds that section's start position.
        int type = 0;
        //标识
        int index = -1;
        // sectionPositions holds section start positions as strings. Every entry but the last
        // matches when start_i <= section < start_{i+1}; the last matches when section >= its
        // start. With "0","5","12": section 7 gives type 1, index 5; section 20 matches no pair
        // and falls to the last entry, giving type 2, index 12. Empty strings never match, and a
        // non-numeric entry makes parseInt throw.
        for (int i = 0; i < indexs.size(); i++) {
            // 获得标识的索引
            if (i < indexs.size() - 1) {

                int nextIndex = Math.min(i + 1, indexs.size());
                String str = indexs.get(i);
                String nextStr = indexs.get(nextIndex);
                if (!TextUtils.isEmpty(str) && section >= Integer.parseInt(str)
                        && !TextUtils.isEmpty(nextStr)
                        && section < Integer.parseInt(nextStr)) {
                    type = i;
                    index = Integer.parseInt(indexs.get(i));
                    break;

                }
            } else {
                String str = indexs.get(i);
                if (!TextUtils.isEmpty(str) && section >= Integer.parseInt(str)) {
                    index = Integer.parseInt(indexs.get(i));
                    type = i;
                    continue;
                }
            }
        }
        // 如果数据为0，或标识的值为-1，
        if (indexs.size() == 0 || index == -1) {
            // Nothing matched, so the header keeps whatever the previous section put in it.
            return;
        }
        // 获得map集合
        Map<Integer, Map<Integer, String>> sortedNames = ((CommonFriendListAdapter) adapter)
                .getSectionIndexMap();
        // 如果map集合无数据，则返回
        if (sortedNames == null || sortedNames.size() == 0) {
            return;
        }

        // The section map is keyed by start position (index), not by type; a missing key gives
        // null, which is checked only after the click handler is set.
        final Map<Integer, String> map = sortedNames.get(index);
        LinearLayout.LayoutParams lp_first_name = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1 lets the name grid take the width left over in its row.
        lp_first_name.weight = 1;
        layoutHolder.gridView.setLayoutParams(lp_first_name);

        // 更新头部的索引数据
        final LinearLayout stickyContainer = layoutHolder.headerLayout;
        final CommonFirstNameAdapter stickyNameAdapter = layoutHolder.firstNameAdapter;
        // The grid adapter is given the map before the null/empty check below, so it can receive a
        // null or empty map.
        layoutHolder.firstNameAdapter.setMap(map);
        // 设置索引显示的文字
        if (dataHolder.getType() == 0) {
            layoutHolder.letterText.setText(((CommonFriendListAdapter) adapter).sectionLetters
                    .get(type + 1));
        } else {
            layoutHolder.letterText.setText(((CommonFriendListAdapter) adapter).sectionLetters
                    .get(type));
        }

        // 点击头部面板实现展开和缩起列表
        final int newType = index;
        // Re-registered on every update with the current start position captured, so a click
        // always toggles the section now on screen and stores the new expanded state.
        layoutHolder.expandArea
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        expanded = ((CommonFriendListAdapter) adapter)
                                .toggleExpand(newType, v,
                                        stickyContainer,
                                        stickyNameAdapter, expanded);
                    }
                });
        // 集合为空时直接返回
        if (map == null || map.size() == 0) {
            return;
        }
        // 无右箭头
        if (map.size() <= 4) {
            layoutHolder.arrowView.setVisibility(View.INVISIBLE);
        } else {
            layoutHolder.arrowView.setVisibility(View.VISIBLE);
            layoutHolder.arrowView.postInvalidate();
        }

        // Only a change of section collapses the panel and clears expanded; scrolling within one
        // section keeps the user's expansion.
        if (index != lastSection) {
            lastSection = index;
            expanded = false;
            CommonFriendListAdapter.applyExpandState(true,
                    layoutHolder.expandArea, stickyContainer, 0);

        }
        layoutHolder.firstNameAdapter.notifyDataSetChanged();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (isDelegateScroll()) {
            super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            return;
        }
        if (view instanceof ScrollOverListView) {
            ((ScrollOverListView) view).setFirstItemIndex(firstVisibleItem);
        }
        if (adapter.getCount() == 0) {
            // 如果没有数据则隐藏粘性头部导航
            layoutHolder.headerLayout.setVisibility(View.GONE);
            return;
        }

        // 获得当前节点
        int section = 0;
        // listView显示的item数量
        int count = 0;
        count = visibleItemCount;
        // 根据下一个位置来确定是否显示表头面板
        section = firstVisibleItem - this.mListView.getHeaderViewsCount() + 1;
        if (section > 0) {
            if (layoutHolder.headerLayout.getVisibility() == View.GONE) {
                layoutHolder.headerLayout.setVisibility(View.VISIBLE);
                layoutHolder.headerLayout.invalidate();
            }
        } else {
            // With no rows visible the visibility is left as it was here; the check on section
            // further down still hides it.
            if (count != 0) {
                layoutHolder.headerLayout.setVisibility(View.GONE);
            }
        }
        // 当数据正在加载的话。则隐藏搜索粘性头部。
        if (MyFriendsDataManager.getInstance().isLoading
                || this.mListView.getHeaderState() == 1) {
            // 隐藏
            layoutHolder.headerLayout.setVisibility(View.GONE);
        }
        if (section <= 0) {
            layoutHolder.headerLayout.setVisibility(View.GONE);
        }
        // Stops before any header or pin update when nothing is visible or the top row is a header
        // view.
        if (count == 0 || section - 1 < 0) {
            return;
        }
        // 调用该方法实时去更新表头面板的数据
        updateStickyHeader(section - 1);
        // 寻找第一个分隔项，找到后记录到列表的pinnedHeaderItem
        boolean isItemFound = false;
        // Scans only the visible rows for a separator (view type 1) and stores its absolute list
        // position in pinnedPosition, or -1 when none is on screen.
        for (int i = 0; i < count; i++) {
            if (this.mListView.getAdapter().getItemViewType(
                    firstVisibleItem + i) == 1) {
                ((CommonFriendListView) mListView).pinnedPosition = firstVisibleItem + i;
                isItemFound = true;
                break;
            }
        }
        // 如果没找到，重置为-1
        if (!isItemFound) {
            ((CommonFriendListView) mListView).pinnedPosition = -1;
        }
        // 确保PinnedHeaderItem的底部正好顶着当前页面的顶部
        CommonFriendListView listView = ((CommonFriendListView) mListView);
        CommonFriendListView lv = ((CommonFriendListView) mListView);
        if (lv.getChildAt(0) != null) {
            int firstItemPos = lv.getPositionForView(listView.getChildAt(0));
            // Only a separator below the top child can push the header; one at the top or absent
            // leaves the offset at 0.
            if (listView.pinnedPosition > firstItemPos
                    && (listView.pinnedPosition - firstItemPos) < listView.getCount()) {

                // 通过index值处理
                View firstVisibleItemView = listView.getChildAt(listView.pinnedPosition
                        - firstItemPos);
                int pinnedHeaderHeight = listView.layoutHolder.headerLayout.getHeight();
                // Header 40 px high, separator top at 15 gives an offset of -25; a top at -10
                // gives -50, clamped to -40. A top at 40 or more gives 0.
                if (firstVisibleItemView.getTop() < pinnedHeaderHeight) {
                    listView.pinnedOffset = firstVisibleItemView.getTop()
                            - pinnedHeaderHeight;
                    listView.pinnedOffset = Math.max(listView.pinnedOffset,
                            -pinnedHeaderHeight);
                } else {
                    listView.pinnedOffset = 0;
                }
            } else {
                listView.pinnedOffset = 0;
            }
            int mBottomMargin = listView.pinnedOffset;
            // The offset is applied as the header's top margin, which slides it up by that amount.
            listView.layoutHolder.headerParams.setMargins(0, mBottomMargin, 0, 0);

        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        // Dragging or flinging hides the keyboard; settling to idle does not.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            hideKeyboard();
        }
    }
}
