/*
 * Hosts a single fragment in a BaseLayout, chosen from intent extras set by
 * TerminalIAcitvity$WrapIntent; the static launch methods build that wrapper and the other static
 * methods forward to them. For the share action, onCreate instead reads an "args" Bundle, records
 * the app in ThirdAppShare and targets the recent-session fragment. If the user id is 0 and
 * ensureLoggedIn returns false, those args wait in the static pendingArgs until a later creation
 * with no fragment name picks them up. A share counted in onCreate is cancelled in onDestroy under
 * the same test, and the activity registers itself as the top activity while alive.
 */
package com.meltavex.camera.android.ui.newui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.meltavex.camera.android.chat.ChatContactContentFragment;
import com.meltavex.camera.android.chat.RecentSessionContentFragment;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.thirdapp.share.ThirdAppShare;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Variables;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The general terminal activity
 *
 */

public class TerminalIAcitvity extends BaseActivity {
    
    /**
     * WrapIntent.show sets this object map, and onCreate passes it to the fragment.
     */
    static HashMap<String, Object> sharedExtras;
    
    /**
     * An intent carrying this action sends onCreate down the share path.
     */
    private static String shareAction = "com.meltavex.android.action.SHARE";
    
    private static final String appBoxUrlPrefix = "https://appbox.example/app/t/";
    private static final String recentSessionFragmentName = RecentSessionContentFragment.class.getName();
    private static final String chatContactFragmentName = ChatContactContentFragment.class.getName();
    /**
     * Holds share args while a login is pending; the next onCreate whose intent names no fragment
     * consumes and clears them.
     */
    public static Bundle pendingArgs = null;
    /**
     * Name of the fragment class this instance shows; onDestroy checks it to decide whether to
     * cancel a share.
     */
    private String currentFragmentName2 = null;
    public static void launch(final Context context, Class<?> fragmentClass, Bundle args) {
        launchWithMap(context, fragmentClass, args, null);
    }
    
    public static void launchForResult(final Context context, Class<?> fragmentClass, Bundle args, int requestCode) {
        launchForResultWithMap(context, fragmentClass, args, requestCode, null);
    }
    
    public static void launchForResultWithMap(final Context context, Class<?> fragmentClass, Bundle args, int requestCode, HashMap<String, Object> shareObj) {
        // markForResult flags the intent so the host activity knows it was started for a result.
        new TerminalIAcitvity$WrapIntent(context, fragmentClass, args, shareObj).markForResult().showForResult(requestCode);
    }
    
    private static void launchWithAnimation(Context context, Class<?> fragmentClass, Bundle args, HashMap<String, Object> shareObj, boolean animation) {
        if (context != null && fragmentClass != null) {
            new TerminalIAcitvity$WrapIntent(context, fragmentClass, args, shareObj).withAnimation(animation).show();
        }
    }
    
    /**
     * A null context or class means nothing is started.
     */
    public static void launchWithMap(final Context context, Class<?> fragmentClass, Bundle args, HashMap<String, Object> shareObj) {
        if (context != null && fragmentClass != null) {
            new TerminalIAcitvity$WrapIntent(context, fragmentClass, args, shareObj).show();
        }
    }

    @Override
    public final boolean usesFragmentContainer() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new StringBuilder("onActivityResult ").append(requestCode).append(resultCode).append(" data ").append(data);
        if (data != null)
            new StringBuilder("data String ").append(data.toString());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each creation starts with no pending message; the share path raises this to 1 while
        // checking login and to 2 once ready.
        pendingMessageType = 0;
        BaseLayout layout = new BaseLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        setContentView(layout);
        layout.showTabHost2(false);
        VarComponent.setTopActivity(this);
        Intent intent = getIntent();
        String className = intent.getStringExtra("the_show_fragment");
        Bundle args = intent.getBundleExtra("the_fragment_args");
        if (shareAction.equals(intent.getAction())) {
            // pendingIds is dropped when the count is zero, so the next branch starts a fresh list
            // holding 0; otherwise the current count is appended, so ids [0] with count 1 become
            // [0, 1].
            if (ThirdAppShare.pendingCount == 0 && ThirdAppShare.pendingIds != null) {
                ThirdAppShare.pendingIds.clear();
                ThirdAppShare.pendingIds = null;
            }
            if (ThirdAppShare.pendingIds != null && ThirdAppShare.pendingIds.size() > 0) {
                ThirdAppShare.pendingIds.add(ThirdAppShare.pendingCount);
            } else {
                ThirdAppShare.pendingCount = 0;
                ThirdAppShare.pendingIds = new ArrayList<Integer>();
                ThirdAppShare.pendingIds.add(0);
            }
            // A new share replaces any args left over from an earlier login wait.
            pendingArgs = null;
            args = intent.getBundleExtra("args");
            // appurl is built only when an access token exists, from the fixed prefix, the appId,
            // the token and a fixed os value.
            if (args != null && Variables.accessToken != null) {
                args.putString("appurl", 
                        appBoxUrlPrefix
                                + args.getString("appId")
                                + "?sid=" + Variables.accessToken + "&os=" + 2);
            }
            // A missing args Bundle ends the activity, since every later step of the share path
            // reads from it.
            if (args == null) {
                finish();
                return;
            }
            messageValue = args.getString("messageKey");
            ThirdAppShare.setAppInfo(
                    args.getString("appId"), 
                    (args.getString("appname")), 
                    (args.getString("appicon")));
            ThirdAppShare.fetchAppInfo(args.getString("appId"));
            args.putLong("useId", 0);
            args.putLong("orgin_userid", 0);
            args.putInt("action_type", 7);
            // Records how many activities sit below this one: the stack size minus one.
            args.putInt("activityCount", Variables.activityStack.size() - 1);
            // With user_id 0, if ensureLoggedIn reports false, the args are parked in pendingArgs
            // and the count is raised before the activity finishes.
            if (Variables.user_id == 0) {
                pendingMessageType = 1;
                if (!ensureLoggedIn()) {
                    ThirdAppShare.pendingCount++;
                    pendingArgs = args;
                    finish();
                    return;
                }
            }
            pendingMessageType = 2;
            className = recentSessionFragmentName;
        }
        // Picks up share args parked by an earlier creation that waited for login, but only when
        // this intent names no fragment.
        if (pendingArgs != null && TextUtils.isEmpty(className)) {
            args = pendingArgs;
            className = recentSessionFragmentName;
            pendingArgs = null;
        }
        // Any args carrying a messageType also mark a ready message, not only those from the share
        // path.
        if (args != null && !TextUtils.isEmpty(args.getString("messageType"))) {
            messageValue = args.getString("messageKey");
            pendingMessageType = 2;
        }
        
        if (TextUtils.isEmpty(className)) {
            finish();
        } else {
            // -1 marks a missing tab extra; the tab index is copied into args only when args
            // exist.
            int tabIndex = intent.getIntExtra("the_selected_tab", -1);
            if (tabIndex != -1 && args != null) {
                args.putInt("the_selected_tab", tabIndex);
            }
            Class fragmentClass = null;
            // A class that cannot be loaded leaves fragmentClass null, and the activity finishes
            // below.
            try {
                fragmentClass = getClassLoader().loadClass(className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            
            currentFragmentName2 = className;
            // The count rises only for a ready message (type 2) shown in the recent-session or
            // chat-contact fragment; onDestroy repeats this exact test before cancelling the
            // share.
            if (pendingMessageType > 1 && (recentSessionFragmentName.equals(currentFragmentName2) || chatContactFragmentName.equals(currentFragmentName2))) {
                ThirdAppShare.pendingCount++;
            }
            if (null != fragmentClass) {
                startFragmentWithParams(fragmentClass, args, sharedExtras);
            } else {
                finish();
            }
            // An optional transition type from the intent is applied to this activity's start.
            Serializable animationType = intent.getSerializableExtra("start_activity_with_ainm_type");
            if (animationType != null && animationType instanceof AnimationManager$ActivityAnimationType) {
                AnimationManager.setPendingTransition(this, true, (AnimationManager$ActivityAnimationType) animationType);
            }
            
        }
    }
    
    @Override
    protected void onDestroy() {
        // Same test as in onCreate; messageValue holds the messageKey read there.
        if (pendingMessageType > 1 && (recentSessionFragmentName.equals(currentFragmentName2) || chatContactFragmentName.equals(currentFragmentName2))) {
            ThirdAppShare.cancelShare(this, messageValue);
        }
        
        // Pairs with the setTopActivity calls in onCreate and onRestart.
        VarComponent.clearTopActivity();
        super.onDestroy();
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        VarComponent.setTopActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // The names the callers use for launch and launchForResult.
    public static void show(final Context context, Class<?> fragmentClass, Bundle args) {
        launch(context, fragmentClass, args);
    }

    public static void startFragment(final Context context, Class<?> fragmentClass, Bundle args) {
        launch(context, fragmentClass, args);
    }

    public static void startFragment(final Context context, Class<?> fragmentClass, Bundle args, int requestCode) {
        launchForResult(context, fragmentClass, args, requestCode);
    }

    public static void showFragmentForResult(final Context context, Class<?> fragmentClass, Bundle args, int requestCode) {
        launchForResult(context, fragmentClass, args, requestCode);
    }

    public static void startFragmentForResult(final Context context, Class<?> fragmentClass, Bundle args, int requestCode) {
        launchForResult(context, fragmentClass, args, requestCode);
    }

    public static void startForResult(final Context context, Class<?> fragmentClass, Bundle args, int requestCode) {
        launchForResult(context, fragmentClass, args, requestCode);
    }
}
