package com.meltavex.camera.android.live;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.live.model.LiveAggregateTag;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of tag tiles, four per page by default. Every page view is built once in the constructor
 * and reused by the pager.
 */
public class LiveAggregateTagPagerAdapter extends PagerAdapter
{
  private static final int DEFAULT_COLUMNS = 4;
  private int pageCount;
  private List<View> pageViews;
  private List<LiveAggregateTag> tags;
  BaseActivity activity;
  private Context context;
  private LayoutInflater inflater = null;

  /**
   * paramContext must be a BaseActivity; buildPages casts it and throws otherwise.
   */
  public LiveAggregateTagPagerAdapter(Context paramContext, List<LiveAggregateTag> paramList)
  {
    this.inflater = LayoutInflater.from(paramContext);
    buildPages(paramContext, paramList, 4);
  }

  private LiveAggregateTagPagerAdapter(Context paramContext, List<LiveAggregateTag> paramList, int paramInt)
  {
    buildPages(paramContext, paramList, paramInt);
  }

  private static int[] computeTagImageSize()
  {
    // Example at 1080 px with 10dp = 30 px: (1080 - 60) / 4 - 30 = 225 px wide, and 225 * 6 / 9 =
    // 150 px high, under the 60dp (180 px) cap.
    int i = (Variables.screenWidthForPortrait - DisplayUtil.dipToPx(10.0F) * 2) / 4 - DisplayUtil.dipToPx(10.0F);
    int[] arrayOfInt;
    // A non-positive width returns null, and the caller then leaves the layout's own size.
    if (i <= 0)
    {
      arrayOfInt = null;
    }
    else
    {
      int j = i * 6 / 9;
      arrayOfInt = new int[] { i, j > DisplayUtil.dipToPx(60.0F) ? DisplayUtil.dipToPx(60.0F) : j };
    }
    return arrayOfInt;
  }

  private void buildPages(Context paramContext, List<LiveAggregateTag> paramList, int paramInt)
  {
    this.activity = ((BaseActivity)paramContext);
    this.pageViews = new ArrayList<View>();
    // Ceiling division: 10 tags at 4 per page give 3 pages, the last holding 2. An empty list
    // gives 0 pages.
    if (paramList.size() % paramInt == 0)
      this.pageCount = (paramList.size() / paramInt);
    else
      this.pageCount = (paramList.size() / paramInt + 1);
    for (int j = 0; j < this.pageCount; j++)
    {
      View localView = this.inflater.inflate(R.layout.live_aggregate_list_tag_page, null);
      LinearLayout localLinearLayout = (LinearLayout)localView.findViewById(R.id.tag_row);
      List<LiveAggregateTag> localList = paramList.subList(paramInt * j, Math.min((j + 1) * paramInt, paramList.size()));
      if ((localList != null) && (localList.size() > 0))
      {
        LinearLayout.LayoutParams localLayoutParams0;
        // A short last page gets a row width of screenWidth * n / 4, so its weighted tiles stay as
        // wide as on a full page.
        if (localList.size() == 4)
          localLayoutParams0 = new LinearLayout.LayoutParams(-1, -2);
        else
          localLayoutParams0 = new LinearLayout.LayoutParams(Variables.screenWidthForPortrait * localList.size() / 4, -2);
        for (int i = 0; i < localList.size(); i++)
        {
          final LiveAggregateTag localLiveAggregateTag = localList.get(i);
          if (localLiveAggregateTag != null)
          {
            LinearLayout localLinearLayout1 = (LinearLayout)this.inflater.inflate(R.layout.live_aggregate_list_tag_item, null);
            RoundedImageView localRoundedImageView = (RoundedImageView)localLinearLayout1.findViewById(R.id.tag_cover);
            TextView localTextView = (TextView)localLinearLayout1.findViewById(R.id.tag_title);
            int[] arrayOfInt = computeTagImageSize();
            if (arrayOfInt != null)
            {
              ViewGroup.LayoutParams localLayoutParams = localRoundedImageView.getLayoutParams();
              localLayoutParams.width = arrayOfInt[0];
              localLayoutParams.height = arrayOfInt[1];
              localRoundedImageView.setLayoutParams(localLayoutParams);
            }
            if (!TextUtils.isEmpty(localLiveAggregateTag.coverImgUrl))
              localRoundedImageView.loadImage(localLiveAggregateTag.coverImgUrl);
            if (!TextUtils.isEmpty(localLiveAggregateTag.title))
              localTextView.setText(localLiveAggregateTag.title);
            localLinearLayout1.setOnClickListener(new View.OnClickListener()
            {
              public final void onClick(View paramView)
              {
                LiveTagAggreateFragment.start(LiveAggregateTagPagerAdapter.this.activity, localLiveAggregateTag.id, localLiveAggregateTag.title, 1);
              }
            });
            LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-1, -2);
            localLayoutParams1.weight = 1.0F;
            localLinearLayout1.setLayoutParams(localLayoutParams1);
            localLinearLayout.setLayoutParams(localLayoutParams0);
            localLinearLayout.addView(localLinearLayout1);
          }
        }
      }
      this.pageViews.add(localView);
    }
  }

  /**
   * The view is only detached. It stays in pageViews and is added again by instantiateItem.
   */
  @Override
  public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    paramViewGroup.removeView(this.pageViews.get(paramInt));
  }

  @Override
  public final int getCount()
  {
    return this.pageCount;
  }

  @Override
  public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    View localView = this.pageViews.get(paramInt);
    // A view can have only one parent. A cached page still attached to a ViewPager is removed
    // first, or addView would throw.
    if ((localView.getParent() instanceof ViewPager))
      ((ViewPager)localView.getParent()).removeView(localView);
    paramViewGroup.addView(localView);
    return localView;
  }

  @Override
  public final boolean isViewFromObject(View paramView, Object paramObject)
  {
    // instantiateItem returns the page view itself as the key.
    return paramView == paramObject;
  }
}
