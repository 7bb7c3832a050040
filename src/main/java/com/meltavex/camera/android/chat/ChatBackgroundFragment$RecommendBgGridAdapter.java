/*
 * Grid adapter for background choices. Cells are squares a third of the screen wide; getView sizes
 * and loads each thumbnail, lets a new item adopt a running download from the fragment's download
 * manager, and shows exactly one of four overlays: in use, downloaded, downloading or not
 * downloaded. The data is a private copy filled by setData, and selectedPosition records where an
 * in-use item was last bound so ChatBackgroundFragment$6 can unmark it.
 */
package com.meltavex.camera.android.chat;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.utils.ViewMapUtil;

import java.util.ArrayList;
import java.util.List;

class ChatBackgroundFragment$RecommendBgGridAdapter extends BaseAdapter {

    private List<ChatBackgroundFragment$RecommendBgItem> items = new ArrayList<ChatBackgroundFragment$RecommendBgItem>();
    /**
     * Stays -1 until a bound item is in use; getView only ever sets it and never resets it.
     */
    private int selectedPosition = -1;
    /**
     * Pixels per dp on this display, e.g. 3.0 on a 480 dpi screen.
     */
    private float density;
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    private int screenWidth;
    /**
     * 每一个 child view 只有连接处才有 1dp 的宽度
     */
    private int itemSize;

    private ChatBackgroundFragment fragment;

    public ChatBackgroundFragment$RecommendBgGridAdapter(ChatBackgroundFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());

        // The context must be a BaseActivity, or this cast throws ClassCastException.
        BaseActivity activity = (BaseActivity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        // Two 1dp gaps are removed before dividing into three columns; e.g. a 720px screen at
        // density 2 gives (720 - 4) / 3 = 238 after integer division, and any leftover pixels go
        // unused.
        itemSize = (int) (screenWidth - 2 * density) / 3;
    }

    /**
     * Binds a cell the same way the body of getView does, without recording selectedPosition or
     * setting the cell's grid layout params.
     */
    private void bindItem(final ChatBackgroundFragment$ViewHolder holder, final ChatBackgroundFragment$RecommendBgItem item) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.bgPkgIv.getLayoutParams();
        layoutParams.height = itemSize;
        layoutParams.width = itemSize;
        holder.bgPkgIv.setLayoutParams(layoutParams);
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.setSize(itemSize, itemSize);
        loadOptions.stubImage = R.drawable.recommend_photo;
        loadOptions.imageOnFail = R.drawable.recommend_photo;
        if (item.isDefault) {
            holder.bgPkgIv.loadImage(RecyclingUtils.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.default_bg_selection)), loadOptions, null);
        } else {
            holder.bgPkgIv.loadImage(item.getThumbUrl(), loadOptions, null);
        }

        int dp = 0;
        for (DownloadBackgroundManager$DownloadTask task : fragment.downloadManager.tasks) {
            if (task.info.downloadUrl.equals(item.realImageUrl)) {
                if (!item.downloading) {
                    item.setDownloading(true);
                    item.downloaded = false;
                    dp = task.progress;
                    task.setListener(fragment.createDownloadListener(holder, item, false));
                }
            }
        }

        if (item.isDownloaded()) {
            if (item.isUsing()) {
                //正在使用
                holder.bgDownloadedLL.setVisibility(View.GONE);
                holder.bgDownloadingLL.setVisibility(View.GONE);
                holder.bgUndownloadedLL.setVisibility(View.GONE);
                holder.bgUsingLL.setVisibility(View.VISIBLE);
            } else {
                //已经下载
                holder.bgDownloadedLL.setVisibility(View.VISIBLE);
                holder.bgDownloadingLL.setVisibility(View.GONE);
                holder.bgUndownloadedLL.setVisibility(View.GONE);
                holder.bgUsingLL.setVisibility(View.GONE);
            }
        } else {
            if (item.isDownloading()) {
                //正在下载
                holder.bgDownloadedLL.setVisibility(View.GONE);
                holder.bgDownloadingLL.setVisibility(View.VISIBLE);
                holder.bgDownloadingPb.setProgress(dp);
                holder.bgUndownloadedLL.setVisibility(View.GONE);
                holder.bgUsingLL.setVisibility(View.GONE);
            } else {
                //未下载
                holder.bgDownloadedLL.setVisibility(View.GONE);
                holder.bgDownloadingLL.setVisibility(View.GONE);
                holder.bgUndownloadedLL.setVisibility(View.VISIBLE);
                holder.bgUsingLL.setVisibility(View.GONE);
            }
        }
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // bindClass returns the holder together with the cell view that this method returns at the
        // end.
        Pair<ChatBackgroundFragment$ViewHolder, View> castResult = ViewMapUtil.bindClass(ChatBackgroundFragment$ViewHolder.class, convertView);
        ChatBackgroundFragment$ViewHolder holder = castResult.first;
        ChatBackgroundFragment$RecommendBgItem item = (ChatBackgroundFragment$RecommendBgItem) getItem(position);
        // Records where the in-use item sits so ChatBackgroundFragment$6 can clear its mark when
        // another item is applied.
        if (item.isUsing()) {
            selectedPosition = position;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.bgPkgIv.getLayoutParams();
        layoutParams.height = itemSize;
        layoutParams.width = itemSize;
        holder.bgPkgIv.setLayoutParams(layoutParams);
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.setSize(itemSize, itemSize);
        loadOptions.stubImage = R.drawable.recommend_photo;
        loadOptions.imageOnFail = R.drawable.recommend_photo;
        // The default item shows a bundled drawable instead of a remote thumbnail; the stub
        // drawable is shown while loading and on failure.
        if (item.isDefault) {
            holder.bgPkgIv.loadImage(RecyclingUtils.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.default_bg_selection)), loadOptions, null);
        } else {
            holder.bgPkgIv.loadImage(item.getThumbUrl(), loadOptions, null);
        }

        int dp = 0;
        // Running tasks are matched by download URL. After a refresh the items are new objects
        // with downloading false, so the first bind of a matching item adopts the task: it is
        // flagged downloading, takes the task's progress, and the task gets a listener for this
        // holder that opens no dialog when it finishes.
        for (DownloadBackgroundManager$DownloadTask task : fragment.downloadManager.tasks) {
            if (task.info.downloadUrl.equals(item.realImageUrl)) {
                if (!item.downloading) {
                    item.setDownloading(true);
                    item.downloaded = false;
                    dp = task.progress;
                    task.setListener(fragment.createDownloadListener(holder, item, false));
                }
            }
        }

        // Downloaded is tested before downloading, which is why the loop above clears downloaded:
        // a running download then shows its progress.
        if (item.isDownloaded()) {
            if (item.isUsing()) {
                //正在使用
                holder.bgDownloadedLL.setVisibility(View.GONE);
                holder.bgDownloadingLL.setVisibility(View.GONE);
                holder.bgUndownloadedLL.setVisibility(View.GONE);
                holder.bgUsingLL.setVisibility(View.VISIBLE);
            } else {
                //已经下载
                holder.bgDownloadedLL.setVisibility(View.VISIBLE);
                holder.bgDownloadingLL.setVisibility(View.GONE);
                holder.bgUndownloadedLL.setVisibility(View.GONE);
                holder.bgUsingLL.setVisibility(View.GONE);
            }
        } else {
            if (item.isDownloading()) {
                //正在下载
                holder.bgDownloadedLL.setVisibility(View.GONE);
                holder.bgDownloadingLL.setVisibility(View.VISIBLE);
                // dp is 0 unless this bind just adopted a task, in which case it holds that task's
                // progress.
                holder.bgDownloadingPb.setProgress(dp);
                holder.bgUndownloadedLL.setVisibility(View.GONE);
                holder.bgUsingLL.setVisibility(View.GONE);
            } else {
                //未下载
                holder.bgDownloadedLL.setVisibility(View.GONE);
                holder.bgDownloadingLL.setVisibility(View.GONE);
                holder.bgUndownloadedLL.setVisibility(View.VISIBLE);
                holder.bgUsingLL.setVisibility(View.GONE);
            }
        }
        // Sizes the cell itself to itemSize square so every grid cell matches its thumbnail.
        castResult.second.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        return castResult.second;
    }

    public final void setData(List<ChatBackgroundFragment$RecommendBgItem> inItems) {
        // Copies the list, so later changes to the caller's list, such as ChatBackgroundFragment$5
        // clearing recommendItems, reach the grid only at the next setData.
        items.clear();
        items.addAll(inItems);
        notifyDataSetChanged();
    }

}
