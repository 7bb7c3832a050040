/*
 * Abstract fragment that wraps a subclass's content view in a `RelativeLayout`, with a mini
 * publisher view pinned to the bottom and, optionally, a 44dp bottom bar. `onCreateView` builds
 * the container, inflates the publisher, asks `createContentView` for the content, then arranges
 * layout rules and the starting visibility. Subclasses steer this through two hooks:
 * `isPublisherVisibleByDefault` (false by default) and `isBottomBarDisabled` (true by default).
 * The show and hide methods toggle the publisher and the bar together. They check for null because
 * these fields stay null until `onCreateView` runs.
 */
package com.meltavex.camera.android.ui.base;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.miniPublisher.MiniPublisherView;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.emotion.common.EmotionComponent;
import com.meltavex.camera.android.ui.emotion.common.EmotionMarketWebViewFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.DrawableCenterTextView;

public abstract class MiniPublishFragment extends BaseFragment {

	/**
	 * Root view returned by `onCreateView`; null before that call.
	 */
	private RelativeLayout container2;
	private String TAG;
	protected View contentView;
	public MiniPublisherView publisher;
	private int savedWidth, savedHeight;
	public DrawableCenterTextView publisherButton;
	/**
	 * Created only when `isBottomBarDisabled()` returns false, so every use checks it for null.
	 */
	private View bottomBar = null;

	/**
	 * 判断是否需要显示底部发布框
	 */
	protected boolean isPublisherVisibleByDefault() {
		return false;
	}
	
	/**
	 * 判断是否禁用底部bar
	 */
	protected boolean isBottomBarDisabled(){
		// Returning true means no bottom bar is built; an override returning false adds a 44dp bar
		// under the content.
		return true; 
	}

	public final View getContainer() {
		return container2;
	}

	protected final boolean isPublisherShowing() {
		// False both before the view exists and while the publisher is GONE or INVISIBLE.
		return publisher != null && publisher.getVisibility() == View.VISIBLE;
	}

	/**
	 * Only views that are GONE are changed, so an INVISIBLE publisher or bar stays INVISIBLE.
	 */
	public final void showPublisher() {
		if (publisher != null && publisher.getVisibility() == View.GONE) {
			publisher.setVisibility(View.VISIBLE);

		}
		if (bottomBar != null && bottomBar.getVisibility() == View.GONE) {
			bottomBar.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Besides hiding both views, this also dismisses the soft keyboard through the container.
	 */
	public final void hidePublisher() {
		if (publisher != null && publisher.getVisibility() == View.VISIBLE) {
			publisher.setVisibility(View.GONE);
		}
		if (bottomBar != null && bottomBar.getVisibility() == View.VISIBLE) {
			bottomBar.setVisibility(View.GONE);
		}
		if (container2 != null) {
			Methods.hideKeyboard(container2);
		}
	}

	/**
	 * Hides the same two views as `hidePublisher` but leaves the keyboard alone.
	 */
	public final void hideBars() {
		if (publisher != null && publisher.getVisibility() == View.VISIBLE) {
			publisher.setVisibility(View.GONE);
		}
		if (bottomBar != null && bottomBar.getVisibility() == View.VISIBLE) {
			bottomBar.setVisibility(View.GONE);
		}

	}
	
	public final MiniPublisherView getPublisher() {
		return publisher;
	}

	/**
	 * A null mode, or a call made before `onCreateView`, is ignored.
	 */
	public final void setPublisherMode(MiniPublisherMode mode) {
		if (publisher != null && mode != null) {
			publisher.setMiniPublisherMode(mode);
		}
	}
	

	/**
	 * Unlike `showPublisher`, this sets the mode too and leaves the bottom bar's visibility
	 * unchanged.
	 */
	public final void showPublisherWithMode(MiniPublisherMode mode) {
		if (publisher != null && mode != null) {
			publisher.setVisibility(View.VISIBLE);
			publisher.setMiniPublisherMode(mode);
		}
	}
	

	protected void onPublisherReady() {
	}

	protected abstract View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		container2 = new RelativeLayout(inflater.getContext());
		ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		container2.setLayoutParams(containerParams);

		// Inflated with the application context rather than the inflater's; the host activity is
		// handed over separately through `setActivity`.
		publisher = (MiniPublisherView) View.inflate(
				RenrenApplication.getContext(),
				R.layout.mini_publisher_frame, null);
		publisherButton = (DrawableCenterTextView) publisher
				.findViewById(R.id.mini_publisher_text);
		publisher.setActivity(getHostActivity());
		contentView = createContentView(inflater, container,
				savedInstanceState);

		// With no content the method returns null before the publisher is attached, although
		// `publisher` is already assigned, so show and hide calls change a view that is not on
		// screen.
		if (contentView == null) {
			return null;
		}

		publisher.setId(R.id.miniPublisherId);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// With the bar enabled, the content is laid out above the bar; otherwise it fills the
		// whole container.
		if (!isBottomBarDisabled()) {
			// 如果bottomBar没有禁用，则在底部添加一个bottomBar
			bottomBar = new View(inflater.getContext());
			bottomBar.setId(R.id.all_bottom_bar);
			// 44dp converted to pixels and rounded to nearest; for example, at density 1.5 this is
			// 66 + 0.5, which truncates to 66 px.
			int bottomBarHeight = (int) (TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 44, this.getResources()
							.getDisplayMetrics()) + 0.5f);
			RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, bottomBarHeight);
			bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bottomBar.setLayoutParams(bottomParams);
			params.addRule(RelativeLayout.ABOVE, bottomBar.getId());
		}
		contentView.setLayoutParams(params);

		// The publisher wraps its height and is aligned to the parent's bottom; being added last,
		// it is drawn over the bottom of the content and the bar.
		params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		publisher.setLayoutParams(params);
		container2.addView(contentView);
		if (!isBottomBarDisabled() && bottomBar != null) {
			container2.addView(bottomBar);
		}
		container2.addView(publisher);
		// The starting visibility of the publisher and the bar comes from the subclass hook.
		if (isPublisherVisibleByDefault()) {
			publisher.setVisibility(View.VISIBLE);
			if (bottomBar != null) {
				bottomBar.setVisibility(View.VISIBLE);
			}
		} else {
			publisher.setVisibility(View.GONE);
			if (bottomBar != null) {
				bottomBar.setVisibility(View.GONE);
			}
		}
		return container2;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Acts only while `EmotionComponent.adEmotionSelected` is set. Inside a
		// `TerminalIAcitvity` host the publisher is resumed, except for
		// `EmotionMarketWebViewFragment`; any other host hides the publisher and bar.
		if (EmotionComponent.adEmotionSelected) {
			if (getHostActivity() instanceof TerminalIAcitvity) {
				if(null != publisher && !(this instanceof EmotionMarketWebViewFragment)){
					publisher.onResume();
				}
			}else{
				hidePublisher();
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops any playing sound whenever the fragment stops.
		Methods.stopSoundIfPlaying();
	}
}
