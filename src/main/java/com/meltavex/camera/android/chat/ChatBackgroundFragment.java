/*
 * Screen for choosing a chat background. onCreate reads the session id, builds the options dialog
 * and fetches the recommended list once a day has passed since the last successful fetch;
 * onCreateView seeds the grid with the default item, and onViewCreated rebuilds it from the DB.
 * Tapping a ready item opens the dialog, whose choice ChatBackgroundFragment$6 writes; tapping any
 * other item starts a download whose listener updates that cell. A picked local photo is copied
 * into backgroundDir and written per session or globally, then the host activity finishes with
 * RESULT_OK.
 */
package com.meltavex.camera.android.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.view.GroupMembersGridView;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.FileUtils;
import com.meltavex.camera.utils.Md5;
import com.meltavex.camera.utils.ViewMapUtil;
import com.meltavex.camera.utils.ViewMapping;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@ViewMapping(R.layout.chat_background_fragment)
public class ChatBackgroundFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * 选择本地图片的请求码
     */
    private static int pickPhotoRequestCode = 101;
    /**
     * 缩略图边距
     */
    private static int gridPadding = 16;
    /**
     * Resolved once when the class loads; every local background, downloaded or picked, is stored
     * in this folder.
     */
    public static String backgroundDir = Methods.getPicturesSubdir("background");
    /**
     * 拉取推荐列表的时间间隔，为1天（24h*60min*60s*1000ms）
     */
    private static Long recommendRefreshInterval = 24 * 60 * 60 * 1000L;
    @ViewMapping(R.id.recommend_bg_grid)
    private GroupMembersGridView mGridView;
    /**
     * 标记是否有异步下载任务
     */
    List<DownloadBackgroundBaseInfo> pendingDownloads = new ArrayList<DownloadBackgroundBaseInfo>();
    /**
     * 当前会话背景图路径
     */
    String currentBackgroundPath = "";
    /**
     * 推荐背景图列表
     */
    List<ChatBackgroundFragment$RecommendBgItem> recommendItems = new ArrayList<ChatBackgroundFragment$RecommendBgItem>();
    /**
     * 聊天会话ID
     */
    long sessionId = -1;
    /**
     * 背景图操作对话框
     */
    RenrenConceptDialog optionsDialog;
    /**
     * 点击事件
     */
    ChatBackgroundFragment$Event itemClickEvent;
    /**
     * 背景图下载管理
     */
    DownloadBackgroundManager downloadManager;
    /**
     * adapter
     */
    ChatBackgroundFragment$RecommendBgGridAdapter gridAdapter;

    /**
     * True when at least a day (86,400,000 ms) has passed since the time ChatBackgroundFragment$4
     * stored; e.g. a fetch 23 hours ago gives 82,800,000 < 86,400,000, so nothing is fetched.
     */
    private static boolean shouldFetchRecommend() {
        Long now = System.currentTimeMillis();
        Long old = SettingManager.getInstance().getUserLongObject();
        return (now - old >= recommendRefreshInterval);
    }

    /**
     * 创建下载任务的监听器
     */
    OnBackgroundDownloadListener createDownloadListener(ChatBackgroundFragment$ViewHolder holder, ChatBackgroundFragment$RecommendBgItem item, boolean showDialogOnDone) {
        // showDialogOnDone is true only for downloads started by a tap, so an adapter rebind never
        // opens the dialog.
        return new ChatBackgroundFragment$7(this, holder, item, showDialogOnDone);
    }

    /**
     * 启动
     */
    public static void launch(Context context, long sessionId, int sessionIndex) {
        Bundle args = new Bundle();
        // Only the session id is passed; onCreate reads it back and defaults to -1 when it is
        // missing. Request code 1001 lets the caller receive the RESULT_OK set when a background
        // is applied.
        args.putLong("sessionId", sessionId);
        TerminalIAcitvity.startForResult(context, ChatBackgroundFragment.class, args, 1001);
    }

    /**
     * 应用背景图
     */
    void applyBackground(ChatBackgroundFragment$RecommendBgItem item, boolean isGlobal) {
        DBEvent.sendDbRequest(new ChatBackgroundFragment$6(this, null, item, isGlobal));
    }

    /**
     * 是否本地存在（文件需大于1KB）
     */
    public static boolean fileExists(String path) {
        // Files of 1024 bytes or less count as missing: a 1024-byte file returns false, a
        // 1025-byte file true.
        File temp = new File(path);
        return temp.exists() && temp.isFile() && temp.length() > 1024;
    }

    /**
     * 从DB拉取数据刷新列表，接口拉取到新数据后也会调用此方法
     */
    final void refreshItems() {
        // Runs ChatBackgroundFragment$5, which rebuilds the list from the DB and then resets the
        // adapter; called from onViewCreated and after each successful fetch.
        DBEvent.sendDbRequest(new ChatBackgroundFragment$5(this, null));
    }

    private void fetchRecommendList() {
        ServiceProvider.getChatBackground(new ChatBackgroundFragment$4(this), false);
    }

    @Override
    public final View createRightView(Context context, ViewGroup container) {
        TextView title = TitleBarUtils.createEllipsizeTitleText(context);
        title.setText(getResources().getString(R.string.chat_background_item_using));
        return title;
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 101 that carry RESULT_OK and data are handled; anything
        // else leaves the screen open.
        if (requestCode == ChatBackgroundFragment.pickPhotoRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<PhotoInfoModel> list = data.getParcelableArrayListExtra("photo_info_list");
            boolean changeAll = data.getBooleanExtra("set_all_session_background", false);
            if (list != null && list.size() > 0) {
                // Only the first picked photo is used; its copy is named md5(user_id + source
                // path).jpg, so picking the same photo again maps to the same file.
                String background = backgroundDir + File.separator + Md5.toMD5(Variables.user_id + list.get(0).filePath) + ".jpg";
                File ff = new File(background);
                if (ff.exists()) {
                    ff.delete();
                }
                FileUtils.copyFile(list.get(0).filePath, background);
                // set_all_session_background chooses ChatBackgroundFragment$2 (every session) over
                // ChatBackgroundFragment$3 (this session only).
                if (changeAll) {
                    DBEvent.sendDbRequest(new ChatBackgroundFragment$2(this, background));
                } else {
                    DBEvent.sendDbRequest(new ChatBackgroundFragment$3(this, background));
                }
            }
            // These steps run even when the photo list is empty, so the screen still closes with
            // RESULT_OK.
            getHostActivity().sendBroadcast(new Intent("com.meltavex.camera.chat.ChatContentFragment.update_chat_background"));
            getHostActivity().setResult(Activity.RESULT_OK);
            getHostActivity().finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // arguments comes from BaseFragment; without it sessionId keeps -1, the same key the
        // global row uses.
        if (arguments != null) {
            sessionId = arguments.getLong("sessionId", -1);
        }
        itemClickEvent = new ChatBackgroundFragment$Event(this);
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(getHostActivity());
        // The dialog listener maps position 0 to this session and position 1 to all sessions, so
        // the string array must list its options in that order.
        builder.setTitle(getResources().getString(R.string.chat_background_item_options_title)).setItems(getResources().getStringArray(R.array.chat_background_item_options_items), itemClickEvent.itemClickListener);
        optionsDialog = builder.create();
        downloadManager = DownloadBackgroundManager.getInstance();
        // 1 拉取列表数据
        if (shouldFetchRecommend()) {
            fetchRecommendList();
        }
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup layout = (ViewGroup) ViewMapUtil.inflateAndMap(this, inflater, null);
        addDefaultOverlay(layout);

        // 2 添加初始数据
        recommendItems.add(new ChatBackgroundFragment$RecommendBgItem(this, "", "", true, true, true));
        // The adapter must exist before onViewCreated calls refreshItems, because
        // ChatBackgroundFragment$5 hands its result to gridAdapter.
        gridAdapter = new ChatBackgroundFragment$RecommendBgGridAdapter(this, getHostActivity());
        gridAdapter.setData(recommendItems);
        mGridView.setAdapter(gridAdapter);
        mGridView.setOnItemClickListener(this);

        // 3 绑定选择本地图片事件
        layout.findViewById(R.id.chat_background_select).setOnClickListener(new ChatBackgroundFragment$1(this));
        return layout;

    }

    @Override
    public final void onDestroy() {
        // The dialog is dismissed here and in onPause so it does not outlive the screen that owns
        // it.
        if (optionsDialog != null && optionsDialog.isShowing()) {
            optionsDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cell's holder comes from the view tag so that the download listener can update that
        // cell.
        ChatBackgroundFragment$ViewHolder holder = (ChatBackgroundFragment$ViewHolder) view.getTag();
        ChatBackgroundFragment$RecommendBgItem item = (ChatBackgroundFragment$RecommendBgItem) gridAdapter.getItem(position);

        // The default item and any downloaded, idle item become the dialog's selection and open
        // it; every other item is treated as needing a download.
        if (item.isDefault) {
            itemClickEvent.selectedItem = item;
            optionsDialog.show();
        } else if (item.isDownloaded() && !item.downloading) {
            itemClickEvent.selectedItem = item;
            optionsDialog.show();
        } else {
            // 被点击的项未下载
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                DownloadBackgroundBaseInfo info = new DownloadBackgroundBaseInfo();
                info.downloadUrl = item.getRealImageUrl();
                info.localPath = item.getLocalPath();
                // Tapping an item whose download is already running starts nothing new;
                // pendingDownloads keeps the info until a listener callback removes it.
                if (!downloadManager.isDownloading(info)) {
                    pendingDownloads.add(info);
                    downloadManager.startDownload(info, createDownloadListener(holder, item, true), false);
                }
            } else {
                Methods.showToast(RenrenApplication.getContext().getString(R.string.publisher_mount_error), false);
            }
        }
    }

    @Override
    public final void onPause() {
        if (optionsDialog != null && optionsDialog.isShowing()) {
            optionsDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Loads the grid from the DB once the view and gridAdapter exist.
        refreshItems();
    }
}
