/*
 * Shows a seven-day sign-in screen with a day row of icons, check marks and connecting lines, a
 * reward badge and a sign button. Sign-in data comes from the launching intent or, when absent,
 * from ISignInModelImpl, and bindData draws it; callback classes in this package receive network
 * results and post view updates back through the package-private fields here. Tapping the sign
 * button calls ISignGetGiftModelImpl, tapping a day shows a tip popup under it, and closing sets
 * RESULT_OK when registerDays is 7 and today is signed. onCreate must find the views before
 * bindData runs, since bindData writes to them.
 */
package com.meltavex.camera.android.newuser.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.newuser.bean.SignInInfo;
import com.meltavex.camera.android.newuser.model.ISignGetGiftModelImpl;
import com.meltavex.camera.android.newuser.model.ISignInModelImpl;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;

/**
 * 签到Activity
 */
public class NewUserSignInActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * Badge images indexed by info.signCount, which updateSignIcon keeps between 0 and 2 for
     * signDays 1 to 6.
     */
    private static final int[] SIGN_ICON_IDS = new int[]{
        R.drawable.new_user_sign_in_badge_light_17,
        R.drawable.new_user_sign_in_badge_crown_2,
        R.drawable.new_user_sign_in_badge_navi_3};
    /**
     * One slot per day in the row, with index 0 for day 1; dayLines has six entries because a line
     * joins each pair of adjacent days.
     */
    private View[]      dayViews        = new View[7];
    private TextView[]  dayTexts        = new TextView[7];
    private ImageView[] dayIcons        = new ImageView[7];
    private ImageView[] dayCheckMarks   = new ImageView[7];
    private View[]      dayLines        = new View[6];
    
    /**
     * Current sign-in data: null until it arrives from the intent or the network, and read by the
     * callback classes in this package.
     */
    SignInInfo signInInfo;
    View loadingView;
    /**
     * Set to this in onCreate; the gift callback checks it for null and finishing before posting
     * UI work.
     */
    Activity mActivity;
    private TextView titleText;
    private ImageView signBadgeImage;
    Button signButton;
    private ImageView closeImage;
    
    private View tipView;
    private PopupWindow tipPopup;
    /**
     * Created and shown by the gift callback, and dismissed by the dialog's close listener.
     */
    Dialog giftDialog;
    
    /**
     * Unchecked generic cast, so the caller's variable type decides T; a view of another type
     * fails with ClassCastException at the assignment.
     */
    private <T> T findTypedView(int id) {
        return (T) super.findViewById(id);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_user_signin_activity);
        // Stored before initViews, which inflates the tip layout through mActivity.
        mActivity = this;
        
        // Any failure reading the extra leaves signInInfo null, which makes bindData fetch the
        // data from the network instead.
        try {
            
            signInInfo = (SignInInfo) getIntent().getSerializableExtra("sign_in_info");
        } catch (Exception e) {
            e.getMessage();
            signInInfo = null;
        }
        
        // Views must be found before bindData writes to them and before setListeners attaches
        // handlers.
        initViews();

        bindData(this.signInInfo);
        
        setListeners();
        
    }
    
    private void initViews() {
        titleText = findTypedView(R.id.title_text);
        signBadgeImage = findTypedView(R.id.sign_badge_image);
        signButton = findTypedView(R.id.sign_button);
        closeImage = findTypedView(R.id.close_image);
        loadingView = findTypedView(R.id.loading_view);
        // The tip layout is inflated once and reused by every popup that showTip creates.
        tipView = mActivity.getLayoutInflater().inflate(R.layout.new_user_sign_in_tip_popup_layout, null);
        
        dayViews[0] = findViewById(R.id.day_1);
        dayViews[1] = findViewById(R.id.day_2);
        dayViews[2] = findViewById(R.id.day_3);
        dayViews[3] = findViewById(R.id.day_4);
        dayViews[4] = findViewById(R.id.day_5);
        dayViews[5] = findViewById(R.id.day_6);
        dayViews[6] = findViewById(R.id.day_7);
        dayTexts[0] = findTypedView(R.id.day_text_1);
        dayTexts[1] = findTypedView(R.id.day_text_2);
        dayTexts[2] = findTypedView(R.id.day_text_3);
        dayTexts[3] = findTypedView(R.id.day_text_4);
        dayTexts[4] = findTypedView(R.id.day_text_5);
        dayTexts[5] = findTypedView(R.id.day_text_6);
        dayTexts[6] = findTypedView(R.id.day_text_7);
        dayIcons[0] = findTypedView(R.id.day_icon_1);
        dayIcons[1] = findTypedView(R.id.day_icon_2);
        dayIcons[2] = findTypedView(R.id.day_icon_3);
        dayIcons[3] = findTypedView(R.id.day_icon_4);
        dayIcons[4] = findTypedView(R.id.day_icon_5);
        dayIcons[5] = findTypedView(R.id.day_icon_6);
        dayIcons[6] = findTypedView(R.id.day_icon_7);
        dayCheckMarks[0] = findTypedView(R.id.day_check_mark_1);
        dayCheckMarks[1] = findTypedView(R.id.day_check_mark_2);
        dayCheckMarks[2] = findTypedView(R.id.day_check_mark_3);
        dayCheckMarks[3] = findTypedView(R.id.day_check_mark_4);
        dayCheckMarks[4] = findTypedView(R.id.day_check_mark_5);
        dayCheckMarks[5] = findTypedView(R.id.day_check_mark_6);
        dayCheckMarks[6] = findTypedView(R.id.day_check_mark_7);
        dayLines[0] = findViewById(R.id.day_line_1);
        dayLines[1] = findViewById(R.id.day_line_2);
        dayLines[2] = findViewById(R.id.day_line_3);
        dayLines[3] = findViewById(R.id.day_line_4);
        dayLines[4] = findViewById(R.id.day_line_5);
        dayLines[5] = findViewById(R.id.day_line_6);
    }
    
    private void setListeners() {
        signButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        
        for(View v : dayViews) {
            v.setOnClickListener(this);
        }
    }
    
    /**
     * Passes info under the key that onCreate reads; a null info makes the screen load the data
     * itself.
     */
    public static void start(Activity act, SignInInfo info) {
        Intent intent = new Intent(act, NewUserSignInActivity.class);
        intent.putExtra("sign_in_info", info);
        act.startActivity(intent);
    }
    
    /**
     * Draws the given data into the views, or, given null, shows the loading view and requests the
     * data; the request callback calls back here with the result on the UI thread.
     */
    final void bindData(SignInInfo info) {
        signInInfo = info;
        if(info != null) {
            titleText.setText(info.date);
            // The badge is updated before the range check, so for signDays 0 or below it keeps
            // whatever signCount already held.
            updateSignIcon(info);
            // Only signDays 1 to 7 is drawn; any other value closes the screen.
            if (info.signDays <= 0 || info.signDays > 7) {
                finish();
                return;
            }
            // Days before today are marked signed: with signDays 3, indexes 0 and 1 are marked and
            // index 2 is today's cell.
            for (int i = 0; i < info.signDays - 1; i++) {
                markDaySigned(i);
            }
            // If today is signed, the button is greyed out and today's cell is marked too;
            // otherwise today's check mark gets the pulsing image.
            if (info.signedToday) {
                signButton.setTextColor(getResources().getColor(R.color.v6_0_2_time_line_new_gray_btn_text));
                signButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.share_publish_step_layout_bg));
                markDaySigned(info.signDays - 1);
            } else {
                dayCheckMarks[info.signDays - 1].setImageResource(R.drawable.new_user_sign_in_check_mark_pulsing);
            }
        } else {
            loadingView.setVisibility(View.VISIBLE);
            new ISignInModelImpl().getSignInInfo(false, new NewUserSignInActivity$1(this));
        }
    }
    
    // Lets the gift callback refresh the badge through the private updateSignIcon
    static void accessUpdateSignIcon(NewUserSignInActivity activity, SignInInfo info) {
        activity.updateSignIcon(info);
    }
    
    private void showTip(int day, int iconId) {
        
        // Dismisses any open tip first, so only one popup is shown at a time.
        if(tipPopup != null) {
            tipPopup.dismiss();
            tipPopup = null;
        }
        Drawable drawable = getResources().getDrawable(iconId);
        AutoAttachRecyclingImageView img = (AutoAttachRecyclingImageView) (tipView.findViewById(R.id.tips));
        img.setImageDrawable(drawable);
        // The popup is sized to the tip image's intrinsic width and height.
        tipPopup = new PopupWindow(tipView, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // A non-null background together with outside touchable lets a touch outside the popup
        // dismiss it.
        tipPopup.setBackgroundDrawable(new BitmapDrawable());
        tipPopup.setOutsideTouchable(true);
        // day is 1-based, so the popup drops below dayTexts[day - 1].
        tipPopup.showAsDropDown(dayTexts[day - 1], 0, 0);
    }
    
    private void updateSignIcon(SignInInfo info) {
        // Seven or more days replace the badge area with the crown image and the alternate
        // background, and skip the signCount computation.
        if(info.signDays >= 7) {
            signBadgeImage.setVisibility(View.GONE);
            ((ImageView)findViewById(R.id.sign_packet)).setImageResource(R.drawable.new_user_sign_in_crown_badge);
            ((View)findViewById(R.id.main_sigin)).setBackgroundDrawable(getResources().getDrawable(R.drawable.new_user_sign_in_activity_background_awesome_man));
            return;
        }
        // Badge index depends on the days left until the next reward step (day 2, 4 or 7)
        if (info.signDays > 0 && info.signDays <= 2) {
            // Example: signDays 2 signed today gives 2 - 2 - 1 = -1, which is reset to 1; not
            // signed gives 0.
            info.signCount = info.signedToday ? (2 - info.signDays - 1) : (2 - info.signDays);
            if(info.signCount < 0) {
                info.signCount = 1;
            }
        } else if (info.signDays > 2 && info.signDays <= 4) {
            // Example: signDays 3 gives 1, or 0 if signed today; signDays 4 signed today gives -1,
            // which is reset to 2.
            info.signCount = info.signedToday ? (4 - info.signDays - 1) : (4 - info.signDays);
            if(info.signCount < 0) {
                info.signCount = 2;
            }
        } else if (info.signDays > 4 && info.signDays <= 7) {
            // Example: signDays 5 gives 2, or 1 if signed today; signDays 6 signed today gives 0.
            info.signCount = info.signedToday ? (7 - info.signDays - 1) : (7 - info.signDays);
        }
        signBadgeImage.setImageResource(SIGN_ICON_IDS[info.signCount]);
    }
    
    /**
     * Styles one day cell as signed; day is a 0-based index, so callers pass signDays - 1 for
     * today.
     */
    final void markDaySigned(int day) {
        dayTexts[day].setTextColor(getResources().getColor(R.color.new_user_sign_in_day_text_signed));
        dayCheckMarks[day].setVisibility(View.GONE);
        
        // The icon's existing layout params are changed in place to a 57-unit square with a
        // 32-unit left margin, both converted by Methods.densityToPx.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dayIcons[day].getLayoutParams();
        params.width = Methods.densityToPx(57);
        params.height = params.width;
        params.setMargins(Methods.densityToPx(32), 0, 0, 0);
        
        // Indexes 1, 3 and 6, which are days 2, 4 and 7, get the larger icon image.
        if(day == 1 || day == 3 || day == 6) {
            dayIcons[day].setImageResource(R.drawable.new_user_sign_in_days_3x);
        } else {
            dayIcons[day].setImageResource(R.drawable.new_user_sign_in_days_1x);
        }
        
        // The line after the cell is coloured; day 7 at index 6 has no following line.
        if(day < 6) {
            dayLines[day].setBackgroundDrawable(getResources().getDrawable(R.drawable.new_user_sign_in_line_signed));
        }
    }
    
    @Override
    public final void applyActivityAnimation(boolean forResult) {
        // Starts not made for a result use the PUBLISHER_SHOW transition; starts made for a result
        // keep the base class animation.
        if(!forResult) {
        	AnimationManager.overridePendingTransition2(this, forResult, AnimationManager$ActivityAnimationType.PUBLISHER_SHOW);
        } else {
            super.applyActivityAnimation(forResult);
        }
    }
    
    @Override
    public void onBackPressed() {
        // RESULT_OK is set only when registerDays is 7 and today is signed; otherwise the result
        // is left as it was.
        if (signInInfo != null && signInInfo.registerDays == 7 && signInInfo.signedToday) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_button:
                // If today is already signed, only a warning is shown; otherwise the loading view
                // stays visible until the sign-and-gift callback hides it.
                if (signInInfo.signedToday) {
                    Methods.showToast(R.string.new_user_sign_in_warn_signed_today, false);
                } else {
                    loadingView.setVisibility(View.VISIBLE);
                    new ISignGetGiftModelImpl().signAndGetGift(false, new NewUserSignInActivity$2(this));
                }
                break;
            // Days 1, 3, 5 and 6 share the day-1 tip image; days 2, 4 and 7 have their own.
            case R.id.day_1:
                showTip(1, R.drawable.new_user_sign_in_day_1_tip);
                break;
            case R.id.day_2:
                showTip(2, R.drawable.new_user_sign_in_day_2_tip);
                break;
            case R.id.day_3:
                showTip(3, R.drawable.new_user_sign_in_day_1_tip);
                break;
            case R.id.day_4:
                showTip(4, R.drawable.new_user_sign_in_day_4_tip);
                break;
            case R.id.day_5:
                showTip(5, R.drawable.new_user_sign_in_day_1_tip);
                break;
            case R.id.day_6:
                showTip(6, R.drawable.new_user_sign_in_day_1_tip);
                break;
            case R.id.day_7:
                showTip(7, R.drawable.new_user_sign_in_day_7_tip);
                break;
            // Closing sets RESULT_OK under the same condition as onBackPressed before finishing.
            case R.id.close_image:
                if(signInInfo != null && signInInfo.registerDays == 7 && signInInfo.signedToday) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
                break;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back key as handled, so the superclass does not process it;
        // other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
