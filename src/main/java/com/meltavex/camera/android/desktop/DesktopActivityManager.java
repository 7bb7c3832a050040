/*
 * A process-wide singleton routes navigation requests to the desktop's tabs, to fragments, to
 * activities and to live rooms. When the desktop is ready, each request launches its target at
 * once. Otherwise the request is stored in shared fields, and the task is reset to WelcomeScreen.
 * Later, markDesktopReady must run before dispatchPending, which replays deferred fragment,
 * activity and argument launches after a delay. onDesktopActivityCreated replays a deferred tab
 * selection. Requests overwrite the same fields, so a newer request replaces an older one that has
 * not been replayed.
 */
package com.meltavex.camera.android.desktop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.meltavex.camera.android.webview.InnerWebViewFragment;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatAction;
import com.meltavex.camera.android.live.LiveVideoActivity;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.newsfeed.NewsFeedMainFragment;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.WelcomeScreen;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.NewDesktopTabHost;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity$WrapIntent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.util.HashMap;

/**
 * Holds all routing state on one lazily created instance; getInstance builds it on the first call
 * and returns that same object afterwards.
 */
public class DesktopActivityManager {
    private static final String TAG = "DesktopActivityManager";
    /**
     * Delay before every deferred replay posted by this class, for example a deferred fragment
     * shows 1300 ms after dispatchPending runs.
     */
    private static final long POST_DELAY_MS = 1300L;
	private static DesktopActivityManager instance;
	/**
	 * Only markDesktopReady writes this private flag, so once it is true it stays true for the
	 * life of the instance.
	 */
	private boolean desktopReady = false;
	private boolean pendingFragment = false;
	/**
	 * Deferred tab request read by onDesktopActivityCreated; pendingArguments becomes the
	 * sub-fragment data passed to selectTab.
	 */
	boolean pendingTabSelect = false;
	int pendingTabType = 0;
	Bundle pendingArguments = null;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the singleton, and
	 * every dispatch runnable below runs there.
	 */
	private Handler mHandler = new Handler();
	
	
	public static DesktopActivityManager getInstance() {
		if (instance == null) {
			instance = new DesktopActivityManager();
		}
		return instance;
	}

	protected final void markDesktopReady() {
		desktopReady = true;
	}
	
	public final boolean isDesktopReady() {
		return desktopReady;
	}
	
	/**
	 * Launches the fragment inside an activity when ready, else defers it; fragment must be
	 * non-null because both paths read it (getName here, fragmentClass in the replay).
	 */
	public final void startFragment(Context context, Class<? extends BaseActivity> clss, Class<? extends BaseFragment> fragment, Bundle _args, HashMap<String, Object> extras) {
		new StringBuilder("addSecodnFragmentDesktop  fragment").append(fragment).append(" _args ").append(_args);
		
		// Saved before the branch so dispatchPending can rebuild the launch; a second deferred
		// call replaces the first request's class, arguments and extras.
		fragmentActivityClass = clss;
		fragmentClass = fragment;
		arguments = _args;
		fragmentExtras = extras;
		
		if (desktopReady) {
			new StringBuilder("add Fragment 1").append(desktopReady);
			
			// A null activity class falls back to TerminalIAcitvity.
			Class<?> activityClass = (clss != null) ? clss : TerminalIAcitvity.class;
			Intent intent = new Intent(context, activityClass);
			// NEW_TASK is needed because the context may be an application or service context
			// rather than an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Only the Bundle and the fragment class name travel in this intent; the extras map is
			// used only by the deferred WrapIntent path.
			intent.putExtra("the_fragment_args", arguments);
			intent.putExtra("the_show_fragment", fragment.getName());
			context.startActivity(intent);
		} else {
			new StringBuilder("add Fragment 2  args ").append(arguments);
			
			pendingFragment = true;
			
			Intent intent = new Intent(context, WelcomeScreen.class);
			// NEW_TASK with CLEAR_TASK removes the existing task so the welcome screen becomes its
			// only activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("from", "DesktopActivityManager");
			context.startActivity(intent);
		}
	}
	
	private boolean pendingSpecialActivity = false;
	Class<? extends Activity> specialActivityClass = null;
	
    /**
     * Shares the arguments field with startFragment and the argument launch, so calling this after
     * a deferred startFragment changes the Bundle that fragment will later receive.
     */
    public final void startSpecialActivity(final Context context, final Class<? extends Activity> secondActivity, Bundle _args, HashMap<String, Object> extras) {
        new StringBuilder("addSecondActivityinDeskTop  secondActivity").append(
                secondActivity).append(" _args ").append(_args);
        
        specialActivityClass = secondActivity;
        arguments = _args;
        fragmentExtras = null;
        
        if (desktopReady) {
            new StringBuilder("add activity 1").append(desktopReady);
            Intent intent = new Intent(context, secondActivity);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // putExtras copies each Bundle entry as a top-level extra, unlike startFragment, which
            // nests the Bundle under one key.
            intent.putExtras(this.arguments);
            context.startActivity(intent);
        } else {
            new StringBuilder("add activity 2  args ").append(
                    this.arguments);
            
            pendingSpecialActivity = true;
            
            Intent intent = new Intent(context, WelcomeScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("from", "DesktopActivityManager");
            context.startActivity(intent);
        }
        
    }
	
	HashMap<String, Object> fragmentExtras;
	Class<? extends BaseActivity> fragmentActivityClass;
	Class<? extends BaseFragment> fragmentClass;
	
	Bundle arguments;

	private boolean pendingArgsLaunch = false;
	
    /**
     * When ready, passes the Bundle straight to startPhotoSelect on VarComponent's fallback
     * activity with the values 79 and 0. When not ready, it also sends the Bundle in the welcome
     * intent.
     */
    public final void startWithArguments(Context context, Bundle _args, HashMap<String, Object> extras) {
        this.arguments = _args;
        this.fragmentExtras = null;
        
        if (desktopReady) {
            VarComponent.getFallbackActivity().startPhotoSelect(79, this.arguments, 0);
        } else {
            pendingArgsLaunch = true;
            
            Intent intent = new Intent(context, WelcomeScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtras(arguments);
            context.startActivity(intent);
        }
    }
    
    
    /**
     * Runs the launches that were deferred until the desktop became ready.
     */
	@SuppressWarnings("unchecked")
	protected final void dispatchPending(final Context context) {
		// Each of the three blocks checks desktopReady itself, so calling this before
		// markDesktopReady leaves the pending flags set for a later call.
		if (pendingFragment && desktopReady && fragmentClass != null) {
			new StringBuilder("addFragment  clss").append(
					fragmentClass).append(" args ")
					.append(arguments);
			// The flag is cleared right after posting, not when the runnable runs, so a second
			// call within 1300 ms does not post the launch twice.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					TerminalIAcitvity$WrapIntent intent = null;
					// Uses the five-argument WrapIntent when a host activity class was given, else
					// the four-argument form.
					if (fragmentActivityClass != null) {
						intent = new TerminalIAcitvity$WrapIntent(context, 
								fragmentClass, arguments, 
								fragmentExtras, fragmentActivityClass);
					} else {
						intent = new TerminalIAcitvity$WrapIntent(context, fragmentClass, arguments, fragmentExtras);
					}
					intent.show();
					
					// Only the class fields are cleared after showing; arguments and
					// fragmentExtras stay set until the next request overwrites them.
					fragmentClass = null;
					fragmentActivityClass = null;
				}
				
			}, POST_DELAY_MS);
			pendingFragment = false;
		}

		if (pendingSpecialActivity && desktopReady && specialActivityClass != null) {
		    Methods.log("startSpecialActivity class = " + specialActivityClass);
		    
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The runnable reads specialActivityClass and arguments when it runs, so a
                    // request made during the 1300 ms delay changes what is launched.
                    Intent intent = new Intent(VarComponent.getFallbackActivity(), specialActivityClass);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(arguments);
                    context.startActivity(intent);
                }
                
            }, POST_DELAY_MS);
            pendingSpecialActivity = false;
        }
		
		if (pendingArgsLaunch && desktopReady) {
		    mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    VarComponent.getFallbackActivity().startPhotoSelect(79, arguments, 0);
                }
		        
		    }, POST_DELAY_MS);
		    pendingArgsLaunch = false;
        }
	}
	
	@SuppressWarnings("unchecked")
	private void dispatchPendingFragment(final Context context) {
        if (pendingFragment && desktopReady && fragmentClass != null) {
            new StringBuilder("addFragment  clss").append(
                    fragmentClass).append(" args ")
                    .append(arguments);
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    TerminalIAcitvity$WrapIntent intent = null;
                    if (fragmentActivityClass != null) {
                        intent = new TerminalIAcitvity$WrapIntent(context, 
                                fragmentClass, arguments, 
                                fragmentExtras, fragmentActivityClass);
                    } else {
                        intent = new TerminalIAcitvity$WrapIntent(context, fragmentClass, arguments, fragmentExtras);
                    }
                    intent.show();
                    
                    fragmentClass = null;
                    fragmentActivityClass = null;
                }
                
            }, POST_DELAY_MS);
            pendingFragment = false;
        }
    }
	
	/**
	 * Performs the same steps as the special-activity block of dispatchPending.
	 */
	private void dispatchPendingSpecialActivity(final Context context) {
        if (pendingSpecialActivity && desktopReady && specialActivityClass != null) {
            Methods.log("startSpecialActivity class = " + specialActivityClass);
            
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    Intent intent = new Intent(VarComponent.getFallbackActivity(), specialActivityClass);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(arguments);
                    context.startActivity(intent);
                }
                
            }, POST_DELAY_MS);
            pendingSpecialActivity = false;
        }
    }
	
    /**
     * Performs the same steps as the argument block of dispatchPending.
     */
    private void dispatchPendingArguments() {
        if (pendingArgsLaunch && desktopReady) {
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    VarComponent.getFallbackActivity().startPhotoSelect(79, arguments, 0);
                }
                
            }, POST_DELAY_MS);
            pendingArgsLaunch = false;
        }
    }
    
	/**
	 * Replays a tab request deferred by openNewsFeed, openCampus or openMessageTab on the newly
	 * created desktop. pendingTabSelect is cleared only inside the runnable, so a second call
	 * within 1300 ms posts selectTab again.
	 */
	protected final void onDesktopActivityCreated(final NewDesktopActivity activity) {
		if (pendingTabSelect) {
			// A fresh Handler is bound to the calling thread, which is expected to be the
			// activity's main thread.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
				    activity.selectTab(pendingTabType, pendingArguments);
				    pendingTabSelect = false;
				}
				
			}, POST_DELAY_MS);
		}
	}

	public final void openNewsFeed(Context context, String newsfeedType) {
		// Index 0 selects the feed page, not the live page.
		openNewsFeed(context, newsfeedType, 0);
	}

	/**
	 * Opens the news feed on the page with the given title (the live page, or else the feed page).
	 */
	public final void switchToTab(Context context, String tabTitle) {
		// TAB_TITLE_LIVE maps to index 1, and any other title maps to 0, including null, since
		// equals is called on the constant.
		openNewsFeed(context, null, NewsFeedMainFragment.TAB_TITLE_LIVE.equals(tabTitle) ? 1 : 0);
	}

	/**
	 * Builds the sub-fragment Bundle shared by both paths, so a deferred request carries the same
	 * show_index, newsfeed_type and isRefresh values as a direct one.
	 */
	private void openNewsFeed(Context context, String newsfeedType, int showIndex) {
	    new StringBuilder("startFragmentinDeskTop(), newsfeed_type:").append(newsfeedType);
	    Bundle bundle = new Bundle();
        bundle.putInt("show_index", showIndex);
        bundle.putString("newsfeed_type", newsfeedType);
        bundle.putString("from", "DesktopActivityManager");
        bundle.putBoolean("isRefresh", true);
	    
	    if (isDesktopReady()) {
	        Intent intent = new Intent(context, NewDesktopActivity.class);
	        
            // From an Activity, CLEAR_TOP reuses an existing desktop by dropping the activities
            // above it; other contexts need NEW_TASK to start an activity at all.
            if (context instanceof Activity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("autoLogin", true);
            intent.putExtra("extra_show_tab_type", NewDesktopTabHost.TabType.TYPE_HOME);
            intent.putExtra("extra_sub_fragment_data", bundle);
            context.startActivity(intent);
	        
        } else {
            // Stored for onDesktopActivityCreated instead of dispatchPending; this replaces any
            // earlier deferred tab request.
            pendingTabSelect = true;
            pendingTabType = NewDesktopTabHost.TabType.TYPE_HOME;
            pendingArguments = bundle;
            
            Intent intent = new Intent(context, WelcomeScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("autoLogin", true);
            
            context.startActivity(intent);
        }
	}
	
	public final void openWelcome(Context context) {
	    // Does nothing once the desktop is ready, so it cannot tear down a running desktop task.
	    if (!isDesktopReady()) {
	        Intent intent = new Intent(context, WelcomeScreen.class);
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	        intent.putExtra("from", "DesktopActivityManager");
	        context.startActivity(intent);
	    }
	}
	
	public final void openLbsSysMsg(Context context) {
        // When the current fragment name matches, it sends a refresh broadcast to the open screen
        // instead of navigating.
        if (Variables.currentFragmentName == "LBSGroupSysMsgContentFragment") {
            context.sendBroadcast(new Intent("com.meltavex.camera.android.lbsgroup.LBSGroupSysMsgContentFragment.refresh"));
        } else {
            // Routed through openMessageTab, so it opens tab type 2.
            Bundle bundle = new Bundle();
            bundle.putString("showlbsmessage", "showlbsmessgae");
            openMessageTab(RenrenApplication.getContext(), bundle);
        }
    }
	
	
	/**
	 * fromSource must be non-null because its name() is stored; the chat target is always routed
	 * to the message tab.
	 */
	public final void openChatFragment(MessageSource fromSource, String username, String uid) {
        new StringBuilder("startChatFragment(), username:").append(username).append(", uid:").append(uid);
        
        Bundle bundle = new Bundle();
        bundle.putString("messagesource", fromSource.name());
        bundle.putString("username", username);
        bundle.putString("uid", uid);
        // The chat action stored in the Bundle is always NORMAL_MESSAGE.
        bundle.putString("chataction", ChatAction.NORMAL_MESSAGE.name());
        
        openMessageTab(RenrenApplication.getContext(), bundle);
    }
	
	
	public final void openLiveVideo(Context context, String liveVideo) {
        if (!TextUtils.isEmpty(liveVideo)) {
            liveVideo = liveVideo.replace("livevideo://", "");
        }
        if (desktopReady) {

            if (!TextUtils.isEmpty(liveVideo) && liveVideo.contains(":")) {
                String time[] = liveVideo.split(":");
                if (time != null && time.length > 1) {
                    try {
                        LiveVideoActivity.startLiveRoom(VarComponent.getFallbackActivity(),
                                Long.valueOf(time[0]), Long.valueOf(time[1]));
                    } catch (NumberFormatException e) {
                        Methods.log("openLiveVideo invalid link = " + liveVideo);
                    }
                }
            }
        } else {
            // The stripped link is sent to the welcome screen as an extra; unlike other routes, no
            // pending field is set here.
            Intent intent = new Intent(context, WelcomeScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("livevideo", liveVideo);
            context.startActivity(intent);
        }
    }

	/**
	 * Opens the message tab with from_push as its only sub-fragment data.
	 */
	public final void openFromPush(boolean from_push) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_push", from_push);
        openMessageTab(RenrenApplication.getContext(), bundle);
    }
	
    /**
     * Same routing as openNewsFeed, but with a campus subType, and with no autoLogin extra on the
     * direct path.
     */
    public final void openCampus(Context context) {
        
        Bundle bundle = new Bundle();
        bundle.putString("from", "DesktopActivityManager");
        bundle.putString("subType", "campus");
        
        if (isDesktopReady()) {
            Intent intent = new Intent(context, NewDesktopActivity.class);
            if (context instanceof Activity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("extra_show_tab_type", NewDesktopTabHost.TabType.TYPE_HOME);
            intent.putExtra("extra_sub_fragment_data", bundle);
            context.startActivity(intent);
            
        } else {
            pendingTabSelect = true;
            pendingTabType = NewDesktopTabHost.TabType.TYPE_HOME;
            pendingArguments = bundle;
            
            Intent intent = new Intent(context, WelcomeScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("autoLogin", true);
            context.startActivity(intent);
        }
    }
    /**
     * The parameter hides the arguments field; a deferred request is stored in pendingArguments,
     * so the Bundle for fragments and activities is unchanged.
     */
    private void openMessageTab(Context context, Bundle arguments) {
        
        if (desktopReady) {
            Intent intent = new Intent(context, NewDesktopActivity.class);
            
            if (context instanceof Activity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("extra_show_tab_type", NewDesktopTabHost.TabType.TYPE_MESSAGE);
            intent.putExtra("extra_sub_fragment_data", arguments);
            context.startActivity(intent);

        } else {
            // Replayed later by onDesktopActivityCreated with the message tab type.
            pendingTabSelect = true;
            pendingTabType = NewDesktopTabHost.TabType.TYPE_MESSAGE;
            pendingArguments = arguments;

            Intent intent = new Intent(context, WelcomeScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("from", "DesktopActivityManager");
            context.startActivity(intent);
        }
    }

	// The names the callers use for the methods above.
	public final void openDesktop(boolean from_push) {
		openFromPush(from_push);
	}

	/**
	 * isDesktopActive, isDesktopShown and hasDesktopActivity all return the same desktopReady
	 * flag.
	 */
	public final boolean isDesktopActive() {
		return isDesktopReady();
	}

	public final boolean isDesktopShown() {
		return isDesktopReady();
	}

	public final boolean hasDesktopActivity() {
		return isDesktopReady();
	}

	/**
	 * startActivity and launchActivity both take the deferral path of startSpecialActivity.
	 */
	public final void startActivity(Context context, Class<? extends Activity> secondActivity, Bundle _args, HashMap<String, Object> extras) {
		startSpecialActivity(context, secondActivity, _args, extras);
	}

	public final void launchActivity(Context context, Class<? extends Activity> secondActivity, Bundle _args, HashMap<String, Object> extras) {
		startSpecialActivity(context, secondActivity, _args, extras);
	}

	/**
	 * showHome and showNewsfeed both open the feed page, index 0.
	 */
	public final void showHome(Context context, String newsfeedType) {
		openNewsFeed(context, newsfeedType);
	}

	public final void showNewsfeed(Context context, String newsfeedType) {
		openNewsFeed(context, newsfeedType);
	}

	public final void startLogin(Context context) {
		openWelcome(context);
	}

	public final void openUrl(Context context, String url) {
		// Unlike the other routes, this one never checks desktopReady and never defers.
		InnerWebViewFragment.show(context, url);
	}
}
