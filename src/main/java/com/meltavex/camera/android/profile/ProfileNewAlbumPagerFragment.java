/*
 * Shows one user's photos and albums as two pager tabs under a title-bar tab indicator.
 * onCreateView stores the inflater and host activity, which createCenterView and createRightView
 * then use. onViewCreated finds the pager and the indicator inside the inflated title view, reads
 * the user from the arguments, builds the two child fragments and the adapter, and links the
 * indicator. The title-bar views must exist before onViewCreated, and lifecycle callbacks are
 * forwarded to the adapter once it exists.
 */
package com.meltavex.camera.android.profile;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.camera.android.ui.newui.ITitleBar;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.viewpagerIndicator.ITabPageOnSelectable;
import com.meltavex.camera.android.viewpagerIndicator.TitleBarTabPageIndicator;

import java.util.ArrayList;

public class ProfileNewAlbumPagerFragment extends BaseFragment  implements ITitleBar{

	/**
	 * 个人资料title，Content布局文件 及需要控件
	 */
	private TitleBarTabPageIndicator tabIndicator;
	private ViewPager viewPager;
	private ViewGroup contentView;
	ProfilePhotoFragment photoFragment;
	ProfileAlbumFragmentV2 albumFragment;
	/**
	 * Filled in setupPager with photos at index 0 and albums at index 1, matching the tab order.
	 */
	ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>(2);
	private RRFragmentAdapter pagerAdapter;
	private BaseFragment selectedFragment;
	/**
	 * Defaults from the global login state; readArguments replaces them only for a positive id.
	 */
	private long userId = Variables.user_id;
	private String userName = Variables.user_name;
	private int tabIndex = 0;
	private ImageView centerImage;
	BaseActivity activity;
	private  LayoutInflater inflater;
	private View titleIndicatorView;
	@Override
	public View createCenterView(Context context, ViewGroup container) {
		// Built once and reused on later calls.
		if(null == centerImage){
			centerImage = TitleBarUtils.createThemedImageView(context);
			centerImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					activity.popFragmentOrFinish();
				}
			});
		}
		return centerImage;
	}

	@Override
	public View createRightView(Context context, ViewGroup container) {
		if(null == titleIndicatorView){
			// Needs the inflater saved in onCreateView; initView later finds tab_indicator inside
			// this view.
			titleIndicatorView = (TitleBarTabPageIndicator)inflater.inflate(R.layout.renren_titlebar_tab_layout, null);
		}

		return titleIndicatorView;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Starts with flip enabled, matching tab 0, which is selected first.
		setFlipPage(true);
		this.inflater = inflater;
		activity = getHostActivity();
		contentView = (ViewGroup) inflater.inflate(R.layout.profile_new_comm_layout, null);
		return contentView;
	}
	/**
	 * Packs user_id and user_name into a Bundle and opens this fragment through TerminalIAcitvity.
	 */
	public static void launch(Context context,long uId,String uName) {
        Bundle args = new Bundle();
        args.putLong("user_id", uId);
        args.putString("user_name", uName);
        TerminalIAcitvity.launch(context, ProfileNewAlbumPagerFragment.class, args);
    }
    private void readArguments() {
        if (arguments != null) {
            long uId = arguments.getLong("user_id");
            // The name is taken only with a positive id and only when non-empty; e.g. id 0 with
            // any name keeps both globals.
            if (uId > 0) {
                this.userId = uId;
                String uName = arguments.getString("user_name");
                if (!TextUtils.isEmpty(uName)) {
                    this.userName = uName;
                }
            }
        }
    }
    
    private void initView() {
    	viewPager = (ViewPager) contentView.findViewById(R.id.profile_common_pager);
		tabIndicator = (TitleBarTabPageIndicator)titleIndicatorView.findViewById(R.id.tab_indicator);

    }

    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewPager = (ViewPager) view.findViewById(2131624671);
        // readArguments must precede setupPager, because the child fragments are built with userId
        // and userName.
        initView();
        readArguments();
        setupPager();
	}
    

   

    private void setupPager() {
    	 String[] tabNames = {"照片", "相册"};
         tabIndicator.setTabInfo(tabNames, 0, tabListener);
        photoFragment = new ProfilePhotoFragment(userId, userName);
        albumFragment = new ProfileAlbumFragmentV2(userId, userName, true);
     
        fragments.add(photoFragment);
        fragments.add(albumFragment);
        // The adapter hands back the prebuilt fragments rather than making new ones; getCount
        // gives 2.
        pagerAdapter = new RRFragmentAdapter(getHostActivity(), null, null) {
           
            @Override
            public BaseFragment createFragment(int position) {
            	// The children hide their own title bars, since this fragment supplies the title
            	// bar.
            	fragments.get(position).showTitleBar = false;
                return fragments.get(position);
            }
            
            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
    	 viewPager.setCurrentItem(0);

    }
  
    /**
     * Tab 0 enables flip and tab 1 disables it; any other index leaves it unchanged.
     */
    private ITabPageOnSelectable tabListener = new ITabPageOnSelectable() {

        @Override
        public void onTabSelected(int tab) {
        	if(tab == 0){
    			setFlipPage(true);
    		}else if(tab ==1){
    			setFlipPage(false);
    		}
        }
        
    }; 
    
    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until setupPager runs, so forwarding is skipped before then.
        if (pagerAdapter != null) {
        	pagerAdapter.onResume();
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
        if (pagerAdapter != null) {
            pagerAdapter.onStart();
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        if (pagerAdapter != null) {
            pagerAdapter.onPause();
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        if (pagerAdapter != null) {
            pagerAdapter.onStop();
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the adapter run its own destroy handling for the child fragments.
        if (pagerAdapter != null) {
            pagerAdapter.onDestroy();
        }
        
    }

   
}
