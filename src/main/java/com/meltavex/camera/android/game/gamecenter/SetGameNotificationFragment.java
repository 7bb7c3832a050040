/*
 * Shows a settings screen with one global game-notification switch and a list of games, each with
 * its own toggle for blocking messages. When the fragment's animation starts, it requests the
 * per-game states. The reply handler calls parseGames, which appends entries to gameList and then
 * either refreshes the adapter or shows an empty view. Flipping a game toggle calls
 * onStatusChanged, which updates that entry at once, sends the new state, and restores the old one
 * on an error. The global switch writes straight to SettingManager and sends no request.
 */
package com.meltavex.camera.android.game.gamecenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.game.gamecenter.model.GameCenterInfo;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.SlipButton;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

public class SetGameNotificationFragment extends BaseFragment implements SlipButton.OnChangedListener   {

    FrameLayout rootLayout;
    LinearLayout.LayoutParams listParams;
    EmptyErrorView emptyView;
    LayoutInflater inflater;
    ScrollOverListView mListView;
    SetGameNotificationFragment$SetGameNotificationAdapter adapter;
    /**
     * Shared with the adapter and the reply handler; row positions and toggle ids are both used as
     * indices into it.
     */
    ArrayList<GameCenterInfo> gameList             = new ArrayList<GameCenterInfo>();
    /**
     * Converts dp to whole pixels with rounding: at density 1.5, 10 * 1.5 + 0.5 = 15.5 gives 15
     * px, and 13 * 1.5 + 0.5 gives 20 px.
     */
    int                       sidePadding          = (int) (10 * Variables.density + 0.5F);
    int                       lastItemBottomPadding = (int) (13 * Variables.density + 0.5F);
	TextView headerText;
	TextView footerText;
	private SlipButton notifySwitch;

    /**对每个item的数据的绑定*/
    protected void bindItem(GameCenterInfo gameInfo, SetGameNotificationFragment$GameNotificationHolder holder, int position) {

        holder.nameText.setText(gameInfo.name);
        String iconUrl =  gameInfo.iconUrl2;
        setFriendHeadIcon(iconUrl, holder.icon);
	    // A blockState of 0 turns the toggle on, and any other value turns it off.
	    holder.toggle.setStatus(gameInfo.blockState==0);
	    holder.toggle.setOnChangedListener(this);
	    // Using the position as the id lets onStatusChanged find the game in gameList; a reused
	    // row gets its new position on each bind.
	    holder.toggle.setId(position);
    }

    private static void setFriendHeadIcon(String iconUrl, AutoAttachRecyclingImageView userHead) {
        // A null or empty URL skips loading. Otherwise the URL is kept as the view's tag, and one
        // drawable serves as both the placeholder and the failure image.
        if (!TextUtils.isEmpty(iconUrl)) {
            userHead.setTag(iconUrl);
            LoadOptions options = new LoadOptions();
            options.stubImage = 2130837568;
            options.imageOnFail = 2130837568;
            userHead.loadImage(iconUrl, options, null);
        }
    }

    public String getTitleText() {
        return getHostActivity().getResources().getString(2131165191);
    }

    public static void launch (Context context) {
        Bundle args = new Bundle();
        // Any other context starts nothing, and the arguments bundle is always empty.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startFragmentWithParams(
                    SetGameNotificationFragment.class, args, null);
        }

    }

    void parseGames(JsonArray ja) {
        // Entries are appended without clearing first, so each call adds to whatever gameList
        // already holds.
        if(ja!=null&&ja.size()>0) {
            int size = ja.size();
            JsonObject[] objects = new JsonObject[size];
            ja.copyInto(objects);
            for (int i = 0; i < size; i++) {
                JsonObject jsonobject = objects[i];
                GameCenterInfo data = GameCenterParseUtil.parseBlockInfo(jsonobject);
                gameList.add(data);
            }
        }
        // Parsing runs on the caller's thread, while the view changes are posted to the UI thread.
        getHostActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                rootLayout.setForegroundGravity(Gravity.TOP);
                // The empty branch also runs on a successful reply with no games; it stretches the
                // list to full size before the empty view shows its drawable and text.
                if (gameList!=null&&gameList.size()>0) {
                    adapter.notifyDataSetChanged();
	                headerText.setVisibility(View.VISIBLE);
	                footerText.setVisibility(View.VISIBLE);
                }else {
                    // if is nothing ,when request ok
                    listParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.FILL_PARENT );
                    rootLayout.setPadding(0, 0, 0, 0);
                    mListView.setLayoutParams(listParams);
                    emptyView
                            .showDrawableAndText(
                            		getResources().getDrawable(2130837545),
                                    getHostActivity().getString(
                                            2131165197));
                }
            }
        });

    }

    @Override
    public void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        // The state request starts with the entry animation rather than at view creation, so the
        // overlay shown in onCreateView stays up until the reply hides it.
        requestMessageState();
    }
	
	private void requestMessageState() {
        ServiceProvider.getMessageState(new SetGameNotificationFragment$2(this), false);
    }

    protected View onCreateView(final LayoutInflater inflater_,
            ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater_;
        rootLayout = (FrameLayout) View.inflate(getHostActivity(), 2130903063, null);
        mListView = (ScrollOverListView) rootLayout
                .findViewById(2131296362);
        headerText = (TextView)rootLayout.findViewById(2131296361);
        footerText = (TextView)rootLayout.findViewById(2131296360);
        notifySwitch = (SlipButton)rootLayout.findViewById(2131296359);
        //开关默认状态
        notifySwitch.setStatus(SettingManager.getInstance().isGameNotificationEnabled());
        mListView.setDivider(null);
        mListView.setRefreshable(false);
	    adapter = new SetGameNotificationFragment$SetGameNotificationAdapter(this);
        mListView.setAdapter(adapter);

        emptyView = new EmptyErrorView(getHostActivity(), rootLayout,
                mListView);
        rootLayout.setForegroundGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        // The overlay is shown only if one was added; the message-state reply hides it.
        addDefaultOverlay(rootLayout);
        if (hasOverlay()) {
            showOverlay();
        }
	
	    // This switch only saves the setting locally; the per-game toggles use this fragment as
	    // their listener instead.
	    notifySwitch.setOnChangedListener(new SlipButton.OnChangedListener() {
		    @Override
		    public void onStatusChanged(View v, boolean ischeck) {
			    SettingManager.getInstance().setGameNotificationEnabled(ischeck);
		    }
	    });
        return rootLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (gameList != null) {
            gameList.clear();
        }
    }

    boolean hasGames() {
        return gameList != null && gameList.size()!=0;
    }
	
	@Override
	public void onStatusChanged(View view, final boolean isCheck) {
		// block_state   0表示不屏蔽    1 表示屏蔽
		int block_state = isCheck?0:1;
		// Only a real change from the stored state updates the model and sends a request. The
		// model is updated before the response, and the error branch reverts it.
		if (block_state != gameList.get(view.getId()).blockState) {
			// Example: turning off the toggle with id 2 gives block_state 1. If game 2 holds 0, it
			// is set to 1 and the request sends its appId with 1.
			final GameCenterInfo info = gameList.get(view.getId());
			// The previous value is kept so the error branch can put it back on the same captured
			// entry.
			final int oldState = info.blockState;
			gameList.get(view.getId()).blockState = block_state;
			ServiceProvider.setGameMessageState(new INetResponse() {
				@Override
				public void response(INetRequest request, JsonValue jv) {
					JsonObject jobj = ((JsonObject) jv);
					if (Methods.noError(request, jobj)) {
						// Only a result of 1 shows the confirmation toast; other successful
						// results stay silent.
						if((int)jobj.getNum("result")==1) {
							Methods.showToast(getHostActivity().getString(2131165185), false);
						}
					} else {
						info.blockState = oldState;
						getHostActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Redrawing makes bindItem reset the toggle to the restored state.
								adapter.notifyDataSetChanged();
							}
						});
						// Only a session error shows a network-error toast; other errors revert
						// without a message.
						if (Methods.isSessionError(jobj)) {
							Methods.showToastByNetworkError();
						}
					}
				}
			}, (int)gameList.get(view.getId()).appId,block_state,false);
		}
	}
}
