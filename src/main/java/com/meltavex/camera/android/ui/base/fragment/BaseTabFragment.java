/*
 * Fragment that hosts its own stack of tab fragments inside a StackLayout, using a private
 * FragmentManager and FragmentHelper created in onCreate. Subclasses register tabs with addTab
 * from setupTabs and switch between them with setCurrentTab. Each switch is posted to the main
 * handler, and it is parked in pendingIndex while another fragment tops the host activity's
 * container, then replayed in onStart. Lifecycle, key, menu and result callbacks are forwarded to
 * the tab manager, whose state is saved and restored under one bundle key.
 */
package com.meltavex.camera.android.ui.base.fragment;

import com.meltavex.camera.android.ui.newui.StackLayout$ViewAnimationSetListener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.FragmentManager.AnimationType;
import com.meltavex.camera.android.ui.newui.StackLayout;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

public abstract class BaseTabFragment extends BaseFragment implements StackLayout$ViewAnimationSetListener {
	/**
	 * Bundle key for the tab manager's whole saved state.
	 */
	private static final String TAB_FRAGMENTS_STATE_KEY = "android:support:tabfragments";
	/**
	 * The StackLayout gets this id, and openFragmentInContainer is given the same id, so tab
	 * fragments land inside the StackLayout.
	 */
	protected static int containerId = R.id.container_layout_id_for_tab_fragment;
	private int slideDistance;
	protected StackLayout stackLayout;
	/**
	 * Tab definitions in registration order; a tab's index is its position in this list.
	 */
	List<TabFragmentInfo> tabInfos = new ArrayList<TabFragmentInfo>();
	FragmentHelper fragmentHelper;
	FragmentManager tabFragmentManager;
	protected abstract void setupTabs();
	/**
	 * A value of -1 means no tab has been shown yet, or, for pendingIndex, that no switch is
	 * waiting.
	 */
	int previousIndex = -1;
	int currentIndex = -1;
	int pendingIndex = -1;

	public class TabFragmentInfo {
		Class<? extends BaseFragment> fragmentClass;
		Bundle args;
		HashMap<String, Object> extras;
	}

	/**
	 * Asks each fragment in the tab stack, bottom to top, to restore its view state, skipping null
	 * slots.
	 */
	@Override
	protected final void onRestoreViewState() {
		super.onRestoreViewState();
		Stack<BaseFragment> fragmentStack = tabFragmentManager.getFragmentStack();
		if (fragmentStack != null) {
			int size = fragmentStack.size();
			for (int i = 0; i < size; ++i) {
				BaseFragment fragment = fragmentStack.get(i);
				if (fragment != null) {
					fragment.restoreSavedViewState();
				}
			}
		}
	}

	@Override
	public final AnimationType adjustAnimationType(AnimationType animationType) {
		// Only a real tab change rewrites the type. Example: going from tab 0 to 2 gives PUSH, and
		// from 2 to 1 gives POP. NOTHING and the first selection keep the type passed in.
		if (animationType != AnimationType.NOTHING && previousIndex != -1 && currentIndex != -1 && previousIndex != currentIndex) {
			if (previousIndex < currentIndex) {
				animationType =  AnimationType.PUSH;
			} else {
				animationType =  AnimationType.POP;
			}
		}
		return animationType;
	}
	
	/**
	 * Slides the view right by slideDistance over 100ms. Fill-after holds it at the end until
	 * onAnimationEnd clears the animation and sets RIGHT gravity, so it rests where the slide
	 * stopped. Its params must be FrameLayout.LayoutParams or the cast fails. The selected flags
	 * of the two tab views swap only when the slide ends.
	 */
	protected final void slideIn(final View slidingView, final View previousTab, final View nextTab) {
		TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, slideDistance, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
		animation.setDuration(100);
		animation.setFillEnabled(true);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				previousTab.setSelected(false);
				nextTab.setSelected(true);
				slidingView.clearAnimation();
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) slidingView.getLayoutParams();
				layoutParams.gravity = Gravity.RIGHT;
				slidingView.setLayoutParams(layoutParams);
			}

		});
		slidingView.startAnimation(animation);
	}

	/**
	 * Mirror of slideIn: the view moves left and rests at LEFT gravity, with previousTab left
	 * selected.
	 */
	protected final void slideOut(final View slidingView, final View previousTab, final View nextTab) {
		TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -slideDistance, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
		animation.setDuration(100);
		animation.setFillEnabled(true);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {

			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				previousTab.setSelected(true);
				nextTab.setSelected(false);
				slidingView.clearAnimation();
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) slidingView.getLayoutParams();
				layoutParams.gravity = Gravity.LEFT;
				slidingView.setLayoutParams(layoutParams);
			}
			
		});
		slidingView.startAnimation(animation);
	}

	/**
	 * Returns the new index, 0 for the first call and 1 for the next. The Bundle and map are
	 * stored by reference.
	 */
	protected final int addTab(Class<? extends BaseFragment> fragmentClass, Bundle args, HashMap<String, Object> extras) {
		TabFragmentInfo info = new TabFragmentInfo();
		info.fragmentClass = fragmentClass;
		info.args = args;
		info.extras = extras;
		tabInfos.add(info);
		return tabInfos.size() - 1;
	}
	
	private int getCurrentIndex() {
		return currentIndex;
	}

	private void setStackEnabled(boolean enabled) {
		stackLayout.setAnimationEnabled(enabled);
	}

	// 与setCurrentTab相同，忽略传入的Bundle
	private void selectTabWithoutArgs(int index, Bundle setupBundle) {
		selectTab(index, null, false);
	}
	
	private void selectTab(final int index, Bundle setupBundle, boolean force) {
		if (index < 0 || index >= tabInfos.size()) {
			return ;
		}
		if (currentIndex == index) {
			return ;
		}
		final Bundle bundle = setupBundle;
		getHostActivity().getMainHandler().post(new Runnable() {
			
			@Override
			public void run() {
				FragmentManager countainerFragmentManager = getHostActivity().getContainerFragmentManager();
				if (countainerFragmentManager != null) {
					BaseFragment fragment = countainerFragmentManager.getTopFragment();
					if (fragment != null) {
						if (fragment != BaseTabFragment.this) {
							pendingIndex = index;
							return ;
						}
					}
				}
				previousIndex = currentIndex;
				currentIndex = index;
				TabFragmentInfo tabFragmentInfo = tabInfos.get(index);
				Bundle args = tabFragmentInfo.args;
				if (bundle != null) {
					args = bundle;
				} else if (args == null) {
					args = new Bundle();
				}
				// 不要显示TitleBar
				args.putBoolean("args_bool_show_titlebar", false);
				fragmentHelper.openFragmentInContainer(tabFragmentInfo.fragmentClass, args, tabFragmentInfo.extras, containerId);
				tabFragmentManager.getTopFragment().parentContainer = BaseTabFragment.this;
				onTabSelected(currentIndex);
			}
		});
	}

	public final BaseFragment getCurrentFragment() {
		return tabFragmentManager.getTopFragment();
	}
	
	/**
	 * Runs after the tab is opened and records its class name in BaseActivity's static field.
	 */
	protected void onTabSelected(int index) {
		BaseActivity.currentFragmentName = tabFragmentManager.getTopFragment().getClass().getSimpleName();
	}

	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		tabFragmentManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final boolean onContextItemSelected(MenuItem item) {
		return tabFragmentManager.dispatchContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Nearly every later callback forwards to this manager, so it must exist before them.
		// slideDistance is computed from 83.
		tabFragmentManager = new FragmentManager(savedInstanceState, getHostActivity());
		fragmentHelper = new FragmentHelper(tabFragmentManager);
		slideDistance = Methods.densityToPx(83);
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The StackLayout is this fragment's whole view, and containerId makes it the target for
		// tab fragments.
		stackLayout = new StackLayout(getHostActivity());
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		stackLayout.setLayoutParams(layoutParams);
		stackLayout.setViewAnimationSetListener(this);
		stackLayout.setId(containerId);
		return stackLayout;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		tabFragmentManager.destroyAllFragments();
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// The tab manager gets the key first, and BaseFragment sees it only if the manager
		// declines.
		return tabFragmentManager.onKeyDown(keyCode, event) ? Boolean.TRUE : super.onKeyDown(keyCode, event);
	}
	
	@Override
	public final void onPause() {
		super.onPause();
		// Pause, resume, start and stop reach only the tab stack's top fragment, after this
		// fragment's own callback.
		tabFragmentManager.pauseTopFragment();
	}

	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// After restoring the stack, each fragment is linked back to this host, as
			// setCurrentTab does for newly opened tabs.
			Parcelable parcelable = savedInstanceState.getParcelable(TAB_FRAGMENTS_STATE_KEY);
			tabFragmentManager.restoreAllState(parcelable);
			
			Stack<BaseFragment> fragmentStack = tabFragmentManager.getFragmentStack();
			if (fragmentStack != null) {
				int size = fragmentStack.size();
				for (int i = 0; i < size; ++i) {
					BaseFragment fragment = fragmentStack.get(i);
					if (fragment != null) {
						fragment.parentContainer = this;
					}
				}
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		tabFragmentManager.resumeTopFragment();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Parcelable parcelable = tabFragmentManager.saveAllState();
		// If the manager returns no state, nothing is written, and restore later receives null.
		if (parcelable != null) {
			outState.putParcelable(TAB_FRAGMENTS_STATE_KEY, parcelable);
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		tabFragmentManager.startTopFragment();
		// Replays a deferred switch. pendingIndex is cleared at once, and the posted run sets it
		// again if this fragment is still covered.
		if (pendingIndex != -1) {
			setCurrentTab(pendingIndex);
			pendingIndex =- 1;
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		tabFragmentManager.stopTopFragment();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// setupTabs runs once the StackLayout exists, so a setCurrentTab call from it has a
		// container to open into.
		setupTabs();
	}

	public final void setCurrentTab(final int index) {
		// Out-of-range or already-current indexes are ignored. The check repeats inside the run
		// because currentIndex can change after posting: two quick calls for tab 2 open it only
		// once.
		if (index < 0 || index >= tabInfos.size()) {
			return ;
		}
		if (currentIndex == index) {
			return ;
		}
		getHostActivity().getMainHandler().post(new Runnable() {
			
			@Override
			public void run() {
				// If another fragment tops the host container, the index is parked for onStart
				// instead of opening a tab beneath it.
				FragmentManager countainerFragmentManager = getHostActivity().getContainerFragmentManager();
				if (countainerFragmentManager != null) {
					BaseFragment fragment = countainerFragmentManager.getTopFragment();
					if (fragment != null) {
						if (fragment != BaseTabFragment.this) {
							pendingIndex = index;
							return ;
						}
					}
				}
				if (currentIndex == index) {
					return ;
				}
				previousIndex = currentIndex;
				currentIndex = index;
				TabFragmentInfo tabFragmentInfo = tabInfos.get(index);
				// The flag is written into the tab's own Bundle, so it stays in tabInfos. A null
				// Bundle is replaced with a fresh one on each switch.
				Bundle arguments = tabFragmentInfo.args;
				if (arguments == null) {
					arguments = new Bundle();
				}
				// 不要显示TitleBar
				arguments.putBoolean("args_bool_show_titlebar", false);
				fragmentHelper.openFragmentInContainer(tabFragmentInfo.fragmentClass, arguments, tabFragmentInfo.extras, containerId);
				// The newly opened top fragment is linked back to this host before onTabSelected
				// reads it.
				tabFragmentManager.getTopFragment().parentContainer = BaseTabFragment.this;
				onTabSelected(currentIndex);
			}
		});
	}
}
