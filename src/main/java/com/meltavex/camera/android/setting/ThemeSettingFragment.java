/*
 * Hosts a two-tab skin page, "my skins" and the skin market, under a title bar with an edit toggle
 * on the left and a custom tab switcher on the right. The fragment registers with ThemeManager
 * from onCreate to onDestroy, so onThemeRefresh can rebind the themed backgrounds of the views
 * this class keeps. setupTabs records the indices that onTabSelected, onClick and onViewCreated
 * compare against. The my-skins tab shows the edit toggle and the market tab hides it, and the
 * page opens on the market tab.
 */
package com.meltavex.camera.android.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.AdBarManager;
import com.meltavex.camera.android.ui.base.fragment.BaseTabFragment;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.ui.base.resources.ThemeManager$IThemeReFreshListener;
import com.meltavex.camera.android.ui.emotion.common.MyLikeEmotionSkinFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;

public class ThemeSettingFragment extends BaseTabFragment implements
		OnClickListener, ThemeManager$IThemeReFreshListener {
	private static final int DEFAULT_TAB_INDEX = 1;
	/**
	 * These stay -1 until setupTabs stores the values returned by addTab, and every tab comparison
	 * in this class uses them.
	 */
	private int mySkinTabIndex = -1;
	private int marketTabIndex = -1;

	/**
	 * This view is filled in by detachFrom and is only re-themed in onThemeRefresh.
	 */
	private View pageBackground;
	private TextView marketTab;
	private TextView mySkinTab;

	private View tabIndicator;
	private View tabView;

	TextView editButton;

	/**
	 * This flag mirrors whether the skin adapter is in edit mode, and it picks which of the two
	 * labels editButton shows.
	 */
	boolean editing = false;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is paired with removeRefreshListener in onDestroy, so theme callbacks stop once the
		// fragment is destroyed.
		ThemeManager.getInstance().addRefreshListener(this);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		ThemeManager.getInstance().removeRefreshListener(this);
	}

	/**
	 * Each view is null-checked because a theme refresh can arrive before createRightView or
	 * detachFrom has created or supplied it.
	 */
	@Override
	public final void onThemeRefresh() {
		if (pageBackground != null) {
			ThemeManager.getInstance().bindThemeNode(pageBackground,
					"setBackgroundDrawable", R.drawable.bg_bg, Drawable.class);
		}
		if (tabView != null) {
			ThemeManager.getInstance().bindThemeNode(tabView,
					"setBackgroundDrawable", R.drawable.see_all_tab_bg,
					Drawable.class);
		}
		if (tabIndicator != null) {
			ThemeManager.getInstance().bindThemeNode(tabIndicator,
					"setBackgroundDrawable",
					R.drawable.setting_personal_choose_info, Drawable.class);
		}
		bindTitleBarListener();
	}

	@Override
	protected final void setupTabs() {
		mySkinTabIndex = addTab(MyLikeEmotionSkinFragment.class, null, null);
		marketTabIndex = addTab(ThemeMarketFragment.class, null, null);
	}

	@Override
	public final View createLeftView(final Context context, ViewGroup parent) {
		// The button is built once and reused on later calls, and its starting label depends on
		// the current editing state.
		if (editButton == null) {
			String finish;
			if (editing) {
				finish = "完成";
				editButton = TitleBarUtils.createSelectorTitleText(context, "完成");
			} else {
				finish = "编辑";
			}
			editButton = TitleBarUtils.createSelectorTitleText(context, finish);
			editButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The cast assumes the current tab is the my-skins fragment. This holds
					// because onTabSelected hides the button while the market tab is shown.
					if (editing) {
						((MyLikeEmotionSkinFragment) getCurrentFragment()).skinAdapter
								.exitEditMode();
						editing = false;
						editButton.setText("编辑");
					} else {
						((MyLikeEmotionSkinFragment) getCurrentFragment()).skinAdapter
								.enterEditMode();
						editing = true;
						editButton.setText("完成");
					}
				}
			});
		}

		return editButton;
	}

	@Override
	public final View createRightView(Context context, ViewGroup parent) {
		// The switcher is inflated once with no parent. Its backgrounds are bound as theme nodes,
		// so later theme changes restyle it.
		if (tabView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			tabView = inflater.inflate(R.layout.theme_setting_frame, null);

			tabIndicator = tabView.findViewById(R.id.theme_setting_btn_choose);
			ThemeManager.getInstance().bindThemeNode(tabView,
					"setBackgroundDrawable", R.drawable.see_all_tab_bg,
					Drawable.class);
			ThemeManager
					.getInstance()
					.bindThemeNode(tabIndicator, "setBackgroundDrawable",
							R.drawable.setting_personal_choose_info,
							Drawable.class);

			mySkinTab = (TextView) tabView.findViewById(R.id.my_skin_tab);
			// The initial selection marks the market label, which matches onViewCreated opening
			// the market tab.
			mySkinTab.setSelected(false);
			mySkinTab.setOnClickListener(this);
			mySkinTab.setText("我的皮肤");
			marketTab = (TextView) tabView.findViewById(R.id.theme_market_tab);
			marketTab.setOnClickListener(this);
			marketTab.setSelected(true);
			marketTab.setText("皮肤商店");

		}
		return tabView;
	}

	@Override
	protected final void onTabSelected(int index) {
		// editButton is used without a null check, so createLeftView must have run before any tab
		// is selected.
		super.onTabSelected(index);
		if (index == mySkinTabIndex) {
			editButton.setVisibility(View.VISIBLE);
			// The indicator slides toward the my-skins label with slideOut and back toward the
			// market label with slideIn.
			slideOut(tabIndicator, mySkinTab, marketTab);
		} else if (index == marketTabIndex) {
			editButton.setVisibility(View.GONE);
			slideIn(tabIndicator, mySkinTab, marketTab);
		}
	}

	@Override
	public final void detachFrom(ViewGroup detachedView) {
		pageBackground = detachedView;
	}

	@Override
	public void onClick(View v) {
		// A tap on either label switches to the tab index that setupTabs recorded for it.
		switch (v.getId()) {
		case R.id.my_skin_tab:
			setCurrentTab(mySkinTabIndex);
			break;
		case R.id.theme_market_tab:
			setCurrentTab(marketTabIndex);
			break;
		}
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Both branches open the market tab, so the jump type does not change the starting tab
		// here. The flag is only read here, which leaves it set for ThemeMarketWebViewFragment to
		// consume.
		if (AdBarManager.sJumpType == AdBarManager.JUMP_ONE_SKIN
				|| AdBarManager.sJumpType == AdBarManager.JUMP_SKIN_MALL) {
			setCurrentTab(marketTabIndex);
		} else {
			setCurrentTab(marketTabIndex);
		}
	}

}
