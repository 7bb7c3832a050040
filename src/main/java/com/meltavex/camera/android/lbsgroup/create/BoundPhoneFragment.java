/*
 * Screen where the user enters a phone number and password to bind. The title-bar button calls
 * submit, which copies both fields into static strings and checks them with validateInput. It then
 * shows the loading overlay and calls ServiceProvider.bindPhone with the password's MD5.
 * BoundPhoneFragment$3 handles the reply, and on success goToFinishFragment hands the same static
 * strings to BoundPhoneFinishFragment. A watcher added in initViews updates the phone field's
 * icons while typing.
 */
package com.meltavex.camera.android.lbsgroup.create;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.Md5;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BoundPhoneFragment extends BaseFragment implements View.OnClickListener {
    EditText phoneInput;
    FrameLayout rootView;
    private TextView nextButton;

    private EditText passwordInput;

    /**
     * These are static, so every instance shares them; the values saved in submit are what
     * goToFinishFragment later puts into the arguments.
     */
    static String phoneNumber = "";
    static String password = "";

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (FrameLayout) inflater.inflate(R.layout.lbsgroup_create_bound_phone_layout, container, false);
        initViews(rootView);
        addDefaultOverlay(rootView);
        return rootView;
    }

    @Override
    public final String getTitleText() {
        return getResources().getString(R.string.lbs_group_create_bound_phone_title);
    }

    @Override
    public final View createLeftView(Context context, ViewGroup container) {
        // The button is created once, so later calls return the same view with a single click
        // listener.
        if (nextButton == null) {
            nextButton = TitleBarUtils.createTextButton(context, getResources().getString(R.string.lbs_group_create_bound_phone_next));
            nextButton.setOnClickListener(this);
        }
        return nextButton;
    }

    private void submit() {
        phoneNumber = phoneInput.getText().toString();
        password = passwordInput.getText().toString();
        if (validateInput()) {
            showLoading(true);
            // Only the MD5 of the password is passed to bindPhone; the plain text stays in the
            // static field for the finish step.
            ServiceProvider.bindPhone(new BoundPhoneFragment$3(this), phoneNumber, Md5.toMD5(password), null);
        }
    }

    private boolean validateInput() {
        boolean flag = false;
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(password)) {
            // a mobile number is "1" followed by ten digits
            Matcher matcher = Pattern.compile("^1\\d{10}$").matcher(phoneNumber);
            while (matcher.find()) flag = true;
            // The ^ and $ anchors force a whole-string match, so "13800000000" passes, while
            // "1380000000" (ten digits) or "23800000000" gets the wrong-number toast.
            if (!flag) {
                Methods.showToast(getResources().getString(R.string.bound_phone_fragment_phone_number_wrong), false);
                return false;
            }
            return flag;
        } else {
            // Either field is empty: a different toast is shown, and the method returns false.
            Methods.showToast(getResources().getString(R.string.bound_phone_fragment_plz_enter_phone_or_password), false);
        }
        return flag;
    }

    private void bindTextWatcher() {
        phoneInput.addTextChangedListener(new BoundPhoneFragment$1(this));
    }

    final void showLoading(boolean flag) {
        // Posting through runOnUiThread lets the network reply handler in BoundPhoneFragment$3
        // call this as well.
        runOnUiThread(new BoundPhoneFragment$2(this, flag));
    }

    private void initViews(ViewGroup rootView) {
        phoneInput = (EditText) rootView.findViewById(R.id.phone_number);
        passwordInput = (EditText) rootView.findViewById(R.id.password);
        phoneInput.addTextChangedListener(new BoundPhoneFragment$1(this));
    }

    @Override
    public void onClick(View v) {
        if (v == nextButton) {
            Methods.hideKeyboard(rootView);
            submit();
        }
    }

    public final void goToFinishFragment() {
        Bundle args = new Bundle();
        // The finish fragment receives the plain password under "password", not the hash.
        args.putString("phone", phoneNumber);
        args.putString("password", password);

        Methods.hideKeyboard(rootView);

        getHostActivity().startFragmentWithParams(BoundPhoneFinishFragment.class, args, null);
    }

    @Override
    public final void onDestroy() {
        Methods.hideKeyboard(rootView);
        super.onDestroy();
    }
}
