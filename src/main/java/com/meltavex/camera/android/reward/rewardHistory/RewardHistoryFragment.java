/*
 * Shows one of five paged transaction histories (activity rewards, popularity earnings, tips,
 * withdrawals, purchases), chosen by mType, in a single list that has a summary header and a
 * loading footer. onAnimationStart reads the starting type from the arguments and requests the
 * first page; each load method parses its JSON reply into its own list, advances that type's
 * offset and hands the list to the shared adapter only if that type is still selected. The scroll
 * listener asks for the next page when the list bottom is reached and the server's total exceeds
 * the rows held. A title-bar popup menu routes taps to onClick, which switches type and loads the
 * first page when that type's list is still empty.
 */
package com.meltavex.camera.android.reward.rewardHistory;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.reward.RewardUtils;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.RenrenConceptProgressDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Serves as the click listener for the five popup menu items; onClick tells them apart by view id.
 */
public class RewardHistoryFragment extends BaseFragment implements OnClickListener{

	/**
	 * Built anew on every tap of the title-bar menu; onClick dismisses it, so it is set whenever a
	 * menu item is tapped.
	 */
	PopupWindow popupWindow;
	
	LinearLayout summaryLayout;
	ScrollOverListView listView;
	RewardHistoryAdapter adapter;
	ProgressBar footerProgress;
	TextView footerText;

	View footerView;
	private TextView dateView;
	private TextView balanceView;
	private TextView titleView;
	private LayoutInflater inflater;


	/**
	 * Tip records (type 2). The adapter is created with this list, so it is what the list view
	 * shows before any type is chosen.
	 */
	ArrayList<RewardHistoryData> rewardItems = new ArrayList<RewardHistoryData>();
	private ArrayList<RewardHistoryData> longAgoItems;
	private ArrayList<RewardHistoryData> rewardCache;
    /**
     * One list per type: withdrawals (3), earnings (1), activity (0) and purchases (4). Each grows
     * by one page per successful load and keeps its rows when the user switches to another type,
     * so switching back needs no new request.
     */
    ArrayList<RewardHistoryData> withdrawItems=new ArrayList<RewardHistoryData>();
	ArrayList<RewardHistoryData> earningItems=new ArrayList<RewardHistoryData>();
	ArrayList<RewardHistoryData> activityItems=new ArrayList<RewardHistoryData>();
	ArrayList<RewardHistoryData> consumeItems=new ArrayList<RewardHistoryData>();
	private HashMap<String,Double> rewardTotals;
	private HashMap<String, Double> rewardTotalsCache;
	
	/**
	 * Page size passed to the withdrawal and tip requests; the other three requests pass a literal
	 * 20.
	 */
	private int pageSize = 20;
	/**
	 * Added to a type's offset after each non-empty page. It must equal the size each request asks
	 * for, or the next offset would skip or repeat rows.
	 */
	int pageStep = 20;
	/**
	 * Selected type: 0 activity, 1 earnings, 2 tips, 3 withdrawals, 4 purchases. Load callbacks
	 * compare against it so a late reply never replaces the rows of another type on screen.
	 */
	int mType = 0;

	/**
	 * Start index of the next page for each type, beginning at 0. An offset of 0 in a callback
	 * means "first page", which decides between the empty-state message and the "no more" footer.
	 */
	int rewardOffset=0;
	int withdrawOffset=0;
	int earningOffset=0;
	int activityOffset=0;
	int consumeOffset=0;

	private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
	protected int pageFlag = 0;

	/**
	 * Holds the lastItem value (first visible position plus visible count) from the previous
	 * onScroll call, not a first position; -1 before the first call.
	 */
	int lastFirstVisible = -1;
	/**
	 * totalItemCount seen by the previous onScroll call, compared with lastFirstVisible to spot
	 * the list having grown since.
	 */
	int lastTotalCount = -1;
	BaseActivity activity;
	
	 
	 /**
	  * Created in onViewCreated; until then showProgress and hideProgress do nothing because of
	  * their null checks.
	  */
	 private RenrenConceptProgressDialog progressDialog;

	/**
	 * 显示滚动条等待框
	 * @param tip
	 */
	private void showProgress(String tip) {
		// The isShowing check keeps a second load from calling show again while the dialog is
		// already up.
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.setMessage(tip);
			progressDialog.show();

		}
	}

	/**
	 * 隐藏滚动条等待框
	 */
	public final void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public final View createRightView(Context context,ViewGroup container) {
			// Uses the inflater stored by onCreateView, so this must run after onCreateView or it
			// fails on a null inflater.
			View upmenu=inflater.inflate(R.layout.up_menu_show, null);
			ImageView imageView=(ImageView) upmenu.findViewById(R.id.title_up_menu);
			addTitleBarNode(imageView, R.drawable.reward_down_menue, R.drawable.reward_down_menue_pressed);
			titleView = (TextView) upmenu.findViewById(R.id.title_up_text);
			applyTitleTheme(titleView);
			upmenu.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					LayoutInflater mLayoutInflater   = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
					View menuView                         = mLayoutInflater.inflate(R.layout.history_menu, null);
					// Focusable plus outside-touchable plus a non-null background lets a tap
					// outside the popup or the back key dismiss it.
					popupWindow           = new PopupWindow(menuView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					popupWindow.setFocusable(true);
					popupWindow.setOutsideTouchable(true);
					popupWindow.setBackgroundDrawable(new ColorDrawable());
					// Item TextViews have click listeners and handle their own touches; a touch
					// that reaches the menu root falls between items and just closes the popup,
					// returning true so nothing else reacts.
					menuView.setOnTouchListener(new OnTouchListener(){

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							  popupWindow.dismiss();           
						        return true ;
						}
						
					});
					TextView reward_item=(TextView) menuView.findViewById(R.id.reward_history_reward);
            TextView withdraw_item=(TextView) menuView.findViewById(R.id.reward_history_withdraw);
            TextView activity_item=(TextView) menuView.findViewById(R.id.reward_history_activity);
            TextView earning_item=(TextView) menuView.findViewById(R.id.reward_history_earning);
            TextView consume_item=(TextView) menuView.findViewById(R.id.reward_history_consume);
            // All five items call the fragment's onClick, which dismisses this popup and switches
            // type.
            reward_item.setOnClickListener(RewardHistoryFragment.this);
            withdraw_item.setOnClickListener(RewardHistoryFragment.this);
            activity_item.setOnClickListener(RewardHistoryFragment.this);
            earning_item.setOnClickListener(RewardHistoryFragment.this);
            consume_item.setOnClickListener(RewardHistoryFragment.this);
            // Anchored below the tapped title-bar view.
            popupWindow.showAsDropDown(v);
				}
				
			});
			return upmenu;
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		super.onAnimationStart(animation);
		// Shown before the first request; each load callback hides it.
		showProgress("处理中，请稍后...");
		int type=0;
		// Without arguments type stays 0 and mType keeps its current value, so the activity
		// history loads.
		if((arguments!=null)){
		type=arguments.getInt("type", 0);
		mType=type;
		}
		// Maps the type to a title and first-page load; a type outside 0 to 4 sets no title and
		// loads nothing, leaving the dialog showing.
		if(type==0){
			this.titleView.setText("活动记录");
			loadActivityPage();
		}
		else if(type==1){
			this.titleView.setText("收益记录");
			loadEarningPage();
		}
		else if(type==2){
			this.titleView.setText("赏金记录");
			loadRewardPage(rewardOffset);
		}
		else if(type==3){
			this.titleView.setText("提现记录");
			loadWithdrawPage(withdrawOffset);
		}
		else if(type==4){
			this.titleView.setText("消费记录");
			loadConsumePage();
		}
	}


	final void loadEarningPage() {
		// Handles the earnings reply. Three outcomes: no list or an empty list (empty state on the
		// first page, "no more" footer after that), a page of rows, or an error (shown only when
		// nothing has loaded yet).
		INetResponse myreply = new INetResponse(){
			@Override
			public void response(INetRequest req, JsonValue response) {
				JsonObject responseJson = (JsonObject)response;
				if (Methods.noError(req, responseJson)) {
					if (responseJson != null){
						// Server total of earnings records; the scroll listener loads more only
						// while this exceeds earningItems.size().
						like_count=(int)responseJson.getNum("total");
						responseJson.getString("earnings_total_count");
						JsonArray itemList = responseJson.getJsonArray("earnings_list");
						// A missing list and an empty list are handled the same way.
						if(itemList==null){
							runOnUiThread(new Runnable() {
								public void run() {
									hideProgress();
									// With offset 0 nothing has been shown for this type, so the
									// list and summary are hidden and the empty message replaces
									// them.
									if(earningOffset==0){
										listView.setVisibility(View.GONE);
										summaryLayout.setVisibility(View.GONE);
										emptyView.setVisibility(View.VISIBLE);
										emptyView.setText("当前没有人气收益记录");	
									}else{
										listView.setVisibility(View.VISIBLE);
										footerText.setText("无更多内容");
										footerProgress.setVisibility(View.GONE);
										}
								}
							});
						}else if (itemList.size() == 0) {
							runOnUiThread(new Runnable() {
								public void run() {
									hideProgress();
									if(earningOffset==0){
										listView.setVisibility(View.GONE);
										summaryLayout.setVisibility(View.GONE);
										emptyView.setVisibility(View.VISIBLE);
										emptyView.setText("当前没有人气收益记录");	
									}else{
										listView.setVisibility(View.VISIBLE);
										footerText.setText("无更多内容");
										footerProgress.setVisibility(View.GONE);
										}
								}
							});
						} else {
							// Copies the JSON array into an array of objects so each record can be
							// read in order; every record becomes one RewardHistoryData appended
							// to earningItems.
							JsonObject[] objs = new JsonObject[itemList.size()];
							itemList.copyInto(objs);
							if (itemList.size() != 0) {
								for (int i = 0; i < objs.length; i++) {
									JsonObject jsonItem = objs[i];
									RewardHistoryData item;
									item = new RewardHistoryData();
									item.earnedCount=jsonItem.getString("earning_count");
									// earnedAmount carries the earning date string and toName
									// carries the order value; the adapter reads them from these
									// fields.
									item.earnedAmount=jsonItem.getString("earning_date");
									item.toName=jsonItem.getString("like_earnings_order");
									earningItems.add(item);
								  }
								}
							 runOnUiThread(new Runnable() {
									public void run() {
										hideProgress();
										// If the user switched to another type while this request
										// ran, the rows are still kept and the offset still
										// advances, but the adapter is left alone.
										if(mType==1){
										listView.setVisibility(View.VISIBLE);
										summaryLayout.setVisibility(View.VISIBLE);
										adapter.setItems(earningItems, mType);
										}
										// Advanced on the UI thread after the rows are added, so
										// the next scroll-triggered load uses the following page,
										// e.g. 0 becomes 20.
										earningOffset+=pageStep;
									}
								});
						}
				}
				}else {
					// Errors on later pages are silent so rows already shown stay visible.
					if(earningOffset==0){
					runOnUiThread(new Runnable(){
						@Override
						public void run() {
							hideProgress();
							emptyView.setVisibility(View.VISIBLE);
							summaryLayout.setVisibility(View.GONE);
							listView.setVisibility(View.GONE);
							emptyView.setText("获取数据失败");
						}
					});
					}
				}

				// Cleared in every outcome so the scroll listener can request again.
				runOnUiThread(new Runnable() {
					public void run() {
						earningLoading=false;
					}
				});
			}
		};
		// Asks for 20 records starting at the current earningOffset.
		ServiceProvider.getLikeEarningsList(false, myreply, 20,earningOffset);
	}

	 /**
	  * Total earnings records reported by the last reply; 0 until one arrives.
	  */
	 int like_count=0;
	 /**
	  * Set by the scroll listener before a load and cleared by the callback; it keeps one earnings
	  * request in flight at a time.
	  */
	 volatile boolean earningLoading=false;
	 /**
	  * Requests a page of activity rewards at activityOffset and fills activityItems, following
	  * the same empty, page and error rules as the earnings load.
	  */
	 final void loadActivityPage() {
			INetResponse myreply = new INetResponse(){
				@Override
				public void response(INetRequest req, JsonValue response) {
					JsonObject responseJson = (JsonObject)response;
	                // The progress dialog is hidden first, whatever the outcome.
	                runOnUiThread(new Runnable() {
							public void run() {
								hideProgress();
							}
						});
					if (Methods.noError(req, responseJson)) {
						if (responseJson != null){
							// Server total; compared with activityItems.size() in the scroll
							// listener, e.g. total 45 with 40 rows held still allows one more
							// page.
							activityCount=(int)responseJson.getNum("total");
							JsonArray itemList = responseJson.getJsonArray("huodong_list");
							if(itemList==null){
								runOnUiThread(new Runnable() {
									public void run() {
										// Each branch clears the loading flag itself, as this
										// callback has no shared clearing step at the end.
										activityLoading=false;
										if(activityOffset==0){
											listView.setVisibility(View.GONE);
											summaryLayout.setVisibility(View.GONE);
											emptyView.setVisibility(View.VISIBLE);
											emptyView.setText("当前没有活动收益记录");	
										}else{
											listView.setVisibility(View.VISIBLE);
											footerText.setText("无更多内容");
											footerProgress.setVisibility(View.GONE);
											}
									}
								});
							}else if (itemList.size() == 0) {
								runOnUiThread(new Runnable() {
									public void run() {
										activityLoading=false;
										if(activityOffset==0){
											listView.setVisibility(View.GONE);
											summaryLayout.setVisibility(View.GONE);
											emptyView.setVisibility(View.VISIBLE);
											emptyView.setText("当前没有活动收益记录");	
										}else{
											listView.setVisibility(View.VISIBLE);
											footerText.setText("无更多内容");
											footerProgress.setVisibility(View.GONE);
											}
									}
								});
							} else {
								JsonObject[] objs = new JsonObject[itemList.size()];
								itemList.copyInto(objs);
								if (itemList.size() != 0) {
									for (int i = 0; i < objs.length; i++) {
										JsonObject jsonItem = objs[i];
										RewardHistoryData item;
										item = new RewardHistoryData();
										item.earnedCount=jsonItem.getString("reward_count");
										// create_time is used as epoch milliseconds by new
										// Date(long) and shown through dateTimeFormat as
										// yyyy-MM-dd HH:mm:ss.
										long createTime=jsonItem.getNum("create_time");
										Date outDate = new Date(createTime);
										item.earnedAmount=dateTimeFormat.format(outDate);
										item.type= (int)jsonItem.getNum("type");
										item.remark=jsonItem.getString("identifier");
										item.toName=jsonItem.getString("orderNo");
										item.description=jsonItem.getString("description");
										// reward_count goes into both earnedCount and
										// secondaryValue.
										item.secondaryValue=jsonItem.getString("reward_count");
                                    activityItems.add(item);
									   }
								}
								 runOnUiThread(new Runnable() {
										public void run() {
										    // Only shown if the activity type is still selected
										    // when the reply lands.
										    if(mType==0){
										    listView.setVisibility(View.VISIBLE);
				                            summaryLayout.setVisibility(View.VISIBLE);
										    adapter.setItems(activityItems, mType);
										    }
						                    activityOffset+=pageStep;
						                    activityLoading=false;
										}
									});
							}
						}
					}else {
						// Cleared directly in the callback rather than posted like the other
						// branches.
						activityLoading=false;
						if(activityOffset==0){
						runOnUiThread(new Runnable(){
							@Override
							public void run() {
								emptyView.setVisibility(View.VISIBLE);
								summaryLayout.setVisibility(View.GONE);
								listView.setVisibility(View.GONE);
								emptyView.setText("获取数据失败");
							}
						});
						}
					}

				}
			};
			// Page of 20 starting at activityOffset.
			ServiceProvider.getCommonActivityRewardList(false, myreply, 20,activityOffset);
		}
	 /**
	  * Total activity records from the last reply, and the flag that keeps one activity request in
	  * flight.
	  */
	 int activityCount=0;
	 volatile boolean activityLoading=false;


	  final void loadConsumePage() {
			INetResponse myreply = new INetResponse(){
				@Override
				public void response(INetRequest req, JsonValue response) {
					JsonObject responseJson = (JsonObject)response;
	                runOnUiThread(new Runnable() {
							public void run() {
								hideProgress();
							}
						});
					if (Methods.noError(req, responseJson)) {
						if (responseJson != null){
							// Server total of purchase records, used by the scroll listener to
							// decide whether another page exists.
							consume_count=(int)responseJson.getNum("total");
							JsonArray itemList = responseJson.getJsonArray("consume_list");
							if(itemList==null){
								runOnUiThread(new Runnable() {
									public void run() {
										if(consumeOffset==0){
											listView.setVisibility(View.GONE);
											summaryLayout.setVisibility(View.GONE);
											emptyView.setVisibility(View.VISIBLE);
											emptyView.setText("当前没有消费记录");	
										}else{
											listView.setVisibility(View.VISIBLE);
											footerText.setText("无更多内容");
											footerProgress.setVisibility(View.GONE);
											}
									}
								});
							}else if (itemList.size() == 0) {
								runOnUiThread(new Runnable() {
									public void run() {
										if(consumeOffset==0){
											listView.setVisibility(View.GONE);
											summaryLayout.setVisibility(View.GONE);
											emptyView.setVisibility(View.VISIBLE);
											emptyView.setText("当前没有消费记录");	
										}else{
											listView.setVisibility(View.VISIBLE);
											footerText.setText("无更多内容");
											footerProgress.setVisibility(View.GONE);
											}
									}
								});
							} else {
								JsonObject[] objs = new JsonObject[itemList.size()];
								itemList.copyInto(objs);
								if (itemList.size() != 0) {
									for (int i = 0; i < objs.length; i++) {
										JsonObject jsonItem = objs[i];
										RewardHistoryData item;
										item = new RewardHistoryData();
										item.earnedCount=jsonItem.getString("reward_count");
										long createTime=jsonItem.getNum("create_time");
										Date outDate = new Date(createTime);
										item.earnedAmount=dateTimeFormat.format(outDate);
										item.type= (int)jsonItem.getNum("type");
										item.description=jsonItem.getString("description");
										item.toName=jsonItem.getString("orderNo");
										// status 2 gives the success label; any other value gives
										// the failure label.
										item.level=(int)jsonItem.getNum("status");
										String payWay=jsonItem.getString("payMode");
										if(item.level==2){
											item.status="交易成功";
										 }else{
											 item.status="交易失败";
										}
										// type 1 and 2 pick a detail title; any other type leaves
										// detailTitle unset.
										if(item.type==1){
											item.detailTitle="抽奖消费";
										}
										else if(item.type==2){
											item.detailTitle="商城消费";
										}
										// An empty or missing payMode falls back to the balance
										// label.
										if(!TextUtils.isEmpty(payWay)){
											 item.fromName=payWay;}else{
												 item.fromName="余额";
											 }
										consumeItems.add(item);
									   }
								}
								 runOnUiThread(new Runnable() {
										public void run() {
										    // Rows are stored whatever type is selected, but shown
										    // only while type 4 is selected.
										    if(mType==4){
										    listView.setVisibility(View.VISIBLE);
				                            summaryLayout.setVisibility(View.VISIBLE);
										    adapter.setItems(consumeItems, mType);
										    }
						                    consumeOffset+=pageStep;
										}
									});
							}
						}
					}else {
						if(consumeOffset==0){
						runOnUiThread(new Runnable(){
							@Override
							public void run() {
								emptyView.setVisibility(View.VISIBLE);
								summaryLayout.setVisibility(View.GONE);
								listView.setVisibility(View.GONE);
								emptyView.setText("获取数据失败");
							}
						});
						}
					}

					runOnUiThread(new Runnable() {
						public void run() {
							consumeLoading=false;
						}
					});
				}
			};
			// Page of 20 starting at consumeOffset.
			ServiceProvider.getConsumeRecordList(false, myreply, 20,consumeOffset);
		}
	 int consume_count=0;
	 volatile boolean consumeLoading=false;
	
	/**
	 * Requests the withdrawal page starting at offset. Callers pass withdrawOffset, while the
	 * callback reads the field, so both must agree when the reply arrives.
	 */
	final void loadWithdrawPage(int offset) {
		
		INetResponse createTopicReply = new INetResponse(){
			@Override
			public void response(INetRequest req, JsonValue response) {
				// Hides the dialog and any earlier empty message before the result is known.
				runOnUiThread(new Runnable() {
					public void run() {
						hideProgress();
						emptyView.setVisibility(View.GONE);
					}
				});
				JsonObject jo = (JsonObject)response;
				if (Methods.noError(req, jo)) {						
					// On a first-page reply the list is emptied, so a restart from offset 0 does
					// not duplicate rows.
					if(withdrawOffset==0){
						withdrawItems.clear();
					}
					// Total withdrawals, read from "count" here instead of "total".
					withdrawCount=(int)jo.getNum("count");
					JsonArray rewardList = jo.getJsonArray("rewardList");
					if(rewardList==null){
						runOnUiThread(new Runnable() {
							public void run() {
								if(withdrawOffset==0){
									listView.setVisibility(View.GONE);
									summaryLayout.setVisibility(View.GONE);
									emptyView.setVisibility(View.VISIBLE);
									emptyView.setText("当前没有提现记录");	
								}
								else{
									listView.setVisibility(View.VISIBLE);
									footerText.setText("无更多内容");
									footerProgress.setVisibility(View.GONE);
								}
							}
						});
					}
					else if(rewardList.size()==0){
						runOnUiThread(new Runnable() {
							public void run() {
								if(withdrawOffset==0){
									listView.setVisibility(View.GONE);
									summaryLayout.setVisibility(View.GONE);
									emptyView.setVisibility(View.VISIBLE);
									emptyView.setText("当前没有提现记录");	
								}
								else{
									listView.setVisibility(View.VISIBLE);
									footerText.setText("无更多内容");
									footerProgress.setVisibility(View.GONE);
								}
							}
						});
					}
					else {
						JsonObject[] objs = new JsonObject[rewardList.size()];
						rewardList.copyInto(objs);
						// Every record must carry an alipayInfo object; its account and name
						// fields are read without a check.
						for (int i = 0; i < objs.length; i++) {
							JsonObject jsonItem = objs[i];
							RewardHistoryData item = new RewardHistoryData();
							String withdrawCount=jsonItem.getString("count");
							long createTime = jsonItem.getNum("createTime");
							String orderNo=jsonItem.getString("orderNo");
							JsonObject alipayInfo=jsonItem.getJsonObject("alipayInfo");
							String alipayAccount=alipayInfo.getString("alipayAccount");
							String alipayName=alipayInfo.getString("alipayName");
							// Status 2 submitted, 3 credited, 4 failed and refunded to balance;
							// any other value leaves status unset.
							int status=(int)jsonItem.getNum("status");
							if (status==2) {
								item.status = "提现申请已提交";
							} else if (status==3) {
								item.status = "提现已到账";
							}
							else if (status==4) {
								item.status = "提现失败,已退回余额";
							}
							item.toName=orderNo;
							Date outDate = new Date(createTime);
							String dateString=dateTimeFormat.format(outDate);
							monthFormat.format(outDate);
							item.count=withdrawCount;
							// The adapter gets the formatted date in amount, the account in
							// bankName and the account holder name in bankCardNo.
							item.amount= dateString;
							item.bankName=alipayAccount;
							item.bankCardNo=alipayName;
							item.type=1;
							
							withdrawItems.add(item);
				        }
						
						runOnUiThread(new Runnable() {
							public void run() {
								if(mType==3){
								listView.setVisibility(View.VISIBLE);
		                        summaryLayout.setVisibility(View.VISIBLE);
							    adapter.setItems(withdrawItems, mType);
								}
				                // The offset advances inside the UI runnable, after the rows were
				                // added on the callback's thread.
				                withdrawOffset+=pageStep;
							}
						});
					}
				}else {
					if(withdrawOffset==0){
					runOnUiThread(new Runnable(){
						@Override
						public void run() {
							emptyView.setVisibility(View.VISIBLE);
							summaryLayout.setVisibility(View.GONE);
							listView.setVisibility(View.GONE);
							emptyView.setText("获取数据失败");
						}
					});
					}
				}
				// Cleared last so a scroll during parsing cannot start a second withdrawal
				// request.
				runOnUiThread(new Runnable() {
					public void run() {
						withdrawLoading=false;
					}
				});
			}
		};
		// Argument order differs from the other three calls: offset and page size come before the
		// reply handler.
		ServiceProvider.getWithdrawList(false, offset, pageSize, createTopicReply );
	}

	  /**
	   * Total withdrawals from the last reply and the in-flight flag for this type.
	   */
	  int withdrawCount=0;
	  volatile boolean withdrawLoading=false;


     
	/**
	 * Requests the tip page starting at offset; unlike the other loads, the reply is parsed inside
	 * a UI-thread runnable.
	 */
	final void loadRewardPage(int offset){
		INetResponse rewardInfoReply = new INetResponse(){

			@Override
			public void response(INetRequest req, final JsonValue response) {
				runOnUiThread(new Runnable() {
					public void run() {
						hideProgress();
						emptyView.setVisibility(View.GONE);
					}
				});
				// Final so the parsing runnable below can read it.
				final JsonObject jo = (JsonObject)response;
				if (Methods.noError(req, jo)) {						
					// Clearing, parsing, the offset bump and the adapter update all run in this
					// one runnable, so the list and offset never change between these steps.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A reply for offset 0 resets the list before new rows are appended.
							if(rewardOffset==0){
								rewardItems.clear();
							}
							// Total tips; the scroll listener compares it with rewardItems.size().
							reward_count=(int)jo.getNum("count");
							JsonArray rewardList = jo.getJsonArray("rewardInfoList");
							if(rewardList==null){
								if(rewardOffset==0){
									summaryLayout.setVisibility(View.GONE);
									listView.setVisibility(View.GONE);
									emptyView.setVisibility(View.VISIBLE);
									emptyView.setText("当前没有赏金记录");	
								}
								else{
									listView.setVisibility(View.VISIBLE);
									footerText.setText("无更多内容");
									footerProgress.setVisibility(View.GONE);
								}
							}
							else if(rewardList.size()==0){
								if(rewardOffset==0){
									summaryLayout.setVisibility(View.GONE);
									listView.setVisibility(View.GONE);
									emptyView.setVisibility(View.VISIBLE);
									emptyView.setText("当前没有赏金记录");	
								}
								else{
									listView.setVisibility(View.VISIBLE);
									footerText.setText("无更多内容");
									footerProgress.setVisibility(View.GONE);
								}
							}
							else {
								JsonObject[] objs = new JsonObject[rewardList.size()];
								rewardList.copyInto(objs);
								for (int i = 0; i < objs.length; i++) {
									JsonObject jsonItem = objs[i];
									RewardHistoryData item = new RewardHistoryData();
									jsonItem.getNum("resourceType");
									String rewardCount=jsonItem.getString("rewardCount");
									long createTime = jsonItem.getNum("createTime");
									String content = jsonItem.getString("content");
									long fromUserId = jsonItem.getNum("fromUserId");
									jsonItem.getNum("resourceId");
									String fromUserName = jsonItem.getString("fromUserName");
									String toUserName = jsonItem.getString("toUserName");
									long toUserId = jsonItem.getNum("toUserId");
									int status = (int)jsonItem.getNum("status");
									String orderNo = jsonItem.getString("orderNo");
									Date outDate = new Date(createTime);
									String dateString=dateTimeFormat.format(outDate);
									monthFormat.format(outDate);
									String payWay = jsonItem.getString("payMode");
									
									item.secondaryValue= rewardCount;
									item.amount= dateString;
									item.content= content;
									item.orderId=fromUserId;
									item.orderNo=fromUserName;
									item.updateTime=toUserName;
									item.createTime=toUserId;
									item.toName=orderNo;
									item.fromName=payWay;
									
									// status 0 is a failure; with status 1 the label depends on
									// direction: the sender (fromUserId equal to
									// Variables.user_id) sees success, the receiver sees the
									// deposited-to-balance label. Other status values leave
									// valueLabel unset.
									if (status==0) {
										item.valueLabel = "交易失败";
									} else  if (status==1) {
										if(fromUserId == Variables.user_id){
											item.valueLabel = "交易成功";
										} else {
											item.valueLabel = "已存入余额";
										}
									}
									
									// The same id comparison picks the title: the user's own tip
									// versus a tip received.
									if(fromUserId == Variables.user_id){
										item.titleLabel = "打赏";
									} else {
										item.titleLabel = "收到打赏";
									}
									item.type=1;
									rewardItems.add(item);
								 }
								// Bumped before the adapter call, e.g. from 20 to 40 after the
								// second page.
								rewardOffset+=pageStep;
								if(mType==2){
								listView.setVisibility(View.VISIBLE);
								summaryLayout.setVisibility(View.VISIBLE);
								adapter.setItems(rewardItems, mType);
								}
							}
						}
					});
				} else {
					if(rewardOffset==0){
						runOnUiThread(new Runnable(){
							@Override
							public void run() {
								listView.setVisibility(View.GONE);
								summaryLayout.setVisibility(View.GONE);
								emptyView.setVisibility(View.VISIBLE);
								emptyView.setText("获取数据失败");
							}
						});
						}
				}
				// Issued after the parsing runnable, and reached also after an error.
				runOnUiThread(new Runnable() {
					public void run() {
						rewardLoading=false;
					}
				});
			}
		};
		// Requests pageSize tips from offset; the 3 and the two false flags are passed as given.
		ServiceProvider.getRewardInfoList(false, offset, pageSize, 3, rewardInfoReply, false);
	}
	  /**
	   * Total tips from the last reply and the in-flight flag for this type.
	   */
	  int reward_count=0;
	  volatile boolean rewardLoading=false;


	
	/**
	 * Looks up the list, summary labels and the empty-state TextView inside the inflated layout.
	 */
	private void initViews(View self) {
		listView = (ScrollOverListView) self.findViewById(R.id.reward_history_list);
		dateView = (TextView) self.findViewById(R.id.reward_history_date);
		balanceView = (TextView) self.findViewById(R.id.reward_history_balance);
		summaryLayout = (LinearLayout) self.findViewById(R.id.reward_history_summary);
		emptyView = (TextView) self.findViewById(R.id.common_empty_view);
	}
	

	/**
	 * Footer shows "load more" with a spinner or "no more" without one; the load callbacks and
	 * scroll listener switch between the two.
	 */
	private void initFooterView() {
		footerView = LayoutInflater.from(getHostActivity()).inflate(R.layout.feeds_loading_layout, null);
		footerText = (TextView) footerView.findViewById(R.id.feeds_loading_text);
        footerProgress = (ProgressBar) footerView.findViewById( R.id.feeds_loading_progreess);
	}
	
	TextView emptyView;

	/**
	 * Keeps the inflater for createRightView and binds the view fields early so later steps find
	 * them set.
	 */
	@Override
	protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		this.inflater=inflater;
		View self = inflater.inflate(R.layout.reward_history_main, container);
		initViews(self);
		return self;
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	/**
	 * Finishes setup after the views exist: list settings, adapter, scroll listener, footer,
	 * progress dialog and the year and balance labels.
	 */
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		activity = getHostActivity();
		initFooterView();
		// Rows can take focus while the list itself does not, so controls inside rows still
		// receive taps.
		this.listView.setItemsCanFocus(true);
		this.listView.setFocusable(false);
		this.listView.setAddStatesFromChildren(true);
		this.listView.setFocusableInTouchMode(false);
		this.listView.setVerticalFadingEdgeEnabled(false);
		this.listView.setDivider(null);
		this.listView.setHeaderDividersEnabled(false);
		this.listView.setFooterDividersEnabled(false);
		this.listView.setHideHeader();

		// Starts on rewardItems with type 0; the first setItems call from a load callback or
		// onClick replaces both.
		adapter = new RewardHistoryAdapter(activity, activity, rewardItems, 0);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollListener);
		listView.setScrollingCacheEnabled(false);
		// The footer counts in totalItemCount, which the scroll listener compares against.
		listView.addFooterView(footerView);
		progressDialog=new RenrenConceptProgressDialog(getHostActivity());
		// Header date label shows the current year from yearFormat.
		dateView.setText(yearFormat.format(new Date()) + "年");
		balanceView.setText("余额:" + RewardUtils.defaultMoney);
		
	}

	/**
	 * Drives paging. For the selected type it loads the next page once the bottom is reached,
	 * while rows exist, the server total is larger and no request is in flight.
	 */
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
			// One past the last visible position, e.g. firstVisibleItem 15 with 6 visible gives
			// 21.
			final int lastItem = firstVisibleItem + visibleItemCount;
			if (mType == 0) {
				// True when the bottom row just came into view (lastItem equals the total and
				// differs from the previous call), or when still at the bottom after the list
				// grew, e.g. previous lastItem 20 and previous total 21.
				if ((lastItem != lastFirstVisible && lastItem == totalItemCount) || (lastItem + 0 >= totalItemCount && lastFirstVisible + 0 < lastTotalCount)) {
					
					// Nothing happens while the list is empty; the first page always comes from
					// onAnimationStart or onClick.
					if ((activityItems != null) && (activityItems.size() != 0)) {
						// More rows exist on the server, e.g. total 45 with 40 held; at 45 held
						// the footer switches to "no more".
						if(activityCount>activityItems.size()){
						// The flag is set before the call so repeated onScroll calls during the
						// request do not start another one.
						if(!activityLoading){
						activityLoading=true;
						loadActivityPage();
						}
						// The footer reads "load more" even when a request is already running.
						footerText.setText("加载更多");
						footerProgress.setVisibility(View.VISIBLE);
						}
						else{
							footerText.setText("无更多内容");
							footerProgress.setVisibility(View.GONE);
						}
						// When every row fits on screen the footer is hidden, as there is nothing
						// to scroll to.
						if(visibleItemCount == totalItemCount) {
							footerView.setVisibility(View.GONE);
						} else {
							footerView.setVisibility(View.VISIBLE);
						}
					}
				}
			}
			else if (mType == 1) {
				if ((lastItem != lastFirstVisible && lastItem == totalItemCount) || (lastItem + 0 >= totalItemCount && lastFirstVisible + 0 < lastTotalCount)) {
					
					if ((earningItems != null) && (earningItems.size() != 0)) {
						if(like_count>earningItems.size()){
						if(!earningLoading){
						earningLoading=true;
						loadEarningPage();
						}
						footerText.setText("加载更多");
						footerProgress.setVisibility(View.VISIBLE);
						}
						else{
							footerText.setText("无更多内容");
							footerProgress.setVisibility(View.GONE);
						}
						if(visibleItemCount == totalItemCount) {
							footerView.setVisibility(View.GONE);
						} else {
							footerView.setVisibility(View.VISIBLE);
						}
					}
				}
			}else if(mType ==2){
				if ((lastItem != lastFirstVisible && lastItem == totalItemCount) || (lastItem + 0 >= totalItemCount && lastFirstVisible + 0 < lastTotalCount)) {
					
					if ((rewardItems != null) && (rewardItems.size() != 0)) {
						if(reward_count>rewardItems.size()){
						if(!rewardLoading){
						rewardLoading=true;
						loadRewardPage(rewardOffset);
						}
						footerText.setText("加载更多");
						footerProgress.setVisibility(View.VISIBLE);
						}
						else{
							footerText.setText("无更多内容");
							footerProgress.setVisibility(View.GONE);
						}
						if(visibleItemCount == totalItemCount) {
							footerView.setVisibility(View.GONE);
						} else {
							footerView.setVisibility(View.VISIBLE);
						}
					}
				}
			}
			else if(mType ==3){
				if ((lastItem != lastFirstVisible && lastItem == totalItemCount) || (lastItem + 0 >= totalItemCount && lastFirstVisible + 0 < lastTotalCount)) {
					
					if ((withdrawItems != null) && (withdrawItems.size() != 0)) {
						if(withdrawCount>withdrawItems.size()){
						if(!withdrawLoading){
						withdrawLoading=true;
						loadWithdrawPage(withdrawOffset);
						}
						footerText.setText("加载更多");
						footerProgress.setVisibility(View.VISIBLE);
						}
						else{
							footerText.setText("无更多内容");
							footerProgress.setVisibility(View.GONE);
						}
						if(visibleItemCount == totalItemCount) {
							footerView.setVisibility(View.GONE);
						} else {
							footerView.setVisibility(View.VISIBLE);
						}
					}
				}
			}
				else if(mType ==4){
					if ((lastItem != lastFirstVisible && lastItem == totalItemCount) || (lastItem + 0 >= totalItemCount && lastFirstVisible + 0 < lastTotalCount)) {

						if ((consumeItems != null) && (consumeItems.size() != 0)) {
							if(consume_count>consumeItems.size()){
								if(!consumeLoading){
								consumeLoading=true;
								loadConsumePage();
								}
								footerText.setText("加载更多");
								footerProgress.setVisibility(View.VISIBLE);
							}
							else{
								footerText.setText("无更多内容");
								footerProgress.setVisibility(View.GONE);
							}
							if(visibleItemCount == totalItemCount) {
								footerView.setVisibility(View.GONE);
							} else {
								footerView.setVisibility(View.VISIBLE);
							}
						}
					}
			}
			// Saved for the next call's comparison whatever the type.
			lastFirstVisible = lastItem;
			lastTotalCount = totalItemCount;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

	};

	/**
	 * Formats millisecond timestamps from the replies for display.
	 */
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月");

    /**
     * Handles a popup menu choice: sets the title, closes the popup and, unless that type is
     * already selected, switches mType, shows that type's stored rows and loads its first page if
     * none are held.
     */
    @Override
	public void onClick(View view) {
				switch (view.getId()) {
				// The reward menu item selects the earnings history (type 1).
				case R.id.reward_history_reward:
					titleView.setText("收益记录");	
							popupWindow.dismiss();
						// Choosing the current type only closes the menu; nothing reloads.
						if (mType == 1) {
							break;
						} else {
							mType=1;
							listView.setVisibility(View.VISIBLE);
							adapter.setItems(earningItems, mType);
							emptyView.setVisibility(View.GONE);
							// No rows yet: the list is hidden behind the progress dialog until the
							// first page arrives.
							if ((earningItems == null) || (earningItems.size() == 0)) {
								listView.setVisibility(View.GONE);
								showProgress("处理中，请稍后...");
								loadEarningPage();
							
							} else {
								summaryLayout.setVisibility(View.VISIBLE);
							}
						}
						
				
					break;
				case R.id.reward_history_withdraw:
					titleView.setText("提现记录");	
							popupWindow.dismiss();
						if (mType == 3) {
							break;
						}else {
							mType=3;
							listView.setVisibility(View.VISIBLE);
							adapter.setItems(withdrawItems, mType);
							emptyView.setVisibility(View.GONE);
							if ((withdrawItems == null) || (withdrawItems.size() == 0)) {
								listView.setVisibility(View.GONE);
								showProgress("处理中，请稍后...");
								// withdrawOffset is still 0 here unless a page already loaded, so
								// this asks for the first page.
								loadWithdrawPage(withdrawOffset);
							} else {
								summaryLayout.setVisibility(View.VISIBLE);
							}
						}
					break;

				case R.id.reward_history_activity:
					titleView.setText("活动记录");	
							popupWindow.dismiss();
						if (mType == 0) {
							break;
						}
						else {
							mType=0;
							listView.setVisibility(View.VISIBLE);
							adapter.setItems(activityItems, mType);
							emptyView.setVisibility(View.GONE);
							if ((activityItems == null) || (activityItems.size() == 0)) {
								listView.setVisibility(View.GONE);
								showProgress("处理中，请稍后...");
								loadActivityPage();
							} else {
								summaryLayout.setVisibility(View.VISIBLE);
							}	
						}

					break;
				case R.id.reward_history_consume:
					titleView.setText("消费记录");
					popupWindow.dismiss();
					if (mType == 4) {
						break;
					}
					else {
						mType=4;
						listView.setVisibility(View.VISIBLE);
						adapter.setItems(consumeItems, mType);
						emptyView.setVisibility(View.GONE);
						if ((consumeItems == null) || (consumeItems.size() == 0)) {
							listView.setVisibility(View.GONE);
							showProgress("处理中，请稍后...");
							loadConsumePage();
						} else {
							summaryLayout.setVisibility(View.VISIBLE);
						}
					}
					break;
				// The earning menu item selects the tip history (type 2).
				case R.id.reward_history_earning:
					titleView.setText("赏金记录");
					popupWindow.dismiss();
					if (mType == 2) {
						break;
					} else {
						mType=2;
						listView.setVisibility(View.VISIBLE);
						adapter.setItems(rewardItems, mType);
						emptyView.setVisibility(View.GONE);
						if ((rewardItems == null) || (rewardItems.size() == 0)) {
							listView.setVisibility(View.GONE);
							showProgress("处理中，请稍后...");
							loadRewardPage(rewardOffset);
						} else {
							summaryLayout.setVisibility(View.VISIBLE);
						}
					}

					break;
				// Other ids are ignored.
				default:
					break;
				}
	}

}
