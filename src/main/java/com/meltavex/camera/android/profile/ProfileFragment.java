/*
 * Shows a user's profile page. It reads uid, name, avatar and statistics from the fragment
 * arguments, decides whether the page belongs to the signed-in user, and builds the header, the
 * action bar and a one-page pager holding a ProfileSubFragment. onCreateView must run first,
 * because it sets activity and dataHelper, which onViewCreated then uses to start a cache task and
 * register broadcast receivers. The cache tasks and the profile-info receiver lead into
 * ServiceProvider.getUserProfile, whose reply, profileResponse, fills profileModel and redraws the
 * header. The follow state moves between ProfileWatchHelper, onWatchStatusChanged and
 * refreshWatchState; onDestroy unregisters the receivers and cancels the tasks.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.photo.stamportaggather.PhotoStampGatherFrameLayout$OnScrollTouchListener;
import com.meltavex.camera.android.publisher.photo.PhotoManager$BasePickListener;
import com.meltavex.camera.android.publisher.photo.PhotoManager$PickListener;
import com.meltavex.camera.android.publisher.photo.PhotoManager$TakeListener;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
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
import com.meltavex.camera.android.chat.CommonShareDialog;
import com.meltavex.camera.android.chat.GreetFragment;
import com.meltavex.camera.android.friends.PageContentFragment;
import com.meltavex.camera.android.gift.ui.SecretGiftFragment;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.live.util.UrlConcatUtil;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.module.Session;
import com.meltavex.camera.android.newsfeed.video.VideoPlayerController;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.photo.stamportaggather.PhotoStampGatherFrameLayout;
import com.meltavex.camera.android.profile.info.ProfileInfoFragment;
import com.meltavex.camera.android.publisher.photo.PhotoManager;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.setting.CommonSettingFragment;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.RenrenConceptProgressDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.camera.android.ui.newui.ITitleBar;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.DiscoverViewPager;
import com.meltavex.camera.android.view.SelectorImageView;
import com.meltavex.camera.android.view.SelectorTextView;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.io.Serializable;
import java.util.ArrayList;

public class ProfileFragment extends BaseFragment implements View.OnClickListener, ProfileWatchHelper.UpdateWatchTvListener, ITitleBar {
	
	/**
	 * Broadcast actions for receivers registered in onViewCreated: the specific-id action on the
	 * own profile, and the watch-status action on other users' profiles. The watch-status receiver
	 * expects a serialized RelationStatus under "watch_status".
	 */
	public static String ACTION_SPECIFIC_ID_CHANGE = "com.meltavex.android.mobile.profile.specificid.change";
	public static String ACTION_UPDATE_WATCH_STATUS = "com.meltavex.android.mobile.profile.udpate.watch.status";
	/**
	 * Wrapped by signatureFilter below. The signature receiver, registered only on the own
	 * profile, expects a long "uid" extra and a string "content" extra.
	 */
	private static String SIGNATURE_ACTION = "com.meltavex.android.mobile.profile.signature";
	/**
	 * Time in milliseconds of the last gift tap seen by shouldHandleClick. Starting at 0 means the
	 * first tap always passes the one-second test.
	 */
	private long lastClickTime = 0L;
	private Boolean boxedFlag;

	/**
	 * Host activity captured in onCreateView. Receivers are registered and unregistered on it, and
	 * it launches the follower pages and the gift screen.
	 */
	BaseActivity activity;
	/**
	 * Set in onViewCreated to a fixed prefix followed by the profile uid. The share receiver
	 * builds the same string to match the hash carried by its broadcast.
	 */
	public String pageUrl;
	/**
	 * Follow relation with this user. It starts as NO_WATCH and is replaced by
	 * onWatchStatusChanged and by the watch-status receiver. It chooses the watch button label,
	 * the menu type in updateMenuState, and whether a chat tap skips the permission check.
	 */
	public RelationStatus relationStatus = RelationStatus.NO_WATCH;
	/**
	 * Read once from SettingManager when the fragment is constructed, and later changed only
	 * through setWatchSwitch. It is handed to ProfileWatchHelper and, alongside DOUBLE_WATCH, lets
	 * fetchWatchState send its request.
	 */
	public boolean watchSwitch = SettingManager.getInstance().isWatchSwitchOn();
	boolean isApplyingWatch;
	/**
	 * menuFlag and specialState are copied from the isBlocked and isBlockingMe arguments of
	 * onWatchStatusChanged. In updateMenuState, either one overrides the relation-based menu type,
	 * and menuFlag is checked first.
	 */
	public boolean menuFlag = false;
	private boolean specialState = false;
	/**
	 * The single page of the pager. It is created in onViewCreated with the profile uid and is
	 * told about relation and special-state changes.
	 */
	ProfileSubFragment subFragment = null;
	private String mType;
	protected RenrenConceptProgressDialog progressDialog;
	
	TextView titleText;
	TextView signatureText;
	protected ProfileDataHelper dataHelper;
	public ProfileWatchHelper watchHelper;
	private DiscoverViewPager viewPager;
	
	SelectorTextView mWatchTV;
	/**
	 * Passed to ProfileInfoFragment when the title or the signature is tapped.
	 */
	protected EmotionModel emotionModel = new EmotionModel();
	/**
	 * The model drawn in the header. Arguments seed it, and GetProfileCacheTask and
	 * profileResponse overwrite it through dataHelper.parseUserProfile. menuHelper is built with
	 * this instance, and updateMenuState hands it to refreshMenu again after changing profileType.
	 */
	protected ProfileModel profileModel = new ProfileModel();//用户信息
	/**
	 * Receives the cached brief profile when the page shows another user. The header reads
	 * profileModel, not this model.
	 */
	protected ProfileModel cachedProfileModel = new ProfileModel();

	
	/**
	 * True when the profile uid equals Variables.user_id. It is computed in onViewCreated before
	 * the menu helper, views, cache task and receivers are set up, because each of those branches
	 * on it.
	 */
	protected boolean isSelf = false;
	private boolean selectLiveTab = false;
	private boolean loadedFlag = false;
	private boolean pendingFlag;
	private boolean tabFlag;
	
	/**
	 * The signature receiver writes new content into this object and stores its toString form in
	 * profileModel.signature.
	 */
	SignatureInfo signatureInfo = new SignatureInfo();

	/**
	 * Pages of the view pager. The constructor sizes the list for one entry, and onViewCreated
	 * adds the sub fragment, which the adapter returns for each position.
	 */
	ArrayList<BaseFragment> fragments;

	private int currentIndex = 0;
	/**
	 * The page inspected by isCurrentSubFragmentReady; onViewCreated sets it to the first page.
	 */
	private BaseFragment currentFragment = null;
	private RRFragmentAdapter fragmentAdapter;

	private IntentFilter signatureFilter = new IntentFilter(SIGNATURE_ACTION);

    /**
     * At most one task of each kind is held here, so onViewCreated can cancel a previous one
     * before starting another and onDestroy can cancel whatever is running. The own-profile task
     * uses this field; other profiles use the next one.
     */
    private ProfileFragment$GetProfileCacheTask profileCacheTask;

    private ProfileFragment$GetObjectInfoForSubjectProfileCacheTask subjectCacheTask;

    private void registerReceivers() {
    	if(isSelf){
    		signatureReceiver = new BroadcastReceiver() {
    	         @Override
    	         public void onReceive(Context context, Intent intent) {
    	         long getuid = intent.getLongExtra("uid", -1);
    	         String content = intent.getStringExtra("content");
    	         if (profileModel != null && getuid == profileModel.uid) {
    	         if(signatureInfo == null){
    	            signatureInfo = new SignatureInfo();
    	         }
    	         
    	         signatureInfo.content = content;
    	         if (profileModel != null) {
    	            profileModel.signature = signatureInfo.toString();
    	            if(isSelf){
    	            	ProfileDataHelper.setCurrentProfile(profileModel);
    	            }
    	         }
    	         }
    	         }
    	        };
    	        specificIdReceiver = new BroadcastReceiver() {
    	            @Override
    	            public void onReceive(Context context, Intent intent) {
    	                if (!TextUtils.isEmpty(intent.getStringExtra("specificId"))) {
    	                }
    	            }
    	        };
    	        profileInfoReceiver = new BroadcastReceiver() {

    	            @Override
    	            public void onReceive(Context context, Intent intent) {
    	                ServiceProvider.getUserProfile(profileModel.uid, -287293242L, profileResponse, false, 1, statistics);
    	                getHostActivity().removeStickyBroadcast(intent);
    	            }
    	        };
    	        activity.registerReceiver(specificIdReceiver, new IntentFilter(ACTION_SPECIFIC_ID_CHANGE));
    	        activity.registerReceiver(signatureReceiver, signatureFilter);
    	        activity.registerReceiver(profileInfoReceiver, new IntentFilter("com.meltavex.android.mobile.profile.info.data"));
    	} else {
    		 watchStatusReceiver = new BroadcastReceiver() {
    	            @Override
    	            public void onReceive(Context context, Intent intent) {
    	                RelationStatus status = (RelationStatus) intent.getExtras().getSerializable("watch_status");
    	                if (status != null) {
    	                    relationStatus = status;
    	                    subFragment.setRelationStatus(relationStatus);
    	                    refreshWatchState();
    	                }
    	            }
    	        };
    	        activity.registerReceiver(watchStatusReceiver, new IntentFilter(ACTION_UPDATE_WATCH_STATUS));
    	        shareToTalkReceiver = new BroadcastReceiver() {
    	            @Override
    	            public void onReceive(Context context, Intent intent) {
    	                if (("http://page.example/" + profileModel.uid).hashCode() == intent.getIntExtra("hash_code", 0)) {
    	                    MessageHistory messageHistory = (MessageHistory) intent.getSerializableExtra("feed_message");
    	                    CommonShareDialog commonShareDialog = new CommonShareDialog(activity);
    	                    String stringExtra = intent.getStringExtra("target_type");
    	                    if ("contacts".equals(stringExtra)) {
    	                        commonShareDialog.setDataFromContacts(messageHistory, (ArrayList) intent.getSerializableExtra("contact"));
    	                        commonShareDialog.show();
    	                    } else if ("room".equals(stringExtra)) {
    	                        commonShareDialog.setDataFromRoom(messageHistory, (Room) intent.getSerializableExtra("room"));
    	                        commonShareDialog.show();
    	                    } else if ("session".equals(stringExtra)) {
    	                        commonShareDialog.setDataFromSession(messageHistory, (Session) intent.getSerializableExtra("session"));
    	                        commonShareDialog.show();
    	                    }
    	                }
    	            }
    	        };
    	        activity.registerReceiver(shareToTalkReceiver, new IntentFilter("com.meltavex.camera.android.INNERWEB_SHARE_TO_TALK_ACTION"));
    	}
	}
    
    public ProfileFragment() {
    	// A capacity of one matches the single page added in onViewCreated.
    	fragments = new ArrayList<BaseFragment>(1);
	}
    
    private void initSubFragments() {
    	subFragment = new ProfileSubFragment(profileModel.uid, false, mType);
    	subFragment.setFragment(this);
    	subFragment.setRefreshListener(new ProfileRefreshListener() {
			
			@Override
			public void onRefresh(boolean isRefreshing) {
				if(isRefreshing){
					menuButton.setVisibility(View.INVISIBLE);
					progressBar.setVisibility(View.VISIBLE);
					menuButton.setOnClickListener(null);
				}else{
					progressBar.setVisibility(View.GONE);
					menuButton.setVisibility(View.VISIBLE);
					menuButton.setOnClickListener(ProfileFragment.this);
				}
			}
		});
    	fragments.add(subFragment);
    	if (fragments.size() - 1 < 0)
            currentIndex = 0;
    	currentFragment = fragments.get(0);
    	viewPager.setOffscreenPageLimit(1);
    	fragmentAdapter = new RRFragmentAdapter(getHostActivity(), null, null) {
			
			@Override
			public BaseFragment createFragment(int position) {
				fragments.get(position).lazyLoad = false;
				return fragments.get(position);
			}
			
			@Override
			public int getCount() {
				return fragments.size();
			}
		};
		viewPager.setAdapter(fragmentAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			@Override
			public void onPageSelected(int position) {
					
			}
		});
    }
    
    // 1 秒内的重复点击不处理
    private boolean shouldHandleClick() {
        boolean bool;
        long l = System.currentTimeMillis();
        // lastClickTime is updated on every call, even a rejected one, so the one-second window is
        // measured from the latest tap. Taps at t, t+800 and t+1600 ms give pass, fail, fail,
        // because each gap is under 1000.
        if (l - this.lastClickTime < 1000) {
            this.lastClickTime = l;
            bool = false;
        } else {
            this.lastClickTime = l;
            bool = true;
        }
        return bool;
    }
    
    private void bindClickListeners() {
    	chatText.setOnClickListener(this);
    	chatLayout.setOnClickListener(this);
    	mWatchTV.setOnClickListener(this);
    	atText.setOnClickListener(this);
    	atLayout.setOnClickListener(this);
    	watchLayout.setOnClickListener(this);
    	giftText.setOnClickListener(this);
    	giftLayout.setOnClickListener(this);
    	guideLayout.setOnTouchListener(new View.OnTouchListener() {
			
    		@Override
			public boolean onTouch(View v, MotionEvent event) {
				guideLayout.setVisibility(View.GONE);
				return false;
			}
		});
    	if(isSelf){
    		menuButton.setOnClickListener(null);
    	} else {
    		menuButton.setOnClickListener(this);
    	}
    	menuButton.setOnClickListener(this);
    	rightButtonLayout.setOnClickListener(this);
    	backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!TextUtils.isEmpty(profileModel.user_name)) {
					Intent i = new Intent();
					i.putExtra("user_new_name", profileModel.user_name);
					getHostActivity().setResult(-1, i);
					getHostActivity().finish();
				} else {
					getHostActivity().popFragmentOrFinish();
				}
			}
    	});
    	liveVipButton.setOnClickListener(this);
		
	}
    
    /**
     * Routes to a profile screen. Ids for which Methods.isNormalUser holds open UserFragment2 with
     * the given bundle. Otherwise, the signed-in user's own id opens ProfileSubFragment with only
     * a profile_minifeed type, dropping name and avatar. Any other id opens this fragment. The
     * isNormalUser test runs first, so it decides even for the own id.
     */
    public static void startProfile(Context context, String name, long uid, String headUrl) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        bundle.putString("name", name);
        bundle.putString("head_url", headUrl);
        if (Methods.isNormalUser(uid)) {
            TerminalIAcitvity.launch(context, UserFragment2.class, bundle);
        } else if (uid == Variables.user_id) {
            Bundle webBundle = new Bundle();
            webBundle.putString("type", "profile_minifeed");
            TerminalIAcitvity.launch(context, ProfileSubFragment.class, webBundle);
        } else {
            TerminalIAcitvity.launch(context, ProfileFragment.class, bundle);
        }
    }
    
	private static void startProfileWithCard(Context context, String name, long id, String headUrl, boolean isShowShareCardMengCeng) {
		Bundle bundle = new Bundle();
		bundle.putLong("uid",id);
		bundle.putString("name",name);
		bundle.putString("head_url",headUrl);
		bundle.putBoolean("isShowShareCardMengCeng", isShowShareCardMengCeng);
		if(Methods.isNormalUser(id)){
			TerminalIAcitvity.launch(context,UserFragment2.class,bundle);
		}else if(id == Variables.user_id){
			Bundle bd = new Bundle();
			bd.putString("type", "profile_minifeed");
			TerminalIAcitvity.launch(context,ProfileSubFragment.class,bd);
		}else{
			TerminalIAcitvity.launch(context,ProfileFragment.class,bundle);
		}
	}
    
    private int getCurrentScrollY() {
        if (this.currentFragment instanceof ProfileSubPhotoFragment) {
            return ((ProfileSubPhotoFragment) this.currentFragment).getScrollOffset();
        }
        if (this.currentFragment instanceof ProfileSubFragment) {
            return ((ProfileSubFragment) this.currentFragment).getLastPosition();
        }
        return -1;
    }
    
    private void showSubTabs() {
        if (!this.isSelf && this.profileModel.userStatus != 7 && this.profileModel.userStatus != 6 && this.subFragment.hasData) {
            if (this.publisherBar.getVisibility() == View.GONE) {
                ((ObjectAnimator) null).cancel();
                ((ObjectAnimator) null).start();
                this.publisherBar.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Created in onViewCreated once isSelf is known. updateMenuState and setWatchSwitch both use
     * it, so both depend on onViewCreated having run.
     */
    private Profile2015MenuHelper menuHelper;

    /**
     * Reply handler for the getUserProfile requests made by both cache tasks and by the
     * profile-info receiver.
     */
    INetResponse profileResponse = new INetResponse() {
        @Override
        public void response(INetRequest iNetRequest, JsonValue jsonValue) {
            final JsonObject jsonObject = (JsonObject) jsonValue;
            // On an error reply, only profileLoaded is set, on the UI thread. profileModel and the
            // header keep whatever the cache or the arguments supplied.
            if (!Methods.noError(iNetRequest, jsonObject, false)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!profileLoaded) {
                            profileLoaded = true;
                        }
                        if (jsonObject == null) {
                        }
                    }
                });
            } else {
                // Parsing runs on the callback's thread. updateHeaderUi and loadLiveVipLogo post
                // their view work to the UI thread themselves.
                dataHelper.parseUserProfile(jsonObject, profileModel);
                loadLiveVipLogo(jsonObject);
                if (!profileLoaded) {
                    profileLoaded = true;
                }
                updateHeaderUi();
                if (isSelf) {
                    // Own-profile replies are written under profileBriefUser, keyed by the uid.
                    // GetProfileCacheTask reads that same entry on the next visit, so the header
                    // can be filled before the network answers.
                    JasonFileUtil.saveJsonWithKey(JasonFileUtil.JASONCACHETYPE.profileBriefUser, String.valueOf(profileModel.uid), jsonObject);
                }
            }
            // Runs for both success and error: the header spinner is hidden half a second later.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 500L);
                }
            });
        }
    };

	/**
	 * Picks profileModel.profileType, then refreshes and shows the menu. The type is 10 when
	 * menuFlag is set, otherwise 11 when specialState is set, otherwise it follows the relation:
	 * NO_WATCH, APPLY_WATCH and SINGLE_WATCHED give 7, SINGLE_WATCH gives 8, DOUBLE_WATCH gives 9
	 * and APPLY_WATCHED gives 12. Nothing happens on the own profile or before menuHelper exists.
	 */
	private void updateMenuState() {
        if (this.menuHelper != null && !this.isSelf) {
            if (this.menuFlag) {
                this.profileModel.profileType = 10;
                this.menuHelper.refreshMenu(this.profileModel);
                this.menuHelper.showMenuDialog();
            } else if (this.specialState) {
                this.profileModel.profileType = 11;
                this.menuHelper.refreshMenu(this.profileModel);
                this.menuHelper.showMenuDialog();
            } else {
                switch (this.relationStatus) {
                    case NO_WATCH:
                        this.profileModel.profileType = 7;
                        break;
                    case APPLY_WATCH:
                        this.profileModel.profileType = 7;
                        break;
                    case SINGLE_WATCH:
                        this.profileModel.profileType = 8;
                        break;
                    case SINGLE_WATCHED:
                        this.profileModel.profileType = 7;
                        break;
                    // Only the mutual case copies watchSwitch into the model. For example,
                    // DOUBLE_WATCH with watchSwitch true gives type 9 with watchSwitchOn true
                    // before refreshMenu runs.
                    case DOUBLE_WATCH:
                        this.profileModel.profileType = 9;
                        this.profileModel.watchSwitchOn = this.watchSwitch;
                        break;
                    case APPLY_WATCHED:
                        this.profileModel.profileType = 12;
                        break;
                }
                this.menuHelper.refreshMenu(this.profileModel);
                this.menuHelper.showMenuDialog();
            }
        }
    }

    /**
     * Taken from the "statistics" argument only when that value is a JsonObject; otherwise it
     * stays null. It is passed unchanged to each getUserProfile request.
     */
    JsonObject statistics;

    public static boolean profileFlag;
    
    private BroadcastReceiver shareToTalkReceiver;
    
    private BroadcastReceiver watchStatusReceiver;
    
    private BroadcastReceiver profileInfoReceiver;
    
    public static void returnTop() {
    }
    
    /**
     * Stores the reported relation and block flags. Clearing shouldLoadWatchStatus before calling
     * refreshWatchState makes that call redraw the watch button from the new relation, instead of
     * asking the helper to load the status again; refreshWatchState then sets the flag back. A
     * non-zero fansDelta is added to fansCount, so 120 with a delta of -1 becomes 119.
     */
    @Override
    public final void onWatchStatusChanged(RelationStatus relationStatus, boolean isBlocked, boolean isBlockingMe, int fansDelta) {
        this.relationStatus = relationStatus;
        this.menuFlag = isBlocked;
        this.specialState = isBlockingMe;
        this.shouldLoadWatchStatus = false;
        refreshWatchState();
        this.subFragment.setSpecialState(isBlockingMe);
        this.subFragment.setRelationStatus(relationStatus);
        if (fansDelta != 0) {
            this.profileModel.fansCount += fansDelta;
        }
    }

    /**
     * Only ProfileInfoFragment shows this count (its common-friends row); this page has no view
     * for it.
     */
    @Override
    public final void onCountUpdated(int count) {
    }
    
    /**
     * Set true by the first profileResponse reply, whether it succeeded or not; later replies
     * leave it true.
     */
    boolean profileLoaded = false;
    
    private BroadcastReceiver signatureReceiver;
    
    private PhotoStampGatherFrameLayout rootLayout;
    
    private LinearLayout rightButtonLayout;
    
    ImageView menuButton;

    ProgressBar progressBar;
    
    private SelectorImageView backButton;
    
    private SelectorTextView chatText;
    
    private LinearLayout chatLayout;
    
    private LinearLayout publisherBar;
    
    private SelectorTextView atText;
    
    private LinearLayout atLayout;
    
    private LinearLayout watchLayout;
    
    private LinearLayout giftLayout;
    
    private SelectorTextView giftText;
    
    private ObjectAnimator secondAnimator;
    
    private ObjectAnimator firstAnimator;

    RelativeLayout guideLayout;
    
    AutoAttachRecyclingImageView liveVipButton;

    /**
     * Answer to the permission check sent from a gift tap. A result of 1 opens SecretGiftFragment
     * for this user; any other number shows a toast. Replies that are not JSON objects, or that
     * fail Methods.noError, do nothing.
     */
    private INetResponse giftResponse = new INetResponse() { 
        @Override
        public void response(INetRequest iNetRequest, JsonValue jsonValue) {
            if (jsonValue instanceof JsonObject) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, jsonObject, true)) {
                    final boolean allowed = jsonObject.getNum("result") == 1;
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            if (allowed) {
                                SecretGiftFragment.launch(activity, profileModel.uid, profileModel.user_name, 1);
                            } else {
                                Methods.showToast("暂时无法给对方送礼物哦~", false);
                            }
                        }
                    });
                }
            }
        }
    };

    private PhotoManager$TakeListener takeListener = new PhotoManager$TakeListener() {
        @Override
        public final void onTaken(ArrayList<PhotoInfoModel> arrayList) {
        }
    };
    private PhotoManager$PickListener pickListener = new PhotoManager$BasePickListener() {
        @Override
        public final void onPicked(ArrayList<PhotoInfoModel> arrayList) {
        }
    };
    /**
     * One-shot switch read by refreshWatchState. True asks the watch helper to reload. False, set
     * only by onWatchStatusChanged, redraws the button once, after which the flag is true again.
     */
    private boolean shouldLoadWatchStatus = true;

    /**
     * Becomes true only after requestWatchSetting answers with result 1. Until then, every
     * qualifying fetchWatchState call sends the request again.
     */
    boolean watchChecked = false;
    
    /**
     * Answer to the permission check sent when chat is tapped on a non-mutual relation. A result
     * of 1 opens a normal single chat; any other result opens GreetFragment for this user instead.
     */
    private INetResponse chatResponse = new INetResponse() {
        @Override
        public void response(INetRequest iNetRequest, JsonValue jsonValue) {
            if (jsonValue instanceof JsonObject) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, jsonObject, true)) {
                    final boolean allowed = jsonObject.getNum("result") == 1;
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            if (allowed) {
                                ChatContentFragment.startChat(getHostActivity(), profileModel.uid, profileModel.user_name,
                                        MessageSource.SINGLE,
                                        ChatAction.NORMAL_MESSAGE);
                            } else {
                                GreetFragment.show(getHostActivity(), profileModel.uid);
                            }
                        }
                    });
                }
            }
        }
    };

    private void initData() {
        menuHelper = new Profile2015MenuHelper(activity, profileModel, isSelf, this);
        pageUrl = "http://page.example/" + profileModel.uid;
        mType = "profile_minifeed";
        if (arguments != null) {
            profileModel.uid = arguments.getLong("uid");
            profileModel.user_name = arguments.getString("name");
            String string = arguments.getString("head_url");
            profileModel.headUrl = string == null ? "" : string;
            Serializable serializable = arguments.getSerializable("statistics");
            if (serializable instanceof JsonObject) {
                statistics = (JsonObject) serializable;
            }
            selectLiveTab = arguments.getBoolean("is_select_live_tab");
        }
        isSelf = Variables.user_id == profileModel.uid;
        if (isSelf) {
            OpLog.create("He").setAction("Aa").commit();
        }
    }

    private void startCacheTasks() {
        watchHelper = new ProfileWatchHelper(watchSwitch, getHostActivity(), profileModel.uid);
        watchHelper.setUpdateWatchTvListener(this);
        if (isSelf) {
            if (profileCacheTask != null) {
                profileCacheTask.cancel(true);
                profileCacheTask = null;
            }
            profileCacheTask = new ProfileFragment$GetProfileCacheTask(this, (byte) 0);
            profileCacheTask.execute(profileModel.uid);
        } else {
            if (subjectCacheTask != null) {
                subjectCacheTask.cancel(true);
                subjectCacheTask = null;
            }
            subjectCacheTask = new ProfileFragment$GetObjectInfoForSubjectProfileCacheTask(this, (byte) 0);
            subjectCacheTask.execute(Variables.user_id);
            watchHelper.loadWatchStatus();
        }
    }

    private void cancelCacheTasks() {
        if (profileCacheTask != null) {
            profileCacheTask.cancel(true);
            profileCacheTask = null;
        }
        if (subjectCacheTask != null) {
            subjectCacheTask.cancel(true);
            subjectCacheTask = null;
        }
    }

    /**
     * Only the first entry of liveVipInfoList is used, and a missing or empty list leaves the
     * button as it was. The image load is posted because this runs inside the network callback.
     */
    private void loadLiveVipLogo(JsonObject object) {
        JsonArray jsonArray = object.getJsonArray("liveVipInfoList");
        JsonObject vipInfo = null;
        if (jsonArray != null && jsonArray.size() > 0) {
            vipInfo = (JsonObject) jsonArray.get(0);
        }
        if (vipInfo != null) {
            final String logoUrl = vipInfo.getString("liveVipTabLogo");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    liveVipButton.loadImage(logoUrl);
                }
            });
        }
    }
    
    private void initViews(View view){
    	chatText = (SelectorTextView)view.findViewById(R.id.publisher);//右边私信按钮
    	chatLayout = (LinearLayout)view.findViewById(R.id.publisher_layout);
    	publisherBar = (LinearLayout)view.findViewById(R.id.mini_feed_publisher);
    	setSubTabVisible(false);//隐藏
    	mWatchTV = (SelectorTextView)view.findViewById(R.id.watch);
    	atText = (SelectorTextView)view.findViewById(R.id.text_at_layout);
    	atLayout = (LinearLayout)view.findViewById(R.id.at_layout);
    	watchLayout = (LinearLayout)view.findViewById(R.id.watch_layout);
    	giftText = (SelectorTextView)view.findViewById(R.id.gift);
    	giftLayout = (LinearLayout)view.findViewById(R.id.gift_layout);
    	guideLayout = (RelativeLayout)view.findViewById(R.id.feed_recommend_layout);
    	guideLayout.setVisibility(View.GONE);
    	FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) guideLayout
                .getLayoutParams();
        lp.setMargins(
                0,
                0,
                Variables.screenWidthForPortrait / 4 / 2
                        + headerOffset, 0);
        guideLayout.setLayoutParams(lp);
        backButton = (SelectorImageView) view.findViewById(R.id.header_back_button);
        rightButtonLayout = (LinearLayout) view.findViewById(R.id.right_button_bg);
        menuButton = (ImageView) view.findViewById(R.id.header_menu_btn);
        progressBar = (ProgressBar) view.findViewById(R.id.header_progressbar);
        titleText = (TextView) view.findViewById(R.id.header_title);
        titleText.setVisibility(View.VISIBLE);
        signatureText = (TextView) view.findViewById(R.id.signature_text);//签名
        signatureText.setOnClickListener(this);
        titleText.setOnClickListener(this);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, RenrenApplication
                .getContext().getResources()
                .getDimension(R.dimen.top_bar_button_text));
        if(isSelf){
        	menuButton.setVisibility(View.INVISIBLE);
        	publisherBar.setVisibility(View.GONE);
        } else {
        	menuButton.setVisibility(View.VISIBLE);
        }
        setEditButtonVisible(false);
        rootLayout.setOnScrollTouchListener(new PhotoStampGatherFrameLayout$OnScrollTouchListener() {
            @Override
            public final void onScrollUp() {
            }

            @Override
            public final void onScrollDown() {
            }

        });

        
        this.liveVipButton = (AutoAttachRecyclingImageView) view.findViewById(R.id.live_vip_button);
    }
    
    
	
	private void init(){
		if ( SettingManager.getInstance().shouldShowProfileGuide() ) {
			guideLayout.setVisibility(View.VISIBLE);
			SettingManager.getInstance().setShowProfileGuide(false);
		}
	}
	
	/**
	 * 15 dp converted to pixels when the field is initialised. It offsets the root layout and is
	 * added to the guide's right margin.
	 */
	private int headerOffset = Methods.dip2px(15);
	
	private BroadcastReceiver specificIdReceiver;
    
    /**
     * Sets activity and dataHelper, which onViewCreated and the cache tasks rely on, so this must
     * run before them. The root layout is given this fragment and the header offset.
     */
    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	rootLayout = (PhotoStampGatherFrameLayout) inflater.inflate(R.layout.frg_profile, container, false);
    	ProfileFragment fragment = this;
    	addDefaultOverlay(fragment.rootLayout);
    	fragment.rootLayout.setOffset(headerOffset);
    	fragment.rootLayout.fragment = fragment;
    	fragment.activity = getHostActivity();
    	fragment.dataHelper = ProfileDataHelper.getInstance();
        return fragment.rootLayout;
    }
    
	/**
	 * Does all setup in one pass, in an order the later steps depend on: arguments into
	 * profileModel, then isSelf, the menu helper and the views, then the sub fragment and pager,
	 * then the watch helper and a cache task, and finally click listeners, receivers and the
	 * camera service.
	 */
	@Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewPager = (DiscoverViewPager) view.findViewById(R.id.discover_view_pager);
		getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		setTitleBarShown(false);
		final ProfileFragment fragment = this;
		addDefaultOverlay(fragment.rootLayout);
		
	    fragment.mType = "profile_minifeed";
	    Bundle arguments = fragment.arguments;
	    if (arguments != null) {
	        fragment.profileModel.uid = arguments.getLong("uid");
	        fragment.profileModel.user_name = arguments.getString("name");
	        String string = arguments.getString("head_url");
	        // A missing avatar URL becomes an empty string, so headUrl is not null after this
	        // step.
	        if (string == null) {
	            string = "";
	        }
	        fragment.profileModel.headUrl = string;
	        Serializable serializable = arguments.getSerializable("statistics");
	        if (serializable instanceof JsonObject) {
	            fragment.statistics = (JsonObject) serializable;
	        }
	        fragment.selectLiveTab = arguments.getBoolean("is_select_live_tab");
	    }
	    fragment.isSelf = Variables.user_id == fragment.profileModel.uid;
		// The menu helper must be built after isSelf is set, because that flag is passed into its
		// constructor.
		fragment.menuHelper = new Profile2015MenuHelper(activity, fragment.profileModel, fragment.isSelf, fragment);
	    fragment.pageUrl = "http://page.example/" + fragment.profileModel.uid;
	    if (fragment.isSelf) {
	        OpLog.create("He").setAction("Aa").commit();
	    }
		ProfileFragment profileFragment = this;
		
		chatText = (SelectorTextView)view.findViewById(R.id.publisher);//右边私信按钮
    	chatLayout = (LinearLayout)view.findViewById(R.id.publisher_layout);
    	// setSubTabVisible reads publisherBar, so this lookup has to come before it. The action
    	// bar starts hidden.
    	publisherBar = (LinearLayout)view.findViewById(R.id.mini_feed_publisher);
    	//隐藏
    	profileFragment.setSubTabVisible(false);
    	
    	mWatchTV = (SelectorTextView)view.findViewById(R.id.watch);
    	atText = (SelectorTextView)view.findViewById(R.id.text_at_layout);
    	atLayout = (LinearLayout)view.findViewById(R.id.at_layout);
    	watchLayout = (LinearLayout)view.findViewById(R.id.watch_layout);
    	giftText = (SelectorTextView)view.findViewById(R.id.gift);
    	giftLayout = (LinearLayout)view.findViewById(R.id.gift_layout);
    	guideLayout = (RelativeLayout)view.findViewById(R.id.feed_recommend_layout);
    	guideLayout.setVisibility(View.GONE);
    	FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) guideLayout
                .getLayoutParams();
        // The right margin is half of a quarter of the portrait screen width, plus headerOffset.
        // With integer division, a 1080 px width gives 1080/4/2 = 135, and adding a headerOffset
        // of 45 gives 180 px.
        lp.setMargins(
                0,
                0,
                Variables.screenWidthForPortrait / 4 / 2
                        + headerOffset, 0);
        guideLayout.setLayoutParams(lp);
        
        backButton = (SelectorImageView) view.findViewById(R.id.header_back_button);
        rightButtonLayout = (LinearLayout) view.findViewById(R.id.right_button_bg);
        menuButton = (ImageView) view.findViewById(R.id.header_menu_btn);
        progressBar = (ProgressBar) view.findViewById(R.id.header_progressbar);
        titleText = (TextView) view.findViewById(R.id.header_title);
        titleText.setVisibility(View.VISIBLE);
        signatureText = (TextView) view.findViewById(R.id.signature_text);//签名
        signatureText.setOnClickListener(this);
        titleText.setOnClickListener(this);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, RenrenApplication
                .getContext().getResources()
                .getDimension(R.dimen.top_bar_button_text));
        // On the own profile, the menu button is hidden and the action bar removed.
        // setEditButtonVisible(false) then hides the menu on other profiles as well.
        // updateHeaderUi shows it again once the user status is known and is neither 6 nor 7.
        if(isSelf){
        	menuButton.setVisibility(View.INVISIBLE);
        	publisherBar.setVisibility(View.GONE);
        } else {
        	menuButton.setVisibility(View.VISIBLE);
        }
        setEditButtonVisible(false);
        rootLayout.setOnScrollTouchListener(new PhotoStampGatherFrameLayout$OnScrollTouchListener() {
            @Override
            public final void onScrollUp() {
            }

            @Override
            public final void onScrollDown() {
            }

        });
        
        fragment.liveVipButton = (AutoAttachRecyclingImageView) view.findViewById(R.id.live_vip_button);
        
        // The guide is shown at most once, because the setting is cleared as soon as it is
        // displayed. Any touch on the guide hides it again.
        if ( SettingManager.getInstance().shouldShowProfileGuide() ) {
			guideLayout.setVisibility(View.VISIBLE);
			SettingManager.getInstance().setShowProfileGuide(false);
		}
        // The sub fragment gets the profile uid, the profile_minifeed type set above and a back
        // reference to this fragment.
        fragment.subFragment = new ProfileSubFragment(fragment.profileModel.uid, false, fragment.mType);
    	fragment.subFragment.setFragment(fragment);
    	fragment.subFragment.setRefreshListener(new ProfileRefreshListener() {
			
			@Override
			public void onRefresh(boolean isRefreshing) {
				// While the sub fragment refreshes, the menu button is hidden and detached and the
				// header spinner is shown. When refreshing stops, the spinner goes away and the
				// button returns with this fragment as its click listener.
				if(isRefreshing){
					menuButton.setVisibility(View.INVISIBLE);
					progressBar.setVisibility(View.VISIBLE);
					menuButton.setOnClickListener(null);
				}else{
					progressBar.setVisibility(View.GONE);
					menuButton.setVisibility(View.VISIBLE);
					menuButton.setOnClickListener(ProfileFragment.this);
				}
			}
		});
    	fragment.fragments.add(fragment.subFragment);
    	if (fragment.fragments.size() - 1 < 0)
            currentIndex = 0;
    	currentFragment = fragment.fragments.get(0);
    	viewPager.setOffscreenPageLimit(1);
    	// The adapter hands back the stored instance for each position and clears that instance's
    	// lazyLoad flag before returning it.
    	fragment.fragmentAdapter = new RRFragmentAdapter(fragment.getHostActivity(), null, null) {
			
			@Override
			public BaseFragment createFragment(int position) {
				fragment.fragments.get(position).lazyLoad = false;
				return fragment.fragments.get(position);
			}
			
			@Override
			public int getCount() {
				return fragment.fragments.size();
			}
		};
		viewPager.setAdapter(fragmentAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			@Override
			public void onPageSelected(int position) {
					
			}
		});
		
		fragment.watchHelper = new ProfileWatchHelper(fragment.watchSwitch, fragment.getHostActivity(), fragment.profileModel.uid);
        fragment.watchHelper.setUpdateWatchTvListener(fragment);
        // On the own profile, the cache is read with the profile uid as key. For other users, the
        // subject task reads the brief-profile cache keyed by Variables.user_id, the signed-in
        // user, and the follow state is loaded. Both tasks go on to request the fresh profile for
        // profileModel.uid. A task left over from an earlier call is cancelled first.
        if (fragment.isSelf) {
            if (fragment.profileCacheTask != null) {
                fragment.profileCacheTask.cancel(true);
                fragment.profileCacheTask = null;
            }
            fragment.profileCacheTask = new ProfileFragment$GetProfileCacheTask(fragment, (byte) 0);
            fragment.profileCacheTask.execute(fragment.profileModel.uid);
        } else {
            if (fragment.subjectCacheTask != null) {
                fragment.subjectCacheTask.cancel(true);
                fragment.subjectCacheTask = null;
            }
            fragment.subjectCacheTask = new ProfileFragment$GetObjectInfoForSubjectProfileCacheTask(fragment, (byte) 0);
            fragment.subjectCacheTask.execute(Variables.user_id);
            fragment.watchHelper.loadWatchStatus();
        }
        // showProgress and dismissProgress do nothing until this dialog exists.
        fragment.progressDialog = new RenrenConceptProgressDialog(fragment.activity);
        chatText.setOnClickListener(this);
    	chatLayout.setOnClickListener(this);
    	mWatchTV.setOnClickListener(this);
    	atText.setOnClickListener(this);
    	atLayout.setOnClickListener(this);
    	watchLayout.setOnClickListener(this);
    	giftText.setOnClickListener(this);
    	giftLayout.setOnClickListener(this);
    	guideLayout.setOnTouchListener(new View.OnTouchListener() {
			
    		@Override
			public boolean onTouch(View v, MotionEvent event) {
				guideLayout.setVisibility(View.GONE);
				return false;
			}
		});
    	if(isSelf){
    		menuButton.setOnClickListener(null);
    	} else {
    		menuButton.setOnClickListener(this);
    	}
    	menuButton.setOnClickListener(this);
    	rightButtonLayout.setOnClickListener(this);
    	// With a known name, the activity finishes with result -1, the value of
    	// Activity.RESULT_OK, carrying the name as user_new_name. Without a name, the fragment is
    	// popped or the activity finished. onKeyDown does the same for the hardware back key.
    	backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!TextUtils.isEmpty(profileModel.user_name)) {
					Intent i = new Intent();
					i.putExtra("user_new_name", profileModel.user_name);
					getHostActivity().setResult(-1, i);
					getHostActivity().finish();
				} else {
					getHostActivity().popFragmentOrFinish();
				}
			}
    	});
    	liveVipButton.setOnClickListener(this);
    	// The own profile registers three receivers and other profiles two. Each is stored in a
    	// field, so onDestroy unregisters exactly the non-null ones.
    	if(isSelf){
    		signatureReceiver = new BroadcastReceiver() {
    	         @Override
    	         public void onReceive(Context context, Intent intent) {
    	         // A broadcast without a uid extra reads -1 and is ignored unless the profile uid
    	         // is also -1. The new content goes through signatureInfo so that
    	         // profileModel.signature gets its toString form, and the updated model is then
    	         // passed to ProfileDataHelper.setCurrentProfile.
    	         long getuid = intent.getLongExtra("uid", -1);
    	         String content = intent.getStringExtra("content");
    	         if (profileModel != null && getuid == profileModel.uid) {
    	         if(signatureInfo == null){
    	            signatureInfo = new SignatureInfo();
    	         }
    	         
    	         signatureInfo.content = content;
    	         if (profileModel != null) {
    	            profileModel.signature = signatureInfo.toString();
    	            if(isSelf){
    	            	ProfileDataHelper.setCurrentProfile(profileModel);
    	            }
    	         }
    	         }
    	         }
    	        };
    	        specificIdReceiver = new BroadcastReceiver() {
    	            @Override
    	            public void onReceive(Context context, Intent intent) {
    	                if (!TextUtils.isEmpty(intent.getStringExtra("specificId"))) {
    	                }
    	            }
    	        };
    	        profileInfoReceiver = new BroadcastReceiver() {

    	            @Override
    	            public void onReceive(Context context, Intent intent) {
    	                // Refetches the profile, then removes the sticky broadcast so that a later
    	                // registration for the same action does not receive this intent again.
    	                ServiceProvider.getUserProfile(profileModel.uid, -287293242L, profileResponse, false, 1, statistics);
    	                getHostActivity().removeStickyBroadcast(intent);
    	            }
    	        };
    	        activity.registerReceiver(specificIdReceiver, new IntentFilter(ACTION_SPECIFIC_ID_CHANGE));
    	        activity.registerReceiver(signatureReceiver, signatureFilter);
    	        activity.registerReceiver(profileInfoReceiver, new IntentFilter("com.meltavex.android.mobile.profile.info.data"));
    	} else {
    		 watchStatusReceiver = new BroadcastReceiver() {
    	            @Override
    	            public void onReceive(Context context, Intent intent) {
    	                // A null status is ignored. shouldLoadWatchStatus is true everywhere
    	                // outside onWatchStatusChanged, so refreshWatchState here asks the watch
    	                // helper to reload rather than redrawing directly.
    	                RelationStatus status = (RelationStatus) intent.getExtras().getSerializable("watch_status");
    	                if (status != null) {
    	                    relationStatus = status;
    	                    subFragment.setRelationStatus(relationStatus);
    	                    refreshWatchState();
    	                }
    	            }
    	        };
    	        activity.registerReceiver(watchStatusReceiver, new IntentFilter(ACTION_UPDATE_WATCH_STATUS));
    	        shareToTalkReceiver = new BroadcastReceiver() {
    	            @Override
    	            public void onReceive(Context context, Intent intent) {
    	                // Only a broadcast whose hash_code equals the hash of this profile's page
    	                // string is handled; a missing extra reads 0. Depending on target_type,
    	                // the dialog is filled from contacts, a room or a session and then shown.
    	                // Any other target type shows nothing.
    	                if (("http://page.example/" + profileModel.uid).hashCode() == intent.getIntExtra("hash_code", 0)) {
    	                    MessageHistory messageHistory = (MessageHistory) intent.getSerializableExtra("feed_message");
    	                    CommonShareDialog commonShareDialog = new CommonShareDialog(activity);
    	                    String stringExtra = intent.getStringExtra("target_type");
    	                    if ("contacts".equals(stringExtra)) {
    	                        commonShareDialog.setDataFromContacts(messageHistory, (ArrayList) intent.getSerializableExtra("contact"));
    	                        commonShareDialog.show();
    	                    } else if ("room".equals(stringExtra)) {
    	                        commonShareDialog.setDataFromRoom(messageHistory, (Room) intent.getSerializableExtra("room"));
    	                        commonShareDialog.show();
    	                    } else if ("session".equals(stringExtra)) {
    	                        commonShareDialog.setDataFromSession(messageHistory, (Session) intent.getSerializableExtra("session"));
    	                        commonShareDialog.show();
    	                    }
    	                }
    	            }
    	        };
    	        activity.registerReceiver(shareToTalkReceiver, new IntentFilter("com.meltavex.camera.android.INNERWEB_SHARE_TO_TALK_ACTION"));
    	}
    	// Paired with stopCameraService in onDestroy.
    	activity.startCameraService();
    }

	/**
	 * Same three-way routing as startProfile, with only the uid in the bundle.
	 */
	public static void openProfileById(Context context, long userId) {
		Bundle bundle = new Bundle();
		bundle.putLong("uid", userId);
		if(Methods.isNormalUser(userId)){
			TerminalIAcitvity.launch(context,UserFragment2.class,bundle);
		}else if(userId == Variables.user_id){
			Bundle bd = new Bundle();
			bd.putString("type", "profile_minifeed");
			TerminalIAcitvity.launch(context,ProfileSubFragment.class,bd);
		}else{
			TerminalIAcitvity.launch(context,ProfileFragment.class,bundle);
		}
	}

	/**
	 * Same routing with uid and name; the own-profile branch again drops both.
	 */
	public static void openProfileWithName(Context context, String userName, long userId) {
		Bundle bundle = new Bundle();
		bundle.putLong("uid", userId);
		bundle.putString("name", userName);
		if(Methods.isNormalUser(userId)){
			TerminalIAcitvity.launch(context,UserFragment2.class,bundle);
		}else if(userId == Variables.user_id){
			Bundle bd = new Bundle();
			bd.putString("type", "profile_minifeed");
			TerminalIAcitvity.launch(context,ProfileSubFragment.class,bd);
		}else{
			TerminalIAcitvity.launch(context,ProfileFragment.class,bundle);
		}
	}
	
	/**
	 * The conditional operator binds more loosely than ||, and each false || x reduces to x, so
	 * this reads as a chain. A ProfileSubFragment answers with isHeaderVisible, otherwise a
	 * ProfileSubPhotoFragment answers with isHeaderVisible, otherwise a ProfileLiveFragment
	 * answers with isListAtTop, and anything else gives false.
	 */
	public final boolean isCurrentSubFragmentReady() {
        return  currentFragment instanceof ProfileSubFragment ? ((ProfileSubFragment) currentFragment).isHeaderVisible() : false
                ||
                currentFragment instanceof ProfileSubPhotoFragment ? ((ProfileSubPhotoFragment) currentFragment).isHeaderVisible() : false
                ||
                currentFragment instanceof ProfileLiveFragment ? ((ProfileLiveFragment) currentFragment).isListAtTop() :false;
    }
	
	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
	
	/**
	 * Passes the caller's bundle on unchanged, except for the signed-in user's own id, which opens
	 * the feed page with only a type.
	 */
	public static void openProfileFromBundle(Context context, Bundle bundle) {
        long user_id = Variables.user_id;
        long uid = bundle.getLong("uid");
        if (Methods.isNormalUser(uid)) {
            TerminalIAcitvity.launch(context, UserFragment2.class, bundle);
        } else if (uid == user_id) {
            Bundle message = new Bundle();
            message.putString("type", "profile_minifeed");
            TerminalIAcitvity.launch(context, ProfileSubFragment.class, message);
        } else {
            TerminalIAcitvity.launch(context, ProfileFragment.class, bundle);
        }
    }
	
	public static void openProfile(Context context, String userName, long userId, String headUrl) {
		Bundle bundle = new Bundle();
		bundle.putLong("uid", userId);
		bundle.putString("name", userName);
		bundle.putString("head_url", headUrl);
		if(Methods.isNormalUser(userId)){
			TerminalIAcitvity.launch(context,UserFragment2.class,bundle);
		}else if(userId == Variables.user_id){
			Bundle bd = new Bundle();
			bd.putString("type", "profile_minifeed");
			TerminalIAcitvity.launch(context,ProfileSubFragment.class,bd);
		}else{
			TerminalIAcitvity.launch(context,ProfileFragment.class,bundle);
		}
	}
	
	/**
	 * Has no effect on the own profile. On other profiles, visibility and the click listener
	 * change together, so hiding the button also removes its listener.
	 */
	final void setEditButtonVisible(boolean visible) {
    	ProfileFragment fragment = this;
        if (!fragment.isSelf) {
        	fragment.menuButton.setVisibility(visible? View.VISIBLE : View.INVISIBLE);
        	fragment.menuButton.setOnClickListener(!visible ?  null : this);
        }
    }
	/**
	 * Requires publisherBar to have been found first. GONE, rather than INVISIBLE, makes the bar
	 * give up its layout space.
	 */
	public final void setSubTabVisible(boolean visible) {
		ProfileFragment fragment = this ;
        if (visible) {
            fragment.publisherBar.setVisibility(View.VISIBLE);
        } else {
            fragment.publisherBar.setVisibility(View.GONE);
        }
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.header_menu_btn:
				updateMenuState();
				break;
			// The title and the signature both open the info page with the current uid,
			// specificId, name and emotion model.
			case R.id.signature_text:
			case R.id.header_title:
				ProfileInfoFragment.startWithSource(getHostActivity(), profileModel.uid, profileModel.specificId, profileModel.user_name, emotionModel, "prof");
				break;
			// This case and the next both open PageContentFragment with the uid and the current
			// fansCount. They differ in the log action and in passing from/isFromProfileFlow
			// versus isformFans.
			case 2131626934: {
				if (isSelf) {
					OpLog.create("Db").setAction("Ca").commit();
				} else {
					OpLog.create("Db").setAction("Cb").commit();
				}
				Bundle bundle = new Bundle();
				bundle.putInt("from", 1);
				bundle.putLong("userId", profileModel.uid);
				bundle.putInt("mFansCount", profileModel.fansCount);
				bundle.putBoolean("isFromProfileFlow", true);
				activity.startFragmentWithParams(PageContentFragment.class, bundle, null);
				break;
			}
			case 2131626935: {
				if (isSelf) {
					OpLog.create("Db").setAction("Da").commit();
				} else {
					OpLog.create("Db").setAction("Db").commit();
				}
				Bundle bundle = new Bundle();
				bundle.putLong("userId", profileModel.uid);
				bundle.putBoolean("isformFans", true);
				bundle.putInt("mFansCount", profileModel.fansCount);
				activity.startFragmentWithParams(PageContentFragment.class, bundle, null);
				break;
			}
			case R.id.publisher_layout:
			case R.id.publisher:
				// A mutual relation opens chat at once. Any other relation first asks the server
				// through checkUserPermission, and chatResponse then chooses between chat and
				// greeting.
				if (relationStatus == RelationStatus.DOUBLE_WATCH) {
					ChatContentFragment.startChat(getHostActivity(), profileModel.uid, profileModel.user_name, MessageSource.SINGLE,
							ChatAction.NORMAL_MESSAGE);
					break;
				}
				ServiceProvider.checkUserPermission(String.valueOf(profileModel.uid), chatResponse, false);
				break;
			case R.id.watch_layout:
			case R.id.watch:
				watchHelper.onWatchButtonClick();
				// relationStatus is read right after the helper call returns, so the broadcast
				// depends on the value held at that moment.
				if (relationStatus == RelationStatus.NO_WATCH && activity != null) {
					activity.sendBroadcast(new Intent("update_ui_after_flow_in_profile"));
				}
				break;
			case R.id.gift_layout:
			case R.id.gift:
				// A gift tap within one second of the previous tap is dropped before any logging
				// or permission request.
				if (shouldHandleClick()) {
					OpLog.create("Di").setAction("Aa").commit();
					ServiceProvider.checkUserPermission(String.valueOf(profileModel.uid), giftResponse, false);
				}
				break;
			case R.id.at_layout:
			case R.id.text_at_layout:
				OpLog.create("Dk").setAction("Aa").commit();
				// Both the signed-in user's id and this profile's uid are passed.
				UrlConcatUtil.openBuyGuard(getHostActivity(), Variables.user_id, profileModel.uid);
				break;
			case 2131627100:
				ProfileAlbumFragmentV2.open(getHostActivity(), profileModel.uid);
				break;
			case R.id.live_vip_button:
				// The page is addressed by the signed-in user's id, not by the profile being
				// viewed.
				BaseWebViewFragment.show(getHostActivity(), null,
						"http://livevip.example/vip/getVipType?userId=" + Variables.user_id + "&viewtype=0");
				break;
			case 2131627119:
				// Returns the pager to its only page.
				viewPager.setCurrentItem(0);
				break;
			default:
				break;
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Hardware back with a known name returns the same result as the header back button. Other
		// keys, and back without a name, go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && !TextUtils.isEmpty(profileModel.user_name)) {
			Intent intent = new Intent();
			intent.putExtra("user_new_name", profileModel.user_name);
			getHostActivity().setResult(-1, intent);
			getHostActivity().finish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public final void onPause() {
		super.onPause();
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		// Consumes the settings refresh flag so it is not seen twice; this page does no other work
		// for it.
		if (CommonSettingFragment.needRefresh) {
			CommonSettingFragment.needRefresh = false;
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	 @Override
	 public final void onDestroy() {
	    	// Each receiver that onViewCreated registered is unregistered and its field cleared.
	    	// The camera service started in onViewCreated is then stopped and video playback
	    	// halted. Any cache task is cancelled with interruption, so its isCancelled checks end
	    	// the load early, and because a cancelled task skips onPostExecute, no profile request
	    	// follows.
	    	if (this.activity != null) {
	            if (signatureReceiver != null) {
	                    this.activity.unregisterReceiver(this.signatureReceiver);
	                this.signatureReceiver = null;
	            }
	            if (specificIdReceiver != null) {
	                    this.activity.unregisterReceiver(this.specificIdReceiver);
	                this.specificIdReceiver = null;
	            }
	            if (watchStatusReceiver != null) {
	                    this.activity.unregisterReceiver(this.watchStatusReceiver);
	                this.watchStatusReceiver = null;
	            }
	            if (shareToTalkReceiver != null) {
	                    this.activity.unregisterReceiver(this.shareToTalkReceiver);
	                this.shareToTalkReceiver = null;
	            }
	            if (profileInfoReceiver != null) {
	                    this.activity.unregisterReceiver(this.profileInfoReceiver);
	                this.profileInfoReceiver = null;
	            }
	        }
	        this.activity.stopCameraService();
	        clear();
	        VideoPlayerController.getInstance().stop();
	        if (profileCacheTask != null) {
	            profileCacheTask.cancel(true);
	            profileCacheTask = null;
	        }
	        if (subjectCacheTask != null) {
	        	subjectCacheTask.cancel(true);
	        	subjectCacheTask = null;
	        }
	        super.onDestroy();
	    }

    public final void dismissProgress() {
        // Posts to the UI thread, so it can be called from network callbacks. It does nothing when
        // the dialog is missing or already closed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
    
    void updateHeaderUi() {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // The title width leaves 50 dp on the own profile and 115 dp otherwise. On a 1080
                // px screen at density 3, that gives 1080 - 150 = 930 px or 1080 - 345 = 735 px.
                // The width is applied only when a name exists.
                int maxWidth = ProfileFragment.this.isSelf ? Variables.screenWidthForPortrait - Methods.dip2px(50) : Variables.screenWidthForPortrait - Methods.dip2px(115);
                if (!TextUtils.isEmpty(ProfileFragment.this.profileModel.user_name)) {
                    ProfileFragment.this.titleText.setMaxWidth(maxWidth);
                }
                ProfileIconUtils.getInstance();
                ProfileIconUtils.setNameWithBadge(ProfileFragment.this.titleText, ProfileFragment.this.profileModel);
                ProfileIconUtils.getInstance().showIcons(ProfileFragment.this.profileModel.hasStarIcon, ProfileFragment.this.profileModel.isRedHost, ProfileFragment.this.signatureText);
                // User status 6 or 7 hides the menu button, and any other status shows it;
                // setEditButtonVisible ignores both calls on the own profile.
                if (!(ProfileFragment.this.profileModel.userStatus == 6 || ProfileFragment.this.profileModel.userStatus == 7)) {
                    ProfileFragment.this.setEditButtonVisible(true);
                } else {
                    ProfileFragment.this.setEditButtonVisible(false);
                }
            }
        });
    }
    
    public final void setWatchSwitch(boolean switchOn) {
        // Keeps the field and profileModel.watchSwitchOn in step, then rebuilds the menu.
        // menuHelper must already exist, so this belongs after onViewCreated.
        this.watchSwitch = switchOn;
        if (this.profileModel != null) {
            this.profileModel.watchSwitchOn = switchOn;
        }
        this.menuHelper.refreshMenu(this.profileModel);
    }
    
    public final int getProfileHashCode() {
        // Returns -1 when there is no model; otherwise returns ProfileModel's own hashCode.
        return this.profileModel == null ? -1 : this.profileModel.hashCode();
    }
   
    public final void showProgress(String message) {
        // Does nothing before onViewCreated creates the dialog, or while it is already showing, so
        // the first message stays until dismissProgress.
        if (this.progressDialog != null && !this.progressDialog.isShowing()) {
            this.progressDialog.setMessage(message);
            this.progressDialog.show();
        }
    }
    
    private void fetchWatchState() {
        // Calls requestWatchSetting only for other users, only until a reply with result 1 sets
        // watchChecked, and only when watchSwitch is on or the relation is mutual. It is called
        // from the DOUBLE_WATCH branch of refreshWatchState, where the relation clause always
        // holds.
        if (!this.isSelf && !this.watchChecked && (this.watchSwitch || this.relationStatus == RelationStatus.DOUBLE_WATCH)) {
            INetResponse watchSettingResponse = new INetResponse() {
                @Override
                public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    // A null or failed reply leaves watchChecked false, so the next
                    // mutual-relation redraw asks again.
                    if (jsonObject != null && Methods.noError(iNetRequest, jsonObject) && jsonObject.getNum("result") == 1) {
                        watchChecked = true;
                    }
                }
            };
            ServiceProvider.requestWatchSetting(Long.valueOf(profileModel.uid), watchSettingResponse);
        }
    }
    
    // 关注状态回调之后只刷新关注按钮，否则重新请求关注状态
    public final void refreshWatchState() {
        // For example, after onWatchStatusChanged has cleared the flag, this call skips the
        // reload, sets the flag again and redraws. A later call, such as one from the watch-status
        // receiver, goes back to loading.
        if (this.shouldLoadWatchStatus) {
            this.watchHelper.loadWatchStatus();
            return;
        }
        this.shouldLoadWatchStatus = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isSelf) {
                    // NO_WATCH and SINGLE_WATCHED share the add-follow icon and label.
                    // SINGLE_WATCH, APPLY_WATCH and APPLY_WATCHED use the public_watch icon with
                    // different labels, and DOUBLE_WATCH also starts fetchWatchState. On the own
                    // profile the button is left untouched.
                    switch (relationStatus) {
                        case NO_WATCH:
                        case SINGLE_WATCHED:
                        	mWatchTV.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.public_meun_watch_add),null, null);
                            mWatchTV.setText("关注");
                            break;
                        case SINGLE_WATCH:
                        	mWatchTV.setText("已关注");
                        	mWatchTV.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.public_watch),null, null);
                            break;
                        case DOUBLE_WATCH:
                            fetchWatchState();
                            mWatchTV.setText("互相关注");
                            mWatchTV.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.public_meun_double_focus_icon),null, null);
                            break;
                        case APPLY_WATCH:
                        	mWatchTV.setText("申请中...");
                        	mWatchTV.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.public_watch),null, null);
                        	break;
                        case APPLY_WATCHED :
                        	mWatchTV.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.public_watch),null, null);
                        	mWatchTV.setText(R.string.add_as_friend_apply);
                        	break;
                        default:
                            break;
                    }
                }
            }
        });
    }
    
    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
    }

    public final boolean onReceiveBundle(Bundle bundle) {
        return false;
    }

    /**
     * These setters write straight into profileModel or a field; nothing here redraws the header
     * afterwards.
     */
    public final void setProfileLevel(int level) {
        profileModel.profileLevel = level;
    }

    public final void setHasRight(boolean hasRight) {
        profileModel.hasRight = hasRight;
    }

    public final void setDataLoaded(boolean loaded) {
        loadedFlag = loaded;
    }
	
}
