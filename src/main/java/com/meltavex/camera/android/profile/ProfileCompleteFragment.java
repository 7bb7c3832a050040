/*
 * Runs a step-by-step profile completion flow inside a host activity. The steps are school,
 * company, relationship status, birthday and avatar, and each has its own panel in one inflated
 * layout; showStage reveals the panel for the stage number. The bottom button goes through
 * handleStageAction to a per-stage submit that calls ServiceProvider. On success the finished
 * stage and a progress tip are saved in SettingManager, and fetchNextStage asks the server which
 * stage follows, then relaunches this fragment at that stage and finishes the current host. The
 * title-bar skip button takes the same path without submitting. The school step depends on
 * location, recommended universities and a broadcast from the school editor; the avatar step
 * depends on the crop callback.
 */
package com.meltavex.camera.android.profile;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingUtils.Scheme;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.camera.android.lbs.baidu.location.BDMapLocationImpl.LocateStatusListener;
import com.meltavex.camera.android.profile.info.EditSchoolFillFragment;
import com.meltavex.camera.android.profile.info.NewSchool;
import com.meltavex.camera.android.profile.info.NewSchoolInfo;
import com.meltavex.camera.android.profile.info.NewWork;
import com.meltavex.camera.android.profile.info.ProfileInfoFragment;
import com.meltavex.camera.android.profile.info.WorkInfo;
import com.meltavex.camera.android.publisher.photo.PhotoManager$CropListener;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click listener for the bottom button and the avatar views, and as the crop listener
 * that receives the cropped avatar, so both callbacks share the fields below.
 */
public class ProfileCompleteFragment extends BaseFragment implements OnClickListener, PhotoManager$CropListener {
    
    private static int UNKNOWN_TYPE  = -1;
    private static int STAGE_ONE    = 1;
    private static int STAGE_TWO    = 2;
    private static int STAGE_THREE  = 3;
    private static int STAGE_FOUR   = 4;
    private static int STAGE_FIVE   = 5;

    private static boolean sAutoSkip = false;
    
    private static int sPendingStage = 0;

    /**
     * 跳转到指定stage
     */
    public static void launch(Context context, ProfileModel profileModel, int stage) {
        // Packs the model and target stage under the keys that onCreateView reads back. The stage
        // follows showStage's numbering (0 school through 4 avatar); -1 makes showStage restore
        // the saved stage and ask the server for the next one.
        Bundle args = new Bundle();
        args.putSerializable("profile_model", profileModel);
        args.putInt("next_stage", stage);
        TerminalIAcitvity.launch(context, ProfileCompleteFragment.class, args);
    }

    /**
     * The profile being completed. Each successful step writes its value into it before
     * saveProfileLocally stores it, and its uid, name and head URL feed later requests and
     * navigation.
     */
    ProfileModel profileModel;
    
    /**
     * Stage currently shown and acted on, 0 through 4; handleStageAction, the skip button and
     * stageDescription all switch on it.
     */
    int stage;
    
    /**
     * Holds the server's answer inside fetchNextStage; -1 means no answer is waiting to be used.
     */
    int nextStage = -1;

    private TextView titleView14;
    private TextView progressView;
    FrameLayout rootView;
    
    // 直接添加高校页面
    View stageView;
    
    /**
     * Parameters received from the school editor broadcast. While null, handleStageAction builds
     * them from the chosen nearby school instead.
     */
    HashMap<String, String> schoolParams;
    NewSchoolInfo schoolInfo;
    private BroadcastReceiver schoolReceiver;
    String schoolName;
    /**
     * Id of the selected school. It is -1 for the "other" choice, and 0 when a radio was checked
     * before the recommendations arrived.
     */
    int schoolId;
    
    /**
     * Filled by loadSchoolInfo from the first and second recommended universities, and copied into
     * schoolName/schoolId when the matching radio is checked.
     */
    int firstSchoolId, secondSchoolId;
    String firstSchoolName, secondSchoolName;
    
    // 添加公司页面
    EditText companyInput;
    
    // 选择感情状态页面
    String selectedEmotion;
    /**
     * Code sent by saveEmotion. It keeps its previous value, starting at 0, when the selected
     * label matches no entry in EmotionModel.loveTypeLabels.
     */
    private int emotionCode = 0;
    
    // 添加生日页面
    int birthYear, birthMonth, birthDay;
    /**
     * Shows the chosen date. The birthYear, birthMonth and birthDay fields above hold it with a
     * 1-based month; birthYear 0 means no date has been picked yet.
     */
    TextView birthdayView;
    DatePickerDialog datePicker;
    
    // 添加头像页面
    private RoundedImageView avatarView;
    /**
     * Raw bytes of the cropped image, read in onCropped. The avatar step refuses to continue while
     * this is null or empty.
     */
    private byte[] avatarBytes;
    
    /**
     * Progress tip for the stage being submitted. It is computed before each request so the
     * callback saves the description of the stage that was acted on.
     */
    String stageText;
    
    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // One layout holds every stage panel; showStage later reveals only the panel for the
        // current stage.
        rootView = (FrameLayout) inflater.inflate(R.layout.profile_complete_info, null);
        
        // Without arguments, stage stays 0, so the school step is shown and profileModel stays
        // null.
        if(arguments != null) {
            stage = arguments.getInt("next_stage");
            profileModel = (ProfileModel) arguments.getSerializable("profile_model");
        }
        
        titleView14 = (TextView) rootView.findViewById(R.id.profile_complete_info_title);
        progressView = (TextView) rootView.findViewById(R.id.profile_complete_info_tip);
        
        // The bottom button is the one submit control for every stage; onClick routes it to
        // handleStageAction.
        rootView.findViewById(R.id.bottom_btn).setOnClickListener(this);
        
        showStage(stage);
        
        // Runs after showStage, so for stage -1 the server request has already been started when
        // this returns.
        addDefaultOverlay(rootView);
        return rootView;
    }
    
    /**
     * Asks before leaving. Only the positive button finishes the host activity, and touches
     * outside the dialog do not cancel it.
     */
    public final void showExitConfirm() {
        new RenrenConceptDialog.Builder(getHostActivity())
                .setTitle("确定退出？")
                .setMessage("填写完整信息可以结识更多小伙伴噢")
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("确定", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getHostActivity().finish();
                    }
                })
                .setNegativeButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(View v) { }
                })
                .create(R.style.renren_dialog_activity_no_title_bg_style)
                .show();
    }
    
    /**
     * Sends the current stage to the server and reads the following stage into nextStage. With
     * refreshStage, this same screen switches to that stage (the path taken for stage -1).
     * Otherwise a new instance is launched at that stage and the current host finishes, which
     * drops this screen's fields except what profileModel carries.
     */
    final void fetchNextStage(final boolean refreshStage) {
        ServiceProvider.getSupplementNextStage(new INetResponseWrapper() {
            
            @Override
            public final void onSuccess(INetRequest request, final JsonObject response) {
                
                new StringBuilder("getCompleteDataNextStage: ").append(response.toJsonString());
                
                // The reply is applied on the UI thread because it changes views through showStage
                // or starts an activity.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nextStage = (int) response.getNum("nextStage");
                        
                        if(refreshStage) {
                            stage = nextStage;
                            // Reset after being adopted, so -1 again means no pending answer.
                            nextStage = -1;
                            showStage(stage);
                        } else {
                            // For example, after stage 1 is submitted, a reply of 2 opens a new
                            // screen at stage 2 with the same profileModel, which now carries the
                            // saved workplace.
                            launch(getHostActivity(), profileModel, nextStage);
                            getHostActivity().finish();
                        }
                        
                        hideOverlay();
                    }
                });
                
            }
        }, stage);
    }
    
    /**
     * Reveals and wires the panel for stageParam: 0 school, 1 company, 2 relationship status, 3
     * birthday, 4 avatar. -1 hands the choice to the server, and any other value leaves every
     * panel hidden. Only the -1 case changes the stage field.
     */
    final void showStage(int stageParam) {
        switch (stageParam) {
        case -1:
            // The saved stage is the last one finished or skipped. fetchNextStage(true) sends it
            // and calls back into showStage with the reply; for example, saved stage 2 and reply 3
            // open the birthday panel.
            stage = SettingManager.getInstance().getProfileCompleteStage();
            fetchNextStage(true);
            break;
        case 0:
            stageView = rootView.findViewById(R.id.profile_stage_school);
            // The view with this literal id is shown instead of stageView. loadSchoolInfo makes
            // stageView visible and hides this view once recommendations arrive.
            rootView.findViewById(2131626800).setVisibility(View.VISIBLE);
            
            titleView14.setText(R.string.profile_add_college);
            progressView.setText(getResources().getString(R.string.profile_current_progress) + "40%");
            
            RadioGroup nearbySchoolGroup = (RadioGroup) rootView.findViewById(R.id.nearby_school_group);
            // Maps each radio to a school choice. A RadioGroup calls this only when the checked id
            // actually changes.
            nearbySchoolGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                    case R.id.first_nearby_school:
                        schoolName = firstSchoolName;
                        schoolId = firstSchoolId;
                        break;
                    case R.id.second_nearby_school:
                        schoolName = secondSchoolName;
                        schoolId = secondSchoolId;
                        break;
                    case R.id.other_nearby_school:
                        // "Other" sets the id to -1 and opens the school editor with request code
                        // 1011. The editor's result comes back through schoolReceiver, not through
                        // this listener.
                        schoolName = "其他大学";
                        schoolId = -1;
                        EditSchoolFillFragment.startEditSchool(getHostActivity(), 1011, profileModel, 0);
                        break;
                    default:
                        break;
                    }
                }
            });
            ((RadioButton) rootView.findViewById(R.id.first_nearby_school)).setChecked(true);

            // 注册高校选择页面返回的receiver
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action.edit.school.finished");
            // Takes the editor's result: ready-made request parameters, the display name and the
            // school info. When both schoolParams and schoolInfo are set, handleStageAction
            // submits them as they are.
            schoolReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context arg0, Intent intent) {
                    schoolParams = (HashMap<String, String>) intent.getSerializableExtra("params");
                    schoolName = intent.getStringExtra("school_name");
                    schoolInfo = (NewSchoolInfo) intent.getSerializableExtra("school_info");
                    
                    ((TextView) rootView.findViewById(R.id.other_school_name)).setText(schoolName);
                    
                    new StringBuilder("onReceive updateSchoolParams = ").append(schoolParams != null ? schoolParams.toString() : null);
                }
            };
            // Registered on the host activity and removed in onDestroy; this is the only stage
            // that registers it.
            getHostActivity().registerReceiver(schoolReceiver, intentFilter);
            
            // The recommended school list depends on location; both success and failure end in
            // loadSchoolInfo.
            requestLocation();
            break;
        case 1:
            stageView = rootView.findViewById(R.id.profile_stage_company);
            rootView.findViewById(R.id.profile_stage_company).setVisibility(View.VISIBLE);
            titleView14.setText(R.string.profile_add_company);
            progressView.setText(getResources().getString(R.string.profile_current_progress) + "60%");
            
            companyInput = (EditText) rootView.findViewById(R.id.profile_company_name_input);
            
            // 直接弹出软键盘
            final Timer timerCompany = new Timer();
            // A one-shot java.util.Timer raises the soft keyboard after 500 ms. The task runs on
            // the timer's background thread and cancels its timer after its single run.
            timerCompany.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) companyInput.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(companyInput, 0);
                    timerCompany.cancel();
                }
            }, 500);
            break;
        case 2:
            stageView = rootView.findViewById(R.id.profile_stage_emotion);
            // Same pattern as the school stage: this literal-id view is shown first, and stageView
            // is revealed only when the status reply arrives.
            rootView.findViewById(2131626815).setVisibility(View.VISIBLE);
            titleView14.setText(R.string.profile_add_emotion);
            progressView.setText(getResources().getString(R.string.profile_current_progress) + "70%");
            
            // 初始化感情状态
            RadioGroup emotionRadioGroup = (RadioGroup) rootView.findViewById(R.id.profile_select_emotion_group);
            // Stores the label text of the checked button. saveEmotion later turns this text back
            // into a code, so the button texts must match EmotionModel.loveTypeLabels.
            emotionRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton selectedRadio = (RadioButton) rootView.findViewById(checkedId);
                    selectedEmotion = selectedRadio.getText().toString();
                }
            });
            ((RadioButton) rootView.findViewById(R.id.profile_select_emotion_no_info)).setChecked(true);
            

            // Loads the user's current status and checks the matching radio; only an error-free
            // object reply is used. For example, loveType 21 checks the hot button, and any code
            // not listed falls back to no-info.
            INetResponse emotionReceiver = new INetResponse() {

                @Override
                public void response(final INetRequest request, final JsonValue response) {
                    final JsonObject object = (JsonObject) response;
                    if (object != null && Methods.noError(request, object)) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                EmotionModel model = new EmotionModel();
                                EmotionModel.fillFromJson(object, model);
                                int viewId = R.id.profile_select_emotion_no_info;
                                switch (model.loveType) {
                                case 1:
                                    viewId = R.id.profile_select_emotion_single;
                                    break;
                                case 3:
                                    viewId = 2131626823;
                                    break;
                                case 21:
                                    viewId = R.id.profile_select_emotion_hot;
                                    break;
                                case 22:
                                    viewId = R.id.profile_select_emotion_engaged;
                                    break;
                                default:
                                    break;
                                }


                                ((RadioButton) rootView.findViewById(viewId)).setChecked(true);
                                // The panel is revealed, and the literal-id view hidden, only
                                // after a usable reply.
                                stageView.setVisibility(View.VISIBLE);
                                rootView.findViewById(2131626815).setVisibility(View.GONE);
                            }
                        });
                    }
                }
            };
            
            ProfileDataHelper.getInstance();
            ServiceProvider.getUserEmotion(emotionReceiver, profileModel.uid, false);
            break;
        case 3:
            stageView = rootView.findViewById(R.id.profile_stage_birth);
            rootView.findViewById(R.id.profile_stage_birth).setVisibility(View.VISIBLE);
            titleView14.setText(R.string.profile_add_birthday);
            progressView.setText(getResources().getString(R.string.profile_current_progress) + "80%");
            
            // 初始化生日
            birthdayView = (TextView) rootView.findViewById(R.id.profile_birth_time);
            // A tap anywhere on the birthday panel opens the date picker.
            stageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    showDatePicker();
                }
            });
            break;
        case 4:
            stageView = rootView.findViewById(R.id.profile_stage_avatar);
            rootView.findViewById(R.id.profile_stage_avatar).setVisibility(View.VISIBLE);
            // The avatar stage hides the title and progress texts instead of updating them.
            titleView14.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);

            // 初始化头像
            avatarView = (RoundedImageView) rootView.findViewById(R.id.register_avatar_complete_image);
            avatarView.setOnClickListener(this);
            rootView.findViewById(R.id.register_avatar_complete_tip).setOnClickListener(this);
            // Loads the remote image only when Variables.head_url differs from the fixed URL
            // literal; the image loaded is profileModel.headUrl. Load failures show default_head.
            if (!"http://img.example/wap/figure/head100.png".equals(Variables.head_url)) {
                LoadOptions options = new LoadOptions();
                int dim = getResources().getDimensionPixelSize(R.dimen.register_avatar_width);
                // Requests a square image whose side is the avatar width dimension.
                options.setSize(dim, dim);
                options.imageOnFail = R.drawable.default_head;
                avatarView.loadImage(profileModel.headUrl, options, null);
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * Sets up the avatar panel with the same steps as case 4 of showStage.
     */
    private void initAvatarStage() {
        stageView = rootView.findViewById(R.id.profile_stage_avatar);
        rootView.findViewById(R.id.profile_stage_avatar).setVisibility(View.VISIBLE);
        titleView14.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);

        avatarView = (RoundedImageView) rootView.findViewById(R.id.register_avatar_complete_image);
        avatarView.setOnClickListener(this);
        rootView.findViewById(R.id.register_avatar_complete_tip).setOnClickListener(this);
        if (!"http://img.example/wap/figure/head100.png".equals(Variables.head_url)) {
            LoadOptions options = new LoadOptions();
            int dim = getResources().getDimensionPixelSize(R.dimen.register_avatar_width);
            options.setSize(dim, dim);
            options.imageOnFail = R.drawable.default_head;
            avatarView.loadImage(profileModel.headUrl, options, null);
        }
    }
    
    /**
     * Sets up the birthday panel with the same steps as case 3 of showStage.
     */
    private void initBirthdayStage() {
        stageView = rootView.findViewById(R.id.profile_stage_birth);
        rootView.findViewById(R.id.profile_stage_birth).setVisibility(View.VISIBLE);
        titleView14.setText(R.string.profile_add_birthday);
        progressView.setText(getResources().getString(R.string.profile_current_progress) + "80%");
        
        birthdayView = (TextView) rootView.findViewById(R.id.profile_birth_time);
        stageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
    }
    
    /**
     * Sets up the status panel with the same steps as case 2 of showStage, including the
     * reply-driven reveal.
     */
    private void initEmotionStage() {
        stageView = rootView.findViewById(R.id.profile_stage_emotion);
        rootView.findViewById(2131626815).setVisibility(View.VISIBLE);
        titleView14.setText(R.string.profile_add_emotion);
        progressView.setText(getResources().getString(R.string.profile_current_progress) + "70%");
        
        RadioGroup emotionRadioGroup = (RadioGroup) rootView.findViewById(R.id.profile_select_emotion_group);
        emotionRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton selectedRadio = (RadioButton) rootView.findViewById(checkedId);
                selectedEmotion = selectedRadio.getText().toString();
            }
        });
        ((RadioButton) rootView.findViewById(R.id.profile_select_emotion_no_info)).setChecked(true);

        INetResponse emotionReceiver = new INetResponse() {

            @Override
            public void response(final INetRequest request, final JsonValue response) {
                final JsonObject object = (JsonObject) response;
                if (object != null && Methods.noError(request, object)) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            EmotionModel model = new EmotionModel();
                            EmotionModel.fillFromJson(object, model);
                            int viewId = R.id.profile_select_emotion_no_info;
                            switch (model.loveType) {
                            case 1:
                                viewId = R.id.profile_select_emotion_single;
                                break;
                            case 3:
                                viewId = 2131626823;
                                break;
                            case 21:
                                viewId = R.id.profile_select_emotion_hot;
                                break;
                            case 22:
                                viewId = R.id.profile_select_emotion_engaged;
                                break;
                            default:
                                break;
                            }

                            ((RadioButton) rootView.findViewById(viewId)).setChecked(true);
                            stageView.setVisibility(View.VISIBLE);
                            rootView.findViewById(2131626815).setVisibility(View.GONE);
                        }
                    });
                }
            }
        };
        
        ProfileDataHelper.getInstance();
        ServiceProvider.getUserEmotion(emotionReceiver, profileModel.uid, false);
    }
    
    /**
     * Sets up the company panel as in case 1 of showStage, including the 500 ms keyboard timer.
     */
    private void initCompanyStage() {
        stageView = rootView.findViewById(R.id.profile_stage_company);
        rootView.findViewById(R.id.profile_stage_company).setVisibility(View.VISIBLE);
        titleView14.setText(R.string.profile_add_company);
        progressView.setText(getResources().getString(R.string.profile_current_progress) + "60%");
        
        companyInput = (EditText) rootView.findViewById(R.id.profile_company_name_input);
        
        // 直接弹出软键盘
        Timer timerCompany = new Timer();
        timerCompany.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) companyInput.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(companyInput, 0);
            }
        }, 500);
    }
    
    /**
     * Sets up the school panel as in case 0 of showStage; the broadcast receiver is created by
     * registerSchoolReceiver.
     */
    private void initSchoolStage() {
        stageView = rootView.findViewById(R.id.profile_stage_school);
        rootView.findViewById(2131626800).setVisibility(View.VISIBLE);
        
        titleView14.setText(R.string.profile_add_college);
        progressView.setText(getResources().getString(R.string.profile_current_progress) + "40%");
        
        RadioGroup nearbySchoolGroup = (RadioGroup) rootView.findViewById(R.id.nearby_school_group);
        nearbySchoolGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                case R.id.first_nearby_school:
                    schoolName = firstSchoolName;
                    schoolId = firstSchoolId;
                    break;
                case R.id.second_nearby_school:
                    schoolName = secondSchoolName;
                    schoolId = secondSchoolId;
                    break;
                case R.id.other_nearby_school:
                    schoolName = "其他大学";
                    schoolId = -1;
                    EditSchoolFillFragment.startEditSchool(getHostActivity(), 1011, profileModel, 0);
                    break;
                default:
                    break;
                }
            }
        });
        ((RadioButton) rootView.findViewById(R.id.first_nearby_school)).setChecked(true);
        
        registerSchoolReceiver();
        
        requestLocation();
    }
    
    /**
     * Runs the submit step for the current stage after logging a per-stage event. Failed checks
     * show a toast and return without a request. Valid input goes to submitProfile with a server
     * type code (1 school, 2 workplace, 8 birthday), to saveEmotion, or to the avatar upload.
     */
    private void handleStageAction() {
        switch (stage) {
        case 0:
            OpLog.create("Hl").action("Bb").commit();
            
            // Builds the parameters from the radio choice when the editor sent none.
            if(schoolParams == null || schoolInfo == null) {
                // Replaced before the name check, so after a failed check schoolInfo is still null
                // and the next tap rebuilds everything.
                schoolParams = new HashMap<String, String>();
                NewSchool newSchool = new NewSchool();
                // Falls back to firstSchoolName when no name was chosen; the fallback does not
                // change schoolId.
                schoolName = TextUtils.isEmpty(schoolName) ? firstSchoolName : schoolName;
                // An empty name here means no recommendation has loaded. The user sees a toast,
                // location is requested again and the button now reads retry.
                if(TextUtils.isEmpty(schoolName)) {
                    Methods.showToast("检查网络，请稍后重试~", false);
                    requestLocation();
                    // 只有校验失败的时候才会改变button状态
                    ((Button) rootView.findViewById(R.id.bottom_btn)).setText("重试");
                    return;
                }
                newSchool.name = schoolName;
                newSchool.schoolId = schoolId;
                schoolInfo = new NewSchoolInfo();
                schoolInfo.addSchool(0, newSchool);
                schoolParams.put("save_university_info", schoolInfo.buildListJson(0));
            }
            
            // Stored on the model before the request so saveProfileLocally keeps it on success.
            profileModel.universityInfo = schoolInfo.toString();
            
            submitProfile(1, schoolParams);
            break;
        
        case 1:
            OpLog.create("Hl").action("Cb").commit();
            
            String companyName = companyInput.getText().toString();
            // An empty company name only shows a toast; nothing is sent.
            if (TextUtils.isEmpty(companyName)) {
                Methods.showToast("公司名称不能为空", false);
            } else {
                HashMap<String, String> companyParams = new HashMap<String, String>();
                NewWork newWork = new NewWork();
                newWork.workplaceName = companyName;
                // The single NewWork entry gets type 1. It is sent under save_workplace_info as
                // workInfo.toString(), while the model keeps it as a JSON array.
                newWork.type = 1;
                WorkInfo workInfo = new WorkInfo();
                workInfo.works.add(0, newWork);
                companyParams.put("save_workplace_info", workInfo.toString());
                
                profileModel.workplaceInfo = workInfo.toJsonArray();
                
                submitProfile(2, companyParams);
            }
            break;
        
        case 2:
            OpLog.create("Hl").action("Db").commit();
            
            saveEmotion();
            break;
        
        case 3:
            OpLog.create("Hl").action("Eb").commit();
            
            // Submission is blocked by the placeholder text or by birthYear 0, the value before
            // any date is picked.
            if (birthdayView.getText().toString().equals("未填写") || birthYear == 0) {
                Methods.showToast("您的生日为空哦", false);
                return;
            }
            HashMap<String, String> birthdayParams = new HashMap<String, String>();
            JsonObject birthJson = new JsonObject();
            // The month is already 1-based here; for example, picker index 4 was stored as 5.
            birthJson.put("year", birthYear);
            birthJson.put("month", birthMonth);
            birthJson.put("day", birthDay);
            
            profileModel.birthYear = birthYear;
            profileModel.birthMonth = birthMonth;
            profileModel.birthDay = birthDay;
            
            birthdayParams.put("update_birthday", birthJson.toJsonString());
            submitProfile(8, birthdayParams);
            break;
        
        case 4:
            OpLog.create("Hl").action("Fb").commit();
            
            if (avatarBytes == null || avatarBytes.length == 0) {
                Methods.showToast("没有选择新头像", false);
            } else {
                stageText = stageDescription(stage);
                // Starts the upload and ends the flow at once: stage 4 is saved, the pending flag
                // is cleared, the profile page opens and the host finishes, without
                // fetchNextStage.
                ServiceProvider.uploadHead(avatarBytes, 0, "10551", "", null, 1);
                
                SettingManager.getInstance().setProfileCompleteStage(stage);
                SettingManager.getInstance().setProfileCompletePending(false);
                
                ProfileInfoFragment.startWithSource(getHostActivity(), profileModel.uid, profileModel.specificId, profileModel.user_name, null, "prof");
                getHostActivity().finish();
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * Same check and upload steps as case 4 of handleStageAction.
     */
    private void uploadAvatar() {
        if (avatarBytes == null || avatarBytes.length == 0) {
            Methods.showToast("没有选择新头像", false);
        } else {
            stageText = stageDescription(stage);
            ServiceProvider.uploadHead(avatarBytes, 0, "10551", "", null, 1);
            
            SettingManager.getInstance().setProfileCompleteStage(stage);
            SettingManager.getInstance().setProfileCompletePending(false);
            
            ProfileInfoFragment.startWithSource(getHostActivity(), profileModel.uid, profileModel.specificId, profileModel.user_name, null, "prof");
            getHostActivity().finish();
        }
    }
    
    /**
     * Same check and submit steps as case 3 of handleStageAction.
     */
    private void saveBirthday() {
        if (birthdayView.getText().toString().equals("未填写") || birthYear == 0) {
            Methods.showToast("您的生日为空哦", false);
            return;
        }
        HashMap<String, String> birthdayParams = new HashMap<String, String>();
        JsonObject birthJson = new JsonObject();
        birthJson.put("year", birthYear);
        birthJson.put("month", birthMonth);
        birthJson.put("day", birthDay);
        
        profileModel.birthYear = birthYear;
        profileModel.birthMonth = birthMonth;
        profileModel.birthDay = birthDay;
        
        birthdayParams.put("update_birthday", birthJson.toJsonString());
        submitProfile(8, birthdayParams);
    }
    
    private void showDatePicker() {
        // Selects the constructor that takes the holo light theme on SDK 11 and above.
        boolean isAtLeast11 = Methods.isSdkAtLeast(11);
        
        OnDateSetListener listener = new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                int currentYear = calendar.get(Calendar.YEAR);
                int currentMonth = calendar.get(Calendar.MONTH);
                int currentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                
                // A date after today, compared by year, then month, then day, is replaced by
                // today.
                if(year > currentYear || (year == currentYear && monthOfYear > currentMonth) || (year == currentYear && monthOfYear == currentMonth && dayOfMonth > currentDayOfMonth)) {
                    birthYear = currentYear;
                    // Adding 1 turns the 0-based month of Calendar and DatePicker into the 1-based
                    // month that is stored and sent.
                    birthMonth = currentMonth + 1;
                    birthDay = currentDayOfMonth;
                } else {
                    birthYear = year;
                    birthMonth = monthOfYear + 1;
                    birthDay = dayOfMonth;
                }
                // Once a date is set, this text no longer equals the placeholder, so the check in
                // handleStageAction passes.
                birthdayView.setText(birthYear + "年" + birthMonth + "月" + birthDay + "日");
            }
        };
        
        // With no valid saved month or day (for example birthMonth 0 before any pick), the picker
        // opens at the fixed default year, month index 0 and day 1.
        if(birthMonth <= 0 || birthMonth > 12 || birthDay <= 0 || birthDay > 31) {
            if (isAtLeast11) {
                datePicker = new DatePickerDialog(getHostActivity(), DatePickerDialog.THEME_HOLO_LIGHT, listener, 1994, 0, 1);
            } else {
                datePicker = new DatePickerDialog(getHostActivity(), listener, 1994, 0, 1);
            }
        } else {
            // Month and day have already passed the range check, so only the year fallback can
            // take effect. (month - 1) % 12 turns the stored month back into a picker index, e.g.
            // 12 becomes 11.
            int year = birthYear >= 1900 ? birthYear : 1990;
            int month = (birthMonth > 0 && birthMonth <= 12) ? birthMonth : 1;
            int dayOfMonth = (birthDay > 0 && birthDay <= 31) ? birthDay : 1;
            if (isAtLeast11) {
                datePicker = new DatePickerDialog(getHostActivity(), DatePickerDialog.THEME_HOLO_LIGHT, listener, year, (month - 1) % 12, dayOfMonth);
            } else {
                datePicker = new DatePickerDialog(getHostActivity(), listener, year, (month - 1) % 12, dayOfMonth);
            }
        }
        datePicker.show();
    }
    
    /**
     * Shows the overlay and sends the code for the selected status label. On success it saves the
     * stage and tip and moves on through fetchNextStage(false), as submitProfile does; on failure
     * it shows a toast and hides the overlay.
     */
    private void saveEmotion() {
        showOverlay();
        stageText = stageDescription(stage);
        
        INetResponse netResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                JsonObject object = (JsonObject) response;
                if (object != null) {
                    if (Methods.noError(request, object)) {
                        object.getBool("result");
                        Methods.showToast("更新成功", false);
                        
                        SettingManager.getInstance().setProfileCompleteStage(stage);
                        SettingManager.getInstance().setProfileCompleteTip(stageText);
                        
                        fetchNextStage(false);
                    } else {
                        Methods.showToast("更新失败", false);
                        hideOverlay();
                    }
                }
            }
        };
        
        
        // Linear search of the selected label in the parallel label and code arrays; the first
        // match wins.
        for(int i = 0; i < EmotionModel.loveTypeLabels.length; i++) {
            if(EmotionModel.loveTypeLabels[i].equals(selectedEmotion)) {
                emotionCode = EmotionModel.loveTypeCodes[i];
                break;
            }
        }
        
        // The request uses Variables.user_id, while the status was read with profileModel.uid.
        ServiceProvider.setEmotion(netResponse, Variables.user_id, emotionCode, false);
    }
    
    /**
     * Creates and registers the same editor-result receiver as case 0 of showStage.
     */
    private void registerSchoolReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.edit.school.finished");
        schoolReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent intent) {
                schoolParams = (HashMap<String, String>) intent.getSerializableExtra("params");
                schoolName = intent.getStringExtra("school_name");
                schoolInfo = (NewSchoolInfo) intent.getSerializableExtra("school_info");
                
                ((TextView) rootView.findViewById(R.id.other_school_name)).setText(schoolName);
                
                new StringBuilder("onReceive updateSchoolParams = ").append(schoolParams != null ? schoolParams.toString() : null);
            }
        };
        getHostActivity().registerReceiver(schoolReceiver, intentFilter);
    }
    
    /**
     * Same parameter building and submit as case 0 of handleStageAction.
     */
    private void submitSchool() {
        if(schoolParams == null || schoolInfo == null) {
            schoolParams = new HashMap<String, String>();
            NewSchool newSchool = new NewSchool();
            schoolName = TextUtils.isEmpty(schoolName) ? firstSchoolName : schoolName;
            if(TextUtils.isEmpty(schoolName)) {
                Methods.showToast("检查网络，请稍后重试~", false);
                requestLocation();
                // 只有校验失败的时候才会改变button状态
                ((Button) rootView.findViewById(R.id.bottom_btn)).setText("重试");
                return;
            }
            newSchool.name = schoolName;
            newSchool.schoolId = schoolId;
            schoolInfo = new NewSchoolInfo();
            schoolInfo.addSchool(0, newSchool);
            schoolParams.put("save_university_info", schoolInfo.buildListJson(0));
        }
        
        profileModel.universityInfo = schoolInfo.toString();
        
        submitProfile(1, schoolParams);
    }
    
    /**
     * Shows the overlay and posts params under the numeric type to updateUserInfoMap. On an error
     * or any result other than 1, the overlay is hidden and the user stays on this stage. On
     * result 1, the model is stored locally, the stage and its tip are saved, and
     * fetchNextStage(false) moves on.
     */
    private void submitProfile(int type, final HashMap<String, String> params) {
        showOverlay();
        stageText = stageDescription(stage);
        ServiceProvider.updateUserInfoMap(type, params,
                new INetResponse() {
                    @Override
                    public void response(INetRequest request,
                            JsonValue response) {
                        JsonObject object = (JsonObject) response;
                        if (!Methods.noError(request, object)) {
                            hideOverlay();
                            return;
                        }
                        int result = (int) object.getNum("result");
                        if (result == 1) {
                            saveProfileLocally();
                            Methods.showToast("更新成功", false);
                            
                            // Saving the stage before moving on means a later launch with stage -1
                            // resumes after it.
                            SettingManager.getInstance().setProfileCompleteStage(stage);
                            SettingManager.getInstance().setProfileCompleteTip(stageText);
                            
                            fetchNextStage(false);
                        } else {
                            hideOverlay();
                        }
                    }
                });
    }
    
    private void saveProfileLocally() {
        // 本地保存资料
        ProfileDataHelper helper = ProfileDataHelper.getInstance();
        RenrenApplication.getContext();
        // Stores the model, which already holds the newly submitted value, through
        // ProfileDataHelper.
        helper.updateCurrentProfile(profileModel);
    }
    
    /**
     * Same check and submit steps as case 1 of handleStageAction.
     */
    private void saveWorkplace() {
        String companyName = companyInput.getText().toString();
        if (TextUtils.isEmpty(companyName)) {
            Methods.showToast("公司名称不能为空", false);
        } else {
            HashMap<String, String> companyParams = new HashMap<String, String>();
            NewWork newWork = new NewWork();
            newWork.workplaceName = companyName;
            newWork.type = 1;
            WorkInfo workInfo = new WorkInfo();
            workInfo.works.add(0, newWork);
            companyParams.put("save_workplace_info", workInfo.toString());
            
            profileModel.workplaceInfo = workInfo.toJsonArray();
            
            submitProfile(2, companyParams);
        }
    }
    
    private void requestLocation() {
        // Starts a location fix using the application context, not the host activity.
        BDMapLocationImpl baiduLocationImpl = new BDMapLocationImpl(RenrenApplication.getContext());
        baiduLocationImpl
        .startLocate(new LocateStatusListener() {

            @Override
            public final void onLocateFinish() {
            }

            @Override
            public final void onLocateStart() {
            }

            @Override
            public final void onLocateFailed(String message) {
                new StringBuilder("onLocateFail : ").append(message);
                
                // On failure, recommendations are still requested, with coordinates 0,0.
                loadSchoolInfo(0, 0);
            }

            @Override
            public final void onLocateSuccess(final double latitude, final double longitude) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Converts degrees to integer micro-degrees, truncated toward zero; for
                        // example, latitude 12.5 becomes 12500000.
                        long lat = (long) (1000000 * latitude);
                        long lon = (long) (1000000 * longitude);
                        
                        new StringBuilder("location success : ").append(lat).append(" , ").append(lon);
                        
                        loadSchoolInfo(lat, lon);
                    }
                });
            }
        });
    }
    
    /**
     * Fetches recommended universities for the coordinates and fills the first and, when present,
     * second school rows. The panel is revealed only on a valid list; otherwise the button turns
     * into retry, which a later tap on it checks through handleStageAction.
     */
    private void loadSchoolInfo(long lat, long lon) {
        // 从服务器端获取学校信息
        ServiceProvider.getRecommendedUniversities(new INetResponseWrapper() {
            @Override
            public final void onSuccess(INetRequest request, JsonObject response) {

                new StringBuilder("getSchoolInfoFromServer: ").append(response.toJsonString());

                final JsonArray reommendUniversites = response.getJsonArray("universityList");
                final int count = (int) response.getNum("count");
                
                // The list must exist, be non-empty and match count exactly; for example, count 2
                // with one entry fails.
                if(reommendUniversites == null || count == 0 || count != reommendUniversites.size()) {
                    Methods.showToast("检查网络，请稍后重试~", false);
                    // 只有校验失败的时候才会改变button状态
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((Button) rootView.findViewById(R.id.bottom_btn)).setText("重试");
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            firstSchoolName = ((JsonObject) reommendUniversites.get(0)).getString("univName");
                            firstSchoolId = (int) ((JsonObject) reommendUniversites.get(0)).getNum("univId");
                            String reason = ((JsonObject) reommendUniversites.get(0)).getString("reason");
                            ((TextView) rootView.findViewById(R.id.first_school_name)).setText(firstSchoolName);
                            ((TextView) rootView.findViewById(R.id.first_school_reason)).setText("(" + reason + ")");
                            
                            // Only count 2 fills the second row; count 1 hides the second row, its
                            // divider and its radio. A larger count passes the check above, but
                            // only the first entry is shown.
                            if(count == 2) {
                                secondSchoolName = ((JsonObject) reommendUniversites.get(1)).getString("univName");
                                secondSchoolId = (int) ((JsonObject) reommendUniversites.get(1)).getNum("univId");
                                reason = ((JsonObject) reommendUniversites.get(1)).getString("reason");
                                ((TextView) rootView.findViewById(R.id.second_school_name)).setText(secondSchoolName);
                                ((TextView) rootView.findViewById(R.id.second_school_reason)).setText("(" + reason + ")");
                            } else {
                                rootView.findViewById(R.id.second_school_info).setVisibility(View.GONE);
                                rootView.findViewById(R.id.bottom_divide_line).setVisibility(View.GONE);

                                rootView.findViewById(R.id.second_nearby_school).setVisibility(View.GONE);
                            }
                            
                            // Set directly because setChecked on a radio that is already checked
                            // does not call the change listener, and showStage checked this radio
                            // before the names arrived.
                            schoolName = firstSchoolName;
                            schoolId = firstSchoolId;
                            ((RadioButton) rootView.findViewById(R.id.first_nearby_school)).setChecked(true);
                            
                            // Reveals the school panel and hides the literal-id view shown in
                            // showStage.
                            stageView.setVisibility(View.VISIBLE);
                            rootView.findViewById(2131626800).setVisibility(View.GONE);
                        }
                    });
                }
            }
        }, lat, lon);
    }
    
    @Override
    public final void onDestroy() {
        // schoolReceiver is set only by the school stage, and unregistering needs a host activity,
        // so both are checked first.
        if(schoolReceiver != null && getHostActivity() != null) {
            getHostActivity().unregisterReceiver(schoolReceiver);
        }
        super.onDestroy();
    }

    /**
     * 不同stage的描述
     */
    public static String stageDescription(int stage) {
        // Returns the tip saved when a stage is finished or skipped; for example, stage 1 gives
        // the 30% text and stage 4 the completed text. Other values return null.
        switch (stage) {
        case 0:
            return "个人资料有40%未完善";
        case 1:
            return "个人资料有30%未完善";
        case 2:
            return "个人资料有20%未完善";
        case 3:
            return "个人资料有10%未完善";
        case 4:
            return "个人资料已经完善";
        default:
            return null;
        }
    }

    @Override
    public final View createLeftView(Context context, ViewGroup parent) {
        // The left title acts as a skip button for the current stage.
        final TextView leftTitle = TitleBarUtils.createColoredTitleText(context, "跳过", getResources().getColor(R.color.new_ui_green), 0);
        leftTitle.setTextSize(16);
        leftTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                switch (stage) {
                case 0:
                    OpLog.create("Hl").action("Ba").commit();
                    break;
                case 1:
                    OpLog.create("Hl").action("Ca").commit();
                    break;
                case 2:
                    OpLog.create("Hl").action("Da").commit();
                    break;
                case 3:
                    OpLog.create("Hl").action("Ea").commit();
                    break;
                case 4:
                    OpLog.create("Hl").action("Fa").commit();
                    break;
                default:
                    break;
                }
                // Skipping records the current stage as done, just as a successful submit does, so
                // the server's next stage follows it.
                stageText = stageDescription(stage);
                SettingManager.getInstance().setProfileCompleteTip(stageText);
                SettingManager.getInstance().setProfileCompleteStage(stage);
                
                // Stages before 4 ask the server for the next stage; stage 4 ends the flow the
                // same way an avatar upload does.
                if(stage != 4) {
                    fetchNextStage(false);
                } else {
                    SettingManager.getInstance().setProfileCompletePending(false);
                    ProfileInfoFragment.startWithSource(getHostActivity(), profileModel.uid, profileModel.specificId, profileModel.user_name, null, "prof");
                    getHostActivity().finish();
                }
            }
        });
        return leftTitle;
    }

    @Override
    public final View createCenterView(Context context, ViewGroup parent) {
        final View view = super.createCenterView(context, parent);
        // A tap on the center title asks for exit confirmation.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitConfirm();
            }
        });
        return view;
    }

    @Override
    public final View createRightView(Context context, ViewGroup parent) {
        final TextView updateProfileTv = TitleBarUtils.createEllipsizeTitleText(context);
        // Only a label; no click listener is attached.
        updateProfileTv.setText("更新资料");
        return updateProfileTv;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The overlay is hidden first so the confirmation dialog is not covered. Returning
            // true consumes the back key, so leaving happens only through the dialog.
            hideOverlay();
            showExitConfirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public final void onCropped(Uri uri) {
        // An empty path is ignored and the previous avatar stays. The preview loads from the local
        // file through the FILE scheme with -1 stub and failure images, and the bytes read here
        // are what handleStageAction uploads.
        String path = uri.getPath();
        if(!TextUtils.isEmpty(path)) {
            LoadOptions options = new LoadOptions();
            int dim = getResources().getDimensionPixelSize(R.dimen.register_avatar_width);
            options.setSize(dim, dim);
            options.stubImage = -1;
            options.imageOnFail = -1;
            String url = Scheme.FILE.wrap(path);
            avatarView.loadImage(url, options, null);
            avatarBytes = Methods.toByteArray(path);
        }
    }

    @Override
    public void onClick(View v) {
        // The bottom button submits the current stage. Both avatar views start cropping with this
        // fragment as the listener, so the result arrives in onCropped.
        switch(v.getId()) {
        case R.id.bottom_btn:
            handleStageAction();
            break;
        
        case R.id.register_avatar_complete_image:
        case R.id.register_avatar_complete_tip:
            // 裁剪完成后回调onCropFinished()
            getHostActivity().startPhotoCrop((PhotoManager$CropListener) this);
            break;
        }
    }
    
}
