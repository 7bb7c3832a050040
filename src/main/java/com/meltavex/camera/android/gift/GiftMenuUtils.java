/*
 * Shows a shared popup gift menu above an anchor view, sends the chosen gift to a target user
 * through ServiceProvider, and plays a floating picture of each sent gift over the window. show()
 * inflates the layout, sizes the popup from the screen width, and fills a ViewPager from the
 * cached gift list or fetches the list first, then wires click and page listeners and opens the
 * popup. A click either posts a message to mHandler for a cost confirmation dialog or calls
 * sendGift directly; the server's result code then picks the sent callback, a recharge prompt or a
 * plain toast. Sent gifts enter animQueue, whose head is the gift being animated, and the end of
 * each animation starts the next.
 */
package com.meltavex.camera.android.gift;

import com.meltavex.camera.android.live.LiveGiftMallFragment$ILiveGiftCliked;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.gift.listener.OnSendGiftSuccessListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.live.LiveGiftMallFragment;
import com.meltavex.camera.android.live.LiveGiftPagerAdapter;
import com.meltavex.camera.android.live.giftanim.GiftAnim;
import com.meltavex.camera.android.live.model.LiveGift;
import com.meltavex.camera.android.live.view.LiveCostInfoDialog;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.tokenmoney.TokenMoneyRechargeFragment;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * All menu state lives in instance fields of one shared object, so the latest show() call decides
 * the anchor, target user and listeners seen by every callback that runs later, including network
 * responses to requests made by earlier calls.
 */
public class GiftMenuUtils {
	/** 单例 */
	private static GiftMenuUtils instance;
	private static final int statusIdle = 1;
    private static final int statusBusy = 2;

	private PopupWindow popupWindow;
	/**
	 * Inflated anew on each show(), so viewPager, pageIndicator and emptyView point into the popup
	 * currently being built.
	 */
	View menuView; // 菜单显示的布局文件
	/** 礼物菜单布局相关， */
	private int menuWidth, menuHeight;// 菜单宽高
	ViewPager viewPager;// 礼物列表
	LiveCostInfoDialog costInfoDialog; // 礼物消费确认对话框
	LiveGiftPagerAdapter pagerAdapter;
	LinearLayout pageIndicator; // 页码指示器
	View emptyView;

	/**
	 * Kept across show() calls on the shared instance: once non-empty it is reused and no request
	 * is made. It is replaced by an empty list before each fetch.
	 */
	List<LiveGift> giftList;// 礼物列表
	OnSendGiftSuccessListener sendSuccessListener; // 礼物赠送成功监听器
	/**
	 * Passed to each new LiveGiftPagerAdapter, which gets whatever value this field holds at the
	 * moment the adapter is built.
	 */
	LiveGiftMallFragment$ILiveGiftCliked giftClickListener;// 礼物被点击监听器
	private GiftAnim giftAnim;
	/**
	 * The toString() of the activity that giftAnim was built for; a top activity with a different
	 * string forces a new GiftAnim.
	 */
	private String giftAnimContextKey;
	/**
	 * Index 0 is the gift whose animation is playing, so a non-empty queue means an animation is
	 * running; addGiftToQueue relies on this to decide whether to start one.
	 */
	List<LiveGift> animQueue;// 动画列表
	int itemWidth, itemSpacing;// 礼物项宽度与间距

	/**
	 * Read when each sendGift request is built, so a later show() for another user changes who
	 * receives gifts sent after it.
	 */
	long targetUserId;// 送给谁
	String targetUserName;// 用户名
	private Context mContext;

	/**
	 * Marks the overlay ImageView added to the decor view, so repeated animations find and reuse
	 * one view per window instead of adding another each time.
	 */
	private static final String ANIMATION_VIEW_TAG_NAME = "ANIMATION_VIEW_TAG";
	// 礼物飞动的动画
	private AutoAttachRecyclingImageView animImageView = null;

	RenrenConceptDialog conceptDialog; // 充值提示对话框
	View anchorView;// 菜单的附着布局

	private GiftMenuUtils() {
	}
 
	/**
	 * 返回单例
	 */
	public static synchronized GiftMenuUtils getInstance() {
		if (instance == null) {
			instance = new GiftMenuUtils();
		}
		return instance;
	}

	// 初始化PageIndicator
	final void initPageIndicator() {
		// Adds one 4dp dot per adapter page with 5dp on each side and never removes dots, so it
		// should run once per freshly inflated pageIndicator; show() meets this by inflating a new
		// layout each time.
		if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					DisplayUtil.dpToPx(4.0F),
					DisplayUtil.dpToPx(4.0F));
			lp.setMargins(
					DisplayUtil.dpToPx(5.0F),
					0,
					DisplayUtil.dpToPx(5.0F),
					0
					);
			for (int i = 0; i < pagerAdapter.getCount(); i++) {
				ImageView item = new ImageView(Variables.getTopActivity());
				item.setScaleType(ScaleType.CENTER_CROP);
				item.setLayoutParams(lp);
				// The first dot starts selected because the pager opens on page 0.
				item.setImageResource(i == 0 ? R.drawable.live_gift_point_selected : R.drawable.live_gift_point);
				pageIndicator.addView(item);
			}
		}
	}

	/**
	 * 初始化监听器
	 */
	 private void initListeners() {// 初始化礼物监听
        // Installs the toast-and-animate listener only when none was supplied, so a caller's own
        // listener is kept.
        if (sendSuccessListener == null) {
            sendSuccessListener = new OnSendGiftSuccessListener() {
                @Override
                public final void onSendGiftSuccess() {
                	Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.video_gift_have_sent), false);
                    }
                @Override
                public final void onGiftSent(LiveGift gift,JsonObject result) {
                    Methods.showToast(gift.giftName, false);
                    // Queues the flying-picture animation at the current anchor; it starts at once
                    // only if no other gift is animating.
                    addGiftToQueue(gift,anchorView);
                }
            };
        }

        this.giftClickListener = new LiveGiftMallFragment$ILiveGiftCliked() {// 点击后弹出确认框
            @Override
            public final void onGiftClicked(LiveGift gift, int[] postion) {// 礼物被点击后..
            	// Unless the user has opted out, the click becomes message 1 carrying the gift
            	// under "live_gift_item", which mHandler turns into the cost dialog; after opting
            	// out, the gift is sent at once.
            	if(!SettingManager.getInstance().isGiftCostConfirmSkipped()){
                	Bundle data=new Bundle();
                	data.putParcelable("live_gift_item", gift);
            		Message msg = new Message();
            		msg.what=1;
            		msg.setData(data);
            		mHandler.sendMessage(msg);
                }else{
                	sendGift(gift);
                }
            }
        };

        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public final void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public final void onPageSelected(int arg0) {
                if (pageIndicator != null) {
                    // Selects only the dot whose index equals the new page; selecting page 2 of 4
                    // gives dots off, off, on, off.
                    for (int i = 0; i < pageIndicator.getChildCount(); i++) {
                        ((ImageView) pageIndicator.getChildAt(i)).setImageResource(i == arg0 ? R.drawable.live_gift_point_selected : R.drawable.live_gift_point);
                    }
                }
            }

            @Override
            public final void onPageScrollStateChanged(int arg0) {
            }
        });
    }
	 
	/**
	 * 充值提示对话框
	 */
	private void showConceptDialog() {
        // Shown when sending returns result -1. The positive button opens the recharge screen on
        // the top activity; the negative button and a touch outside just dismiss it.
        conceptDialog = new RenrenConceptDialog.Builder(Variables.getTopActivity()).setTitle(R.string.video_gift_dialog_title).setMessage(R.string.video_gift_dialog_msg)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveButton(R.string.video_gift_network_error_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	TokenMoneyRechargeFragment.show((Context)Variables.getTopActivity(),null);
                    }
                }).setNegativeButton(R.string.video_gift_network_error_cancel, null).setCanceledOnTouchOutside(true).create();
        conceptDialog.show();
    }

	/**
	 * Message 1 carries a Bundle with the gift for the cost dialog, and message 2 asks for the
	 * recharge prompt; other codes are ignored. It runs on the Looper of the thread that created
	 * the instance.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showCostInfoDialog(msg.getData());
				break;
			case 2:
				showConceptDialog();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 礼物消费确认对话框，确认后赠送礼物
	 */
	private void showCostInfoDialog(Bundle data) {
		final LiveGift giftItem = (LiveGift) data.getParcelable("live_gift_item");
		// Nothing is shown when the bundle holds no gift; otherwise the dialog receives the gift's
		// star value.
		if (giftItem != null) {
			costInfoDialog = new LiveCostInfoDialog(Variables.getTopActivity(), giftItem.star);
			View.OnClickListener confirmListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A ticked box stores the opt-out, so later clicks skip this dialog and go
					// straight to sendGift.
					if (costInfoDialog.isCheckBoxChecked()) {
						SettingManager.getInstance().setGiftCostConfirmSkipped(true);
					}
					sendGift(giftItem);
				}
			};
			costInfoDialog.show();
			costInfoDialog.setButtonListeners(confirmListener, null);
		}
	}

	/**
	 * 赠送礼物
	 */
	private void sendGift(final LiveGift gift) {
		// Every UI step in the response is posted with runOnUiThread on the top activity, because
		// the toasts, listeners and dialogs below touch views.
		ServiceProvider.sendGift(false, new INetResponse() {

			@Override
			public void response(INetRequest request, JsonValue result) {
				new StringBuilder("startSendGiftRequest: ").append(result.toJsonString());
				final JsonObject object = (JsonObject) result;
				if (Methods.noError(request, object)) {
					// A result of 1 passes the gift and raw response to onGiftSent; -1 posts
					// message 2 for the recharge prompt; any other value, such as 0, calls
					// onSendGiftSuccess. That last branch needs sendSuccessListener to be
					// non-null, which show() ensures by installing a default.
					final int res = (int) object.getNum("result");
					Variables.getTopActivity().runOnUiThread(new Runnable() {
						public void run() {
							if (res == 1) {
								if (sendSuccessListener != null) {
									sendSuccessListener.onGiftSent(gift,object);
								}
							} else if (res == -1) {
								mHandler.sendEmptyMessage(2);
							} else {
								sendSuccessListener.onSendGiftSuccess();
							}
						}
					});
				} else {
					Variables.getTopActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A failed request shows a toast only for a session error; other
							// errors give no feedback.
							if (Methods.isSessionError(object)) {// 是因为session失效么
								Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.send_gift_session_error), false);
							}
						}
					});
				}
			}
		}, gift.giftId, 1, targetUserId, targetUserName, 0, 0, gift.vipGift, gift.getLuckyBagFlag());
	}

	/**
	 * 更新礼物动画
	 * 
	 * @param gift
	 */
	final void showGiftAnimation(final LiveGift gift,final View view) {
		int[] location = new int[2];
		view.getLocationInWindow(location);
		FrameLayout rootView = (FrameLayout) Variables.getTopActivity().getWindow().getDecorView().getRootView();
		animImageView = null;
		// If several children carry the tag, the loop keeps the last one it finds.
		for (int i = 0; i < rootView.getChildCount(); i++) {
			if ((rootView.getChildAt(i)) != null && (rootView.getChildAt(i)).getTag() != null
					&& (ANIMATION_VIEW_TAG_NAME).equals((rootView.getChildAt(i)).getTag())) {// 获得礼物动画布局
				animImageView = (AutoAttachRecyclingImageView) rootView.getChildAt(i);
			}

		}
		// Created once per window with the anchor's context, then reused through its tag on later
		// calls.
		if (null == animImageView) {// 设置礼物动画布局
			animImageView = new AutoAttachRecyclingImageView(mContext);
			animImageView.setScaleType(ScaleType.CENTER_CROP);

			animImageView.setTag(ANIMATION_VIEW_TAG_NAME);
			rootView.addView(animImageView);
		}
		LoadOptions loadOptions = new LoadOptions();
		// The picture is 1.3 item widths square; with itemWidth 183 this gives (int) 237.9 = 237
		// px.
		int width = (int) (itemWidth * 1.3);
		loadOptions.setSize(width, width);
		loadOptions.stubImage = R.drawable.common_default_head;
		loadOptions.imageOnFail = R.drawable.common_default_head;
		animImageView.loadImage(gift.picUrl, loadOptions, null);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, width);
		// Centres the picture on the portrait screen width and places it above the anchor by the
		// menu height plus 16dp. With a width of 1080 and a picture of 237, the left margin is 540
		// - 118 = 422.
		lp.setMargins(Variables.screenWidthForPortrait / 2 - width / 2, location[1] - Methods.densityToPx(16) - menuHeight, 0, 0);
		animImageView.setLayoutParams(lp);
		// Timeline: rise 60 px over the first 500 ms while fading in over 700 ms, settle from -60
		// to -45 between 500 and 700 ms, then rise from -80 to -130 while fading out between 1400
		// and 1900 ms.
		TranslateAnimation a = new TranslateAnimation(0, 0, 0, -60);
		a.setDuration(500);
		
		AlphaAnimation alpha = new AlphaAnimation(0, 1);
		alpha.setDuration(700);
		TranslateAnimation b = new TranslateAnimation(0, 0, -60, -45);
		b.setDuration(200);
		b.setStartOffset(500);
		TranslateAnimation c = new TranslateAnimation(0, 0, -80, -130);
		c.setDuration(500);
		c.setStartOffset(1400);
		AlphaAnimation alphaDis = new AlphaAnimation(1, 0);
		alphaDis.setDuration(500);
		alphaDis.setStartOffset(1400);
		// The set shares one interpolator across its children and ends when its last child ends at
		// 1900 ms; since the fade ends at alpha 0, the kept last frame leaves the picture
		// invisible until the next start.
		AnimationSet bounceAnimSet = new AnimationSet(true);
		bounceAnimSet.addAnimation(a);
		bounceAnimSet.addAnimation(alpha);
		bounceAnimSet.addAnimation(b);
		bounceAnimSet.addAnimation(alphaDis);
		bounceAnimSet.addAnimation(c);
		bounceAnimSet.setFillEnabled(true);// 使其可以控制填充效果
		bounceAnimSet.setFillAfter(true);// 动画终止时停留在最后一帧~不然会回到没有执行前的状态
		bounceAnimSet.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				new StringBuilder("start: ").append(System.currentTimeMillis());
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				new StringBuilder("end  : ").append(System.currentTimeMillis());

				// Drops the gift that just finished and starts the next with the same view. With
				// gifts A, B, C queued, the end of A leaves [B, C] and plays B; the end of C
				// empties the queue.
				if (animQueue.size() > 0) {
					animQueue.remove(0);
					if (animQueue.size() > 0 && null != animQueue.get(0)) {
						showGiftAnimation(animQueue.get(0),view);
					}
				}

			}
		});
		animImageView.startAnimation(bounceAnimSet);
	}

	private void loadGiftList(boolean autoShow) {// 获取礼物列表
		// Requests the gift list of type "2" and, on success, builds the pager on the UI thread,
		// as show() does.
		ServiceProvider.getGiftList("2", false, new INetResponse() {
			private boolean updateUi = true;

			@Override
			public void response(INetRequest request, JsonValue response) {
				new StringBuilder("getGiftListData: ").append(response.toJsonString());
				if (response instanceof JsonObject) {
					JsonObject data = (JsonObject) response;
					if (Methods.noError(request, data)) {
						JsonArray giftDataArray = data.getJsonArray("giftList");
						// A missing or empty "giftList" array leaves giftList unchanged, yet the
						// callback below still shows the pager and hides the empty view.
						if (giftDataArray != null && giftDataArray.size() > 0) {
							giftList = LiveGift.parseList(giftDataArray);
						}
						if (this.updateUi) {
							Variables.getTopActivity().runOnUiThread(new Runnable() {
								public void run() {
									viewPager.setVisibility(View.VISIBLE);
									emptyView.setVisibility(View.GONE);
									 pagerAdapter = new LiveGiftPagerAdapter(Variables.getTopActivity(),giftList, 5, 5, itemWidth, itemSpacing, giftClickListener);
						                viewPager.setAdapter(pagerAdapter);
									initPageIndicator();
									menuView.invalidate();
								}
							});
						}
					}
				}
			}
		});
	}

	/**
	 * 播放礼物动画
	 * 
	 * @param url
	 */
	private void showGiftAnim(String url) {
		// Reuses giftAnim only while the top activity's toString() still matches the stored key;
		// otherwise it builds one for the new activity.
		if (giftAnim == null || !Variables.getTopActivity().toString().equals(giftAnimContextKey)) {
			giftAnim = new GiftAnim(Variables.getTopActivity());
			giftAnimContextKey = Variables.getTopActivity().toString();
		}
		giftAnim.setGiftUrl(url);
	}

	/**
	 * Performs show()'s sizing and popup setup; initView must run first so that menuView,
	 * viewPager, emptyView and mContext are set.
	 */
	private void initData() {
		 menuWidth = (Variables.screenWidthForPortrait - Methods.densityToPx(20));  
		 // Five columns per page: with menuWidth 1020, 1020 / 5 = 204 (integer division) and 204 *
		 // 0.9 = 183.6, giving 183; the spacing is (1020 - 915) / 4 = 26.
		 itemWidth = (int) ((menuWidth / 5) * 0.9);  
		 itemSpacing = (menuWidth - 5 * itemWidth) / 4;  
		Paint p = new Paint();
		Rect bounds = new Rect();
		p.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.live_gift_name));
		// Only the first character of each sample string is measured, at the text size of the gift
		// name and of the cost.
		p.getTextBounds("小星星", 0, 1, bounds);
		int textHeight = bounds.height();
		p.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.live_gift_cost));
		p.getTextBounds("10000", 0, 1, bounds);
		int costHeight = bounds.height();
		// Row height plus 20% and a 14dp pad: text 30, cost 25 and item 183 give 238 * 1.2 =
		// 285.6, plus 42 = 327.6, truncated to 327.
		menuHeight = (int) ((textHeight + costHeight + itemWidth) * 1.2 + Methods.densityToPx(14)); 
		popupWindow = new PopupWindow(menuView, menuWidth, menuHeight);
		
		
       popupWindow.setFocusable(true);
       // 设置允许在外点击消失
       popupWindow.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
       popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.popupwindow_selector));
       popupWindow.setAnimationStyle(R.style.PopBottomAnim);
	        
	    
       // A cached non-empty list fills the pager at once; otherwise the empty view shows until the
       // fetch below replaces it.
       if(giftList != null && giftList.size() != 0){
    	   viewPager.setVisibility(View.VISIBLE);
   		emptyView.setVisibility(View.GONE);
   		pagerAdapter = new LiveGiftPagerAdapter(Variables.getTopActivity(), giftList, 5, 5, itemWidth, itemSpacing, giftClickListener);
   		viewPager.setAdapter(pagerAdapter);
   		initPageIndicator();
       }else{
           giftList = new ArrayList<LiveGift>();
           viewPager.setVisibility(View.INVISIBLE);
           emptyView.setVisibility(View.VISIBLE);
           ServiceProvider.getGiftList("2", false, new INetResponse() {
               private boolean updateUi = true;
               @Override
               public void response(INetRequest request, JsonValue response) {
                   new StringBuilder("getGiftListData: ").append(response.toJsonString());
                   if (response instanceof JsonObject) {
                       JsonObject data = (JsonObject) response;
                       if (Methods.noError(request, data)) {
                           JsonArray giftDataArray = data.getJsonArray("giftList");
                           if (giftDataArray != null && giftDataArray.size() > 0) {
                               giftList = LiveGift.parseList( giftDataArray);
                           }
                           if (this.updateUi) {
                               Variables.getTopActivity().runOnUiThread(new Runnable() {
                                   public void run() {
                                       viewPager.setVisibility(View.VISIBLE);
                                       emptyView.setVisibility(View.GONE);
                                       pagerAdapter = new LiveGiftPagerAdapter(Variables.getTopActivity(), giftList, 5, 5, itemWidth, itemSpacing, giftClickListener);
                                       viewPager.setAdapter(pagerAdapter);
                                       initPageIndicator();
                                       menuView.invalidate();
                                   }
                               });
                           }
                       }
                   }
               }
           });
       }
        // Gifts still queued before this point are discarded.
        animQueue = new ArrayList<LiveGift>();
	}

	/**
	 * 初始化布局
	 */
	private void initView() {

		 // Inflated with no parent because the view becomes the popup's content.
		 menuView = LayoutInflater.from(mContext).inflate(
				  R.layout.live_gift_mall_fragment_layout, null);
		viewPager = (ViewPager) menuView.findViewById(R.id.live_gift_view_pager);
		pageIndicator = (LinearLayout) menuView.findViewById(R.id.live_gift_page_indicator);
		emptyView = menuView.findViewById(R.id.ll_gift_empty_view);

	}

	 
	/**
	 * Returns at once for a null attachView. Each call rebuilds the popup and replaces the target,
	 * listener and animation queue; a null successListener is replaced below by a default that
	 * toasts and animates.
	 */
	public final void show(final View attachView, long userId, String userName,OnSendGiftSuccessListener successListener) {
		
		if(null==attachView){
			return;
		}
		anchorView=attachView;
		mContext = attachView.getContext();
		targetUserId = userId;
		targetUserName = userName;
		this.sendSuccessListener =successListener;
		
        menuView = LayoutInflater.from(mContext).inflate( R.layout.live_gift_mall_fragment_layout, null);
        viewPager = (ViewPager) menuView.findViewById(R.id.live_gift_view_pager);
        pageIndicator = (LinearLayout) menuView.findViewById(R.id.live_gift_page_indicator);
        emptyView = menuView.findViewById(R.id.ll_gift_empty_view);
        // Same sizing as initData: the menu spans the screen width less 20dp, split into five item
        // columns.
        menuWidth = (Variables.screenWidthForPortrait - Methods.densityToPx(20));  
        itemWidth = (int) ((menuWidth / 5) * 0.9);  
        itemSpacing = (menuWidth - 5 * itemWidth) / 4;  
       Paint p = new Paint();
       Rect bounds = new Rect();
       p.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.live_gift_name));
       p.getTextBounds("小星星", 0, 1, bounds);
       int textHeight = bounds.height();
       p.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.live_gift_cost));
       p.getTextBounds("10000", 0, 1, bounds);
       int costHeight = bounds.height();
       menuHeight = (int) ((textHeight + costHeight + itemWidth) * 1.2 + Methods.densityToPx(14)); 
       popupWindow = new PopupWindow(menuView, menuWidth, menuHeight);
       popupWindow.setFocusable(true);
       // 设置允许在外点击消失
       popupWindow.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
       popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.popupwindow_selector));
        // 设置动画
       popupWindow.setAnimationStyle(R.style.PopBottomAnim);
        
        // With a cached list there is no request, so the pager and dots appear at once.
        if(giftList != null && giftList.size() != 0){
    	   viewPager.setVisibility(View.VISIBLE);
   		emptyView.setVisibility(View.GONE);
   		pagerAdapter = new LiveGiftPagerAdapter(Variables.getTopActivity(), giftList, 5, 5, itemWidth, itemSpacing, giftClickListener);
   		viewPager.setAdapter(pagerAdapter);
   		initPageIndicator();
       }else{
           // The empty view stays visible until the response arrives; the callback then swaps in
           // the pager and builds the dots on the UI thread.
           giftList = new ArrayList<LiveGift>();
           viewPager.setVisibility(View.INVISIBLE);
           emptyView.setVisibility(View.VISIBLE);
           ServiceProvider.getGiftList("2", false, new INetResponse() {
               private boolean updateUi = true;
               @Override
               public void response(INetRequest request, JsonValue response) {
                   new StringBuilder("getGiftListData: ").append(response.toJsonString());
                   if (response instanceof JsonObject) {
                       JsonObject data = (JsonObject) response;
                       if (Methods.noError(request, data)) {
                           JsonArray giftDataArray = data.getJsonArray("giftList");
                           if (giftDataArray != null && giftDataArray.size() > 0) {
                               giftList = LiveGift.parseList( giftDataArray);
                           }
                           if (this.updateUi) {
                               Variables.getTopActivity().runOnUiThread(new Runnable() {
                                   public void run() {
                                       viewPager.setVisibility(View.VISIBLE);
                                       emptyView.setVisibility(View.GONE);
                                       pagerAdapter = new LiveGiftPagerAdapter(Variables.getTopActivity(), giftList, 5, 5, itemWidth, itemSpacing, giftClickListener);
                                       viewPager.setAdapter(pagerAdapter);
                                       initPageIndicator();
                                       menuView.invalidate();
                                   }
                               });
                           }
                       }
                   }
               }
           });
       }
        // A fresh queue drops gifts still waiting; a running animation then finds this empty queue
        // when it ends and stops there.
        animQueue = new ArrayList<LiveGift>();
        if(this.sendSuccessListener==null){
            this.sendSuccessListener = new OnSendGiftSuccessListener() {
                @Override
                public final void onSendGiftSuccess() {
                	Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.video_gift_have_sent), false);
                    }
                @Override
                public final void onGiftSent(LiveGift gift,JsonObject result) {
                    Methods.showToast(gift.giftName, false);
                    addGiftToQueue(gift,anchorView);
                }
            };
            }
            
            this.giftClickListener = new LiveGiftMallFragment$ILiveGiftCliked() {// 点击后弹出确认框
                @Override
                public final void onGiftClicked(LiveGift gift, int[] postion) {// 礼物被点击后..
                	if(!SettingManager.getInstance().isGiftCostConfirmSkipped()){
                    	Bundle data=new Bundle();
                    	data.putParcelable("live_gift_item", gift);
                		Message msg = new Message();
                		msg.what=1;
                		msg.setData(data);
                		mHandler.sendMessage(msg);
                    }else{
                    	sendGift(gift);
                    }
                }
            };
            
            // Set after the adapter may already be attached, so it only affects later page
            // changes; the first dot is pre-selected by initPageIndicator.
            this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public final void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public final void onPageSelected(int arg0) {
                    if (pageIndicator != null) {
                        for (int i = 0; i < pageIndicator.getChildCount(); i++) {
                            ((ImageView) pageIndicator.getChildAt(i)).setImageResource(i == arg0 ? R.drawable.live_gift_point_selected : R.drawable.live_gift_point);
                        }
                    }
                }

                @Override
                public final void onPageScrollStateChanged(int arg0) {
                }
            });
        
        // The x offset moves the popup's left edge to 10dp from the window edge, so the
        // screen-width-minus-20dp menu is centred. The y offset lifts it by its height plus 57dp,
        // leaving its bottom 57dp above the anchor's bottom.
        int[] location = new int[2];
        attachView.getLocationInWindow(location);
        // 设置好参数之后再show
        popupWindow.showAsDropDown(attachView, 0-(location[0]-Methods.densityToPx(10)), 0-Methods.densityToPx(57)-menuHeight);
	}

	/**
	 * An empty queue means nothing is animating, so the gift is added and played at once;
	 * otherwise it waits until the earlier gifts finish.
	 */
	public final void addGiftToQueue(LiveGift gift,View view) {
		if (animQueue.size() > 0) {
			animQueue.add(gift);
		} else {
			animQueue.add(gift);
			showGiftAnimation(gift,view);
		}
		
	}

}
