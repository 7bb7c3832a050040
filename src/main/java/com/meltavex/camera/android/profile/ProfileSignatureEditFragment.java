package com.meltavex.camera.android.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Edits the signed-in user's signature text. After the server accepts it, the new text goes out
 * on the signature broadcast that ProfileFragment ("uid", "content") and ProfileInfoFragment
 * ("profile_signature") listen to.
 */
public class ProfileSignatureEditFragment extends BaseFragment {
    private static final String SIGNATURE_ACTION = "com.meltavex.android.mobile.profile.signature";
    private long uid;
    private EditText editText;

    public static void show(Context context, long uid, String signature) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        bundle.putString("textsig", signature);
        TerminalIAcitvity.launch(context, ProfileSignatureEditFragment.class, bundle);
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        uid = arguments.getLong("uid");
        editText = new EditText(getHostActivity());
        editText.setId(R.id.signature_edit_textview);
        editText.setText(arguments.getString("textsig"));
        editText.setSelection(editText.getText().length());
        return editText;
    }

    @Override
    public final View createRightView(Context context, ViewGroup container) {
        TextView titleView = TitleBarUtils.createEllipsizeTitleText(context);
        titleView.setText("编辑签名");
        return titleView;
    }

    @Override
    public final View createLeftView(Context context, ViewGroup container) {
        TextView saveView = TitleBarUtils.createSelectorTitleText(context, "保存");
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(editText.getText().toString().trim());
            }
        });
        return saveView;
    }

    private void save(final String content) {
        ServiceProvider.setSignature(content, new INetResponse() {
            public void response(final INetRequest request, JsonValue value) {
                final JsonObject json = (JsonObject) value;
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    public void run() {
                        if (!Methods.noError(request, json)) {
                            return;
                        }
                        Intent intent = new Intent(SIGNATURE_ACTION);
                        intent.putExtra("uid", uid);
                        intent.putExtra("content", content);
                        intent.putExtra("profile_signature", content);
                        getHostActivity().sendBroadcast(intent);
                        getHostActivity().popFragmentOrFinish();
                    }
                });
            }
        });
    }
}
