/*
 * Shows and edits the settings of one public account: it loads the account record by id, checks
 * whether the current user follows it, and offers follow and unfollow, a notification toggle, and
 * profile, chat, background, share-to-feed and recommend actions. onCreate registers a broadcast
 * receiver and createContentView maps the annotated views and reads the start arguments.
 * onViewCreated then requests the account; AccountResponse copies its fields in and either
 * refreshes the views at once or starts a follow-status check plus a notification-toggle load.
 * Every UI update goes through the overridden runOnUiThread, which queues work until
 * onAnimationStart marks the page ready. Follow results reach updateButtons through two Handlers.
 * Recommend broadcasts lead, after a confirm dialog, to a business-card message sent to one
 * contact, a newly created room, a group room or a session.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.Manifest$permission;
import com.meltavex.camera.android.contentprovider.DataAdapter$IDataAdapterResponse;
import com.meltavex.camera.android.contentprovider.DataAdapter$Process;
import com.meltavex.camera.net.NetworkHandleFramework$INetworkHandler;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.utils.GroupCardSendImpl;
import com.meltavex.camera.android.contentprovider.DataAdapter;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.friends.publicaccount.PublicAccountNewBarCodeFragmentProxy;
import com.meltavex.camera.android.img.ImageLoaderManager;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.log.RenrenLog;
import com.meltavex.camera.android.network.talk.ResponsableNodeMessage;
import com.meltavex.camera.android.network.talk.ResponseActionHandler;
import com.meltavex.camera.android.network.talk.actions.action.responsable.CreateRoom;
import com.meltavex.camera.android.network.talk.db.MessageDirection;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.module.Session;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.network.talk.messagecenter.Utils;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.BusinessCard;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.publisher.InputPublisherFragment;
import com.meltavex.camera.android.service.CommunicationProgress;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.SlipButton;
import com.meltavex.camera.android.worldproxy.AccountFragmentProxy;
import com.meltavex.camera.android.worldproxy.SeeTheWorldFragmentProxy;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.NetworkHandleFramework;
import com.meltavex.camera.utils.ClickMapping;
import com.meltavex.camera.utils.OnClick;
import com.meltavex.camera.utils.ViewMapUtil;
import com.meltavex.camera.utils.ViewMapping;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

@ViewMapping(R.layout.public_service_setting_layout)
public class PublicServiceSettingFragment extends MiniPublishFragment {
    /**
     * Log tag used when the loaded account is written to the verbose log.
     */
    static final String TAG = "pubservice.dev:" + PublicServiceSettingFragment
            .class.getSimpleName();

    private final static int RECOMMEND_REQ = 21701;

    /**
     * Request code handed to ChatBackgroundFragment.launch; onActivityResult acts only on results
     * that carry this code.
     */
    private final static int CHANGE_BACKGROUND_REQ_CODE = 1001;

    /**
     * Action that recommendReceiver is registered for in onCreate; these broadcasts carry a
     * receiver_type extra, the account fields and the chosen target (contact list, room or
     * session).
     */
    private final static String RECOMMEND_ACTION = "com.meltavex.camera.android.chat"
            + ".PublicAccountFocusFragment.recommend_to_friend_action";
    /**
     * Prepended to the account name to form the title of the link that shareAccount publishes.
     */
    private final static String numberPrefix = "分享一个公众号：";
    /**
     * The pending account request; each new request cancels this one first, so only the latest
     * response writes the account fields.
     */
    private DataAdapter$Process accountRequest;
    private CommunicationProgress progressHandle;
    /**
     * Static handler bound to the looper of whichever thread first initializes this class;
     * room-creation callbacks post through it so their work runs on that thread.
     */
    static Handler mHandler = new Handler();
    /**
     * Title-bar button that acts as the follow button; updateButtons shows it only while the
     * account is not followed.
     */
    @ViewMapping(R.id.title_bar_more)
    Button mFocusButton;
    /**
     * Title-bar button that unfollows; shown only while the account is followed.
     */
    @ViewMapping(R.id.title_bar_delete)
    Button mFocusCancelButton;
    @ViewMapping(R.id.head_img)
    RoundedImageView mHeadImg;
    @ViewMapping(R.id.desc_txt)
    TextView mDescriptionTxt;
    @ViewMapping(R.id.name_txt)
    TextView mNameTxt;
    /**
     * Notification toggle; its state mirrors Contact.isSendNotification for the account, and
     * SlipChangeListener writes changes back to the contact.
     */
    @ViewMapping(R.id.slb_accept)
    SlipButton mMessageSlip;
    @ViewMapping(R.id.queryMessage)
    private TextView mQueryMessage;
    @ViewMapping(R.id.llyt_start_chat)
    private TextView mLlyt_start_chat;
    @ViewMapping(R.id.llyt_container_not_official)
    private LinearLayout mLlyt_container_not_official;
    @ViewMapping(R.id.llyt_accept)
    private LinearLayout mAcceptLayout;
    @ViewMapping(R.id.llyt_accept_outer)
    private LinearLayout mAcceptOuterLayout;
    @ViewMapping(R.id.llyt_profile)
    LinearLayout mProfileLayout;
    @ViewMapping(R.id.txt_profile)
    private TextView mProfileText;
    @ViewMapping(R.id.background)
    private View mBackgroundView;
    @ViewMapping(R.id.linear_query_message)
    private LinearLayout mQueryMessageLayout;
    @ViewMapping(R.id.linear_share_to_feed)
    private LinearLayout mShareToFeedLayout;
    @ViewMapping(R.id.btn_share_to_feed)
    private TextView mShareToFeed;
    @ViewMapping(R.id.btn_recommend_to_friend)
    private TextView mRecommendTextView;
    @ViewMapping(R.id.linear_recommend_to_friend)
    private LinearLayout mRecommendTextViewLayout;

    /**
     * Host activity, captured in onCreate and again in createContentView; used to register and
     * unregister the receiver, build the confirm dialog and launch other pages.
     */
    BaseActivity activity;

    /**
     * Taken from the from_chat argument; when true, the chat actions first broadcast a finish
     * request to the open chat page, and a successful background change finishes the activity.
     */
    private boolean fromChat = false;

    /**
     * Set true after a successful unfollow and false after a successful follow; when it is true,
     * the back button broadcasts the chat-page finish request before leaving.
     */
    boolean focusChanged = false;
    /**
     * Gates the overridden runOnUiThread; stays true until onAnimationStart runs, so the response
     * callbacks never touch the views before then.
     */
    private boolean uiNotReady = true;
    /**
     * Work handed to runOnUiThread before the UI is ready; flushed in arrival order once it is.
     */
    private ArrayList<Runnable> pendingRunnables = new ArrayList<Runnable>();

    /**
     * Numeric account id kept as a string; several handlers parse it with Long.parseLong or
     * Long.valueOf, so a null or non-numeric id throws there.
     */
    String accountId;
    /**
     * Avatar URL, first from the url argument and later replaced by the account response or by a
     * recommend broadcast.
     */
    String headUrl;
    String accountName;
    String accountDesc;
    /**
     * Null until the account response arrives; jumpToBarCode, refreshViews, startChat and
     * showFocusToast check for null, while updateButtons, jumpToChat and shareAccount need it to
     * be set already.
     */
    PublicAccount publicAccount;
    /**
     * Built once by createRightView and returned again on later calls.
     */
    private View titleBarView;


    /**
     * 跳转到公众号二维码页面
     */
    @OnClick(2131627151)
    private void jumpToBarCode() {
        // Does nothing until the account response has set publicAccount; the string id is
        // converted to a Long for the FriendItem that the bar-code page receives.
        if (publicAccount != null) {
            FriendItem friendItem = new FriendItem();
            friendItem.userId = Long.valueOf(publicAccount.accountId);
            friendItem.name = publicAccount.accountName;
            friendItem.desc = publicAccount.desc;
            friendItem.headUrl = publicAccount.headUrl;
            PublicAccountNewBarCodeFragmentProxy.openBarCode(activity, friendItem);
        }
    }

    /**
     * One callback object shared by every account request made from this page.
     */
    private DataAdapter$IDataAdapterResponse<PublicAccount> accountResponse = new AccountResponse(this);

    /**
     * Receives the DataAdapter result for this page's account; success copies the fields in and
     * branches on the service type, and errors toast and hide the overlay.
     */
    private class AccountResponse implements DataAdapter$IDataAdapterResponse<PublicAccount> {
        final PublicServiceSettingFragment fragment;

        AccountResponse(PublicServiceSettingFragment publicServiceSettingFragment) {
            fragment = publicServiceSettingFragment;
        }

        @Override
        public void onComplete() {
            // Hides the overlay only when one exists and is showing, so it does nothing when the
            // success branch has already hidden it.
            fragment.runOnUiThread(new HideOverlayIfShowingRunnable(this));
        }

        /**
         * Copies the head URL, description and name into the fragment, then refreshes the page
         * directly for service type 3 or starts the follow-status check and the toggle load for
         * any other type.
         */
        private void applyAccount(PublicAccount account) {
            fragment.publicAccount = account;
            fragment.headUrl = account.headUrl;
            fragment.accountDesc = account.desc;
            fragment.accountName = account.accountName;
            RenrenLog.v(TAG, account.toString());
            // Service type 3 skips the follow-status request; refreshViews then reaches case 3 of
            // updateButtons, which shows the start-chat row, and the overlay is hidden at once.
            if (account.serviceType == 3) {
                fragment.runOnUiThread(new Runnable() {
                    public void run() {
                        fragment.refreshViews();
                        fragment.hideOverlay();
                    }
                });
            } else {
                // Any other type asks the server whether the user follows the account (which shows
                // the overlay again) and reads the contact's notification flag for the toggle.
                fragment.loadAccountInfo(fragment.accountId);
                fragment.postSlipStatusLoad(fragment.accountId);
            }
        }

        @Override
        public void onSuccess(PublicAccount value) {
            // The value is used without a null check, so the adapter must deliver a non-null
            // account on success.
            PublicAccount account = value;
            fragment.publicAccount = account;
            fragment.headUrl = account.headUrl;
            fragment.accountDesc = account.desc;
            fragment.accountName = account.accountName;
            RenrenLog.v(TAG, account.toString());
            // Same branch as in applyAccount: service type 3 refreshes and hides the overlay on
            // the UI thread, and the other types start the two loads.
            if (account.serviceType == 3) {
                fragment.runOnUiThread(new Runnable() {
                    public void run() {
                        fragment.refreshViews();
                        fragment.hideOverlay();
                    }
                });
            } else {
                fragment.loadAccountInfo(fragment.accountId);
                fragment.postSlipStatusLoad(fragment.accountId);
            }
        }

        @Override
        public void onError(String error) {
            // The toast comes first; the overlay is then hidden without checking whether it is
            // showing.
            Methods.showToast(R.string.cant_find_public_account, true);
            fragment.runOnUiThread(new HideOverlayRunnable(this));
        }

    }

    /**
     * Posted from onComplete; reaches the fragment through the response object it holds.
     */
    private static class HideOverlayIfShowingRunnable implements Runnable {
        private AccountResponse response;

        public HideOverlayIfShowingRunnable(AccountResponse accountResponse) {
            response = accountResponse;
        }

        @Override
        public void run() {
            if (response.fragment.hasOverlay() && response.fragment.isOverlayShowing()) {
                response.fragment.hideOverlay();
            }
        }
    }

    /**
     * Posted from onError; hides the overlay unconditionally.
     */
    private static class HideOverlayRunnable implements Runnable {
        private AccountResponse response;

        public HideOverlayRunnable(AccountResponse accountResponse) {
            response = accountResponse;
        }

        @Override
        public void run() {
            response.fragment.hideOverlay();
        }
    }

    /**
     * Cancels any request still in flight before starting a new one, the same steps that
     * onViewCreated takes.
     */
    private void loadPublicAccount() {
        if (accountRequest != null) {
            accountRequest.cancel();
        }
        accountRequest = DataAdapter.requestPublicAccount(accountId, accountResponse, null, null);
    }
    private void refreshViews() {
        // Runs only after the account has loaded; the buttons follow the cached isFriend flag,
        // which the follow-status check may have just updated.
        if (publicAccount != null) {
            updateButtons(publicAccount.isFriend);
            // Service type 2 relabels the follow buttons and shows the profile row; the other
            // types keep the layout's labels.
            if (publicAccount.serviceType == 2) {
                mFocusButton.setText(R.string.my_title_layout_followed);
                mFocusCancelButton.setText(R.string.cancel_follow);
                mProfileLayout.setVisibility(View.VISIBLE);
            }
            mNameTxt.setText(accountName);
            mDescriptionTxt.setText(accountDesc);
            // The same placeholder drawable serves while the avatar loads and when loading fails,
            // so a null or broken URL still shows an image.
            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.friends_publicaccount_focused_ic;
            options.imageOnFail = R.drawable.friends_publicaccount_focused_ic;
            mHeadImg.loadImage(headUrl, options, null);
        }
    }

    /**
     * The keys match those that launch writes; launch never sets url, so headUrl stays null on
     * that path until the account response fills it.
     */
    private void readArguments(Bundle bundle) {
        accountId = bundle.getString("account_id");
        fromChat = bundle.getBoolean("from_chat");
        headUrl = bundle.getString("url");
    }

    @OnClick(R.id.title_bar_delete)
    private void clickCancelFocueButton() {
        // 取消关注公众号
        if (isNetworkAvailable()) {
            StatisticsManager.logSquare("8");
            mFocusCancelButton.setEnabled(false);
            CancelFocusResponse iResponse = new CancelFocusResponse(this);
            // Parses the id and sends the unfollow request; the reply goes to CancelFocusResponse.
            ServiceProvider.deleteAccountFans(Long.parseLong(accountId), iResponse, false);
        } else {
            Methods.showToast(R.string.network_error, false);
        }
    }

    @OnClick(R.id.title_bar_more)
    private void clickFocusButton() {
        if (isNetworkAvailable()) {
            StatisticsManager.logSquare("8");
            mFocusButton.setEnabled(false);
            FocusResponse iResponse = new FocusResponse(this);
            // The follow request is sent through ServiceProvider.removeFriend with the constant
            // 10103; FocusResponse receives the reply.
            ServiceProvider.removeFriend(Long.parseLong(accountId), iResponse, false, 10103);
        } else {
            Methods.showToast(R.string.network_error, false);
        }
    }

    private boolean isNetworkAvailable() {
        // Needs an attached host activity; returns false when there is no active network or when
        // it reports itself unavailable.
        ConnectivityManager cm = (ConnectivityManager) getHostActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 关注公众号
     */
    private void focusAccount() {
        // Same request as the follow button but without the network check.
        StatisticsManager.logSquare("8");
        mFocusButton.setEnabled(false);
        FocusResponse iResponse = new FocusResponse(this);
        ServiceProvider.removeFriend(Long.parseLong(accountId), iResponse, false, 10103);
    }

    /**
     * Passes the raw reply to NetworkHandleFramework.handleResult, which calls back into a new
     * FocusResult.
     */
    private class FocusResponse implements INetResponse {
        final PublicServiceSettingFragment fragment;

        FocusResponse(PublicServiceSettingFragment publicServiceSettingFragment) {
            fragment = publicServiceSettingFragment;
        }

        public void response(INetRequest req, JsonValue response) {
            NetworkHandleFramework.handleResult(req, response, new FocusResult(this));
        }
    }

    /**
     * Interprets the follow reply; whatever the outcome, onFinally queues the re-enabling of the
     * follow button, and onError adds nothing beyond that.
     */
    private class FocusResult implements NetworkHandleFramework$INetworkHandler {
        final FocusResponse response;

        FocusResult(FocusResponse focusResponse) {
            response = focusResponse;
        }

        @Override
        public final void onFinally() {
            response.fragment.runOnUiThread(new EnableFocusButtonRunnable(this));
        }

        @Override
        public void onError(int errorCode, String msg) {
        }

        @Override
        public void onSuccess(JsonObject responseObject) {
            // Both fields must equal 1: a reply {result:1, successed:1} takes the success path,
            // while {result:1, successed:0} or any other result only shows the failure toast.
            long result = responseObject.getNum("result");
            long successed = responseObject.getNum("successed");
            if (result == 1) {
                if (successed == 1) {
                    // arg1 set to 1 makes FocusHandler call updateButtons(true), which hides the
                    // follow button and shows the cancel button and the follower-only rows.
                    Message msg = response.fragment.focusHandler.obtainMessage();
                    msg.arg1 = 1;
                    response.fragment.focusHandler.sendMessage(msg);
                    // update db cache
                    PublicAccount.saveAfterFocus(response.fragment.accountId, true);
                    // Reloads the notification toggle from the contact after the database cache
                    // has been updated.
                    response.fragment.postSlipStatusLoad(response.fragment.accountId);
                    response.fragment.showFocusToast(
                            response.fragment.getResources().getString(R.string.follow_page_success),
                            response.fragment.getResources().getString(R.string.follow_page_success_official));
                    // Tells other pages to refresh their account lists and this account's followed
                    // state.
                    SeeTheWorldFragmentProxy.broadcastRefresh();
                    SeeTheWorldFragmentProxy.broadcastAccountRefresh(Long.valueOf(response.fragment.accountId), true);
                    // A new follow switches notifications on for the account's contact, if one is
                    // stored.
                    setSendNotification(response.fragment.accountId, true);
                    response.fragment.focusChanged = false;
                } else {
                    response.fragment.showFocusToast(response.fragment.getResources().getString(R.string.follow_page_failed),
                            response.fragment.getResources().getString(R.string.follow_page_failed_offical));
                }
            } else {
                response.fragment.showFocusToast(response.fragment.getResources().getString(R.string.follow_page_failed),
                        response.fragment.getResources().getString(R.string.follow_page_failed_offical));
            }
        }
    }

    /**
     * Re-enables the follow button; reaches the fragment through the result and response it holds.
     */
    public class EnableFocusButtonRunnable implements Runnable {
        private FocusResult result;

        public EnableFocusButtonRunnable(FocusResult focusResult) {
            result = focusResult;
        }

        @Override
        public void run() {
            result.response.fragment.mFocusButton.setEnabled(true);
        }

    }

    /**
     * Created in the fragment's constructor, so it is bound to the looper of the thread that
     * builds the fragment.
     */
    Handler focusHandler = new FocusHandler(this);

    private static class FocusHandler extends Handler {
        private PublicServiceSettingFragment fragment;

        public FocusHandler(PublicServiceSettingFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            // arg1 equal to 1 means followed; any other value hides the follower-only controls.
            boolean isFriend = (msg.arg1 == 1);
            fragment.updateButtons(isFriend);
        }
    }

    private void cancelFocusAccount() {
        // Same request as the cancel button but without the network check.
        StatisticsManager.logSquare("8");
        mFocusCancelButton.setEnabled(false);
        CancelFocusResponse iResponse = new CancelFocusResponse(this);
        ServiceProvider.deleteAccountFans(Long.parseLong(accountId), iResponse, false);
    }

    /**
     * Passes the unfollow reply to handleResult with a new CancelFocusResult.
     */
    private static class CancelFocusResponse implements INetResponse {
        final PublicServiceSettingFragment fragment;

        CancelFocusResponse(PublicServiceSettingFragment publicServiceSettingFragment) {
            fragment = publicServiceSettingFragment;
        }

        public void response(INetRequest req, JsonValue response) {
            NetworkHandleFramework.handleResult(req, response, new CancelFocusResult(this));
        }
    }

    /**
     * Mirrors FocusResult for unfollowing: it re-enables the cancel button in onFinally and
     * requires result and successed both to be 1 before it treats the call as a success.
     */
    private static class CancelFocusResult implements NetworkHandleFramework$INetworkHandler {
        final CancelFocusResponse response;

        CancelFocusResult(CancelFocusResponse cancelFocusResponse) {
            response = cancelFocusResponse;
        }

        @Override
        public final void onFinally() {
            response.fragment.runOnUiThread(new EnableCancelButtonRunnable(this));
        }

        @Override
        public void onError(int errorCode, String msg) {
        }

        @Override
        public void onSuccess(JsonObject responseObject) {
            long result = responseObject.getNum("result");
            long successed = responseObject.getNum("successed");
            if (result == 1) {
                if (successed == 1) {
                    // UnfocusHandler inverts arg1, so sending 1 here ends in updateButtons(false)
                    // and the follow button is shown again.
                    Message msg = response.fragment.unfocusHandler.obtainMessage();
                    msg.arg1 = 1;
                    response.fragment.unfocusHandler.sendMessage(msg);
                    // Records the unfollow in the database cache; unlike the follow path, the
                    // notification toggle is not reloaded here.
                    PublicAccount.saveAfterFocus(response.fragment.accountId, false);
                    response.fragment.showFocusToast(response.fragment.getResources().getString(R.string.cancel_page_focus_success),
                            response.fragment.getResources().getString(R.string.cancel_al_focus_success));
                    SeeTheWorldFragmentProxy.broadcastRefresh();
                    SeeTheWorldFragmentProxy.broadcastAccountRefresh(Long.valueOf(response.fragment.accountId), false);
                    // Marks the state so the back button will also close the chat page for this
                    // account.
                    response.fragment.focusChanged = true;
                } else {
                    // 公众号取消关注失败
                    response.fragment.showFocusToast(response.fragment.getResources().getString(R.string.follow_page_failed),
                            response.fragment.getResources().getString(R.string.cancel_al_focus_failed));
                }
            } else {
                // long is not 1 ; means failed
                response.fragment.showFocusToast(response.fragment.getResources().getString(R.string.follow_page_failed),
                        response.fragment.getResources().getString(R.string.cancel_al_focus_failed));
            }
        }
    }

    /**
     * Re-enables the cancel-follow button once the unfollow reply has been handled.
     */
    public static class EnableCancelButtonRunnable implements Runnable {
        private CancelFocusResult result;

        public EnableCancelButtonRunnable(CancelFocusResult cancelFocusResult) {
            result = cancelFocusResult;
        }

        @Override
        public void run() {
            result.response.fragment.mFocusCancelButton.setEnabled(true);
        }

    }

    // for offically
    public void showFocusToast(String msg, String officialMsg) {
        // Service type 2 gets the official wording; every other type, and a page whose account has
        // not loaded, gets the normal wording.
        if (publicAccount != null && publicAccount.serviceType == 2) {
            Methods.showToast(officialMsg, false);
        } else {
            Methods.showToast(msg, false);
        }
    }

    /**
     * Created with the fragment, on the constructing thread's looper like focusHandler.
     */
    Handler unfocusHandler = new UnfocusHandler(this);

    private static class UnfocusHandler extends Handler {
        private PublicServiceSettingFragment fragment;

        public UnfocusHandler(PublicServiceSettingFragment fragment) {
            super();
            this.fragment = fragment;

        }

        @Override
        public void handleMessage(Message msg) {
            boolean isFriend = (msg.arg1 == 1);
            // The flag is inverted: the unfollow success path sends arg1 = 1, and that becomes
            // updateButtons(false).
            fragment.updateButtons(!isFriend);
        }

    }

    final void updateButtons(boolean isFriend) {
        // Switches on the loaded account's service type, so publicAccount must be set before this
        // is called.
        switch (publicAccount.serviceType) {
            case 2:
                // There is no break, so service type 2 shows the profile row and then runs the
                // default follow-dependent layout as well.
                mProfileLayout.setVisibility(View.VISIBLE);
            default:

                mLlyt_start_chat.setVisibility(View.GONE);
                mLlyt_container_not_official.setVisibility(View.VISIBLE);

                // Followed: show the chat-history, notification, recommend and share rows and the
                // cancel button. Not followed: show only the follow button.
                if (isFriend) {
                    mQueryMessageLayout.setVisibility(View.VISIBLE);
                    mFocusButton.setVisibility(View.GONE);
                    mFocusCancelButton.setVisibility(View.VISIBLE);
                    mAcceptOuterLayout.setVisibility(View.VISIBLE);
                    mRecommendTextViewLayout.setVisibility(View.VISIBLE);
                    mShareToFeedLayout.setVisibility(View.VISIBLE);
                } else {
                    mQueryMessageLayout.setVisibility(View.GONE);
                    mFocusButton.setVisibility(View.VISIBLE);
                    mFocusCancelButton.setVisibility(View.GONE);
                    mAcceptOuterLayout.setVisibility(View.GONE);
                    mRecommendTextViewLayout.setVisibility(View.GONE);
                    mShareToFeedLayout.setVisibility(View.GONE);
                }
                break;

            case 3:
                // Service type 3 shows the start-chat row instead of the whole non-official
                // container and ignores isFriend.
                mLlyt_start_chat.setVisibility(View.VISIBLE);
                mLlyt_container_not_official.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick(R.id.txt_profile)
    private void clickProfileButton() {
        // Opens the account profile for the parsed id, but only when a network is available.
        if (isNetworkAvailable()) {
            AccountFragmentProxy.openAccount(getHostActivity(), Long.parseLong(accountId));
        } else {
            Methods.showToast(R.string.network_error, false);
        }
    }

    public static void launch(Context context, String accountId, boolean b) {
        // Puts account_id and from_chat into the argument bundle and hosts this fragment in
        // TerminalIAcitvity with those arguments.
        Bundle args = new Bundle();
        args.putString("account_id", accountId);
        args.putBoolean("from_chat", b);
        TerminalIAcitvity.launch(context, PublicServiceSettingFragment.class, args);
    }

    /**
     * The pending follow-status request; loadAccountInfo cancels the previous one and clear()
     * cancels it when the page is cleared.
     */
    CommunicationProgress communicationProgress;

    private void loadAccountInfo(String accountId) {
        // When offline no follow-status request is sent, so the views are not refreshed on this
        // path.
        if (Methods.isNetworkAvailable()) {
            if (communicationProgress != null) {
                communicationProgress.cancel();
            }
            // The overlay stays up until CommunicationResult.onFinally hides it.
            showOverlay();
            CommunicationResponse response = new CommunicationResponse(this);
            communicationProgress = ServiceProvider.checkAccountFans(accountId, response);

        }
    }

    /**
     * Passes the follow-status reply to handleResult with a new CommunicationResult.
     */
    private static class CommunicationResponse implements INetResponse {
        final PublicServiceSettingFragment fragment;

        CommunicationResponse(PublicServiceSettingFragment publicServiceSettingFragment) {
            fragment = publicServiceSettingFragment;
        }

        public void response(INetRequest req, JsonValue response) {
            NetworkHandleFramework.handleResult(req, response, new CommunicationResult(this));
        }
    }

    /**
     * On success it stores the follow flag and refreshes; on error it refreshes from the cached
     * flag; in every case onFinally hides the overlay.
     */
    private static class CommunicationResult implements NetworkHandleFramework$INetworkHandler {
        final CommunicationResponse response;

        CommunicationResult(CommunicationResponse communicationResponse) {
            response = communicationResponse;
        }

        @Override
        public void onError(int errorCode, String msg) {
            response.fragment.runOnUiThread(new RefreshViewsOnErrorRunnable(this));
        }

        @Override
        public final void onFinally() {
            response.fragment.runOnUiThread(new ShowBackgroundRunnable(this));
        }

        @Override
        public void onSuccess(JsonObject responseObject) {
            long result = responseObject.getNum("result");
            // successed carries the follow state here: {result:1, successed:1} sets isFriend to
            // true, so refreshViews shows the cancel button.
            long isFriend = responseObject.getNum("successed");

            if (result == 1) {
                // The flag is set before the refresh is queued, so the queued refreshViews reads
                // the new value; the account is saved to the database afterwards.
                response.fragment.publicAccount.isFriend = (isFriend == 1);
                response.fragment.runOnUiThread(new RefreshViewsRunnable(this));
                response.fragment.publicAccount.save();
            } else {
                // A result other than 1 leaves the cached flag unchanged and only toasts.
                Methods.showToast(response.fragment.getResources().getString(R.string.common_failed), true);
            }
        }
    }

    /**
     * Hides the overlay, which the overridden hideOverlay pairs with making the background view
     * visible.
     */
    public static class ShowBackgroundRunnable implements Runnable {
        private CommunicationResult result;

        public ShowBackgroundRunnable(CommunicationResult result) {
            this.result = result;
        }

        @Override
        public void run() {
            result.response.fragment.hideOverlay();
        }
    }

    /**
     * Queued from onError; redraws with whatever isFriend value was last cached.
     */
    public static class RefreshViewsOnErrorRunnable implements Runnable {
        private CommunicationResult result;

        public RefreshViewsOnErrorRunnable(CommunicationResult result) {
            this.result = result;
        }

        @Override
        public void run() {
            result.response.fragment.refreshViews();
        }
    }

    /**
     * Queued after a successful follow-status reply.
     */
    public static class RefreshViewsRunnable implements Runnable {
        private CommunicationResult result;

        public RefreshViewsRunnable(CommunicationResult result) {
            this.result = result;
        }

        @Override
        public void run() {
            result.response.fragment.refreshViews();
        }

    }

    public @Override
    String getTitleText() {
        // The page title comes from a string resource.
        return getResources().getString(R.string.chat_list_dialog_message_setting);
    }

    /**
     * Room, session, receiverType and contacts are filled by RecommendReceiver and read by
     * ConfirmClickListener when the user confirms.
     */
    Room room;
    Session session;

    String receiverType;

    ArrayList<Contact> contacts;

    @Override
    public void showOverlay() {
        // INVISIBLE hides the background while loading but keeps its layout space; hideOverlay
        // restores it.
        super.showOverlay();
        mBackgroundView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideOverlay() {
        super.hideOverlay();
        mBackgroundView.setVisibility(View.VISIBLE);
    }

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver recommendReceiver = new RecommendReceiver(this);

    /**
     * 将选中的联系人创建一个群，并发出公众号名片
     */
    protected void createRoomAndSend() {

        // Builds a create-room IQ from the selected contacts and sends it; CreateRoomRequest then
        // posts either the card send or an error toast. Requires contacts to be set.
        CreateRoomRequest response = new CreateRoomRequest(this, contacts);
        CreateRoomMessage message = new CreateRoomMessage(this, CreateRoom.buildCreateRoomIq(contacts), response);
        message.send();
    }

    /**
     * Reply handler for the create-room IQ; created records whether onCreated ran, so that
     * dispatchNode can treat every other reply as a failure.
     */
    private class CreateRoomRequest extends CreateRoom {

        final PublicServiceSettingFragment fragment;
        private boolean created;

        CreateRoomRequest(PublicServiceSettingFragment publicServiceSettingFragment,
                          ArrayList<Contact> contacts) {
            super(contacts);
            fragment = publicServiceSettingFragment;
        }

        private void onCreateError(Iq errorIq) {
            // Lets the superclass process the error IQ before the error toast is posted.
            super.dispatchNode(errorIq);
            PublicServiceSettingFragment.mHandler.post(new CreateRoomErrorRunnable(this, errorIq));
        }

        @Override
        public void onCreated(Iq result) {
            // The superclass runs first so that getRoom returns the room it has just recorded.
            super.onCreated(result);
            created = true;
            Room room = getRoom();
            // The card is sent from the static handler's thread rather than from the thread that
            // delivered the reply.
            PublicServiceSettingFragment.mHandler.post(new CreateRoomSuccessRunnable(this, room));
        }

        @Override
        public void dispatchNode(XMPPNode node) {
            Iq iq = (Iq) node;
            // If created is still false after the superclass has handled the node, the node is
            // taken as an error and its message is toasted.
            super.dispatchNode(iq);
            if (!created) {
                PublicServiceSettingFragment.mHandler.post(new CreateRoomErrorRunnable(this, iq));
            }
        }
    }

    /**
     * Runs after the room exists: hides the overlay and sends the card to the new room, using the
     * fragment's account fields as they are at that moment.
     */
    private static class CreateRoomSuccessRunnable implements Runnable {
        private CreateRoomRequest fragment;
        private Room room;

        public CreateRoomSuccessRunnable(CreateRoomRequest createRoomRequest, Room newRoom) {
            fragment = createRoomRequest;
            room = newRoom;
        }

        @Override
        public void run() {
            Methods.logTrace(null, "devlog", "onProcessNode create room");
            fragment.fragment.hideOverlay();
            Methods.logTrace(null, "devlog", "create room return name " + room.roomName);


            fragment.fragment.sendRoomBusinessCard(fragment.fragment.accountId, fragment.fragment.accountName,
                    fragment.fragment.headUrl, fragment.fragment.accountDesc, room);

        }

    }

    /**
     * Hides the overlay and toasts the error text carried by the IQ.
     */
    private static class CreateRoomErrorRunnable implements Runnable {
        private CreateRoomRequest fragment;
        private Iq iq;

        public CreateRoomErrorRunnable(CreateRoomRequest createRoomRequest, Iq errorIq) {
            fragment = createRoomRequest;
            iq = errorIq;
        }

        @Override
        public void run() {
            fragment.fragment.hideOverlay();
            String errorMessage = iq.getErrorMsg();
            Methods.showToast(errorMessage, true);

        }

    }

    /**
     * Pairs the outgoing IQ with its reply handler; status changes are ignored.
     */
    private static class CreateRoomMessage extends ResponsableNodeMessage<Iq, Iq> {

        private PublicServiceSettingFragment fragment;

        CreateRoomMessage(PublicServiceSettingFragment publicServiceSettingFragment, Iq iq, ResponseActionHandler createRoom) {
            super(iq, createRoom);
            fragment = publicServiceSettingFragment;
        }

        @Override
        public void onStatusChanged(int arg0) {
        }
    }

    /**
     * Builds an outgoing business-card message that describes the account and addresses it to the
     * room: the status is sending, the session is the room id, the source is GROUP and the speaker
     * is the current user. room must not be null.
     */
    protected void sendRoomBusinessCard(String accountId, String accountName, String headUrl,
                                        String accountDesc, Room room) {
        MessageHistory messageHistory = new MessageHistory();
        messageHistory.type = MessageType.BUSINESS_CARD;
        messageHistory.businessCard = new BusinessCard();
        messageHistory.businessCard.username = accountName;
        messageHistory.businessCard.description = accountDesc;
        messageHistory.businessCard.userid = accountId;
        messageHistory.businessCard.headurl = headUrl;
        // The same card type string is written by all three card builders.
        messageHistory.businessCard.type = "1000";
        messageHistory.status = MessageStatus.SEND_ING;
        messageHistory.direction = MessageDirection.SEND_TO_SERVER;
        messageHistory.sessionId = room.roomId;
        messageHistory.fname = Variables.user_name;
        messageHistory.source = MessageSource.GROUP;
        messageHistory.speaker = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name, Variables.head_url);
        // Saving and sending happen inside the database request, not in this method.
        DBEvent.sendDbRequest(new SendRoomCardRequest(this, null, messageHistory));
    }

    /**
     * dbOperation saves the history first, so the record exists before the send starts, then wraps
     * it in a ChatMessageModel with a GroupCardSendImpl callback and sends it; the UI-side
     * callback does nothing.
     */
    private static class SendRoomCardRequest extends DBInUiRequest {
        private PublicServiceSettingFragment fragment;
        private MessageHistory history;

        SendRoomCardRequest(PublicServiceSettingFragment publicServiceSettingFragment, Object listener,
                            MessageHistory messageHistory) {
            super(null);
            fragment = publicServiceSettingFragment;
            history = messageHistory;
        }

        /**
         * Performs the same save, wrap and send steps as dbOperation and returns the model.
         */
        private ChatMessageModel buildAndSend() {
            history.save();
            final ChatMessageModel messageModel = new ChatMessageModel(history);
            messageModel.setMessagSendCallBack(new GroupCardSendImpl(messageModel));
            messageModel.sendNodeMessage();
            return messageModel;
        }

        private static void onModelCreated(ChatMessageModel model) {
        }

        @Override
        public Object dbOperation(Object param) {
            history.save();
            final ChatMessageModel messageModel = new ChatMessageModel(history);
            messageModel.setMessagSendCallBack(new GroupCardSendImpl(messageModel));
            messageModel.sendNodeMessage();
            return messageModel;
        }

        @Override
        public void onDbOperationFinishInUI(Object param, Object result) {
        }
    }

    protected void sendSessionBusinessCard(String accountId, String accountName, String headUrl,
                                           String accountDesc, Session session) {
        MessageHistory messageHistory = new MessageHistory();
        messageHistory.type = MessageType.BUSINESS_CARD;
        messageHistory.businessCard = new BusinessCard();
        messageHistory.businessCard.username = accountName;
        messageHistory.businessCard.description = accountDesc;
        messageHistory.businessCard.userid = accountId;
        messageHistory.businessCard.headurl = headUrl;
        messageHistory.businessCard.type = "1000";
        messageHistory.status = MessageStatus.SEND_ING;
        messageHistory.direction = MessageDirection.SEND_TO_SERVER;
        messageHistory.sessionId = session.sid;
        messageHistory.fname = Variables.user_name;
        messageHistory.source = session.source;
        messageHistory.speaker = Contact.getContact(String.valueOf
                (Variables.user_id), Variables.user_name, Variables.head_url);
        DBEvent.sendDbRequest(new SendSessionCardRequest(this, null, messageHistory));
    }

    /**
     * Saves and sends the session card in the same order as SendRoomCardRequest.
     */
    private static class SendSessionCardRequest extends DBInUiRequest {
        private PublicServiceSettingFragment fragment;
        private MessageHistory history;

        SendSessionCardRequest(PublicServiceSettingFragment publicServiceSettingFragment, Object listener,
                               MessageHistory messageHistory) {
            super(null);
            fragment = publicServiceSettingFragment;
            history = messageHistory;
        }

        private ChatMessageModel buildAndSend() {
            history.save();
            final ChatMessageModel messageModel = new ChatMessageModel(history);
            messageModel.setMessagSendCallBack(new GroupCardSendImpl(messageModel));
            messageModel.sendNodeMessage();
            return messageModel;
        }

        private static void onModelCreated(ChatMessageModel model) {
        }

        @Override
        public Object dbOperation(Object param) {
            history.save();
            final ChatMessageModel messageModel = new ChatMessageModel(history);
            messageModel.setMessagSendCallBack(new GroupCardSendImpl(messageModel));
            messageModel.sendNodeMessage();
            return messageModel;
        }

        @Override
        public void onDbOperationFinishInUI(Object param, Object result) {
        }
    }

    /**
     * Handles recommend broadcasts. It overwrites the fragment's account fields with the extras,
     * so the card describes the account named in the broadcast, not necessarily the loaded one.
     */
    private class RecommendReceiver extends BroadcastReceiver {
        final PublicServiceSettingFragment fragment;

        RecommendReceiver(PublicServiceSettingFragment publicServiceSettingFragment) {
            fragment = publicServiceSettingFragment;
        }

        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("receiver_type");
            // Broadcasts without a receiver_type are ignored and leave every field as it was.
            if (type == null) {
                return;
            }
            receiverType = type;
            // A missing account_uid extra defaults to 0, which leaves accountId as "0".
            accountId = String.valueOf(intent.getLongExtra("account_uid", 0));
            accountName = intent.getStringExtra("account_name");
            accountDesc = intent.getStringExtra("account_intro");
            headUrl = intent.getStringExtra("account_head_url");

            // Only the extra that matches the type is read; room, session or contacts from an
            // earlier broadcast stay in place.
            if (receiverType.equals("friend")) {
                contacts = (ArrayList<Contact>) intent.getSerializableExtra("contact");
            }
            if (receiverType.equals("lbsGroup")
                    || receiverType.equals("chatGroup")) {
                room = (Room) intent.getSerializableExtra("room");
            }
            if (receiverType.equals("session")) {
                session = (Session) intent.getSerializableExtra("session");
            }

            // The send waits for the user to confirm in this dialog.
            RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(activity);
            builder.setMessage(R.string.recommend_to_someone_confirm);
            builder.setPositiveButton(R.string.confirm,
                    new ConfirmClickListener(this)).setNegativeButton(R.string.cancel,
                    new CancelClickListener(this)).create().show();
        }
    }

    /**
     * Routes the confirmed recommendation by receiver type: a friend list of size 1 gets a direct
     * card, a larger list gets a new room (for example, 3 contacts lead to createRoomAndSend), and
     * group or session types get a card in that room or session.
     */
    private static class ConfirmClickListener implements View.OnClickListener {
        private RecommendReceiver receiver;

        public ConfirmClickListener(RecommendReceiver recommendReceiver) {
            receiver = recommendReceiver;
        }

        @Override
        public void onClick(View v) {
            // When offline, a network-error toast is shown and nothing is sent.
            if (!Utils.isConnected()) {
                Methods.showToastByNetworkError();
            } else {
                if (receiver.fragment.receiverType.equals("friend") && receiver.fragment.contacts != null) {
                    // An empty contact list matches neither branch and sends nothing.
                    if (receiver.fragment.contacts.size() == 1) {
                        receiver.fragment.sendBusinessCard(receiver.fragment.contacts.get(0), receiver.fragment.accountId, receiver.fragment.headUrl, receiver.fragment.accountDesc, receiver.fragment.accountName);
                    } else if (receiver.fragment.contacts.size() > 1) {
                        receiver.fragment.createRoomAndSend();
                    }
                }
                if (receiver.fragment.receiverType.equals("lbsGroup") || receiver.fragment.receiverType.equals("chatGroup")) {
                    receiver.fragment.sendRoomBusinessCard(receiver.fragment.accountId, receiver.fragment.accountName,
                            receiver.fragment.headUrl, receiver.fragment.accountDesc, receiver.fragment.room);
                }
                if (receiver.fragment.receiverType.equals("session")) {
                    receiver.fragment.sendSessionBusinessCard(receiver.fragment.accountId, receiver.fragment.accountName,
                            receiver.fragment.headUrl, receiver.fragment.accountDesc, receiver.fragment.session);
                }
            }
        }
    }

    /**
     * Attached to the dialog's negative button; its click handler does nothing.
     */
    private static class CancelClickListener implements View.OnClickListener {
        private RecommendReceiver receiver;

        public CancelClickListener(RecommendReceiver recommendReceiver) {
            receiver = recommendReceiver;
        }

        @Override
        public void onClick(View v) {

        }
    }

    protected void postSlipStatusLoad(String accountId2) {
        // Goes through the queued runOnUiThread, so the toggle is not loaded before the UI is
        // ready.
        runOnUiThread(new LoadSlipStatusRunnable(this, accountId2));
    }

    private static class LoadSlipStatusRunnable implements Runnable {
        private PublicServiceSettingFragment fragment;
        private String accountId;

        public LoadSlipStatusRunnable(PublicServiceSettingFragment publicServiceSettingFragment, String id) {
            fragment = publicServiceSettingFragment;
            accountId = id;
        }

        @Override
        public void run() {
            // Loads the account's contact by userid on the UI thread; with no stored contact the
            // toggle shows as on.
            Contact contact = Model.load(Contact.class, "userid=?", accountId);
            if (contact != null) {
                fragment.mMessageSlip.setStatus(contact.isSendNotification);
            } else {
                fragment.mMessageSlip.setStatus(true);
            }
        }
    }

    public static void setSendNotification(String accountId, boolean isSend) {
        // Changes and saves the flag only when a contact row exists; otherwise the call has no
        // effect.
        Contact contact = Model.load(Contact.class, "userid=?", accountId);
        if (contact != null) {
            contact.isSendNotification = isSend;
            contact.save();
        }
    }

    private void sendBusinessCard(Contact contact,
                                  String accountId, String accountHeadUrl, String accountDesc, String accountName) {
        // A null contact sends nothing; otherwise it builds a single-chat card whose session id is
        // the contact's user id.
        if (contact != null) {
            MessageHistory messageHistory = new MessageHistory();
            messageHistory.type = MessageType.BUSINESS_CARD;
            messageHistory.businessCard = new BusinessCard();
            messageHistory.businessCard.username = accountName;
            messageHistory.businessCard.description = accountDesc;
            messageHistory.businessCard.userid = accountId;
            messageHistory.businessCard.headurl = accountHeadUrl;
            messageHistory.businessCard.type = "1000";
            messageHistory.status = MessageStatus.SEND_ING;
            messageHistory.direction = MessageDirection.SEND_TO_SERVER;
            messageHistory.sessionId = contact.userId;
            messageHistory.fname = Variables.user_name;
            messageHistory.source = MessageSource.SINGLE;
            messageHistory.speaker = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name, Variables.head_url);
            DBEvent.sendDbRequest(new SendBusinessCardRequest(this, null, messageHistory));
        }
    }

    /**
     * Saves and sends the single-chat card in the same order as the room and session requests.
     */
    private static class SendBusinessCardRequest extends DBInUiRequest {
        private PublicServiceSettingFragment fragment;
        private MessageHistory history;

        SendBusinessCardRequest(PublicServiceSettingFragment publicServiceSettingFragment, Object listener,
                                MessageHistory messageHistory) {
            super(null);
            fragment = publicServiceSettingFragment;
            history = messageHistory;
        }

        private ChatMessageModel buildAndSend() {
            history.save();
            final ChatMessageModel messageModel = new ChatMessageModel(history);
            messageModel.setMessagSendCallBack(new GroupCardSendImpl(messageModel));
            messageModel.sendNodeMessage();
            return messageModel;
        }

        private static void onModelCreated(ChatMessageModel model) {
        }

        @Override
        public Object dbOperation(Object param) {
            history.save();
            final ChatMessageModel messageModel = new ChatMessageModel(history);
            messageModel.setMessagSendCallBack(new GroupCardSendImpl(messageModel));
            messageModel.sendNodeMessage();
            return messageModel;
        }

        @Override
        public void onDbOperationFinishInUI(Object param, Object result) {
        }
    }

    /**
     * Forwards each toggle change to SetSlipStatusRunnable through the queued runOnUiThread.
     */
    private static class SlipChangeListener implements SlipButton.OnChangedListener {
        private PublicServiceSettingFragment fragment;

        SlipChangeListener(PublicServiceSettingFragment publicServiceSettingFragment) {
            fragment = publicServiceSettingFragment;
        }

        @Override
        public final void onStatusChanged(View v, boolean status) {
            fragment.runOnUiThread(new SetSlipStatusRunnable(fragment, status));
        }
    }

    private static class SetSlipStatusRunnable implements Runnable {
        private PublicServiceSettingFragment fragment;
        private boolean isChecked;

        public SetSlipStatusRunnable(PublicServiceSettingFragment publicServiceSettingFragment, boolean isCheck) {
            fragment = publicServiceSettingFragment;
            isChecked = isCheck;
        }

        @Override
        public void run() {
            // Persists the choice to the contact, then sets the toggle to the same state so the
            // view matches what was stored.
            PublicServiceSettingFragment.setSendNotification(fragment.accountId, isChecked);
            fragment.mMessageSlip.setStatus(isChecked);
        }
    }

    protected void postMessageSlipUpdate(boolean isCheck) {
        // Queues the same store-and-set step as a toggle change.
        runOnUiThread(new SetSlipStatusRunnable(this, isCheck));
    }

    @OnClick(R.id.llyt_start_chat)
    private void startChat() {
        // When opened from a chat, that chat page is asked to close first so the new chat does not
        // stack on top of it.
        if (fromChat) {
            this.getHostActivity().sendBroadcast(new Intent("chatcontentfragment_finish_self_action"));
        }
        if (publicAccount != null) {
            PublicAccountChatFragment.startChat(activity, Long.parseLong(accountId),
                    publicAccount.accountName, MessageSource.SINGLE,
                    ChatAction.NORMAL_MESSAGE);
            // Waits 800 ms before leaving this page; FinishRunnable does nothing once the host
            // activity is gone.
            RenrenApplication.getApplicationHandler().postDelayed(new FinishRunnable(this), 800);
        }
    }

    private static class FinishRunnable implements Runnable {
        private PublicServiceSettingFragment fragment;

        public FinishRunnable(PublicServiceSettingFragment publicServiceSettingFragment) {
            fragment = publicServiceSettingFragment;
        }

        @Override
        public void run() {
            if (fragment.getHostActivity() != null) {
                fragment.getHostActivity().popFragmentOrFinish();
            }
        }

    }

    @OnClick(R.id.queryMessage)
    private void jumpToChat() {
        // Same close request as startChat; the chat is then opened with the loaded account's own
        // id, so publicAccount must be set.
        if (fromChat) {
            this.getHostActivity().sendBroadcast(new Intent("chatcontentfragment_finish_self_action"));
        }
        PublicAccountChatFragment.startFromAccountInfo(this.getHostActivity(),
                Long.parseLong(publicAccount.accountId),
                publicAccount.accountName, MessageSource.SINGLE,
                ChatAction.NORMAL_MESSAGE);
    }

    /**
     * 选择聊天背景
     *
     * 开启一个选择背景的页面
     */
    @OnClick(R.id.title_view)
    private void selectChatBackground() {
        // Opens the background picker for this account; the result comes back in onActivityResult
        // under CHANGE_BACKGROUND_REQ_CODE.
        ChatBackgroundFragment.launch(activity, Long.parseLong(accountId), CHANGE_BACKGROUND_REQ_CODE);
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        // 背景更换
        if (arg0 == CHANGE_BACKGROUND_REQ_CODE) {
            // Only RESULT_OK acts. If opened from a chat, the activity finishes; otherwise the
            // close request is broadcast and the chat is opened (jumpToChat skips its own
            // broadcast because fromChat is false).
            switch (arg1) {
                case Activity.RESULT_OK:
                    if (fromChat) {
                        activity.finish();
                    } else {
                        this.getHostActivity().sendBroadcast(new Intent("chatcontentfragment_finish_self_action"));
                        jumpToChat();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 分享成一篇新鲜事
     *
     */
    @OnClick(R.id.btn_share_to_feed)
    private void shareToFeed() {
        // The handler runs on the main looper, so shareAccount is reached on the main thread
        // whatever thread sends the message.
        ShareHandler handler = new ShareHandler(this, RenrenApplication.getContext().getMainLooper());
        InputPublisherActivity.showShareTextPublisher(getHostActivity(), handler);
    }

    /**
     * 收到输入的内容后分享公众号
     */
    private static class ShareHandler extends Handler {

        private PublicServiceSettingFragment fragment;

        public ShareHandler(PublicServiceSettingFragment publicServiceSettingFragment, Looper looper) {
            super(looper);
            fragment = publicServiceSettingFragment;
        }

        @Override
        public void handleMessage(Message message) {
            InputPublisherFragment.setSoundEdited();
            String url = (String) message.obj;
            fragment.shareAccount(url);
            InputPublisherFragment.setNeedRefresh();
        }
    }

    /**
     * 点击推荐给朋友按钮，打开最近会话页面
     */
    @OnClick(R.id.btn_recommend_to_friend)
    private void recommentToFriends() {
        Bundle bundle = new Bundle();
        // Passes action type 8 and the account fields to RecentSessionContentFragment, which is
        // opened from the current top activity; the id is converted with Long.valueOf.
        bundle.putInt("action_type", 8);
        bundle.putString("account_head_url", headUrl);
        bundle.putString("account_name", accountName);
        bundle.putLong("account_uid", Long.valueOf(accountId));
        bundle.putString("account_intro", accountDesc);
        TerminalIAcitvity.launchWithMap(VarComponent.getTopActivity(), RecentSessionContentFragment.class, bundle, null);
    }

    /**
     * Shows the share-failed toast when the reply's result is not 1.
     */
    private static class ShareFailRunnable implements Runnable {

        private ShareResponse response;

        public ShareFailRunnable(ShareResponse shareResponse) {
        }

        @Override
        public void run() {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.sharefragment_share_failed), true);
        }
    }

    /**
     * Shows the share-success toast when the reply's result is 1.
     */
    private static class ShareSuccessRunnable implements Runnable {

        private ShareResponse response;

        public ShareSuccessRunnable(ShareResponse shareResponse) {
        }

        @Override
        public void run() {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.sharefragment_share_success), true);
        }
    }

    private static class ShareResponse implements INetResponse {

        private PublicServiceSettingFragment fragment;

        public ShareResponse(PublicServiceSettingFragment publicServiceSettingFragment) {
            fragment = publicServiceSettingFragment;
        }

        @Override
        public void response(INetRequest request, JsonValue response) {
            // A reply that is not a JsonObject, or one that Methods.noError rejects, shows no
            // toast at all.
            if (response instanceof JsonObject) {
                JsonObject jsonObect = (JsonObject) response;
                if (Methods.noError(request, jsonObect)) {
                    if (1 == jsonObect.getNum("result")) {
                        fragment.runOnUiThread(new ShareSuccessRunnable(this));
                    } else {
                        fragment.runOnUiThread(new ShareFailRunnable(this));
                    }
                }
            }
        }
    }

    public void shareAccount(String title) {
        String messageStr = null;
        // Service type 2 uses one share template and every other type uses another; each has the
        // account id formatted into it. Requires publicAccount to be set.
        if (publicAccount.serviceType == 2) {
            messageStr = String.format(getResources().getString(R.string.share_txt_service_num), this.accountId);
        } else {
            messageStr = String.format(getResources().getString(R.string.share_txt_auth_num), this.accountId);
        }

        ShareResponse response = new ShareResponse(this);
        // The link title is numberPrefix followed by the account name, and the text from the
        // publisher goes in the last text argument.
        ServiceProvider.publishLink(numberPrefix + publicAccount.accountName, publicAccount.desc, messageStr, 0, publicAccount.headUrl, title, response);
    }

    @Override
    public View createRightView(Context context, ViewGroup rightContent) {
        // Builds the themed image view and its click listener only once.
        if (titleBarView == null) {
            titleBarView = TitleBarUtils.createThemedImageView(context);
            titleBarView.setOnClickListener(new BackClickListener(this));
        }
        return titleBarView;
    }

    private static class BackClickListener implements View.OnClickListener {
        private PublicServiceSettingFragment fragment;

        public BackClickListener(PublicServiceSettingFragment publicServiceSettingFragment) {
            fragment = publicServiceSettingFragment;
        }

        @Override
        public void onClick(View v) {
            // After an unfollow, the chat page for this account is asked to close as well, then
            // this page is popped.
            if (fragment.focusChanged) {
                fragment.getHostActivity().sendBroadcast(new Intent("chatcontentfragment_finish_self_action"));
            }
            fragment.getHostActivity().popFragmentOrFinish();
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity has to be captured before the image loader and the later launches use it.
        activity = this.getHostActivity();
        ImageLoaderManager.get(3, activity);
        // Assigns the annotated view fields during inflation, so mMessageSlip can be used only
        // after this call.
        ViewGroup view = (ViewGroup) ViewMapUtil.inflateAndMap(this, inflater, null);
        ClickMapping.bindView(view, this);
        mMessageSlip.setOnChangedListener(new SlipChangeListener(this));

        // Reads the same three keys as readArguments from the fragment's arguments.
        Bundle startArgs = arguments;

        accountId = startArgs.getString("account_id");
        fromChat = startArgs.getBoolean("from_chat");
        headUrl = startArgs.getString("url");

        // The overlay is attached to the content here and shown later by onViewCreated.
        this.addOverlay(view, false);
        return view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Marks the UI ready, then flushes the queue by passing null, which adds nothing and
        // forwards what is waiting.
        uiNotReady = false;
        runOnUiThread(null);
    }

    // 界面就绪前先缓存任务，就绪后依次执行
    @Override
    public synchronized void runOnUiThread(Runnable action) {
        if (!uiNotReady) {
            if (action != null) {
                this.pendingRunnables.add(action);
            }
            for (Runnable runnable : pendingRunnables) {
                super.runOnUiThread(runnable);
            }
            this.pendingRunnables.clear();
        } else {
            if (action != null) {
                this.pendingRunnables.add(action);
            }
        }
    }

    @Override
    public void clear() {
        // Also cancels the follow-status request so that no reply arrives after the page has been
        // cleared.
        super.clear();
        if (communicationProgress != null) {
            communicationProgress.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An existing chat state holder only gets its pending flag reset; a new holder is created
        // only when none exists and the account has loaded, as a single chat for the account id.
        if (Variables.chatStateHolder != null) {
            Variables.chatStateHolder.pending = false;
        } else if (this.publicAccount != null) {
            long chatId = Long.parseLong(publicAccount.accountId);
            MessageSource source = MessageSource.SINGLE;
            Variables.chatStateHolder = new ChatContentFragment$ChatStateHolder(chatId, source, false);
        }
    }
    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        // Starts the account load that the rest of the page depends on; the overlay hides the
        // background until a response hides it again.
        if (accountRequest != null) {
            accountRequest.cancel();
        }
        accountRequest = DataAdapter.requestPublicAccount(accountId, accountResponse, null, null);
        showOverlay();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册广播，用于接收推荐的对象（好友、群、会话）；只收持有本应用签名权限者（本应用）发出的广播
        activity = this.getHostActivity();
        // Registers for RECOMMEND_ACTION with the app's broadcast permission as the required
        // sender permission.
        IntentFilter filter = new IntentFilter(RECOMMEND_ACTION);
        activity.registerReceiver(recommendReceiver, filter, Manifest$permission.APP_BROADCAST, null);
    }

    @Override
    public void onDestroy() {
        // 取消注册广播
        if (activity != null) {
            activity.unregisterReceiver(recommendReceiver);
        }
    }

    /**
     * Hooks for callers of openAccount: showProgress runs before the request, and hideProgress
     * then onComplete run when it completes.
     */
    public interface IProgressHandler {
        void onComplete();

        void showProgress();

        void hideProgress();
    }

    /**
     * Static entry point that shows the caller's progress, if a handler is given, and opens either
     * the profile page or this page according to the account's service type.
     */
    public static void openAccount(String accountId, Context context, IProgressHandler progressHandler) {
        if (progressHandler != null) {
            progressHandler.showProgress();
        }
        DataAdapter$IDataAdapterResponse response = new OpenAccountCallback(context, accountId, progressHandler);
        DataAdapter.requestPublicAccount(accountId, response, null, null);
    }

    /**
     * Routes a loaded account: service type 2 opens the profile page, and every other type
     * launches this page with fromChat false.
     */
    static final class OpenAccountCallback implements DataAdapter$IDataAdapterResponse<PublicAccount> {

        private Context context;
        private String accountId;
        private IProgressHandler progressHandle;

        OpenAccountCallback(Context context, String accountId, IProgressHandler progressHandler) {
            this.context = context;
            this.accountId = accountId;
            this.progressHandle = progressHandler;
        }

        private void openAccountPage(PublicAccount res) {
            // Same routing as onSuccess.
            if (res.serviceType == 2) {
                AccountFragmentProxy.openAccountFromContext(context, Long.parseLong(accountId));
            } else {
                PublicServiceSettingFragment.launch(context, accountId, false);
            }
        }

        @Override
        public void onComplete() {
            // Does nothing when the caller passed no progress handler.
            if (progressHandle != null) {
                progressHandle.hideProgress();
                progressHandle.onComplete();
            }
        }

        @Override
        public void onSuccess(PublicAccount result) {
            if (result.serviceType == 2) {
                AccountFragmentProxy.openAccountFromContext(context, Long.parseLong(accountId));
            } else {
                PublicServiceSettingFragment.launch(context, accountId, false);
            }
        }

        @Override
        public void onError(String errorMsg) {
            // The adapter's error text is shown directly in a toast.
            Methods.showToast(errorMsg, true);
        }

    }
}
