/*
 * Shows the like-icon packages offered by the server, with a rotating banner of featured packages
 * above the list, and lets the user download a package or set a downloaded one in use. On view
 * creation a background task reads the locally stored packages and then requests the server list.
 * The response parses that list, reconciles it with the local copies through LikePkgManager, picks
 * the banner packages and posts the adapter setup to the UI thread. serverPkgList is the shared
 * state behind the rows, the item clicks and the progress and in-use updates that come from
 * broadcasts registered in onCreate. When the banner holds more than one package, a Timer task and
 * a Handler advance the gallery every five seconds by injecting a right key press.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.gallery.AsyncTask;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.like.type.LikeLoader;
import com.meltavex.camera.android.like.type.LikeParser;
import com.meltavex.camera.android.like.type.LikePkg;
import com.meltavex.camera.android.like.type.LikePkgManager;
import com.meltavex.camera.android.like.type.LikePkgObserver;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.setting.skinUtils.GuideGallery;
import com.meltavex.camera.android.setting.skinUtils.ImageAdapter;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.emotion.LikePkgDetailFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.webview.InnerWebViewFragment;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LikePkgListFragment extends BaseFragment {
    private static String TAG = "FragmentLikePkgList";
    private FrameLayout rootView;
    private View headerView;
    BaseActivity hostActivity;
    ScrollOverListView listView;
    LikePkgAdapter adapter;
    /**
     * Set to true by AutoScrollThread once its 1.5 second delay has passed; after that, the thread
     * no longer touches the timer task's ready flag.
     */
    public boolean delayPassed;
    
    /**
     * Packages read from local storage by PkgListTask. After syncPkgLists, it holds only the
     * packages the server did not return.
     */
    volatile List<LikePkg> localPkgList = new ArrayList<LikePkg>();
    /**
     * Packages parsed from the server response, minus default ones. Adapter rows, item clicks and
     * all progress and in-use updates index this list, so row order is server order.
     */
    volatile List<LikePkg> serverPkgList = new ArrayList<LikePkg>();
    // 横幅中展示的表情包
    volatile List<LikePkg> bannerPkgList = new ArrayList<LikePkg>();
    LikeParser parser;
    
    GuideGallery guideGallery;
    LinearLayout indicatorLayout;
    ImageTimerTask imageTimerTask;
    
    /**
     * Registered in onCreate through LikePkgManager and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new ActionReceiver(this);
    
    /**
     * Built with the no-argument Handler constructor, so it runs messages on the Looper of the
     * thread that constructs the fragment. ImageTimerTask sends to it from the Timer thread.
     */
    final Handler handler = new GalleryHandler(this);
    /**
     * Used only for the banner auto-advance. It is cancelled when the banner has at most one
     * package and again in onDestroy, and a cancelled Timer cannot schedule new tasks.
     */
    private Timer timer = new Timer(); 
    /**
     * 10 dp converted to pixels, used as the left margin of each banner indicator dot.
     */
    int offset = Methods.densityToPx(10); // 单位是dp 
    
    /**
     * Loads the locally stored packages in the background and then chains into the server request,
     * so the server response is handled only after localPkgList has been filled.
     */
    static class PkgListTask extends AsyncTask {
        private LikePkgListFragment fragment;
        
        private PkgListTask(LikePkgListFragment fragment) {
            this.fragment = fragment;
        }
        
        private void onLocalPkgsLoaded(List<LikePkg> localPkgs) {
            // localPkgList must be filled before the request goes out, because PkgListResponse
            // reconciles the two lists as soon as the server answers.
            fragment.localPkgList.addAll(localPkgs);
            // Requests packages from offset 0 with no practical upper limit, for the type codes in
            // the string, and routes the reply to pkgListResponse.
            ServiceProvider.getLikeIconPackageList(false, 0, Integer.MAX_VALUE, "1,2", fragment.pkgListResponse);
        }
        
        @Override
        protected final Object doInBackground(Object... params) {
           return getLocalPkgs();
        }
        
        @SuppressWarnings("unchecked")
        @Override
        protected final void onPostExecute(Object result) {
            onLocalPkgsLoaded((List<LikePkg>) result);
        }
        
        private static List<LikePkg> getLocalPkgs() {
            return LikePkgManager.getLikePkgList();
        }
    }
    
    /**
     * Used by the request in PkgListTask; its callback fills serverPkgList and builds the adapter.
     */
    INetResponse pkgListResponse = new PkgListResponse(this);
    
    @Override
    public final String getTitleText() {
        return getResources().getString(R.string.emotion_pkg_list_title);
    }

    /**
     * Inflates the banner header, looks up the gallery and its indicator row, and adds the header
     * above the list rows. listView and hostActivity must already be set.
     */
    private void initHeaderView() {
       headerView = View.inflate(hostActivity, R.layout.header_like_pkg_list, null);
       guideGallery = (GuideGallery) headerView.findViewById(R.id.guideGallery);
       indicatorLayout = (LinearLayout) headerView.findViewById(R.id.indicator_layout);
       
       listView.addHeaderView(headerView);
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for inflation, dot views and detail screens. The views built in onCreateView
        // depend on it, so onCreate must run first.
        hostActivity = getHostActivity();
        parser = new LikeParser();
        
        // The four actions report that a package was deleted, finished loading, was set in use, or
        // was switched to random. ActionReceiver maps each one to a change in serverPkgList.
        IntentFilter filter = new IntentFilter("com.meltavex.camera.android.ACTION_DELETE_LIKE_PKG");
        filter.addAction("com.meltavex.camera.android.ACTION_LOADED_LIKE_PKG");
        filter.addAction("com.meltavex.camera.android.ACTION_SET_LIKE_PKG");
        filter.addAction("com.meltavex.camera.android.ACTION_RANDOM_LIKE_PKG");
        LikePkgManager.registerReceiver(filter, receiver);
    }
    
    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = (FrameLayout) inflater.inflate(R.layout.fragment_like_pkg_list, null);
        listView = (ScrollOverListView) rootView.findViewById(R.id.listView);
        
        headerView = View.inflate(hostActivity, R.layout.header_like_pkg_list, null);
        guideGallery = (GuideGallery) headerView.findViewById(R.id.guideGallery);
        indicatorLayout = (LinearLayout) headerView.findViewById(R.id.indicator_layout);
        // Added before any adapter is set. ItemClickListener treats list positions below 2 as rows
        // that are not packages.
        listView.addHeaderView(headerView);
        
        // Pull-to-refresh is turned off; the list is loaded once per view creation.
        listView.setRefreshable(false);
        listView.setOnItemClickListener(new ItemClickListener(this));
        
        addOverlay(rootView);
        // The overlay stays until PkgListResponse.UiRunnable hides it, and that runnable is posted
        // only for a JsonObject reply.
        showOverlay();
        
        // Starts the local load, whose completion issues the server request; the view is returned
        // before either one finishes.
        new PkgListTask(this).execute(new Void[0]);
        return rootView;
    }
    
    /**
     * Opens this fragment inside TerminalIAcitvity with no arguments.
     */
    public static void launchFragment(Context context) {
        TerminalIAcitvity.launch(context, LikePkgListFragment.class, null);
    }
    
    /**
     * Reconciles the stored packages with the server list. If either list is empty, reconciliation
     * is skipped, so no local package is deleted when the server returns nothing. Example: local
     * [A, B, C] and server [B, C, D] give the common list [B, C]. The server copies of B and C
     * take progress 100, the local inUse flag and the local likes. Those that isLikePkgChanged
     * flags are rewritten, and A, left in localPkgList, is deleted.
     */
    private void syncPkgLists() {
        if(localPkgList.size() == 0 || serverPkgList.size() == 0) {
            collectBannerPkgs();
            return;
        }
        Methods.logInfo(TAG, "mLocalPkgList:" + localPkgList);
        Methods.logInfo(TAG, "mServerPkgList:" + serverPkgList);
        
        // Matching relies on LikePkg equality, as used by retainAll, indexOf and removeAll.
        List<LikePkg> commonPkgList = new ArrayList<LikePkg>(localPkgList);
        commonPkgList.retainAll(serverPkgList);
        Methods.logInfo(TAG, "commonPkgList:" + commonPkgList);
        List<LikePkg> changedPkgList = new ArrayList<LikePkg>();
        for(LikePkg localPkg : commonPkgList) {
            // indexOf returns the first equal server entry. It is always found, because
            // commonPkgList holds only elements that are also in serverPkgList.
            int index = serverPkgList.indexOf(localPkg);
            LikePkg serverPkg = serverPkgList.get(index);
            // A package that exists locally is already downloaded, so its server row shows the
            // downloaded state. Copying inUse and likes makes the server object carry the local
            // user state.
            serverPkg.setProgress(100);
            serverPkg.inUse = localPkg.inUse;
            serverPkg.likes.clear();
            serverPkg.likes.addAll(localPkg.likes);
            
            // The check runs after the copy, so it compares the server metadata against the stored
            // package.
            if(LikePkgManager.isLikePkgChanged(localPkg, serverPkg)) {
                changedPkgList.add(serverPkg);
            }
        }
        
        LikePkgManager.updateLikePkgs(changedPkgList);
        
        localPkgList.removeAll(commonPkgList);
        // localPkgList 中剩下的均为已被服务器删除的表情包
        LikePkgManager.deleteLikePkgs(localPkgList);
        
        // Runs on both paths, so the banner is filled even when reconciliation is skipped.
        collectBannerPkgs();
    }
    
    /**
     * Appends every server package flagged for the banner, in server order. With an empty server
     * list the banner stays empty, and PkgListResponse then hides it.
     */
    final void collectBannerPkgs() {
        if(serverPkgList.size() == 0) {
            return;
        }
        
        for(LikePkg pkg : serverPkgList) {
            if(pkg.showInBanner) {
                bannerPkgList.add(pkg);
            }
        }
    }
    
    /**
     * Every package with this id is updated, not just the first. Rows are refreshed only once the
     * adapter exists, after the server list is shown.
     */
    private void updatePkgProgress(int pkgId, int progress) {
        for(LikePkg pkg : serverPkgList) {
            if(pkg.id == pkgId) {
                pkg.setProgress(progress);
            }
        }
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Clears the in-use flag on every server package when the random action arrives; rows redraw
     * only if the adapter exists.
     */
    private void resetInUse() {
        for(LikePkg pkg : serverPkgList) {
            pkg.inUse = false;
        }
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    
    private void selectPkg(LikePkg pkg) {
        selectPkgById(pkg.id);
    }
    
    /**
     * Marks the packages with this id as in use and all others as not in use. With an id that no
     * package has, no package stays in use.
     */
    final void selectPkgById(int id) {
        for(LikePkg pkg : serverPkgList) {
            pkg.inUse = (pkg.id == id);
        }
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    
    // 重建横幅下方的指示点
    private void updateIndicator(int selected) {
        // Cleared first because this runs on every gallery selection change.
        indicatorLayout.removeAllViews();
        // A single banner package gets no dots, and with zero packages the loop adds none.
        if (bannerPkgList.size() != 1) {
            for (int i = 0; i < bannerPkgList.size(); i++) {
                ImageView image = new ImageView(hostActivity);
                // Example: with 3 packages and selected 1, the dots are out, in, out.
                if (i == selected) {
                    image.setImageResource(R.drawable.new_feed_head_dot_in);
                } else {
                    image.setImageResource(R.drawable.new_feed_head_dot_out);
                }
                
                // Each dot is 15 by 15 pixels, not density scaled, while its margin is the
                // density-scaled offset.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
                params.setMargins(offset, 0, 0, 0);
                image.setLayoutParams(params);
                indicatorLayout.addView(image);
            }
        }
    }
    
    /**
     * Binds the banner gallery to bannerPkgList and starts the auto-advance when there are at
     * least two packages. PkgListResponse.UiRunnable calls it only when the banner list is not
     * empty.
     */
    public final void setupBanner() {
        guideGallery.setImageActivity(this);
        guideGallery.setOnItemSelectedListener(new GallerySelectedListener(this));
        
        ImageAdapter imAdapter = new 
                ImageAdapter(hostActivity, 
                        bannerPkgList);
        guideGallery.setAdapter(imAdapter);
        guideGallery.setOnItemClickListener(new BannerClickListener(this));
        // With one package there is nothing to rotate, so the timer is stopped and the gallery
        // ignores touch.
        if (bannerPkgList.size() <= 1) {
            if (timer != null){
                timer.cancel();
            }
            guideGallery.touchLocked = true;
        } else {
            // Starts at gallery position 3, which the listeners reduce modulo the banner count;
            // with two packages, 3 % 2 gives item 1.
            guideGallery.setSelection(3);
            guideGallery.setAnimationDuration(1000);
            imageTimerTask = new ImageTimerTask(this);
            // The first advance comes after 5 seconds, then one every 5 seconds, on the Timer
            // thread.
            timer.scheduleAtFixedRate(imageTimerTask, 5000, 5000);
            new AutoScrollThread(this).start();
        }
    }
    
    /**
     * Waits 1.5 seconds after the banner setup. It then sets the timer task's ready flag under
     * that task's monitor and wakes any run blocked on it; delayPassed makes this wake-up happen
     * only once.
     */
    static class AutoScrollThread extends Thread {
        private LikePkgListFragment frag;
        public AutoScrollThread(LikePkgListFragment frag) {
            this.frag = frag;
        }
        
        @Override
        public void run() {
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Locks the same object ImageTimerTask waits on, because notifyAll may only be called
            // while holding that monitor.
            synchronized (frag.imageTimerTask) {
                if (!frag.delayPassed) {
                    frag.imageTimerTask.ready = true;
                    frag.imageTimerTask.notifyAll();
                }
            }
            frag.delayPassed = true;
        }
    }
    
    /**
     * Runs on the Timer thread every 5 seconds and asks the handler to move the banner one item
     * right. Each run first blocks while ready is false, until AutoScrollThread sets it and
     * notifies.
     */
    static class ImageTimerTask extends TimerTask {
        private LikePkgListFragment frag;
        
        public volatile boolean ready = true;
        
        ImageTimerTask(LikePkgListFragment frag){
            this.frag = frag;
        }
        
        @Override
        public void run() {
            synchronized (this) {
                // The loop re-checks ready after every wake-up, so a spurious wake-up cannot let a
                // run pass early.
                while (!ready) {
                    try {
                        Thread.sleep(100);
                        this.wait();
                    } catch (InterruptedException e) {
                        // Clears the interrupt status, and the loop checks ready again.
                        Thread.interrupted();
                    }
                }
            }
            try {
                // Read from the Timer thread. The message carries the selected position plus one
                // under "pos", and what = 1 selects the right-scroll case in GalleryHandler.
                int position = frag.guideGallery.getSelectedItemPosition();
                int manageSize = position + 1;
                Message msg = new Message();
                Bundle datas = new Bundle();
                datas.putInt("pos", manageSize);
                msg.setData(datas);
                msg.what = 1;
                frag.handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    // 横幅选中项变化时更新指示点
    public static class GallerySelectedListener implements
            AdapterView.OnItemSelectedListener {
        private LikePkgListFragment frag;

        public GallerySelectedListener(LikePkgListFragment frag) {
            this.frag = frag;
        }
        
        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // Gallery positions can exceed the banner count, so they are reduced modulo it;
            // position 7 with 3 packages selects dot 1.
            int pos = arg2
                    % frag.bannerPkgList.size();
            frag.updateIndicator(pos);
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
            // nothing to do here
        }
    }
    
    /**
     * Opens the detail screen for the clicked package row.
     */
    static class ItemClickListener implements AdapterView.OnItemClickListener {
        private LikePkgListFragment frag;
        
        public ItemClickListener(LikePkgListFragment frag) {
            this.frag = frag;
        }
        
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The first two list positions are not package rows. Position p maps to serverPkgList
            // index p - 2, so position 2 is the first package.
            if(position < 2) {
                return;
            }
            LikePkg pkg = frag.serverPkgList.get(position - 2);
            // 下载中的表情包不响应点击
            if(pkg.getProgress() > 0 && pkg.getProgress() < 100) {
                return;
            }
            // Packages that are not downloaded and packages already downloaded both open the
            // detail screen.
            LikePkgDetailFragment.open(frag.hostActivity, pkg);
        }
        
    }
    
    /**
     * Adapter over serverPkgList. It is created only in PkgListResponse.UiRunnable, which is why
     * other methods check it for null before refreshing.
     */
    static class LikePkgAdapter extends BaseAdapter {
        final LikePkgListFragment frag;
        
        private LikePkgAdapter(LikePkgListFragment frag) {
            this.frag = frag;
        }

        @Override
        public int getCount() {
            return frag.serverPkgList.size();
        }

        @Override
        public Object getItem(int position) {
            return frag.serverPkgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are list positions, not package ids.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            BigEmotionStoreFragment$ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(frag.hostActivity, R.layout.listview_emotion_store_item, null);
                holder = new BigEmotionStoreFragment$ViewHolder();
                holder.image = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.emotion_store_item_img);
                holder.nameView = (TextView) convertView.findViewById(R.id.emotion_store_item_name);
                holder.vipBadge = (ImageView) convertView.findViewById(R.id.emotion_store_item_vip_badge);
                holder.summaryView = (TextView) convertView.findViewById(R.id.emotion_store_item_summary);
                holder.actionButton = (TextView) convertView.findViewById(
                        R.id.emotion_store_action_btn);
                holder.downloadingLayout = (LinearLayout) convertView.findViewById(
                        R.id.emotion_store_item_downloading_layout);
                holder.progressContainer = (FrameLayout) convertView.findViewById(R.id.emotion_pkg_progress_container);
                holder.progressBar = (ImageView) convertView.findViewById(R.id.emotion_pkg_progress);
                holder.installedLayout = (LinearLayout) convertView.findViewById(
                        R.id.emotion_store_item_installed_layout);
                holder.dividerLayout = (LinearLayout) convertView.findViewById(R.id.emotion_store_item_divider_layout);
                holder.lastDividerLayout = (LinearLayout) convertView.findViewById(R.id.emotion_store_item_last_divider_layout);
                convertView.setTag(holder);
                // The view keeps the position it was first created for, and the check below
                // compares against it when the view is reused.
                convertView.setId(position);
            } else {
                holder = (BigEmotionStoreFragment$ViewHolder) convertView.getTag();
            }
            
            // A reused row that was created for another position drops its old bitmap before the
            // new thumbnail loads, so the earlier package's image is not shown in the meantime.
            if (position != convertView.getId()) {
                holder.image.setImageBitmap(null);
            }
            
            LikePkg pkg = (LikePkg)getItem(position);
            holder.image.loadImage(pkg.thumbUrl);
            holder.nameView.setText(pkg.name);
            holder.vipBadge.setVisibility(pkg.vipOnly ? View.VISIBLE : View.GONE);
            holder.summaryView.setText(LikePkgManager.buildPkgDescription(pkg));
            // Hidden on every bind because reused rows may carry state from another package;
            // bindState then sets the remaining views.
            holder.lastDividerLayout.setVisibility(View.GONE);
            holder.installedLayout.setVisibility(View.GONE);

            bindState(holder, pkg);
            
            return convertView;
        }
        
        /**
         * Progress 0 means not downloaded, 100 means downloaded, and anything else means
         * downloading. DownloadObserver refreshes the list, and so this, each time the progress changes.
         */
        final void bindState(BigEmotionStoreFragment$ViewHolder holder, LikePkg pkg) {
            switch(pkg.getProgress()) {
            case 0:
                // vip 限制对不够等级的人隐藏按钮
                if(pkg.vipOnly && !Variables.isVip) {
                    // INVISIBLE keeps the button's space in the row, unlike GONE.
                    holder.actionButton.setVisibility(View.INVISIBLE);
                    holder.downloadingLayout.setVisibility(View.GONE);
                } else {
                    // 未下载, 绑定下载按钮
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setText(R.string.emotion_store_download);
                    holder.actionButton.setTextAppearance(RenrenApplication.getContext(), R.style.like_skin_store_btn);
                    holder.actionButton.setBackgroundResource(R.drawable.share_dialog_btn_bg);
                    holder.downloadingLayout.setVisibility(View.GONE);
                    // A new listener on each bind captures the current package and holder.
                    holder.actionButton.setOnClickListener(new DownloadClickListener(this, pkg, holder));
                }
                break;
            case 100:
                holder.downloadingLayout.setVisibility(View.GONE);
                // 已下载, 绑定使用或应用按钮
                holder.actionButton.setVisibility(View.VISIBLE);
                if(pkg.inUse) {
                    holder.actionButton.setText(R.string.emotion_pkg_in_use);
                    holder.actionButton.setBackgroundResource(R.drawable.btn_item_unclickable_bg);
                    holder.actionButton.setTextColor(NewsfeedUtils.getColor(R.color.main_gray));
                    // The in-use package has no click action.
                    holder.actionButton.setOnClickListener(null);
                } else {
                    holder.actionButton.setText(R.string.emotion_pkg_set);
                    holder.actionButton.setTextAppearance(RenrenApplication.getContext(), R.style.like_skin_store_btn);
                    holder.actionButton.setBackgroundResource(R.drawable.share_dialog_btn_bg);
                    holder.actionButton.setOnClickListener(new SelectClickListener(this, pkg));
                }
                break;
            default:
                // 下载中, 显示进度
                holder.downloadingLayout.setVisibility(View.VISIBLE);
                holder.actionButton.setVisibility(View.GONE);
                
                // 设置进度条 
                ViewGroup.LayoutParams pcl = holder.progressContainer.getLayoutParams();
                int fullWidth = pcl.width;
                ViewGroup.LayoutParams params = holder.progressBar.getLayoutParams();
                int offset = DisplayUtil.dipToPx(10.0f);
                params.width = (int) ((fullWidth - offset)* pkg.getProgress() * 1.0f / 100 + offset);
                holder.progressBar.setLayoutParams(params);
                
                holder.installedLayout.setOnClickListener(null);
            }
        }
        
        /**
         * Starts the download for one package after the VIP checks, and registers an observer so
         * that progress changes redraw the list.
         */
        static class DownloadClickListener implements View.OnClickListener {
            final LikePkgAdapter adapter;
            private LikePkg pkg;
            final BigEmotionStoreFragment$ViewHolder holder;
            
            public DownloadClickListener(LikePkgAdapter adapter, LikePkg pkg,
                    BigEmotionStoreFragment$ViewHolder holder) {
                this.adapter = adapter;
                this.pkg = pkg;
                this.holder = holder;
            }
            
            /**
             * Receives package change callbacks and posts a full list refresh through
             * runOnUiThread, so the adapter is refreshed on the UI thread. bindState then reads
             * the new progress from the package.
             */
            static class DownloadObserver implements LikePkgObserver {
                final DownloadClickListener outer;
                
                DownloadObserver(DownloadClickListener listener) {
                    outer = listener;
                }
                
                @Override
                public final void onLikePkgChanged(LikePkg pkg) {
                    outer.adapter.frag.hostActivity.runOnUiThread(new UiRunnable(this, pkg));
                }
                
                static class UiRunnable implements Runnable {
                    private DownloadObserver observer;
                    private LikePkg pkg;
                    
                    public UiRunnable(DownloadObserver o, LikePkg pkg) {
                        this.observer = o;
                        this.pkg = pkg;
                    }
                    
                    @Override
                    public void run() {
                        observer.outer.adapter.notifyDataSetChanged();
                    }
                }
            }
            
            @Override
            public void onClick(View v) {
                // For VIP packages, when isVip is false the user is sent to the web page
                // instead. Otherwise loginCount is checked against vipLevel.
                if(pkg.vipOnly) {
                    if (!Variables.isVip) {
                        InnerWebViewFragment.show(adapter.frag.hostActivity, "http://vip.example/client/home");
                        return;
                    } else {
                        // 会员等级低于限制时不能下载 
                        if(Variables.loginCount < pkg.vipLevel) {
                            Methods.showToast(String.format(adapter.frag.getResources().getString(R.string.vip_only_warning)), false);
                            return;
                        }
                    }
                }
                // Logs the download click, with the package name as its label, before the load
                // starts.
                OpLog.create("Hj").setAction("Db")
                 .setLabel(pkg.name)
                 .commit();
                // The observer is attached before loadPkg, so change notifications from the load
                // reach it.
                DownloadObserver observer = new DownloadObserver(this);
                pkg.addObserver(observer);
                LikeLoader.loadPkg(pkg);
            }
        }
        
        /**
         * Sets a downloaded package in use, unless it has a usage limit that is used up.
         */
        static class SelectClickListener implements View.OnClickListener {
            private LikePkg pkg;
            private LikePkgAdapter adapter;
            
            public SelectClickListener(LikePkgAdapter adapter, LikePkg pkg) {
                this.adapter = adapter;
                this.pkg = pkg;
            }

            @Override
            public void onClick(View v) {
                // 可用次数用尽时提示
                if(pkg.limitCountEnabled && pkg.limitCountLeft <= 0) {
                    Methods.showToast(R.string.like_no_skin_rest, false);
                } else {
                    OpLog.create("Hj").setAction("Dc")
                     .setLabel(pkg.name)
                     .commit();
                    // The manager records the choice, then the list marks only this package's id
                    // as in use.
                    LikePkgManager.setInUsePkg(pkg);
                    adapter.frag.selectPkg(pkg);
                }
            }
        }
    }
    
    /**
     * Handles the server's package list reply. On success it fills serverPkgList and reconciles
     * it, and for every JsonObject reply it then posts the UI setup.
     */
    static class PkgListResponse implements INetResponse {
        final LikePkgListFragment fragment;
        
        PkgListResponse(LikePkgListFragment fragment) {
            this.fragment = fragment;
        }
        
        /**
         * Builds the screen once the data is in: it hides the loading overlay, shows or hides the
         * banner and attaches a new adapter.
         */
        static class UiRunnable implements Runnable {
            private PkgListResponse outer;
            
            UiRunnable (PkgListResponse outer) {
                this.outer = outer;
            }
            
            @Override
            public void run() {
                outer.fragment.hideOverlay();
                //bannerPkgList为空时，guideGallery不显示 
                if (Methods.isEmptyCollection(outer.fragment.bannerPkgList)) {
                    outer.fragment.guideGallery.setVisibility(View.GONE);
                    outer.fragment.indicatorLayout.setVisibility(View.GONE);
                } else {
                    outer.fragment.guideGallery.setVisibility(View.VISIBLE);
                    outer.fragment.indicatorLayout.setVisibility(View.VISIBLE);
                    outer.fragment.setupBanner();
                }
                // Once the adapter is set here, the null checks elsewhere pass, so progress and
                // in-use updates redraw rows only from this point on.
                outer.fragment.adapter = new LikePkgAdapter(outer.fragment);
                outer.fragment.listView.setAdapter(outer.fragment.adapter);
                outer.fragment.adapter.notifyDataSetChanged();
            }
        }
        
        @Override
        public void response(INetRequest request, JsonValue response) {
            if (response instanceof JsonObject) {
                JsonObject jsonResponse = (JsonObject) response;
                if (Methods.noError(request, jsonResponse)) {
                    List<LikePkg> parsedPkgs = new ArrayList<LikePkg>();
                    JsonArray jsonArray = jsonResponse.getJsonArray("list");
                    // A missing or empty "list" leaves parsedPkgs empty.
                    if (jsonArray != null && jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            // Entries the parser cannot turn into a package come back null and are
                            // skipped.
                            LikePkg pkg = fragment.parser.parseLikePkg((JsonObject) jsonArray.get(i));
                            if (pkg != null) {
                                parsedPkgs.add(pkg);
                            }
                        }
                    }
                    fragment.serverPkgList.addAll(parsedPkgs);
                    // Default packages are removed from both lists before reconciliation, so they
                    // are neither matched nor deleted.
                    LikePkgManager.removeDefaultPkgs(fragment.serverPkgList);
                    LikePkgManager.removeDefaultPkgs(fragment.localPkgList);
                    // 与服务器同步最新数据
                    fragment.syncPkgLists();
                }

                // UI 线程运行
                fragment.hostActivity.runOnUiThread(new UiRunnable(this));
            }
        }
    }
    
    @Override
    public final void onResume() {
        // Redraws the rows on return, so they reflect any progress or in-use changes made while
        // the fragment was paused.
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }
    
    // 监听表情包的删除、下载完成、设置与随机广播
    class ActionReceiver extends BroadcastReceiver {
        private LikePkgListFragment fragment;
        
        ActionReceiver(LikePkgListFragment f) {
            fragment = f;
        }
        
        @Override
        public void onReceive(Context context, final Intent data) {
            String action = data.getAction();
            
            if("com.meltavex.camera.android.ACTION_DELETE_LIKE_PKG".equals(action)) {
                // A missing pkg_id falls back to -2, which updates only a package whose id is -2.
                // Deleted packages return to progress 0, meaning not downloaded, and loaded ones
                // go to 100.
                fragment.updatePkgProgress(data.getIntExtra("pkg_id", -2), 0);
            } else if("com.meltavex.camera.android.ACTION_LOADED_LIKE_PKG".equals(action)) {
                fragment.updatePkgProgress(data.getIntExtra("pkg_id", -2), 100);
            } else if("com.meltavex.camera.android.ACTION_SET_LIKE_PKG".equals(action)) {
                fragment.selectPkgById(data.getIntExtra("pkg_id", -2));
            } else if("com.meltavex.camera.android.ACTION_RANDOM_LIKE_PKG".equals(action)) {
                // Random selection means no single package is in use, so all rows lose the in-use
                // state.
                fragment.resetInUse();
            }
        }
    };
    
    /**
     * Runs on the Looper the handler was created on and turns a message with what = 1 into one
     * step right in the banner gallery; other codes are ignored.
     */
    static class GalleryHandler extends Handler {
        private LikePkgListFragment fragment;
        
        GalleryHandler(LikePkgListFragment f) {
            fragment = f;
        }
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 1:
                // 注入右翻动事件 
                fragment.guideGallery.setSoundEffectsEnabled(false);
                fragment.guideGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                fragment.guideGallery.setSoundEffectsEnabled(true);
                break;
            }
        }
    };
    
    static class BannerClickListener implements AdapterView.OnItemClickListener {
        private LikePkgListFragment frag;
        
        public BannerClickListener(LikePkgListFragment frag) {
            this.frag = frag;
        }
        
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Uses the same modulo mapping as the indicator; position 5 with 2 packages opens
            // banner package 1.
            int pos = position % frag.bannerPkgList.size();
            final LikePkg pkg = frag.bannerPkgList.get(pos);
            LikePkgDetailFragment.open(frag.hostActivity, pkg);
        }
        
    }
    
    @Override
    public final void onPause() {
        super.onPause();
    }
    
    @Override
    public final void onStop() {
        super.onStop();
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        
        // The receiver is unregistered before the field is cleared, and the timer is cancelled so
        // that no further ticks post scroll messages to the gallery.
        LikePkgManager.unregisterReceiver(receiver);
        receiver = null;
        timer.cancel();
    }
}
