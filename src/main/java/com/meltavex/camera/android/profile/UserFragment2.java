/*
 * Shows and edits a profile screen for one uid inside a fragment, and the uid picks the mode.
 * isSelf is set when the uid equals the logged-in id, and isTerminalUser is set when
 * Methods.isTerminalUid accepts it. Each mode binds a different set of header views. Profile data
 * comes from a cache task or from network callbacks started in onAnimationStart and refresh. These
 * post to mHandler, so updateViews fills the title, head, signature, voice intro, rows and action
 * buttons on the UI thread. The visibility of contentContainer serves as the edit-mode flag:
 * setEditMode toggles it, and most click listeners act only while it is GONE.
 */
package com.meltavex.camera.android.profile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatAction;
import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.gallery.MultiImageManager;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.music.ugc.audio.SoundPlayer;
import com.meltavex.camera.android.music.ugc.audio.SoundPlayer$SoundPlayErrorListerner;
import com.meltavex.camera.android.music.ugc.audio.SoundPlayer$SoundPlayListerner;
import com.meltavex.camera.android.music.ugc.model.ErrorEvent;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.newsfeed.NewsfeedFactory;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.video.VideoPlayerController;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.profile.innerlist.ProfileGroups;
import com.meltavex.camera.android.profile.info.ProfileInfoFragment;
import com.meltavex.camera.android.profile.info.ProfileRoblockAvatarFragment;
import com.meltavex.camera.android.friends.ExpandableFriendsListFragment;
import com.meltavex.camera.android.lbsgroup.ProfileGroupListFragment;
import com.meltavex.camera.android.webview.InnerWebViewFragment;
import com.meltavex.camera.android.profile.photographerPlan.PhotographerLargeImgActivity;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.setting.CommonSettingFragment;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.soundUGCPublisher.SoundRecordPopupWindow;
import com.meltavex.camera.android.soundUGCPublisher.SoundRecordPopupWindow$SoundRecordOperationListener;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.ui.GifCoverView;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.utils.gif.Gif;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.DateFormat;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 个人主页界面
 */
public class UserFragment2 extends BaseProfileFragment implements ProfileUpload$OnGetCoverListener {
	private static final String TAG = "UserFragment2";
    /**
     * Request code passed to startCamera from the cover picker. onActivityResult matches it to
     * handle the captured image itself instead of forwarding the result to profileUpload.
     */
    private static int REQUEST_CODE_CAMERA = 102;
    /**
     * Action of the broadcasts sent by refreshHead and broadcastHeadChange when the own head image
     * changes. Each carries the uid plus either the new URL or a local file path.
     */
    private static String HEAD_CHANGE_ACTION = "com.meltavex.moible.android.ui.head.change";
    private static String DESKTOP_KEY = "desktop";
    
	/**
	 * Static, so every instance shares it. When it is set, the next onResume clears it and scrolls
	 * the list back to the top through onBackButtonClick.
	 */
	public static Boolean shouldRefresh = false;
	/**
	 * Twelve sign names with indexes 0 to 11. Index i is the sign that starts late in month i+1,
	 * and index 11 also covers early January. updateSignature and getZodiacIndex pick from this
	 * array.
	 */
	private static String[] ZODIAC_NAMES = { "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };
	/** 每月中星座交替的日期 */
	private static int[] ZODIAC_MAX_DAYS = { 20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22 };

    /**
     * Message code that mHandler treats as an upload failure. It holds 0 and is checked first, so
     * any message sent with what 0 lands in the failure branch.
     */
    private int ERROR = 0;
    
    private LinearLayout actionBarLayout;
    protected TextView primaryButton;
    /** “消息” 按钮 */
    private TextView messageButton;
    protected LinearLayout primaryActionLayout;
    private LinearLayout secondaryActionLayout;

    private ViewGroup dir;
    private AutoAttachRecyclingImageView backdropImage;
    protected CoverViewV2 coverView;
    protected CoverModel coverModel;
    protected GifCoverView gifCoverView;
    Gif gifSource;
    RoundedImageView headImage;
    FrameLayout signatureLayout;
    TextView signatureText;
    JsonObject statistics;
    /**
     * 编辑按钮
     */
    View editButton;
    View centerView;

    /**
     * Target file for the next camera capture. startCamera and prepareCameraFile each replace it
     * with a new time-stamped name.
     */
    File cameraFile;
    /**
     * File URI of cameraFile. It is saved under "imageURI" in instance state, so onActivityResult
     * can still find the capture after the fragment is recreated.
     */
    Uri cameraUri;
    
    /** 语音显示区域 */
    ImageView voiceIcon;
    RelativeLayout voiceLayout;
    ImageView recordIcon;
    TextView voiceText;
    ImageView coverShade;
    
    LinearLayout middleLayout;
    private RelativeLayout pageInfoLayout;
    
    /** 用户信息 */
    private TextView idText;
    private AutoAttachRecyclingImageView customAvatarView;
    /** 用户信息-位置 */
    private RelativeLayout cityRowLayout;
    private TextView cityText;
    private TextView signatureTagText;
    
    /** 用户新鲜事 */
    private RelativeLayout newsRowLayout;
    private TextView newsTitleText;
    RelativeLayout feedRowLayout;
    AutoAttachRecyclingImageView feedAvatar;
    RelativeLayout feedTextLayout;
    TextView feedContentText;
    TextView feedTimeText;
    
    /** 用户照片 */
    private RelativeLayout photoRowLayout;
    private TextView photoCountText;
    private AutoAttachRecyclingImageView photoThumb1;
    private AutoAttachRecyclingImageView photoThumb2;
    private AutoAttachRecyclingImageView photoThumb3;
    private LinearLayout photoThumbsLayout;

    /** 用户好友 */
    private RelativeLayout friendsRowLayout;
    private TextView friendsLabel;
    private TextView friendsCountText;
    
    /** 用户群组 */
    ImageView groupsIcon;
    RelativeLayout groupsRowLayout;
    private TextView groupsLabel;
    AutoAttachRecyclingImageView groupImage1;
    TextView groupName1;
    AutoAttachRecyclingImageView groupImage2;
    TextView groupName2;
    AutoAttachRecyclingImageView groupImage3;
    TextView groupName3;

    private RelativeLayout guestRowLayout;
    
    /** 主页信息 */
    LinearLayout pageInfoContainer;
    private RelativeLayout pageInfoRowLayout;
    private TextView accountLabel;
    private TextView accountText;
    private TextView infoLabel;
    private TextView infoText;
    private TextView followerText;
    private RelativeLayout freshNewsLayout;
    private TextView freshNewsText;
    private RelativeLayout albumRowLayout;
    private TextView albumText;
    private RelativeLayout messageRowLayout;
    private TextView messageText;
    ImageView messageIcon;
    LinearLayout bottomLayout;
    TextView bottomLabel;
    TextView bottomText;
    /** 主页群组 */
    View groupLayout;
    View groupEntryView;
    TextView groupNameText;
    TextView groupActionButton;

    /**
     * Helper for picking and uploading covers. initData makes this fragment its cover listener, so
     * a picked cover comes back through onCoverPicked; onActivityResult also forwards results to
     * it.
     */
    protected ProfileUpload profileUpload;
    
    // 监听部分
    private View.OnClickListener headClickListener;
    protected View.OnClickListener coverClickListener;
    private View.OnClickListener signatureClickListener;
    private View.OnClickListener rowClickListener;
    private View.OnClickListener newsClickListener;
    private View.OnClickListener albumClickListener;
    private View.OnClickListener friendsClickListener;
    private View.OnClickListener groupsClickListener;
    private View.OnClickListener freshNewsClickListener;
    private View.OnClickListener messageClickListener;
    private View.OnClickListener rightBarClickListener;
    private View.OnClickListener leftBarClickListener;
    private View.OnClickListener actionClickListener;
    private View.OnClickListener voiceClickListener;
    private View.OnClickListener recordClickListener;
    
    /**
     * Builds the menu that the title bar and right bar open on other people's profiles.
     * updateViews rebuilds it with the latest model, and clear sets it to null.
     */
    protected MenuHelper menuHelper;

    /** 底部提示条 */
    FrameLayout bottomBar;
    AutoAttachRecyclingImageView bottomAvatar;
    TextView bottomNameText;
    TextView bottomInfoText;
    TextView bottomTipText;
    TextView nextButton;

    /**
     * Bitmap taken from coverView's loaded drawable when that drawable is a BitmapDrawable,
     * otherwise null. The center-title popup uses it as its background, and onDestroy recycles it
     * if it is still alive.
     */
    Bitmap backgroundBitmap;

	// 声音播放控制
    SoundPlayer$SoundPlayErrorListerner playErrorListener;
    SoundPlayer$SoundPlayListerner playListener;
    /** 是否正在播放语音 */
    boolean isVoicePlaying;
    /**
     * Created lazily by showRecordPopup or refreshVoiceView and reused afterwards. onKeyDown and
     * the right bar check whether it is attached to the window before acting.
     */
    SoundRecordPopupWindow recordPopup;

    private TextView titleText;
    
    /**
     * Created on the first setCoverKey call. The key itself comes from the static
     * CoverTool.compressImage.
     */
    private CoverTool coverTool;
    /** 封面 */
    String coverKey;
    /**
     * At most one cache task is kept. onAnimationStart cancels the previous one with interruption
     * before starting a new one for the own uid.
     */
    private UserFragment2$GetProfileCacheTask profileCacheTask;

    private String content;

    protected EmotionModel emotionModel = new EmotionModel();
    protected ProfileModel profileModel = new ProfileModel();
	SignatureInfo signatureInfo = new SignatureInfo();
    /**
     * Decided once in initData. It controls which action-bar views initListView looks up. Views
     * that are never looked up stay null, so every use must be guarded by the same flag.
     */
    protected boolean isSelf = false;
    /**
     * Chooses between the page-info views and the user rows in initHeaderViews. Fields of the mode
     * that is not chosen stay null.
     */
    protected boolean isTerminalUser = false;
    /**
     * Set by refresh and cleared by onLoadMore.
     */
    protected boolean isRefreshing = false;
    
    /** 是否可以聊天 */
    boolean canChat = true;
    private BroadcastReceiver selfShareReceiver;
    private BroadcastReceiver otherShareReceiver;

    /**
     * Reused list that hands the captured photo to profileUpload. It is cleared before each add,
     * so it never holds more than one entry.
     */
    private ArrayList<PhotoInfoModel> photoInfoList = new ArrayList<PhotoInfoModel>();

    /**
     * Remembers whether the record popup was attached when the home key was pressed.
     */
    private boolean wasPopupShowing = false;

    /**
     * gif相关
     */
    String gifUrl = "";

    /**
     * This handler is created with the thread of the fragment's construction, so network callbacks
     * post here to touch views. Message 1 ends edit mode and refreshes the head with a forced
     * broadcast; ERROR (0) ends edit mode and shows the upload-failure toast; 3 shows the loaded
     * profile. onStop removes only message 1.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ERROR) {
                setEditMode(false);
                Methods.showToast("上传失败", false);
            } else if (msg.what == 1) {
                setEditMode(false);
                refreshHead(true);
            } else if (msg.what == 2) {
                updateIntro(); // a new signature (UserFragment2$2)
            } else if (msg.what == 3) {
                // Profile data is ready (sent by the profile response).
                hideProgress();
                if (emptyView != null) {
                    emptyView.hide();
                }
                updateViews();
                loadBackdrop(profileModel.backdropUrl);
            }
        }
    };

    /**
     * Response for requestHeadUrl. It acts only on a JSON object that has head_url, copying the
     * URL and the is_default number (cast to int) into the model. It posts message 1 instead of
     * touching views, so mHandler ends edit mode and calls refreshHead(true), which always
     * rebroadcasts the own head.
     */
    private INetResponse headUrlResponse = new INetResponse() {

        @Override
        public void response(INetRequest request, JsonValue response) {
            if ((response instanceof JsonObject)) {
                JsonObject json = (JsonObject) response;
                if (json.containsKey("head_url")) {
                    profileModel.headUrl = json.getString("head_url");
                    profileModel.isDefaultHead = (int) json.getNum("is_default");
                    mHandler.sendEmptyMessage(1);
                }
            }
        }

    };

    Handler voiceHandler = new Handler();
    /** 留言发布器回传的内容 */
    Handler publishResponse = new UserFragment2$21(this);

    /**
     * Set at the end of onDestroy, and stopVoicePlayback checks it so no icon update is posted
     * after destruction. clear runs before this flag is set, so playback is still stopped during
     * onDestroy.
     */
    private boolean isDestroyed = false;
    /**
     * Length of the voice intro, copied from signatureInfo by refreshVoiceView.
     * recordClickListener passes it on when positive: 15 opens the popup with show(15), while 0
     * opens an empty popup.
     */
    int voiceDuration = 0;
    /**
     * URL of the voice intro. The voice click listener refreshes it from the parsed signature
     * before each play, and an empty value means nothing is played.
     */
    String mVoiceUrl = "";

    /**
     * Callback whose body is empty, so any response is ignored.
     */
    INetResponse uploadResponse = new INetResponse() {
        @Override
        public void response(INetRequest request, JsonValue response) {
        }
    };
    /**
     * Callbacks handed together to dataHelper.requestProfileData by onAnimationStart for other
     * profiles and by refresh. Their bodies are in the numbered inner classes.
     */
    INetResponse pageResponse = new UserFragment2$43(this);
    INetResponse profileResponse = new UserFragment2$42(this);
    INetResponse statusResponse = new UserFragment2$46(this);
    INetResponse visitorResponse = new UserFragment2$44(this);
    /**
     * Passed in the same request as the callbacks above, but ignores its response.
     */
    INetResponse giftResponse = new INetResponse() {
        @Override
        public void response(INetRequest request, JsonValue response) {
        }
    };
    INetResponse photoResponse = new UserFragment2$47(this);
    INetResponse blogResponse = new UserFragment2$48(this);
    INetResponse friendResponse = new UserFragment2$49(this);

    /**
     * Launches the profile for a uid with only a name. Terminal uids open this fragment in
     * TerminalIAcitvity, and other uids go through ProfileFragment.openProfileFromBundle.
     * initPresenter reads back the keys "uid" and "name".
     */
    public static void openProfile(Context context, long userId, String userName) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", userId);
        bundle.putString("name", userName);
        if (Methods.isTerminalUid(userId)) {
            TerminalIAcitvity.launch(context, UserFragment2.class, bundle);
        } else {
            ProfileFragment.openProfileFromBundle(context, bundle);
        }
    }

    /**
     * Same routing, plus an initial head URL that initHeaderViews shows before any network data
     * arrives. initPresenter turns a null URL into an empty string.
     */
    public static void openProfileWithHead(Context context, long userId, String userName, String headUrl) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", userId);
        bundle.putString("name", userName);
        bundle.putString("head_url", headUrl);
        if (Methods.isTerminalUid(userId)) {
            TerminalIAcitvity.launch(context, UserFragment2.class, bundle);
        } else {
            ProfileFragment.openProfileFromBundle(context, bundle);
        }
    }

    /**
     * Adds prefetched statistics under "statistics". initPresenter keeps them only if they are
     * still a JsonObject, and they are then passed to every profile data request.
     */
    public static void openProfileWithStats(Context context, long userId, String userName, String headUrl,
            JsonObject stats) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", userId);
        bundle.putString("name", userName);
        bundle.putString("head_url", headUrl);
        bundle.putSerializable("statistics", stats);
        if (Methods.isTerminalUid(userId)) {
            TerminalIAcitvity.launch(context, UserFragment2.class, bundle);
        } else {
            ProfileFragment.openProfileFromBundle(context, bundle);
        }
    }

    
    /**
     * Registers exactly one receiver, chosen by isSelf, so initData must call it after isSelf is
     * computed. onDestroy unregisters whichever receiver field is non-null.
     */
    private void registerShareReceiver() {
        if (isSelf) {
            this.selfShareReceiver = new UserFragment2$2(this); // a new signature: the intro shows it
            activity.registerReceiver(selfShareReceiver, signatureFilter);
        } else {
            otherShareReceiver = new UserFragment2$3(this); // this profile shared to a chat: the confirming dialog
            activity.registerReceiver(otherShareReceiver, new IntentFilter(
                    "com.meltavex.camera.android.INNERWEB_SHARE_TO_TALK_ACTION"));
        }

    }
    
    /**
     * Fills the latest-feed row from a holder built by parseFeed. The row is hidden only when
     * imageUrl is null and contentText is empty. pixelSize is 10 dp in pixels (unit 1 is dip), so
     * the image is requested at 60 dp square; at density 3.0 that is 30 px and a 180 by 180
     * request. The text block's left margin is 10 dp with an image and 0 without. requestLayout is
     * needed because the LayoutParams object is edited in place.
     */
    private void bindFeedHolder(UserFragment2$FeedViewHolder holder) {
        if (holder.imageUrl == null && TextUtils.isEmpty(holder.contentText)) {
            this.feedRowLayout.setVisibility(View.GONE);
            return;
        }
        this.feedRowLayout.setVisibility(View.VISIBLE);
        int pixelSize = (int) TypedValue.applyDimension(1, 10.0F, RenrenApplication.getContext().getResources()
                .getDisplayMetrics());
        if (!TextUtils.isEmpty(holder.imageUrl)) {
            LoadOptions options = new LoadOptions();
            options.animationForAsync = true;
            options.setRequestWebp(true);
            options.imageOnFail = R.drawable.square_image_load_fail;
            options.stubImage = R.drawable.square_personal_radio_default;
            options.setSize(pixelSize * 6, pixelSize * 6);
            this.feedAvatar.setVisibility(View.VISIBLE);
            feedAvatar.loadImage(holder.imageUrl, options, null);
            ((RelativeLayout.LayoutParams) feedTextLayout.getLayoutParams()).setMargins(Methods.dip2px(10), 0, 0, 0);
            this.feedTextLayout.requestLayout();
        } else {
            feedAvatar.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) feedTextLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
            feedTextLayout.requestLayout();
        }
        // Empty content leaves the previous text in place, while the time line is always
        // overwritten.
        if (!TextUtils.isEmpty(holder.contentText)) {
            SpannableStringBuilder builder = RichTextParser.getInstance().parseText(VarComponent.getFallbackActivity(),
                    holder.contentText);
            feedContentText.setText(builder);
        }
        feedTimeText.setText(holder.timeText);
    }
    
    /**
     * Shows the groups row only when the list has entries. It sorts the caller's list in place,
     * largest member count first, and fills at most three fixed slots. For counts 5, 40, 12 and 8,
     * the slots get the groups with 40, 12 and 8 members. An empty list hides both the icon and
     * the row.
     */
    void showTopGroups(ArrayList<ProfileGroups> groupList) {
    	if (groupList.size() > 0) {
    		groupsIcon.setVisibility(View.VISIBLE);
    		groupsRowLayout.setVisibility(View.VISIBLE);
            Collections.sort(groupList, new Comparator<ProfileGroups>() {

                @Override
                public int compare(ProfileGroups lhsGroup, ProfileGroups rhsGroup) {
                    // Returns a positive value when rhs has more members, which puts lhs after rhs
                    // and gives descending order.
                    return rhsGroup.memberCount - lhsGroup.memberCount;
                }
            });

            // Caps the filled slots at three; a shorter list fills only as many slots as it has
            // entries.
            int realGroupSize = 0;
            if (groupList.size() <= 3 || groupList.size() == 3) {
                realGroupSize = groupList.size();
            } else {
                realGroupSize = 3;
            }
            AutoAttachRecyclingImageView groupImgView = null;
            TextView groupNameTextView = null;
            for (int i = 0; i < realGroupSize; ++i) {
                if (i == 0) {
                    groupImgView = groupImage1;
                    groupNameTextView = groupName1;
                } else if (i == 1) {
                    groupImgView = groupImage2;
                    groupNameTextView = groupName2;
                } else if (i == 2) {
                    groupImgView = groupImage3;
                    groupNameTextView = groupName3;
                }
                LoadOptions options = new LoadOptions();
                groupImgView.setVisibility(View.VISIBLE);
                groupNameTextView.setVisibility(View.VISIBLE);
                options.stubImage = R.drawable.common_default_group_image;
                options.imageOnFail = R.drawable.common_default_group_image;
                ProfileGroups profileGroups = groupList.get(i);
                // Each slot prefers groupImgUrl and falls back to groupMainUrl when groupImgUrl is
                // empty.
                String mainUrl = profileGroups.groupImgUrl;
                groupImgView.loadImage(TextUtils.isEmpty(mainUrl) ? profileGroups.groupMainUrl : mainUrl,
                        options, null);
                groupNameTextView.setText(groupList.get(i).groupName);
            }
        } else {
            groupsIcon.setVisibility(View.GONE);
            groupsRowLayout.setVisibility(View.GONE);
        }
    	
    }
    
    /**
     * Asks the service for the current head URL only on the own profile; headUrlResponse handles
     * the reply.
     */
    private void requestHeadUrl() {
        if (isSelf) {
            ServiceProvider.getHeadUrlbyUid(profileModel.uid, 4, headUrlResponse);
        }
    }


    /**
     * Dismisses only when the popup exists and reports it is attached, so calling this with
     * nothing shown does nothing.
     */
    private void dismissRecordPopup() {
        if (recordPopup != null && recordPopup.getHasAddToWindow()) {
            recordPopup.dismiss();
        }
    }
	
	/**
	 * 显示录制背景条
	 * 
	 * @param playLength
	 */
	private void showRecordPopup(int playLength) {
        // Lazily created and then reused, so the operation listener set by refreshVoiceView stays
        // attached.
        if (recordPopup == null) {
            recordPopup = new SoundRecordPopupWindow(activity);
        }
        // A non-positive length opens the popup without a previous recording length. A positive
        // one, such as 15, is passed on as show(15).
        if (playLength <= 0) {
            recordPopup.show();
        } else {
            recordPopup.show(playLength);
        }
    }
        
	/** 刷新语音图标及录制条 */
    final void refreshVoiceView() {
        // Only non-terminal profiles can show the voice icon. On the own profile the icon is
        // always shown: one image when both a custom avatar and a voice intro exist, another image
        // otherwise. On another profile the icon appears only when both exist. voiceLayout is
        // hidden in every branch.
        if (!this.isTerminalUser) {
            if (this.isSelf) {
                if ((hasCustomAvatar()) && (hasVoiceIntro())) {
                    this.voiceIcon.setVisibility(View.VISIBLE);
                    this.voiceIcon.setImageResource(R.drawable.profile_input_voice_icon);
                    this.voiceLayout.setVisibility(View.GONE);
                } else {
                    this.voiceIcon.setVisibility(View.VISIBLE);
                    this.voiceIcon.setImageResource(R.drawable.profile_voice_icon_add);
                    this.voiceLayout.setVisibility(View.GONE);
                }
            } else if ((hasCustomAvatar()) && (hasVoiceIntro())) {
                this.voiceIcon.setVisibility(View.VISIBLE);
                this.voiceIcon.setImageResource(R.drawable.profile_input_voice_icon);
                this.voiceLayout.setVisibility(View.GONE);
            } else {
                this.voiceIcon.setVisibility(View.GONE);
                this.voiceLayout.setVisibility(View.GONE);
            }
        } else {
            this.voiceIcon.setVisibility(View.GONE);
            this.voiceLayout.setVisibility(View.GONE);
        }
        // Copies the voice data after the visibility pass. Callers must have parsed the signature
        // first, as refreshCommonViews does.
        this.mVoiceUrl = this.signatureInfo.voiceUrl;
        this.voiceDuration = this.signatureInfo.voiceLength;

        if (this.recordPopup == null) {
            this.recordPopup = new SoundRecordPopupWindow(this.activity);
        }

        // Each call replaces the previous operation listener. Record results are ignored, and a
        // discard restores the icon on the UI thread; the null checks cover views that were never
        // bound.
        this.recordPopup.setOperationListener(new SoundRecordPopupWindow$SoundRecordOperationListener() {
            @Override
            public void onRecordResult(boolean result, String textSignature, String soundUrl, long soundTime,
                    long soundSize, long voiceRate) {
            }

            @Override
            public void onRecordDiscard() {
                UserFragment2.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (UserFragment2.this.voiceLayout != null) {
                            UserFragment2.this.voiceLayout.setVisibility(View.GONE);
                        }
                        if (UserFragment2.this.voiceIcon != null) {
                            UserFragment2.this.voiceIcon.setVisibility(View.VISIBLE);
                            UserFragment2.this.voiceIcon.setImageResource(2130839601);
                        }
                    }
                });
            }
        });

        // Toggles playback: a tap while playing stops it. Otherwise the signature JSON is parsed
        // again from the model so the newest voice URL is used, and an empty URL ends the tap
        // without playing.
        this.voiceClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserFragment2.this.isVoicePlaying) {
                    UserFragment2.this.stopVoicePlayback();
                    return;
                }
                UserFragment2.this.signatureInfo.parseJson(UserFragment2.this.profileModel.userSign);
                UserFragment2.this.mVoiceUrl = UserFragment2.this.signatureInfo.voiceUrl;
                if ((UserFragment2.this.mVoiceUrl == null) || ("".equals(UserFragment2.this.mVoiceUrl))) {
                    return;
                }
                UserFragment2.this.initPlayerListeners();
                try {
                    // The listeners are handed to the player with the URL. isVoicePlaying becomes
                    // true only if the play call returns without throwing.
                    SoundPlayer.getInstance().play(UserFragment2.this.mVoiceUrl, UserFragment2.this.mVoiceUrl,
                            UserFragment2.this.playListener, UserFragment2.this.playErrorListener, null);
                    UserFragment2.this.isVoicePlaying = true;
                    UserFragment2.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UserFragment2.this.voiceIcon.setImageResource(2130839599);
                        }
                    });
                    return;
                } catch (RuntimeException e) {
                    UserFragment2.this.playErrorListener.onError(null);
                    return;
                }
            }
        };
        // Opens the recording popup with the current intro length when there is one; a length of 0
        // opens it for a fresh recording.
        this.recordClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserFragment2.this.voiceDuration > 0)
                    UserFragment2.this.showRecordPopup(UserFragment2.this.voiceDuration);
                else {
                    UserFragment2.this.showRecordPopup(0);
                }
            }
        };
        // The listeners are set again on every refresh, so the closures from the latest call are
        // the ones that run.
        this.voiceIcon.setOnClickListener(this.voiceClickListener);
        this.recordIcon.setOnClickListener(this.recordClickListener);
    }

    /**
     * Acts only while something is playing and the fragment is not destroyed. The flag is cleared
     * before the stop call, so a stop callback already finds it false. The icon change is posted
     * to the UI thread.
     */
    final void stopVoicePlayback() {
        SoundPlayer.getInstance();
        SoundPlayer.getInstance();
        if (this.isVoicePlaying && !this.isDestroyed) {
            this.isVoicePlaying = false;
            SoundPlayer.getInstance().stop();
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UserFragment2.this.voiceIcon.setImageResource(2130839598);
                }
            });
        }
    }

    /**
     * Creates each listener once and reuses it for later plays. Both the error path and the stop
     * path reset isVoicePlaying, stop the shared player and restore the idle icon on the UI
     * thread. Only error code 4 also shows a toast.
     */
    private void initPlayerListeners() {
        if (this.playErrorListener == null) {
            this.playErrorListener = new SoundPlayer$SoundPlayErrorListerner() {
                @Override
                public void onError(final ErrorEvent event) {
                    UserFragment2.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UserFragment2.this.isVoicePlaying = false;
                            SoundPlayer.getInstance().stop();
                            if (event != null && event.getErrorCode() == 4) {
                                Methods.showToast("您没有播放该音频的权限哦", true);
                            }
                            UserFragment2.this.voiceIcon.setImageResource(2130839598);
                        }
                    });
                }
            };
        }
        if (this.playListener == null)
            this.playListener = new SoundPlayer$SoundPlayListerner() {
                @Override
                public void onProgress(String url, float sec) {
                }

                @Override
                public void onStart(String url) {
                }

                @Override
                public void onPause(String url) {
                }

                @Override
                public void onLoading(String url) {
                }

                @Override
                public void onResume(String url) {
                }

                @Override
                public void onBufferStart() {
                }

                @Override
                public void onBufferEnd() {
                }

                @Override
                public void onStop(String url) {
                    UserFragment2.this.isVoicePlaying = false;
                    SoundPlayer.getInstance().stop();
                    UserFragment2.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UserFragment2.this.voiceIcon.setImageResource(2130839598);
                        }
                    });
                }
            };
    }

    /**
     * A voice intro counts only with a non-empty URL and a positive length, rate and size. For
     * example, length 12 with rate 0 returns false.
     */
    final boolean hasVoiceIntro() {
        if ((this.signatureInfo == null) || (TextUtils.isEmpty(this.signatureInfo.voiceUrl)))
            return false;
        if ((this.signatureInfo.voiceLength <= 0) || (this.signatureInfo.voiceRate <= 0)
                || (this.signatureInfo.voiceSize <= 0)) {
            return false;
        }
        return true;
    }
    
    /**
     * True only when a custom avatar URL exists and avatarType is 1. Both the voice icon and the
     * custom avatar badge depend on it.
     */
    final boolean hasCustomAvatar() {
        return (!TextUtils.isEmpty(this.profileModel.customAvatarUrl)) && (this.profileModel.avatarType == 1);
    }

    /**
     * 私信
     */
    void openChat() {
        // canChat gates chat. An allowed chat logs the profile statistic and then opens a single
        // chat; a blocked one only shows the blocked-chat toast.
        if (canChat) {
            StatisticsLog.PROFILE.createBuilder().setPageId(1).setSource("2").commit();
            ChatContentFragment.startChat(activity, profileModel.uid, profileModel.user_name,
                    MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
        } else {
            Methods.showToast(getResources().getString(R.string.friends_chat_blocked), false);
        }
    }

    /**
     * Asks before leaving edit mode. The positive button calls setEditMode(false); the negative
     * button closes the dialog and keeps editing.
     */
    private void confirmCancelEdit() {
        new RenrenConceptDialog.Builder(getHostActivity()).setMessage("是否取消编辑").setPositiveButton("是",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setEditMode(false);
                    }
                }).setNegativeButton("否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).create().show();
    }

    /**
     * Lists four cover sources, and only position 1, the camera entry, acts here. It uses
     * REQUEST_CODE_CAMERA, so the capture returns to the camera branch of onActivityResult.
     */
    private void showPhotoPickDialog() {
        String[] labels = { "本地图片", "拍照上传", "动态背景", "摄影师作品" };
        RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(getHostActivity())
                .setItems(labels, new android.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(android.widget.AdapterView<?> parent, View view, int which, long id) {
                        switch (which) {
                            case 1:
                                startCamera(REQUEST_CODE_CAMERA);
                                break;
                        }
                    }
                }).create();
        dialog.show();
    }

    /**
     * Creates the upload directory under external storage when it is missing. The file is named
     * from the current time in milliseconds with a .jpg suffix, so each capture gets its own file.
     * cameraUri is not set here; startCamera sets both.
     */
    private void prepareCameraFile() {
        String cameraDir = Environment.getExternalStorageDirectory() + "/Renren/UploadImage/";
        File imageDir = new File(cameraDir);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        cameraFile = new File(imageDir, "renren_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
    }

    /**
     * Html.fromHtml(...).toString() turns markup and entities in the name into plain text, so
     * "a&amp;b" becomes "a&b". The title view is created here only if createRightView has not made
     * one.
     */
    private void updateTitle() {
        if (titleText == null) {
            titleText = TitleBarUtils.createEllipsizeTitleText(getHostActivity());
        }
        titleText.setText(Html.fromHtml(profileModel.user_name).toString());
    }
    
    /**
     * 填充主页信息相关控件
     */
    private void fillMiddleViews() {
    	// Fills the page-info block used in terminal mode. A negative fan count shows as zero
    	// followers. The album label shows the count in parentheses only when it is positive, so 4
    	// gives "主页相册(4)". The photo thumbnail strip is hidden at the end.
    	pageInfoContainer.setVisibility(View.VISIBLE);
    	accountLabel.setText("主页账号");
        new StringBuilder("setPageView mModel.uid = ").append(profileModel.uid);
        accountText.setText(String.valueOf(profileModel.uid));
        infoLabel.setText("主页信息");
        String introStr = TextUtils.isEmpty(profileModel.introText) ? "未填写" : profileModel.introText;
        infoText.setText(introStr);

        if (profileModel.fansCount < 0) {
            followerText.setText("0个关注者");
        } else {
            followerText.setText(profileModel.fansCount + "个关注者");
        }

        freshNewsText.setText("主页新鲜事");

        if (profileModel.albumCount > 0) {
            albumText.setText("主页相册(" + profileModel.albumCount + ")");
        } else {
            albumText.setText("主页相册");
        }

        messageText.setText("主页留言");
        pageInfoLayout.setVisibility(View.VISIBLE);
        photoThumbsLayout.setVisibility(View.GONE);
    }
    
    private void refreshCommonViews() {
        // Refreshes the head first, then the signature. The JSON is parsed into signatureInfo
        // before updateIntro and refreshVoiceView read it. Both are skipped when userSign is
        // empty, which keeps the previous intro and voice state.
        refreshHead(false);

        if ((!TextUtils.isEmpty(this.profileModel.userSign))){
            this.signatureInfo.parseJson(this.profileModel.userSign);
            updateIntro();
            refreshVoiceView();
        }
    }
    
    private void resetGifCover() {
    	// Clearing gifUrl lets the next loadGif with the same URL load again instead of returning
    	// early. The view's current GIF is also released.
    	gifUrl = "";
        if (gifCoverView != null) {
            gifCoverView.release();
        }
    }
    
    /**
     * 填充主页信息相关控件
     */
    private void fillMiddleInfo() {
    	// Does the same filling as fillMiddleViews, on the same page-info views.
    	pageInfoContainer.setVisibility(View.VISIBLE);
    	accountLabel.setText("主页账号");
        new StringBuilder("setPageView mModel.uid = ").append(profileModel.uid);
        accountText.setText(String.valueOf(profileModel.uid));
        infoLabel.setText("主页信息");
        String introStr = TextUtils.isEmpty(profileModel.introText) ? "未填写" : profileModel.introText;
        infoText.setText(introStr);
        
        if (profileModel.fansCount < 0) {
            followerText.setText("0个关注者");
        } else {
            followerText.setText(profileModel.fansCount + "个关注者");
        }
        
        freshNewsText.setText("主页新鲜事");
        
        if (profileModel.albumCount > 0) {
            albumText.setText("主页相册(" + profileModel.albumCount + ")");
        } else {
            albumText.setText("主页相册");
        }
        
        messageText.setText("主页留言");
        pageInfoLayout.setVisibility(View.VISIBLE);
        photoThumbsLayout.setVisibility(View.GONE);
    }
    
    private void fillUserInfo() {
    	// Fills the user-mode rows that initHeaderViews bound. The shown name falls back to the
    	// uid when the nickname is empty.
    	middleLayout.setVisibility(View.VISIBLE);
        String nickName = TextUtils.isEmpty(profileModel.nickname) ? String.valueOf(profileModel.uid) : profileModel.nickname;
        idText.setText(nickName);
        // The badge loads at 36 by 16 dp. Its click handler checks avatarType again at tap time,
        // because the model can change after binding.
        if (hasCustomAvatar()) {
            LoadOptions options = new LoadOptions();
            options.setSize(Methods.dip2px(36), Methods.dip2px(16));
            customAvatarView.loadImage(profileModel.customAvatarUrl, options, null);
            customAvatarView.setVisibility(View.VISIBLE);
            customAvatarView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (profileModel.avatarType != 1)
                        return;

                    Bundle bundle = new Bundle();
                    bundle.putLong("uid", profileModel.uid);
                    bundle.putString("userName", profileModel.user_name);
                    bundle.putInt("avatarType", profileModel.avatarType);
                    bundle.putString("customAvatarUrl", profileModel.customAvatarUrl);
                    TerminalIAcitvity.show(UserFragment2.this.getHostActivity(), ProfileRoblockAvatarFragment.class, bundle);
                }
            });
        } else {
            customAvatarView.setVisibility(View.GONE);
        }
        
        // The city comes from the city field, or else from city_name in the regionInfo JSON. When
        // both are empty a fixed default city is shown. The text passes through Html.fromHtml so
        // entities render.
        String cityName = "";
        if (!TextUtils.isEmpty(profileModel.city)) {
            cityName = profileModel.city;
        } else {
            JsonObject cityJson = JsonObject.parseObject(profileModel.regionInfo); // region_info, as parseUserProfile keeps it
            cityName = cityJson.getString("city_name");
        }
        if (TextUtils.isEmpty(cityName)) {
            cityText.setText(Html.fromHtml("北京朝阳"));
        } else {
            cityText.setText(Html.fromHtml(cityName));
        }
        
        // 刷新签名
        updateSignature();
        
        // 用户照片
        photoCountText.setText(Html.fromHtml("照片&emsp&emsp").toString());
        
        // Loads up to three thumbnails, one per photo in list order; a thumbnail with an empty URL
        // is left as it was. With two photos the first two load and the third is hidden below.
        // With three or more, no slot is hidden.
        if (profileModel.newPhotoInfo != null && profileModel.newPhotoInfo.photos.size() > 0) {
            int thumbsCount = 0;
            if (profileModel.newPhotoInfo.photos.size() > 3) {
                thumbsCount = 3;
            } else {
                thumbsCount = profileModel.newPhotoInfo.photos.size();
            }
            AutoAttachRecyclingImageView photoThumb;
            for (int i = 0; i < thumbsCount; ++i) {
                switch (i) {
                    case 0:
                        photoThumb = photoThumb1;
                        break;
                    case 1:
                        photoThumb = photoThumb2;
                        break;
                    case 2:
                        photoThumb = photoThumb3;
                        break;
                    default:
                        photoThumb = null;
                }
                LoadOptions options = new LoadOptions();
                options.imageOnFail = R.drawable.square_image_load_fail;
                options.stubImage = R.drawable.square_personal_radio_default;
                String photoThumbUrl = profileModel.newPhotoInfo.photos.get(i).mainUrl;
                if (!TextUtils.isEmpty(photoThumbUrl) && photoThumb != null) {
                    photoThumb.loadImage(photoThumbUrl, options, null);
                    photoThumb.setVisibility(View.VISIBLE);
                }
            }

            if (thumbsCount < 3) {
                switch (thumbsCount) {
                    case 1:
                        photoThumb2.setVisibility(View.GONE);
                        photoThumb3.setVisibility(View.GONE);
                        break;
                    case 2:
                        photoThumb3.setVisibility(View.GONE);

                    default:
                        break;
                }
            }
        } else {
            this.photoThumb1.setVisibility(View.GONE);
            this.photoThumb2.setVisibility(View.GONE);
            this.photoThumb3.setVisibility(View.GONE);
        }
        
        // 用户好友、群组信息
        friendsLabel.setText(Html.fromHtml("好友&emsp&emsp").toString());
        friendsCountText.setText(String.valueOf(profileModel.friendCount));
        groupsLabel.setText(Html.fromHtml("群组&emsp&emsp").toString());
        
        // guestRowLayout is looked up only on the own profile, so it can only be shown under the
        // same condition.
        if (isSelf) {
            guestRowLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Builds the tag line of zodiac sign, gender and relationship label for non-terminal profiles,
     * and only when showZodiac and canChat are both true. Terminal profiles leave the view
     * untouched.
     */
    final void updateSignature() {
        if (!this.isTerminalUser) {
            if ((this.profileModel.showZodiac) && (this.canChat)) {
                int month = this.profileModel.birthMonth;
                int day = this.profileModel.birthDay;
                // Months outside 1 to 12 fall to index 11. Otherwise the month becomes a 0-based
                // index, and a day before that month's change day moves back one sign, wrapping
                // below 0 to 11. March 10 gives index 2, then 10 < 21 gives 1. January 5 gives 0,
                // then -1, which wraps to 11.
                if (month > 0 && month < 13) {
                    month--;
                    if (day < ZODIAC_MAX_DAYS[month]) {
                        month--;
                    }
                    if (month < 0) {
                        month = 11;
                    }
                } else {
                    month = 11;
                }
                String zodiacName = ZODIAC_NAMES[month];
                if (!TextUtils.isEmpty(zodiacName.trim()))
                    zodiacName = zodiacName + " ";
                else {
                    zodiacName = "";
                }
                // Gender 0 and gender 1 each add a gender word after the sign. Any other value
                // keeps only the sign and the label, so sign index 1 with gender 2 and an empty
                // label gives that sign name plus a space.
                String emotionLabel = TextUtils.isEmpty(this.emotionModel.loveLabel) ? "" : this.emotionModel.loveLabel;
                String fullText;
                switch (this.profileModel.gender) {
                    case 0:
                        fullText = zodiacName + "女 " + emotionLabel;
                        break;
                    case 1:
                        fullText = zodiacName + "男 " + emotionLabel;
                        break;
                    default:
                        fullText = zodiacName + emotionLabel;
                }
                if (TextUtils.isEmpty(fullText)) {
                    this.signatureTagText.setVisibility(View.GONE);
                } else {
                    this.signatureTagText.setVisibility(View.VISIBLE);
                    this.signatureTagText.setText(fullText);
                }
            } else {
                this.signatureTagText.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Fills the page-mode photo strip with at most two thumbnails, sharing one LoadOptions for
     * both loads. With exactly one photo, thumb1 is hidden and the photo goes to thumb2. With two
     * or more, photos 0 and 1 go to thumb1 and thumb2. With no photos, the strip and both
     * thumbnails are hidden.
     */
    private void fillPhotoRow() {
        if (this.profileModel.newPhotoInfo != null && this.profileModel.newPhotoInfo.photos.size() > 0) {
            this.photoThumbsLayout.setVisibility(View.VISIBLE);

            int thumbsCount = 2;
            if (profileModel.newPhotoInfo.photos.size() > 2) {
                thumbsCount = 2;
            } else {
                thumbsCount = profileModel.newPhotoInfo.photos.size();
            }

            AutoAttachRecyclingImageView photoThumb;
            LoadOptions options = new LoadOptions();
            options.imageOnFail = R.drawable.square_image_load_fail;
            options.stubImage = R.drawable.square_personal_radio_default;

            switch (thumbsCount) {
                default:
                case 2:
                    for (int i = 0; i < thumbsCount; ++i) {
                        switch (i) {
                            case 0:
                                photoThumb = photoThumb1;
                                break;
                            case 1:
                                photoThumb = photoThumb2;
                                break;
                            default:
                                photoThumb = null;
                        }
                        String photoThumbUrl = profileModel.newPhotoInfo.photos.get(i).mainUrl;
                        if (!TextUtils.isEmpty(photoThumbUrl) && photoThumb != null) {
                            photoThumb.setVisibility(View.VISIBLE);
                            photoThumb.loadImage(photoThumbUrl, options, null);
                        }
                    }
                    break;
                case 1:
                    photoThumb1.setVisibility(View.GONE);
                    String photoThumbUrl = profileModel.newPhotoInfo.photos.get(0).mainUrl;
                    if (!TextUtils.isEmpty(photoThumbUrl)) {
                        photoThumb2.setVisibility(View.VISIBLE);
                        photoThumb2.loadImage(photoThumbUrl, options, null);
                    }
                    break;
                case 0:
                    break;
            }
        } else {
            photoThumbsLayout.setVisibility(View.GONE);
            this.photoThumb1.setVisibility(View.GONE);
            this.photoThumb2.setVisibility(View.GONE);
        }
    }

    /**
     * Fills up to three user-mode thumbnails in order, giving each load fresh options. A thumbnail
     * with an empty URL keeps its state, and the switch on the count then hides the unused slots.
     */
    private void fillPhotoThumbs() {
        if (this.profileModel.newPhotoInfo != null && this.profileModel.newPhotoInfo.photos.size() > 0) {
            int thumbsCount = 0;
            if (profileModel.newPhotoInfo.photos.size() > 3) {
                thumbsCount = 3;
            } else {
                thumbsCount = profileModel.newPhotoInfo.photos.size();
            }
            AutoAttachRecyclingImageView photoThumb = null;
            for (int i = 0; i < thumbsCount; ++i) {
                switch (i) {
                    case 0:
                        photoThumb = this.photoThumb1;
                        break;
                    case 1:
                        photoThumb = this.photoThumb2;
                        break;
                    case 2:
                        photoThumb = this.photoThumb3;
                        break;
                    default:
                        photoThumb = null;
                        break;
                }
                LoadOptions options = new LoadOptions();
                options.imageOnFail = R.drawable.square_image_load_fail;
                options.stubImage = R.drawable.square_personal_radio_default;
                String photoThumbUrl = this.profileModel.newPhotoInfo.photos.get(i).mainUrl;
                if (!TextUtils.isEmpty(photoThumbUrl) && photoThumb != null) {
                    photoThumb.loadImage(photoThumbUrl, options, null);
                    photoThumb.setVisibility(View.VISIBLE);
                }
            }
            if (thumbsCount < 3) {
                /*
                 * 有意贯穿，控制第2、3张缩略图的隐藏
                 */
                switch (thumbsCount) {
                    case 1:
                        this.photoThumb2.setVisibility(View.GONE);
                    case 2:
                        this.photoThumb3.setVisibility(View.GONE);
                }
            }
        } else {
            this.photoThumb1.setVisibility(View.GONE);
            this.photoThumb2.setVisibility(View.GONE);
            this.photoThumb3.setVisibility(View.GONE);
        }
    }
   
    /**
     * Needs signatureInfo, its content and the signature view. If any of them is missing, or the
     * profile is terminal, the intro is left as it is. Empty content hides the whole signature
     * block.
     */
    final void updateIntro() {
        if ((this.signatureInfo == null) || (this.signatureInfo.content == null)
                || (this.signatureText == null)) {
            return;
        }
        if (this.isTerminalUser)
            return;
        if (this.signatureInfo.content.equals("")) {
            signatureLayout.setVisibility(View.GONE);
        } else {
            signatureLayout.setVisibility(View.VISIBLE);
            signatureText.setText(this.signatureInfo.content);
        }
    }

    /** 根据月、日计算星座下标 */
    private static int getZodiacIndex(int month, int day) {
        // Applies the same rule as updateSignature as a pure function. (3, 25) gives 2, (3, 10)
        // gives 1, and (1, 5) gives -1, which becomes 11. Month 0 or 13 gives 11. The day is not
        // range-checked.
        if (month > 0 && month < 13) {
            int index = month - 1;
            if (day < ZODIAC_MAX_DAYS[index]) {
                index--;
            }
            if (index >= 0) {
                return index;
            }
        }
        return 11;
    }

    /**
     * 解析最新一条新鲜事并显示
     */
    void parseFeed(JsonObject object) {
        // Only the first entry of feed_list is used; a missing or empty array hides the row at
        // once.
        JsonArray jsonArray = object.getJsonArray("feed_list");
        if (jsonArray != null && jsonArray.size() > 0) {
            JsonObject[] objects = new JsonObject[jsonArray.size()];
            jsonArray.copyInto(objects);
            NewsfeedItem item = NewsfeedFactory.parseFeed(objects[0]);
            final UserFragment2$FeedViewHolder holder = new UserFragment2$FeedViewHolder(UserFragment2.this);
            // The image is the first non-empty first element among the video, image and thumbnail
            // URL arrays, checked in that order. When none qualifies, imageUrl stays unset.
            if (item.getVideoUrls() != null && !TextUtils.isEmpty(item.getVideoUrls()[0])) {
                holder.imageUrl = item.getVideoUrls()[0];
            } else if (item.getImageUrls() != null && !TextUtils.isEmpty(item.getImageUrls()[0])) {
                holder.imageUrl = item.getImageUrls()[0];
            } else if (item.getThumbUrls() != null && !TextUtils.isEmpty(item.getThumbUrls()[0])) {
                holder.imageUrl = item.getThumbUrls()[0];
            }
            holder.timeText = DateFormat.formatTime(item.getTime());
            // The text depends on the feed type number. Types 601 and 1011 use the title. Type 502
            // uses the title alone when both media label and icon are empty, and otherwise
            // "title:label", so an empty label with an icon gives "title:". Type 701 uses the
            // first tag or a default phrase, and type 709 a fixed phrase.
            if (item.getType() == 601) {
                holder.contentText = item.getTitle();
            } else if (item.getType() == 1011) {
                holder.contentText = item.getTitle();
            } else if (item.getType() == 502) {
                if (TextUtils.isEmpty(item.getMediaLabel()) && TextUtils.isEmpty(item.getMediaIcon())) {
                    holder.contentText = item.getTitle();
                } else {
                    holder.contentText = item.getTitle() + ":" + item.getMediaLabel();
                }
            } else if (item.getType() == 701) {
                holder.contentText = item.getTagNames()[0];
                if (TextUtils.isEmpty(holder.contentText)) {
                    holder.contentText = "上传了一张照片";
                }
            } else if (item.getType() == 709) {
                holder.contentText = "上传了n张照片";
            } else if (item.getType() != 103 && item.getType() != 2004) {
                if (item.getType() == 110) {
                    String videoLabel;
                    if (item.isVideoFeed()) {
                        videoLabel = "分享短视频";
                    } else {
                        videoLabel = "分享视频";
                    }
                    if (!item.getTitle().equals("发布了短视频")) {
                        holder.contentText = videoLabel + " " + item.getTitle();
                    } else {
                        holder.contentText = videoLabel;
                    }
                } else if (item.getType() == 104 || item.getType() == 2009 || item.getType() == 2003
                        || item.getType() == 102 || item.getType() == 107) {
                    holder.contentText = item.getPrefix() + " " + item.getTitle();
                }
            } else {
                holder.contentText = new StringBuilder().append(item.getPrefix()).append(" ")
                        .append(TextUtils.isEmpty(item.getTagNames()[0]) ? "" : item.getTagNames()[0]).toString();
            }
            // Binding is posted to the UI thread, so parseFeed can be called from a network
            // callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bindFeedHolder(holder);
                }
            });
        } else {
            feedRowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fits the text into nine times the view's text size and cuts the end with an ellipsis; a 48
     * px text size allows 432 px. A null view or empty text gives an empty string.
     */
    private static String ellipsizeText(TextView view, String text) {
        CharSequence sequence = "";
        if (view != null && !TextUtils.isEmpty(text)) {
            TextPaint paint = view.getPaint();
            sequence = TextUtils.ellipsize(text, paint, paint.getTextSize() * 9.0F, TextUtils.TruncateAt.END);
        }
        return sequence.toString();
    }

    /**
     * 刷新头像，自己的主页在头像变化时发出广播
     */
    final void refreshHead(boolean forceBroadcast) {
        // A head that is not the own one always loads headUrl. On the own profile, an
        // isDefaultHead of 1 loads an empty URL and then sets a fixed drawable instead of the
        // server image.
        if (profileModel != null) {
            LoadOptions options = new LoadOptions();
            int dimensionPixelSize = getResources().getDimensionPixelSize(2131231076);
            options.setSize(dimensionPixelSize, dimensionPixelSize);
            options.imageOnFail = R.drawable.common_default_head;
            if (isSelf) {
                if (profileModel.isDefaultHead == 1) {
                    headImage.loadImage("", options, null);
                    headImage.setImageResource(2130837881);
                } else {
                    headImage.loadImage(profileModel.headUrl, options, null);
                }
            } else {
                headImage.loadImage(profileModel.headUrl, options, null);
            }
            // Broadcasts for the own profile when forced, or when headUrl differs from the global
            // Variables.head_url. The global is updated first, so a later unforced call with the
            // same URL sends nothing. headUrl must not be null here; initPresenter stores an empty
            // string when the argument is missing.
            if (isSelf && (forceBroadcast || !profileModel.headUrl.equals(Variables.head_url))) {
                Variables.head_url = profileModel.headUrl;
                Intent intent = new Intent();
                intent.putExtra("uid", profileModel.uid);
                intent.putExtra("new_head_url", profileModel.headUrl);
                intent.putExtra("isDefaultHead", profileModel.isDefaultHead);
                intent.setAction(HEAD_CHANGE_ACTION);
                activity.sendBroadcast(intent);
            }
        }
    }

	/**
	 * 切换编辑状态，编辑时禁用头部控件
	 */
	private void setEditMode(boolean editable) {
		// Edit mode shows contentContainer and makes the head, edit button, title center,
		// signature and voice controls unclickable. Leaving it hides the container and restores
		// those controls. Listeners elsewhere treat a VISIBLE contentContainer as edit mode, so
		// its visibility must stay in step with this method.
		if (editable) {
			contentContainer.setVisibility(View.VISIBLE);
			/**
			 * 手动处理焦点
			 */
			headImage.setFocusable(false);
			headImage.setClickable(false);
			editButton.setClickable(false);
			centerView.setClickable(false);
			signatureLayout.setFocusable(false);
			signatureLayout.setClickable(false);
			voiceIcon.setFocusable(false);
			voiceIcon.setClickable(false);
			voiceLayout.setFocusable(false);
			voiceLayout.setClickable(false);
			recordIcon.setFocusable(false);
			recordIcon.setClickable(false);
			voiceText.setFocusable(false);
			voiceText.setClickable(false);
		} else {
			contentContainer.setVisibility(View.GONE);
			headImage.setFocusable(true);
			headImage.setClickable(true);
			editButton.setClickable(true);
			centerView.setClickable(true);
			signatureLayout.setFocusable(true);
			signatureLayout.setClickable(true);
			voiceIcon.setFocusable(true);
			voiceIcon.setClickable(true);
			voiceLayout.setFocusable(true);
			voiceLayout.setClickable(true);
			recordIcon.setFocusable(true);
			recordIcon.setClickable(true);
			voiceText.setFocusable(true);
			voiceText.setClickable(true);
		}
	}

    final void switchCover(boolean switchToGif) {
        // For a GIF cover, the list scrolls with gifCoverView and the shade gets a gray tint at
        // alpha 30 of 255. The static cover turns INVISIBLE, so it keeps its layout space.
        // Switching back also clears gifUrl through resetGifCover.
        if (switchToGif) {
            coverListView.setCoverView(gifCoverView);
            gifCoverView.setVisibility(View.VISIBLE);
            coverShade.setBackgroundColor(Color.parseColor("#888888"));
            coverShade.getBackground().setAlpha(30);
            this.coverView.setVisibility(View.INVISIBLE);
        } else {
            coverListView.setCoverView(coverView);
            resetGifCover();
            this.coverView.setVisibility(View.VISIBLE);
            gifCoverView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reads strings through the application context, so it works without an attached activity.
     */
    protected static String getString(int resId) {
        return RenrenApplication.getContext().getResources().getString(resId);
    }

    /**
     * An empty URL hides the backdrop rather than leaving an old image visible.
     */
    final void loadBackdrop(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.backdropImage.loadImage(url);
            this.backdropImage.setVisibility(View.VISIBLE);
        } else {
            this.backdropImage.setVisibility(View.GONE);
        }
    }

    final void loadGif(String url) {
        // A repeat of the current URL returns at once. The URL is stored before loading, so
        // another call with that URL is skipped until resetGifCover clears it.
        if (gifUrl.equals(url)) {
            return;
        }
        gifUrl = url;
        if (!TextUtils.isEmpty(url)) {
            // The cache file is named by the URL's hashCode in decimal, which can carry a leading
            // minus sign, and sits under the gif/profile storage directory. An existing file is
            // shown directly; otherwise a GifTask gets the URL and the target path.
            String name = String.valueOf(url.hashCode());
            String path = Methods.getStoragePath("gif/profile") + "/" + name;
            File gif = new File(path);
            if (gif.exists() && gif.isFile()) {
                showGif(path);
            } else {
                try {
                    new UserFragment2$GifTask(UserFragment2.this).execute(new String[] { url, path });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // An empty URL falls back to the static cover.
            this.gifCoverView.setVisibility(View.GONE);
            this.coverView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The resulting key replaces the previous coverKey.
     */
    private void setCoverKey(String filePath){
    	if(coverTool== null)
    		coverTool = new CoverTool();
	     coverKey = CoverTool.compressImage(filePath, true);
    }
        
    /**
     * Unlike refreshHead, this broadcast carries a local file path under "local_path" instead of a
     * new URL.
     */
    private void broadcastHeadChange(String path) {
        Intent intent = new Intent();
        intent.putExtra("uid", profileModel.uid);
        intent.putExtra("local_path", path);
        intent.setAction(HEAD_CHANGE_ACTION);
        activity.sendBroadcast(intent);
    }
    
    /**
	 * 进入摄像头程序的入口
	 * 
	 * @param requestCode
	 */
	private final void startCamera(int requestCode) {
		// Requires mounted external storage. Otherwise only a toast appears and no activity
		// starts.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent("com.meltavex.camera.android.camera");
            intent.putExtra("is_single_photo", true);
            intent.putExtra("show_thumb", false);
            String imgDir = Environment.getExternalStorageDirectory() + "/Renren/UploadImage/";
            File imgDirFile = new File(imgDir);
            if (!imgDirFile.exists()) {
                imgDirFile.mkdirs();
            }
            cameraFile = new File(imgDirFile, "renren_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            // cameraUri is kept in a field and in saved state, so the result handler can find the
            // file the camera was told to write through EXTRA_OUTPUT.
            cameraUri = Uri.fromFile(cameraFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(intent, requestCode);
        } else {
            Methods.showToastWithResStr(R.string.Network_requestError);
        }
    }

    private void updateOnUiThread(final int code) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

	/**
	 * 请求新鲜事数据
	 * @param type
	 * @param size
	 */
	void requestFeed(String type, int size) {
		// Calls ServiceProvider.postGossip for this uid with 0 as the second id and the given type
		// and size. UserFragment2$22 handles the reply.
		INetResponse responseListener = new UserFragment2$22(this);
		ServiceProvider.postGossip(profileModel.uid, 0L, type, size, responseListener);
	}

    @Override
    public final void onLoadMore() {
        // Load-more clears the refreshing flag; refresh sets it again.
        isRefreshing = false;
    }

    @Override
    public final void onBackButtonClick() {
    	// After the base handling, the list jumps to the first item and resets its scroll state.
    	// onResume uses the same path to apply shouldRefresh.
    	super.onBackButtonClick();
    	if (coverListView != null) {
    		coverListView.setSelection(0);
    		coverListView.resetScrollState();
		}
    }

    @Override
    protected final void initListView() {
        super.initListView();
        // The action bar and its buttons are bound only for other people's profiles.
        // updateActionButtons and the click binding check isSelf before touching them.
        if (!isSelf) {
	        actionBarLayout = (LinearLayout)rootLayout.findViewById(R.id.profile_action_layout);
	        primaryButton = (TextView)actionBarLayout.findViewById(R.id.profile_primary_button);
	        messageButton = (TextView)actionBarLayout.findViewById(R.id.profile_message_button);
	        primaryActionLayout = (LinearLayout)actionBarLayout.findViewById(R.id.profile_primary_action_layout);
	        secondaryActionLayout = (LinearLayout)actionBarLayout.findViewById(R.id.profile_secondary_action_layout);
        }
    }

    /**
     * 填充全局视图布局
     */
    @Override
    protected final void initHeaderViews() {
    	// One inflated layout serves both modes. The theme manager calls setBackgroundColor(int)
    	// on it with the common background color.
    	headerLayout = dir = (ViewGroup) View.inflate(activity, R.layout.profile_human_fragment, null);
    	ThemeManager.getInstance().bindThemeNode(
                dir,
                "setBackgroundColor",
                R.color.common_background_color,
                int.class);
    	progressBar = (ProgressBar) dir.findViewById(R.id.progressbar);
    	// 背景相关
        coverView = (CoverViewV2) dir.findViewById(R.id.head_bar);
        gifCoverView = (GifCoverView) dir.findViewById(R.id.img_gif);
        gifCoverView.setLoadRealCoverOver(false);
        // 头像
        headImage = (RoundedImageView) dir.findViewById(R.id.headImage);
        backdropImage = (AutoAttachRecyclingImageView) dir.findViewById(R.id.ImageView);
        // The head shows the URL from the launch arguments until network data arrives, or the
        // default head when none was given.
        if (!TextUtils.isEmpty(profileModel.headUrl)) {
            headImage.loadImage(profileModel.headUrl);
        } else {
            headImage.setImageResource(R.drawable.common_default_head);
        }
        
        signatureLayout = (FrameLayout) dir.findViewById(R.id.signatureLayout);
        signatureText = (TextView) dir.findViewById(R.id.signature);
        
        coverShade = (ImageView) dir.findViewById(R.id.shadowcover);
        // 语音播放区域相关
	    voiceIcon = (ImageView) dir.findViewById(R.id.voiceIcon);
	    voiceLayout = (RelativeLayout) dir.findViewById(R.id.voiceLayout);
        // 语音录制区域相关
	    recordIcon = (ImageView) dir.findViewById(R.id.recordIcon);
	    voiceText = (TextView) dir.findViewById(R.id.voiceText);
	    voiceLayout.setVisibility(View.GONE);
        // Looks up the views for only one mode: user rows when not terminal, page-info views
        // otherwise. Fields of the other mode stay null, which is why updateViews,
        // bindClickListeners and the fill methods branch on the same flag.
        if (!isTerminalUser) {
            // 用户信息相关
            middleLayout = (LinearLayout) dir.findViewById(R.id.middleLayout);
            pageInfoLayout = (RelativeLayout) dir.findViewById(R.id.pageInfoLayout);
            idText = (TextView) dir.findViewById(R.id.idText);
            customAvatarView = (AutoAttachRecyclingImageView) dir.findViewById(R.id.customAvatarView);
            cityRowLayout = (RelativeLayout) dir.findViewById(R.id.cityRowLayout);
            dir.findViewById(R.id.cityText);
            cityText = (TextView) dir.findViewById(R.id.cityTextOfLayout);
            signatureTagText = (TextView) dir.findViewById(R.id.signatureTag);
            dir.findViewById(2131628704);
            dir.findViewById(2131628705);
            dir.findViewById(2131628706);
            dir.findViewById(2131628707);
            dir.findViewById(2131628708);
            dir.findViewById(2131628709);
            dir.findViewById(2131628703);

            photoRowLayout = (RelativeLayout) dir.findViewById(R.id.photoRowLayout);
            photoCountText = (TextView) dir.findViewById(R.id.photoCountText);
            photoThumb1 = (AutoAttachRecyclingImageView) dir.findViewById(R.id.photoThumb1);
            photoThumb2 = (AutoAttachRecyclingImageView) dir.findViewById(R.id.photoThumb2);
            photoThumb3 = (AutoAttachRecyclingImageView) dir.findViewById(R.id.photoThumb3);
            
            friendsRowLayout = (RelativeLayout) dir.findViewById(R.id.friendsRowLayout);
            friendsLabel = (TextView) dir.findViewById(R.id.friendsLabel);
            friendsCountText = (TextView) dir.findViewById(R.id.friendsCountText);
            
            
            groupsRowLayout = (RelativeLayout) dir.findViewById(R.id.groupsRowLayout);
            groupsLabel = (TextView) dir.findViewById(R.id.groupsLabel);
            groupsIcon = (ImageView) dir.findViewById(R.id.groups_icon);
            groupImage1 = (AutoAttachRecyclingImageView) dir.findViewById(R.id.groupImage1);
            groupName1 = (TextView) dir.findViewById(R.id.groupName1);
            groupImage2 = (AutoAttachRecyclingImageView) dir.findViewById(R.id.groupImage2);
            groupName2 = (TextView) dir.findViewById(R.id.groupName2);
            groupImage3 = (AutoAttachRecyclingImageView) dir.findViewById(R.id.groupImage3);
            groupName3 = (TextView) dir.findViewById(R.id.groupName3);
            newsRowLayout = (RelativeLayout) dir.findViewById(R.id.newsRowLayout);
            newsTitleText = (TextView) dir.findViewById(R.id.newsTitleText);
            newsTitleText.setText(Html.fromHtml("新鲜事&emsp").toString());
            feedRowLayout = (RelativeLayout) dir.findViewById(R.id.feedRowLayout);
            feedAvatar = (AutoAttachRecyclingImageView) dir.findViewById(R.id.feedAvatar);
            feedTextLayout = (RelativeLayout) dir.findViewById(R.id.feedTextLayout);
            feedContentText = (TextView) dir.findViewById(R.id.feedContentText);
            feedTimeText = (TextView) dir.findViewById(R.id.feedTimeText);
            // The visitor row is bound only on the own profile.
            if (isSelf) {
                guestRowLayout = (RelativeLayout) dir.findViewById(R.id.guestRowLayout);
            }
        } else {
            // 主页信息相关
            pageInfoContainer = (LinearLayout) dir.findViewById(R.id.pageInfoContainer);
            pageInfoLayout = (RelativeLayout) pageInfoContainer.findViewById(R.id.pageInfoLayout);
            accountLabel = (TextView) dir.findViewById(R.id.accountLabel);
            accountText = (TextView) dir.findViewById(R.id.accountText);
            accountText.setText(String.valueOf(profileModel.uid));
            pageInfoRowLayout = (RelativeLayout) dir.findViewById(R.id.pageInfoRowLayout);
            infoLabel = (TextView) dir.findViewById(R.id.infoLabel);
            infoText = (TextView) dir.findViewById(R.id.infoText);
            followerText = (TextView) dir.findViewById(R.id.followerText);
            freshNewsLayout = (RelativeLayout) dir.findViewById(R.id.freshNewsLayout);
            freshNewsText = (TextView) dir.findViewById(R.id.freshNewsText);
            albumRowLayout = (RelativeLayout) dir.findViewById(R.id.albumRowLayout);
            albumText = (TextView) dir.findViewById(R.id.albumText);
            photoThumbsLayout = (LinearLayout) dir.findViewById(R.id.photoThumbsLayout);
            photoThumb1 = (AutoAttachRecyclingImageView) dir.findViewById(R.id.photoThumb1);
            photoThumb2 = (AutoAttachRecyclingImageView) dir.findViewById(R.id.photoThumb2);
            messageRowLayout = (RelativeLayout) dir.findViewById(R.id.messageRowLayout);
            messageText = (TextView) dir.findViewById(R.id.messageText);
            messageIcon = (ImageView) dir.findViewById(R.id.message_icon);
            bottomLayout = (LinearLayout) dir.findViewById(R.id.bottomLayout);
            bottomLabel = (TextView) dir.findViewById(R.id.bottomLabel);
            bottomText = (TextView) dir.findViewById(R.id.bottomText);
            groupLayout = dir.findViewById(R.id.group_layout);
            groupEntryView = dir.findViewById(R.id.group_entry);
            groupNameText = (TextView) dir.findViewById(R.id.group_name);
            groupActionButton = (TextView) dir.findViewById(R.id.group_button);
        }
    }

    /**
     * 创建各点击监听
     */
    @Override
    protected final void initContentViews() {
        // Keeps the loaded cover's bitmap for the center popup background. A drawable that is not
        // a bitmap leaves the field null.
        coverView.setBaseImageLoadingListener(new BaseImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, com.meltavex.camera.android.img.recycling.view.RecyclingImageView view,
                    LoadOptions options, Drawable loadedImage, boolean hasDecoded) {
                super.onLoadingComplete(imageUri, view, options, loadedImage, hasDecoded);
                backgroundBitmap = loadedImage instanceof android.graphics.drawable.BitmapDrawable
                        ? ((android.graphics.drawable.BitmapDrawable) loadedImage).getBitmap() : null;
            }
        });
        rightBarClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // On the own profile the right bar leaves edit mode, unless the record popup is
                // attached. On other profiles it opens the menu.
                if (isSelf) {
                    if (recordPopup != null && recordPopup.getHasAddToWindow()) {
                        return;
                    }
                    setEditMode(false);
                } else {
                    menuHelper.showMenuDialog();
                }
            }
        };
        leftBarClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The own profile opens settings with the uid, member photo count and privacy
                // flags. Another profile opens a single chat directly, without the canChat check
                // that openChat applies.
                if (isSelf) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("user_id", profileModel.uid);
                    bundle.putString("from_page", "profile");
                    bundle.putInt("member_photo_count", profileModel.member_photo_count);
                    bundle.putIntegerArrayList("privacy_flag_list", profileModel.privacyFlagList);
                    TerminalIAcitvity.launch(UserFragment2.this.getHostActivity(),
                            CommonSettingFragment.class, bundle);
                } else {
                    StatisticsLog.PROFILE.createBuilder().setPageId(1).setSource("2").commit();
                    ChatContentFragment.startChat(activity, profileModel.uid, profileModel.user_name,
                                                MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
                }
            }
        };
        headClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignored while in edit mode.
                if (contentContainer.getVisibility() == View.GONE){
                    openChat();
                }

            }
        };
        coverClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// Only the own profile, outside edit mode, opens the cover picker.
            	if (isSelf) {
            		if (contentContainer.getVisibility() == View.GONE) {
            		    showPhotoPickDialog();
					}
				}
            }
        };
        
        this.signatureClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// The own profile opens the info editor with the current emotion model. Another
            	// profile opens a full-screen view of the signature, but only when the shown text
            	// is not empty.
            	if (isSelf) {
                    if (contentContainer.getVisibility() == View.GONE) {
                        ProfileInfoFragment.start(UserFragment2.this.getHostActivity(), profileModel.uid,
                                profileModel.specificId, profileModel.user_name, emotionModel);
                    }
                } else {
                    if (contentContainer.getVisibility() == View.GONE && !TextUtils.isEmpty(signatureText.getText())){
                    	// 查看简介 
                    	SignatureFullScreenActivity.start(UserFragment2.this.getHostActivity(), profileModel.uid, signatureInfo.content);
                    }
                }
            }
        };
        // 城市
        rowClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web page address is built from the uid in the launch arguments rather than
                // from the model.
                if (!isSelf) {
                    if (contentContainer.getVisibility() == View.GONE) {
                        Bundle extra = arguments;
                        String allPageUrl = "http://page.meltavex.com/" + extra.getLong("uid") + "/photo";
                        InnerWebViewFragment.show(UserFragment2.this.getHostActivity(), allPageUrl);
                    }
                }
            }
        };
        // 新鲜事
        newsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSelf) {
                    if (contentContainer.getVisibility() == View.GONE) {
                        // hasRight maps to 0 in the launch call, and its absence maps to 1.
                        ProfileSubFragment.launch(UserFragment2.this.getHostActivity(), "profile_minifeed",
                                profileModel.uid, profileModel.user_name, profileModel.hasRight ? 0 : 1, false, profileModel);
                    }
                }
            }
        };
        // 相册
        albumClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The own profile opens albums even in edit mode; other profiles need edit mode
                // off.
                if (isSelf) {
                    ProfileNewAlbumPagerFragment.launch(UserFragment2.this.getHostActivity(), profileModel.uid,
                            profileModel.user_name);
                } else {
                    if (contentContainer.getVisibility() == View.GONE) {
                        ProfileNewAlbumPagerFragment.launch(UserFragment2.this.getHostActivity(), profileModel.uid,
                                profileModel.user_name);
                    }
                }
            }
        };
        // 好友
        friendsClickListener  = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Other profiles open the friends list with the share count cast to int. The own
                // profile starts an activity by a fixed intent action.
                if (!isSelf) {
                    if (contentContainer.getVisibility() == View.GONE) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("userId", profileModel.uid);
                        bundle.putString("userName", profileModel.user_name);
                        bundle.putInt("shareCount", (int) profileModel.shareCount);
                        UserFragment2.this.getHostActivity().startFragmentWithParams(ExpandableFriendsListFragment.class, bundle, null);
                    }
                } else {
                    UserFragment2.this.getHostActivity().startActivity(
                            new Intent("com.meltavex.camera.android.friends"));
                }
            }
        };
        // 群组
        groupsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSelf) {
                    if (contentContainer.getVisibility() == View.GONE) {
                        ProfileGroupListFragment.start(UserFragment2.this.getHostActivity(), profileModel.uid,
                                profileModel.user_name);
                    }
                }
            }
        };
        // 主页新鲜事
        freshNewsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSelf) {
                    if (contentContainer.getVisibility() == View.GONE) {
                        ProfileSubFragment.launch(UserFragment2.this.getHostActivity(), "profile_minifeed",
                                profileModel.uid, profileModel.user_name, profileModel.hasRight ? 0 : 1, false, profileModel);
                    }
                }
            }
        };
        // 留言
        messageClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSelf) {
                    if (contentContainer.getVisibility() == View.GONE) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("model", profileModel);
                        bundle.putString("type", "profile_gossip");
                        bundle.putString("name", profileModel.user_name);
                        bundle.putBoolean("is_mass_org", false);
                        bundle.putLong("uid", profileModel.uid);
                        TerminalIAcitvity.launchWithMap(UserFragment2.this.getHostActivity(), ProfileSubFragment.class, bundle, null);
                    }
                }
            }
        };

        // The tag is read from the clicked action layout, not from the button.
        // updateActionButtons must set the same Integer on both layouts, or the listener
        // receives a different action than the button shows.
        actionClickListener = new UserFragment2$19(this);
        
        // The next button only hides the bottom hint bar.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomBar.setVisibility(View.GONE);
            }

        });
    }

	@Override
	public final View createLeftView(Context context, ViewGroup container) {
		// The own profile gets a text button that enters edit mode. Other profiles get an icon
		// button, created once with themed drawables, that opens the menu. A new click listener is
		// set on each call.
		if (isSelf) {
		    editButton = TitleBarUtils.createSelectorTitleText(context, "编辑");
		    editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setEditMode(true);
                }
            });
		} else {
            if (editButton == null) {
                editButton = TitleBarUtils.createImageView(context);
                addTitleBarNode(editButton, R.drawable.profile_bar_action_icon, R.drawable.profile_bar_action_icon_ios);
            }
            editButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					menuHelper.showMenuDialog();
				}
			});
		}
		return editButton;
	}

    @Override
    protected final void initScrollListener() {
        // Installs a listener whose callbacks do nothing, so scrolling triggers no work here.
        coverListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected final void bindClickListeners() {
        // updateViews applies this same listener set again after data arrives.
        coverView.setOnClickListener(coverClickListener);
        gifCoverView.setOnClickListener(coverClickListener);
        rightButton.setOnClickListener(rightBarClickListener);
        leftButton.setOnClickListener(leftBarClickListener);

        // The head click is bound only if chatting is allowed at bind time.
        if (canChat) {
            headImage.setOnClickListener(headClickListener);
        }
        signatureLayout.setOnClickListener(signatureClickListener);
        
        if (!isTerminalUser) {
	        pageInfoLayout.setOnClickListener(null);
	        cityRowLayout.setOnClickListener(rowClickListener);
	        newsRowLayout.setOnClickListener(newsClickListener);
	        photoRowLayout.setOnClickListener(albumClickListener);
	        groupsRowLayout.setOnClickListener(groupsClickListener);
	        friendsRowLayout.setOnClickListener(friendsClickListener);
	        if (isSelf) {
	            guestRowLayout.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                    ProfileVisitorFragment.launch(UserFragment2.this.getHostActivity(), profileModel, "prof");
	                }
	            });
	        }
        } else {
        	pageInfoLayout.setOnClickListener(null);
        	pageInfoRowLayout.setOnClickListener(rowClickListener);
        	freshNewsLayout.setOnClickListener(freshNewsClickListener);
        	albumRowLayout.setOnClickListener(albumClickListener);
        	messageRowLayout.setOnClickListener(messageClickListener);
        }
        if (!isSelf) {
        	primaryActionLayout.setOnClickListener(actionClickListener);
        	secondaryActionLayout.setOnClickListener(actionClickListener);
        }
    }

    @Override
    protected final void updateViews() {
        // Creates the menu helper on first use and rebuilds it with the current model afterwards.
        if (menuHelper == null) {
            menuHelper = new MenuHelper(activity, profileModel, isSelf, isTerminalUser, this);
        } else {
            menuHelper.buildMenu(profileModel);
        }

        updateTitle();
        // When chatting is not allowed, the common views and rows are not refreshed; only the
        // title and buttons are.
        if (canChat) {
            new StringBuilder("before setCommonViews").append(profileModel.uid);
            refreshCommonViews();
            new StringBuilder("before setMiddleViews").append(profileModel.uid);
            if (isTerminalUser) {
                fillMiddleViews();
            } else {
                fillUserInfo(); // a user's rows (initHeaderViews looks up only these for a user)
            }
        }
        updateActionButtons();

        // Binds the listeners again so views still respond after new data. The guest row gets a
        // fresh listener each time.
        coverView.setOnClickListener(coverClickListener);
        gifCoverView.setOnClickListener(coverClickListener);
        rightButton.setOnClickListener(rightBarClickListener);
        leftButton.setOnClickListener(leftBarClickListener);

        if (canChat) {
            headImage.setOnClickListener(headClickListener);
        }
        signatureLayout.setOnClickListener(signatureClickListener);
        
        if (!isTerminalUser) {
	        pageInfoLayout.setOnClickListener(null);
	        cityRowLayout.setOnClickListener(rowClickListener);
	        newsRowLayout.setOnClickListener(newsClickListener);
	        photoRowLayout.setOnClickListener(albumClickListener);
	        groupsRowLayout.setOnClickListener(groupsClickListener);
	        friendsRowLayout.setOnClickListener(friendsClickListener);
	        if (isSelf) {
	            guestRowLayout.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                    ProfileVisitorFragment.launch(UserFragment2.this.getHostActivity(), profileModel, "prof");
	                }
	            });
	        }
        } else {
        	pageInfoLayout.setOnClickListener(null);
        	pageInfoRowLayout.setOnClickListener(rowClickListener);
        	freshNewsLayout.setOnClickListener(freshNewsClickListener);
        	albumRowLayout.setOnClickListener(albumClickListener);
        	messageRowLayout.setOnClickListener(messageClickListener);
        }
        if (!isSelf) {
        	primaryActionLayout.setOnClickListener(actionClickListener);
        	secondaryActionLayout.setOnClickListener(actionClickListener);
        }
        
    }

    @Override
    protected final void initBottomViews() {
        super.initBottomViews();
        // The bottom hint bar starts hidden, and onAnimationStart decides whether it appears.
        bottomBar = (FrameLayout) rootLayout.findViewById(R.id.bottomBar);
        bottomAvatar = (AutoAttachRecyclingImageView) rootLayout.findViewById(R.id.bottomAvatar);
        bottomNameText = (TextView) rootLayout.findViewById(R.id.bottomNameText);
        bottomInfoText = (TextView) rootLayout.findViewById(R.id.bottomInfoText);
        bottomTipText = (TextView) rootLayout.findViewById(R.id.bottomTipText);
        nextButton = (TextView) rootLayout.findViewById(R.id.nextButton);
        nextButton.setTag("下一步");
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * Sets a label and an Integer tag on each button and on its layout. applyActionStyle unboxes
     * the button tag, so every branch must set the tag before styling.
     */
    protected final void updateActionButtons() {
        if (isSelf) {
            return;
        }
        actionBarLayout.setVisibility(View.VISIBLE);
        primaryButton.setEnabled(true);
        // In terminal mode, a fan sees the followed state (tag 5, disabled by applyActionStyle),
        // and others see follow (tag 2). The second button leaves a message (tag 22).
        if(isTerminalUser){
            if (profileModel.isFan){
                primaryButton.setText("已关注");
                primaryButton.setTag(Integer.valueOf(5));
                primaryActionLayout.setTag(Integer.valueOf(5));

            } else{
                primaryButton.setText("关注");
                primaryButton.setTag(Integer.valueOf(2));
                primaryActionLayout.setTag(Integer.valueOf(2));

            }

            messageButton.setText("留言");
            messageButton.setTag(Integer.valueOf(22));
            secondaryActionLayout.setTag(Integer.valueOf(22));
            applyActionStyle(primaryButton);
            applyActionStyle(messageButton);

        }else{
            // Friends get a voice-call primary button (tag 1) and a send-message secondary button
            // (tag 21).
            if (profileModel.isFriend) {
                primaryButton.setTag(Integer.valueOf(1));
                primaryActionLayout.setTag(Integer.valueOf(1));
                applyActionStyle(primaryButton);
                primaryButton.setText("语音通话");

                messageButton.setTag(Integer.valueOf(21));
                secondaryActionLayout.setTag(Integer.valueOf(21));
                applyActionStyle(messageButton);
                messageButton.setText("发消息");
            } else {
                // A pending incoming request shows ignore (tag 4) and accept (tag 23).
                if (!profileModel.isFriend && (profileModel.hasRequest == 1)) { // 好友申请处理按钮
                    primaryButton.setText("忽略");
                    primaryButton.setTag(Integer.valueOf(4));
                    primaryActionLayout.setTag(Integer.valueOf(4));
                    messageButton.setText("接受");
                    messageButton.setTag(Integer.valueOf(23));
                    secondaryActionLayout.setTag(Integer.valueOf(23));
                    applyActionStyle(primaryButton);
                    applyActionStyle(messageButton);
                } else if ((profileModel.isFriend) || (profileModel.followStatus == 1)) {
                    if (profileModel.hasRequest == 1) { // 好友申请中
                        primaryButton.setText("申请中");
                        primaryButton.setTag(Integer.valueOf(6));
                        primaryActionLayout.setTag(Integer.valueOf(6));
                    } else {
                        primaryButton.setText("加好友");
                        primaryButton.setTag(Integer.valueOf(3));
                        primaryActionLayout.setTag(Integer.valueOf(3));
                    }
                    messageButton.setText("发消息");
                    messageButton.setTag(Integer.valueOf(21));
                    secondaryActionLayout.setTag(Integer.valueOf(21));
                    applyActionStyle(primaryButton);
                    applyActionStyle(messageButton);
                } else{
                    // Otherwise the primary button reflects isFollowed: followed (tag 5) or follow
                    // (tag 2). The second button sends a message (tag 21).
                    if (profileModel.isFollowed) {
                        primaryButton.setText("已关注");
                        primaryButton.setTag(Integer.valueOf(5));
                        primaryActionLayout.setTag(Integer.valueOf(5));
                    } else{
                        primaryButton.setText("关注");
                        primaryButton.setTag(Integer.valueOf(2));
                        primaryActionLayout.setTag(Integer.valueOf(2));
                    }
                    messageButton.setText("发消息");
                    messageButton.setTag(Integer.valueOf(21));
                    secondaryActionLayout.setTag(Integer.valueOf(21));
                    applyActionStyle(primaryButton);
                    applyActionStyle(messageButton);
                }
            }
        }
    }

	/**
	 * A uid of zero or below falls back to the logged-in user id, so 0 returns Variables.user_id.
	 * A missing model returns 0.
	 */
	public final long getUid() {
		if (profileModel != null) {
			return profileModel.uid <= 0 ? Variables.user_id
					: profileModel.uid;
		} else {
			return 0;
		}
	}

	/**
	 * 初始化个人数据信息
	 */
    @Override
    protected final void initData() {
        // Depends on profileModel.uid, which initPresenter fills from the arguments. The model
        // type is 1 for terminal profiles and 2 otherwise.
        isSelf = Variables.user_id == profileModel.uid;
        isTerminalUser = Methods.isTerminalUid(profileModel.uid);
        profileModel.type = isTerminalUser ? 1 : 2;
        publicPageEnabled = isSelf;
        // The upload helper reports picked covers back through onCoverPicked.
        profileUpload = new ProfileUpload(activity);
        profileUpload.setCoverListener(this);
        menuHelper = new MenuHelper(activity, profileModel, isSelf, isTerminalUser, this);
        
        new StringBuilder("http://page.meltavex.com/").append(profileModel.uid);
        // Needs isSelf from above to choose which receiver to register.
        registerShareReceiver();
    }
    
    /**
     * 从参数中读取Uid、名字和头像地址
     */
    @Override
	protected final void initPresenter() {
       // With no arguments, the model keeps its defaults. A missing head URL becomes an empty
       // string, so refreshHead can compare it with equals.
       if (arguments != null) {
           profileModel.uid = arguments.getLong("uid");
           profileModel.user_name = arguments.getString("name");
           String tempUrl = arguments.getString("head_url");
           profileModel.headUrl = tempUrl == null ? "" : tempUrl;
           Serializable varStat = arguments.getSerializable("statistics");
           if (varStat instanceof JsonObject) {
               statistics = (JsonObject)varStat;
           }
       }
    }
	
	@Override
	public final View createCenterView(Context context, ViewGroup container) {
		// Created once. Taps in edit mode are ignored; otherwise a popup opens over the root view
		// using the saved cover bitmap, which may be null.
		if (centerView == null) {
			centerView = TitleBarUtils.createThemedImageView(context);
			centerView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(contentContainer != null && contentContainer.getVisibility() == View.VISIBLE){
						return;
					}
					final ProfileCenterPopupWindow popupWindow = new ProfileCenterPopupWindow(
							getHostActivity());
					popupWindow.inuseBgBitmap(backgroundBitmap);
					popupWindow.show(centerView.getRootView());
				}
			});
		}
		return centerView;
	}

	@Override
	public final View createRightView(Context context, ViewGroup container) {
		// Makes a new title view on each call and fills it with the name cut to nine text sizes.
		// updateTitle later replaces the text with the full plain name.
		titleText = TitleBarUtils.createEllipsizeTitleText(getHostActivity());
		if (!TextUtils.isEmpty(profileModel.user_name)) {
			titleText.setText(UserFragment2.ellipsizeText(titleText, profileModel.user_name));
		}
		applyTitleTheme(titleText);
		return titleText;
	}

    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);

        // For non-terminal profiles the bottom hint appears once. A set flag shows the hint and is
        // then cleared, so later entries hide it.
        if(!Methods.isTerminalUid(profileModel.uid)){
            if (SettingManager.getInstance().isBottomHintShown()) {
                bottomBar.setVisibility(View.VISIBLE);
                SettingManager.getInstance().setBottomHintShown(false);
            } else {
                bottomBar.setVisibility(View.GONE);
            }
        }

        // The own profile loads from the cache task, cancelling any earlier task first. Other
        // profiles request every section over the network with the stored statistics.
        if (isSelf) {
        	if (profileCacheTask != null) {
        	    profileCacheTask.cancel(true);
                profileCacheTask = null;
            }
            profileCacheTask = new UserFragment2$GetProfileCacheTask(this, (byte) 0);
            profileCacheTask.execute(new Long[] { Long.valueOf(profileModel.uid) });
        } else {
			dataHelper.requestProfileData(profileModel.uid, isTerminalUser, profileResponse, visitorResponse,
					photoResponse, blogResponse, friendResponse, statusResponse, giftResponse, statistics);

        }

    }

    @Override
    public final void clear() {
        // Drops the menu helper, empties the cached photo list and stops voice playback. onDestroy
        // calls it before setting isDestroyed.
        if (menuHelper != null) {
            menuHelper = null;
        }
        if (profileModel != null && profileModel.newPhotoInfo != null) {
            profileModel.newPhotoInfo.photos.clear();
        }
        stopVoicePlayback();
    }
	
    /**
     * 按按钮的类型设置图标、文字颜色及可用状态
     * @param button 操作按钮
     */
    protected final void applyActionStyle(TextView button) {
        // The tag must be a non-null Integer. Each case sets an icon with bounds from its minimum
        // size, because setCompoundDrawables uses the bounds as given, then a padding and a text
        // color. Tags 5 and 6 disable the button, and an unlisted tag changes nothing.
        Drawable drawable;
        
        switch ((Integer) button.getTag()) {
            case 2:
                drawable = getResources().getDrawable(2130839515);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                button.setCompoundDrawables(drawable, null, null, null);
                button.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.base_9));
                button.setTextColor(Color.parseColor("#505050"));
                button.setEnabled(true);
                break;
            case 3:
                drawable = getResources().getDrawable(2130839519);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                button.setCompoundDrawables(drawable, null, null, null);
                button.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.base_9));
                button.setTextColor(Color.parseColor("#1bcc1b"));
                button.setEnabled(true);
                break;
            case 4:
                drawable = getResources().getDrawable(2130839521);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                button.setCompoundDrawables(drawable, null, null, null);
                button.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.base_9));
                button.setTextColor(Color.parseColor("#505050"));
                button.setEnabled(true);
                break;
            case 5:
                drawable = getResources().getDrawable(2130838391);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                button.setCompoundDrawables(drawable, null, null, null);
                button.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.base_9));
                button.setTextColor(this.activity.getResources().getColor(R.color.common_blue_text_color_hd));
                button.setEnabled(false);
                break;
            case 6: // 好友申请中
                drawable = getResources().getDrawable(2130839519);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                button.setCompoundDrawables(drawable, null, null, null);
                button.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.base_9));
                button.setTextColor(Color.parseColor("#1bcc1b"));
                button.setEnabled(false);
                break;
            case 21:
                drawable = getResources().getDrawable(2130839522);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                button.setCompoundDrawables(drawable, null, null, null);
                button.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.base_9));
                button.setTextColor(Color.parseColor("#2387f7"));
                button.setEnabled(true);
                break;
            case 22:
            	drawable = getResources().getDrawable(2130839523);
            	drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            	button.setCompoundDrawables(drawable, null, null, null);
            	button.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.base_9));
            	button.setTextColor(Color.parseColor("#2387f7"));
            	button.setEnabled(true);
            	break;
            case 23:
                drawable = getResources().getDrawable(2130839520);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                button.setCompoundDrawables(drawable, null, null, null);
                button.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.base_9));
                button.setTextColor(Color.parseColor("#2387f7"));
                button.setEnabled(true);
                break;
            default:
                break;
        }

    }

    /**
     * 选取封面后的回调
     */
    @Override
    public final void onCoverPicked(String key) {
    	// Stores the cover key first. Message 1 then makes mHandler end edit mode and rebroadcast
    	// the head.
    	setCoverKey(key);
    	mHandler.sendEmptyMessage(1);
    }

    public final void showGif(final String gifsource) {

        // Posting to the view runs the change on the UI thread. The decoded gif is kept so
        // onResume can restore it.
        if (!TextUtils.isEmpty(gifsource) && gifCoverView != null) {
            gifCoverView.post(new Runnable() {

                @Override
                public void run() {
                    gifCoverView.setGifSrc(gifsource);
                    gifSource = gifCoverView.getGif();
                }
            });
        }
    }

    @Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The photographer screen's result code triggers a full refresh, whatever the request
        // code.
        if (resultCode == PhotographerLargeImgActivity.resultCode) {
            refresh();
        }
		// Request 4837 returns a barcode URL; an empty one keeps the old value.
		if (requestCode == 4837 && resultCode == Activity.RESULT_OK && data != null) {
            String barcodeUrl = data.getStringExtra("barcode_url");
            if (!TextUtils.isEmpty(barcodeUrl)) {
                profileModel.barcodeUrl = barcodeUrl;
            }
        }
		// Request 1 returns an updated emotion model, and the tag line is then rebuilt.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
		    emotionModel = (EmotionModel)data.getSerializableExtra("emotionModel");
		    updateSignature();
		}
		if (requestCode == REQUEST_CODE_CAMERA) {
				switch (resultCode) {
				// On success, the image is registered in the media store and a media scan is
				// requested. Only a non-empty file goes further: its album id is removed from the
				// unselected set, and a one-entry photo list goes to profileUpload as request 404
				// with result -1, the value of RESULT_OK. A missing or empty file is deleted
				// instead.
				case Activity.RESULT_OK:
					ContentValues contentValues = new ContentValues();
		            if (cameraUri != null) {
		                contentValues.put(MediaStore.Images.Media.DATA, cameraUri.getPath());
		                contentValues.put(MediaStore.Images.Media.DESCRIPTION, "Image from renren_android");
		                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		                contentValues.put(MediaStore.Images.Media.DATE_TAKEN, Long.valueOf(System.currentTimeMillis()));
		                activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
		                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
		                String path = cameraUri.getPath();
		                File file = new File(path);
		                if (file.exists() && file.length() > 0) {
		                    Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
		                    Uri contentUri = Uri.fromFile(file);
		                    mediaScanIntent.setData(contentUri);
		                    activity.sendBroadcast(mediaScanIntent);
		                    String renrenAlbumId = sp.getString("album_renren", null);
		                    ArrayList<String> albumSets = Methods.getStringListPref(activity, "unselected_album_id_set");
		                    if (renrenAlbumId != null && albumSets.contains(renrenAlbumId)) {
		                        albumSets.remove(renrenAlbumId);
		                        Methods.saveStringList(activity, "unselected_album_id_set", albumSets, true);
		                    }

		                    int imageId = MultiImageManager.getImageIdByPath(this.activity, path);
		                    Intent data0 = new Intent();
		                    photoInfoList.clear();
		                    photoInfoList.add(new PhotoInfoModel(imageId, path));
		                    data0.putExtra("photo_info_list", photoInfoList);
		                    data0.putExtra("text", (String)null);
		                    if (profileUpload != null) {
		                        profileUpload.onActivityResult(404, -1, data0);
		                    }

		                } else {
		                    if (file.exists()) {
		                        file.delete();
		                    }
		                }
		            }
					break;
				
				// 0 is RESULT_CANCELED, so a cancelled capture is silent; any other code shows an
				// error toast.
				case 0:
				    break;
				default:
					Methods.showToast(getString(R.string.VideoRecoderAcitivity_355), false);
			}
			
		} else {
			// Results that are not from the camera go to profileUpload first. Request 10231 with
			// success marks the friend request as pending (tag 6), which disables the button. This
			// requires another person's profile, where primaryButton is bound.
			if (profileUpload != null) {
	            profileUpload.onActivityResult(requestCode, resultCode, data);
	        }
			// 申请好友结果返回
			if(requestCode == 10231 && resultCode == Activity.RESULT_OK){
				primaryButton.setText("申请中");
    			primaryButton.setTag(Integer.valueOf(6));
    			applyActionStyle(primaryButton);
			}
        }
	}

    @Override
    public final void onDestroy() {
        // Unregisters whichever receiver was registered.
        if (activity != null) {
            if (selfShareReceiver != null) {
                activity.unregisterReceiver(selfShareReceiver);
            }
            if (otherShareReceiver != null) {
                activity.unregisterReceiver(otherShareReceiver);
                otherShareReceiver = null;
            }
        }
        // clear runs before isDestroyed is set, so stopVoicePlayback can still stop playback. The
        // cover bitmap is recycled only if it is not already recycled.
        clear();
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }
        this.isDestroyed = true;
        resetGifCover();
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the record popup is loading, back is consumed and nothing else happens. An
            // attached popup is dismissed first, and in edit mode a confirmation dialog appears.
            // Only when none of these applies does the key go to the base class.
            if (recordPopup != null && recordPopup.isLoading()) {
                return true;
            }
            if (recordPopup != null && recordPopup.getHasAddToWindow()) {
                dismissRecordPopup();
                return true;
            }

            if (contentContainer.getVisibility() == View.VISIBLE) {
                new RenrenConceptDialog.Builder(getHostActivity()).setMessage("是否取消编辑").setPositiveButton("是",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setEditMode(false);
                            }
                        }).setNegativeButton("否", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).create().show();
                return true;
            }

        } else if (keyCode == 3) { // KEYCODE_HOME
            // The home key remembers whether the popup was attached and dismisses it; the key
            // still goes on to the base class.
            if (recordPopup != null) {
                wasPopupShowing = recordPopup.getHasAddToWindow();
            }
            if (wasPopupShowing && recordPopup != null) {
                dismissRecordPopup();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the camera file URI saved by onSaveInstanceState under the same key, so a
        // capture that finishes after recreation can still be processed.
        cameraUri = (Uri) savedInstanceState.getParcelable("imageURI");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        
        // The static flag is consumed once, and the list scrolls back to the top.
        if (shouldRefresh) {
            shouldRefresh = false;
        	onBackButtonClick();
        }

        // On the desktop host, the tab bar shows only outside edit mode. It is changed only when
        // its state differs and no publisher is showing.
        if (getHostActivity() instanceof NewDesktopActivity) {
            boolean shouldShow = contentContainer == null || contentContainer.getVisibility() != View.VISIBLE;
            if ((shouldShow != ((NewDesktopActivity) getHostActivity()).isTabHostEnabled()) && !isPublisherShowing()) {
                ((NewDesktopActivity) getHostActivity()).setTabHostVisible(shouldShow);
            }
        }

        // Static flags set by other screens are consumed once each. A changed cover reloads both
        // the cover and the head.
        if (CommonSettingFragment.coverChanged) {
            CommonSettingFragment.coverChanged = false;
            if (coverView != null) {
                coverView.setImageDrawable(null);
                coverView.reset();
            }
            if (headImage != null) {
                headImage.setImageDrawable(null);
                headImage.reLoadImage();
            }
        }
        
        // A visible GIF cover gets its decoded gif back.
        if (gifCoverView.getVisibility() == View.VISIBLE && gifSource != null) {
            gifCoverView.setGif(gifSource);
        }

        // Head decoration applies only on the own profile. A dynamic cover switches to the GIF
        // cover and loads its URL.
        if (isSelf && SettingManager.getInstance().isHeadDecoration()) {
            SettingManager.getInstance().setHeadDecoration(false);
            loadBackdrop(SettingManager.getInstance().getHeadDecorationUrl());
        }
        if (SettingManager.getInstance().isDynamicCover()) {
            SettingManager.getInstance().setDynamicCover(false);
            String url = SettingManager.getInstance().getDynamicCoverUrl();
            switchCover(true);
            loadGif(url);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("imageURI", this.cameraUri);
        super.onSaveInstanceState(outState);
    }
        
    @Override
    public final void onStop() {
        super.onStop();
        // A pending message 1 is dropped, so a head update that arrived just before stopping does
        // not end edit mode or broadcast. Any playing sound stops, and the GIF cover is released,
        // clearing gifUrl so the next loadGif loads again.
        mHandler.removeMessages(1);
        Methods.stopSoundIfPlaying();
        resetGifCover();
    }

	@Override
	public final void refresh() {
		// Marks the refresh and requests every section over the network, for the own profile as
		// well, unlike onAnimationStart. It also stops any playing video.
		isRefreshing = true;
		dataHelper.requestProfileData(profileModel.uid, isTerminalUser, profileResponse, visitorResponse, photoResponse, blogResponse, friendResponse,
				statusResponse, giftResponse, statistics);
		VideoPlayerController.getInstance().stop();
	}
}
