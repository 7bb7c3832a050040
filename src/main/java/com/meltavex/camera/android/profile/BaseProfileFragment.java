/*
 * Base fragment for profile screens: it inflates one profile layout, wires a back image and a
 * scroll-to-top label, and builds a cover list whose first row is a subclass-supplied header, fed
 * by a newsfeed adapter wrapped in a bottom-in animation adapter. Subclasses fill in the
 * presenter, data, header, content, scroll and click steps. onCreate stores the host activity and
 * the shared ProfileDataHelper, then calls initPresenter and initData. createContentView then
 * calls the view hooks in a fixed order. It needs this.activity from onCreate, and it needs the
 * header layout to exist before initListView adds it to the list.
 */
package com.meltavex.camera.android.profile;

import android.animation.ObjectAnimator;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.NewsfeedAdapter;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.RenrenConceptProgressDialog;
import com.meltavex.camera.android.ui.SwingBottomInAnimationAdapter;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.Methods;

public abstract class BaseProfileFragment extends MiniPublishFragment implements ListViewForCover.CoverListRefreshListener {

    private static String infoDataAction = "com.meltavex.android.mobile.profile.info.data";
    private static String infoNameAction = "com.meltavex.android.mobile.profile.info.name";
    protected BaseActivity activity;
    private SwingBottomInAnimationAdapter animationAdapter = null;
    private ObjectAnimator animator;
    private ImageView backImage;
    protected Button leftButton;
    private LayoutInflater layoutInflater;
    protected ListViewForCover coverListView;
    protected ViewGroup headerLayout;
    protected ProfileDataHelper dataHelper;
    protected ProfileEmptyView emptyView;
    private LinearLayout footerLayout;
    private ImageView iconImage;
    /**
     * Defaults to false, which makes initBottomViews remove the option panel, so a subclass must
     * set it to true before createContentView runs to keep the panel.
     */
    protected Boolean publicPageEnabled = false;
    protected LinearLayout contentContainer;
    protected FrameLayout rootLayout;
    protected RelativeLayout optionLayout;
    protected Button rightButton;
    private RenrenConceptProgressDialog progressDialog;
    private TextView scrollToTopView;
    private NewsfeedAdapter newsfeedAdapter;
    protected ProgressBar progressBar;
    private ViewPager viewPager;
    private static String signatureAction = "com.meltavex.android.mobile.profile.signature";
    /**
     * Each instance gets its own filter, matching only the signatureAction string.
     */
    protected IntentFilter signatureFilter = new IntentFilter(signatureAction);
    private ImageView shadowImage;

    private static void noOp() {
    }

    private void createProgressDialog() {
        this.progressDialog = new RenrenConceptProgressDialog(this.activity);
    }

    /**
     * Returns true in every case in this class.
     */
    protected static boolean isSupported() {
        return true;
    }

    /**
     * Writes through the SettingManager singleton, so the change is a shared setting rather than
     * state held by this fragment.
     */
    protected static void enablePublicHome() {
        SettingManager.getInstance().setPublicPagePluginEnabled(true);
    }

    // The footer is always hidden, whatever value is passed in.
    private void updateFooter(boolean isVisible) {
        final boolean showFooter = false;
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (showFooter) {
                    BaseProfileFragment.this.coverListView.setShowFooter();
                } else {
                    BaseProfileFragment.this.coverListView.setHideFooter();
                }
            }
        });
    }

    /**
     * rootLayout must already be inflated and headerLayout already set by initHeaderViews, or the
     * lookups and addHeaderView calls here fail.
     */
    protected void initListView() {
        this.coverListView = (ListViewForCover)this.rootLayout.findViewById(R.id.profile_content_list_view);
        this.coverListView.setCoverListRefreshListener(this);
        coverListView.setItemsCanFocus(true);
        coverListView.setFocusable(false);
        coverListView.setAddStatesFromChildren(true);
        coverListView.setFocusableInTouchMode(false);
        coverListView.setVerticalFadingEdgeEnabled(false);
       
        // The header is added before setAdapter below, because older ListView versions reject
        // addHeaderView once an adapter is set.
        coverListView.addHeaderView(this.headerLayout);
        this.coverListView.setHeaderView(this.headerLayout);
        this.coverListView.findRefreshImage(this.headerLayout);
        this.coverListView.setHeaderDividersEnabled(false);
        this.coverListView.setDividerHeight(0);
        coverListView.setFooterDividersEnabled(false);
        // The footer is hidden here the same way updateFooter hides it: the flag is fixed at
        // false.
        final boolean showFooter = false;
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (showFooter) {
                    BaseProfileFragment.this.coverListView.setShowFooter();
                } else {
                    BaseProfileFragment.this.coverListView.setHideFooter();
                }
            }
        });
        // The fragment itself is passed to the adapter along with the list.
        this.newsfeedAdapter = new NewsfeedAdapter(activity, coverListView, this);
        this.coverListView.setScrollingCacheEnabled(false);
        // The list receives the wrapper, not the newsfeed adapter, so rows animate in as they
        // appear; the wrapper also needs the list reference to do this.
        this.animationAdapter = new SwingBottomInAnimationAdapter(this.newsfeedAdapter);
        this.animationAdapter.setListView(this.coverListView);
        this.coverListView.setAdapter(this.animationAdapter);
        // The empty view is built last, after the list and its adapter exist.
        this.emptyView = new ProfileEmptyView(this.activity, this.rootLayout, this.coverListView);
    }

    protected abstract void initHeaderViews();

    protected abstract void initContentViews();

    @Override
    protected final View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false, so the returned root is not added to viewGroup here and is handed
        // back as the content view.
        this.rootLayout = (FrameLayout) layoutInflater.inflate(R.layout.ac_profile_main, viewGroup, false);
        this.rootLayout.findViewById(R.id.profile_top_scroll_ll);
        
        createLeftView(this.activity, this.rootLayout);
        this.backImage = (ImageView) this.rootLayout.findViewById(R.id.back_Image_Iv);
        this.rootLayout.findViewById(R.id.bg_lay_ll);
        
        // The back image pops the top fragment, or finishes the host activity when there is
        // nothing to pop.
        this.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
        public final void onClick(View view) {
        	BaseProfileFragment.this.getHostActivity().popFragmentOrFinish();
		}
	});
         
        this.scrollToTopView = (TextView) this.rootLayout.findViewById(R.id.scroll_to_top);
        // The hooks run in a fixed order. Header views come first because initListView consumes
        // headerLayout. Bottom views come before content views, which may use contentContainer or
        // the option buttons.
        initHeaderViews();
        initBottomViews();
        initListView();
        initScrollListener();
        initContentViews();
        bindClickListeners();
        this.scrollToTopView.setOnClickListener(new View.OnClickListener() {

            @Override
        public final void onClick(View view) {
            if (BaseProfileFragment.this.coverListView != null) {
        	// Position 0 is the header row, so this jumps back to the very top of the profile.
        	BaseProfileFragment.this.coverListView.setSelection(0);
            }
               }
        });
        return this.rootLayout;
    }

    protected abstract void initScrollListener();

    protected abstract void bindClickListeners();

    protected abstract void updateViews();

 
    /**
     * Refresh and clear callbacks from the cover list do nothing at this level.
     */
    @Override
        public void refresh() {
  }

    @Override
    public void clear() {
    }

    protected void initBottomViews() {
        this.optionLayout = (RelativeLayout)this.rootLayout.findViewById(R.id.option_panel);
        this.contentContainer = (LinearLayout)this.rootLayout.findViewById(R.id.profile_content_container);
        this.contentContainer.setClickable(true);
        this.leftButton = (Button) this.rootLayout.findViewById(R.id.option_panel_btn_left);
        this.rightButton =(Button) this.rootLayout.findViewById(R.id.option_panel_btn_right);
        // When the option panel is removed, leftButton and rightButton still refer to the detached
        // buttons.
        if (!this.publicPageEnabled.booleanValue()) {
            this.rootLayout.removeView(this.optionLayout);
        }
    }

    /**
     * progressBar is never assigned in this class, so the null check keeps this harmless unless a
     * subclass sets it.
     */
    public final void hideProgress() {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
    }

    protected final void showEnablePluginDialog() {
    		// The dialog asks whether to enable the public page plugin. Choosing yes writes the
    		// shared setting and shows a success toast. The no listener performs no action.
    		new RenrenConceptDialog.Builder(getHostActivity()).setMessage("是否开启公共主页插件").setPositiveButton("是", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					enablePublicHome();
					Methods.showToast("开启成功，现在可以关注了", false);
				}
		}).setNegativeButton("否", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
		}).create().show();
    }

    protected abstract void initData();

    protected abstract void initPresenter();

    @Override  
    public void onAnimationStart(Animation a) {
        super.onAnimationStart(a);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // initPresenter runs before initData, so data loading can rely on the presenter being
        // ready.
        super.onCreate(savedInstanceState);
        this.activity = getHostActivity();
        this.dataHelper = ProfileDataHelper.getInstance();
      initPresenter();
        initData();
        // The progress dialog is built after the data hooks, so show or dismiss calls made inside
        // initPresenter or initData are skipped by the null checks.
        this.progressDialog = new RenrenConceptProgressDialog(this.activity);
    }

    public final void dismissProgress() {
        // Dismisses only a dialog that is currently showing, so repeated calls are harmless.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    public final void showProgress(String string) {
        // If the dialog is already showing, the new message is ignored and the first message stays
        // visible.
        if (this.progressDialog != null && !this.progressDialog.isShowing()) {
            this.progressDialog.setMessage(string);
            this.progressDialog.show();
        }
    }
}
