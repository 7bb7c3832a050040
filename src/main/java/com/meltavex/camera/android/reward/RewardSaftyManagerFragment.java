/*
 * Shows the reward security settings screen, with a phone-binding row and a payment-password row.
 * Creating the view fires a request whose reply sets the static flags
 * RewardUtils.hasPaymentPassword and RewardUtils.isPhoneBound. Every click is routed by whatever
 * those flags hold at that moment. The password row's label is chosen from the flag in
 * onCreateView and again in onResume. The reply handler writes only the flags, so the label
 * changes on the next resume.
 */
package com.meltavex.camera.android.reward;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.reward.bindphone.RewardBindPhoneFragment;
import com.meltavex.camera.android.reward.rewardpassword.RewardChangePasswordFragment;
import com.meltavex.camera.android.reward.rewardpassword.RewardInputPasswordFragment;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

public class RewardSaftyManagerFragment extends BaseFragment implements View.OnClickListener {
    
    private BaseActivity activity;
    private LinearLayout securityItem;
    private LinearLayout paymentPasswordItem;
    private TextView passwordStatusText;
    private TextView hintText;

    @Override
    public final String getTitleText() {
        return "安全设置";
    }
    @Override
    public  void onClick(View v) {
        switch (v.getId()) {
       
        // If the phone is bound, this opens the set-password screen when no password exists and
        // the change-password screen otherwise. If it is not bound, it shows a prompt and opens
        // phone binding first.
        case R.id.security_item:
          
            if(RewardUtils.isPhoneBound){
                if(!RewardUtils.hasPaymentPassword){
                    TerminalIAcitvity.launch(activity, RewardInputPasswordFragment.class, null);
                }else{
                    TerminalIAcitvity.launch(activity, RewardChangePasswordFragment.class, null);
                }
             
            }else{
                com.meltavex.camera.android.utils.Methods.showToast("您还没有绑定手机号，请先绑定手机号",false);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isSetpwd", RewardUtils.hasPaymentPassword);
                bundle.putInt("type", 1);
                
                // Binding is started for a result with request code 100, passing whether a
                // password already exists and type 1.
                activity.startFragmentWithParamsForResult(RewardBindPhoneFragment.class, bundle, null, 100);
            }
            
            break;
        case R.id.payment_password_item:
            // Both conditions are required; the password check comes first, so with neither set
            // only the set-password prompt is shown.
            if(!RewardUtils.hasPaymentPassword){
                com.meltavex.camera.android.utils.Methods.showToast("您还没设置密码,请先设置密码",false);
            } else if(!RewardUtils.isPhoneBound){
                com.meltavex.camera.android.utils.Methods.showToast("您还没有绑定手机号，请先绑定手机号",false);
            }else{
                openPaymentPasswordPage();
            }
            break;
        default:
            break;
            
            
        }      
        
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken here, before onCreateView, because clicks and openPaymentPasswordPage launch
        // screens from it.
        activity = getHostActivity();
    }
    
    @Override
    protected final View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        // The request is asynchronous, so the labels below use the flags as they stand now, which
        // may still hold an earlier load's values.
        loadAccountInfo();
        // With a non-null container, this two-argument inflate attaches the layout to it and
        // returns the container, so the lookups below search the container.
        View view = mInflater.inflate(R.layout.reward_safty_manager_view,container);
        securityItem = (LinearLayout)view.findViewById(R.id.security_item);
        passwordStatusText = (TextView)view.findViewById(R.id.password_status_text);
        view.findViewById(R.id.setting_hint_text);
        paymentPasswordItem = (LinearLayout)view.findViewById(R.id.payment_password_item);
        new StringBuilder().append(RewardUtils.hasPaymentPassword);
        if(!RewardUtils.hasPaymentPassword){
            passwordStatusText.setText("设置支付密码");
        }else{
            passwordStatusText.setText("修改支付密码");
        }
        
        securityItem.setOnClickListener(this);
        paymentPasswordItem.setOnClickListener(this);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-evaluated on each resume so the label picks up any flag value set since the view was
        // created, including by the account reply.
        if(!RewardUtils.hasPaymentPassword){
            passwordStatusText.setText("设置支付密码");
        }else{
            passwordStatusText.setText("修改支付密码");
        }
    }
    
    private void openPaymentPasswordPage() {
        // Does nothing until onCreate has set activity.
        if(activity!=null){
            Bundle bundle = new Bundle();
            bundle.putBoolean("conf_bool_show_menu", false);
            // Opens the payment password page in a web view without a title bar.
            BaseWebViewFragment.openWebPageNoTitleBar(activity, "", "https://reward.example/paymentpassword/h5", true, false);
        }
    }
    private void loadAccountInfo() {
        INetResponse response= new INetResponse() {
            
            @Override
            public void response(INetRequest request, JsonValue response) {
                // Runs in the network callback without switching threads; it writes only the
                // static flags and touches no views.
                JsonObject result = (JsonObject) response;
                if (Methods.noError(request, result)) {
                    JsonObject account = result.getJsonObject("rewardAccount");
                    // With no rewardAccount object, or on an error reply, both flags keep their
                    // previous values.
                    if(account!=null){
                        new StringBuilder().append(account.toString());
                        String canWithdrawCount = account.getString("rewardCount");
                        long  bindPhoneNumber = account.getNum("bindPhoneNumber");
                        String phoneNumber = account.getString("phoneNumber");
                        
                        // a value of 0 means the flag is not set
                        long setPaymentPassword = account.getNum("setPaymentPassword");
                        // Any nonzero value, for example 1, sets hasPaymentPassword to true.
                        if(setPaymentPassword==0){
                            RewardUtils.hasPaymentPassword = false;
                        }else{
                            RewardUtils.hasPaymentPassword = true;
                        }
                        // The same rule applies to phone binding: a nonzero bindPhoneNumber marks
                        // the phone as bound.
                        if(bindPhoneNumber ==0){
                            RewardUtils.isPhoneBound = false;
                        }else{
                            RewardUtils.isPhoneBound = true;
                        }
                        
                    }
                    
                }
            }
        };
        ServiceProvider.getRewardAccount(false, response);
    }

}
