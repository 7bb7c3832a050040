/*
 * Hosts the SSO screens in a full-screen, title-less window built from the sso_main_content
 * layout. onCreate sets the window flags, inflates the root, finds the inner contentContainer and
 * fills it with a ViewFlipper. Later, showScreen or setTitleAndContent empties that container and
 * puts in either a screen's whole view or a fresh title bar over a given content view. Each title
 * bar built here gets a back button that finishes the activity. onDestroy empties and drops the
 * views and screen lists, so no view method may run after it.
 */
package com.meltavex.camera.android.sso;

import com.meltavex.camera.android.R;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;

public class SSO_BaseActivity extends Activity {
	private static int MODE_TITLE = 1;
	private static int MODE_FULL = 2;

	private ArrayList<Integer> pageIds = new ArrayList<Integer>();
	private ArrayList<Integer> selectedIds = new ArrayList<Integer>();
	private ArrayList<String> titles = new ArrayList<String>();
	private boolean titleVisible;
	private MenuInflater menuInflater;
	private Button actionButton;
	private SSO_BaseTitleLayout titleLayout;
	private ViewFlipper viewFlipper;
	/**
	 * Holds at most the one screen last passed to showScreen; null until then and after onDestroy.
	 */
	private SSO_BaseScreen screens[];
	private int currentIndex;
	private LayoutInflater inflater;
	private ProgressDialog progressDialog;
	private LinearLayout contentContainer;
	private ArrayList<SSO_BaseScreen> screenStack = new ArrayList<SSO_BaseScreen>();
	private LinearLayout rootView = null;
	private static int pendingRequestCode;

	private void bindTitleBack() {
		// Makes the current title bar's back button finish this activity; titleLayout must already
		// exist.
		titleLayout.setRightButtonListener(new SSO_BaseActivity$1(this));
	}

	private static void resetState() {
	}

	private int getDefaultPage() {
		return 0;
	}

	/**
	 * Returns the screen last shown by showScreen, or null if none has been shown or onDestroy has
	 * run.
	 */
	private SSO_BaseScreen getCurrentScreen() {
		if ((screens != null) && (0 < screens.length)) {
			return screens[0];
		}
		return null;
	}

	private ViewGroup getTitleView() {
		if (titleLayout != null) {
			return titleLayout.getRootView();
		}
		return null;
	}

	private static void releaseResources() {
	}

	private static void initStaticState() {
	}

	/**
	 * Needs a title bar built by setTitleAndContent first, since titleLayout is read without a
	 * null check.
	 */
	private void removeTitleView() {
		contentContainer.removeView(titleLayout.getRootView());
	}

	private static void prepareLayout() {
	}

	private static void saveState() {
	}

	private void setTitleAndContent(View contentView) {
		// Emptying the container first leaves the new title bar and the content as its only two
		// children, title on top.
		contentContainer.removeAllViews();
		titleLayout = new SSO_BaseTitleLayout(this);
		titleLayout.setRightButtonListener(new SSO_BaseActivity$1(this));
		int i;
		// Orientation 2 is landscape: the bar is 38 dp tall there and 45 dp otherwise, converted
		// to pixels by the display density (unit 1 is dp); at density 2.0, 45 dp gives 90 px, and
		// the cast drops any fraction.
		if (getResources().getConfiguration().orientation == 2) {
			i = (int) TypedValue.applyDimension(1, 38.0F, getResources().getDisplayMetrics());
		} else {
			i = (int) TypedValue.applyDimension(1, 45.0F, getResources().getDisplayMetrics());
		}

		// Weight 0 keeps the bar at that fixed height, while the content below, with weight 1 and
		// match-parent height, takes all the remaining space.
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1,
				i, 0.0F);
		contentContainer.addView(titleLayout.getRootView(), titleParams);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(-1,
				-1);
		contentParams.weight = 1.0F;
		contentContainer.addView(contentView, contentParams);
	}

	/**
	 * Same title bar height as setTitleAndContent uses: 38 dp in landscape, 45 dp otherwise, in
	 * pixels.
	 */
	private int getHeight() {
		if (getResources().getConfiguration().orientation == 2) {
			return (int) TypedValue.applyDimension(1, 38.0F, getResources().getDisplayMetrics());
		}

		return (int) TypedValue.applyDimension(1, 45.0F, getResources().getDisplayMetrics());
	}

	private void restoreState(int paramInt, Bundle paramBundle) {
		if (screenStack == null) {
		}
	}

	/**
	 * Repeats the view setup of onCreate without the window flags or setContentView, so it only
	 * works once the content view is set; each call adds one more ViewFlipper to the container.
	 */
	private void initView() {
		menuInflater = getMenuInflater();
		contentContainer = ((LinearLayout) findViewById(R.id.sso_main_content));
		inflater = ((LayoutInflater) getSystemService("layout_inflater"));
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.common_loading_text));
		viewFlipper = new ViewFlipper(this);

		LinearLayout.LayoutParams flipperParams = new LinearLayout.LayoutParams(-1,
				-1);
		flipperParams.weight = 1.0F;
		contentContainer.addView(viewFlipper, flipperParams);
		LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(-1,
				-2);
		bottomParams.gravity = 80;

		onConfigurationChanged(getResources().getConfiguration());
	}

	/**
	 * VISIBLE (0) shows the bar; GONE (8) hides it and also frees its height. titleLayout must be
	 * set first.
	 */
	private void setTitleVisible(boolean visible) {
		if (visible)
			titleLayout.getRootView().setVisibility(0);
		else
			titleLayout.getRootView().setVisibility(8);
	}

	/**
	 * flag is not read. The layout built is the same as in setTitleAndContent.
	 */
	private void setTitleAndContentFlag(View contentView, boolean flag) {
		contentContainer.removeAllViews();
		titleLayout = new SSO_BaseTitleLayout(this);
		titleLayout.setRightButtonListener(new SSO_BaseActivity$1(this));
		int i;
		if (getResources().getConfiguration().orientation == 2) {
			i = (int) TypedValue.applyDimension(1, 38.0F, getResources().getDisplayMetrics());
		} else {
			i = (int) TypedValue.applyDimension(1, 45.0F, getResources().getDisplayMetrics());
		}

		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1,
				i, 0.0F);
		contentContainer.addView(titleLayout.getRootView(), titleParams);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(-1,
				-1);
		contentParams.weight = 1.0F;
		contentContainer.addView(contentView, contentParams);
	}

	private void onSelectTab(int tabIndex) {
	}

	/**
	 * A null screen is ignored and leaves the current view in place; otherwise this screen becomes
	 * the only one kept, so getCurrentScreen returns it.
	 */
	protected final void showScreen(SSO_BaseScreen screen) {
		if (screen != null) {
			// No title bar is added here because the screen's view already carries its own title
			// bar at the top.
			contentContainer.removeAllViews();
			LinearLayout.LayoutParams screenParams = new LinearLayout.LayoutParams(
					-1, -1);
			screenParams.weight = 1.0F;
			contentContainer.addView(screen.getScreenView(), screenParams);
			screens = new SSO_BaseScreen[1];
			screens[0] = screen;
			onConfigurationChanged(getResources().getConfiguration());
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if ((getResources().getConfiguration().orientation == 2) || (getResources()
				.getConfiguration().orientation == 1)) {
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Feature 1 removes the window title and flag 1024 makes the window full screen; the
		// feature request has to come before setContentView, or the platform throws.
		requestWindowFeature(1);
		getWindow().setFlags(1024, 1024);
		rootView = ((LinearLayout) LayoutInflater.from(this).inflate(R.layout.sso_main_content,
				null));
		setContentView(rootView);
		// The shared Toast is built only while it is still null, with empty text and the long
		// duration, from the application context so it does not hold this activity.
		if (Variables.toastMessage == null)
			Variables.toastMessage = Toast.makeText(getApplicationContext(), "", 1);
		menuInflater = getMenuInflater();
		// The container is looked up inside the root set just above, so this lookup has to follow
		// setContentView.
		contentContainer = ((LinearLayout) findViewById(R.id.sso_main_content));
		inflater = ((LayoutInflater) getSystemService("layout_inflater"));
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.common_loading_text));

		viewFlipper = new ViewFlipper(this);
		LinearLayout.LayoutParams flipperParams = new LinearLayout.LayoutParams(-1,
				-1);
		flipperParams.weight = 1.0F;
		contentContainer.addView(viewFlipper, flipperParams);
		LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(-1,
				-2);
		bottomParams.gravity = 80;

		onConfigurationChanged(getResources().getConfiguration());
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	protected void onDestroy() {
		for (SSO_BaseScreen screen : screenStack) {
		}
		// Afterwards screenStack, screens and every view field are null; the views are emptied
		// before the superclass call.
		screenStack.clear();
		screenStack = null;
		screenStack = null;
		screens = null;
		rootView.removeAllViews();
		rootView = null;

		contentContainer.removeAllViews();
		contentContainer = null;
		viewFlipper.removeAllViews();
		viewFlipper = null;

		super.onDestroy();
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		// Removes every item before each showing, so the menu starts empty each time it is
		// prepared.
		menu.clear();
		return super.onPrepareOptionsMenu(menu);
	}

	public void onStart() {
		super.onStart();
	}
}
