/*
 * Builds the privacy settings screen and keeps its two switches in step with stored settings and
 * the server. onCreateView inflates the layout, and bindViews wires every row and loads each
 * switch from SettingManager; onClick then routes row taps by view id. The visibility switch sends
 * its new state with setPrivacy, and the shared switchResponse either stores that state or flips
 * the switch back. The contact switch stores its state locally and starts or stops
 * ContactObserveService; when it turns on, loadBindPhone records whether a phone is bound.
 * Certification goes through verifyLiveUser, whose result or error code picks a dialog, a toast or
 * a follow-up screen.
 */
package com.meltavex.camera.android.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.contact.ContactObserveService;
import com.meltavex.camera.android.friends.blacklist.BlackListFriendFragment;
import com.meltavex.camera.android.reward.bindphone.RewardBindPhoneFragment;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.SlipButton;
import com.meltavex.camera.android.webview.InnerWebViewFragment;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Acts as its own click listener for the plain rows; the two switches and the certificate entry
 * use listeners of their own.
 */
public class PrivacySettingFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout toggleRow;
    /**
     * Mirrors the main privacy flag; switchResponse reads it back when the server answers, so it
     * must still hold the value that was sent.
     */
    SlipButton visibleSwitch;
    private TextView detailsEntry;
    private TextView certifyEntry;
    private SlipButton contactSwitch;
    private FullScreenGuideView guideView;
    private LinearLayout privacyRow;
    private TextView statusText;
    private TextView detailText;

    /**
     * Set when a web page is opened from this screen and cleared again in onResume.
     */
    private boolean webViewOpened = false;

    /**
     * Shared by both paths that send setPrivacy. It runs on the UI thread and reads the switch at
     * answer time: on success that state is stored with setMainPrivacy, and on error the switch is
     * set to its opposite, undoing the flip made before sending. For example, the switch is turned
     * on, the server returns an error, and the switch goes back off. A response that is not a JSON
     * object is ignored and leaves the switch as it is.
     */
    INetResponse switchResponse = new INetResponse() {

        @Override
        public void response(INetRequest request, JsonValue response) {
            if (response instanceof JsonObject) {
                final JsonObject jsonObject = (JsonObject) response;
                PrivacySettingFragment.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        boolean currentStatus = visibleSwitch.isOpen();
                        if (Methods.noError(request, jsonObject, true)) {
                            SettingManager.getInstance().setMainPrivacy(currentStatus);
                        } else {
                            visibleSwitch.setStatus(!currentStatus);
                        }
                    }
                });
            }
        }
    };

    public PrivacySettingFragment() {
    }

    /**
     * Asks the server for the bound mobile number; only a success with a non-empty mobile sets
     * hasBindPhone to true, so an empty or failed answer leaves the flag unchanged.
     */
    private void loadBindPhone() {
        INetResponse netReponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                new StringBuilder("getBindPhoneNumber response = ").append(response.toJsonString());
                JsonObject jsonObject = (JsonObject) response;
                if (Methods.noError(request, jsonObject)) {
                    String phoneNum = jsonObject.getString("mobile");
                    if (!TextUtils.isEmpty(phoneNum)) {
                        SettingManager.getInstance().setHasBindPhone(true);
                    }
                }
            }
        };
        ServiceProvider.getBindMobile(netReponse, false);
    }

    /**
     * Shows the filled or unfilled label in its matching color on the given view, posted to the UI
     * thread so it can be called from network callbacks.
     */
    private void setFillStatus(final TextView view, final boolean filled) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (filled) {
                    view.setText("已填写");
                    view.setTextColor(getResources().getColor(
                            R.color.setting_privacy_known));
                } else {
                    view.setText("未填写");
                    view.setTextColor(getResources().getColor(
                            R.color.setting_privacy_unknow));
                }
            }
        });
    }

    private void openPrivacyExplain() {
        TerminalIAcitvity.launch(getHostActivity(),
                MainPrivacyExplainFragment.class, null);
    }

    /**
     * The overlay shown here is hidden first thing in the callback, whatever the answer. A result
     * key wins over error_code: result 1 opens the in-progress dialog, and any other result is
     * toasted with its number. With neither key, nothing is shown.
     */
    private void requestCertificate() {
        showOverlay();
        ServiceProvider.verifyLiveUser(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                hideOverlay();
                final JsonObject json = (JsonObject) response;
                new StringBuilder("getCertificateInfo: ").append(json.toJsonString());
                if (json.containsKey("result")) {
                    if (json.getNum("result") == 1) {
                        showMessageDialog(R.string.setting_certification_working_hint);
                    } else {
                        Methods.showToast("认证失败："
                                + json.getNum("result") + ", 请稍后重试。", false);
                    }
                } else if (json.containsKey("error_code")) {
                    final int errorCode = (int)json.getNum("error_code");
                    // Each known code leads to its own step; any other code is toasted with its
                    // number, so code 35001, for example, gives a system error toast ending in
                    // 35001.
                    switch (errorCode) {
                        case 35002:
                            Methods.showToast("您已经被封禁，无法完成认证。", false);
                            break;
                        case 35008:
                            showMessageDialog(R.string.setting_certification_already_hint);
                            break;
                        case 35005:
                        {
                            final Bundle bundle = new Bundle();
                            bundle.putInt("type", 2);
                            // Opens the phone-binding screen with type 2 and request code 2.
                            TerminalIAcitvity.launchForResult(getHostActivity(),
                                    RewardBindPhoneFragment.class, bundle, 2);
                        }break;
                        case 35006:
                        case 35007:
                        {
                            // Only 35007 passes false; 35006 passes true.
                            final boolean bound = errorCode != 35007;
                            BindIDCardFragment.start(getHostActivity(), bound);
                        }
                        break;
                        default:
                            Methods.showToast("系统错误：" + errorCode, false);
                    }
                }
            }
        }, 0, false);
    }

    /**
     * Flips the switch before the server answers, and switchResponse then keeps or reverts it.
     * Without a network, nothing changes and a toast is shown.
     */
    private void toggleVisibleSwitch() {
        if (Methods.isConnectedAnyNetwork()) {
            boolean currentStatus = visibleSwitch.isOpen();
            visibleSwitch.setStatus(!currentStatus);

            ServiceProvider.setPrivacy(!currentStatus, switchResponse, false);
        } else {
            Methods.showToast(R.string.BaseActivity_java_1, false);
        }
    }

    /**
     * Driven by the stored setting, not by the switch: both the row tap and the switch listener
     * call this, and it inverts whatever isContactObserveEnabled currently says, then sets the
     * switch to match.
     */
    final void toggleContactObserve() {

        // When contact observation is on, turn it off and stop the service; otherwise turn it on and start it
        if (SettingManager.getInstance().isContactObserveEnabled()) {
        	contactSwitch.setStatus(false);
        	SettingManager.getInstance().setContactObserveEnabled(false);
        	// Turning off also clears hasBindPhone; turning on sets it again only after
        	// loadBindPhone gets a number.
        	SettingManager.getInstance().setHasBindPhone(false);
            Intent it = new Intent(getHostActivity(), ContactObserveService.class);
            getHostActivity().stopService(it);

        }
        else {
        	contactSwitch.setStatus(true);
        	SettingManager.getInstance().setContactObserveEnabled(true);
            Intent it = new Intent(getHostActivity(), ContactObserveService.class);
            getHostActivity().startService(it);
            loadBindPhone();
            
        }
    }

    private void bindViews(ViewGroup view) {
        view.findViewById(R.id.black_list_entry_layout).setOnClickListener(this);
        view.findViewById(R.id.contact_observe_entry_layout).setOnClickListener(this);

        privacyRow = (LinearLayout) view.findViewById(R.id.privacy_entry_layout);

        visibleSwitch = (SlipButton)view.findViewById(R.id.privacy_entry_slip);
        detailsEntry = (TextView)view.findViewById(R.id.privacy_details_entry);
        detailsEntry.setOnClickListener(this);
        view.findViewById(R.id.contact_observe_slip_layout);
        view.findViewById(R.id.certify_entry_hint);
        privacyRow.setOnClickListener(this);
        // The switch starts from the stored flag, not from the server.
        visibleSwitch.setStatus(SettingManager.getInstance().getMainPrivacy());
        visibleSwitch.setOnChangedListener(new SlipButton.OnChangedListener() {
			
			@Override
			public void onStatusChanged(View v, boolean status) {
				// By this point the switch has already moved, so when offline it is moved back to
				// !status before the toast.
				if(Methods.isConnectedAnyNetwork()){
					ServiceProvider.setPrivacy(status, switchResponse, false);
				}else{
					visibleSwitch.setStatus(!status);
					Methods.showToast(R.string.BaseActivity_java_1, false);
				}
			}
		});

        certifyEntry = (TextView)view.findViewById(R.id.certify_entry);
        // The transfer entry is shown only while a transfer is flagged as needed; confirming sends
        // clickTransfer, and a toast follows only on a success without error.
        final boolean needsTransfer = SettingManager.getInstance().isCertificateTransferNeeded();
        certifyEntry.setVisibility(needsTransfer ? View.VISIBLE : View.GONE);
        certifyEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RenrenConceptDialog.Builder(getHostActivity())
                        .setMessage(R.string.setting_certification_transfer_confirming)
                        .setNegativeButton(R.string.common_cancel, null)
                        .setPositiveButton(R.string.common_yes, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ServiceProvider.clickTransfer(false, new INetResponse() {
                                    @Override
                                    public void response(INetRequest request, JsonValue response) {
                                        if (response instanceof JsonObject) {
                                            final JsonObject result = (JsonObject)response;
                                            if (Methods.noError(request, result)) {
                                                Methods.showToast(
                                                        R.string.setting_certification_transfer_done,
                                                        false);
                                            }
                                        }
                                    }
                                });
                            }
                        })
                        .create().show();

            }
        });
        contactSwitch = (SlipButton)view.findViewById(R.id.contact_observe_slip);

        contactSwitch.setOnChangedListener(new SlipButton.OnChangedListener() {

            @Override
            public void onStatusChanged(View v, boolean status) {
                // The new status is ignored; toggleContactObserve decides from the stored setting.
                toggleContactObserve();
            }
        });
        if (SettingManager.getInstance().isContactObserveEnabled()) {
            contactSwitch.setStatus(true);

        } else {
            contactSwitch.setStatus(false);

        }

        view.findViewById(R.id.bind_phone_layout).setOnClickListener(this);
        view.findViewById(R.id.certify_entry_layout).setOnClickListener(this);
    }

    /**
     * Does the same as the bind-phone case in onClick: it opens the page and marks webViewOpened.
     */
    private void openWebUrl(String url) {
        InnerWebViewFragment.openUrl(getHostActivity(), url);
        webViewOpened = true;
    }

    /**
     * Posts to the UI thread because callers include network callbacks. The dialog has one button
     * with an empty click handler and is made non-cancelable.
     */
    private void showMessageDialog(final int messageId) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(getHostActivity())
                        .setMessage(messageId)
                        .setPositiveButton(R.string.common_known, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .create();
                dialog.setSingleButtonStyle();
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Routes the rows registered in bindViews by id; the switches and certify_entry have their
        // own listeners, so they never reach here.
        switch (v.getId()) {
            case R.id.black_list_entry_layout:
                getHostActivity().startFragmentWithParams(BlackListFriendFragment.class, null, null);
                break;
            case R.id.privacy_entry_layout:
                toggleVisibleSwitch();
                break;
            case R.id.privacy_details_entry:
            {
                getHostActivity().startFragmentWithParams(PrivacyDetailsFragment.class, null, null);
            }break;
            case R.id.contact_observe_entry_layout:
                toggleContactObserve();
                break;
            case R.id.bind_phone_layout:
            {
                final String url;
                // With no logged-in id (zero or less), the tap does nothing; otherwise the id is
                // appended to the bind-mobile page address.
                if (Variables.user_id > 0L) {
                    url = "https://safe.photoapp.example/redirect/3g/bindmobile?id="
                            + Variables.user_id;
                    InnerWebViewFragment.openUrl(getHostActivity(), url);
                    webViewOpened = true;
                }
            }
            break;
            case R.id.certify_entry_layout:
                requestCertificate();
                break;
            default:
                break;
        }
    }

    @Override
    public final String getTitleText() {
        return getHostActivity().getResources().getString(
                R.string.setting_privacy);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
    }

    @Override
    public final void clear() {
    }

	@Override
	protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with attachToRoot false; the view is returned as the fragment's root after
		// bindViews has wired it.
		ViewGroup rootView = (ViewGroup)inflater.inflate(
				R.layout.setting_privacy_fragment,
				container, false);
		bindViews(rootView);
		return rootView;
	}

    @Override
    public final void onResume() {
        super.onResume();
        // Only resets the flag; nothing else reacts to returning from the web page.
        if (webViewOpened) {
            webViewOpened = false;
        }
    }
    
    @Override
    public final void onStop() {
    	super.onStop();
    }
}
