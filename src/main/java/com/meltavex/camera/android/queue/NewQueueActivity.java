/*
 * Lists queued uploads and lets the user act on them. onCreate wires the title bar, the pull-down
 * list and the adapter. onStart and pull-to-refresh ask QueueDataHelper to refresh, and the
 * adapter's registered callback later pushes the snapshot into the list on the UI thread. Row
 * buttons and the long-click menu either open confirmation dialogs or call QueueManager and
 * VideoQueueHelper directly. Confirmations share one dialog field, and an older dialog is
 * dismissed before a new one is stored. The isScrolling flag keeps snapshots from being applied
 * while the list moves.
 */
package com.meltavex.camera.android.queue;

import com.meltavex.camera.android.R;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.ui.newui.ITitleBar;
import com.meltavex.camera.android.ui.newui.TitleBar;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView;

import java.io.File;
import java.util.ArrayList;

public class NewQueueActivity extends BaseActivity implements ITitleBar,
		ScrollOverListView.OnPullDownListener {
	private static final String TAG = "NewQueueActivityLog";
	/**
	 * This is the one dialog the screen tracks. Row handlers dismiss the stored one before
	 * replacing it, and onDestroy dismisses it if it is showing. The long-click menu dialog is not
	 * stored here.
	 */
	Dialog dialog;
	/**
	 * Shown only when refreshEmptyState finds QueueDataHelper empty.
	 */
	RelativeLayout emptyView;
	ScrollOverListView mListView;
	NewQueueActivity$UploadTaskAdapter adapter;
	/**
	 * Left title view, created once by createLeftView; its click handler is NewQueueActivity$4.
	 */
	private View cancelAllView;
	/**
	 * Written by the adapter's setScrolling from the scroll listener and read by the snapshot
	 * runnable; both run on the UI thread.
	 */
	boolean isScrolling = false;
	private View backView;
	/**
	 * Created in createRightView. setTitle(String) writes to it, so it must exist before a title
	 * is set.
	 */
	private TextView titleView;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the init helpers below look up views by id.
		this.setContentView(2130969431);
		initEmptyView();
		// setTitle inside initTitleBar dereferences titleView, so this works only if the title bar
		// has already requested its right view by then.
		initTitleBar();
		mListView = (ScrollOverListView) findViewById(2131627950);

		mListView.setOnPullDownListener(this);
		mListView.setHideHeader();
		// Lets the buttons inside each row take focus and clicks.
		mListView.setItemsCanFocus(true);
		mListView.setFadingEdgeLength(0);
		mListView.setDividerHeight(0);
		// The constructor registers the queue-change callback with QueueDataHelper. That callback
		// is what delivers the data requested in onStart and onRefresh.
		adapter = new NewQueueActivity$UploadTaskAdapter(this);
		mListView.setAdapter(adapter);
		// The scroll listener sets isScrolling through the adapter and redraws when scrolling
		// stops.
		mListView.setOnScrollListener(new NewQueueActivity$1(this));

		// Checks the empty state before any snapshot arrives.
		refreshEmptyState();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs each time the screen becomes visible. The result arrives later through the
		// adapter's callback, not as a return value.
		QueueDataHelper.getInstance().refreshData();
	}

	@Override
	protected void onDestroy() {
		// Dismissing a showing dialog before the activity goes away avoids a leaked window.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public final void onRefresh() {
		// Uses the same path as onStart; the snapshot runnable calls refreshComplete when data
		// arrives.
		QueueDataHelper.getInstance().refreshData();
	}

	@Override
	public final void onLoadMore() {
		// The queue is shown whole, so there is nothing more to load.
	}

	@Override
	public void setTitle(int resId) {
		// getString returns a String, so the private setTitle(String) overload is picked over
		// Activity.setTitle(CharSequence). The text goes to titleView, not the window title.
		this.setTitle(getResources().getString(resId));
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen directly. Returning false reports the key as unhandled, but the
		// activity is already finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 空白界面，初始时隐藏
	 */
	private void initEmptyView() {
		// Stays hidden until refreshEmptyState finds the queue empty.
		emptyView = (RelativeLayout) this.findViewById(2131627951);
		emptyView.setVisibility(View.GONE);
	}

	/**
	 * 标题栏与标题文本
	 */
	private final void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(2131624151);
		titleBar.setTitleBarListener(this);
		this.setTitle(getString(2131428948));
	}

	private void setTitle(String title) {
		// titleView is null until createRightView has run.
		this.titleView.setText(title);
	}

	public final void onTitleBarTitleClick() {

	}

	@Override
	public final void attachTo(ViewGroup viewGroup) {

	}

	@Override
	public final void detachFrom(ViewGroup viewGroup) {

	}

	@Override
	public final View createLeftView(Context context, ViewGroup viewGroup) {
		// Created and given its listener once; later calls return the same view.
		if (cancelAllView == null) {
			cancelAllView = TitleBarUtils.createSelectorTitleText(context,
					getString(2131428949));
			cancelAllView.setOnClickListener(new NewQueueActivity$4(this));
		}
		return cancelAllView;
	}

	@Override
	public final View createCenterView(Context context, ViewGroup viewGroup) {
		// Uses the same lazy pattern: one back image view, which finishes the activity when
		// clicked.
		if (backView == null) {
			backView = TitleBarUtils.createThemedImageView(context);
			backView.setOnClickListener(new NewQueueActivity$3(this));
		}
		return backView;
	}

	@Override
	public final View createRightView(Context context, ViewGroup viewGroup) {
		if (titleView == null) {
			titleView = TitleBarUtils.createEllipsizeTitleText(context);
		}
		// The text color is chosen from the current theme on each call, so a theme switch takes
		// effect when the title bar asks for the view again.
		if (ThemeManager.getInstance().isUsingDefaultTheme()) {
			titleView.setTextColor(getResources().getColor(2131558483));
		} else {
			titleView.setTextColor(getResources().getColor(2131558774));
		}
		return titleView;
	}

	protected final void refreshEmptyState() {
		// May be called off the UI thread; runOnUiThread posts the check there, or runs it at once
		// when already on it.
		runOnUiThread(new NewQueueActivity$2(this));
	}

	/**
	 * Binds one row the way the adapter's getView does, but uses the caller's position and
	 * itemCount as given, without reversing. It also leaves any existing long-click listener in
	 * place for sending rows. The view's tag must already hold a QueueItemViewHolder.
	 */
	public final void bindItemView(int position, View view,
			final QueueItem item, final long itemId, int itemCount) {
		if (item == null) {
			return;
		}

		NewQueueActivity$QueueItemViewHolder holder = (NewQueueActivity$QueueItemViewHolder) view.getTag();
		String[] actionItems = {
				getResources().getString(2131428902) };
		// Rows with icon R.drawable.queue_sending get no long-click menu from this call.
		if (item.getIconRes() != R.drawable.queue_sending) {
			view.setOnLongClickListener(new NewQueueActivity$5(this,
					actionItems, holder, item, itemId));
		}

		// 文字
		SpannableStringBuilder spannable = RichTextParser.getInstance()
				.buildText(NewQueueActivity.this, item.getText());
		holder.contentText.setText(spannable, TextView.BufferType.SPANNABLE);

		if (!TextUtils.isEmpty(item.getText())) {
			holder.time.setVisibility(View.VISIBLE);
			holder.time.setText(item.getTimeText());
		} else {
			holder.time.setVisibility(View.INVISIBLE);
		}

		holder.photoPreview.setVisibility(View.GONE);
		holder.emotionPreview.setVisibility(View.GONE);

		// With an itemCount of 3, only position 2 gets 2130840302.
		if (position != itemCount - 1) {
			holder.itemPanel.setBackgroundResource(2130840303);
		} else {
			holder.itemPanel.setBackgroundResource(2130840302);
		}

		// 按钮
		switch (item.getIconRes()) {
		case R.drawable.queue_abort:
			holder.discardButton.setVisibility(View.VISIBLE);
			holder.actionButton.setVisibility(View.INVISIBLE);
			holder.extraButton.setVisibility(View.INVISIBLE);
			break;

		case R.drawable.queue_resend:
			holder.extraButton.setVisibility(View.INVISIBLE);
			holder.discardButton.setVisibility(View.INVISIBLE);
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setText(2131428893);
			break;

		case R.drawable.queue_send_fail:
			holder.extraButton.setVisibility(View.INVISIBLE);
			holder.discardButton.setVisibility(View.INVISIBLE);
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setText(2131428894);
			break;

		case R.drawable.queue_sending:
			if (!TextUtils.isEmpty(item.getExtraPath())) {
				holder.extraButton.setText(item.getExtraPath());
			}
			holder.actionButton.setVisibility(View.INVISIBLE);
			holder.discardButton.setVisibility(View.INVISIBLE);
			holder.extraButton.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}

		// Only the first comma-separated URL is previewed; a string of only commas yields no
		// preview.
		if (!TextUtils.isEmpty(item.getImageUrls())) {
			ArrayList<String> imageUrls = new ArrayList<String>();
			String[] urls = item.getImageUrls().split(",");
			for (int i = 0; i < urls.length; i++) {
				imageUrls.add(urls[i]);
			}
			if (imageUrls.size() > 0) {
				String imgUrl = imageUrls.get(0);
				holder.photoPreview.setVisibility(View.VISIBLE);
				holder.photoPreview.loadImage(imgUrl);
			}
		}

		// For .jps paths, the file URI is loaded when the file exists, and null otherwise.
		if (null != item.getFilePath() && item.getFilePath().endsWith(".jps")) {
			holder.photoPreview.setVisibility(View.VISIBLE);
			File file = new File(item.getFilePath());
			String path = null;
			if (file.exists()) {
				Uri uri = Uri.fromFile(file);
				path = uri.toString();
			}
			holder.photoPreview.loadImage(path);
		}

		// Runs for every non-null path after the .jps step, so its loadImage call is the last one
		// for such items.
		if (null != item.getFilePath()) {
			holder.photoPreview.setVisibility(View.VISIBLE);
			String path = RecyclingUtils.Scheme.FILE.wrap(item.getFilePath());
			holder.photoPreview.loadImage(path);
		}

		String descTxt = item.getSecondaryText();
		// Using empty instead of null keeps the substring calls below from throwing.
		descTxt = (descTxt == null ? "" : descTxt);
		int headEndIndex = Methods.findColonIndex(descTxt);
		if (Methods.isImageTagText(descTxt.substring(headEndIndex))) {
			holder.emotionPreview.setVisibility(View.VISIBLE);
			holder.emotionPreview.load(descTxt.substring(headEndIndex));
		} else {
			holder.emotionPreview.setVisibility(View.GONE);
		}

		// The listeners capture itemId. Request and sound rows cancel directly and discard after
		// confirmation; video rows upload directly and remove after confirmation.
		switch (item.getType()) {
		case R.layout.queue_request_item_layout:
			holder.discardButton.setOnClickListener(new NewQueueActivity$8(this, itemId));
			holder.actionButton.setOnClickListener(new NewQueueActivity$9(this, itemId));
			break;
		case R.layout.queue_sound_item_layout:
			holder.discardButton.setOnClickListener(new NewQueueActivity$6(this, itemId));
			holder.actionButton.setOnClickListener(new NewQueueActivity$7(this, itemId));
			break;
		case R.layout.queue_video_item_layout:
			holder.discardButton.setOnClickListener(new NewQueueActivity$10(this, itemId));
			holder.actionButton.setOnClickListener(new NewQueueActivity$11(this, itemId));
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the confirm dialog for an item from the long-click menu.
	 */
	static void openActionDialog(NewQueueActivity activity,
			NewQueueActivity$QueueItemViewHolder holder, QueueItem item,
			long itemId) {
		// The holder argument is not passed on; only the item and its id choose the dialog.
		activity.showActionDialog(item, itemId);
	}

	/**
	 * Picks the confirmation by item type; its positive button discards or removes the item, and
	 * any older stored dialog is dismissed first. Types outside the three cases show nothing and
	 * leave the stored dialog as it was.
	 */
	private void showActionDialog(final QueueItem item, final long itemId) {
		switch (item.getType()) {
		case R.layout.queue_request_item_layout:
			if (dialog != null) {
				dialog.dismiss();
			}
			dialog = new RenrenConceptDialog.Builder(NewQueueActivity.this)
					.setMessage(2131428899)
					.setPositiveButton(2131428901,
							new NewQueueActivity$15(this, itemId))
					.setNegativeButton(2131428900, new NewQueueActivity$14(this)).create();
			dialog.show();
			break;
		case R.layout.queue_sound_item_layout:
			if (dialog != null) {
				dialog.dismiss();
			}

			dialog = new RenrenConceptDialog.Builder(NewQueueActivity.this)
					.setMessage(
							getResources().getString(2131428899))
					.setPositiveButton(2131428901,
							new NewQueueActivity$13(this, itemId))
					.setNegativeButton(2131428900, new NewQueueActivity$12(this)).create();
			dialog.show();
			break;
		case R.layout.queue_video_item_layout:
			if (dialog != null) {
				dialog.dismiss();
			}
			dialog = new RenrenConceptDialog.Builder(NewQueueActivity.this)
					.setMessage(2131428899)
					.setPositiveButton(2131428901,
							new NewQueueActivity$17(this, itemId))
					.setNegativeButton(2131428900, new NewQueueActivity$16(this)).create();
			dialog.show();
			break;
		default:
			break;
		}
	}
}
