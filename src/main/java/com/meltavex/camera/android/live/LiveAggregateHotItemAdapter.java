/*
 * List adapter that packs a flat list of live items into rows and mixes in three special rows:
 * trailers, stars and tags. setItems groups the source items two per row, except that the items at
 * indexes 8, 15 and 24 each get a row of their own unless compact mode is on; getCount and getItem
 * then work on those rows. getItemViewType picks a row type by position. getView inflates or
 * recycles a row and binds the pair of LiveDataItem cells, or fills the trailer and star rows
 * through runnables. The trailer list, star list, tag list and tag index are fields that the
 * helper listeners and runnables read and write directly.
 */
package com.meltavex.camera.android.live;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meltavex.camera.android.live.model.LiveAggregateTag;
import com.meltavex.camera.android.live.model.StarPerson;
import com.meltavex.camera.android.live.trailer.LiveTrailerItem;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LiveAggregateHotItemAdapter extends BaseAdapter {
    private static int sColumnCount;
    private static int sPadUnit;
    private static int sSpanUnit;
    /**
     * Package-visible so the helper listeners and runnables can start screens from it. The
     * constructor casts the given Context, so that Context has to be a BaseActivity.
     */
    BaseActivity baseActivity;
    ArrayList<StarPerson> starPersons = new ArrayList<>();
    ArrayList<LiveTrailerItem> trailerItems = new ArrayList<>();
    /**
     * The flat item list as last passed to setItems. rowGroups is derived from it, and each inner
     * list holds one or two of its items.
     */
    private List<Object> sourceItems = new ArrayList();
    private List<List<Object>> rowGroups = new ArrayList();
    LayoutInflater inflater = null;
    /**
     * Reported by getViewTypeCount: four row types normally, and one once compact mode is on.
     */
    private int viewTypeTotal = 4;
    private int itemWidth;
    private int itemHeight;
    private int itemMarginLeft;
    private int itemMarginTop;
    private LiveAggregateHotItemAdapter$IUnLoginClickHeadViewCallBack unLoginCallBack;
    private Activity activity;
    /**
     * setTags replaces this list wholesale, so the synchronized wrapper only covers the initial
     * empty list.
     */
    private List<LiveAggregateTag> tagList = Collections.synchronizedList(new ArrayList());
    /**
     * Index of the tag page last selected. The page listener writes it, and getView uses it to
     * restore the pager and dot on rebind. Each of the three list setters resets it to 0.
     */
    int currentTagIndex = 0;
    private boolean compactMode = false;
    /**
     * Which group of four trailers to show; nextTrailerPage advances it and the trailer runnable
     * reads it.
     */
    int trailerPage = 0;
    /**
     * One shared listener, reused for the trailer row's more view on every bind.
     */
    private View.OnClickListener moreClickListener = new LiveAggregateHotItemAdapter$4(this);

    static {
        sColumnCount = 4;
        sSpanUnit = 11;
        sPadUnit = 7;
    }

    public LiveAggregateHotItemAdapter(Context context) {
        this.baseActivity = (BaseActivity) context;
        this.inflater = LayoutInflater.from(context);
    }

    public LiveAggregateHotItemAdapter(Context context, LiveAggregateHotItemAdapter$IUnLoginClickHeadViewCallBack callBack) {
        this(context);
        this.unLoginCallBack = callBack;
    }

    /**
     * Runs the trailer runnable only when there is at least one trailer, the same check getView
     * makes for the trailer row.
     */
    private void showTrailers(View view, LiveAggregateHotItemAdapter$LiveTrailerHolder holder) {
        if (this.trailerItems != null && this.trailerItems.size() != 0) {
            this.baseActivity.runOnUiThread(new LiveAggregateHotItemAdapter$5(this, holder, view));
        }
    }

    private void bindStarTitleClick(LiveAggregateHotItemAdapter$LiveStarPersonHolder holder) {
        holder.titleView.setOnClickListener(new LiveAggregateHotItemAdapter$2(this));
    }

    private void bindTagPageListener(LiveAggregateHotItemAdapter$LiveTagHolder holder) {
        holder.tagPager.setOnPageChangeListener(new LiveAggregateHotItemAdapter$1(this, holder));
    }

    /**
     * Same grouping that setItems performs inline. Example in non-compact mode with 10 items:
     * indexes 0-1, 2-3, 4-5 and 6-7 become rows 0 to 3, index 8 sits alone in row 4, and index 9
     * sits alone in row 5 because there is no index 10.
     */
    private void groupRows() {
        if (this.rowGroups != null) {
            this.rowGroups.clear();
        }
        int countOfItems = this.sourceItems.size();
        if (this.sourceItems != null) {
            int index = 0;
            while (index < countOfItems) {
                List<Object> group = new ArrayList();
                if (index == 8 || index == 15 || index == 24) {
                    if (!this.compactMode) {
                        group.add(this.sourceItems.get(index));
                        this.rowGroups.add(group);
                        index++;
                        continue;
                    }
                }
                group.add(this.sourceItems.get(index));
                if (index + 1 < countOfItems) {
                    group.add(this.sourceItems.get(index + 1));
                }
                this.rowGroups.add(group);
                index += 2;
            }
        }
    }

    private String formatCounts(LiveDataItem item) {
        // The resource string is formatted with likeCount as an Integer and then viewerCount as a
        // Long, so its two format specifiers have to accept an integer and then a long.
        return String.format(this.baseActivity.getResources().getString(2131428407), Integer.valueOf(item.likeCount), Long.valueOf(item.viewerCount));
    }

    private void showStarPersons(LiveAggregateHotItemAdapter$LiveStarPersonHolder holder) {
        if (this.starPersons == null || this.starPersons.size() > 0) {
            this.baseActivity.runOnUiThread(new LiveAggregateHotItemAdapter$3(this, holder));
        }
    }

    /**
     * Performs the same binding that getView does for the tag row. It builds a new pager adapter
     * over tagList, adds one dot per page when there are two or more pages, and restores the
     * stored tag index on both.
     */
    private void bindTags(LiveAggregateHotItemAdapter$LiveTagHolder holder) {
        holder.tagContainer.setVisibility(View.GONE);
        if (this.tagList != null && this.tagList.size() > 0) {
            holder.tagContainer.setVisibility(View.VISIBLE);
            LiveAggregateTagPagerAdapter pagerAdapter = new LiveAggregateTagPagerAdapter(this.baseActivity, this.tagList);
            holder.tagPager.setAdapter(pagerAdapter);
            RadioGroup.LayoutParams radioLayoutParams = new RadioGroup.LayoutParams(DisplayUtil.dipToPx(4.0f), DisplayUtil.dipToPx(4.0f));
            radioLayoutParams.setMargins(DisplayUtil.dipToPx(5.0f), 0, DisplayUtil.dipToPx(5.0f), 0);
            holder.indicatorGroup.clearCheck();
            holder.indicatorGroup.removeAllViews();
            if (pagerAdapter.getCount() >= 2) {
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    RadioButton radio = new RadioButton(this.baseActivity);
                    radio.setBackgroundResource(2130838746);
                    radio.setId(i);
                    radio.setClickable(false);
                    holder.indicatorGroup.addView(radio, radioLayoutParams);
                }
                holder.indicatorGroup.check(this.currentTagIndex);
                holder.indicatorGroup.setVisibility(View.VISIBLE);
            } else {
                holder.indicatorGroup.setVisibility(View.INVISIBLE);
            }
            holder.tagPager.setCurrentItem(this.currentTagIndex);
        }
    }

    private void bindMoreButton(View view) {
        view.setOnClickListener(this.moreClickListener);
    }

    /**
     * A null or empty list is ignored, so the previous rows stay. Otherwise the source list is
     * replaced and regrouped, and the same list is handed to the shared LiveRoomListDataSaver
     * after its cache is cleared.
     */
    public final void setItems(List<Object> objects) {
        if (objects != null && objects.size() > 0) {
            this.sourceItems.clear();
            notifyDataSetInvalidated();
            this.sourceItems.addAll(objects);
            if (this.rowGroups != null) {
                this.rowGroups.clear();
            }
            int countOfItems = this.sourceItems.size();
            if (this.sourceItems != null) {
                int index = 0;
                while (index < countOfItems) {
                    // With enough items, the rows holding a single item land at positions 4, 8 and
                    // 13. These are exactly the positions where getItemViewType returns the
                    // trailer, star and tag types.
                    List<Object> group = new ArrayList();
                    // Positions 8, 15 and 24 get a row of their own unless compact mode is on.
                    if (index == 8 || index == 15 || index == 24) {
                        if (!this.compactMode) {
                            group.add(this.sourceItems.get(index));
                            this.rowGroups.add(group);
                            index++;
                            continue;
                        }
                    }
                    group.add(this.sourceItems.get(index));
                    // An odd item count leaves the last row with one item, which getView shows by
                    // hiding the right container.
                    if (index + 1 < countOfItems) {
                        group.add(this.sourceItems.get(index + 1));
                    }
                    this.rowGroups.add(group);
                    index += 2;
                }
            }
            notifyDataSetChanged();
            LiveRoomListDataSaver saver = LiveRoomListDataSaver.INSTANCE;
            saver.cache.clear();
            saver.saveItems(objects);
        }
    }

    /**
     * The field is assigned the given list itself, and the list is not notified; the tag row reads
     * the new list on its next bind.
     */
    public final void setTags(ArrayList<LiveAggregateTag> tagList) {
        this.tagList = tagList;
        this.currentTagIndex = 0;
    }

    /**
     * The field is assigned the given list and the list is not notified; the star row picks it up
     * when it is next bound.
     */
    public final void setStarPersons(ArrayList<StarPerson> starPersons) {
        this.starPersons = starPersons;
        this.currentTagIndex = 0;
    }

    public final void setTrailerItems(ArrayList<LiveTrailerItem> trailerItems) {
        this.trailerItems = trailerItems;
        this.currentTagIndex = 0;
    }

    /**
     * With four or fewer trailers the page stays 0 and the list is not notified. Otherwise the
     * page advances and notifyDataSetChanged rebinds the trailer row. For example, with 6 trailers
     * the page goes from 0 to 1, and the runnable first fills the slots from items 0 to 3 before
     * fading.
     */
    public final void nextTrailerPage() {
        if (4 >= this.trailerItems.size()) {
            this.trailerPage = 0;
            return;
        }
        this.trailerPage++;
        notifyDataSetChanged();
    }

    /**
     * Call this before setItems: grouping reads compactMode only when setItems runs. Afterwards
     * every row is a plain pair with type 0.
     */
    public final void enableCompactMode() {
        this.viewTypeTotal = 1;
        this.compactMode = true;
    }

    @Override
    public int getCount() {
        if (this.rowGroups != null) {
            return this.rowGroups.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row's group list for that position, not a single item.
        return this.rowGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Positions 4, 8 and 13 get the trailer (3), star (2) and tag (1) types. Every other position,
     * and every position in compact mode, is a paired row (0).
     */
    @Override
    public int getItemViewType(int position) {
        if (this.compactMode) {
            return 0;
        }
        if (position == 4) {
            return 3;
        }
        if (position == 8) {
            return 2;
        }
        if (position == 13) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return this.viewTypeTotal;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        LiveAggregateHotItemAdapter$LiveListLineViewHolder lineHolder = null;
        LiveAggregateHotItemAdapter$LiveStarPersonHolder starHolder = null;
        LiveAggregateHotItemAdapter$LiveTrailerHolder trailerHolder = null;
        LiveAggregateHotItemAdapter$LiveTagHolder tagHolder = null;
        View rowView;
        // A null convertView means a new row is inflated for the type and its holder is stored as
        // the view tag. Otherwise the list hands back a recycled view of the same type, and its
        // tag is cast back to the matching holder.
        if (convertView == null) {
            switch (type) {
                case 0:
                    LiveAggregateHotItemAdapter$LiveListLineViewHolder lineHolder2 = new LiveAggregateHotItemAdapter$LiveListLineViewHolder(this);
                    // Only the paired row is inflated against the parent, so its root layout
                    // parameters are resolved. The special rows are inflated with no parent.
                    rowView = this.inflater.inflate(2130968902, parent, false);
                    lineHolder2.leftCell = new LiveAggregateHotViewCtrl(0);
                    lineHolder2.rightCell = new LiveAggregateHotViewCtrl(0);
                    lineHolder2.leftCell.initView((ViewGroup) rowView.findViewById(2131625461));
                    lineHolder2.rightCell.initView((ViewGroup) rowView.findViewById(2131625463));
                    rowView.findViewById(2131625460);
                    lineHolder2.rightContainer = (ViewGroup) rowView.findViewById(2131625462);
                    rowView.setTag(lineHolder2);
                    lineHolder = lineHolder2;
                    break;
                case 1:
                    LiveAggregateHotItemAdapter$LiveTagHolder tagHolder2 = new LiveAggregateHotItemAdapter$LiveTagHolder(this);
                    rowView = this.inflater.inflate(2130968905, null);
                    rowView.findViewById(2131625473);
                    tagHolder2.tagContainer = (LinearLayout) rowView.findViewById(2131625475);
                    tagHolder2.tagPager = (ViewPager) rowView.findViewById(2131625476);
                    tagHolder2.indicatorGroup = (RadioGroup) rowView.findViewById(2131625477);
                    rowView.setTag(tagHolder2);
                    tagHolder = tagHolder2;
                    break;
                case 2:
                    LiveAggregateHotItemAdapter$LiveStarPersonHolder starHolder2 = new LiveAggregateHotItemAdapter$LiveStarPersonHolder(this);
                    rowView = this.inflater.inflate(2130968904, null);
                    starHolder2.titleView = (TextView) rowView.findViewById(2131625473);
                    starHolder2.titleContainer = (LinearLayout) rowView.findViewById(2131625472);
                    starHolder2.dividerView = rowView.findViewById(2131625474);
                    starHolder2.starContainer = (LinearLayout) rowView.findViewById(2131625411);
                    rowView.setTag(starHolder2);
                    starHolder = starHolder2;
                    break;
                case 3:
                    LiveAggregateHotItemAdapter$LiveTrailerHolder trailerHolder2 = new LiveAggregateHotItemAdapter$LiveTrailerHolder(this);
                    rowView = this.inflater.inflate(2130968898, null);
                    rowView.findViewById(2131625422);
                    // The four slot views are bound in order, so slot n here is the slot the
                    // trailer runnable fills for item indexes where i % 4 equals n.
                    trailerHolder2.trailerItemHolders[0].bindItemView(rowView.findViewById(2131625424));
                    trailerHolder2.trailerItemHolders[1].bindItemView(rowView.findViewById(2131625425));
                    trailerHolder2.trailerItemHolders[2].bindItemView(rowView.findViewById(2131625426));
                    trailerHolder2.trailerItemHolders[3].bindItemView(rowView.findViewById(2131625427));
                    rowView.setTag(trailerHolder2);
                    trailerHolder = trailerHolder2;
                    break;
                // getItemViewType returns only 0 to 3, so this branch is not reached.
                default:
                    rowView = convertView;
                    break;
            }
        } else {
            rowView = convertView;
            switch (type) {
                case 0:
                    lineHolder = (LiveAggregateHotItemAdapter$LiveListLineViewHolder) rowView.getTag();
                    break;
                case 1:
                    tagHolder = (LiveAggregateHotItemAdapter$LiveTagHolder) rowView.getTag();
                    break;
                case 2:
                    starHolder = (LiveAggregateHotItemAdapter$LiveStarPersonHolder) rowView.getTag();
                    break;
                case 3:
                    trailerHolder = (LiveAggregateHotItemAdapter$LiveTrailerHolder) rowView.getTag();
                    break;
            }
        }
        switch (type) {
            case 0:
                if (lineHolder != null) {
                    // The first item of the group goes to the left cell; every group holds at
                    // least one item.
                    LiveDataItem cell = (LiveDataItem) this.rowGroups.get(position).get(0);
                    if (cell != null) {
                        lineHolder.leftCell.bindItem(cell, position);
                    }
                    if (this.rowGroups.get(position).size() > 1) {
                        LiveDataItem rightItem = (LiveDataItem) this.rowGroups.get(position).get(1);
                        lineHolder.rightCell.bindItem(rightItem, position);
                        lineHolder.rightContainer.setVisibility(View.VISIBLE);
                        // The bottom layer changes only when the two items differ in hasDonorInfo.
                        // The item whose flag is false gets hideBottomLayer(View.INVISIBLE).
                        if (cell != null && cell.hasDonorInfo && !rightItem.hasDonorInfo) {
                            lineHolder.rightCell.hideBottomLayer(View.INVISIBLE);
                            break;
                        }
                        if (cell != null && !cell.hasDonorInfo && rightItem.hasDonorInfo) {
                            lineHolder.leftCell.hideBottomLayer(View.INVISIBLE);
                        }
                        break;
                    }
                    // INVISIBLE keeps the right container's space in the layout.
                    lineHolder.rightContainer.setVisibility(View.INVISIBLE);
                    break;
                }
                // When no line holder is available, the method returns null instead of a row.
                return null;
            case 1:
                // A new listener is set on every bind, so it always writes to the holder of the
                // row being bound.
                tagHolder.tagPager.setOnPageChangeListener(new LiveAggregateHotItemAdapter$1(this, tagHolder));
                tagHolder.tagContainer.setVisibility(View.GONE);
                if (this.tagList != null && this.tagList.size() > 0) {
                    tagHolder.tagContainer.setVisibility(View.VISIBLE);
                    // Each bind builds a new pager adapter from the current tagList.
                    LiveAggregateTagPagerAdapter pagerAdapter = new LiveAggregateTagPagerAdapter(this.baseActivity, this.tagList);
                    tagHolder.tagPager.setAdapter(pagerAdapter);
                    android.widget.RadioGroup.LayoutParams radioLayoutParams = new android.widget.RadioGroup.LayoutParams(DisplayUtil.dipToPx(4.0f), DisplayUtil.dipToPx(4.0f));
                    radioLayoutParams.setMargins(DisplayUtil.dipToPx(5.0f), 0, DisplayUtil.dipToPx(5.0f), 0);
                    tagHolder.indicatorGroup.clearCheck();
                    tagHolder.indicatorGroup.removeAllViews();
                    // A single page shows no dots, and INVISIBLE keeps the indicator's space.
                    if (pagerAdapter.getCount() >= 2) {
                        for (int i = 0; i < pagerAdapter.getCount(); i++) {
                            RadioButton radio = new RadioButton(this.baseActivity);
                            radio.setBackgroundResource(2130838746);
                            // Ids equal page indexes, so check(currentTagIndex) and the page
                            // listener can select dots by page number.
                            radio.setId(i);
                            radio.setClickable(false);
                            tagHolder.indicatorGroup.addView(radio, radioLayoutParams);
                        }
                        tagHolder.indicatorGroup.check(this.currentTagIndex);
                        tagHolder.indicatorGroup.setVisibility(View.VISIBLE);
                    } else {
                        tagHolder.indicatorGroup.setVisibility(View.INVISIBLE);
                    }
                    tagHolder.tagPager.setCurrentItem(this.currentTagIndex);
                }
                break;
            case 2:
                starHolder.titleView.setOnClickListener(new LiveAggregateHotItemAdapter$2(this));
                if (this.starPersons == null || this.starPersons.size() > 0) {
                    // runOnUiThread runs the runnable at once when called on the UI thread, where
                    // list views call getView, so the star row is filled before this method
                    // returns.
                    this.baseActivity.runOnUiThread(new LiveAggregateHotItemAdapter$3(this, starHolder));
                }
                break;
            case 3:
                // The more view keeps its click listener but is hidden while there are no
                // trailers.
                rowView.findViewById(2131625421).setOnClickListener(this.moreClickListener);
                if (this.trailerItems == null || this.trailerItems.size() == 0) {
                    rowView.findViewById(2131625421).setVisibility(View.GONE);
                } else {
                    rowView.findViewById(2131625421).setVisibility(View.VISIBLE);
                }
                if (this.trailerItems != null && this.trailerItems.size() != 0) {
                    // The trailer runnable gets this row view so that it can fade the whole row
                    // when showing a later page.
                    this.baseActivity.runOnUiThread(new LiveAggregateHotItemAdapter$5(this, trailerHolder, rowView));
                    break;
                }
        }
        return rowView;
    }
}
