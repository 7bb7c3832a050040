/*
 * Shows the skin market: a list of all skins under a header gallery of featured skins that scrolls
 * itself. When the fragment's animation starts, the skin list is requested. The response fills
 * skinList and featuredList, then posts to the UI thread to build the list adapter and call
 * setupGallery. With more than one featured skin, a timer sends a scroll message every five
 * seconds, and scrollHandler turns it into a gallery key press. A theme directory listener and a
 * broadcast receiver keep skin states and the list current, and onDestroy removes both.
 */
package com.meltavex.camera.android.setting;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.setting.skinUtils.GuideGallery;
import com.meltavex.camera.android.setting.skinUtils.ImageAdapter;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.ScrollOverListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class ThemeMarketFragment extends BaseFragment implements ThemeDirListener{
	
	ScrollOverListView mListView;
    
    SkinMarketListAdapter adapter;
    
	List<SkinModel> skinList = new ArrayList<SkinModel>();
	
	List<SkinModel> featuredList = new ArrayList<SkinModel>();
	
	/**
	 * Left margin for each indicator dot: 10 density units converted to pixels.
	 */
	int offset = Methods.densityToPx(10);
	
    private View contentView;
    
    private View headerView;
    
    GuideGallery gallery;
    
    LinearLayout indicatorLayout;

    public boolean autoScrollStarted;
    
	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.theme_download_list_view, null);
		
		headerView = inflater.inflate(R.layout.skin_market_gallery_header, null);
		
        mListView = (ScrollOverListView) contentView.findViewById(R.id.mListView);

        mListView.setDividerHeight(0);
        mListView.setCacheColorHint(0);
        mListView.refreshable = false;
        mListView.setLoadMoreEnabled(false, 0);
        mListView.addHeaderView(headerView);
        
        gallery = (GuideGallery) headerView.findViewById(R.id.GuideGallery);
        indicatorLayout = (LinearLayout) headerView.findViewById(R.id.indicator);
        
        // Both registrations are undone in onDestroy. The receiver field is already set here
        // because field initializers run before onCreateView.
        ThemeManager.getInstance().getSkinDirObserver().addListener(this);
        getHostActivity().registerReceiver(themeChangeReceiver, new IntentFilter("action_theme_change_finish"));
		return contentView;
	}
	
	private BroadcastReceiver themeChangeReceiver = new ThemeMarketFragment$1(this);
	
	@Override
	public void onAnimationStart(Animation animation) {
		super.onAnimationStart(animation);
		// The skin list is requested only here. Every start of the animation issues a new request
		// whose entries are appended to the existing lists.
		requestSkinList();
	}
	
	@Override
	public void onDestroy() {
		ThemeManager.getInstance().getSkinDirObserver().removeListener(this);
		getHostActivity().unregisterReceiver(themeChangeReceiver);
		// Cancelling the timer and clearing pending messages keeps auto-scroll from touching the
		// gallery after destruction.
		timer.cancel();
		scrollHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	private void requestSkinList() {
		ServiceProvider.getSkinEmotionPackages(1, 0, new ThemeMarketFragment$5(this));
	}
	
	public void setupGallery() {	
		gallery.setImageActivity(this);
	    gallery.setOnItemSelectedListener(new ThemeMarketFragment$2(this));
	    
	    final ImageAdapter mAdapter = new ImageAdapter(featuredList, getHostActivity());
	    gallery.setAdapter(mAdapter);
	    gallery.setOnItemClickListener(new ThemeMarketFragment$3(this));
	    // Auto-scroll runs only with two or more banners. With one or none, the timer is cancelled
	    // and touch on the gallery is locked.
	    if (featuredList.size() > 1) {
	    	gallery.setSelection(3);
	        gallery.setAnimationDuration(1000);
	        imageTimerTask = new ThemeMarketFragment$ImageTimerTask(this);
		    // The first scroll comes after five seconds, then one every five seconds. The helper
		    // thread marks the task ready after 1.5 seconds.
		    timer.scheduleAtFixedRate(imageTimerTask, 5000L, 5000L);
			new ThemeMarketFragment$4(this).start();
        } else {
            if(timer != null)
                timer.cancel();
            gallery.touchLocked = true;
        }
	}
	
	/**
	 * Cancelled in setupGallery when there is one banner or none, and in onDestroy. A cancelled
	 * Timer cannot accept new tasks.
	 */
	private Timer timer = new Timer();
	ThemeMarketFragment$ImageTimerTask imageTimerTask;

	final Handler scrollHandler = new ThemeMarketFragment$7(this);

	void updateIndicator(int position) {
	    this.indicatorLayout.removeAllViews();
	    // A single banner gets no dots. Otherwise each banner gets a 15 by 15 pixel dot, and the
	    // dot at position is focused.
	    if (this.featuredList.size() == 1) {
	      return;
	    }
	    for (int i = 0; i < this.featuredList.size(); i++) {
	      ImageView indicatorBtn = new ImageView(this.getHostActivity());
	      if (i == position) {
	        indicatorBtn.setImageResource(R.drawable.guide_point_focus);
	      } else {
	        indicatorBtn.setImageResource(R.drawable.guide_point_unfocus);
	      }
	      android.widget.LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(15, 15);
	      p.setMargins(offset, 0, 0, 0);
	      indicatorBtn.setLayoutParams(p);

	      this.indicatorLayout.addView(indicatorBtn);
	    }
	  }

	@Override
	public void onThemeDirChanged() {
	  // Reconciles states with the theme directory. A downloaded skin that is no longer reported
	  // downloaded reverts to download, and a download skin now reported downloaded becomes
	  // downloaded. Other states are left alone.
	  for (SkinModel p : this.skinList) {
	    if (p.state.equals(SkinModel.State.downLoaded)
	        && !ThemeManager.getInstance().isDownloaded(p)) {
	      p.state = SkinModel.State.download;
	    } else if (p.state.equals(SkinModel.State.download)
	        && ThemeManager.getInstance().isDownloaded(p)) {
	      p.state = SkinModel.State.downLoaded;
	    }
	  }
	  getHostActivity().runOnUiThread(new ThemeMarketFragment$6(this));
	}
}
