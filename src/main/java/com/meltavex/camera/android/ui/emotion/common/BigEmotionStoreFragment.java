/*
 * Shows a store of downloadable big emotion packages: a banner gallery in the list header above a
 * list of packages with download states. The list is requested when the enter animation starts. $4
 * passes the response to $4$1 on the UI thread, which fills allPackages, sets statuses from local
 * storage and builds bannerPackages and the adapter. Receivers registered in onCreate update rows
 * when a package finishes downloading or is deleted, and mHandler refreshes during downloads. The
 * gallery advances every 5 seconds through a Timer, the $8 gate thread and galleryHandler.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.setting.skinUtils.GuideGallery;
import com.meltavex.camera.android.setting.skinUtils.ImageAdapter;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.emotion.gifemotion.GifData;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class BigEmotionStoreFragment extends BaseFragment {

    private static int sDefaultSpan = 1;
    
    private FrameLayout rootView;
    private View headerView;
    private TextView titleView22;
    private LinearLayout bottomLayout;
    
    /**
     * Replaces the list with a message when the package request fails; hidden at start.
     */
    EmptyErrorView emptyErrorView;
    
    /**
     * Host activity set in onCreate; both receivers are registered and unregistered on it.
     */
    Context mContext;
    ListView listView;
    LinearLayout indicatorLayout;
    BigEmotionStoreFragment$EmotionListAdapter adapter; // adapter for list view
    /**
     * Also the lock and wait object shared with $8; null until setupGallery runs with more than
     * one banner.
     */
    BigEmotionStoreFragment$ImageTimerTask imageTask; // for gallery animation
    
    /** Emotion package list currently shown in the list */
    List<BigEmotionPkg> allPackages;
    /**
     * Banner subset of allPackages, rebuilt on each load from packages with showInBanner; the
     * gallery, indicator and banner clicks all index into it.
     */
    List<BigEmotionPkg> bannerPackages = new ArrayList<BigEmotionPkg>();
    Handler mHandler; // for download progress
    
    private int unusedPosition;
    
    /** Receiver used when one diy emotion package has been downloaded, updates the list status of this package */
    private BroadcastReceiver downloadedReceiver = new BigEmotionStoreFragment$1(this);
    
    /** Receiver used when diy emotion package has been uninstalled/deleted */
    private BroadcastReceiver deleteReceiver = new BigEmotionStoreFragment$2(this);
    
    /**
     * Looks up the gallery, list and indicator and adds the header as the list's first row;
     * rootView and headerView must be inflated first.
     */
    private void initView(){
        gallery = (GuideGallery)headerView.findViewById(R.id.guide_gallery);
        listView = (ListView)rootView.findViewById(R.id.list_emotion);
        listView.addHeaderView(headerView);
        emptyErrorView = new EmptyErrorView(getHostActivity(), rootView, listView);
        emptyErrorView.hide();
        indicatorLayout = (LinearLayout)headerView.findViewById(R.id.image_indicator_container);
    }
    
    private void registerReceiver(){
        IntentFilter filter2 = new IntentFilter("com.meltavex.camera.android.big.emotion.downloaded");
        mContext.registerReceiver(downloadedReceiver, filter2);
        IntentFilter filter4 = new IntentFilter("com.meltavex.camera.android.big.emotion.del");
        mContext.registerReceiver(deleteReceiver, filter4);
    }

    final Handler galleryHandler = new BigEmotionStoreFragment$5(this);
    
    private Timer timer = new Timer();
    GuideGallery gallery;
    
    /**
     * Redraws the indicator dots: one 15 by 15 px dot per banner, each with a left margin of
     * offset, and the selected index highlighted. For 3 banners and selected 1, the middle dot
     * lights. A single banner or an empty list gets no dots.
     */
    void updateIndicator(int selected){
        indicatorLayout.removeAllViews();
        if(bannerPackages.size() != 1){
            for(int index = 0; index < bannerPackages.size(); ++index){
                ImageView view = new ImageView(mContext);
                if(index == selected)
                    view.setImageResource(R.drawable.selected_image_indicator);
                else
                    view.setImageResource(R.drawable.no_selected_image_indicator);
                LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(15, 15);// 宽,高
                layoutP.setMargins(offset, 0, 0, 0);
                view.setLayoutParams(layoutP);
                indicatorLayout.addView(view);
            }
        }
    }
    
    private void unregisterReceiver(){
        mContext.unregisterReceiver(downloadedReceiver);
        downloadedReceiver = null;
        mContext.unregisterReceiver(deleteReceiver);
        deleteReceiver = null;
    }
    
    /**
     * Set by $8 once its 1.5 second delay has passed; after that, $8 no longer releases the timer
     * task.
     */
    public boolean delayElapsed;
    int offset = Methods.densityToPx(10);
    
    /**
     * Binds bannerPackages to the gallery with selection and click listeners, so bannerPackages
     * must be filled first. With one banner or none, the timer is cancelled and the gallery locked
     * to touch. Otherwise the gallery starts at position 3, the timer task runs every 5 seconds
     * after a 5 second delay, and $8 releases it.
     */
    public final void setupGallery() {
    	gallery.setImageActivity(this);
    	gallery.setOnItemSelectedListener(new BigEmotionStoreFragment$6(this));
        ImageAdapter image = new ImageAdapter(bannerPackages, getHostActivity(), 1);
        gallery.setAdapter(image);
        //图片点击事件
        gallery.setOnItemClickListener(new BigEmotionStoreFragment$7(this));
        //开启线程实现轮播的功能
        if(bannerPackages.size() <= 1){
            if (timer != null){
                timer.cancel();
            }
            gallery.touchLocked=true;
        }
        else{
            gallery.setSelection(3);
            gallery.setAnimationDuration(1000);
            imageTask = new BigEmotionStoreFragment$ImageTimerTask(this);
            timer.scheduleAtFixedRate(imageTask, 5000, 5000);
            new BigEmotionStoreFragment$8(this).start();
        }
    }
	
	/**
	 * Sets each package's status from local storage. The folder name is the part of downloadUrl
	 * between the last '/' and the last ".zip", so a URL ending in /cat.zip maps to folder cat in
	 * the big emotion directory. A package is installed (0) only if that path is in
	 * GifData.syncedEmotionList and the directory holds a file; otherwise it becomes 2 with
	 * progress 0. Other URLs keep their status.
	 */
	public final void refreshPackageStatus() {
		Methods.logInfo("emotionqbb", "setPkgStatus");
		if (allPackages != null && allPackages.size() > 0) {
			Methods.logInfo("emotionqbb", "mListEmotions != null");
			for (BigEmotionPkg pkg : allPackages) {
				int idx = pkg.downloadUrl.lastIndexOf("/");
				int endIdx = pkg.downloadUrl.lastIndexOf(".zip");
				if (idx == -1 || endIdx == -1 || idx >= endIdx) {
					continue;
				}
				String folderName = pkg.downloadUrl.substring(idx + 1, endIdx);
				String downloadPath = Environment.getExternalStorageDirectory()
						+ "/Renren/.big_emotion/" + folderName;
				Methods.logInfo("emotionqbb", "pkgPath: " + downloadPath);
				File dir = new File(downloadPath);
			
				// the downloaded list contains this path and the directory is not empty
				if (GifData.syncedEmotionList.contains(downloadPath)
						&& dir.isDirectory() && dir.listFiles() != null
						&& dir.listFiles().length > 0) {
					pkg.mStatus = 0;
					// VIP-only packages are shown as not downloaded unless Variables.isVip
					// is set.
					if(!Variables.isVip && pkg.vipOnly){
						pkg.mStatus = 2;
						pkg.mProgress = 0;
					}
				} else {
					pkg.mStatus = 2;
					pkg.mProgress = 0;
				}
			}
			Methods.logInfo("emotionqbb", "GifData.downloadedBigEmotions: "
					+ GifData.syncedEmotionList);
			Methods.logInfo("emotionqbb", "mListEmotions: " + allPackages);
			// On the first load the adapter does not exist yet, so the new statuses are read when
			// it first draws.
			if (adapter != null) {
				Methods.logInfo("emotionqbb", "notifyDataSetChanged");
				adapter.notifyDataSetChanged();
			}
		}
	}
	
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Methods.logInfo("emotionqbb", "onCreate");
    	super.onCreate(savedInstanceState);
        mContext = getHostActivity();
        
        mHandler = new BigEmotionStoreFragment$3(this);
        // Registered here and unregistered in onDestroy, so the receivers live for the whole
        // fragment, not only while its view exists.
        IntentFilter filter2 = new IntentFilter("com.meltavex.camera.android.big.emotion.downloaded");
        mContext.registerReceiver(downloadedReceiver, filter2);
        IntentFilter filter4 = new IntentFilter("com.meltavex.camera.android.big.emotion.del");
        mContext.registerReceiver(deleteReceiver, filter4);
    }
    
    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = (FrameLayout) inflater.inflate(R.layout.emotion_yxs_fragment, container, false);
        headerView = inflater.inflate(R.layout.emotion_store_header, container, false);
        gallery = (GuideGallery)headerView.findViewById(R.id.guide_gallery);
        listView = (ListView)rootView.findViewById(R.id.list_emotion);
        listView.addHeaderView(headerView);
        emptyErrorView = new EmptyErrorView(getHostActivity(), rootView, listView);
        emptyErrorView.hide();
        indicatorLayout = (LinearLayout)headerView.findViewById(R.id.image_indicator_container);
        // The overlay stays shown until $4$1 hides it when the package list arrives.
        addOverlay(rootView);
        
        showOverlay();
        
        return rootView;
    }
    
    @Override
    public final void onStop(){
        super.onStop();
        Methods.logInfo("emotionqbb", "BigEmotionStoreFragment onStop");
    }    
    
    @Override
    public final void onDestroy(){
        super.onDestroy();
        // Cancelling the timer stops the slideshow, and removing pending gallery messages keeps a
        // queued advance from running after destroy.
        if (timer != null){
            timer.cancel();
        }
        galleryHandler.removeCallbacksAndMessages(null);
        mContext.unregisterReceiver(downloadedReceiver); 
        downloadedReceiver = null;
        mContext.unregisterReceiver(deleteReceiver);
        deleteReceiver = null;      
    }
    
    @Override
    public final void onAnimationStart(Animation animation) {
    	Methods.logInfo("emotionqbb1", "store onEnterAnimationEnd");
    	super.onAnimationStart(animation);
        // Fetches the package list each time the enter animation starts; $4 and $4$1 handle the
        // response.
        ServiceProvider.getEmotionPackageList("1.0",  false, "android", 1000, 3, new BigEmotionStoreFragment$4(this));
    }
    
    @Override
    public final void onResume() {
    	Methods.logInfo("emotionqbb1", "store onResume");
    	super.onResume();
    	// Redraws on return so statuses changed while paused are shown; before the first load, the
    	// adapter is null and nothing happens.
    	if(adapter != null)
		{
    		adapter.notifyDataSetChanged();
    		Methods.logInfo("emotionqbb1", "store onResume notifyDataSetChanged");
		}
    }
    
}
