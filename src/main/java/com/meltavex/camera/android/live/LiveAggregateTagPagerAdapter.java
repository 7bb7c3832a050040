/*
 * Splits a tag list into pages of four, builds every page view up front in buildPages, and hands
 * those same views to a ViewPager. Each page is one horizontal row of tag cells whose cover size
 * comes from the screen width; tapping a cell calls LiveTagAggreateFragment.start with that tag's
 * id and title. instantiateItem and destroyItem only attach and detach the prebuilt views, so page
 * count and content stay fixed after construction.
 */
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
   * context must be a BaseActivity; buildPages casts it and throws otherwise.
   */
  public LiveAggregateTagPagerAdapter(Context context, List<LiveAggregateTag> tags)
  {
    this.inflater = LayoutInflater.from(context);
    buildPages(context, tags, 4);
  }

  private LiveAggregateTagPagerAdapter(Context context, List<LiveAggregateTag> tags, int tagsPerPage)
  {
    buildPages(context, tags, tagsPerPage);
  }

  /**
   * With a 1080-pixel screen and dipToPx(10) = 30, the width is (1080 - 60) / 4 - 30 = 225 and the
   * height is 225 * 6 / 9 = 150, kept because it is under dipToPx(60) = 180. A width of zero or
   * less returns null, and the caller then leaves the layout size alone.
   */
  private static int[] computeTagImageSize()
  {
    int i = (Variables.screenWidthForPortrait - DisplayUtil.dipToPx(10.0F) * 2) / 4 - DisplayUtil.dipToPx(10.0F);
    int[] size;
    if (i <= 0)
    {
      size = null;
    }
    else
    {
      int j = i * 6 / 9;
      size = new int[] { i, j > DisplayUtil.dipToPx(60.0F) ? DisplayUtil.dipToPx(60.0F) : j };
    }
    return size;
  }

  private void buildPages(Context context, List<LiveAggregateTag> tags, int tagsPerPage)
  {
    this.activity = ((BaseActivity)context);
    this.pageViews = new ArrayList<View>();
    // Rounds up: 10 tags with 4 per page give 10 / 4 + 1 = 3 pages, the last holding tags 8 and 9.
    // An empty list gives 0 pages.
    if (tags.size() % tagsPerPage == 0)
      this.pageCount = (tags.size() / tagsPerPage);
    else
      this.pageCount = (tags.size() / tagsPerPage + 1);
    for (int j = 0; j < this.pageCount; j++)
    {
      View page = this.inflater.inflate(R.layout.live_aggregate_list_tag_page, null);
      LinearLayout tagRow = (LinearLayout)page.findViewById(R.id.tag_row);
      // subList is a view of tags covering indices [tagsPerPage * j, min((j + 1) * tagsPerPage,
      // size)), so the caller's list must not change structurally while this loop runs.
      List<LiveAggregateTag> pageTags = tags.subList(tagsPerPage * j, Math.min((j + 1) * tagsPerPage, tags.size()));
      if ((pageTags != null) && (pageTags.size() > 0))
      {
        LinearLayout.LayoutParams rowParams;
        // A full row of 4 fills the width; a shorter row gets width * count / 4, so 2 tags on a
        // 1080-pixel screen get 540 pixels and each cell keeps the width of a full-row cell.
        if (pageTags.size() == 4)
          rowParams = new LinearLayout.LayoutParams(-1, -2);
        else
          rowParams = new LinearLayout.LayoutParams(Variables.screenWidthForPortrait * pageTags.size() / 4, -2);
        for (int i = 0; i < pageTags.size(); i++)
        {
          final LiveAggregateTag tag = pageTags.get(i);
          if (tag != null)
          {
            LinearLayout tagItem = (LinearLayout)this.inflater.inflate(R.layout.live_aggregate_list_tag_item, null);
            RoundedImageView coverView = (RoundedImageView)tagItem.findViewById(R.id.tag_cover);
            TextView titleView = (TextView)tagItem.findViewById(R.id.tag_title);
            // Computed again for every tag and gives the same size each time, since it depends
            // only on screen width.
            int[] coverSize = computeTagImageSize();
            if (coverSize != null)
            {
              ViewGroup.LayoutParams coverParams = coverView.getLayoutParams();
              coverParams.width = coverSize[0];
              coverParams.height = coverSize[1];
              coverView.setLayoutParams(coverParams);
            }
            if (!TextUtils.isEmpty(tag.coverImgUrl))
              coverView.loadImage(tag.coverImgUrl);
            if (!TextUtils.isEmpty(tag.title))
              titleView.setText(tag.title);
            tagItem.setOnClickListener(new View.OnClickListener()
            {
              public final void onClick(View view)
              {
                LiveTagAggreateFragment.start(LiveAggregateTagPagerAdapter.this.activity, tag.id, tag.title, 1);
              }
            });
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(-1, -2);
            // Weight 1 splits the row's width equally among its cells.
            itemParams.weight = 1.0F;
            tagItem.setLayoutParams(itemParams);
            tagRow.setLayoutParams(rowParams);
            tagRow.addView(tagItem);
          }
        }
      }
      this.pageViews.add(page);
    }
  }

  @Override
  public final void destroyItem(ViewGroup container, int position, Object object)
  {
    // Only detaches the view; it stays in pageViews and is attached again by instantiateItem.
    container.removeView(this.pageViews.get(position));
  }

  @Override
  public final int getCount()
  {
    return this.pageCount;
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position)
  {
    View page = this.pageViews.get(position);
    // A view can have only one parent, so a page still attached to a ViewPager is removed first;
    // otherwise addView would throw.
    if ((page.getParent() instanceof ViewPager))
      ((ViewPager)page.getParent()).removeView(page);
    container.addView(page);
    return page;
  }

  @Override
  public final boolean isViewFromObject(View view, Object object)
  {
    // instantiateItem returns the page view itself as the key, so identity comparison is enough.
    return view == object;
  }
}
