/*
 * Runs the gift-mall panel of a live room: it loads the gift list and token balance through
 * ServiceProvider, pages the gifts through a ViewPager with a radio-button indicator, and turns a
 * gift tap into a send request. A tap reaches giftClickedListener, which calls sendGift; sendGift
 * builds three response handlers around the tapped gift, picks one by gift type and hands the
 * request to comboManager. Successful sends pass through handleGiftResponse, which updates the
 * shared tokensAmount, tokensDisplay and comboManager.comboBudget and reports the gift to
 * giftListener; outcomes that need user action post codes to mHandler, which shows one reused
 * dialog per kind. onCreateView must run first, since it sets activity, rootView and luckyBagUtil
 * and registers two broadcast receivers that onDestroy unregisters; onViewCreated then creates the
 * list and balance handlers, the adapters and the comboManager that later calls rely on.
 */
package com.meltavex.camera.android.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.friends.at.view.AdapterView;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.live.model.ConfigNumDataInfo;
import com.meltavex.camera.android.live.model.LiveGift;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.live.util.LogHelper;
import com.meltavex.camera.android.live.util.LuckyBagUtil;
import com.meltavex.camera.android.live.util.UrlConcatUtil;
import com.meltavex.camera.android.live.vip.LiveVipService;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.tokenmoney.TokenMoneyRechargeFragment;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.StringUtils;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 礼物商城界面
 */
public class LiveGiftMallFragment extends Fragment {

	/**
	 * Message codes that mHandler turns into dialogs, alongside MSG_SHOW_CHARGE_DIALOG declared
	 * below: send error 1050 posts the token tip and error 37001 posts the VIP tip.
	 */
	private static final int MSG_SHOW_TOKEN_TIP = 3;
	private static final int MSG_SHOW_VIP_TIP = 4;

	private static String sGiftItemTag = "live_gift_item";
	private static int sDefaultClientType = 1;
	private static int sDefaultRoomType = 2;

	/**
	 * Broadcast heard by chargeReceiver; its isChargeTiket extra marks the list as stale, so the
	 * next unhide reloads gifts and balance together.
	 */
	public static String ACTION_CHARGE_GIFT_TICKET = "com.meltavex.android.live.charge.gift.tiket";
	/**
	 * Broadcast heard by ticketReceiver; its type extra chooses between hiding the watch button
	 * and badge (0) and reloading the gift list (1).
	 */
	public static String ACTION_NEW_TASK_STEP4 = "com.meltavex.android.live.show.newtask.step4";

	/**
	 * Captured in onCreateView and used for UI-thread posts, broadcasts, receiver registration and
	 * dialogs; onDestroy falls back to the application context when it is null.
	 */
	FragmentActivity activity;
	ViewPager viewPager;
	RadioGroup pageIndicator;
	TextView tokensText;
	/**
	 * Refilled in place by giftListResponse and handed to pagerAdapter through setGifts; a reply
	 * with an empty or missing giftList array leaves the previous gifts.
	 */
	List<LiveGift> giftList = new ArrayList<LiveGift>();
	LiveGiftMallPagerAdapter pagerAdapter;
	/**
	 * Built in onViewCreated; sendGift sends nothing while it is null, and every balance update
	 * keeps its comboBudget equal to tokensAmount.
	 */
	LiveGiftComboManager comboManager;
	
	View badgeView;
	/**
	 * Hidden by ticketReceiver on type 0 and by the $21 and $22 listeners, which reach this field
	 * directly.
	 */
	View goToWatchBtn;

	private FrameLayout rootView;
	private FrameLayout comboContainer;
	private ImageView comboIcon;
	private ViewStub tipStub;
	private ViewStub vipStub;
	private LinearLayout panelBackground;
	private HListView numTagList;

	/// interface
	LiveGiftMallFragment$ILiveGiftCliked giftClickedListener;
	/**
	 * closeFragment calls giftListener without a null check, so setGiftListener must run before
	 * the panel can be closed; handleGiftResponse skips the whole report when it is null.
	 */
	LiveGiftMallFragment$ILiveGiftListener giftListener;

	private LinearLayout giftPanel = null;
	private LinearLayout rechargeButton;

	/// arguments
	long roomId = 0;
	/**
	 * Passed to every getGiftList call and, with roomId, to comboManager on each send;
	 * showVipTipDialog opens the guard page for this user.
	 */
	long liveUserId;
	int currentTime = 0;
	int clientType = 0;
	int from = 0;
	ImageView closeButton;

	/**
	 * Last known balance, written by both accountResponse and handleGiftResponse; tokensDisplay is
	 * its one-decimal text from StringUtils.formatOneDecimal and stays null until the first
	 * balance arrives.
	 */
	double tokensAmount = 0;
	String tokensDisplay = null;
	private static final int MSG_SHOW_CHARGE_DIALOG = 2;
	/**
	 * 7 × 24 × 3600 = 604800. Each sendGift call made while from == 1 sends currentTime plus
	 * this, leaving currentTime as it is.
	 */
	private static final int WEEK_SECONDS = 604800; // 一周的秒数

	/**
	 * giftListResponse and accountResponse are built once in onViewCreated; the other three are
	 * rebuilt on each sendGift call, so each captures the gift being sent.
	 */
	INetResponse giftListResponse;
	INetResponse accountResponse;
	INetResponse sendResponse;
	INetResponse luckyGiftResponse;
	INetResponse freeGiftResponse;

	public boolean hasNewTask;

	/**
	 * Index of the selected pager page, updated by onPageSelected, passed with every send and
	 * given to comboManager.refreshForSlot.
	 */
	int currentPage = 0;
	/**
	 * Set only after a gift list reply passes LiveMethods.noError; while it is false, each unhide
	 * retries the list request.
	 */
	boolean giftListLoaded = false;
	/**
	 * Set by chargeReceiver and cleared by onHiddenChanged once it has triggered a reload.
	 */
	boolean isChargeTicket = false;
	List<ConfigNumDataInfo> numDataList;
	NumTagAdapter numTagAdapter;
	LuckyBagUtil luckyBagUtil;

	/**
	 * Argument keys written by newInstance and read back in onViewCreated; a missing bundle leaves
	 * roomId, liveUserId, from and clientType at 0 and numDataList null.
	 */
	private static final String KEY_ROOM_ID = "live_room_id";
	private static final String KEY_USER_ID = "live_user_id";
	private static final String KEY_FROM = "live_from";
	private static final String KEY_NUM_CONTENT = "num_content";
	private static final String KEY_HAVE_NEW_TASK = "live_have_new_task";
	private static final String KEY_CLIENT_TYPE = "live_client_type";

	/**
	 * Each dialog is built on first use and reused; a request that arrives while it is showing
	 * does nothing.
	 */
	RenrenConceptDialog rechargeDialog;
	RenrenConceptDialog tokenTipDialog;
	RenrenConceptDialog vipTipDialog;


	/**
	 * 设置监听器
	 */
	public final void setGiftListener(final LiveGiftMallFragment$ILiveGiftListener listener) {
		this.giftListener = listener;
	}

	/**
	 * 关闭礼物面板界面
	 */
	public final boolean closeFragment() {
		// Notifies giftListener before removing this fragment and always returns true; the root
		// view calls it on every ACTION_UP that reaches it.
		giftListener.onGiftMallClosed();
		activity.getSupportFragmentManager().beginTransaction().remove(this).commit();
		return true;
	}

	/**
	 * 隐藏礼物面板界面
	 */
	public final void hideView() {
		// Only changes rootView visibility; the fragment stays added and unhidden, so
		// isShowingGiftMall still reports true.
		this.rootView.setVisibility(View.GONE);
	}

	/**
	 * 显示礼物面板界面
	 */
	public final void showView() {
		this.rootView.setVisibility(View.VISIBLE);
	}

	/**
	 * 是否显示礼物面板界面
	 */
	public final boolean isShowingGiftMall() {
		// True only while the fragment is added and not hidden through a fragment transaction.
		return isAdded() && !isHidden();
	}

	/**
	 * Seconds value sent with every gift; sendGift may send it shifted by WEEK_SECONDS.
	 */
	public final void setCurrentTime(final int seconds) {
		this.currentTime = seconds;
	}

	/// inheritted from Fragment
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Sets activity and rootView, which every later lifecycle method and handler reads; the
		// two receivers registered here stay active until onDestroy unregisters them.
		this.activity = getActivity();
		this.rootView = (FrameLayout) inflater.inflate(R.layout.live_gift_mall_fragment, container, false);
		// 注册新任务receiver
		this.activity.registerReceiver(this.ticketReceiver, new IntentFilter(ACTION_NEW_TASK_STEP4));
		this.activity.registerReceiver(this.chargeReceiver, new IntentFilter(ACTION_CHARGE_GIFT_TICKET));
		// onResume dereferences luckyBagUtil without a null check, so this line must run before
		// the fragment resumes; the util holds the activity only weakly.
		this.luckyBagUtil = new LuckyBagUtil(new WeakReference<>(this.activity));
		return this.rootView;
	}

	/**
	 * Handles ACTION_NEW_TASK_STEP4: type 0 hides the watch button and badge; type 1 re-requests
	 * the gift list and, when isUpdateTokensAccount is true, the balance as well. A missing type
	 * extra counts as 0, and any other type does nothing.
	 */
	private BroadcastReceiver ticketReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				int type = intent.getIntExtra("type", 0);
				final boolean isUpdateTokensAccount = intent.getBooleanExtra("isUpdateTokensAccount", false);

				if (type == 0) {
					if (goToWatchBtn != null) {
						goToWatchBtn.setVisibility(View.GONE);
					}
					if (badgeView != null) {
						badgeView.setVisibility(View.GONE);
					}
				} else if (type == 1) {// 重新读取礼物列表
					ServiceProvider.getGiftList("1,4", liveUserId, clientType, false, giftListResponse);
					if (isUpdateTokensAccount) {
						// 获取书豆余额
						ServiceProvider.getTokensAccount(false, accountResponse);
					}
				}
			}
		}

	};

	private BroadcastReceiver chargeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Overwrites isChargeTicket on every broadcast, so a later broadcast without the extra
			// cancels a pending reload.
			if (intent != null) {
				isChargeTicket = intent.getBooleanExtra("isChargeTiket", false);
			}
		}

	};


	private static void readScreenFlags() {
		int firstCounter = Variables.activityCounter;
		int secondCounter = Variables.activityCounter;
	}

	/**
	 * 发送礼物
	 *
	 * @param gift
	 */
	private void sendGift(final LiveGift gift, int[] location) {
		// Default send handler: it logs the request body and reply, then on the UI thread maps
		// result 1 to success, -1 to the recharge dialog and any other result to a toast of
		// resultMsg. Replies that fail Methods.noError go to the else branch, and non-object
		// replies are ignored.
		this.sendResponse = new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue response) {
				if (response instanceof JsonObject) {
					final JsonObject object = (JsonObject) response;
					LogHelper.GIFTSENDINSTANCE.log(request.getBodyString() + "!!!" + response.toJsonString());
					if (Methods.noError(request, object, false)) {
						final int resultCode = (int) object.getNum("result");
						final String resultMsg = object.getString("resultMsg");
						activity.runOnUiThread(new Runnable() {
							@Override
							@SuppressWarnings("deprecation")
							public void run() {
								// On success, after reporting the gift, it broadcasts the new
								// count to the mall adapter. TYPE_SPECIAL gifts send updateData 1
								// with freeGiftCount; other gifts send updateData 3 with giftId
								// and giftTicketNum, but only when the reply carries
								// giftTicketNum.
								if (resultCode == 1) {
									handleGiftResponse(object, gift);
									if (gift.type == LiveGift.TYPE_SPECIAL) {
										if (activity != null) {
											int freeGiftCount = (int) object.getNum("freeGiftCount");
											Intent freeGiftIntent = new Intent(LiveMallGiftAdapter.ACTION_UPDATE_FREE_GIFT_COUNT);
											freeGiftIntent.putExtra("updateData", 1);
											freeGiftIntent.putExtra("freeGiftCount", freeGiftCount);
											activity.sendBroadcast(freeGiftIntent);
										}
									} else  {
										if (activity != null && object.containsKey("giftTicketNum")) {
											int giftTicketNum = (int) object.getNum("giftTicketNum");
											Intent freeGiftIntent = new Intent(LiveMallGiftAdapter.ACTION_UPDATE_FREE_GIFT_COUNT);
											freeGiftIntent.putExtra("updateData", 3);
											freeGiftIntent.putExtra("giftId", gift.giftId);
											freeGiftIntent.putExtra("giftTicketNum", giftTicketNum);
											activity.sendBroadcast(freeGiftIntent);
										}
									}
									if (Variables.activityCounter == 3) {
									}
								} else if (resultCode == -1) {// 需要支付
									mHandler.sendEmptyMessage(MSG_SHOW_CHARGE_DIALOG);
								} else {// 其它错误提示
									Methods.showToast(resultMsg, false);
								}
							}
						});

					} else {
						activity.runOnUiThread(new Runnable() {
							@SuppressWarnings("deprecation")
							@Override
							public void run() {
								// Error replies: a session error shows the network-disconnect
								// string; otherwise error_code 1050 posts the token tip, 37001
								// posts the VIP tip, and any other code toasts error_msg.
								int errcode = (int) object.getNum("error_code");
								String errmsg = object.getString("error_msg");
								if (Methods.isSessionError(object)) {
									Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.base_network_disconnect), false);
								} else {
									if (errcode == 1050) { // 余额不足
										mHandler.sendEmptyMessage(MSG_SHOW_TOKEN_TIP);
									} else if (errcode == 37001) {
										mHandler.sendEmptyMessage(MSG_SHOW_VIP_TIP);
									} else {
										Methods.showToast(errmsg, false);
									}
								}
							}
						});
					}
				}
			}
		};
		
		// Lucky-bag handler. A positive CDcount, in seconds, replaces the cooldown shared by every
		// LuckyBagUtil; for example, 30 becomes 30000 ms. A missing CDcount reads as -1 and keeps
		// the old value.
		this.luckyGiftResponse = new INetResponseWrapper() {
			@Override
			public void onSuccess(INetRequest request, final JsonObject response) {
				if (response != null) {
					int result = (int) response.getNum("result");
				
					final String resultMsg = response.getString("resultMsg");
					response.toJsonString();
					long CDcount = response.getNum("CDcount", -1);
					if(CDcount > 0) {
						LuckyBagUtil.defaultIntervalMillis = CDcount * 1000;
					}
					if (result == 1) {
						// countDown is also in seconds. When it is positive, the stored end time
						// is cleared, the timer restarts with that remainder and a new end time of
						// now plus the remainder is saved; for example, 45 restarts the timer at
						// 45000 ms. Every result branch repeats this step.
						long countDownTime = response.getNum("countDown", 0) * 1000;
						if (countDownTime > 0) {
							LuckyBagUtil.resetEndTime();
							luckyBagUtil.startWithRemaining(countDownTime);
							LuckyBagUtil.setEndTime(countDownTime + System.currentTimeMillis());
						} else if ((int) response.getNum("giftCount") >= LuckyBagUtil.defaultCount) {
							SettingManager.getInstance().setCanBuyLuckyBag(false);
							luckyBagUtil.canBuy = false;
							luckyBagUtil.remainingMillis = LuckyBagUtil.defaultIntervalMillis;
							luckyBagUtil.restartCountDown();
							LuckyBagUtil.setEndTime(System.currentTimeMillis() + LuckyBagUtil.defaultIntervalMillis);
						}

						// A non-empty actUrl replaces the gift's own before it is reported; an
						// empty one keeps the existing value.
						String actUrl = response.getString("actUrl");
						if (!TextUtils.isEmpty(actUrl)) {
							gift.actUrl = actUrl;
						}
						handleGiftResponse(response, gift);
						// Read after handleGiftResponse, which may have raised sortOrder and
						// displayOrder and filled groupName, so the extra gifts below carry the
						// same values.
						final int sortOrder = gift.sortOrder;
						final int displayOrder = gift.displayOrder;
						final String groupName = gift.groupName;
						final JsonArray luckyBagResponseInfoList = response.getJsonArray("luckyBagResponseInfoList");

						// Three seconds later, each luckyBagResponseInfoList entry is parsed from
						// its giftResponse into a new gift and reported through handleGiftResponse
						// with its giftSendResponse. giftListener therefore sees the main gift
						// first and the extras afterwards; entries that fail to parse are skipped.
						mHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								///补一下其他的反馈
								if (luckyBagResponseInfoList != null) {
									for (int i=0; i < luckyBagResponseInfoList.size(); i++) {
										JsonObject sendResponsObject = (JsonObject) luckyBagResponseInfoList.get(i);
										JsonObject sendResponse = sendResponsObject.getJsonObject("giftResponse");
										JsonObject sendGiftResponse = sendResponsObject.getJsonObject("giftSendResponse");
										LiveGift giftCopy = LiveGift.parseGift(sendResponse);
										if (giftCopy != null) {
											giftCopy.sortOrder = sortOrder;
											giftCopy.displayOrder = displayOrder;
											giftCopy.groupName = groupName;
										
											handleGiftResponse(sendGiftResponse, giftCopy);
										}
									}
								}
							}
						}, 3000);
				} else if (result == -1) {
					// Result -1 refreshes the countdown and then posts the recharge dialog; -3 and
					// every other result refresh it and show resultMsg as a toast.
					long countDownTime = response.getNum("countDown", 0) * 1000;
					if (countDownTime > 0) {
						LuckyBagUtil.resetEndTime();
						luckyBagUtil.startWithRemaining(countDownTime);
						LuckyBagUtil.setEndTime(countDownTime + System.currentTimeMillis());
					}
					mHandler.sendEmptyMessage(MSG_SHOW_CHARGE_DIALOG);
				} else if (result == -3) {
					long countDownTime = response.getNum("countDown", 0) * 1000;
					if (countDownTime > 0) {
						LuckyBagUtil.resetEndTime();
						luckyBagUtil.startWithRemaining(countDownTime);
						LuckyBagUtil.setEndTime(countDownTime + System.currentTimeMillis());
					}
					Methods.showToast(resultMsg, true);
				} else {
					// 其它错误提示
					long countDownTime = response.getNum("countDown", 0) * 1000;
					if (countDownTime > 0) {
						LuckyBagUtil.resetEndTime();
						luckyBagUtil.startWithRemaining(countDownTime);
						LuckyBagUtil.setEndTime(countDownTime + System.currentTimeMillis());
					}
					Methods.showToast(resultMsg, true);
				}
			}
		}

			@Override
			public void onFailure(INetRequest request, final JsonValue response) {
				super.onFailure(request, response);
				if (response != null) {
					response.toJsonString();
				}
				// Only object replies produce feedback: a session error shows the
				// network-disconnect string, error_code 1050 posts the token tip, and every other
				// code shows error_msg in a long toast. This path has no VIP tip branch.
				activity.runOnUiThread(new Runnable() {
					@SuppressWarnings("deprecation")
					@Override
					public void run() {
						if (response != null) {
							if (response instanceof JsonObject) {
								JsonObject object = (JsonObject) response;
								int errcode = (int) object.getNum("error_code");
								String errmsg = object.getString("error_msg");
								if (Methods.isSessionError(object)) {
									Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.base_network_disconnect), false);
								} else {
									if (errcode == 1050) { // 余额不足
										mHandler.sendEmptyMessage(MSG_SHOW_TOKEN_TIP);
									} else {
										Toast.makeText(activity, errmsg, Toast.LENGTH_LONG).show();
									}
								}
							}
						}
					}
				});
			}
		};

		
		// Handler for GIFT_TYPE_8686 gifts. On the UI thread, result 1 reports the gift and then,
		// without delay, each luckyBagResponseInfoList entry parsed by LiveGift.parseGiftCopy; -1
		// posts the recharge dialog and any other result toasts resultMsg. Failures get only the
		// base handling.
		this.freeGiftResponse =  new INetResponseWrapper(){
			@Override
			public void onSuccess(INetRequest request, final JsonObject response) {
			    final int resultCode = (int) response.getNum("result");
                final String resultMsg = response.getString("resultMsg");

                activity.runOnUiThread(new Runnable() {                   
                    @Override
                    public void run() {
                        if (resultCode == 1) {
                            String actUrl = response.getString("actUrl");
                            if(!TextUtils.isEmpty(actUrl)){
                                gift.actUrl = actUrl;
                            }
                            handleGiftResponse(response, gift);
                            final int sortOrder = gift.sortOrder;
                            final int displayOrder = gift.displayOrder;
                            final String groupName = gift.groupName;
                            final JsonArray luckyBagResponseInfoList = response.getJsonArray("luckyBagResponseInfoList");
                            if (luckyBagResponseInfoList != null) {
                                for (int i=0; i < luckyBagResponseInfoList.size(); i++) {
                                     JsonObject sendResponsObject = (JsonObject) luckyBagResponseInfoList.get(i);
                                     JsonObject sendResponse = sendResponsObject.getJsonObject("giftResponse");
                                     JsonObject sendGiftResponse = sendResponsObject.getJsonObject("giftSendResponse");
                                     LiveGift giftCopy = LiveGift.parseGiftCopy(sendResponse);
                                     if (giftCopy != null) {
                                         giftCopy.sortOrder = sortOrder;
                                         giftCopy.displayOrder = displayOrder;
                                         giftCopy.groupName = groupName;
                                         handleGiftResponse(sendGiftResponse, giftCopy);
                                     }
                                 }
                            }
                        } else if (resultCode == -1) {
                            mHandler.sendEmptyMessage(MSG_SHOW_CHARGE_DIALOG);
                        } else {
                            Methods.showToast(resultMsg, true);
                        }
                    }
                });
			}

			@Override
			public void onFailure(INetRequest req, JsonValue error) {
				super.onFailure(req, error);
			}
		};
		
		// Handler choice by gift type: GIFT_TYPE_LUCKY_BAG uses luckyGiftResponse, GIFT_TYPE_8686
		// uses freeGiftResponse, and every other gift uses sendResponse.
		INetResponse expectedResp = sendResponse;

		if (gift.giftType == LiveGift.GIFT_TYPE_LUCKY_BAG) {
			expectedResp = luckyGiftResponse;
		}else if (gift.giftType == LiveGift.GIFT_TYPE_8686) {
            expectedResp = freeGiftResponse;
        }
		
		int timeOffset = 0;
		// For example, with currentTime 100 and from 1 the request carries 604900; with from 0 it
		// carries 100.
		if (this.from == 1) {
			timeOffset = WEEK_SECONDS;
		}
		// Nothing is sent while comboManager is null. A selected index within numDataList sends
		// info.count through clickGiftInSlot, and any other index falls back to clickGift.
		if (comboManager != null) {
		    if(numTagAdapter.selectedIndex >= 0 && numTagAdapter.selectedIndex < numDataList.size()){
	            ConfigNumDataInfo info = numDataList.get(numTagAdapter.selectedIndex);
	            // A null entry at a valid index sends nothing and does not fall back to clickGift.
	            if(info != null){
	                comboManager.clickGiftInSlot(gift, location, expectedResp, roomId, liveUserId, currentTime + timeOffset, currentPage, info.count);
	            }
	        } else {
	            comboManager.clickGift(gift, location, expectedResp, roomId, liveUserId, currentTime + timeOffset, currentPage);
	        }
		}

	}

	/**
	 * 处理收到礼物后的回调数据
	 *
	 * @param response
	 * @param gift
	 */
	public final void handleGiftResponse(final JsonObject response, final LiveGift gift) {
		// A null reply does nothing. The balance changes only when tokensCount is present, but the
		// text is re-posted either way, so a reply without it shows the last tokensDisplay.
		if (response != null) {
			// get gift total count
			int giftTotalCount = (int) response.getNum("giftTotalCount");
			// get tokens amount
			String amount = response.getString("tokensCount");
			if (amount != null) {
				this.tokensAmount = Double.parseDouble(amount);
				if (this.comboManager != null) {
					this.comboManager.comboBudget = this.tokensAmount;
				}
				this.tokensDisplay = StringUtils.formatOneDecimal(this.tokensAmount);
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setTokensText(tokensDisplay);
				}
			});

			// notify gift sent

			if (giftListener != null) {
				// The gift object itself carries the reply to giftListener: combo, giftCount into
				// extraCount, giftTinyPicUrl into extraName, and a non-zero hasBackground into
				// selected. Missing star info leaves step and level at 0.
				final int combo = (int) response.getNum("combo");
				final int giftCount = (int) response.getNum("giftCount");
				final String tinyPicUrl = response.getString("giftTinyPicUrl");
				final int hasBackground = (int) response.getNum("hasBackground", 0);

				final int mulShowSecond = (int)response.getNum("mulShowSecond", 0);

				final JsonObject starLevelObject = response.getJsonObject("userStarLevelInfoMessage");
				int step = 0;
				int level = 0;

				if(starLevelObject!=null){
					step = (int)starLevelObject.getNum("step", 0);
					level = (int)starLevelObject.getNum("level", 0);
				}
					
				
				gift.combo = combo;
				gift.extraCount = giftCount;
				gift.extraName = tinyPicUrl;
				gift.selected = (hasBackground != 0);
			
				
				// 星等级和贡献值等级
				if(gift.sortOrder < step){
					gift.sortOrder = step;
				}
				if(gift.displayOrder < level){
					gift.displayOrder = level;
				}
				
				final JsonObject VIPFlowLogoObject =  response.getJsonObject("fromUserImgUrl");
				
				// main_url fills groupName only when groupName is empty, so a value copied onto a
				// lucky-bag extra beforehand is kept.
				if(VIPFlowLogoObject!=null && TextUtils.isEmpty(gift.groupName))
					gift.groupName = VIPFlowLogoObject.getString("main_url");
				
				// extraFlag changes only for a positive mulShowSecond; a value of 0 or a missing
				// field keeps the old flag.
				if(mulShowSecond>0){
					gift.extraFlag = mulShowSecond;
				}
				
			
				giftListener.onGiftSent(gift, giftTotalCount);
			}
		}
	}

	/**
	 * Shows the text as given, except that null, empty, "0.0" and "0" all show "0";
	 * accountResponse passes null on error, which shows "0". Nothing happens while tokensText is
	 * null.
	 */
	void setTokensText(String text) {
		if (tokensText != null) {
			if (!TextUtils.isEmpty(text) && !"0.0".equals(text) && !"0".equals(text)) {
				tokensText.setText(text);
			} else {
				tokensText.setText("0");
			}
		}
	}

	@Override
	public void onDestroy() {
		// Stops and drops the lucky-bag countdown so it does not keep running for a destroyed
		// fragment; the static state in LuckyBagUtil is not touched.
		if (luckyBagUtil != null) {
			LuckyBagUtil bagUtil = this.luckyBagUtil;
			if (bagUtil.countDownTimer != null) {
				bagUtil.countDownTimer.stop();
				bagUtil.countDownTimer = null;
			}
		}
		
		
		// Tells the mall adapter that the panel is going away: updateData 2 for free-gift counts
		// and downTime -2 for both countdowns. They are sent through activity when it is present,
		// otherwise through the application context.
		Intent freeGiftIntent = new Intent(LiveMallGiftAdapter.ACTION_UPDATE_FREE_GIFT_COUNT);
		freeGiftIntent.putExtra("updateData", 2);
		
		Intent starTimeDownIntent = new Intent(LiveMallGiftAdapter.ACTION_UPDATE_STAR_TIME_DOWN);
		starTimeDownIntent.putExtra("downTime", -2);
		
		Intent luckyBagTimeDownIntent = new Intent(LiveMallGiftAdapter.ACTION_UPDATE_LUCKY_BAG_TIME_DOWN);
		luckyBagTimeDownIntent.putExtra("downTime", -2);

		if(activity != null){
			activity.sendBroadcast(freeGiftIntent);
			activity.sendBroadcast(starTimeDownIntent);
			activity.sendBroadcast(luckyBagTimeDownIntent);
		}else if (RenrenApplication.getContext() != null){
			RenrenApplication.getContext().sendBroadcast(freeGiftIntent);
			RenrenApplication.getContext().sendBroadcast(starTimeDownIntent);
			RenrenApplication.getContext().sendBroadcast(luckyBagTimeDownIntent);
		}
		
		
		// Undoes the two registrations made in onCreateView.
		if (activity != null&&ticketReceiver!=null) {
			activity.unregisterReceiver(ticketReceiver);
		}

		if (activity != null&&chargeReceiver!=null) {
			activity.unregisterReceiver(chargeReceiver);
		}

		// Flushes the send log written by sendResponse before the fragment is destroyed.
		LogHelper.GIFTSENDINSTANCE.flush();
		super.onDestroy();
	}


	/**
	 * 当Fragment的可见性发生变化时。
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Only the unhide direction acts. If the list has never loaded, or chargeReceiver flagged
		// a recharge, the flag is cleared, giftPanel is made visible and the list and balance
		// requests run as one batch; otherwise only the balance is refreshed.
		if (!hidden) {
			if (!giftListLoaded || isChargeTicket) {
				isChargeTicket = false;
				if (giftPanel != null) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							giftPanel.setVisibility(View.VISIBLE);
						}
					});
				}
				INetRequest request = ServiceProvider.getGiftList("1,4", liveUserId, clientType, true, giftListResponse);
				INetRequest request1 = ServiceProvider.getTokensAccount(true, accountResponse);
				ServiceProvider.batchRun(request, request1);
			} else {
				ServiceProvider.getTokensAccount(true, accountResponse);
			}
		}
	}


	@Override
	public void onResume() {
		// Each resume refreshes the balance and restores lucky-bag state: a positive remaining
		// time restarts the countdown and keeps canBuy from the saved setting, while no remaining
		// time makes the bag buyable and saves that.
		super.onResume();

		// 获取书豆余额
		ServiceProvider.getTokensAccount(false, accountResponse);
		LuckyBagUtil bagUtil = this.luckyBagUtil;
		bagUtil.canBuy = SettingManager.getInstance().canBuyLuckyBag();
		if (LuckyBagUtil.getRemainingMillis() > 0) {
			bagUtil.startWithRemaining(LuckyBagUtil.getRemainingMillis());
		} else {
			bagUtil.canBuy = true;
			SettingManager.getInstance().setCanBuyLuckyBag(true);
		}
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Gift list handler. Non-object replies are ignored. A reply that passes
		// LiveMethods.noError marks the list loaded even when it is empty, replaces giftList only
		// if the array has entries, and drops entries that fail to parse.
		this.giftListResponse = new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue response) {
				if (response instanceof JsonObject) {
					if (hasNewTask) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								readScreenFlags();
							}

						});

					}
					final JsonObject object = (JsonObject) response;
					if (LiveMethods.noError(request, object)) {
						giftListLoaded = true;
						JsonArray array = object.getJsonArray("giftList");
						if (array != null && array.size() > 0) {
							giftList.clear();
							int length = array.size();
							for (int i = 0; i < length; ++i) {
								LiveGift gift = LiveGift.parseGift((JsonObject) array.get(i));
								if (gift != null) {
									giftList.add(gift);
								}
							}
						}
						// Both outcomes hide a visible giftPanel; success then pushes the list
						// into the pager and rebuilds the indicator, while failure only reports a
						// session error.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (isGiftPanelShowing()) {
									hideGiftPanel();
								}

								Methods.logInfo("giftListResponse", " " + giftList.size());
								if (pagerAdapter != null) {
									pagerAdapter.setGifts(giftList, viewPager);
								}

								// number buttons
								updatePageIndicator();
							}
						});
					} else {
						activity.runOnUiThread(new Runnable() {
							@SuppressWarnings("deprecation")
							@Override
							public void run() {
								if (isGiftPanelShowing()) {
									hideGiftPanel();
								}
								if (Methods.isSessionError(object)) {
									Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.base_network_disconnect), false);
								}
							}
						});
					}
				}
			}
		};

		// Balance handler. A reply without TokensAccountResponse counts as "0.0"; a null
		// tokensAmount string keeps the old balance but still re-posts the text. Error replies
		// show "0" through setTokensText(null).
		this.accountResponse = new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue response) {
				JsonObject object = (JsonObject) response;
				if (LiveMethods.noError(request, object)) {
					String amount = "0.0";
					JsonObject account = object.getJsonObject("TokensAccountResponse");
					if (account != null) {
						amount = account.getString("tokensAmount");
					}

					if (amount != null) {
						tokensAmount = Double.parseDouble(amount);
						if (comboManager != null) {
							comboManager.comboBudget = tokensAmount;
						}
						tokensDisplay = StringUtils.formatOneDecimal(tokensAmount);
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							setTokensText(tokensDisplay);
						}
					});
				} else {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							setTokensText(null);
						}
					});
				}
			}
		};

		// find views
		this.viewPager = (ViewPager) this.rootView.findViewById(R.id.view_pager);
		this.pageIndicator = (RadioGroup) this.rootView.findViewById(R.id.gift_mall_bottom_indicator);
		this.panelBackground = (LinearLayout) this.rootView.findViewById(R.id.gift_mall_bg);
		this.giftPanel = (LinearLayout) this.rootView.findViewById(R.id.gift_mall_panel);
		this.rechargeButton = (LinearLayout) this.rootView.findViewById(R.id.gift_mall_recharge);
		this.tokensText = (TextView) this.rootView.findViewById(R.id.gift_mall_tokens_text);
		this.comboContainer = (FrameLayout) this.rootView.findViewById(R.id.gift_mall_combo_container);
		this.comboIcon = (ImageView) this.rootView.findViewById(R.id.gift_mall_combo_icon);
		this.numTagList = (HListView) this.rootView.findViewById(R.id.gift_mall_num_tags);
		// Takes the combo container and icon found just above, so it must come after those
		// lookups; sendGift depends on it.
		this.comboManager = new LiveGiftComboManager(this.comboContainer, getContext(), this.comboIcon);
		this.rootView.findViewById(R.id.vip_mask);
		this.rootView.findViewById(R.id.vip_touch_layer);

		// bind listeners
		this.rootView.setOnTouchListener(new View.OnTouchListener() {
			// Consumes every touch on the root and closes on ACTION_UP. panelBackground and
			// giftPanel consume their own touches, so only touches outside the panel reach this
			// listener and close the mall.
			@Override
			public final boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					closeFragment();
				}
				return true;
			}
		});
		// Logs the tap, then opens the recharge page with the same page_from_origin bundle that
		// the recharge dialog uses.
		this.rechargeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(final View view) {
			    OpLog.create("Bq").setAction("Ab").commit();
				Bundle bundle = new Bundle();
				bundle.putInt("page_from_origin", 1000);
				TokenMoneyRechargeFragment.show(LiveGiftMallFragment.this.activity, bundle);
			}
		});
		this.panelBackground.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public final boolean onTouch(View view, MotionEvent event) {
				return true;
			}
		});
		this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public final void onPageScrolled(int position, float offset, int offsetPx) {
			}

			@Override
			public final void onPageSelected(int position) {
				// check(position) selects the right button because updatePageIndicator gives each
				// RadioButton an id equal to its page index. The new page also becomes currentPage
				// for later sends and is passed to comboManager.refreshForSlot.
				if (LiveGiftMallFragment.this.pageIndicator != null) {
					LiveGiftMallFragment.this.pageIndicator.check(position);
				}
				LiveGiftMallFragment.this.currentPage = position;
				if (comboManager != null) {
					comboManager.refreshForSlot(currentPage);
				}
			}

			@Override
			public final void onPageScrollStateChanged(int state) {
			}
		});
		this.giftPanel.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public final boolean onKey(View view, int keyCode, KeyEvent event) {
				// Back hides the panel and consumes the key only while giftPanel is visible;
				// otherwise the key passes on.
				switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						if (isGiftPanelShowing()) {
							hideGiftPanel();
							return true;
						}
						break;
				}
				return false;
			}
		});
		this.giftPanel.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public final boolean onTouch(View view, MotionEvent event) {
				return true;
			}
		});

		// Arguments are read after the listeners are set up but before the pager adapter takes
		// roomId and numTagAdapter takes numDataList, so both see the values from newInstance.
		Bundle args = getArguments();
		if (args != null) {
			this.roomId = args.getLong(KEY_ROOM_ID);
			this.liveUserId = args.getLong(KEY_USER_ID);
			this.from = args.getInt(KEY_FROM);
			this.numDataList = args.getParcelableArrayList(KEY_NUM_CONTENT);
			this.hasNewTask = args.getBoolean(KEY_HAVE_NEW_TASK, false);
			this.clientType = args.getInt(KEY_CLIENT_TYPE, 0);
		}

		// 福袋礼物仅在可购买时才能送出
		this.giftClickedListener = new LiveGiftMallFragment$ILiveGiftCliked() {		
			@Override
			public final void onGiftClicked(LiveGift gift, int[] xy) {
				// A null gift is ignored; every other non-lucky-bag gift goes straight to sendGift
				// with the tap coordinates.
				if (gift != null
						&& (gift.giftType != LiveGift.GIFT_TYPE_LUCKY_BAG 
							||
						gift.giftType == LiveGift.GIFT_TYPE_LUCKY_BAG
						  && luckyBagUtil != null
						  && luckyBagUtil.canBuy)) {
					sendGift(gift, xy);
				}
			}
		};
		// giftClickedListener must exist before this line, since the adapter receives it here.
		this.pagerAdapter = new LiveGiftMallPagerAdapter(activity, this.giftClickedListener, this.roomId);
		this.viewPager.setAdapter(this.pagerAdapter);

		// number tags
		this.numTagAdapter = new NumTagAdapter(activity);
		this.numTagList.setAdapter(numTagAdapter);
		numTagAdapter.setItems(numDataList);
		numTagList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Tapping an item selects it; tapping the selected item again changes nothing, so
				// the tags cannot be switched back to plain clickGift sends from here.
				if (numTagAdapter.selectedIndex != position) {
					numTagAdapter.selectedIndex = position;
					numTagAdapter.notifyDataSetChanged();
				}
			}
		});

		RecyclingImageLoader.clearMemoryCache();

		// First list request; if it fails, giftListLoaded stays false and the next unhide retries
		// with a batch request.
		ServiceProvider.getGiftList("1,4", liveUserId, clientType, false, giftListResponse);
	}

	/**
	 * Reads visibility directly, while hideGiftPanel and showGiftPanel go through runOnUiThread,
	 * which runs at once on the UI thread and queues the change otherwise.
	 */
	private boolean isGiftPanelShowing() {
		return this.giftPanel != null && this.giftPanel.getVisibility() == View.VISIBLE;
	}

	private void hideGiftPanel() {
		if (this.giftPanel != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					giftPanel.setVisibility(View.GONE);
				}
			});
		}
	}

	private void showGiftPanel() {
		if (giftPanel != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					giftPanel.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	private void updatePageIndicator() {
		// Returns early when the button count already matches the page count, so the checked
		// button survives reloads of the same size; a null adapter leaves the indicator untouched.
		if (this.pagerAdapter != null && this.pagerAdapter.getCount() == this.pageIndicator.getChildCount()) {
			// count is not changed
			return;
		}

		if (this.pagerAdapter != null && this.pagerAdapter.getCount() > 0) {
			this.pageIndicator.clearCheck();
			this.pageIndicator.removeAllViews();

			// Each page gets a non-clickable 15×2 dp RadioButton with 4 dp side margins and an id
			// equal to its index. For example, 3 pages and 2 existing buttons rebuild buttons 0, 1
			// and 2 and check the pager's current item.
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(DisplayUtil.dipToPx(15.0F), DisplayUtil.dipToPx(2.0F));
			params.setMargins(DisplayUtil.dipToPx(4.0F), 0, DisplayUtil.dipToPx(4.0F), 0);

			for (int i = 0; i < this.pagerAdapter.getCount(); ++i) {
				RadioButton button = new RadioButton(activity);
				button.setButtonDrawable(R.drawable.dgf_line_bg);
				button.setId(i);
				button.setClickable(false);
				this.pageIndicator.addView(button, params);
			}

			if (this.viewPager != null) {
				this.pageIndicator.check(this.viewPager.getCurrentItem());
			}

		} else if (this.pagerAdapter != null && this.pagerAdapter.getCount() == 0) {
			// An empty adapter clears all buttons.
			this.pageIndicator.clearCheck();
			this.pageIndicator.removeAllViews();
		}
	}

	/**
	 * Packs the arguments that onViewCreated reads; currentTime and giftListener are not arguments
	 * and must be set through setCurrentTime and setGiftListener.
	 */
	public static LiveGiftMallFragment newInstance(final long rid, final long uid, final int from, final ArrayList<ConfigNumDataInfo> numContent,
			final boolean hasNewTask, final int clientType) {
		LiveGiftMallFragment fragment = new LiveGiftMallFragment();
		Bundle bundle = new Bundle();
		bundle.putLong(KEY_ROOM_ID, rid);
		bundle.putLong(KEY_USER_ID, uid);
		bundle.putInt(KEY_FROM, from);
		bundle.putBoolean(KEY_HAVE_NEW_TASK, hasNewTask);
		bundle.putParcelableArrayList(KEY_NUM_CONTENT, numContent);
		bundle.putInt(KEY_CLIENT_TYPE, clientType);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * 弹出充值、书豆及VIP提示对话框
	 */
    Handler mHandler = new Handler() {

        // Maps each code to its dialog and ignores other codes. The no-argument Handler binds to
        // the looper of the thread that creates the fragment, so dialogs posted from response
        // callbacks show on that thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_CHARGE_DIALOG:
                    showRechargeDialog();
                    break;
                case MSG_SHOW_TOKEN_TIP:
                    showTokenTipDialog();
                    break;
                case MSG_SHOW_VIP_TIP:
                    showVipTipDialog();
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }

    };


	/**
	 * While the dialog is already showing, nothing new is shown; otherwise it is built once and
	 * reused. The positive button opens the recharge page.
	 */
	private void showRechargeDialog() {
		if (rechargeDialog != null && rechargeDialog.isShowing()) {
			return;
		}

		if (rechargeDialog == null) {
			rechargeDialog = new RenrenConceptDialog.Builder(activity).setTitle(R.string.live_chat_fragment_tokens_not_enough)
					.setMessage(R.string.live_chat_fragment_tokens_not_enough_tip).setMessageGravity(Gravity.CENTER)
					.setPositiveButton(R.string.live_token_tip_dialog_recharge, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							bundle.putInt("page_from_origin", 1000);
							TokenMoneyRechargeFragment.show(activity, bundle);
						}
					}).setNegativeButton(R.string.cancel, null).setCanceledOnTouchOutside(true).create();

		}
		rechargeDialog.show();
	}
	
	/**
	 * 显示书豆余额提醒的Dialog
	 */
	private void showTokenTipDialog() {
		if (tokenTipDialog != null && tokenTipDialog.isShowing()) {
			return;
		}

		// Built once; the positive button logs the tap and opens LiveVipService.showVipDialog.
		if (tokenTipDialog == null) {
			String content = activity.getResources().getString(R.string.live_vip_gift_tokens_tip_content);
			SpannableString spannableString = new SpannableString(content);
			int color = Color.rgb(53, 162, 231);
			// The span colors characters 2 through 5, so the resource text must have at least six
			// characters or setSpan throws.
			spannableString.setSpan(new ForegroundColorSpan(color), 2, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tokenTipDialog = new RenrenConceptDialog.Builder(activity).setTitle(R.string.live_tip_title_prompt).setMessageGravity(Gravity.CENTER)
					.setPositiveButton(R.string.live_vip_token_tip_recharge, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							OpLog.create("Bl").setAction("Nb").commit();
							LiveVipService.showVipDialog(activity, true, null, null);
						}
					}).setNegativeButton(R.string.cashback_cancel, null).setCanceledOnTouchOutside(true).create();
			tokenTipDialog.setSpannableMessage(spannableString);
		}
		tokenTipDialog.show();
	}
	
	/**
	 * 显示VIP提醒的Dialog
	 */
	private void showVipTipDialog() {
		if (vipTipDialog != null && vipTipDialog.isShowing()) {
			return;
		}

		if (vipTipDialog == null) {
			String content = activity.getResources().getString(R.string.live_gift_vip_no_open_tip);
			SpannableString spannableString = new SpannableString(content);
			int color = Color.rgb(53, 162, 231);
			// Colors characters 2 and 3, so the text needs at least four characters; the positive
			// button opens the guard page for liveUserId.
			spannableString.setSpan(new ForegroundColorSpan(color), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			vipTipDialog = new RenrenConceptDialog.Builder(activity).setTitle(R.string.live_tip_title_prompt).setMessageGravity(Gravity.CENTER)
					.setPositiveButton(R.string.live_vip_token_tip_recharge, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							UrlConcatUtil.openGuardPageForUser(activity, liveUserId);
						}
					}).setNegativeButton(R.string.cashback_cancel, null).setCanceledOnTouchOutside(true).create();
			vipTipDialog.setSpannableMessage(spannableString);
		}
		vipTipDialog.show();
	}

}
