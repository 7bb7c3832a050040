/*
 * Hosts a page for finding friends by matching phone contacts, driven by the shared state2 field
 * that both button handlers and notifyLayout read. The view opens in LOADING_STATE; when the enter
 * animation starts, onAnimationStart turns on contact observing, then asks the server for the
 * bound mobile number. The reply is posted to the main thread, where resolveInitialState picks a
 * state and notifyLayout renders it. In INITIAL_STATE the primary button offers phone binding, and
 * BIND_TO_CHECK_STATE, reached from the server reply or a successful activity result, closes this
 * page and opens GetFriendsFragment.
 */
package com.meltavex.camera.android.friends.contact;

import com.meltavex.camera.android.loginB.bindphone.BindPhoneNumFragment;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.contact.ContactObserveService;
import com.meltavex.camera.android.network.talk.db.orm.util.Log;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * 通讯录匹配找朋友页面，同步状态见 State
 */
public class ContactMatchFragment extends BaseFragment {
	// 同步状态
	enum State {
		LOADING_STATE, // 加载中
		INITIAL_STATE, // 初始状态
		BIND_TO_CHECK_STATE, // 绑定手机号，待激活。
	}

	/**
	 * Host for the default overlay added in onCreateView, and the view passed to hide the keyboard
	 * on resume.
	 */
	private FrameLayout contentLayout;
	private View loadingView;

	private ProgressDialog syncDialog;
	// 当前开启状态
	boolean contactSyncEnabled = false;
	// 绑定手机号
	String bindPhoneNumber;
	// 当前状态
	State state2 = State.INITIAL_STATE;
	// 宿主Activity
	BaseActivity activity;

	private ImageView statusIcon;
	private TextView statusText;
	private View bindPanel;
	private Button primaryButton;
	private Button secondaryButton;
	private ImageView hintIcon;
	private TextView hintText;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getHostActivity();
		// Read here so onAnimationStart can skip restarting the service when observing is already
		// on.
		contactSyncEnabled = SettingManager.getInstance().isContactObserveEnabled();
	}

	@Override
	protected final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup parent = (ViewGroup) layoutInflater.inflate(R.layout.contact_matchfragment, container, false);

		// Built with the host activity, so activity must already be set by onCreate.
		syncDialog = new ProgressDialog(activity);
		syncDialog.setMessage("正在同步……");
		syncDialog.setCanceledOnTouchOutside(false);

		contentLayout = (FrameLayout) parent.findViewById(R.id.match_content);
		loadingView = parent.findViewById(R.id.loading_layout);
		statusIcon = (ImageView) parent.findViewById(R.id.match_status_icon);
		statusText = (TextView) parent.findViewById(R.id.match_status_text);
		bindPanel = parent.findViewById(R.id.match_bind_hint_panel);
		parent.findViewById(R.id.match_hint_icon);
		parent.findViewById(R.id.match_hint_text);
		primaryButton = (Button) parent.findViewById(R.id.match_primary_button);
		secondaryButton = (Button) parent.findViewById(R.id.match_secondary_button);

		primaryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only INITIAL_STATE reacts; taps while loading or after binding do nothing.
				switch (state2) {
				case INITIAL_STATE:
					// 弹出绑定手机框
					showBindPhoneDialog();
					break;
				default:
					break;
				}

			}
		});

		secondaryButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				switch (state2) {
				case INITIAL_STATE:
					break;
				case BIND_TO_CHECK_STATE:
					break;
				default:
					break;
				}
			}
		});

		addDefaultOverlay(contentLayout);

		// Start in loading until the server reply resolves the real state, so the buttons stay
		// hidden meanwhile.
		state2 = State.LOADING_STATE;
		notifyLayout();
		return parent;
	}

	/**
	 * 加载同步设置
	 */
	private void loadSyncSetting() {
		contactSyncEnabled = SettingManager.getInstance().isContactObserveEnabled();
	}

	/**
	 * 根据手机号返回状态决定初始状态
	 */
	private void resolveInitialState() {
		// Example: sync enabled and the server returned a non-empty mobile gives
		// BIND_TO_CHECK_STATE and records the binding; an empty mobile or sync off gives
		// INITIAL_STATE.
		if (contactSyncEnabled) {
			if (!TextUtils.isEmpty(bindPhoneNumber)) {
				SettingManager.getInstance().setHasBindPhone(true);
				state2 = State.BIND_TO_CHECK_STATE;
			} else {
				state2 = State.INITIAL_STATE;
			}
		} else {
			state2 = State.INITIAL_STATE;
		}
	}

	/**
	 * 根据当前状态刷新界面
	 */
	final void notifyLayout() {
		switch (state2) {
		case LOADING_STATE:
			Log.i("contactmatch", "notifyLayout LOADING_STATE");
			// VISIBLE here but INVISIBLE in the other states, so the spinner keeps its layout
			// space.
			loadingView.setVisibility(View.VISIBLE);
			statusIcon.setImageResource(R.drawable.contact_share_address_book_icon);
			statusText.setText(R.string.contact_sync_description);
			bindPanel.setVisibility(View.GONE);
			primaryButton.setVisibility(View.GONE);
			secondaryButton.setVisibility(View.GONE);
			break;
		case INITIAL_STATE:
			Log.i("contactmatch", "notifyLayout INITIAL_STATE");
			loadingView.setVisibility(View.INVISIBLE);

			statusIcon.setImageResource(R.drawable.contact_share_address_book_icon);
			statusText.setText(R.string.contact_sync_description);

			bindPanel.setVisibility(View.GONE);

			primaryButton.setVisibility(View.VISIBLE);
			primaryButton.setText(R.string.contact_start);
			secondaryButton.setVisibility(View.GONE);
			break;
		case BIND_TO_CHECK_STATE:
			Log.i("contactmatch", "notifyLayout BIND_TO_CHECK_STATE");
			loadingView.setVisibility(View.INVISIBLE);

			// Pops this page before pushing GetFriendsFragment, so back navigation skips the
			// matching page.
			activity.popFragmentOrFinish();
			// 打开找朋友
			activity.startFragmentWithParams(GetFriendsFragment.class, null, null);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示绑定手机号提示框
	 */
	private void showBindPhoneDialog() {
		RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(getHostActivity());
		builder.setMessage(R.string.contact_bind_hint);
		// 确定后跳转绑定页面
		builder.setPositiveButton(R.string.binding_bind, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				activity.startFragmentWithParams(BindPhoneNumFragment.class, null, null);
			}
		});
		// A null listener here only dismisses the dialog.
		builder.setNegativeButton(R.string.next_timer, null);
		builder.create().show();
	}

	/**
	 * 打开本页面
	 */
	public static void show(BaseActivity activity) {
		// Passes no parameters; the page derives everything from settings and the server.
		activity.startFragmentWithParams(ContactMatchFragment.class, null, null);
	}

	/**
	 * 获取已绑定的手机号，并根据结果更新状态
	 */
	private void startContactSync() {
		// 访问服务器加载手机号信息
		if (hasOverlay()) {
			showOverlay();
		}
		// The reply may arrive off the UI thread, so every view change is posted to the
		// application handler below.
		ServiceProvider.getBindMobile(new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue response) {
				Log.i("contactmatch", "getBindPhoneNumber response = " + response.toJsonString());
				final JsonObject result = (JsonObject) response;
				if (Methods.noError(request, result)) {
					// bindPhoneNumber is only overwritten with a non-empty number, so an earlier
					// value is kept when the server reports none.
					final String mobile = result.getString("mobile");
					// 如果已经绑定那么手机号不为空
					if (!TextUtils.isEmpty(mobile)) {
						bindPhoneNumber = mobile;
					}
					// 主线程中显示界面
					RenrenApplication.getApplicationHandler().post(new Runnable() {
						public void run() {
							// Checked first because the overlay may already be hidden.
							if (hasOverlay() && isOverlayShowing()) {
								// 加载成功隐藏
								hideOverlay();
							}
							// Resolve before notifyLayout so the layout matches the server result
							// rather than LOADING_STATE.
							resolveInitialState();
							// 显示当前状态
							notifyLayout();
						}
					});
				} else {
					// 异常处理
					RenrenApplication.getApplicationHandler().post(new Runnable() {
						public void run() {
							if (hasOverlay() && isOverlayShowing()) {
								hideOverlay();
							}
							// On error the state stays LOADING_STATE, so the buttons remain
							// hidden.
							Methods.showToastByNetworkError();
						}
					});
				}
			}
		}, false);
	}

	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A non-OK result leaves the state and layout unchanged.
		if (resultCode == Activity.RESULT_OK) {
			state2 = State.BIND_TO_CHECK_STATE;
			bindPhoneNumber = data.getStringExtra("phone_number");
			// Runs before the setting is saved, so the page switch to GetFriendsFragment happens
			// first.
			notifyLayout();
			// 到此处绑定手机号已成功
			SettingManager.getInstance().setHasBindPhone(true);

		}
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// Persist the flag before starting ContactObserveService so the service and later visits
		// see observing as on.
		if (!contactSyncEnabled) {
			contactSyncEnabled = true;
			SettingManager.getInstance().setContactObserveEnabled(contactSyncEnabled);
			// 开启contact service
			activity.startService(new Intent(activity, ContactObserveService.class));
		}
		// Runs on every animation start, even if observing was already enabled, which also makes
		// contactSyncEnabled true for resolveInitialState.
		startContactSync();
	}

	@Override
	public final String getTitleText() {
		return getResources().getString(R.string.contact_suggest_friend);
	}

	@Override
	public final void onResume() {
		// contentLayout serves only as the view whose window hides the keyboard.
		Methods.hideKeyboard(contentLayout);
		super.onResume();
	}

	/**
	 * 开启联系人同步服务
	 */
	private void enableContactSync(boolean initial) {
		// Same steps as onAnimationStart: persist the setting, then start the observe service
		// once.
		if (!contactSyncEnabled) {
			contactSyncEnabled = true;
			SettingManager.getInstance().setContactObserveEnabled(contactSyncEnabled);
			// 开启contact service
			activity.startService(new Intent(activity, ContactObserveService.class));
		}
	}

	/**
	 * 标记已绑定
	 */
	private static void markContactBound(boolean success) {
		// Always records the binding as true, whatever success is.
		SettingManager.getInstance().setHasBindPhone(true);
	}

}
