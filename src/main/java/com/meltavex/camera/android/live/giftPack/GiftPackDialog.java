/*
 * Shows a modal purchase dialog for a pack described by a GiftPackProductInfo. The constructor
 * inflates one layout, caches its views, routes every click to this dialog, and picks backgrounds,
 * count badges and plus signs. That choice depends on how many coupons the product holds (none,
 * one, or two and more) and on whether guoCount is zero or positive. onCreate then installs the
 * root view built in the constructor, so all binding is finished before the dialog is shown. The
 * two tab buttons switch payType between 2 and 1 and copy it into productInfo. The buy button
 * broadcasts a charge intent and starts LiveCouponService.purchase, whose success callback
 * notifies the registered listener and dismisses the dialog on the UI thread. initViews and
 * refreshContent repeat the constructor's view lookup and layout choice against the same shared
 * fields.
 */
package com.meltavex.camera.android.live.giftPack;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.live.LiveGiftMallFragment;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.tokenmoney.TokenMoneyUtil;

public class GiftPackDialog extends Dialog implements View.OnClickListener {
  /**
   * Host activity, cast from the constructor's context. A non-Activity context throws
   * ClassCastException at construction. It sends the charge broadcast, is the purchase context,
   * and runs the dismissal on its UI thread.
   */
  Activity mActivity;
  private Context mContext;
  private ImageView topBgView;
  private ImageView bottomBgView;
  private LinearLayout goldLayout;
  private LinearLayout couponRow1;
  private LinearLayout couponRow2;
  private TextView goldCountText;
  private TextView giftCountText;
  private TextView totalCountText;
  private TextView plusIcon;
  private TextView plusText;
  private LinearLayout tabButton1;
  private LinearLayout tabButton2;
  private LinearLayout buyButton;
  private TextView footerText;
  private RoundedImageView couponImage1;
  private RoundedImageView couponImage2;
  private TextView couponCountText1;
  private TextView couponCountText2;
  private TextView couponHalfText1;
  private TextView couponHalfText2;
  private TextView couponFullText1;
  private TextView couponFullText2;
  private View rootView;
  /**
   * Current pay choice as shown by the tab buttons. It starts at 2, which matches tab 1 being
   * active, and onClick only ever writes 1 or 2. productInfo.payType is only updated when a tab
   * switch happens, so until then it keeps whatever the caller supplied.
   */
  private int payType = 2;
  /**
   * Called from the purchase success callback before the dialog dismisses itself. It must be set
   * through setBuySuccessListener before the buy button is tapped.
   */
  GiftPackBuySuccessListener buySuccessListener;
  /**
   * Source of every displayed count. The layout branches read guoCount, extraGuoCount and the
   * coupons list, and the buy button hands this object to LiveCouponService.purchase.
   */
  private GiftPackProductInfo productInfo;
  private LayoutInflater inflater;

  public GiftPackDialog(final Context context, int themeId, final GiftPackProductInfo contentInfo) {
    super(context, R.style.dialog);
    productInfo = new GiftPackProductInfo();
    mContext = context;
    mActivity = (Activity)context;
    // Keeps the caller's own object, so later setPayType calls change payType on the same instance
    // the caller holds and the purchase receives.
    productInfo = contentInfo;
    // The inflater comes from the application context, while resources such as the gold icon are
    // read through mContext.
    this.inflater =
        (LayoutInflater)RenrenApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated with no parent, so the root view is only attached to the window when onCreate
    // passes it to setContentView.
    this.rootView = this.inflater.inflate(R.layout.live_gift_package_layout,null);
    this.topBgView = (ImageView)this.rootView.findViewById(R.id.live_gift_package_top_bg_img);
    this.bottomBgView = (ImageView)this.rootView.findViewById(R.id.live_gift_package_bottom_bg_img);
    this.goldLayout = (LinearLayout)this.rootView.findViewById(R.id.live_gift_package_gold_ll);
    this.couponRow1 = (LinearLayout)this.rootView.findViewById(R.id.live_gift_package_coupon_row1);
    this.couponRow2 = (LinearLayout)this.rootView.findViewById(R.id.live_gift_package_coupon_row2);
    this.goldCountText = (TextView)this.rootView.findViewById(R.id.live_gift_package_gold_txt);
    this.giftCountText = (TextView)this.rootView.findViewById(R.id.live_gift_package_gift_count_txt);
    this.totalCountText = (TextView)this.rootView.findViewById(R.id.live_gift_package_gold_total_txt);
    this.plusIcon = (TextView)this.rootView.findViewById(R.id.live_gift_package_plus_icon);
    this.plusText = (TextView)this.rootView.findViewById(R.id.live_gift_package_plus_txt);
    this.tabButton1 = (LinearLayout)this.rootView.findViewById(R.id.live_gift_package_tab_btn1);
    this.tabButton2 = (LinearLayout)this.rootView.findViewById(R.id.live_gift_package_tab_btn2);
    this.buyButton = (LinearLayout)this.rootView.findViewById(R.id.live_gift_package_buy_btn_ll);
    this.footerText = (TextView)this.rootView.findViewById(R.id.live_gift_footer_txt1);
    this.couponImage1 = (RoundedImageView)this.rootView.findViewById(R.id.live_gift_package_coupon_img1);
    this.couponImage2 = (RoundedImageView)this.rootView.findViewById(R.id.live_gift_package_coupon_img2);
    this.couponCountText1 = (TextView)this.rootView.findViewById(R.id.live_gift_package_coupon_count1);
    this.couponCountText2 = (TextView)this.rootView.findViewById(R.id.live_gift_package_coupon_count2);
    this.couponHalfText1 = (TextView)this.rootView.findViewById(R.id.live_gift_package_coupon_half1);
    this.couponHalfText2 = (TextView)this.rootView.findViewById(R.id.live_gift_package_coupon_half2);
    this.couponFullText1 = (TextView)this.rootView.findViewById(R.id.live_gift_package_coupon_fullprice1);
    this.couponFullText2 = (TextView)this.rootView.findViewById(R.id.live_gift_package_coupon_fullprice2);
    ((ImageView)this.rootView.findViewById(R.id.live_gift_package_close_rl)).setOnClickListener(this);
    this.tabButton1.setOnClickListener(this);
    this.tabButton2.setOnClickListener(this);
    this.buyButton.setOnClickListener(this);
    // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set to the
    // minimum size first. Without this the icon would have zero size and not show. One drawable
    // instance is shared by up to three TextViews.
    Drawable goldIcon = this.mContext.getResources().getDrawable(R.drawable.live_gift_pack_gold_icon);
    if(goldIcon != null) {
      goldIcon.setBounds(0, 0, goldIcon.getMinimumWidth(), goldIcon.getMinimumHeight());
    }
    // With a guoCount of 0 the whole gold row is hidden; otherwise it shows the count with the
    // icon on the right.
    if(this.productInfo.guoCount == 0) {
      this.goldLayout.setVisibility(View.GONE);
    } else {
      this.goldLayout.setVisibility(View.VISIBLE);
      this.goldCountText.setText("" + this.productInfo.guoCount);
      this.goldCountText.setCompoundDrawables(null,null,goldIcon,null);
    }
    // The coupons list must be non-null. Only the first two entries are ever displayed, whatever
    // the size.
    int couponCount = this.productInfo.coupons.size();
    // With no coupons the three texts show guoCount, extraGuoCount and their sum. For example, 100
    // and 20 give "100", "20" and "120". The gold text is set here even when the gold row was
    // hidden above.
    if(couponCount == 0) {
      this.setTopBackground(R.drawable.live_gift_package_top_bg_no_coupon);
      this.setBottomBackground(R.drawable.live_gift_package_bottom_bg_no_coupon);
      this.plusIcon.setVisibility(View.VISIBLE);
      this.plusText.setVisibility(View.VISIBLE);
      this.couponImage1.setVisibility(View.GONE);
      this.couponImage2.setVisibility(View.GONE);
      this.giftCountText.setVisibility(View.VISIBLE);
      this.totalCountText.setVisibility(View.VISIBLE);
      this.goldCountText.setText("" + this.productInfo.guoCount);
      this.giftCountText.setText("" + this.productInfo.extraGuoCount);
      this.totalCountText.setText("" + (this.productInfo.guoCount + this.productInfo.extraGuoCount));
      this.giftCountText.setCompoundDrawables(null,null,goldIcon,null);
      this.totalCountText.setCompoundDrawables(null,null,goldIcon,null);
    } else if(couponCount >= 2) {
      this.couponRow1.setVisibility(View.VISIBLE);
      this.couponRow2.setVisibility(View.VISIBLE);
      this.couponImage1.setVisibility(View.VISIBLE);
      this.couponImage2.setVisibility(View.VISIBLE);
      CouponInfo couponInfo = (CouponInfo)this.productInfo.coupons.get(0);
      CouponInfo couponInfo1 = (CouponInfo)this.productInfo.coupons.get(1);
      if(this.productInfo != null) {
        this.couponImage1.loadImage(couponInfo.picUrl);
        this.couponImage2.loadImage(couponInfo1.picUrl);
      }
      // With no guoCount, each coupon with a positive count shows two badges: half the count by
      // integer division, and the full count. A count of 5 gives "x2" and "x5", and a count of 1
      // gives "x0" and "x1". A count of zero or less leaves both badges as the layout set them.
      if(this.productInfo.guoCount == 0) {
        this.setTopBackground(R.drawable.live_gift_package_top_bg_coupon);
        this.setBottomBackground(R.drawable.live_gift_package_bottom_bg_coupon);
        this.plusIcon.setVisibility(View.GONE);
        this.plusText.setVisibility(View.INVISIBLE);
        if(couponInfo.count > 0) {
          this.couponHalfText1.setVisibility(View.VISIBLE);
          this.couponHalfText1.setText("x"+couponInfo.count/2);
          this.couponFullText1.setVisibility(View.VISIBLE);
          this.couponFullText1.setText("x"+couponInfo.count);
        }
        if(couponInfo1.count > 0) {
          this.couponHalfText2.setVisibility(View.VISIBLE);
          this.couponHalfText2.setText("x"+couponInfo1.count/2);
          this.couponFullText2.setVisibility(View.VISIBLE);
          this.couponFullText2.setText("x"+couponInfo1.count);
        }
      } else if(this.productInfo.guoCount > 0) {
        this.setTopBackground(R.drawable.live_gift_package_top_bg_owned_coupon);
        this.setBottomBackground(R.drawable.live_gift_package_bottom_bg_owned_coupon);
        this.plusIcon.setVisibility(View.VISIBLE);
        this.plusText.setVisibility(View.VISIBLE);
        this.plusText.setText("+");
        if(couponInfo.count > 0) {
          this.couponCountText1.setVisibility(View.VISIBLE);
          this.couponCountText1.setText("x"+couponInfo.count);
        }
        if(couponInfo1.count > 0) {
          this.couponCountText2.setVisibility(View.VISIBLE);
          this.couponCountText2.setText("x"+couponInfo1.count);
        }
      }
    } else if(couponCount == 1) {
      this.couponRow1.setVisibility(View.VISIBLE);
      this.couponRow2.setVisibility(View.GONE);
      this.plusText.setVisibility(View.GONE);
      this.couponImage1.setVisibility(View.VISIBLE);
      CouponInfo couponInfo = (CouponInfo)this.productInfo.coupons.get(0);
      if(this.productInfo != null) {
        this.couponImage1.loadImage(couponInfo.picUrl);
      }
      if(this.productInfo.guoCount == 0) {
        this.setTopBackground(R.drawable.live_gift_package_top_bg_coupon);
        this.setBottomBackground(R.drawable.live_gift_package_bottom_bg_coupon);
        this.plusIcon.setVisibility(View.GONE);
        this.plusText.setVisibility(View.INVISIBLE);
        if(couponInfo.count > 0) {
          this.couponHalfText1.setVisibility(View.VISIBLE);
          this.couponHalfText1.setText("x"+couponInfo.count/2);
          this.couponFullText1.setVisibility(View.VISIBLE);
          this.couponFullText1.setText("x"+couponInfo.count);
        }
      } else if(this.productInfo.guoCount > 0) {
        this.setTopBackground(R.drawable.live_gift_package_top_bg_owned_coupon);
        this.setBottomBackground(R.drawable.live_gift_package_bottom_bg_owned_coupon);
        this.plusIcon.setVisibility(View.VISIBLE);
        if(couponInfo.count > 0) {
          this.couponCountText1.setVisibility(View.VISIBLE);
          this.couponCountText1.setText("x"+couponInfo.count);
        }
      }
    }
  }

  /**
   * Registers this dialog for the two tabs and the buy button only; the close image is wired
   * separately where the views are looked up.
   */
  private void bindClickListeners() {
    this.tabButton1.setOnClickListener(this);
    this.tabButton2.setOnClickListener(this);
    this.buyButton.setOnClickListener(this);
  }

  /**
   * Performs the same view lookup, click wiring and layout choice as the constructor, but with the
   * given inflater. mContext and productInfo must already be assigned, because the body reads
   * both.
   */
  private void initViews(LayoutInflater inflater) {
    this.rootView = inflater.inflate(R.layout.live_gift_package_layout, null);
    this.topBgView = (ImageView)this.rootView.findViewById(R.id.live_gift_package_top_bg_img);
    this.bottomBgView = (ImageView)this.rootView.findViewById(R.id.live_gift_package_bottom_bg_img);
    this.goldLayout = (LinearLayout)this.rootView.findViewById(R.id.live_gift_package_gold_ll);
    this.couponRow1 = (LinearLayout)this.rootView.findViewById(R.id.live_gift_package_coupon_row1);
    this.couponRow2 = (LinearLayout)this.rootView.findViewById(R.id.live_gift_package_coupon_row2);
    this.goldCountText = (TextView)this.rootView.findViewById(R.id.live_gift_package_gold_txt);
    this.giftCountText = (TextView)this.rootView.findViewById(R.id.live_gift_package_gift_count_txt);
    this.totalCountText = (TextView)this.rootView.findViewById(R.id.live_gift_package_gold_total_txt);
    this.plusIcon = (TextView)this.rootView.findViewById(R.id.live_gift_package_plus_icon);
    this.plusText = (TextView)this.rootView.findViewById(R.id.live_gift_package_plus_txt);
    this.tabButton1 = (LinearLayout)this.rootView.findViewById(R.id.live_gift_package_tab_btn1);
    this.tabButton2 = (LinearLayout)this.rootView.findViewById(R.id.live_gift_package_tab_btn2);
    this.buyButton = (LinearLayout)this.rootView.findViewById(R.id.live_gift_package_buy_btn_ll);
    this.footerText = (TextView)this.rootView.findViewById(R.id.live_gift_footer_txt1);
    this.couponImage1 = (RoundedImageView)this.rootView.findViewById(R.id.live_gift_package_coupon_img1);
    this.couponImage2 = (RoundedImageView)this.rootView.findViewById(R.id.live_gift_package_coupon_img2);
    this.couponCountText1 = (TextView)this.rootView.findViewById(R.id.live_gift_package_coupon_count1);
    this.couponCountText2 = (TextView)this.rootView.findViewById(R.id.live_gift_package_coupon_count2);
    this.couponHalfText1 = (TextView)this.rootView.findViewById(R.id.live_gift_package_coupon_half1);
    this.couponHalfText2 = (TextView)this.rootView.findViewById(R.id.live_gift_package_coupon_half2);
    this.couponFullText1 = (TextView)this.rootView.findViewById(R.id.live_gift_package_coupon_fullprice1);
    this.couponFullText2 = (TextView)this.rootView.findViewById(R.id.live_gift_package_coupon_fullprice2);
    ((ImageView)this.rootView.findViewById(R.id.live_gift_package_close_rl)).setOnClickListener(this);
    this.tabButton1.setOnClickListener(this);
    this.tabButton2.setOnClickListener(this);
    this.buyButton.setOnClickListener(this);
    Drawable goldIcon = this.mContext.getResources().getDrawable(R.drawable.live_gift_pack_gold_icon);
    if(goldIcon != null) {
      goldIcon.setBounds(0, 0, goldIcon.getMinimumWidth(), goldIcon.getMinimumHeight());
    }
    if(this.productInfo.guoCount == 0) {
      this.goldLayout.setVisibility(View.GONE);
    } else {
      this.goldLayout.setVisibility(View.VISIBLE);
      this.goldCountText.setText("" + this.productInfo.guoCount);
      this.goldCountText.setCompoundDrawables(null, null, goldIcon, null);
    }
    int couponCount = this.productInfo.coupons.size();
    if(couponCount == 0) {
      this.setTopBackground(R.drawable.live_gift_package_top_bg_no_coupon);
      this.setBottomBackground(R.drawable.live_gift_package_bottom_bg_no_coupon);
      this.plusIcon.setVisibility(View.VISIBLE);
      this.plusText.setVisibility(View.VISIBLE);
      this.couponImage1.setVisibility(View.GONE);
      this.couponImage2.setVisibility(View.GONE);
      this.giftCountText.setVisibility(View.VISIBLE);
      this.totalCountText.setVisibility(View.VISIBLE);
      this.goldCountText.setText("" + this.productInfo.guoCount);
      this.giftCountText.setText("" + this.productInfo.extraGuoCount);
      this.totalCountText.setText("" + (this.productInfo.guoCount + this.productInfo.extraGuoCount));
      this.giftCountText.setCompoundDrawables(null, null, goldIcon, null);
      this.totalCountText.setCompoundDrawables(null, null, goldIcon, null);
    } else if(couponCount >= 2) {
      this.couponRow1.setVisibility(View.VISIBLE);
      this.couponRow2.setVisibility(View.VISIBLE);
      this.couponImage1.setVisibility(View.VISIBLE);
      this.couponImage2.setVisibility(View.VISIBLE);
      CouponInfo couponInfo = (CouponInfo)this.productInfo.coupons.get(0);
      CouponInfo couponInfo1 = (CouponInfo)this.productInfo.coupons.get(1);
      if(this.productInfo != null) {
        this.couponImage1.loadImage(couponInfo.picUrl);
        this.couponImage2.loadImage(couponInfo1.picUrl);
      }
      if(this.productInfo.guoCount == 0) {
        this.setTopBackground(R.drawable.live_gift_package_top_bg_coupon);
        this.setBottomBackground(R.drawable.live_gift_package_bottom_bg_coupon);
        this.plusIcon.setVisibility(View.GONE);
        this.plusText.setVisibility(View.INVISIBLE);
        if(couponInfo.count > 0) {
          this.couponHalfText1.setVisibility(View.VISIBLE);
          this.couponHalfText1.setText("x"+couponInfo.count/2);
          this.couponFullText1.setVisibility(View.VISIBLE);
          this.couponFullText1.setText("x"+couponInfo.count);
        }
        if(couponInfo1.count > 0) {
          this.couponHalfText2.setVisibility(View.VISIBLE);
          this.couponHalfText2.setText("x"+couponInfo1.count/2);
          this.couponFullText2.setVisibility(View.VISIBLE);
          this.couponFullText2.setText("x"+couponInfo1.count);
        }
      } else if(this.productInfo.guoCount > 0) {
        this.setTopBackground(R.drawable.live_gift_package_top_bg_owned_coupon);
        this.setBottomBackground(R.drawable.live_gift_package_bottom_bg_owned_coupon);
        this.plusIcon.setVisibility(View.VISIBLE);
        this.plusText.setVisibility(View.VISIBLE);
        this.plusText.setText("+");
        if(couponInfo.count > 0) {
          this.couponCountText1.setVisibility(View.VISIBLE);
          this.couponCountText1.setText("x"+couponInfo.count);
        }
        if(couponInfo1.count > 0) {
          this.couponCountText2.setVisibility(View.VISIBLE);
          this.couponCountText2.setText("x"+couponInfo1.count);
        }
      }
    } else if(couponCount == 1) {
      this.couponRow1.setVisibility(View.VISIBLE);
      this.couponRow2.setVisibility(View.GONE);
      this.plusText.setVisibility(View.GONE);
      this.couponImage1.setVisibility(View.VISIBLE);
      CouponInfo couponInfo = (CouponInfo)this.productInfo.coupons.get(0);
      if(this.productInfo != null) {
        this.couponImage1.loadImage(couponInfo.picUrl);
      }
      if(this.productInfo.guoCount == 0) {
        this.setTopBackground(R.drawable.live_gift_package_top_bg_coupon);
        this.setBottomBackground(R.drawable.live_gift_package_bottom_bg_coupon);
        this.plusIcon.setVisibility(View.GONE);
        this.plusText.setVisibility(View.INVISIBLE);
        if(couponInfo.count > 0) {
          this.couponHalfText1.setVisibility(View.VISIBLE);
          this.couponHalfText1.setText("x"+couponInfo.count/2);
          this.couponFullText1.setVisibility(View.VISIBLE);
          this.couponFullText1.setText("x"+couponInfo.count);
        }
      } else if(this.productInfo.guoCount > 0) {
        this.setTopBackground(R.drawable.live_gift_package_top_bg_owned_coupon);
        this.setBottomBackground(R.drawable.live_gift_package_bottom_bg_owned_coupon);
        this.plusIcon.setVisibility(View.VISIBLE);
        if(couponInfo.count > 0) {
          this.couponCountText1.setVisibility(View.VISIBLE);
          this.couponCountText1.setText("x"+couponInfo.count);
        }
      }
    }
  }

  /**
   * Re-runs the layout choice on the existing views against the current productInfo, without
   * inflating again. Each branch only switches its own views on or off and never resets the
   * others. As a result, a badge made visible by an earlier pass stays visible if its count is now
   * zero.
   */
  private void refreshContent() {
    Drawable goldIcon = mContext.getResources().getDrawable(R.drawable.live_gift_pack_gold_icon);
    if(goldIcon != null) {
      goldIcon.setBounds(0, 0, goldIcon.getMinimumWidth(), goldIcon.getMinimumHeight());
    }
    if(this.productInfo.guoCount == 0) {
      goldLayout.setVisibility(View.GONE);
    } else {
      goldLayout.setVisibility(View.VISIBLE);
      goldCountText.setText("" + productInfo.guoCount);
      goldCountText.setCompoundDrawables(null,null,goldIcon,null);
    }
    int couponCount = productInfo.coupons.size();
    if(couponCount == 0) {
      setTopBackground(R.drawable.live_gift_package_top_bg_no_coupon);
      setBottomBackground(R.drawable.live_gift_package_bottom_bg_no_coupon);
      plusIcon.setVisibility(View.VISIBLE);
      plusText.setVisibility(View.VISIBLE);
      couponImage1.setVisibility(View.GONE);
      couponImage2.setVisibility(View.GONE);
      giftCountText.setVisibility(View.VISIBLE);
      totalCountText.setVisibility(View.VISIBLE);
      goldCountText.setText("" + productInfo.guoCount);
      giftCountText.setText("" + productInfo.extraGuoCount);
      totalCountText.setText("" + (productInfo.guoCount + productInfo.extraGuoCount));
      giftCountText.setCompoundDrawables(null,null,goldIcon,null);
      totalCountText.setCompoundDrawables(null,null,goldIcon,null);
    } else if(couponCount >= 2) {
      couponRow1.setVisibility(View.VISIBLE);
      couponRow2.setVisibility(View.VISIBLE);
      couponImage1.setVisibility(View.VISIBLE);
      couponImage2.setVisibility(View.VISIBLE);
      // No cast is needed here, unlike the same lookups in the constructor. The first two entries
      // are read in list order.
      CouponInfo couponInfo = productInfo.coupons.get(0);
      CouponInfo couponInfo1 = productInfo.coupons.get(1);
      if(productInfo != null) {
        couponImage1.loadImage(couponInfo.picUrl);
        couponImage2.loadImage(couponInfo1.picUrl);
      }
      if(productInfo.guoCount == 0) {
        setTopBackground(R.drawable.live_gift_package_top_bg_coupon);
        setBottomBackground(R.drawable.live_gift_package_bottom_bg_coupon);
        plusIcon.setVisibility(View.GONE);
        plusText.setVisibility(View.INVISIBLE);
        if(couponInfo.count > 0) {
          couponHalfText1.setVisibility(View.VISIBLE);
          // Same halving as in the constructor: a count of 7 shows "x3" beside "x7".
          couponHalfText1.setText("x"+couponInfo.count/2);
          couponFullText1.setVisibility(View.VISIBLE);
          couponFullText1.setText("x"+couponInfo.count);
        }
        if(couponInfo1.count > 0) {
          couponHalfText2.setVisibility(View.VISIBLE);
          couponHalfText2.setText("x"+couponInfo1.count/2);
          couponFullText2.setVisibility(View.VISIBLE);
          couponFullText2.setText("x"+couponInfo1.count);
        }
      } else if(productInfo.guoCount > 0) {
        setTopBackground(R.drawable.live_gift_package_top_bg_owned_coupon);
        setBottomBackground(R.drawable.live_gift_package_bottom_bg_owned_coupon);
        plusIcon.setVisibility(View.VISIBLE);
        plusText.setVisibility(View.VISIBLE);
        plusText.setText("+");
        if(couponInfo.count > 0) {
          couponCountText1.setVisibility(View.VISIBLE);
          couponCountText1.setText("x"+couponInfo.count);
        }
        if(couponInfo1.count > 0) {
          couponCountText2.setVisibility(View.VISIBLE);
          couponCountText2.setText("x"+couponInfo1.count);
        }
      }
    } else if(couponCount == 1) {
      couponRow1.setVisibility(View.VISIBLE);
      couponRow2.setVisibility(View.GONE);
      plusText.setVisibility(View.GONE);
      couponImage1.setVisibility(View.VISIBLE);
      CouponInfo couponInfo = productInfo.coupons.get(0);
      if(productInfo != null) {
        couponImage1.loadImage(couponInfo.picUrl);
      }
      if(productInfo.guoCount == 0) {
        setTopBackground(R.drawable.live_gift_package_top_bg_coupon);
        setBottomBackground(R.drawable.live_gift_package_bottom_bg_coupon);
        plusIcon.setVisibility(View.GONE);
        plusText.setVisibility(View.INVISIBLE);
        if(couponInfo.count > 0) {
          couponHalfText1.setVisibility(View.VISIBLE);
          couponHalfText1.setText("x"+couponInfo.count/2);
          couponFullText1.setVisibility(View.VISIBLE);
          couponFullText1.setText("x"+couponInfo.count);
        }
      } else if(productInfo.guoCount > 0) {
        setTopBackground(R.drawable.live_gift_package_top_bg_owned_coupon);
        setBottomBackground(R.drawable.live_gift_package_bottom_bg_owned_coupon);
        plusIcon.setVisibility(View.VISIBLE);
        if(couponInfo.count > 0) {
          couponCountText1.setVisibility(View.VISIBLE);
          couponCountText1.setText("x"+couponInfo.count);
        }
      }
    }
  }

  /**
   * Sets the resource as the view's background, not its image source, and replaces any earlier
   * background.
   */
  private void setTopBackground(int resId) {
    topBgView.setBackgroundResource(resId);
  }

  private void setBottomBackground(int resId) {
    bottomBgView.setBackgroundResource(resId);
  }

  /**
   * Replaces any earlier listener; only one is kept.
   */
  public final void setBuySuccessListener(GiftPackBuySuccessListener listener) {
    buySuccessListener = listener;
  }

  /**
   * Null or empty text is ignored, so the footer keeps the text from the layout.
   */
  public final void setFooterText(String text) {
    if(!TextUtils.isEmpty(text)) {
      footerText.setText("" + text);
    }
  }

  /**
   * Writes only into productInfo and does nothing when it is null. It does not change the payType
   * field or the tab backgrounds, so calling it from outside can leave the tabs showing a
   * different choice.
   */
  public final void setPayType(int type) {
    if(productInfo != null) {
      productInfo.payType = type;
    }
  }

  @Override
  public void onClick(View v) {
    switch(v.getId()) {
      case R.id.live_gift_package_buy_btn_ll:
        // Taps that TokenMoneyUtil.isFastClick reports as too quick are dropped, so a double tap
        // starts at most one purchase.
        if (!TokenMoneyUtil.isFastClick()) {
          // Logs the buy tap with the codes as written before anything else happens.
          OpLog.create("Bl").append("Pe").submit();
          // The broadcast goes out before the purchase starts, so receivers hear of the tap
          // whatever the purchase outcome. It carries the boolean extra under the key spelled
          // exactly as here.
          Intent intent = new Intent();
          intent.putExtra("isChargeTiket", true);
          intent.setAction(LiveGiftMallFragment.ACTION_CHARGE_GIFT_TICKET);
          mActivity.sendBroadcast(intent);
          // productInfo carries the payType chosen with the tabs. Only success is handled in this
          // callback. On success the listener is called on whatever thread the callback runs on,
          // and only then is the dismissal posted to the activity's UI thread.
          LiveCouponService.purchase(mActivity, productInfo, new LiveCouponService.ILiveCouponCallBack() {
            @Override
            public final void onPurchaseSuccess() {
              buySuccessListener.onBuySuccess();
              mActivity.runOnUiThread(new Runnable() {
                public void run() {
                  dismiss();
                }
              });
            }
          });
        }
        break;
      // Logs the close tap and dismisses without any purchase.
      case R.id.live_gift_package_close_rl:
        OpLog.create("Bl").append("Pd").submit();
        dismiss();
        break;
      // Tab 1 selects pay type 2, and only acts when type 1 is currently chosen, so repeated taps
      // on the active tab do nothing. It then swaps the two tab backgrounds.
      case R.id.live_gift_package_tab_btn1:
        if(payType == 1) {
          payType = 2;
          setPayType(payType);
          tabButton1.setBackgroundResource(R.drawable.live_gift_package_payway1_active);
          tabButton2.setBackgroundResource(R.drawable.live_gift_package_payway2_normal);
        }
        break;
      // Tab 2 selects pay type 1, mirroring tab 1. For example, starting at 2, a tap here gives 1
      // and writes 1 into productInfo.
      case R.id.live_gift_package_tab_btn2:
        if(payType == 2) {
          payType = 1;
          setPayType(payType);
          tabButton2.setBackgroundResource(R.drawable.live_gift_package_payway2_active);
          tabButton1.setBackgroundResource(R.drawable.live_gift_package_payway1_normal);
        }
        break;
      default:
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(rootView);
  }

  /**
   * Callback run once a purchase started from the buy button succeeds, before the dialog
   * dismisses.
   */
  public interface GiftPackBuySuccessListener {
    void onBuySuccess();
  }
}
