package com.meltavex.camera.android.newsfeed;

import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.FestivalActivityRemind.FestivalActivityRemindTip;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.webview.InnerWebViewFragment;

import java.util.ArrayList;

/**
 * Builds the tips shown above the news feed as one list header and switches them through
 * HorTipsManager: the notify tip (fifth), the unread count and new user task tips (sixth) and the
 * festival remind (seventh). Also finds the recent photos that the photo remind offers to upload.
 */
public class HorTipsBuilder {
    private BaseActivity activity;
    private HorTipsManager manager;
    private LinearLayout tipsLayout;
    private View notifyTip;
    private TextView notifyText;
    private View newsTip;
    private TextView newsText;
    private AutoAttachRecyclingImageView festivalTip;
    private int unreadCount;
    private boolean taskTipShown;
    ArrayList<String> imagePaths = new ArrayList<String>();
    ArrayList<Integer> imageIds = new ArrayList<Integer>();

    public HorTipsBuilder(BaseActivity activity, HorTipsManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    private View createTip(TextView[] text) {
        View tip = View.inflate(activity, R.layout.newsfeed_message_top_tip_layout, null);
        text[0] = (TextView) tip.findViewById(R.id.tip_text);
        tip.setVisibility(View.GONE);
        tipsLayout.addView(tip);
        return tip;
    }

    /**
     * The tips sit in a layout of their own inside the header, so applyLayoutMargins can give it
     * LinearLayout parameters.
     */
    public final void addAllTips() {
        LinearLayout header = new LinearLayout(activity);
        tipsLayout = new LinearLayout(activity);
        tipsLayout.setOrientation(LinearLayout.VERTICAL);
        header.addView(tipsLayout, new LinearLayout.LayoutParams(-1, -2));
        TextView[] text = new TextView[1];
        notifyTip = createTip(text);
        notifyText = text[0];
        newsTip = createTip(text);
        newsText = text[0];
        newsTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.hideSixthTip(newsTip);
            }
        });
        festivalTip = new AutoAttachRecyclingImageView(activity);
        festivalTip.setVisibility(View.GONE);
        tipsLayout.addView(festivalTip, new LinearLayout.LayoutParams(-1, Methods.densityToPx(60)));
        manager.addHeaderView(header);
    }

    public final void applyLayoutMargins(LinearLayout.LayoutParams params, boolean spaced) {
        if (tipsLayout != null) {
            params.bottomMargin = spaced && isAnyTipVisible() ? Methods.densityToPx(10) : 0;
            tipsLayout.setLayoutParams(params);
        }
    }

    public final void setUnreadCount(int count) {
        unreadCount = count;
        refreshNewsTip();
    }

    public final void refreshNewsTip() {
        if (newsTip == null || taskTipShown) {
            return;
        }
        if (unreadCount > 0) {
            newsText.setText(unreadCount + "条新鲜事");
            manager.showSixthTip(newsTip);
        } else {
            manager.hideSixthTip(newsTip);
        }
    }

    public final void onRefreshStart() {
        if (newsTip != null && !taskTipShown) {
            manager.hideSixthTip(newsTip);
        }
    }

    /**
     * The notify tip shows the text kept in the user string setting until the feed is refreshed.
     */
    public final void showNotifyTip() {
        String text = SettingManager.getInstance().getUserStringSetting();
        if (notifyTip != null && !TextUtils.isEmpty(text)) {
            notifyText.setText(text);
            manager.showFifthTip(notifyTip);
        }
    }

    public final void hideNotifyTip() {
        if (notifyTip != null) {
            manager.hideFifthTip(notifyTip);
        }
    }

    public final void showFestivalTip(final FestivalActivityRemindTip tip) {
        if (festivalTip == null || tip.dismissed) {
            return;
        }
        festivalTip.loadImage(tip.picUrl);
        festivalTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tip.dismissed = true;
                manager.hideSeventhTip(festivalTip);
                if (!TextUtils.isEmpty(tip.actUrl)) {
                    InnerWebViewFragment.show(activity, tip.actUrl);
                }
            }
        });
        manager.showSeventhTip(festivalTip);
    }

    /**
     * The new user task tip takes the place of the unread count tip while it is shown.
     */
    public final void showNewTaskTip(boolean warn, int stage) {
        if (newsTip == null) {
            return;
        }
        taskTipShown = true;
        newsText.setText(warn ? "新手任务 " + stage + "/4 待完成" : "新手任务 " + stage + "/4");
        manager.showSixthTip(newsTip);
    }

    public final void setTaskTipShown(boolean shown) {
        taskTipShown = shown;
        if (!shown) {
            refreshNewsTip();
        }
    }

    /**
     * A refresh that brought no new top item offers the recent photos for upload.
     */
    public final void checkPictureTip() {
        if (SettingManager.getInstance().isAllowRemindPhotoUpload()) {
            loadRecentPhotos(SettingManager.getInstance().getRemindMinCount(), SettingManager.getInstance().getRemindMaxCount());
        }
    }

    /**
     * Fills imagePaths and imageIds with at most maxCount of the newest photos on the device and
     * tells whether there are at least minCount of them.
     */
    final boolean loadRecentPhotos(int minCount, int maxCount) {
        imagePaths.clear();
        imageIds.clear();
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext() && imagePaths.size() < maxCount) {
                imageIds.add(cursor.getInt(0));
                imagePaths.add(cursor.getString(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return imagePaths.size() > 0 && imagePaths.size() >= minCount;
    }

    public final boolean isAnyTipVisible() {
        return manager.hasAnyTipShown();
    }
}
