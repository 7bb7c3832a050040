/*
 * A screen for editing one piece of authentication text and submitting it. onCreateView takes the
 * starting text from the "auth_info" fragment argument and fills the edit box with it. A text
 * watcher then keeps the word count label and the submit button's enabled state matched to the
 * trimmed length, which is capped at 30. The submit button built in createLeftView rejects blank
 * or unchanged text, calls ServiceProvider.modifyAuthInfo otherwise, and shows a toast for the
 * result code that comes back. The soft keyboard is hidden on submit, on tapping the center title
 * view and in onDestroy.
 */
package com.meltavex.camera.android.profile.info;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;

public class ProfileAuthInfoFragment extends BaseFragment {

    private View rootView;
    
    /**
     * Assigned in onCreateView; the click handlers and hideKeyboard dereference it, so they rely
     * on the view having been created.
     */
    EditText editText;

    private InputMethodManager inputMethodManager;

    /**
     * Starting text, or "" when the argument is absent; the submit handler compares trimmed input
     * against it to detect that nothing changed.
     */
    String originalAuthInfo;

    TextView wordCountView;

    /**
     * Created in createLeftView; the text watcher turns it on or off as the length changes.
     */
    TextView submitButton;

    private long uid;

    /**
     * Trimmed text after the latest edit; before any edit it holds the original text untrimmed.
     */
    public String currentText;

    int currentLength;

    @Override
    public final View createLeftView(final Context context, final ViewGroup container) {
        submitButton = TitleBarUtils.createColoredTitleText(context, "提交", getResources().getColor(R.color.common_topbar_color),
                R.drawable.send);
        submitButton.setTextSize(15);
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 统计日志上传
                OpLog.create("Df").setType("Ba").commit();
                // The keyboard is hidden first, so it is already down when a toast appears or the
                // request is sent.
                hideKeyboard();
                // Whitespace-only input such as "   " trims to "" and takes the empty-info branch;
                // the trimmed check alone covers the two before it.
                if (!TextUtils.isEmpty(editText.getText()) && !TextUtils.isEmpty(editText.getText().toString())
                        && !TextUtils.isEmpty(editText.getText().toString().trim())) {
                    // The comparison uses trimmed input, so "abc " against an original of "abc"
                    // counts as unchanged; when the original is empty, any non-blank text is sent.
                    if (!TextUtils.isEmpty(originalAuthInfo) && originalAuthInfo.equals(editText.getText().toString().trim())) {
                        Methods.showToast("还没有做任何修改哦！", false);
                    } else {
                        ServiceProvider.modifyAuthInfo(editText.getText().toString()
                                .trim(), new INetResponseWrapper() {
                            @Override
                            public final void onSuccess(INetRequest request, JsonObject json) {
                                if (json != null) {
                                    // The number is cast to int; 1 and 0 each show their own
                                    // toast, while any other value or a null body shows nothing.
                                    int result = (int) json.getNum("result");
                                    if (result == 1) {
                                        Methods.showToast("认证资料修改已提交，"
                                                + " 请耐心等候结果哦！", false);
                                    }  else if (result == 0) {
                                        Methods.showToast("你的申请正在审核中，请勿重复申请哦！", false);
                                       
                                    }
                                }
                            }
                        });
                    }
                } else {
                    Methods.showToast("认证信息不能为空哦", false);
                }
            }
        });
        return submitButton;
    }

    @Override
    public final View createCenterView(final Context context, final ViewGroup container) {
        // The base class builds the center view, and a tap on it hides the keyboard and then pops
        // this fragment or finishes the activity.
        View v = super.createCenterView(context, container);
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard();
                getHostActivity().popFragmentOrFinish();
            }
        });

        return v;
    }

    @Override
    public final View createRightView(Context context, ViewGroup container) {
        TextView editTextInfo = TitleBarUtils.createTitleTextView(context);
        editTextInfo.setText("修改认证");
        return editTextInfo;
    }

    /**
     * The cursor move is posted to the application handler so it runs after the current message;
     * for text "abc" the caret lands at index 3.
     */
    private void showKeyboard() {
        if (inputMethodManager != null && editText != null) {
            inputMethodManager.showSoftInput(editText, 0);
            RenrenApplication.getApplicationHandler().post(new Runnable() {
                @Override
                public void run() {
                    editText.setSelection(editText.getText().toString().length());
                }
            });
        }
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inputMethodManager = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        arguments.getLong("uid");

        // A missing argument becomes "", so the later trim and equals calls always get a non-null
        // string.
        originalAuthInfo = arguments.getString("auth_info") == null ? "" : arguments.getString(
                "auth_info");

        rootView = inflater.inflate(R.layout.auth_info_edit_layout, null);
        editText = (EditText) rootView.findViewById(R.id.auth_info_edit);
        wordCountView = (TextView) rootView.findViewById(R.id.word_count);
        // The text is set before the watcher is added, so filling it does not toggle the submit
        // button; the count below is the trimmed length without the 30 cap.
        editText.setText(originalAuthInfo);
        currentText = originalAuthInfo;
        wordCountView.setText("" + currentText.trim().length());

        editText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // More than 30 trimmed characters shows 30 and disables submit, 1 to 30 shows the
            // count and enables it, and 0 shows 0 and disables it; for example "  hello " gives 5
            // and enables submit.
            public void afterTextChanged(Editable s) {
                currentText = s.toString().trim();

                currentLength = editText.getText().toString().trim().length();
                if (currentLength > 30 ) {
                    wordCountView.setText("30");
                    submitButton.setEnabled(false);
                } else if(currentLength <=30 && currentLength > 0){
                    wordCountView.setText("" + currentLength);
                    submitButton.setEnabled(true);
                }else{
                    wordCountView.setText("0");
                    submitButton.setEnabled(false);
                }
                

            }
        });
        return rootView;
    }

    final void hideKeyboard() {

        // The window token comes from editText, so this needs the view to exist.
        InputMethodManager inputManager = (InputMethodManager) getHostActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);

    }

    @Override
    public final void onDestroy() {
        // Hiding the keyboard here keeps it from staying open after the screen goes away.
        super.onDestroy();
        hideKeyboard();
    }
}
