/*
 * Shows a user's profile details and, when the viewer owns the profile, lets them edit gender,
 * birthday, emotion, hometown and region and save the changes. onCreate reads the launch arguments
 * (user id, special id, name, emotion model, source, shared school), decides isSelf and
 * isSpecialUser, and registers two broadcast receivers. onCreateView inflates one of three layout
 * stubs and keeps the content hidden. onAnimationStart starts the network loads, and their
 * callbacks replace profileModel and rebind every row on the UI thread through bindProfileData.
 * Edits change only pending copies such as gender, birthYear, homeProvince, regionCity and
 * emotionIndex. saveUserInfo compares those copies with profileModel and regionInfo and sends just
 * the differences, from the save button or from the back key.
 */
package com.meltavex.camera.android.profile.info;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.discover.DiscoverContentHeadView;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.network.talk.db.orm.util.Log;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.profile.EmotionModel;
import com.meltavex.camera.android.profile.Profile2015Util;
import com.meltavex.camera.android.profile.ProfileDataHelper;
import com.meltavex.camera.android.profile.ProfileModel;
import com.meltavex.camera.android.profile.ProfileNameChangeFragment;
import com.meltavex.camera.android.profile.ProfileWatchHelper;
import com.meltavex.camera.android.profile.RegionInfo;
import com.meltavex.camera.android.profile.SignatureInfo;
import com.meltavex.camera.android.profile.ProfileSignatureEditFragment;
import com.meltavex.camera.android.profile.ProfileCompleteFragment;
import com.meltavex.camera.android.profile.model.CommonPubsMode;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.DrawableCenterTextView;
import com.meltavex.camera.android.wxapi.WXEntryActivity;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class ProfileInfoFragment extends BaseFragment implements ProfileWatchHelper.UpdateWatchTvListener {
    private static final String TAG = "ProfileInfoFragment";
    /**
     * Written by shareNameCard and shared by every instance, because the fields and that method
     * are static.
     */
    static String shareImageUrl;
    static long shareOwnerId;
    /**
     * Static, so the expanded or collapsed state of the detail list carries over to the next
     * instance of this screen; 1 means the detail list is hidden and 0 means it is shown, as read
     * by initSectionViews and flipped by its expand toggle.
     */
    private static int pageType = 1;
    static String shareUserName;
    private static String submitInfoUrl = "http://activity.example/common/player/submitInfo";
    /**
     * True when the "uid" argument equals Variables.user_id; it picks the owner layout, and each
     * edit listener checks it again before acting.
     */
    boolean isSelf;
    /**
     * Set from Methods.isSpecialIdRange(userId); when true, the screen uses the two-list section
     * layout instead of the per-field rows, and loadData requests only head info.
     */
    boolean isSpecialUser;
    long userId;
    NewSchoolInfo newSchoolInfo;
    TextView nameText;
    ProfileDataHelper profileDataHelper;
    EmptyErrorView emptyErrorView;
    DatePickerDialog birthdayDialog;
    private int sectionIndex;
    ProfileWatchHelper watchHelper;
    private BroadcastReceiver signatureReceiver;
    RelativeLayout nameRow;
    TextView accountText;
    /**
     * Starts as the "specialId" argument; bindProfileData replaces it with profileModel.specificId
     * once a loaded profile carries a non-empty one.
     */
    String specialId;
    private String sharedSchool;
    private BroadcastReceiver nameReceiver;
    FrameLayout contentLayout;
    RelativeLayout certifyRow;
    TextView certifyButton;
    TextView certifyText;
    TextView specialHint;
    RelativeLayout avatarRow;
    ImageView avatarArrow;
    RelativeLayout birthdayRow;
    TextView birthdayText;
    TextView birthdayHint;
    RelativeLayout genderRow;
    TextView genderText;
    TextView genderHint;
    RelativeLayout emotionRow;
    TextView emotionText;
    TextView emotionHint;
    RelativeLayout schoolRow;
    private TextView schoolText;
    private TextView schoolHint;
    RelativeLayout workRow;
    private TextView workText;
    private TextView workHint;
    private int headerMarginA;
    private int headerMarginB;
    private int headerMarginC;
    private int headerMarginD;
    ImageView hometownIcon;
    ImageView locationIcon;
    ImageView bottomIconLeft;
    ImageView bottomIconRight;
    View bottomDivider;
    private InScrollListView basicInfoList;
    private InScrollListView detailInfoList;
    private View basicHeaderView;
    private View detailHeaderView;
    private ViewGroup headerContainer;
    TextView bioText;
    private TextView basicTitleText;
    TextView basicEmptyText;
    private TextView detailTitleText;
    TextView detailEmptyText;
    private LinearLayout expandLayout;
    private TextView footerText;
    private RelativeLayout footerRow;
    CitiesDialog hometownDialog;
    CitiesDialog locationDialog;
    RelativeLayout hometownRow;
    TextView hometownText;
    TextView hometownHint;
    RelativeLayout locationRow;
    TextView locationText;
    TextView locationHint;
    RelativeLayout tagRow;
    RelativeLayout signatureRow;
    private TextView signatureText;
    private TextView signatureHint;
    private ImageView nameArrow;
    private ImageView workArrow;
    private ImageView genderArrow;
    private ImageView birthdayArrow;
    private ImageView verifyIcon;
    private ImageView tagIcon;
    private ImageView emotionArrow;
    private ImageView hometownArrow;
    private ImageView locationArrow;
    private ImageView schoolArrow;
    private ImageView signatureArrow;
    private ImageView signatureIcon;
    ImageView birthdayIcon;
    ImageView genderIcon;
    private ImageView schoolIcon;
    private ImageView workIcon;
    View.OnClickListener nameClickListener;
    View.OnClickListener birthdayClickListener;
    View.OnClickListener genderClickListener;
    View.OnClickListener emotionClickListener;
    View.OnClickListener schoolClickListener;
    View.OnClickListener workClickListener;
    View.OnClickListener hometownClickListener;
    View.OnClickListener locationClickListener;
    private View.OnClickListener labelClickListener;
    View.OnClickListener tagClickListener;
    View.OnClickListener signatureClickListener;
    private WorkInfo workInfo;
    TextView verifyBadge;
    TextView verifyText;
    LinearLayout verifyLayout;
    View verifyDivider;
    View ageDivider;
    LinearLayout ageLayout;
    ImageView ageIcon;
    TextView ageText;
    View emotionLine;
    LinearLayout inviteLayout;
    View inviteDivider;
    TextView shareCountText;
    ArrayList<DiscoverContentHeadView> headViews = new ArrayList<>();
    LinearLayout editLayout;
    private DrawableCenterTextView saveButton;
    private View buttonLayout;
    TextView titleView16;
    FrameLayout rootLayout;
    SectionInfoAdapter basicAdapter;
    SectionInfoAdapter detailAdapter;
    View.OnClickListener avatarClickListener;
    View.OnClickListener certifyClickListener;
    private String name;
    private String source;
    /**
     * Set by the edit handlers; onKeyDown saves on back only when this is true and the viewer is
     * the owner.
     */
    boolean hasEdited = false;
    /**
     * Result of Methods.isSdkAtLeast(11); it chooses the themed DatePickerDialog constructor and
     * whether the emotion list gets a zero cache colour hint.
     */
    boolean useDarkTheme = false;
    /**
     * Starts as an empty model so binders and listeners have an object before the load finishes;
     * infoResponse replaces the whole reference, it does not merge into it.
     */
    ProfileModel profileModel = new ProfileModel();
    /**
     * May come from the "emotionModel" argument or from a network response; onKeyDown returns it
     * to the launcher as the result extra.
     */
    EmotionModel emotionModel = new EmotionModel();
    /**
     * Read by bindProfileData; when true, the bottom divider stays hidden even for other users.
     */
    boolean isBlocked = false;
    /**
     * Set by bindBirthday when a birthday string exists but its month or day is out of range;
     * initDialogs then opens the picker at 1994-01-01 instead of the stored date.
     */
    boolean birthdayUnknown = false;
    /**
     * With birthMonth and birthDay, -1 means no date is known; saveUserInfo skips the birthday
     * update while any of the three is -1.
     */
    int birthYear = -1;
    /**
     * Held 1-based (1 to 12), the same scale as profileModel.birthMonth, so isUnchanged(8) can
     * compare them directly.
     */
    int birthMonth = -1;
    int birthDay = -1;
    /**
     * Pending hometown selection; initDialogs copies it from profileModel and the hometown dialog
     * overwrites it, and isUnchanged(32) compares it with profileModel.
     */
    String homeProvince = "";
    String homeCity = "";
    /**
     * Pending region selection; initDialogs copies it from regionInfo, the location dialog sets 0
     * when no city is chosen, and buildUpdateJson(2048) sends it as "region_id".
     */
    long regionId = -1L;
    String regionProvince = "";
    String regionCity = "";
    /**
     * Stays -1 until a hometown is chosen in the dialog; buildUpdateJson(32) sends it as
     * "cityCode".
     */
    long cityCode = -1L;
    // values changed by the user
    int gender = -1;
    /**
     * Holds an emotion code: emotionModel.loveType after bindEmotion, or an entry of
     * EmotionModel.loveTypeCodes after a pick; -1 means nothing is known and saveUserInfo treats
     * it as unchanged.
     */
    int emotionIndex = -1;
    /**
     * Filled by the common publishers response for other users; onCountUpdated does nothing while
     * it is empty.
     */
    ArrayList<CommonPubsMode> commonPubs = new ArrayList<>();

    /**
     * A message with what == 1 removes the loading overlay that onAnimationStart shows.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                hideOverlay();
            }
        }
    };

    /**
     * Emotion response used in the loadData batches; it parses on the callback thread and rebinds
     * on the UI thread, because bindEmotion touches views.
     */
    private INetResponse netResponse = new INetResponse() {
        @Override
        public void response(INetRequest request, JsonValue response) {
            if (response instanceof JsonObject && Methods.noError(request, (JsonObject) response)) {
                emotionModel = ServiceProvider.parseEmotionModel((JsonObject) response);
                runOnUiThread(new Runnable() {
                    public void run() {
                        bindEmotion();
                    }
                });
            }
        }
    };

    SignatureInfo signatureInfo = new SignatureInfo();
    RegionInfo regionInfo = new RegionInfo();
    /**
     * 10dp in pixels, used as the left title view's horizontal padding and right margin.
     */
    int listPadding = Methods.densityToPx(10);
    /**
     * Replaced by onWatchStatusChanged; DOUBLE_WATCH keeps the bottom divider hidden in
     * bindProfileData.
     */
    public RelationStatus relationStatus = RelationStatus.NO_WATCH;

    /**
     * DatePicker months are 0-based, so March arrives as monthOfYear 2 and is stored as 3, then
     * shown as year 年 3 月 day 日; the hint is cleared so it does not sit beside the chosen value.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            hasEdited = true;
            birthYear = year;
            birthMonth = monthOfYear + 1;
            birthDay = dayOfMonth;
            birthdayText.setText(birthYear + "年" + birthMonth + "月" + birthDay + "日");
            birthdayHint.setText("");
        }
    };

    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            ProfileInfoFragment.this.saveUserInfo();
        }
    };

    /**
     * Bound to the main looper so it can show a toast; any message whose obj is a Throwable
     * triggers the toast.
     */
    protected Handler uiHandler = new Handler(RenrenApplication.getContext().getMainLooper()) {
        public void handleMessage(Message msg) {
            if (msg.obj instanceof Throwable) {
                Methods.showToast(2131434307, false);
            }
        }
    };

    protected QueueCommend.OnResponseListener responseListener = new ProfileInfoFragment$34(this);

    /**
     * Called from onCreate; both receivers stay registered until onDestroy, and each one checks
     * the action again inside onReceive.
     */
    private void registerReceivers() {
        signatureReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.meltavex.android.mobile.profile.signature".equals(intent.getAction())) {
                    signatureText.setText(intent.getStringExtra("profile_signature"));
                }
            }
        };
        getHostActivity().registerReceiver(signatureReceiver, new IntentFilter("com.meltavex.android.mobile.profile.signature"));
        nameReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The name receiver also writes profileModel.user_name, so a later name edit opens
                // with the broadcast name rather than the loaded one.
                if ("com.meltavex.android.mobile.profile.info.name".equals(intent.getAction()) && profileModel != null) {
                    profileModel.user_name = intent.getStringExtra("extra_name");
                    nameText.setText(profileModel.user_name);
                }
            }
        };
        getHostActivity().registerReceiver(nameReceiver, new IntentFilter("com.meltavex.android.mobile.profile.info.name"));
    }

    /**
     * Builds the nested share bundle that shareNameCard stores under "share_renren_bundle"; the
     * image list holds the single url, and the description is the user name, two spaces, then the
     * caller's text.
     */
    private static Bundle buildShareBundle(final String shareImageUrl, final long shareOwnerId, final String shareUserName, final String specialDiary) {
        Bundle renrenBundle = new Bundle();
        renrenBundle.putString("tag", InputPublisherActivity.SHARE_PUBLISHER_TAG);
        renrenBundle.putInt("feedType", 150);
        renrenBundle.putLong("userId", shareOwnerId);
        renrenBundle.putString("title", "分享名片");
        renrenBundle.putString("hint", NewsfeedUtils.getString(2131428870));
        renrenBundle.putInt("maxlength", InputPublisherActivity.SHARE_BLOG_MAX_LENGTH);
        renrenBundle.putBoolean("check_blank", false);
        renrenBundle.putInt("whisper", 1);
        renrenBundle.putString("loadingmess", NewsfeedUtils.getString(2131428871));
        renrenBundle.putBoolean("check_blank", false);
        ArrayList<String> urls = new ArrayList<String>();
        urls.add(shareImageUrl);
        renrenBundle.putStringArrayList("share_source_image_urls", urls);
        renrenBundle.putString("share_source_desc", shareUserName + "  " + specialDiary);
        renrenBundle.putInt("share_source_image_count", 0);
        renrenBundle.putBoolean("share_source_has_media", false);
        return renrenBundle;
    }

    /**
     * Launches this fragment with request code 1; the launcher receives the emotion model back
     * when the owner leaves with edits (see onKeyDown).
     */
    public static void start(Context context, long userId, String specialId,
                             String userName, EmotionModel emotionModel) {
        Bundle mArgs = new Bundle();
        mArgs.putLong("uid", userId);
        mArgs.putString("specialId", specialId);
        mArgs.putString("name", userName);
        mArgs.putSerializable("emotionModel", emotionModel);
        TerminalIAcitvity.launchForResult(context, ProfileInfoFragment.class, mArgs, 1);
    }

    /**
     * Same as start, plus "source", which loadData sends inside the JSON object passed to
     * getProfileInfoWithLog.
     */
    public static void startWithSource(Context context, long userId, String specialId,
                                       String userName, EmotionModel emotionModel, String source) {
        Bundle mArgs = new Bundle();
        mArgs.putLong("uid", userId);
        mArgs.putString("specialId", specialId);
        mArgs.putString("name", userName);
        mArgs.putSerializable("emotionModel", emotionModel);
        mArgs.putString("source", source);
        TerminalIAcitvity.launchForResult(context, ProfileInfoFragment.class, mArgs, 1);
    }

    /**
     * Same as startWithSource, plus "sharedschool", which bindSchool shows in place of the parsed
     * school list.
     */
    private static void startWithSchool(Context context, long userId, String specialId,
                                        String userName, EmotionModel emotionModel, String source, String sharedSchool) {
        Bundle mArgs = new Bundle();
        mArgs.putLong("uid", userId);
        mArgs.putString("specialId", specialId);
        mArgs.putString("name", userName);
        mArgs.putSerializable("emotionModel", emotionModel);
        mArgs.putString("source", source);
        mArgs.putString("sharedschool", sharedSchool);
        TerminalIAcitvity.launchForResult(context, ProfileInfoFragment.class, mArgs, 1);
    }

    /**
     * Builds the special-user layout: two lists share the same header layout, one titled 基本信息 and
     * one 详细信息, and each header has an empty-state text that bindSpecialUserData hides once items
     * arrive.
     */
    private void initSectionViews(View view, LayoutInflater inflater) {
        bioText = (TextView) view.findViewById(2131628642);
        view.findViewById(2131628640);
        basicInfoList = (InScrollListView) view.findViewById(2131628643);
        // header of the basic info list
        basicHeaderView = inflater.inflate(2130969554, null);
        basicInfoList.addHeaderView(basicHeaderView);
        basicTitleText = (TextView) basicHeaderView.findViewById(2131628485);
        basicEmptyText = (TextView) basicHeaderView.findViewById(2131624795);
        basicTitleText.setText("基本信息");

        basicAdapter = new SectionInfoAdapter(getHostActivity(), 5, isSelf);
        basicInfoList.setAdapter(basicAdapter);

        detailInfoList = (InScrollListView) view.findViewById(2131628644);
        // header of the detail info list
        detailHeaderView = inflater.inflate(2130969554, null);
        detailInfoList.addHeaderView(detailHeaderView);
        detailTitleText = (TextView) detailHeaderView.findViewById(2131628485);
        detailEmptyText = (TextView) detailHeaderView.findViewById(2131624795);
        detailTitleText.setText("详细信息");

        detailAdapter = new SectionInfoAdapter(getHostActivity(), 6, isSelf);
        detailInfoList.setAdapter(detailAdapter);
        // The detail list's first visibility follows the static pageType, so it opens the way the
        // previous instance left it.
        detailInfoList.setVisibility(pageType == 0 ? View.VISIBLE : View.GONE);

        expandLayout = (LinearLayout) view.findViewById(2131628637);
        view.findViewById(2131628639);
        view.findViewById(2131628626);

        // Tapping the expand area flips pageType between 1 and 0 and hides or shows the detail
        // list to match.
        expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageType == 1) {
                    pageType = 0;
                    detailInfoList.setVisibility(View.VISIBLE);
                } else {
                    pageType = 1;
                    detailInfoList.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * For the owner, the value is cleared and the hint shows a prompt, so the row stays tappable
     * for editing. For other viewers, the whole row and its trailing view are hidden. Null hint,
     * row or trailing view are skipped.
     */
    private void setEmptyState(TextView infoText, TextView infoHint, RelativeLayout infoRow,
                               View rightAction) {
        if (isSelf) {
            infoText.setText("");
            Log.d(TAG, "setEmptyView isMe = " + isSelf);

            if (infoHint != null) {
                infoHint.setText(2131428775);
            }
        } else {
            Log.d(TAG, "setEmptyView enable view gone");

            if (infoRow != null) {
                infoRow.setVisibility(View.GONE);
            }
            if (rightAction != null) {
                rightAction.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends a share of profileModel.uid through ServiceProvider.shareResource, passing the
     * caller's content, page id, response and listener along with network parameters built from
     * the top activity.
     */
    private void shareToRenren(INetResponse response, String content, int pageId, QueueCommend.OnResponseListener listener) {
        new StringBuilder("shareHandlerResponse pageId = ").append(pageId);
        ServiceProvider.shareResource(null, 0L, profileModel.uid, 157, 0, content, null, 0L, 0L, response, false,
                Methods.buildNetworkParam(VarComponent.getTopActivity(), 0, true, 0), pageId, listener, null);
    }

    /**
     * Keeps the path, id and name in the static share fields, then opens WXEntryActivity over the
     * fallback activity. The "title" extra is the name, a space, then the title; a null or empty
     * title gives "Ann " with a trailing space for name Ann.
     */
    public static void shareNameCard(final String sharePath, final long shareId, final String shareName, String title, Handler handler, String sourceFrom) {
        shareImageUrl = sharePath;
        shareUserName = shareName;
        shareOwnerId = shareId;
        Bundle bundle = new Bundle();
        bundle.putInt("call_type", 1);
        bundle.putString("img_url", sharePath);
        bundle.putLong("onwerid", shareId);
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        bundle.putString("title", shareName + " " + title);
        bundle.putString("type", "card");
        bundle.putString("is_from_where", sourceFrom);
        bundle.putBundle("share_renren_bundle", buildShareBundle(sharePath, shareId, shareName, title));
        WXEntryActivity.show(VarComponent.getFallbackActivity(), handler, bundle);
    }

    public static void noOp() {
    }

    /**
     * Runs in onCreate before any view exists, so isSelf and isSpecialUser are set when
     * onCreateView picks a layout; a missing "uid" gives 0, which is then compared with
     * Variables.user_id.
     */
    private void readArguments() {
        userId = arguments.getLong("uid", 0L);
        specialId = arguments.getString("specialId");
        name = arguments.getString("name");
        isSpecialUser = Methods.isSpecialIdRange(userId);
        isSelf = userId == Variables.user_id;
        watchHelper = new ProfileWatchHelper(SettingManager.getInstance().isWatchSwitchOn(), getHostActivity(), userId);
        source = arguments.getString("source");
        sharedSchool = arguments.getString("sharedschool");
        // The default EmotionModel is replaced only when the argument is present, so bindEmotion
        // and saveUserInfo always have a non-null model at this point.
        if (arguments.getSerializable("emotionModel") != null) {
            emotionModel = (EmotionModel) arguments.getSerializable("emotionModel");
        }
    }

    /**
     * Network callbacks may run off the main thread, so binding is posted to the UI thread.
     */
    private void postRefresh() {
        this.runOnUiThread(new Runnable() {
            public void run() {
                bindProfileData();
            }
        });
    }

    /**
     * Rebinds the whole screen from profileModel and is run again on each watch-status change.
     * Order matters: bindBirthday sets birthdayUnknown and bindLocation parses regionInfo before
     * initDialogs reads both, and the dialogs exist before any row listener that shows them is
     * attached.
     */
    private void bindProfileData() {
        if (profileModel != null) {
            if (isSpecialUser) {
                contentLayout.setVisibility(View.VISIBLE);
                bindSpecialUserData();
            } else {
                contentLayout.setVisibility(View.VISIBLE);
                // Falls back to the numeric user id when the profile has no special id; for
                // example, uid 123 with an empty specificId shows "123".
                String displayId = TextUtils.isEmpty(profileModel.specificId) ? String.valueOf(userId) : profileModel.specificId;
                if (!TextUtils.isEmpty(profileModel.specificId)) {
                    specialId = profileModel.specificId;
                }
                accountText.setText(displayId);
                // The owner without a special id sees the hint; otherwise the hint is hidden and
                // the account text gets a 26dp right margin to take its place.
                if (isSelf && TextUtils.isEmpty(specialId)) {
                    specialHint.setVisibility(View.VISIBLE);
                } else {
                    specialHint.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) accountText.getLayoutParams();
                    lp.setMargins(0, 0, Methods.densityToPx(26), 0);
                    accountText.setLayoutParams(lp);
                }

                nameText.setText(profileModel.user_name);
                bindSignature();
                bindWork();
                bindSchool();
                bindGender();
                bindEmotion();
                bindBirthday();
                bindHometown();
                bindLocation();
                bindVerifyAndAge();
                bindClickListeners();
                if (isSelf) {
                    bindCertify();
                }
                initDialogs();
                if (isSelf) {
                    editLayout.setVisibility(View.VISIBLE);
                } else {
                    editLayout.setVisibility(View.GONE);
                }
                // The bottom divider shows for other users who are not blocked and not mutual
                // watchers, and the two bottom icons are hidden in that case.
                if (!isSelf && !isBlocked && relationStatus != RelationStatus.DOUBLE_WATCH) {
                    bottomDivider.setVisibility(View.VISIBLE);
                    bottomIconLeft.setVisibility(View.GONE);
                    bottomIconRight.setVisibility(View.GONE);
                } else {
                    bottomDivider.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Runs once in onCreateView for non-special users; bindClickListeners attaches these listeners
     * to rows after data is bound. Each edit listener checks isSelf, so taps by other viewers do
     * nothing.
     */
    private void initClickListeners() {
        avatarClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileRoblockAvatarFragment.show(getHostActivity(), isSelf);
            }
        };
        if (isSelf) {
            // Created only for the owner, matching bindClickListeners, which attaches it only when
            // isSelf and certifyRow exists.
            certifyClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ProfileInfoFragment$7(ProfileInfoFragment.this).onClick(v);
                }
            };
        }

        nameClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelf) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", profileModel.user_name);
                    // The name screen returns with ProfileNameChangeFragment.requestCode, and
                    // onActivityResult reads the new name from "changeName".
                    TerminalIAcitvity.launchForResult(getHostActivity(), ProfileNameChangeFragment.class,
                            bundle, ProfileNameChangeFragment.requestCode);
                }
            }
        };

        signatureClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelf) {
                    // Passes the signature as currently displayed, trimmed, so text received
                    // through the signature broadcast is what the editor opens with.
                    String signature = signatureText.getText().toString().trim();
                    ProfileSignatureEditFragment.show(getHostActivity(), userId, signature);
                }
            }
        };

        workClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelf) {
                    Bundle args = new Bundle();
                    args.putSerializable("model", profileModel);
                    // The work editor returns under request code 2 with "workInfo", which
                    // onActivityResult stores and rebinds.
                    TerminalIAcitvity.launchForResult(getHostActivity(), EditWorkFragment.class, args, 2);
                }
            }
        };

        schoolClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelf) {
                    Bundle args = new Bundle();
                    args.putSerializable("model", profileModel);
                    // The school editor returns under request code 3 with "schoolInfo".
                    TerminalIAcitvity.launchForResult(getHostActivity(), EditSchoolFragment.class, args, 3);
                }
            }
        };

        genderClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelf) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
                    builder.setTitle("选择性别");
                    String[] items = new String[]{"男", "女"};
                    builder.setCancelable(true);
                    // Maps the stored gender code to the list position: 1 checks item 0 (男), 0
                    // checks item 1 (女), and any other value such as -1 checks nothing.
                    builder.setSingleChoiceItems(items, gender == 1 ? 0 : (gender == 0 ? 1 : -1), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setGenderValue(which);
                            dialog.dismiss();
                            hasEdited = true;
                        }
                    });
                    builder.create();
                    builder.show();
                }
            }
        };

        emotionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelf) {
                    // hasEdited is set when the dialog opens, before any choice, so opening and
                    // cancelling still makes the back key run saveUserInfo; that call sends
                    // nothing unless a value changed.
                    hasEdited = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
                    builder.setTitle("选择情感状态");
                    builder.setCancelable(true);
                    // Item positions index EmotionModel.loveTypeLabels; setEmotionValue turns the
                    // position into the matching code.
                    builder.setItems(EmotionModel.loveTypeLabels, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            setEmotionValue(which);
                        }
                    });
                    AlertDialog dlg = builder.create();
                    if (useDarkTheme) {
                        dlg.getListView().setCacheColorHint(0);
                    }
                    dlg.show();
                }
            }
        };

        birthdayClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelf) {
                    // birthdayDialog, hometownDialog and locationDialog are created in
                    // initDialogs, which bindProfileData runs before attaching these listeners.
                    birthdayDialog.show();
                }
            }
        };

        hometownClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelf) {
                    hometownDialog.show();
                }
            }
        };

        locationClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelf) {
                    locationDialog.show();
                }
            }
        };

        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasEdited = true;
                ProfileCompleteFragment.launch(getHostActivity(), profileModel, 0);
            }
        };
        // Unlike the rows above, this listener does not check isSelf; it marks the screen edited
        // and opens ProfileCompleteFragment with the current model.
        tagClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasEdited = true;
                ProfileCompleteFragment.launch(getHostActivity(), profileModel, 0);
            }
        };
    }

    /**
     * Special users get key-value lists instead of rows: baseInfo and detailInfo are each parsed
     * by ListDataUtil.parseKeyValueList and handed to their adapter.
     */
    private void bindSpecialUserData() {
        if (profileModel != null) {
            if (!TextUtils.isEmpty(profileModel.baseInfo)) {
                ArrayList<String> items = ListDataUtil.parseKeyValueList(profileModel.baseInfo);
                // Adds a "类型:" entry built from classification at the front of the list unless
                // some item already contains "类型:"; for example, classification 媒体 with no such
                // item adds "类型:媒体" first.
                if (!TextUtils.isEmpty(profileModel.classification)) {
                    boolean isHaveClass = false;
                    for (String item : items) {
                        if (item.indexOf("类型:") >= 0) {
                            isHaveClass = true;
                            break;
                        }
                    }
                    if (!isHaveClass) {
                        items.add(0, "类型:" + profileModel.classification);
                    }
                }
                if (items.size() > 0) {
                    basicEmptyText.setVisibility(View.GONE);
                }
                basicAdapter.setPageBaseItems(items);
            }
            if (!TextUtils.isEmpty(profileModel.description)) {
                bioText.setText(profileModel.description);
            }
            if (!TextUtils.isEmpty(profileModel.detailInfo)) {
                ArrayList<String> items = ListDataUtil.parseKeyValueList(profileModel.detailInfo);
                if (items.size() > 0) {
                    detailEmptyText.setVisibility(View.GONE);
                }
                detailAdapter.setPageDetailItems(items);
            }
        }
    }

    /**
     * Reads the signature from the JSON in userSign; with no signature, the owner gets the hint
     * and other viewers lose the row.
     */
    final void bindSignature() {
        if (!TextUtils.isEmpty(profileModel.userSign)) {
            signatureInfo.parseJson(profileModel.userSign);
            if (!TextUtils.isEmpty(signatureInfo.content)) {
                signatureText.setText(signatureInfo.content.toString());
                // short signatures sit top-right, long ones wrap from the top
                if (signatureInfo.content.length() <= 17) {
                    signatureText.setGravity(53);
                } else {
                    signatureText.setGravity(48);
                }
                signatureHint.setText("");
            } else {
                setEmptyState(signatureText, signatureHint, signatureRow, signatureIcon);
            }
        } else {
            setEmptyState(signatureText, signatureHint, signatureRow, signatureIcon);
            // When signature, schools, work and both hometown parts are all empty, the signature
            // icon and both bottom icons are hidden as well.
            if (TextUtils.isEmpty(profileModel.schoolList) && TextUtils.isEmpty(profileModel.workplaceInfo)
                    && TextUtils.isEmpty(profileModel.hometownProvince) && TextUtils.isEmpty(profileModel.hometownCity)
                    && TextUtils.isEmpty(profileModel.userSign)) {
                signatureIcon.setVisibility(View.GONE);
                bottomIconRight.setVisibility(View.GONE);
                bottomIconLeft.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the first workplace, shortened by Profile2015Util.truncateText; when the JSON is empty
     * or has no entries, the hint is made visible before setEmptyState decides between hint and
     * hidden row.
     */
    final void bindWork() {
        if (!TextUtils.isEmpty(profileModel.workplaceInfo)) {
            workInfo = new WorkInfo();
            workInfo.fromJsonString(profileModel.workplaceInfo);
            if (workInfo != null && workInfo.works.size() > 0) {
                workText.setText(Profile2015Util.truncateText(workInfo.works.get(0).workplaceName));
                workHint.setVisibility(View.GONE);
            } else {
                workHint.setVisibility(View.VISIBLE);
                setEmptyState(workText, workHint, workRow, workIcon);
            }
        } else {
            workHint.setVisibility(View.VISIBLE);
            setEmptyState(workText, workHint, workRow, workIcon);
        }
    }

    /**
     * The "sharedschool" launch argument takes precedence over the profile's own school list;
     * otherwise the first school in the parsed list is shown.
     */
    final void bindSchool() {
        if (!TextUtils.isEmpty(sharedSchool)) {
            schoolText.setText(sharedSchool);
            schoolHint.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(profileModel.schoolList)) {
            setEmptyState(schoolText, schoolHint, schoolRow, schoolIcon);
        } else {
            newSchoolInfo = new NewSchoolInfo();
            newSchoolInfo.loadFromJson(profileModel.schoolList);
            if (newSchoolInfo != null && newSchoolInfo.schools.size() > 0) {
                schoolText.setText(Profile2015Util.truncateText(newSchoolInfo.schools.get(0).name));
                schoolHint.setVisibility(View.GONE);
            } else {
                setEmptyState(schoolText, schoolHint, schoolRow, schoolIcon);
            }
        }
    }

    /**
     * Copies the loaded gender into the pending gender so isUnchanged(16) starts out equal; 0
     * shows 女, 1 shows 男, and any other value is treated as empty.
     */
    private void bindGender() {
        this.gender = profileModel.gender;
        if (profileModel.gender == 0) {
            genderText.setText("女");
        } else if (profileModel.gender == 1) {
            genderText.setText("男");
        } else {
            setEmptyState(genderText, genderHint, genderRow, genderIcon);
        }
    }

    /**
     * Also runs from network callbacks, which can arrive before the rows exist; in the
     * special-user layout bindViews never runs, so emotionText stays null and the method does
     * nothing.
     */
    final void bindEmotion() {
        if (emotionText != null) {
            if (emotionModel != null) {
                if (!TextUtils.isEmpty(emotionModel.loveLabel)) {
                    emotionText.setText(emotionModel.loveLabel);
                    // emotionIndex is set to the loaded code so that a fresh load alone does not
                    // count as an emotion change in saveUserInfo.
                    emotionIndex = emotionModel.loveType;
                    emotionHint.setVisibility(View.GONE);
                } else {
                    setEmptyState(emotionText, emotionHint, emotionRow, null);
                }
            } else {
                setEmptyState(emotionText, emotionHint, emotionRow, null);
            }
        }
    }

    /**
     * For other viewers only: shows the verification line when the user is verified, with the VIP
     * badge taking precedence over the plain verified one, and shows an age line with a gender
     * icon and the birthday.
     */
    private void bindVerifyAndAge() {
        ageLayout.setVisibility(View.GONE);
        verifyLayout.setVisibility(View.GONE);
        verifyDivider.setVisibility(View.GONE);
        ageDivider.setVisibility(View.VISIBLE);
        if (profileModel.isVerified && !isSelf) {
            verifyLayout.setVisibility(View.VISIBLE);
            verifyDivider.setVisibility(View.VISIBLE);
            if (profileModel.isVip) {
                verifyBadge.setBackgroundResource(2130839904);
            } else if (profileModel.isVerified) {
                verifyBadge.setBackgroundResource(2130839902);
            }
            if (profileModel.verifyInfo != null && !TextUtils.isEmpty(profileModel.verifyInfo.trim())) {
                verifyText.setText(profileModel.verifyInfo.trim());
            } else {
                // With blank verification text, the text and both dividers are hidden, so the
                // badge stands alone.
                verifyText.setVisibility(View.GONE);
                verifyDivider.setVisibility(View.GONE);
                ageDivider.setVisibility(View.GONE);
            }
        }
        if (!isSelf && ageLayout != null) {
            ageLayout.setVisibility(View.VISIBLE);
            if (profileModel.gender == 1) {
                ageIcon.setVisibility(View.VISIBLE);
                ageIcon.setImageResource(2130839466);
            } else if (profileModel.gender == 0) {
                ageIcon.setVisibility(View.VISIBLE);
                ageIcon.setImageResource(2130839459);
            } else {
                ageIcon.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(profileModel.birthday)) {
                ageLayout.setVisibility(View.GONE);
            } else {
                // Joins the non-zero parts with "-": 1990, 5, 20 gives "1990-5-20", and year 0
                // with 5, 20 gives "5-20". The zodiac sign from
                // Profile2015Util.getZodiacSign(month, day) is appended after three spaces.
                final StringBuilder sb = new StringBuilder();
                if (profileModel.birthYear != 0) {
                    sb.append(profileModel.birthYear);
                    sb.append("-");
                }
                if (profileModel.birthMonth != 0) {
                    sb.append(profileModel.birthMonth);
                    sb.append("-");
                }
                if (profileModel.birthDay != 0) {
                    sb.append(profileModel.birthDay);
                }
                if (!TextUtils.isEmpty(sb.toString())) {
                    String sonZodiac = Profile2015Util.getZodiacSign(profileModel.birthMonth, profileModel.birthDay);
                    sb.append("   ").append(sonZodiac);
                    ageText.setText(sb.toString());
                    ageText.setVisibility(View.VISIBLE);
                } else {
                    ageText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Month must be 1 to 12 and day 1 to 31. The year is shown only when it is between 1900 and
     * the current year, so year 0 with March 14 shows "3月14日". Out-of-range parts mark the
     * birthday unknown and show the empty state.
     */
    private void bindBirthday() {
        if (TextUtils.isEmpty(profileModel.birthday)) {
            setEmptyState(birthdayText, birthdayHint, birthdayRow, birthdayIcon);
        } else {
            Calendar calendar = Calendar.getInstance();
            if (profileModel.birthMonth > 0 && profileModel.birthMonth <= 12 && profileModel.birthDay > 0 && profileModel.birthDay <= 31) {
                if (profileModel.birthYear >= 1900 && profileModel.birthYear <= calendar.get(Calendar.YEAR)) {
                    birthdayText.setText(profileModel.birthYear + "年" + profileModel.birthMonth
                            + "月" + profileModel.birthDay + "日");
                } else {
                    birthdayText.setText(profileModel.birthMonth + "月" + profileModel.birthDay + "日");
                }
            } else {
                birthdayUnknown = true;
                setEmptyState(birthdayText, birthdayHint, birthdayRow, birthdayIcon);
            }
        }
    }

    /**
     * Province and city are joined with no separator, for example 浙江 + 杭州 gives 浙江杭州; a null part
     * counts as empty, and the result is trimmed.
     */
    private void bindHometown() {
        String hometownName = "";
        if (profileModel.hometownProvince != null) {
            hometownName = profileModel.hometownProvince;
        }
        if (profileModel.hometownCity != null) {
            hometownName += profileModel.hometownCity;
        }
        if (TextUtils.isEmpty(hometownName)) {
            setEmptyState(hometownText, hometownHint, hometownRow, hometownIcon);
        } else {
            hometownText.setText(hometownName.trim());
        }
    }

    /**
     * Parses into the shared regionInfo field, which initDialogs, isUnchanged(2048) and
     * buildUpdateJson later read; only the city name is displayed.
     */
    private void bindLocation() {
        if (!TextUtils.isEmpty(profileModel.regionInfo)) {
            regionInfo.parseFromJsonString(profileModel.regionInfo);
            String cityName = regionInfo.cityName;
            if (!TextUtils.isEmpty(cityName)) {
                locationText.setText(cityName);
            } else {
                setEmptyState(locationText, locationHint, locationRow, locationIcon);
            }
        } else {
            setEmptyState(locationText, locationHint, locationRow, null);
        }
    }

    /**
     * Owner only. Without VIP or verification, the button and text are grey and offer 申请认证;
     * otherwise the VIP badge takes precedence over the verified one and the verification text is
     * shown in dark grey.
     */
    private void bindCertify() {
        if (!profileModel.isVip && !profileModel.isVerified) {
            certifyButton.setBackgroundResource(2130839903);
            certifyButton.setTextColor(Color.parseColor("#a0a0a0"));
            certifyText.setText("申请认证");
            certifyText.setTextColor(Color.parseColor("#a0a0a0"));
        } else {
            if (profileModel.isVip) {
                certifyButton.setBackgroundResource(2130839904);
            } else if (profileModel.isVerified) {
                certifyButton.setBackgroundResource(2130839902);
            }
            certifyButton.setTextColor(Color.parseColor("#282828"));
            certifyText.setText(profileModel.verifyInfo);
            certifyText.setTextColor(Color.parseColor("#282828"));
        }
    }

    /**
     * Copies the loaded values into the pending fields, so saveUserInfo sees no change until the
     * user picks something; this also happens on every rebind, replacing any pending picks.
     */
    private void initDialogs() {
        birthYear = profileModel.birthYear;
        birthMonth = profileModel.birthMonth;
        birthDay = profileModel.birthDay;
        homeProvince = profileModel.hometownProvince;
        homeCity = profileModel.hometownCity;
        regionProvince = regionInfo.provinceName;
        regionCity = regionInfo.cityName;
        regionId = regionInfo.regionId;
        // Unknown birthdays open the picker at 1994-01-01 (month index 0); the themed constructor
        // is used when useDarkTheme is set.
        if (birthdayUnknown) {
            if (useDarkTheme) {
                birthdayDialog = new DatePickerDialog(getHostActivity(), 3, dateSetListener, 1994, 0, 1);
            } else {
                birthdayDialog = new DatePickerDialog(getHostActivity(), dateSetListener, 1994, 0, 1);
            }
        } else {
            // Invalid parts fall back to year 1990, month 1 and day 1, and the month is turned
            // into the picker's 0-based index; for example, birthMonth 7 opens at index 6, and the
            // fallback month 1 opens at index 0.
            int year = birthYear >= 1900 ? birthYear : 1990;
            int month = (birthMonth > 0 && birthMonth <= 12) ? birthMonth : 1;
            int day = (birthDay > 0 && birthDay <= 31) ? birthDay : 1;
            if (useDarkTheme) {
                birthdayDialog = new DatePickerDialog(getHostActivity(), 3, dateSetListener, year, (month - 1) % 12, day);
            } else {
                birthdayDialog = new DatePickerDialog(getHostActivity(), dateSetListener, year, (month - 1) % 12, day);
            }
        }

        CitiesDataHelper helper = CitiesDataHelper.getInstance(getHostActivity());
        List<CitiesDataHelper$FirstClass> provinces = helper.getProvinces();
        // The hometown picker lists provinces and shows the choice as province, space, city; it
        // also records the city id for the update.
        hometownDialog = new CitiesDialog(getHostActivity(), provinces);
        hometownDialog.listener = new CitiesDialog$OnCitySelectedListener() {
            @Override
            public void onCitySelected(String selectedProvince, String selectedCity, long cityId) {
                hasEdited = true;
                homeProvince = selectedProvince;
                homeCity = selectedCity;
                cityCode = cityId;
                hometownText.setText(homeProvince + " " + homeCity);
            }
        };
        List<CitiesDataHelper$FirstClass> countries = helper.getCountries();
        // The location picker lists countries; when no city comes back, regionCity becomes "" and
        // regionId 0, so the update sends an empty city.
        locationDialog = new CitiesDialog(getHostActivity(), countries);
        locationDialog.listener = new CitiesDialog$OnCitySelectedListener() {
            @Override
            public void onCitySelected(String selectedProvince, String selectedCity, long cityId) {
                hasEdited = true;
                regionProvince = selectedProvince;
                if (selectedCity != null) {
                    regionCity = selectedCity;
                    regionId = cityId;
                } else {
                    regionCity = "";
                    regionId = 0;
                }
                locationText.setText(regionProvince + " " + regionCity);
            }
        };
    }

    /**
     * Must run after initClickListeners and after initDialogs; certifyRow is looked up only in the
     * owner layout, so it is attached only for the owner.
     */
    private void bindClickListeners() {
        avatarRow.setOnClickListener(avatarClickListener);
        avatarArrow.setOnClickListener(avatarClickListener);
        if (isSelf) {
            certifyRow.setOnClickListener(certifyClickListener);
        }
        nameRow.setOnClickListener(nameClickListener);
        signatureRow.setOnClickListener(signatureClickListener);
        workRow.setOnClickListener(workClickListener);
        schoolRow.setOnClickListener(schoolClickListener);
        genderRow.setOnClickListener(genderClickListener);
        emotionRow.setOnClickListener(emotionClickListener);
        birthdayRow.setOnClickListener(birthdayClickListener);
        hometownRow.setOnClickListener(hometownClickListener);
        locationRow.setOnClickListener(locationClickListener);
        tagRow.setOnClickListener(tagClickListener);
    }

    /**
     * Three handlers: the profile info handler replaces profileModel and posts a rebind, the
     * common publishers handler fills commonPubs and updates the invite row, and the config
     * handler only passes the response to Methods.noError.
     */
    private void loadData() {
        INetResponse publishersResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject && Methods.noError(request, (JsonObject) response)) {
                    commonPubs = CommonPubsMode.parseList((JsonObject) response);
                    onCountUpdated(commonPubs.size());
                }
            }
        };
        INetResponse configResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject) {
                    Methods.noError(request, (JsonObject) response);
                }
            }
        };
        INetResponse infoResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject && Methods.noError(request, (JsonObject) response)) {
                    profileModel = ProfileDataHelper.getInstance().parseProfileJson((JsonObject) response);
                    postRefresh();
                }
            }
        };

        // Special users get only the head info request. Owners batch profile info with emotion;
        // other viewers also batch basic config and common publishers.
        if (isSpecialUser) {
            ProfileDataHelper.requestHeadInfo(userId, infoResponse);
        } else {
            JsonObject sourceObj = new JsonObject();
            // Carries the launch "source" argument, which may be null when the screen was opened
            // through start.
            sourceObj.put("source", source);
            if (isSelf) {
                ServiceProvider.sendBatch(ServiceProvider.getProfileInfoWithLog(userId, -285223714L,
                        infoResponse, true, 1, sourceObj), ServiceProvider.getUserEmotion(netResponse, userId, true));
            } else {
                ServiceProvider.sendBatch(
                        ServiceProvider.getBasicConfig(userId, configResponse, true),
                        ServiceProvider.getCommonPublishers(publishersResponse, userId, true),
                        ServiceProvider.getProfileInfoWithLog(userId, -285223714L, infoResponse, true, 1, sourceObj),
                        ServiceProvider.getUserEmotion(netResponse, userId, true));
            }
        }
    }

    /**
     * Runs only for non-special users, before any data arrives, so the account line shows the
     * launch arguments first and bindProfileData repeats the same id logic after loading. Certify
     * views exist only in the owner layout, and invite views only in the other-user layout.
     */
    private void bindViews(FrameLayout view) {
        nameRow = (RelativeLayout) view.findViewById(2131628576);
        accountText = (TextView) view.findViewById(2131628577);
        specialHint = (TextView) view.findViewById(2131628579);
        nameArrow = (ImageView) view.findViewById(2131628578);
        String rendId = TextUtils.isEmpty(specialId) ? String.valueOf(userId) : specialId;
        accountText.setText(rendId);
        if (isSelf) {
            certifyRow = (RelativeLayout) view.findViewById(2131628572);
            certifyButton = (TextView) view.findViewById(2131628573);
            certifyText = (TextView) view.findViewById(2131628574);
        }

        if (isSelf && TextUtils.isEmpty(specialId)) {
            specialHint.setVisibility(View.VISIBLE);
        } else {
            specialHint.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) accountText.getLayoutParams();
            lp.setMargins(0, 0, Methods.densityToPx(26), 0);
            accountText.setLayoutParams(lp);
        }

        avatarRow = (RelativeLayout) view.findViewById(2131628580);
        nameText = (TextView) view.findViewById(2131628582);
        avatarArrow = (ImageView) view.findViewById(2131628247);
        nameText.setText(name);
        if (!isSelf) {
            avatarArrow.setVisibility(View.GONE);
        }
        birthdayRow = (RelativeLayout) view.findViewById(2131628620);
        birthdayText = (TextView) view.findViewById(2131628621);
        birthdayHint = (TextView) view.findViewById(2131628623);

        genderRow = (RelativeLayout) view.findViewById(2131628616);
        genderText = (TextView) view.findViewById(2131628617);
        genderHint = (TextView) view.findViewById(2131628619);

        emotionRow = (RelativeLayout) view.findViewById(2131628611);
        emotionText = (TextView) view.findViewById(2131628612);
        emotionHint = (TextView) view.findViewById(2131628613);

        schoolRow = (RelativeLayout) view.findViewById(2131628591);
        schoolText = (TextView) view.findViewById(2131628592);
        schoolHint = (TextView) view.findViewById(2131628594);

        workRow = (RelativeLayout) view.findViewById(2131628596);
        workText = (TextView) view.findViewById(2131628597);
        workHint = (TextView) view.findViewById(2131628599);

        hometownRow = (RelativeLayout) view.findViewById(2131628601);
        hometownText = (TextView) view.findViewById(2131628602);
        hometownHint = (TextView) view.findViewById(2131628604);

        locationRow = (RelativeLayout) view.findViewById(2131628606);
        locationText = (TextView) view.findViewById(2131628607);
        locationHint = (TextView) view.findViewById(2131628609);

        signatureRow = (RelativeLayout) view.findViewById(2131628584);
        signatureText = (TextView) view.findViewById(2131628586);
        signatureHint = (TextView) view.findViewById(2131628588);
        signatureIcon = (ImageView) view.findViewById(2131628636);

        verifyText = (TextView) view.findViewById(2131628564);
        verifyBadge = (TextView) view.findViewById(2131628563);
        emotionLine = view.findViewById(2131628569);
        verifyDivider = view.findViewById(2131628565);
        ageDivider = view.findViewById(2131628570);

        if (!isSelf) {
            inviteLayout = (LinearLayout) view.findViewById(2131628629);
            inviteDivider = view.findViewById(2131628634);
        }
        editLayout = (LinearLayout) view.findViewById(2131628571);
        shareCountText = (TextView) view.findViewById(2131628630);

        headViews.add((DiscoverContentHeadView) view.findViewById(2131628631));
        headViews.add((DiscoverContentHeadView) view.findViewById(2131628632));
        headViews.add((DiscoverContentHeadView) view.findViewById(2131628633));

        verifyLayout = (LinearLayout) view.findViewById(2131628562);
        ageLayout = (LinearLayout) view.findViewById(2131628566);
        ageIcon = (ImageView) view.findViewById(2131628567);
        ageText = (TextView) view.findViewById(2131628568);
        tagRow = (RelativeLayout) view.findViewById(2131628625);
        workArrow = (ImageView) view.findViewById(2131628622);
        genderArrow = (ImageView) view.findViewById(2131628618);
        birthdayArrow = (ImageView) view.findViewById(2131628490);
        hometownArrow = (ImageView) view.findViewById(2131628603);
        locationArrow = (ImageView) view.findViewById(2131628608);
        tagIcon = (ImageView) view.findViewById(2131628587);

        // For other viewers, edit arrows are hidden: the name arrow collapses with GONE, while the
        // rest use INVISIBLE and keep their space in the row.
        if (!isSelf) {
            nameArrow.setVisibility(View.GONE);
            genderArrow.setVisibility(View.INVISIBLE);
            birthdayArrow.setVisibility(View.INVISIBLE);
            workArrow.setVisibility(View.INVISIBLE);
            hometownArrow.setVisibility(View.INVISIBLE);
            locationArrow.setVisibility(View.INVISIBLE);
            tagIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Strings longer than 15 characters keep their first 15 and gain "...", so a 20-character name
     * becomes 15 characters plus "..."; null, empty and shorter strings are returned unchanged.
     */
    private static String truncate(String str) {
        if (!TextUtils.isEmpty(str) && str.length() > 15) {
            return str.substring(0, 15) + "...";
        }
        return str;
    }

    /**
     * JSON with no schools gives "". getShareDescription only calls it for non-empty school info.
     */
    private String schoolName(String schoolInfoJSON) {
        NewSchoolInfo schoolInfo = new NewSchoolInfo();
        schoolInfo.loadFromJson(schoolInfoJSON);
        if (schoolInfo.schools.size() == 0) {
            return "";
        }
        return truncate(schoolInfo.schools.get(0).name);
    }

    /**
     * JSON with no work entries gives "". getShareDescription only calls it for non-empty work
     * info.
     */
    private String workName(String workInfoJSON) {
        WorkInfo info = new WorkInfo();
        info.fromJsonString(workInfoJSON);
        if (info.works.size() == 0) {
            return "";
        }
        return truncate(info.works.get(0).workplaceName);
    }

    /**
     * List position 0 (男) stores code 1, and any other position stores 0 (女), matching the codes
     * bindGender reads.
     */
    private void setGenderValue(int which) {
        if (which == 0) {
            genderText.setText("男");
            gender = 1;
        } else {
            genderText.setText("女");
            gender = 0;
        }
        genderHint.setText("");
    }

    /**
     * The position indexes two parallel arrays: the label is displayed and the code at the same
     * position becomes the pending emotionIndex.
     */
    private void setEmotionValue(int which) {
        Log.d(TAG, "EmotionModel.emotionItems[index] = " + EmotionModel.loveTypeLabels[which]);
        emotionText.setText(EmotionModel.loveTypeLabels[which]);
        emotionIndex = EmotionModel.loveTypeCodes[which];
        emotionHint.setText("");
    }

    /**
     * Field codes 8 (birthday), 16 (gender), 32 (hometown) and 2048 (region) are the same bits
     * saveUserInfo ORs into updateCode. A null profileModel, or any other code, counts as
     * unchanged, and the region is compared with regionInfo rather than profileModel.
     */
    private boolean isUnchanged(int val) {
        boolean isUnchanged = true;
        switch (val) {
            case 8:
                if (profileModel != null) {
                    if (profileModel.birthYear != birthYear || profileModel.birthMonth != birthMonth || profileModel.birthDay != birthDay) {
                        isUnchanged = false;
                    }
                }
                break;
            case 16:
                if (profileModel != null && gender != profileModel.gender) {
                    isUnchanged = false;
                }
                break;
            case 32:
                if (profileModel != null) {
                    if (!TextUtils.equals(profileModel.hometownProvince, homeProvince) || !TextUtils.equals(profileModel.hometownCity, homeCity)) {
                        isUnchanged = false;
                    }
                }
                break;
            case 2048:
                if (regionInfo != null) {
                    if (!TextUtils.equals(regionInfo.provinceName, regionProvince) || !TextUtils.equals(regionInfo.cityName, regionCity)) {
                        isUnchanged = false;
                    }
                }
                break;
            default:
                break;
        }
        return isUnchanged;
    }

    /**
     * Serialises the pending values for one field code; gender is not handled here because
     * saveUserInfo sends it as a plain string, and any other code yields an empty object.
     */
    private String buildUpdateJson(int val) {
        JsonObject jsonObject = new JsonObject();
        switch (val) {
            case 8:
                jsonObject.put("year", birthYear);
                jsonObject.put("month", birthMonth);
                jsonObject.put("day", birthDay);
                break;
            case 32:
                jsonObject.put("province", homeProvince);
                jsonObject.put("city", homeCity);
                jsonObject.put("cityCode", cityCode);
                break;
            case 2048:
                jsonObject.put("province", regionProvince);
                jsonObject.put("city", regionCity);
                jsonObject.put("region_id", regionId);
                break;
            default:
                break;
        }
        return jsonObject.toJsonString();
    }

    /**
     * A 13sp centred text view whose height comes from a dimension resource, padded and
     * right-spaced by listPadding.
     */
    @Override
    public final View createLeftView(Context context, ViewGroup vg) {
        titleView16 = new TextView(getHostActivity());
        titleView16.setTextSize(2, 13.0f);
        titleView16.setGravity(17);
        int size = getResources().getDimensionPixelSize(2131230866);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size);
        params.rightMargin = listPadding;
        titleView16.setPadding(listPadding, 0, listPadding, 0);
        titleView16.setLayoutParams(params);
        titleView16.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                noOp();
            }
        });
        return titleView16;
    }

    /**
     * Stores the new relation and rebinds everything on the UI thread; because the rebind runs
     * initDialogs, the pending edit fields are reloaded from profileModel.
     */
    @Override
    public final void onWatchStatusChanged(RelationStatus relationStatus2, boolean isBlock, boolean isSpam, int watchNum) {
        relationStatus = relationStatus2;
        this.runOnUiThread(new Runnable() {
            public void run() {
                ProfileInfoFragment.this.bindProfileData();
            }
        });
    }

    /**
     * Collects changed fields into args and ORs their codes into updateCode; for example, a
     * changed gender and region give 16 | 2048 = 2064. It returns early when nothing changed,
     * otherwise it runs one batch holding the emotion request, the update request, or both.
     */
    public final void saveUserInfo() {
        INetResponse setEmotionResponse = new INetResponse() {
            public void response(INetRequest request, JsonValue jsonObject) {
                if (jsonObject instanceof JsonObject) {
                    Methods.noError(request, (JsonObject) jsonObject);
                }
            }
        };
        INetResponse updateResponse = new INetResponse() {
            public void response(INetRequest request, JsonValue jsonObject) {
                if (jsonObject instanceof JsonObject && Methods.noError(request, (JsonObject) jsonObject)) {
                    Log.d(TAG, "saveUserInfo ok");
                }
            }
        };
        HashMap<String, String> args = new HashMap<String, String>();
        int updateCode = 0;
        if (!isUnchanged(16)) {
            // The value sent is the pending gender XOR 1, so a pending 1 is sent as "0" and 0 as
            // "1".
            int history = gender ^ 1;
            Log.d(TAG, "updateUserInfo beforeGender = " + gender + " gender = " + history);
            args.put("update_gender", String.valueOf(history));
            updateCode |= 16;
        }

        // A birthday change is sent only when all three parts are set, so a profile with no known
        // date is not updated with -1 values.
        if (!isUnchanged(8) && birthYear != -1 && birthMonth != -1 && birthDay != -1) {
            Log.d(TAG, "updateUserInfo birth");
            updateCode |= 8;
            args.put("update_birthday", buildUpdateJson(8));
        }

        if (!isUnchanged(32)) {
            Log.d(TAG, "updateUserInfo home");
            updateCode |= 32;
            args.put("update_home_city", buildUpdateJson(32));
        }
        if (!isUnchanged(2048)) {
            Log.d(TAG, "updateUserInfo position");
            updateCode |= 2048;
            args.put("update_region", buildUpdateJson(2048));
        }

        boolean changedEmotion = false;
        // An emotion change needs a known code (not -1) that differs from the loaded loveType.
        if (emotionModel != null) {
            if (emotionIndex != -1 && emotionIndex != emotionModel.loveType) {
                changedEmotion = true;
            }
        }

        if (updateCode == 0 && !changedEmotion) {
            Log.d(TAG, "updateUserInfo no change");
            return;
        }
        INetRequest[] requestArray = null;
        if (updateCode != 0 && changedEmotion) {
            requestArray = new INetRequest[]{
                    ServiceProvider.setEmotion(setEmotionResponse, profileModel.uid, emotionIndex, true),
                    ServiceProvider.updateUserInfo(updateCode, args, updateResponse, true)};
        } else if (updateCode != 0 && !changedEmotion) {
            requestArray = new INetRequest[]{ServiceProvider.updateUserInfo(updateCode, args, updateResponse, true)};
        } else if (updateCode == 0 && changedEmotion) {
            requestArray = new INetRequest[]{ServiceProvider.setEmotion(setEmotionResponse, profileModel.uid, emotionIndex, true)};
        }

        ServiceProvider.runBatch(requestArray);
    }

    /**
     * Picks the first available description in order: truncated verification text, first
     * workplace, first school (an empty string or "{}" list is skipped), then region province and
     * city; otherwise "".
     */
    public final String getShareDescription() {
        String description;
        if (profileModel.isVerified) {
            description = "" + truncate(profileModel.verifyInfo);
        } else if (profileModel.workplaceInfo != null && !profileModel.workplaceInfo.equals("")) {
            description = workName(profileModel.workplaceInfo);
        } else if (profileModel.schoolList != null && !profileModel.schoolList.equals("") && !profileModel.schoolList.equals("{}")) {
            description = schoolName(profileModel.schoolList);
        } else if (profileModel.regionInfo != null && !profileModel.regionInfo.equals("")) {
            // Region JSON {"province_name":"A","city_name":"B"} gives "A B"; without a province it
            // gives " B" with a leading space.
            JsonObject object = (JsonObject) JsonParser.parse(profileModel.regionInfo);
            description = "";
            if (object.getString("province_name") != null) {
                description = object.getString("province_name");
            }
            if (object.getString("city_name") != null) {
                description = description + " " + object.getString("city_name");
            }
        } else {
            description = "";
        }
        return description;
    }

    @Override
    public final View createCenterView(Context context, ViewGroup group) {
        View view = TitleBarUtils.getBackView(context);
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getHostActivity().onBackPressed();
            }
        });
        return view;
    }

    /**
     * The owner sees 编辑资料. Other viewers see 资料 when no name was passed, or the name ellipsized to
     * fit, followed by 的资料.
     */
    @Override
    public final View createRightView(Context context, ViewGroup group) {
        TextView view = (TextView) super.createRightView(context, group);
        if (isSelf) {
            view.setText("编辑资料");
        } else {
            // Available width is the screen width minus 90dp, minus five text heights reserved for
            // the suffix; for example, 1080px at density 3 leaves 810px, and a 42px text size
            // reserves 210px, leaving 600px for the name.
            int width = getResources().getDisplayMetrics().widthPixels
                    - (int) TypedValue.applyDimension(1, 90.0F, getResources().getDisplayMetrics());
            if (TextUtils.isEmpty(name)) {
                view.setText("资料");
            } else {
                TextPaint paint = view.getPaint();
                float available = width - paint.getTextSize() * 5.0F;
                view.setText(TextUtils.ellipsize(name, paint, available, TextUtils.TruncateAt.END) + "的资料");
            }
        }
        return view;
    }

    /**
     * Loading starts when the entry animation starts, with the overlay shown first. The emotion
     * model is fetched separately when missing or unlabelled, and it is replaced by an empty model
     * first so later null checks pass.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        showOverlay();
        if (emotionModel == null || emotionModel.loveLabel == null) {
            emotionModel = new EmotionModel();
            INetResponse emotionLoadResponse = new INetResponse() {
                @Override
                public void response(INetRequest request, JsonValue response) {
                    if (response instanceof JsonObject && Methods.noError(request, (JsonObject) response)) {
                        emotionModel = ServiceProvider.parseEmotionModel((JsonObject) response);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                bindEmotion();
                            }
                        });
                    }
                }
            };
            ServiceProvider.getUserEmotion(emotionLoadResponse, userId, false);
        }
        // Watch status is loaded and this fragment registered as its listener, so
        // onWatchStatusChanged can rebind once the relation is known.
        watchHelper.loadWatchStatus();
        watchHelper.setUpdateWatchTvListener(this);
        loadData();
    }

    public final void onWatchCountUpdated(int count) {
    }

    /**
     * -1 is Activity.RESULT_OK. Code 1 brings a new special id, 2 the work JSON, 3 the school
     * JSON, and ProfileNameChangeFragment.requestCode a new name; each one patches profileModel
     * and updates just its own views.
     */
    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == -1 && data != null) {
            String _specialId = data.getStringExtra("specialId");
            if (!TextUtils.isEmpty(_specialId)) {
                profileModel.specificId = _specialId;
                ((RelativeLayout.LayoutParams) accountText.getLayoutParams()).setMargins(0, 0, Methods.densityToPx(26), 0);
                accountText.setText(_specialId);
                specialHint.setVisibility(View.GONE);
            }
        }
        if (requestCode == 2 && resultCode == -1 && data != null && data.getSerializableExtra("workInfo") != null) {
            profileModel.workplaceInfo = data.getSerializableExtra("workInfo").toString();
            // A sticky broadcast tells other screens that profile data changed, and it stays
            // available to receivers registered later.
            final Intent updateIntent = new Intent("com.meltavex.android.mobile.profile.info.data");
            this.getHostActivity().sendStickyBroadcast(updateIntent);
            bindWork();
        }
        if (requestCode == 3 && resultCode == -1 && data != null && data.getSerializableExtra("schoolInfo") != null) {
            profileModel.schoolList = data.getSerializableExtra("schoolInfo").toString();
            final Intent updateIntent = new Intent("com.meltavex.android.mobile.profile.info.data");
            this.getHostActivity().sendStickyBroadcast(updateIntent);
            bindSchool();
        }
        if (requestCode == ProfileNameChangeFragment.requestCode && resultCode == -1 && data != null
                && !TextUtils.isEmpty(data.getStringExtra("changeName"))) {
            // Emptiness is checked through getStringExtra, but the value is read as a Serializable
            // and converted with toString.
            profileModel.user_name = data.getSerializableExtra("changeName").toString();
            nameText.setText(profileModel.user_name);
        }
    }

    /**
     * readArguments must run before registerReceivers and before onCreateView, since it sets
     * isSelf, isSpecialUser and the watch helper that later steps use.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        profileDataHelper = ProfileDataHelper.getInstance();
        emptyErrorView = new EmptyErrorView(getHostActivity());
        useDarkTheme = Methods.isSdkAtLeast(11);
        readArguments();
        registerReceivers();
    }

    /**
     * Picks the special-user, owner or other-user stub, binds views, and keeps the content GONE
     * until bindProfileData makes it visible; the default overlay is added on top of the root.
     */
    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = new FrameLayout(getHostActivity());
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        contentLayout = (FrameLayout) inflater.inflate(2130969570, null);
        if (isSpecialUser) {
            ((ViewStub) contentLayout.findViewById(2131628558)).inflate();
            initSectionViews(contentLayout, inflater);
        } else {
            if (isSelf) {
                ((ViewStub) contentLayout.findViewById(2131628556)).inflate();
            } else {
                ((ViewStub) contentLayout.findViewById(2131628557)).inflate();
            }
            contentLayout.findViewById(2131628561).setVisibility(View.VISIBLE);
            bindViews(contentLayout);
            initClickListeners();
        }
        // These icons are looked up for every layout, so any layout without them leaves the field
        // null, and setEmptyState tolerates that.
        birthdayIcon = (ImageView) contentLayout.findViewById(2131628589);
        genderIcon = (ImageView) contentLayout.findViewById(2131628635);
        schoolIcon = (ImageView) contentLayout.findViewById(2131628595);
        workIcon = (ImageView) contentLayout.findViewById(2131628600);
        hometownIcon = (ImageView) contentLayout.findViewById(2131628605);
        locationIcon = (ImageView) contentLayout.findViewById(2131628610);
        bottomIconRight = (ImageView) contentLayout.findViewById(2131628614);
        bottomIconLeft = (ImageView) contentLayout.findViewById(2131628615);
        bottomDivider = contentLayout.findViewById(2131628628);
        saveButton = (DrawableCenterTextView) contentLayout.findViewById(2131628560);
        contentLayout.findViewById(2131628559);
        saveButton.setOnClickListener(saveClickListener);
        contentLayout.setVisibility(View.GONE);
        rootLayout.addView(contentLayout);
        addDefaultOverlay(rootLayout);
        return rootLayout;
    }

    /**
     * Each receiver is unregistered once and then nulled, so a second pass does not unregister it
     * again.
     */
    @Override
    public final void onDestroy() {
        if (getHostActivity() != null && signatureReceiver != null) {
            getHostActivity().unregisterReceiver(signatureReceiver);
            signatureReceiver = null;
        }
        if (getHostActivity() != null && nameReceiver != null) {
            getHostActivity().unregisterReceiver(nameReceiver);
            nameReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Only the owner pressing back after an edit takes this path: it saves, returns the emotion
     * model with RESULT_OK to the launcher, and consumes the key; everything else gets the default
     * handling.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!isSelf || !hasEdited || keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        saveUserInfo();
        Intent intent = new Intent();
        intent.putExtra("emotionModel", emotionModel);
        getHostActivity().finishWithResult(-1, intent);
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onRestart() {
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Runs only for other viewers whose common publishers list is non-empty. A count of 0 hides
     * the invite row and its divider; otherwise the publisher heads are filled and the text reads,
     * for example, 3个共同的好友正在分享.
     */
    public final void onCountUpdated(final int count) {
        if (!isSelf && commonPubs != null && commonPubs.size() != 0) {
            this.runOnUiThread(new Runnable() {
                public void run() {
                    if (count == 0) {
                        inviteDivider.setVisibility(View.GONE);
                        inviteLayout.setVisibility(View.GONE);
                    } else {
                        // the common publishers' heads, and the row opens their list
                        new ProfileInfoFragment$23(ProfileInfoFragment.this, count).run();
                        shareCountText.setText(count + "个共同的好友正在分享");
                    }
                }
            });
        }
    }
}
