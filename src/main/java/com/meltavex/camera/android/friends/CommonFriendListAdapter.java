/*
 * Mirrors a CommonFriendListDataHolder into the adapter's own lists and renders a friend list
 * broken up by section separator rows. refreshData copies the friends, the separator positions,
 * the letters and the per-section first-character maps, then notifies the list. Each row's view
 * type is its item's itemType. bindSectionHeader fills a separator's name grid from
 * sectionIndexMap and wires an expand area, whose clicks go through toggleExpand to
 * applyExpandState. bindNameClick scrolls the CommonFriendListView to a tapped name and collapses
 * the pinned header kept in CommonFriendListLayoutHolder. sectionHolder is never assigned in this
 * class, so a subclass must set it before bindSectionHeader runs.
 */
package com.meltavex.camera.android.friends;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class CommonFriendListAdapter extends BaseCommonFriendsListAdapter implements SectionIndexer {

    /**
     * The adapter's own copy of the rows, separators included; getCount and getFriendItem index
     * into it.
     */
    public List<FriendItem> friendItems = new ArrayList<FriendItem>();
    /**
     * Adapter positions of separator rows, kept as decimal strings, so lookups must also use
     * strings, as bindNameClick does with "" + (position - 1).
     */
    public List<String> sectionPositions = new ArrayList<String>();
    public List<String> sectionLetters = new ArrayList<String>();
    /**
     * Keyed by separator position. Each value maps the adapter position of a friend to the first
     * character of that friend's name, with one entry per distinct character. TreeMap keeps both
     * levels in ascending position order.
     */
    private Map<Integer, Map<Integer, String>> sectionIndexMap = new TreeMap<Integer, Map<Integer, String>>();
    protected ViewHolderSeprator sectionHolder;
    /**
     * Returned by getItemViewType only when the row holds a null item.
     */
    private static int viewTypeUnknown = 0;
    private static int viewTypeFirst = 1;
    private static int viewTypeSecond = 2;
    private static int viewTypeThird = 3;
    private static int viewTypeFourth = 4;
    public CommonFriendListDataHolder dataHolder;
    protected CommonFriendListLayoutHolder layoutHolder;
    protected CommonFriendListView listView;
    private FriendOnscrollListener scrollListener;
    private int pendingSection;

    public CommonFriendListAdapter(Activity context, CommonFriendListDataHolder dataHolder,
            CommonFriendListView listView, CommonFriendListLayoutHolder layoutHolder) {
        super(context);
        this.dataHolder = dataHolder;
        this.layoutHolder = layoutHolder;
        this.listView = listView;
        // The listener is built with the list, this adapter and both holders. It is kept in a
        // field so setDelegateScroll can reach the same instance.
        FriendOnscrollListener frdonscroll = new FriendOnscrollListener(this.listView, this, dataHolder, layoutHolder);
        scrollListener = frdonscroll;
        this.listView.setOnScrollListener(frdonscroll);
    }

    /**
     * Returns null for any position that is not the position of a separator.
     */
    private Map<Integer, String> getSectionMap(int position) {
        return sectionIndexMap.get(Integer.valueOf(position));
    }

    // number of grid rows needed for the given number of names, four per row
    private static int getRowCount(int size) {
        // For example, 9 names give 9 / 4 = 2 with a remainder, so 3 rows; 8 names give exactly 2.
        return size % 4 == 0 ? size / 4 : size / 4 + 1;
    }

    @Override
    public int getCount() {
        return friendItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getFriendItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // ArrayList.get throws for an out-of-range position, so the unknown type only covers a
        // null entry. ListView recycling needs every returned value to stay below
        // getViewTypeCount.
        if (getFriendItem(position) != null) {
            return getFriendItem(position).itemType;
        }
        return viewTypeUnknown;
    }

    @Override
    public int getPositionForSection(int section) {
        // A section value is compared as a character code, for example 66 for 'B'. The scan
        // returns the first row with that initial, or -1 when none matches.
        for (int i = 0; i < getCount(); i++) {
            if (getFriendItem(i).pinyinInitial == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @SuppressWarnings("all")
    protected final void bindSectionHeader(final View view, final int position) {
        FriendItem item = getFriendItem(position);
        char c = item.pinyinInitial;
        sectionHolder.letterText.setText(String.valueOf(c));
        Map<Integer, String> sectionMap = getSectionMap(position);
        if (sectionMap == null || sectionMap.size() == 0) {
            return;
        }
        // A fresh grid adapter is made on each bind. The click listener below captures this same
        // instance so toggleExpand can refresh it. The applyExpandState call that follows passes
        // true, which takes its collapse branch, so every bound header starts collapsed.
        final CommonFirstNameAdapter adapter = new CommonFirstNameAdapter(mContext, this);

        // 初始化
        applyExpandState(true, sectionHolder.expandArea, view, sectionMap.size());
        // four names per row
        if (sectionMap.size() <= 4) {
            // At most four names fit one row, so the grid fills the header at weight 1. INVISIBLE
            // hides the arrow but keeps its space.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            sectionHolder.gridView.setLayoutParams(params);
            sectionHolder.arrowView.setVisibility(View.INVISIBLE);
        } else {
            sectionHolder.arrowView.setVisibility(View.VISIBLE);
        }

        adapter.setMap(sectionMap);
        sectionHolder.gridView.setAdapter(adapter);

        // Each bind installs a new listener, so a recycled view's expanded state restarts at
        // false, which matches the collapse just applied.
        sectionHolder.expandArea.setOnClickListener(new View.OnClickListener() {

            private boolean expanded = false;

            @Override
            public void onClick(View v) {
                // toggleExpand returns the new state, or the unchanged one when the section has
                // four or fewer names.
                expanded = toggleExpand(position, v, view, adapter, expanded);
            }
        });
    }

    @SuppressWarnings("all")
    public final boolean toggleExpand(int position, View area, View root, CommonFirstNameAdapter adapter,
            boolean prestate) {
        // rowNum stays 0 unless the section has more than four names; only then does anything
        // change. For example, 10 names give 3 rows, and opening sets the grid height to 3 ×
        // itemHeight.
        int rowNum = 0;
        boolean currentState = prestate;
        Map<Integer, String> sections = getSectionMap(position);
        if (sections != null && sections.size() > 4) {
            int size = sections.size();
            if (size % 4 == 0) {
                rowNum = size / 4;
            } else {
                rowNum = size / 4 + 1;
            }
            currentState = applyExpandState(currentState, area, root, rowNum);
            adapter.notifyDataSetChanged();
        }
        return currentState;

    }

    /**
     * Collapses the name grid when expanded, otherwise opens it to the given number of rows.
     *
     * @return the new expanded state
     */
    public static boolean applyExpandState(boolean expanded, View area, View root, int rowNum) {
        // true collapses the grid: it fills its parent at weight 1, the area loses its background,
        // and rowNum is ignored. That is why bindNameClick can pass 0. root must contain the
        // first_name_group and first_name_group_arrow views.
        if (expanded) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            root.findViewById(R.id.first_name_group).setLayoutParams(params);
            area.setBackgroundResource(0);
            ((ImageView) root.findViewById(R.id.first_name_group_arrow)).setImageResource(R.drawable.arrow_2);
            return false;
        } else {
            // Opening sizes the grid to one itemHeight per row, so every row of names shows at
            // once.
            int height = CommonFriendListLayoutHolder.itemHeight * rowNum;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    height);
            params.weight = 1;
            root.findViewById(R.id.first_name_group).setLayoutParams(params);
            ((ImageView) root.findViewById(R.id.first_name_group_arrow)).setImageResource(R.drawable.arrow);
            return true;
        }
    }

    @SuppressWarnings("all")
    public final void bindNameClick(CommonFirstNameAdapter$NameViewHolder holder, final int position) {
        holder.clickArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Methods.logInfo("", "--on click name " + position);
                Methods.incrementActionLogKey("10130");
                // Adapter position p sits at list position p + headers, so newPos is the list
                // position of the row just before the tapped friend. For example, with one header
                // view and position 5, newPos is 5.
                int newPos = position + listView.getHeaderViewsCount() - 1;
                // When the row before the friend is a separator, the friend is first in its
                // section. Selecting the separator puts it on top and the pinned header is
                // collapsed. Otherwise the friend's own row (newPos + 1) is placed one header
                // height down, so the pinned header does not cover it.
                if (sectionPositions.contains("" + (position - 1))) {
                    listView.setSelection(newPos);
                    applyExpandState(true, layoutHolder.expandArea, layoutHolder.headerLayout, 0);
                } else {
                    int section_header_height = layoutHolder.headerLayout.getHeight();
                    // The header reports 0 height before its first layout, so one item height
                    // stands in.
                    if (section_header_height == 0) {
                        section_header_height = CommonFriendListLayoutHolder.itemHeight;
                    }
                    listView.setSelectionFromTop(newPos + 1, section_header_height);
                    Methods.logInfo("", "--from top y==" + section_header_height);
                }
                listView.smoothScrollBy(1, 0);
                // Clearing the top margin undoes any push-up offset that updatePinnedHeader set on
                // the header.
                layoutHolder.headerParams.setMargins(0, 0, 0, 0);
            }
        });
    }

    public final void refreshData() {
        // Friends come from getFriends, which yields search results while the holder is searching;
        // the section data always comes from the full list. Copying into local lists means later
        // changes in the holder show only after the next refresh.
        synchronized (this) {
            friendItems.clear();
            sectionPositions.clear();
            sectionLetters.clear();
            sectionIndexMap.clear();
            friendItems.addAll(dataHolder.getFriends());
            sectionPositions.addAll(dataHolder.getSectionPositions());
            sectionLetters.addAll(dataHolder.getSectionLetters());
            sectionIndexMap.putAll(dataHolder.getSectionIndexMap());

            notifyDataSetChanged();
        }
    }

    /**
     * Empties only the adapter's copies; the data holder is left untouched.
     */
    public final void clearData() {
        synchronized (this) {
            friendItems.clear();
            sectionPositions.clear();
            sectionLetters.clear();
            sectionIndexMap.clear();
            notifyDataSetChanged();
        }
    }

    public final void setDelegateScroll(boolean dele) {
        scrollListener.setDelegateScroll(dele);
    }

    public final FriendItem getFriendItem(int position) {
        return friendItems.get(position);
    }

    /**
     * Returns the live map, not a copy.
     */
    public final Map<Integer, Map<Integer, String>> getSectionIndexMap() {
        return sectionIndexMap;
    }

    /**
     * Holds the views of one separator row, looked up by the same ids that
     * CommonFriendListLayoutHolder uses for the pinned header. bindViews must run before
     * bindSectionHeader reads these fields.
     */
    public static class ViewHolderSeprator {

        LinearLayout expandArea;
        GridView gridView;
        TextView letterText;
        ImageView arrowView;

        private CommonFriendListAdapter owner;

        public ViewHolderSeprator(CommonFriendListAdapter adapter) {
            owner = adapter;
        }

        public final void bindViews(View root) {
            letterText = (TextView) root.findViewById(R.id.letter);
            arrowView = (ImageView) root.findViewById(R.id.first_name_group_arrow);
            gridView = (GridView) root.findViewById(R.id.first_name_group);
            expandArea = (LinearLayout) root.findViewById(R.id.first_name_group_layout);

        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
