/*
 * Presents a game feed entry as a disabled card whose click either launches the game, opens an
 * update or detail screen, or opens a web page. The constructor copies fields from the item's app
 * record into a GameBaseInfo. Item type 6002 selects a different field mapping and a different
 * click path from all other types. One cached listener in clickListener is returned by both
 * getActionClickListener and getExtraClickListener.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.content.pm.PackageManager;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.game.base.manager.GameManager;
import com.meltavex.camera.android.game.base.manager.GameStatus;
import com.meltavex.camera.android.game.control.GameConfig;
import com.meltavex.camera.android.game.gamecenter.GameDetailTabFragmentProxy;
import com.meltavex.camera.android.game.gamecenter.model.GameBaseInfo;
import com.meltavex.camera.android.game.ui.LuaUpdateUIProxy;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.model.NewsfeedAppItem;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.net.INetResponse;

public class NewsfeedUserGame extends NewsfeedEvent{
    private View.OnClickListener clickListener;
    NewsfeedAppItem appItem;
   GameBaseInfo gameInfo;	
   /**
    * Starts as 8201, but the constructor overwrites it with the item's type before fillGameInfo
    * runs, so every later check sees the real type.
    */
   int itemType=8201;
    public NewsfeedUserGame(NewsfeedItem jsonObject,
	        MiniPublishFragment fragment) {
	            super(jsonObject, fragment);
	            appItem=jsonObject.getAppItem();
	            gameInfo = new GameBaseInfo();
	            // Must be assigned before fillGameInfo, whose 6002 branch reads it.
	            itemType = jsonObject.getType();
	            // When the item has no app record, gameInfo keeps its defaults and fillGameInfo is
	            // skipped.
	            if(appItem!=null){
	                 gameInfo.appId=appItem.appId;
	                 gameInfo.name=appItem.title;
	                 gameInfo.packageName=appItem.packageName;
	                 gameInfo.downloadUrl=appItem.appVersion;
	                 fillGameInfo(appItem);
	            }
         }
    private void fillGameInfo(NewsfeedAppItem appItem) {
        if(appItem!=null){
            // For type 6002 the app record's fields map onto the game: ssnId to md5Hash, isNewApp
            // to isInstalled and cardPosition to iconUrl. Other types only get the download URL,
            // which the constructor already set from appVersion.
            if (itemType == 6002) {
                this.gameInfo.downloadUrl = appItem.appVersion;
                this.gameInfo.md5Hash = appItem.ssnId;
                this.gameInfo.isInstalled = appItem.isNewApp;
                this.gameInfo.iconUrl = appItem.cardPosition;
            }else {
                this.gameInfo.downloadUrl=appItem.appVersion;
            }
         }
        
    }
    @Override
    public void sendCommentMessage(Message msg, INetResponse response, long grant) {
    }
	@Override
    public boolean canShowActions() {
        return false;
    }
	@Override
    public NewsfeedTemplate createTemplate() {
	    return NewsfeedTemplate.SHARE_GAME;
         }
	@Override
    public SpannableStringBuilder buildContent() {
	    SpannableStringBuilder contentText = new SpannableStringBuilder();
        contentText.append(RichTextParser.getInstance().buildText(
        		VarComponent.getFallbackActivity(), newsfeedItem.getTitle()));
        return contentText;
          }
	@Override
    protected void onBinderAttached(NewsfeedViewBinder binder) {
         }
	@Override
    public void onBinderBound(NewsfeedViewBinder binder) {
        // Clears the root click so the whole card does not react to taps. For type 6002 the
        // more-games label is cleared too, and a missing layout or label ends the method early.
        binder.rootView.setOnClickListener(null);
        if (itemType == 6002) {
           View view= binder.rootView.findViewById(com.meltavex.camera.android.R.id.gamecenter_lua_lay);
           if(view==null)return;
           TextView moreApp=(TextView)view.findViewById(com.meltavex.camera.android.R.id.gamecenter_more_game);
           if(moreApp==null)return;
           moreApp.setOnClickListener(null);
          
        }
        
    }
	@Override
    protected void onInitExtra() {
		// Only two actions are registered here: COLLECT when canDelete holds, and DELETE when the
		// item is both loaded and visible.
		if (canDelete()) {
			clickListeners.put(ACTION_COLLECT, createUserClickListener(newsfeedItem.getFetchTime(),newsfeedItem.getSummary()));
		}
		if (newsfeedItem.isLoaded && newsfeedItem.isVisible()) {
			clickListeners.put(ACTION_DELETE, createFirstClickListener(newsfeedItem));
		}
    }
	@Override
    public boolean isEnabled() {
	        return false;
    }
	@Override
    protected boolean hasExtraAction() {
	        return true;
    }
	@Override
    public View.OnClickListener getActionClickListener() {
        // Shares the field with getExtraClickListener, so whichever is called first creates the
        // listener, and both return the same instance afterwards.
        if (clickListener == null) {
            clickListener=getExtraClickListener();
        }
        return clickListener;
	}
	@Override
    public View.OnClickListener getExtraClickListener() {
        if (clickListener == null) {
            clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                	// Any exception thrown while handling the click is printed and swallowed, so
                	// it does not propagate out of onClick.
                	try {
                        // For type 6002, a new app launches when GameConfig reports its download
                        // complete, checked by name and icon URL. Otherwise the update UI opens if
                        // a fragment is available, else a toast is shown. An app that is not new
                        // opens its appVersion URL as a web page.
                        if (itemType == 6002) {
                        	if(appItem.isNewApp){
                                boolean isDownloadComplete = GameConfig.isDownloadComplete(gameInfo.name, gameInfo.iconUrl);          
                                if(isDownloadComplete){
                                	// Launch failures are printed here and do not reach the outer
                                	// handler.
                                	try {
                                        GameManager.getUserBehavior().launch(gameInfo);
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (miniPublishFragment != null) {
                                	LuaUpdateUIProxy.launchLuaUpdateUI(miniPublishFragment.getHostActivity(), gameInfo);
                                }else {
                                    Methods.showToast("mFragment is null", false);
                                }
                            }else {
                                BaseWebViewFragment.openWebPageSimple(miniPublishFragment.getHostActivity(), "",  appItem.appVersion);
                            }
                        } else {
                            // For other types, an app marked installed launches only when
                            // GameManager reports its status as installed, after logging action
                            // "1" with the app id. With any other status the game's detail tab
                            // opens instead. An app not marked installed opens its appVersion URL
                            // as a web page.
                            if (appItem.installed) {
                                GameStatus gameStatus = GameManager.getUserBehavior().getGameStatus(gameInfo);
                                if (gameStatus == GameStatus.installed) {
                                    StatisticsLog.GAME_FEED.createBuilder()
                                    .setAction("1")
                                    .setValue(String.valueOf(gameInfo.appId))
                                    .commit();
                                    GameManager.getUserBehavior().launch(gameInfo); 
                                }else {
                                    GameDetailTabFragmentProxy.openDetailTab(miniPublishFragment.getHostActivity(), gameInfo.appId, 3);
                                }
                            } else {
                                BaseWebViewFragment.openWebPageSimple(miniPublishFragment.getHostActivity(), "", appItem.appVersion);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return clickListener;
	}
	
}
