/*
 * Feeds a list in which each row shows up to two live items side by side. setData copies the items
 * and regroupRows pairs them into rows, and getCount and getItem count rows, not items. getView
 * inflates a row layout once, puts a ProfileLiveAggregateViewCtrl card into each half, caches both
 * in a holder tag, and binds the row's one or two items on every call.
 */
package com.meltavex.camera.android.live;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class LiveAggregateItemAdapter extends BaseAdapter
{
  private static int liveItemType = 10000;
  private static int moreItemType = 10001;
  private static int emptyItemType = 10002;
  private BaseActivity activity;
  private int selectedIndex;
  private LiveDataItem currentItem;
  private boolean loading;
  private Activity hostActivity;
  private List<List<LiveDataItem>> rows = new ArrayList<List<LiveDataItem>>();
  private LayoutInflater inflater = null;
  private List<LiveDataItem> items = new ArrayList<LiveDataItem>();
  /**
   * Read only when a new row view is inflated and its two cards are built, so changing it later
   * affects only rows created afterwards.
   */
  public boolean showSelf = false;
  public boolean hasMore = false;

  public LiveAggregateItemAdapter(Context context)
  {
    this.inflater = LayoutInflater.from(context);
  }

  // groups the items into rows of two
  private void regroupRows()
  {
    if (this.rows != null)
      this.rows.clear();
    int m = this.items.size();
    if (this.items != null)
    {
      // With 5 items, i takes 0, 2 and 4, which gives rows [0,1], [2,3] and [4]. With 0 items
      // there are no rows and getCount returns 0.
      for (int i = 0; i < m; i += 2)
      {
        List<LiveDataItem> row = new ArrayList<LiveDataItem>();
        row.add(this.items.get(i));
        if (i + 1 < m)
          row.add(this.items.get(i + 1));
        this.rows.add(row);
      }
    }
  }

  /**
   * Copies the references out of list, so later changes to the caller's list do not show
   * until setData runs again. A null list throws from addAll. Rows are rebuilt from scratch on
   * each call.
   */
  public final void setData(List<LiveDataItem> list)
  {
    this.items.clear();
    notifyDataSetInvalidated();
    this.items.addAll(list);
    regroupRows();
    notifyDataSetChanged();
  }

  public final void setLoadingState(boolean loading)
  {
  }

  @Override
  public int getCount()
  {
    int i = 0;
    if (this.rows != null)
      i = this.rows.size();
    return i;
  }

  @Override
  public Object getItem(int position)
  {
    // Returns the row's list of one or two items, not a single LiveDataItem.
    return this.rows.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    LiveAggregateItemAdapter$LiveListLineViewHolder holder;
    if (convertView == null)
    {
      holder = new LiveAggregateItemAdapter$LiveListLineViewHolder(this);
      convertView = this.inflater.inflate(R.layout.live_theme_list_line, parent, false);
      holder.leftCtrl = new ProfileLiveAggregateViewCtrl(this.showSelf);
      holder.rightCtrl = new ProfileLiveAggregateViewCtrl(this.showSelf);
      ViewGroup leftContainer = (ViewGroup)convertView.findViewById(R.id.profile_live_list_item_left);
      ViewGroup rightContainer = (ViewGroup)convertView.findViewById(R.id.profile_live_list_item_right);
      holder.leftCtrl.initView(leftContainer);
      holder.rightCtrl.initView(rightContainer);
      convertView.findViewById(R.id.left_row);
      holder.rightRow = ((ViewGroup)convertView.findViewById(R.id.right_row));
      convertView.setTag(holder);
    }
    else
    {
      // A recycled row reuses the holder and card controllers made when it was first inflated.
      holder = (LiveAggregateItemAdapter$LiveListLineViewHolder)convertView.getTag();
    }
    if (holder == null)
      return null;
    LiveDataItem item = this.rows.get(position).get(0);
    if (item != null)
      holder.leftCtrl.bind(item);
    // A short last row hides its right half with INVISIBLE, which keeps the half's space in the
    // layout.
    if (this.rows.get(position).size() > 1)
    {
      item = this.rows.get(position).get(1);
      holder.rightCtrl.bind(item);
      holder.rightRow.setVisibility(View.VISIBLE);
    }
    else
    {
      holder.rightRow.setVisibility(View.INVISIBLE);
    }
    return convertView;
  }

  public final void updatePosition(int position)
  {
  }
}
