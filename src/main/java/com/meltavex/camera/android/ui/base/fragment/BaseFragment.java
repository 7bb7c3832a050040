/*
 * Base class for fragments that keep their own lifecycle state as an integer and are driven by a
 * host through FragmentHostInterface instead of by the platform. createFragmentView asks the
 * subclass for its content through onCreateView, then wraps it with an optional TitleBar in a
 * WrapFragmentLayout; this class also supplies the title bar's side and center views through
 * ITitleBar callbacks. moveToState walks the state field through the lifecycle callbacks, and
 * saveState or getSavedState pair with restoreSavedState to round-trip view hierarchy state and
 * subclass state through a Bundle. An optional overlay view can be added to a container, shown,
 * hidden and removed on destroy. The FlipperHeadMenu and BackTop annotations tie title bar clicks
 * to subclass methods by reflection.
 */
package com.meltavex.camera.android.ui.base.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.FlipperHeadMenu;
import com.meltavex.camera.android.img.recycling.RecyclingLoadImageEngine;
import com.meltavex.camera.android.newsfeed.NewsfeedAdapter;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.DexLoadActivity;
import com.meltavex.camera.android.ui.base.WrapFragmentLayout;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.ui.base.resources.TitleBarNode;
import com.meltavex.camera.android.ui.newui.ITitleBar;
import com.meltavex.camera.android.ui.newui.TitleBar;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 自行管理生命周期状态的fragment基类，可带titleBar和覆盖层view。
 */
public abstract class BaseFragment implements View.OnCreateContextMenuListener, ITitleBar {
	/**
	 * Set only by addOverlay; the group the overlay was added to, used by hasOverlay and when
	 * removing the overlay.
	 */
	protected ViewGroup container;
	
	public View overlayView;// 覆盖层view
	
	/**
	 * Created on the first createFragmentView or wrapContentView and reused afterwards; null
	 * before then.
	 */
	private WrapFragmentLayout wrapLayout;
	/**
	 * Replaced by a new TitleBar on every wrap when showTitleBar is true, and set to null
	 * otherwise.
	 */
	public TitleBar titleBar;

	/**
	 * Built once by createRightView; setTitle updates it only after it exists.
	 */
	private TextView titleView;

	/**
	 * Kept even before titleView exists, so createRightView can apply it when it builds the text
	 * view.
	 */
	private String title;

	/** 是否由类名实例化 */
	boolean fromClassName = true;
	
	/**
	 * Stored only through the private setter, and read through getShowListener.
	 */
	private BaseFragment$OnShowListener showListener;

	/** fragment的参数 */
	public Bundle arguments;
	protected int lastShownId = -1;
	/** 是该fragment的标签 */
	public String tag = null;
	protected int id = 0;
	protected int rootId = 0;
	/** 是否已经被附加进activity了 */
	public boolean attached = false;
	protected BaseFragment parentContainer;
	/**
	 * Source of the host activity and resources; when it is null, getHostActivity, getResources
	 * and getChildFragmentManager all return null.
	 */
	protected FragmentHostInterface host;
	/**
	 * Lets ensureShown fire onAnimationStart(null) at most once per instance.
	 */
	private boolean wasShown = false;
	/** 生命周期状态：1创建 2开始 3恢复 4暂停 5停止 6销毁 */
	public int state = 0;
	/**
	 * Built on the first click of the menu icon and then reused, so its item list is fixed after
	 * the first show.
	 */
	protected Dialog menuDialog;
	public ImageView menuView;
	/**
	 * Copied into wrapLayout whenever the layout is (re)built and by setFlipPage, so it survives
	 * view re-creation.
	 */
	private boolean flipPage = false;

	/**
	 * Content view whose hierarchy state is saved and restored; while it is null, no hierarchy
	 * state is captured or applied.
	 */
	public View view;
	/** 由ViewPager适配器取出时置false，销毁页面时置true */
	public boolean lazyLoad = true;
	public boolean released = false;
	/** initProgressBar加入的加载进度条，未初始化时为null */
	private ProgressBar progressBar;

	/**
	 * Created once by createCenterView; its click pops the fragment or finishes the host.
	 */
	private View rightView;
	/**
	 * Created once by createLeftIconView; showAltIcon and showDefaultIcon do nothing until it
	 * exists.
	 */
	private View leftView;

	/**
	 * Cached result of buildSaveState; restoreSavedState clears it, while restoreSavedViewState
	 * keeps it.
	 */
	Bundle savedState;
	/**
	 * Shared array keyed by view id; each saveHierarchyState writes into it, so entries from
	 * earlier saves stay unless they are overwritten.
	 */
	private SparseArray<Parcelable> viewStates = null;

	/** 是展示titleBar的标志位 */
	public boolean showTitleBar = true;

	/**
	 * Every node added by addTitleBarNode; onResume re-applies each node's theme.
	 */
	private ArrayList<TitleBarNode> titleBarNodes = new ArrayList<TitleBarNode>();
	/**
	 * Child of leftView; only one of defaultIcon and altIcon is visible at a time.
	 */
	private View defaultIcon;
	private View altIcon;
	private LayoutInflater inflater;
	
	/**
	 * Creation time in milliseconds, shown by toString.
	 */
	protected long key = System.currentTimeMillis();
	
	@SuppressWarnings("unused")
	private static int transitionDuration = 300;
	
	final private static String TAG = "BaseFragment";
	
	/**
	 * Boolean key in the arguments read by applyTitleBarArg; when the key is missing, the bar is
	 * shown.
	 */
	private static String showTitleBarArgKey = "args_bool_show_titlebar";
	private static String contentKey = "content";
	
	private static int noId = -1;
	/**
	 * Key for viewStates inside a saved Bundle; restoreViewState removes it after use.
	 */
	final private static String viewStateKey = "android:renren:view_state";
	final private static String containerStateKey = "android:renren:container_state";
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	/**
	 * Besides the state, records the class name in a static field of BaseActivity, so the most
	 * recently started fragment wins.
	 */
	public void onStart() {
		this.state = 2;
		BaseActivity.currentFragmentName = getClass().getName();
	}
	
	public void onRestart() {
	
	}
	
	/**
	 * 初始化fragment：state置为1，记录当前fragment类名
	 * 
	 * @param savedInstanceState
	 */
	public void onCreate(Bundle savedInstanceState) {
		// Marks the created state; moveToState never calls onCreate, so this is the only path that
		// sets state to 1.
		this.state = 1;
		BaseActivity.currentFragmentName = getClass().getName();
		new StringBuilder("onCreate: ").append(BaseActivity.currentFragmentName);
		LayoutInflater.from(getHostActivity());
	}
	
	/**
	 * 由子类实现，创建fragment的内容view
	 * 
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 * @return the view of this fragment
	 */
	protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	public void onViewCreated(View container, Bundle savedInstanceState) {
	}
	
	/**
	 * 调用onCreateView获取内容view，与titleBar一起包进wrapLayout，
	 * 再按参数决定是否显示titleBar，返回wrapLayout
	 */
	final View createFragmentView(LayoutInflater inflater, Bundle savedInstanceState) {
		// No parent is passed, so any layout params the subclass sets on its root are its own;
		// they are moved onto the wrapper below.
		View view = onCreateView(inflater, null/* container */,
				savedInstanceState);
		// Reusing the wrapper drops the previous content and title bar before the new ones are
		// attached.
		if (wrapLayout != null) {
			wrapLayout.removeAllViews();
		} else {
			wrapLayout = new WrapFragmentLayout(getHostActivity());
		}
		wrapLayout.setFlipPage(this.flipPage);
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp != null) {
			wrapLayout.setLayoutParams(lp);
		}
		// Content always fills the wrapper; its original params went to the wrapper at the step
		// above.
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		if (this.showTitleBar) {
			if (this.titleBar != null) {
				// The old bar is emptied, then replaced by a fresh TitleBar.
				this.titleBar.removeAllViews();
			}
			titleBar = new TitleBar(getHostActivity());
			// The height comes from a dimension resource in pixels, truncated to an int.
			int titleBarHeight = (int) RenrenApplication.getContext()
					.getResources()
					.getDimension(2131231057);
			titleBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					titleBarHeight));
			// Registers this fragment's ITitleBar callbacks with the new bar.
			this.titleBar.setTitleBarListener(this);
		} else {
			// With showTitleBar false, the wrapper receives only the content.
			this.titleBar = null;
		}
		this.wrapLayout.setTitleBarAndContent(this.titleBar, view);
		View v = wrapLayout;
		// Runs after wrapping, so the arguments can hide a bar that was just built; for example,
		// arguments holding args_bool_show_titlebar=false call setTitleBarVisible(false).
		applyTitleBarArg();
		return v;
	}

	// 把内容view与titleBar一起包进wrapLayout
	private View wrapContentView(View view) {
		// Does the same wrapping as createFragmentView for a view built elsewhere, but does not
		// apply the title bar argument.
		if (wrapLayout != null) {
			wrapLayout.removeAllViews();
		} else {
			wrapLayout = new WrapFragmentLayout(getHostActivity());
		}
		wrapLayout.setFlipPage(this.flipPage);
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp != null) {
			wrapLayout.setLayoutParams(lp);
		}
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		if (this.showTitleBar) {
			if (this.titleBar != null) {
				this.titleBar.removeAllViews();
			}
			titleBar = new TitleBar(getHostActivity());
			int titleBarHeight = (int) RenrenApplication.getContext()
					.getResources()
					.getDimension(2131231057);
			titleBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					titleBarHeight));
			this.titleBar.setTitleBarListener(this);
		} else {
			this.titleBar = null;
		}
		this.wrapLayout.setTitleBarAndContent(this.titleBar, view);
		return wrapLayout;
	}
	
	private void applyTitleBarArg() {
		// Null arguments leave the bar's visibility as the wrapper set it.
		if (arguments != null) {
			setTitleBarShown(arguments.getBoolean(showTitleBarArgKey, true));
		}
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
	}
	
	public void onPause() {
		this.state = 4;
	}
	
	public void onResume() {
		this.state = 3;
		// Resumes the shared image engine, then re-applies each registered node's theme.
		RecyclingLoadImageEngine.resume();
		for (TitleBarNode node : this.titleBarNodes) {
			node.applyTheme();
		}
	}
	
	public void onStop() {
		this.state = 5;
	}

	public void onDestroy() {
		this.state = 6;
		// The clear() subclass hook runs before the overlay is torn down.
		this.clear();
		// 在viewGroup中移除overlayview
		if (container != null) {
			// hasOverlay also requires the overlay to still be found inside the container;
			// hideOverlay is posted, so it runs after the removal.
			if (hasOverlay()) {
				hideOverlay();
				container.removeView(overlayView);
			}
			// The reference is dropped only when a container was set by addOverlay.
			overlayView = null;
		}
	}
	
	public void onDestroyView(){
		// Removes the overlay from its container but keeps the reference; onDestroy drops it
		// later.
		if (container != null) {
			if (overlayView != null) {
				container.removeView(overlayView);
			}
		}
	}

	public void onLowMemory() {
	}
	
	public void onDetach() {
		this.attached = false;
	}

	public boolean onContextItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Delegates menu creation to the host activity, so a host must exist when a registered
		// view is long-pressed.
		BaseActivity activity = getHostActivity();
		activity.onCreateContextMenu(menu, v, menuInfo);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	public void showOverlay() {
		BaseActivity activity = getHostActivity();
		// runOnUiThread runs the action at once when called on the UI thread and queues it
		// otherwise; the null check covers an overlay cleared in between.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (overlayView != null) {
					overlayView.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	public void hideOverlay() {
		// Handler.post always queues the action, so the overlay is hidden on a later message
		// rather than within this call.
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			public void run() {
				if (overlayView != null) {
					overlayView.setVisibility(View.GONE);
				}
			}
		});
	}
	
	//------------------------- BEGIN FUNCTION CALLBACK --------------------//
	public void onStateChanged(int action, Bundle state) {
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onShowStateChanged(boolean createNewView, Bundle savedState) {

	}

	public void onBackButtonClick() {


	}


	protected void onSaveInstanceState(Bundle outState) {

	}
	
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

	}
	
	protected void onRestoreViewState() {

	}

	// ------------------------- BEGIN UTILITY --------------------//

	public final void startActivity(Intent intent) {
		// With a request code of -1, the platform does not deliver a result to onActivityResult.
		this.startActivityForResult(intent, -1);
	}

	public final void startActivityForResult(Intent intent, int requestCode) {
		// With no host, getHostActivity returns null; the resulting exception is caught and the
		// launch is dropped after printing the stack trace.
		try {
			this.getHostActivity().startActivityForResult(intent, requestCode);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	public final void setTitle(String title) {
		// If titleView is not built yet, createRightView applies this value later; a non-null
		// getTitleText overrides it there.
		this.title = title;
		if (this.titleView != null) {
			this.titleView.setText(this.title);
		}
	}

	public final void setTitleRes(Context context, int titleRes) {
		this.setTitle(context.getResources().getString(titleRes));
	}

	protected final void moveToState(int newState) {
		new StringBuilder().append("changeActiveState(), ").append(
				this.getClass().getSimpleName()).append(", old state:")
				.append(this.state).append(", new state:").append(newState)
				.toString();
		// A local copy is taken because each callback overwrites this.state during the walk, so
		// every comparison uses the starting state.
		int state = this.state;
		// Going forward, each callback between the two states fires in order; for example, 1 to 4
		// calls onStart, onResume and onPause, leaving state at 4. A target of 1 fires nothing.
		if (state < newState) {
			if (state <= 0) {
				new StringBuilder().append(
						"invalid fragment state, current state:").append(state)
						.append(", bew state:").append(newState).toString();
			}
			if (state < 2 && newState >= 2) {
				this.onStart();
			}
			if (state < 3 && newState >= 3) {
				this.onResume();
			}
			if (state < 4 && newState >= 4) {
				this.onPause();
			}
			if (state < 5 && newState >= 5) {
				this.onStop();
			}
			if (state < 6 && newState >= 6) {
				this.onDestroy();
			}
		} else if (state > newState) {
			if (state >= 6) {
				new StringBuilder().append(
						"invalid fragment state, current state:").append(state)
						.append(", bew state:").append(newState).toString();
			}
			if (state >= 4 && newState < 4) {
				if (state >= 5 && newState >= 2) {
					this.onStart();
				}
				if (state >= 4 && newState >= 3) {
					this.onResume();
				}
			} else {
				new StringBuilder().append(
						"invalid fragment state, current state:").append(state)
						.append(", bew state:").append(newState).toString();
			}
		} else { // state == newState
			// An unchanged state re-invokes that state's callback; states 0 and 1 do nothing.
			switch (newState) {
			case 5:
				this.onStop();
				break;
			case 6:
				this.onDestroy();
				break;
			case 2:
				this.onStart();
				break;
			case 3:
				this.onResume();
				break;
			case 4:
				this.onPause();
				break;
			}
		}
	}
	
	private void restoreInstanceState(Bundle savedInstanceState) {
		// With a null bundle, both steps are skipped, including the onRestoreViewState hook.
		if (savedInstanceState != null) {
			// 先恢复当前fragment的状态
			restoreViewState(savedInstanceState);
			// 再恢复子类的状态
			onRestoreInstanceState(savedInstanceState);
		}
	}

	// ------Extras-------
	private void forwardStat(String stat, String curStatValue) {
		// Does nothing when there is no host activity.
		BaseActivity host = this.getHostActivity();
		if (host != null) {
			host.putFromExtra(stat, curStatValue);
		}
	}

	private String resolveString(String stat) {
		// Stays null when there is no host or the host holds no value for the key.
		String curStatValue = null;
		BaseActivity host = this.getHostActivity();
		if (host != null) {
			curStatValue = host.getFromExtra(stat);
		}
		return curStatValue;
	}

	// ---------------------- OVERLAY --------------------//
	private void removeOverlay() {
		//if has a OverlapView
		if (this.hasOverlay()) {
			// Same teardown as in onDestroy, except that the reference is always cleared here,
			// even without a container.
			this.hideOverlay();
			//remove the OverlayView from a contain
			this.container.removeView(this.overlayView);
		}
		this.overlayView = null;
	}

	private FragmentManager getChildFragmentManager() {
		// Returns null when no host is set.
		return this.host != null ? this.host.getFragmentManager() : null;
	}

	public boolean shouldInterceptBack() {
		return false;
	}

	public boolean isArgumentsChanged(Bundle arguments) {
		// True when equalBundle finds the two bundles different, including when exactly one of
		// them is null.
		return !equalBundle(arguments, this.arguments);
	}

	private static boolean equalBundle(Bundle resbundle, Bundle srcbundle) {
		new StringBuilder().append("equalBundle(), resbundle:").append(
				resbundle).append(", srcbundle:").append(srcbundle).toString();
		// The same reference, including both null, counts as equal.
		if (resbundle == srcbundle) {
			return true;
		}

		if (resbundle == null || srcbundle == null) {
			return false;
		}

		// A shallow comparison: sizes must match, then each value is compared with equals, so
		// arrays match only when they are the same instance. For example, {id:5} equals {id:5},
		// but two separate int[]{1} values differ.
		int size = resbundle.size();
		if (size != srcbundle.size()) {
			return false;
		}

		for (String key : resbundle.keySet()) {
			if (resbundle.get(key) == null && srcbundle.get(key) != null) {
				return false;
			}
			if (resbundle.get(key) != null
					&& !resbundle.get(key).equals(srcbundle.get(key))) {
				return false;
			}
		}
		return true;
	}

	/** 在parent中央加入一个隐藏的进度条 */
	public final void initProgressBar(ViewGroup parent) {
		// The bar starts hidden; showProgressBar and dismissProgressBar only toggle its
		// visibility.
		progressBar = new ProgressBar(parent.getContext());
		progressBar.setVisibility(View.GONE);
		// A RelativeLayout centers the bar through a rule; any other parent gets FrameLayout
		// params with center gravity.
		if (parent instanceof RelativeLayout) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			parent.addView(progressBar, params);
		} else {
			parent.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
	}

	public final boolean isProgressBarEnabled() {
		return progressBar != null;
	}

	public final boolean isProgressBarShowing() {
		return progressBar != null && progressBar.getVisibility() == View.VISIBLE;
	}

	public void showProgressBar() {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	public void dismissProgressBar() {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	/** 给标题栏图标设按下/常态两张图 */
	public final void setImageSelector(ImageView imageView, int normalRes, int pressedRes) {
		// StateListDrawable picks the first matching state set, and an empty set matches
		// everything, so the pressed state must be added first. This needs a host, because
		// getResources returns null without one.
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(pressedRes));
		selector.addState(new int[0], getResources().getDrawable(normalRes));
		imageView.setImageDrawable(selector);
	}

	// ---------------------- QUERY --------------------//
	public final BaseActivity getHostActivity() {
		return this.host != null ? this.host.getHostActivity() : null;
	}

	public final BaseActivity getBaseActivity() {
		return getHostActivity();
	}

	public final Resources getResources() {
		return this.host != null ? this.host.getResources() : null;
	}

	public final boolean isDetached() {
		// attached is set by markAttached and cleared by onDetach.
		return !this.attached;
	}

	public final boolean isOverlayShowing() {
		return (this.hasOverlay()) && (this.overlayView.getVisibility() == View.VISIBLE);
	}

	public final boolean hasOverlay() {
		// Also requires the container to still hold a view with the overlay's id; container is
		// non-null whenever addOverlay has set overlayView.
		return (this.overlayView != null) && (this.container.findViewById(2131624223) != null);
	}

	public void setArguments(Bundle args) {
		// The old bundle goes to onShowStateChanged, with createNewView true only when the
		// contents differ; setting an equal bundle passes false.
		Bundle old = this.arguments;
		this.arguments = args;
		// 通知参数是否发生变化
		this.onShowStateChanged(!equalBundle(old, args), old);
	}

	public final void setFlipPage(boolean fliped) {
		this.flipPage = fliped;
		if (this.wrapLayout != null) {
			wrapLayout.setFlipPage(fliped);
		}
	}

	public void setTitleBarShown(boolean shown) {
		// Has no effect before the wrapper exists; createFragmentView re-applies the argument when
		// it builds the wrapper.
		if (wrapLayout != null) {
			wrapLayout.setTitleBarVisible(shown);
		}
	}

	public final void refreshLayout() {
		// Requires createFragmentView or wrapContentView to have run, since wrapLayout is
		// dereferenced directly.
		this.wrapLayout.hideTitleBar();
	}

	public final void saveState() {
		// Always rebuilds, unlike getSavedState, which keeps an existing cache.
		savedState = buildSaveState();
	}
	// 把view的状态和子类状态存入Bundle，为空时返回null
	private Bundle buildSaveState() {
		Bundle savedState = new Bundle();
		// 保存fragment布局容器状态至viewStates
		if (view != null) {
			if (viewStates == null) {
				viewStates = new SparseArray<Parcelable>();
			}
			// Only views with an id and with saving enabled record state here.
			view.saveHierarchyState(viewStates);
		}
		// 把viewStates存入savedState
		if (viewStates != null) {
			// viewStates can hold an array from an earlier save or restore even when view is now
			// null; that array is stored as is.
			savedState.putSparseParcelableArray(viewStateKey, viewStates);
		}
		// 供子类保存状态至savedState
		onSaveInstanceState(savedState);

		// Null means neither the views nor the subclass wrote anything, so callers can treat null
		// as nothing to restore.
		if (savedState.isEmpty()) {
			savedState = null;
		}
		return savedState;
	}

	// 把视图view保存至viewStates
	private void saveViewState() {
		// Fills the shared viewStates without building a Bundle.
		if (view != null) {
			if (viewStates == null) {
				viewStates = new SparseArray<Parcelable>();
			}// 把view的状态保存到array
			view.saveHierarchyState(viewStates);
		}
	}

	public final Bundle getSavedState() {
		// Builds the bundle only when nothing is cached, so view changes after a cached save are
		// not captured until saveState runs.
		if (savedState == null) {
			savedState = buildSaveState();
		}
		return savedState;
	}
	/**
	 * 恢复fragment的状态
	 */
	public final void restoreSavedState() {
		if (savedState != null) {
			Bundle savedState = this.savedState;
			if (savedState != null) {
				// 先恢复当前fragment的状态
				restoreViewState(savedState);
				// 再恢复子类的状态
				onRestoreInstanceState(savedState);
			}
		}
		// Cleared, so a second call restores nothing and the next getSavedState rebuilds the
		// bundle.
		this.savedState = null;
	}

	public final void restoreSavedViewState() {
		// Keeps the cached bundle, but restoreViewState removes the view-state key from it, so a
		// second call applies no view states.
		if (savedState != null) {
			Bundle savedState = this.savedState;
			if (savedState != null) {
				restoreViewState(savedState);
			}
		}
	}

	public final View getOverlayView() {
		return (overlayView != null) ? overlayView : null;
	}

	public final void markAttached() {
		this.attached = true;
	}

	// 默认icon与替换icon只显示其一
	public final void showAltIcon() {
		// The icons belong to leftView, so nothing happens before createLeftIconView has run.
		if (this.leftView != null) {
			this.defaultIcon.setVisibility(View.GONE);
			this.altIcon.setVisibility(View.VISIBLE);
		}
	}

	public final void showDefaultIcon() {
		if (this.leftView != null) {
			this.defaultIcon.setVisibility(View.VISIBLE);
			this.altIcon.setVisibility(View.GONE);
		}
	}

	public final void ensureShown() {
		// Fires the animation hook only on the first call.
		if (!wasShown) {
			wasShown = true;
			onAnimationStart(null);
		}
	}

	public final BaseFragment$OnShowListener getShowListener() {
		return this.showListener;
	}

	private void setOnShowListener(BaseFragment$OnShowListener showListener) {
		this.showListener = showListener;
	}
	
	// ---------------------- TitleBar Defaults --------------------//
	// 类上有FlipperHeadMenu注解时，返回点击弹出菜单的图标，菜单项通过反射调用对应方法
	@Override
	public View createLeftView(Context context, ViewGroup titleBar) {
		boolean handled = false;
		final Class<? extends BaseFragment> c = this.getClass();
		final FlipperHeadMenu flipperAnnotation = c
				.getAnnotation(FlipperHeadMenu.class);
		// The icon appears only when the class annotation lists at least one title and at least
		// one method.
		if (flipperAnnotation != null && flipperAnnotation.menuTitles().length > 0
				&& flipperAnnotation.menuMethods().length > 0 ) {
			if (menuView == null) {
				menuView = TitleBarUtils.createImageView(context);
				menuView.setImageResource(2130837801);
			}
			// The click listener is set again on every call, while the icon is created only once.
			menuView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final FlipperHeadMenu annotation = flipperAnnotation;
					final Class<? extends BaseFragment> c = BaseFragment.this
							.getClass();
					// Titles are string resource ids, resolved on every click; the dialog is built
					// only on the first click.
					int[] resId = annotation.menuTitles();
					String[] strId = new String[resId.length];
					for (int i = 0; i < resId.length; i++) {
						strId[i] = RenrenApplication.getContext()
								.getResources()
								.getString(resId[i]);
					}
					final String[] postfixes = annotation.menuMethods();
					// Mismatched array lengths throw on click, not when the icon is created.
					if (resId.length != postfixes.length) {
						throw new RuntimeException(
								"the menu length is inconsistent");
					}
					if (menuDialog == null) {
						AdapterView.OnItemClickListener l = new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								try {
									// Looks up a public method with no arguments by name on the
									// runtime class; missing, throwing or inaccessible methods are
									// only logged.
									c.getMethod(postfixes[position]).invoke(
											BaseFragment.this);
								} catch (NoSuchMethodException e) {
									Log.w(TAG, e);
								} catch (InvocationTargetException e) {
									Log.w(TAG, e);
								} catch (IllegalAccessException e) {
									Log.w(TAG, e);
								}
							}
						};
						// A themed dialog is used only when a dialog theme is set and the host is
						// a DexLoadActivity.
						if (NewsfeedAdapter.dialogTheme != -1
								&& getHostActivity() instanceof DexLoadActivity) {
							menuDialog = new RenrenConceptDialog.Builder(
									getHostActivity()).setItems(strId, l).create(
									NewsfeedAdapter.dialogTheme);
						} else {
							menuDialog = new RenrenConceptDialog.Builder(
									getHostActivity()).setItems(strId, l)
									.create();
						}
					}
					menuDialog.show();
				}
			});

			handled = true;
		}
		// Returns null when the class has no usable annotation.
		return handled ? menuView : null;

	}

	private View createLeftIconView() {
		if (leftView == null) {
			// Inflated once with no parent, so the layout params are set explicitly below.
			leftView = LayoutInflater
					.from(RenrenApplication.getContext()).inflate(
							2130969614, null);

			leftView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Delegates to onBackButtonClick, which does nothing unless a subclass
					// overrides it.
					onBackButtonClick();
				}
			});
			altIcon = leftView.findViewById(2131628926);
			defaultIcon = leftView.findViewById(2131628925);

			LinearLayout.LayoutParams lp = TitleBarUtils.createLeftMarginParams();
			leftView.setLayoutParams(lp);
		}
		// Every call resets the icon pair to the default icon.
		defaultIcon.setVisibility(View.VISIBLE);
		altIcon.setVisibility(View.GONE);

		return leftView;
	}

	public String getTitleText() {
		// A subclass returning non-null text overrides the stored title each time createRightView
		// runs.
		return null;
	}

	public final void applyTitleTheme(TextView titleTextView) {
		// Registers the view as a theme node, which is applied at once and again on each onResume.
		addTitleBarNode(titleTextView, 2131558525,
				2131558967);
	}
	
	@Override
	public View createRightView(Context context, ViewGroup titleBar) {
		if (titleView == null) {
			titleView = TitleBarUtils.createEllipsizeTitleText(context);
			// An empty or null title leaves the text view blank.
			if (!TextUtils.isEmpty(title)) {
				titleView.setText(title);
			}
		}
		String text = getTitleText();
		if (text != null) {
			titleView.setText(text);
		}
		// Binds the text view's setTextColor(int) to a theme resource through ThemeManager on
		// every call.
		ThemeManager
				.getInstance()
				.bindThemeNode(
						titleView,
						"setTextColor",
						2131558914,
						Integer.TYPE);
		return titleView;
	}

	@Override
	public View createCenterView(Context context, ViewGroup titleBar) {
		if (this.rightView == null) {
			this.rightView = TitleBarUtils.createThemedImageView(context);
			this.rightView
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Needs a host activity at click time.
							getHostActivity().popFragmentOrFinish();

						}
					});
		}
		return this.rightView;
	}

	public final void setTitleBarEnabled(boolean enabled, WrapFragmentLayout.TitleBarListener listener) {
		// Requires wrapLayout, like refreshLayout.
		this.wrapLayout.setTitleBarListener(enabled, listener);
	}

	// 类或其BaseFragment父类上有BackTop注解时，点击titleBar通过反射调用注解指定的方法
	@Override
	public void attachTo(ViewGroup titleBar) {
		// Walks up the class chain while each parent is a BaseFragment, stopping at the first
		// class that carries BackTop. For example, for B extends A extends BaseFragment with only
		// A annotated, c ends at A.
		Class<?> c = this.getClass();
		BackTop backTopAnnotation = c.getAnnotation(BackTop.class);
		while ((backTopAnnotation == null)) {
			Class<?> parent = c.getSuperclass();
			if (parent != null && BaseFragment.class.isAssignableFrom(parent)) {
				backTopAnnotation = parent.getAnnotation(BackTop.class);
				c = parent;
			} else {
				break;
			}
		}
		if (backTopAnnotation != null && titleBar != null) {
			final Class<?> declaringClass = c;
			final BackTop annotation = backTopAnnotation;
			titleBar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						// The public no-argument method named by the annotation is looked up on
						// the class that carries it; any failure is logged and swallowed.
						Method m = declaringClass.getMethod(annotation.methodName());
						m.invoke(BaseFragment.this);
					} catch (Exception e) {
						Log.w(TAG, e);
					}
				}
			});
		}
	}

	@Override
	public void detachFrom(ViewGroup titleBar) {
	}

	public final void bindTitleBarListener() {
		// Re-registers this fragment as the bar's listener with the extra flag set; does nothing
		// when there is no bar.
		if (this.titleBar != null)
			this.titleBar.setTitleBarListener(this, true);
	}

	private void refreshTitleBarNodes() {
		for (TitleBarNode node : this.titleBarNodes) {
			node.applyTheme();
		}
	}

	private void bindBackTop(ViewGroup view) {
		// 设置backTop
		Class<?> c = this.getClass();
		BackTop backTopAnnotation = c.getAnnotation(BackTop.class);
		while ((backTopAnnotation == null)) {
			Class<?> parent = c.getSuperclass();
			if (parent != null && BaseFragment.class.isAssignableFrom(parent)) {
				backTopAnnotation = parent.getAnnotation(BackTop.class);
				c = parent;
			} else {
				break;
			}
		}
		if (backTopAnnotation != null && view != null) {
			final Class<?> declaringClass = c;
			final BackTop annotation = backTopAnnotation;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						Method m = declaringClass.getMethod(annotation.methodName());
						m.invoke(BaseFragment.this);
					} catch (Exception e) {
						Log.w(TAG, e);
					}
				}
			});
		}

	}

	// ---------------------- Object Overrides --------------------//
	@Override
	public String toString() {
		return "BaseFragment[ " + "instanceFromClassName: " + fromClassName + ", "
				+ "parentContainer: " + parentContainer + ", "
				+ "key: " + key + ", " + "tag: " + tag + ", " + "id: " + id
				+ ", " + "rootId: " + rootId + ", " + "isAttach: " + attached
				+ "];";
	}

	public final void addTitleBarNode(View view, int backgroundAttr, int textAttr) {
		// The theme is applied immediately; the node is then kept so onResume can re-apply it.
		TitleBarNode node = new TitleBarNode(view, backgroundAttr, textAttr);
		node.applyTheme();
		this.titleBarNodes.add(node);
	}
	
	public void addOverlay(ViewGroup container) {
		// Defaults to an overlay that consumes touches and takes focus.
		addOverlay(container, true);
	}

	/** The same as addOverlay(container), under the name most fragments call. */
	public void addDefaultOverlay(ViewGroup container) {
		// Same as addOverlay(container).
		addOverlay(container, true);
	}

	public final Bundle getArguments() {
		return arguments;
	}
	
	public final void addOverlay(ViewGroup container, boolean customClick) {
		// Inflated against the container for its layout params but not attached; it is added at
		// the end, after setup.
		this.overlayView = LayoutInflater.from(RenrenApplication.getContext()).inflate(2130969391, container, false);
		if (customClick) {
			this.overlayView.setFocusable(true);
			// 设置点击覆体布局时不传递该事件
			this.overlayView.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			// Key events go to the focused view, so focus lets the key listener below receive
			// BACK.
			this.overlayView.requestFocus();
		}

		// 返回键在覆盖层显示时将其隐藏
		this.overlayView.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					// BACK is consumed only while the overlay is visible; otherwise it passes on.
					if (isOverlayShowing()) {
						hideOverlay();
						result = true;
					}
					break;
				}
				return result;
			}
		});
		// Starts hidden; showOverlay makes it visible.
		this.overlayView.setVisibility(View.GONE);
		// Replaces any earlier container reference.
		this.container = container;
		this.container.addView(this.overlayView);
	}
	
	public void clear() {
	}
	
	private void restoreViewState(Bundle savedState) {
		if (savedState != null) {
			// 先复原当前fragment布局容器
			viewStates = savedState.getSparseParcelableArray(viewStateKey);
			if (viewStates != null && view != null) {
				view.restoreHierarchyState(viewStates);
			}
			// Removing the key keeps the same bundle from re-applying view states.
			savedState.remove(viewStateKey);
		}
		// The subclass hook runs even for a null bundle.
		onRestoreViewState();
	}
	
	private static void unregisterForContextMenu(View view) {
		view.setOnCreateContextMenuListener(null);
	}

	public final void registerForContextMenu(View view) {
		// Routes context menu creation for this view through onCreateContextMenu to the host
		// activity.
		view.setOnCreateContextMenuListener(this);
	}
	
	/**
	 * 未detach时在宿主activity的UI线程运行action
	 */
	public void runOnUiThread(Runnable action) {
		// When detached, the action is dropped silently instead of being queued.
		if (!isDetached()) {
			getHostActivity().runOnUiThread(action);
		}
	}
}
