/*
 * Abstract base for six-box password screens. It inflates a shared layout, keeps the six digit
 * boxes in an array, and shows a mask character in each box filled so far. Subclasses use the tip
 * text, confirm button and keyboard fields directly and update the boxes through showPasswordDots.
 * The host activity is captured in onCreate and must be set before onCreateView, which reads the
 * overlay colour through it. The custom keyboard is created when the enter animation starts and is
 * shown again whenever the overlay is touched.
 */
package com.meltavex.camera.android.reward.rewardpassword;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.reward.rewardKeyboard.KeyboardUtil;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;

public abstract class RewardBasePasswordFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Mask written into a box for each entered character; showPasswordDots only ever writes this
     * or an empty string, so the typed characters themselves never appear.
     */
    private static final String MASK_CHAR = "\u25cf";
    /**
     * Assigned in onCreate from getHostActivity and read by onCreateView for resources.
     */
    public BaseActivity activity;
    public TextView confirmButton;
    /**
     * Assigned only in onAnimationStart, here and in subclasses, so it is null until the enter
     * animation has started.
     */
    public KeyboardUtil keyboard;
    private TextView passwordBox1;
    private TextView passwordBox2;
    private TextView passwordBox3;
    private TextView passwordBox4;
    private TextView passwordBox5;
    private TextView passwordBox6;
    /**
     * Boxes in the order of the box0 to box5 view ids; showPasswordDots indexes this array, so its
     * length of six fixes the input limit.
     */
    private TextView[] passwordBoxes;
    public TextView tipText;
    private TextView unusedTextView;
    private View touchOverlay;

    /**
     * Looks up and wires the same views that onCreateView wires, given an already inflated root.
     */
    private void bindViews(View inflate) {
        this.passwordBox1 = (TextView) inflate.findViewById(R.id.reward_password_box0_text_view);
        this.passwordBox2 = (TextView) inflate.findViewById(R.id.reward_password_box1_text_view);
        this.passwordBox3 = (TextView) inflate.findViewById(R.id.reward_password_box2_text_view);
        this.passwordBox4 = (TextView) inflate.findViewById(R.id.reward_password_box3_text_view);
        this.passwordBox5 = (TextView) inflate.findViewById(R.id.reward_password_box4_text_view);
        this.passwordBox6 = (TextView) inflate.findViewById(R.id.reward_password_box5_text_view);
        this.confirmButton = (TextView) inflate.findViewById(R.id.reward_password_create_confirm_text_view);
        this.confirmButton.setBackgroundResource(R.drawable.reward_common_confirm_bg);
        this.touchOverlay = inflate.findViewById(R.id.reward_password_create_touch_overlay_view);
        this.touchOverlay.setBackgroundColor(this.activity.getResources().getColor(R.color.black_opacity_50));
        this.passwordBoxes = new TextView[]{this.passwordBox1, this.passwordBox2, this.passwordBox3, this.passwordBox4, this.passwordBox5, this.passwordBox6};
        this.touchOverlay.setOnTouchListener(new RewardBasePasswordFragment$1(this));
        this.tipText = (TextView) inflate.findViewById(R.id.reward_password_create_header_tip_text_view);
        this.confirmButton.setOnClickListener(this);
    }

    @Override
    protected final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // With a non-null viewGroup, LayoutInflater attaches the layout to it and returns
        // viewGroup itself, so the lookups below search that container.
        View inflate = layoutInflater.inflate(R.layout.reward_create_password_fragment_layout, viewGroup);
        this.passwordBox1 = (TextView) inflate.findViewById(R.id.reward_password_box0_text_view);
        this.passwordBox2 = (TextView) inflate.findViewById(R.id.reward_password_box1_text_view);
        this.passwordBox3 = (TextView) inflate.findViewById(R.id.reward_password_box2_text_view);
        this.passwordBox4 = (TextView) inflate.findViewById(R.id.reward_password_box3_text_view);
        this.passwordBox5 = (TextView) inflate.findViewById(R.id.reward_password_box4_text_view);
        this.passwordBox6 = (TextView) inflate.findViewById(R.id.reward_password_box5_text_view);
        this.confirmButton = (TextView) inflate.findViewById(R.id.reward_password_create_confirm_text_view);
        this.confirmButton.setBackgroundResource(R.drawable.reward_common_confirm_bg);
        this.touchOverlay = inflate.findViewById(R.id.reward_password_create_touch_overlay_view);
        // Reads the colour through activity, so onCreate must already have stored it or this
        // throws.
        this.touchOverlay.setBackgroundColor(this.activity.getResources().getColor(R.color.black_opacity_50));
        // Array order matches box ids 0 to 5, which the index i in showPasswordDots relies on.
        this.passwordBoxes = new TextView[]{this.passwordBox1, this.passwordBox2, this.passwordBox3, this.passwordBox4, this.passwordBox5, this.passwordBox6};
        // The listener holds this fragment and shows its keyboard on any touch of the overlay.
        this.touchOverlay.setOnTouchListener(new RewardBasePasswordFragment$1(this));
        this.tipText = (TextView) inflate.findViewById(R.id.reward_password_create_header_tip_text_view);
        // Confirm clicks reach this fragment's onClick, which subclasses override.
        this.confirmButton.setOnClickListener(this);
        return inflate;
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden button also gives up its layout space.
     */
    public final void setConfirmVisible(boolean z) {
        if (z) {
            this.confirmButton.setVisibility(View.VISIBLE);
        } else {
            this.confirmButton.setVisibility(View.GONE);
        }
    }

    /**
     * Masks the first min(length, 6) boxes and blanks the rest; for example "123" fills boxes 0 to
     * 2 and clears 5, 4 and 3. Input longer than six fills all six, and the clearing loop does not
     * run. A null str throws.
     */
    public final void showPasswordDots(String str) {
        char[] toCharArray = str.toCharArray();
        int length = toCharArray.length;
        if (toCharArray.length > 6) {
            length = 6;
        }
        // one dot per typed digit, the remaining boxes are cleared
        for (int i = 0; i < length; i++) {
            this.passwordBoxes[i].setText(MASK_CHAR);
        }
        // Counts down from the last box to the first unfilled index; an empty string clears all
        // six.
        for (int i = 5; i >= toCharArray.length; i--) {
            this.passwordBoxes[i].setText("");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Stored here so that onCreateView, which runs later, can use it for resources.
        this.activity = getHostActivity();
    }

    @Override
    public void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        // A new KeyboardUtil replaces any earlier one each time an enter animation starts; the
        // host activity is passed for both constructor arguments.
        this.keyboard = new KeyboardUtil(getHostActivity(), getHostActivity());
        this.keyboard.showKeyboard();
    }

    /**
     * Does nothing for the confirm button here; subclasses override it.
     */
    @Override
    public void onClick(View view) {
    }
}
