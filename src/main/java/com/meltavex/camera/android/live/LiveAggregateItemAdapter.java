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

/**
 * Shows items two per list row. getCount is the number of rows, and getItem returns a row list,
 * not a single item.
 */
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
  public boolean showSelf = false;
  public boolean hasMore = false;

  public LiveAggregateItemAdapter(Context paramContext)
  {
    this.inflater = LayoutInflater.from(paramContext);
  }

  // groups the items into rows of two
  private void regroupRows()
  {
    if (this.rows != null)
      this.rows.clear();
    int m = this.items.size();
    if (this.items != null)
    {
      // Five items give rows [0,1], [2,3] and [4]. The last row holds one item when the count is
      // odd.
      for (int i = 0; i < m; i += 2)
      {
        List<LiveDataItem> localList = new ArrayList<LiveDataItem>();
        localList.add(this.items.get(i));
        if (i + 1 < m)
          localList.add(this.items.get(i + 1));
        this.rows.add(localList);
      }
    }
  }

  /**
   * Copies the references out of paramList, so later changes to the caller's list do not show
   * until setData runs again. A null list throws from addAll. Rows are rebuilt from scratch on
   * each call.
   */
  public final void setData(List<LiveDataItem> paramList)
  {
    this.items.clear();
    notifyDataSetInvalidated();
    this.items.addAll(paramList);
    regroupRows();
    notifyDataSetChanged();
  }

  public final void setLoadingState(boolean paramBoolean)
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
  public Object getItem(int paramInt)
  {
    return this.rows.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    // The row position doubles as the id, so ids do not stay with an item across setData.
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    LiveAggregateItemAdapter$LiveListLineViewHolder localObject1;
    // Newly inflated rows get one controller per slot, built with the current showSelf. A later
    // showSelf change only affects rows inflated after it.
    if (paramView == null)
    {
      localObject1 = new LiveAggregateItemAdapter$LiveListLineViewHolder(this);
      paramView = this.inflater.inflate(R.layout.live_theme_list_line, paramViewGroup, false);
      localObject1.leftCtrl = new ProfileLiveAggregateViewCtrl(this.showSelf);
      localObject1.rightCtrl = new ProfileLiveAggregateViewCtrl(this.showSelf);
      ViewGroup localObject2 = (ViewGroup)paramView.findViewById(R.id.profile_live_list_item_left);
      ViewGroup localObject3 = (ViewGroup)paramView.findViewById(R.id.profile_live_list_item_right);
      localObject1.leftCtrl.initView(localObject2);
      localObject1.rightCtrl.initView(localObject3);
      paramView.findViewById(R.id.left_row);
      localObject1.rightRow = ((ViewGroup)paramView.findViewById(R.id.right_row));
      paramView.setTag(localObject1);
    }
    else
    {
      localObject1 = (LiveAggregateItemAdapter$LiveListLineViewHolder)paramView.getTag();
    }
    if (localObject1 == null)
      return null;
    // A null left item leaves the left slot showing whatever it held before.
    LiveDataItem localObject2 = this.rows.get(paramInt).get(0);
    if (localObject2 != null)
      localObject1.leftCtrl.bind(localObject2);
    // The right slot is set on both paths so a recycled row never keeps a stale right item.
    // INVISIBLE keeps its space in the row.
    if (this.rows.get(paramInt).size() > 1)
    {
      localObject2 = this.rows.get(paramInt).get(1);
      localObject1.rightCtrl.bind(localObject2);
      localObject1.rightRow.setVisibility(0);
    }
    else
    {
      localObject1.rightRow.setVisibility(4);
    }
    return paramView;
  }

  public final void updatePosition(int paramInt)
  {
  }
}
