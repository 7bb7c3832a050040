/*
 * Renders the skin market: one row per `SkinModel`. Which control a row shows depends on whether
 * the user is VIP, whether the skin is `vipOnly`, its `State`, and whether it is the current
 * theme. The download button, through the adapter's own `onClick`, queues the skin with
 * `ThemeDownLoadManager` and marks it downloading. Each bind registers the adapter's handler with
 * that skin's active download task, and message 0 on that handler redraws the list so progress
 * bars update. The use button applies the skin and broadcasts the change; tapping a row opens its
 * detail page.
 */
package com.meltavex.camera.android.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.webview.InnerWebViewFragment;

import java.util.ArrayList;
import java.util.List;

public class SkinMarketListAdapter extends BaseAdapter implements
        View.OnClickListener {

    /**
     * The constructor replaces this with the caller's list itself, so later changes the caller
     * makes to that list appear on the next redraw.
     */
    private List<SkinModel> skins = new ArrayList<SkinModel>();

    Context mContext;

    private static String TAG = "SkinMarketListAdapter";

    public SkinMarketListAdapter(List<SkinModel> skins, Context context) {
        this.skins = skins;
        mContext = context;
    }

    @Override
    public int getCount() {
        return skins.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item; rows read `skins` directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The no-argument `Handler` binds to the looper of the thread that builds the adapter. Only
     * message 0 is acted on, by redrawing; other messages are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The active download task, if any, is looked up by skin id.
        SkinModel skin = skins.get(position);
        ThemeDownLoadManager$DownloadTask task = (ThemeDownLoadManager$DownloadTask) ThemeDownLoadManager.getInstance().getDownloadTasks().get(
                skin.id);
        if (task != null) {
            // The task is pointed at the instance this list renders, so progress and state it
            // writes land on the object `getView` reads.
            if (task.model != skin) {
                task.model = skin;
            }
        }

        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext,
                    R.layout.skin_market_list_item, null);
            holder = new ViewHolder();
            holder.thumbView = (RoundedImageView) convertView.findViewById(R.id.v55_skin_list_item_img_bg);
            holder.nameView = (TextView) convertView.findViewById(R.id.v55_skin_list_item_txt_name);
            holder.descView = (TextView) convertView.findViewById(R.id.v55_skin_list_item_txt_desc);
            holder.badge = (ImageView) convertView.findViewById(R.id.v55_skin_list_item_img_check_badge);
            holder.downloadButton = (TextView) convertView.findViewById(R.id.v55_download_skin_btn);
            holder.helpButton = (TextView) convertView.findViewById(R.id.v55_skin_list_item_btn_helper);
            holder.progressFrame = (FrameLayout) convertView.findViewById(R.id.v55_skin_progress_frame);
            holder.progressBar = (ImageView) convertView.findViewById(R.id.v55_skin_list_item_img_progress);
            holder.useButton = (TextView) convertView.findViewById(R.id.v55_skin_list_item_btn_download);
            holder.appliedLabel = (TextView) convertView.findViewById(R.id.v55_skin_list_item_label_applied);
            holder.lineView = (LinearLayout) convertView.findViewById(2131627608);
            holder.bottomSpacer = (LinearLayout) convertView.findViewById(R.id.bottom_spacer);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 默认
        holder.skin = skin;
        holder.thumbView.loadImage(skins.get(position).tinyThumb);
        holder.nameView.setText(skins.get(position).name);
        holder.badge.setVisibility(View.GONE);
        holder.descView.setText(skins.get(position).describe);
        holder.downloadButton.setVisibility(View.GONE);
        holder.downloadButton.setClickable(false);
        holder.helpButton.setVisibility(View.GONE);
        holder.helpButton.setClickable(false);
        holder.progressFrame.setVisibility(View.GONE);
        holder.useButton.setVisibility(View.GONE);
        holder.appliedLabel.setVisibility(View.GONE);

        // 分割线
        if (position == skins.size() - 1) {
            holder.lineView.setVisibility(View.GONE);
            holder.bottomSpacer.setVisibility(View.VISIBLE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
            holder.bottomSpacer.setVisibility(View.GONE);
        }

        if (task != null) {
            task.addHandler(handler);
        }
        if (skin.vipOnly) {
            holder.badge.setVisibility(View.VISIBLE);
        }
        // For VIP users, both `download` and `to_be_vip` show the download button. `downloading`
        // shows progress. Any other state shows the applied label if the skin is the current
        // theme, or the use button if it is `downLoaded`.
        if (Variables.isVip) {
            if (skin.state == SkinModel.State.download) {
                holder.downloadButton.setOnClickListener(this);
                holder.downloadButton.setTag(skin);
                holder.downloadButton.setVisibility(View.VISIBLE);
            } else if (skin.state == SkinModel.State.to_be_vip) {
                holder.downloadButton.setOnClickListener(this);
                holder.downloadButton.setTag(skin);
                holder.downloadButton.setVisibility(View.VISIBLE);
            } else if (skin.state
                    .equals(SkinModel.State.downloading)) {
                holder.progressFrame.setVisibility(View.VISIBLE);
                // The bar's width runs from 10 dp at 0% to the full frame width at 100%. For
                // example, a frame of 200 px, density 2 and progress 50 gives (200 − 20) × 50 /
                // 100 + 20 = 110 px. This relies on the frame's layout width being a fixed pixel
                // size.
                int totalLength = holder.progressFrame.getLayoutParams().width;
                float density = Variables.density;
                ViewGroup.LayoutParams lp = holder.progressBar
                        .getLayoutParams();
                lp.width = (int) ((totalLength - 10 * density)
                        * skin.mProgress / 100 + 10 * density);
                holder.progressBar.setLayoutParams(lp);
            } else {
                if (ThemeManager.getInstance().getCurrentThemeName().equals(
                        ThemeManager.getInstance().getPackageNameForSkin(skin))) {
                    holder.appliedLabel.setVisibility(View.VISIBLE);
                    holder.useButton.setVisibility(View.GONE);
                } else if (skin.state
                        .equals(SkinModel.State.downLoaded)) {
                    // 已经下载
                    holder.useButton.setVisibility(View.VISIBLE);
                    holder.appliedLabel.setVisibility(View.GONE);
                }
            }
        } else {
            // 收费皮肤
            if (skin.vipOnly) {
                holder.useButton.setVisibility(View.GONE);
                holder.appliedLabel.setVisibility(View.GONE);
            } else {
                if (skin.state == SkinModel.State.download) {
                    holder.useButton.setVisibility(View.GONE);
                    holder.appliedLabel.setVisibility(View.GONE);
                    holder.downloadButton.setOnClickListener(this);
                    holder.downloadButton.setTag(skin);
                    holder.downloadButton.setVisibility(View.VISIBLE);
                } else if (skin.state.equals(SkinModel.State.downloading)) {
                    holder.useButton.setVisibility(View.GONE);
                    holder.appliedLabel.setVisibility(View.GONE);
                    holder.progressFrame.setVisibility(View.VISIBLE);
                    int totalLength = holder.progressFrame.getLayoutParams().width;
                    float density = Variables.density;
                    ViewGroup.LayoutParams lp = holder.progressBar
                            .getLayoutParams();
                    lp.width = (int) ((totalLength - 10 * density)
                            * skin.mProgress / 100 + 10 * density);
                    holder.progressBar.setLayoutParams(lp);
                } else {
                    if (ThemeManager.getInstance().getCurrentThemeName().equals(
                            ThemeManager.getInstance().getPackageNameForSkin(skin))) {
                        holder.appliedLabel.setVisibility(View.VISIBLE);
                        holder.useButton.setVisibility(View.GONE);
                    } else if (skin.state
                            .equals(SkinModel.State.downLoaded)) {
                        holder.appliedLabel.setVisibility(View.GONE);
                        holder.useButton.setVisibility(View.VISIBLE);
                    }
                }
            }

        }

        // Acts only when the skin is not already current: it logs the action, applies the skin's
        // package, then broadcasts with the dialog flag set.
        holder.useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ThemeManager.getInstance().getCurrentThemeName().equals(
                        ThemeManager.getInstance().getPackageNameForSkin(skin))) {
                    OpLog.create("Hj").setAction("Cc").setExtra(skin.name).submit();
                    ThemeManager.getInstance().applyTheme(
                    		ThemeManager.getInstance().getPackageNameForSkin(skin));
                    Intent intent = new Intent();
                    intent.setAction("action_theme_change_finish");
                    // 应用皮肤时显示dialog
                    intent.putExtra("theme_changing_dlg_flag", true);
                    mContext.sendBroadcast(intent);

                }
            }
        });
        // Opens the detail page for the skin held in this row's holder, which is the one bound
        // most recently.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder viewHolder = (ViewHolder) v.getTag();
                SkinDetailFragment.start(mContext, viewHolder.skin);
            }
        });
        return convertView;
    }

    /**
     * Handles only the download and helper buttons, and only when a network is connected;
     * otherwise it shows an error toast.
     */
    @Override
    public void onClick(View v) {
        if (Methods.isConnectedAnyNetwork()) {
            switch (v.getId()) {
                case R.id.v55_download_skin_btn:
                    SkinModel skinModel = (SkinModel) v.getTag();
                    OpLog.create("Hj").setAction("Cb").setExtra(skinModel.name).submit();
                    ThemeDownLoadManager.getInstance().addDownload(skinModel);
                    // The state changes after the task is queued. The row shows progress only on
                    // the next redraw, for example when the handler receives message 0.
                    skinModel.state = SkinModel.State.downloading;
                    break;
                case R.id.v55_skin_list_item_btn_helper:
                    OpLog.create("Hj").setAction("Cd").submit();
                    InnerWebViewFragment.show(mContext, "http://skins.example/client/home");
                    break;
                default:
                    break;
            }
        } else {
            Methods.showToast(R.string.global_net_error, false);
        }
    }

    /**
     * Caches the row's views and the `SkinModel` bound to it; `getView` stores it as the row's
     * tag.
     */
    static class ViewHolder {
        public SkinModel skin;
        public RoundedImageView thumbView;
        public TextView nameView;

        public TextView descView;
        public TextView downloadButton;
        public TextView helpButton;
        public FrameLayout progressFrame;
        public ImageView progressBar;
        public TextView useButton;

        public LinearLayout lineView;
        public LinearLayout bottomSpacer;

        public TextView appliedLabel;
        public ImageView badge;
    }

}
