/*
 * Shows a dialog where the signed-in user picks a VIP product and pays for it. On creation it
 * binds its views and fires a batch of two requests: one sets whether the payment is a renewal,
 * and the other fills goodList and builds two-item rows of product cards on the UI thread. Each
 * card stores its list index and a "0"/"1" selected flag in hidden text views, and
 * TagClickListener reads these to move the single selection. The tabs set payType, and the pay
 * button copies payType onto the selected good before handing it to LiveVipService.
 */
package com.meltavex.camera.android.live.vip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.tokenmoney.TokenMoneyUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LiveVipDialog extends Dialog implements
		View.OnClickListener {
	private static final String TAG = "LiveVipDialog";

	private static int TYPE_NORMAL = 1;
	private static int TYPE_RENEW = 2;
	private static String FROM_TYPE_KEY = "live_vip_from_type_key";;

	LinearLayout goodsContainer;

	private View tabOneView;
	private View tabTwoView;

	private TextView userNameView;
	private TextView userIdView;

	View selectedView;
	private Button payButton;

	LayoutInflater inflater;

	private Bundle arguments;

	/**
	 * Index into goodList of the selected card, or -1 when nothing is selected.
	 */
	private int pendingPosition;

	private int fromType;

	// 1 and 2 are the pay types of LiveVipGood
	private int payType = 2;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			super.handleMessage(msg);
		}

	};

	private ImageView closeButton;
	Activity mActivity;

	View contentView;
	View errorView;
	View loadingView;
	Button retryButton;

	int selectedPosition = -1;

	List<LiveVipGood> goodList = new ArrayList<LiveVipGood>();
	DecimalFormat priceFormat = new DecimalFormat("0.#");

	boolean isRenew = false;

	/**
	 * Use newInstance. The inflater comes from the application context, and mActivity is kept so
	 * that network callbacks can post view work through runOnUiThread.
	 */
	private LiveVipDialog(Activity activity, int resourceId,
			Bundle bundle) {
		super(activity, resourceId);
		mActivity = activity;
		arguments = bundle;
		inflater = (LayoutInflater) RenrenApplication.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public static LiveVipDialog newInstance(Activity activity,
			int theme, Bundle bundle) {
		return new LiveVipDialog(activity,
				R.style.UserCard_Dialog, bundle);
	}

	private void findViews() {
		contentView = findViewById(R.id.layout_main);
		goodsContainer = (LinearLayout) findViewById(R.id.vip_goods_container);
		errorView = findViewById(R.id.vip_error_view);
		loadingView = findViewById(R.id.live_blur_dialog_loading_bar);
		retryButton = (Button) findViewById(R.id.vip_error_retry_btn);
		tabOneView = findViewById(R.id.vip_tab1);
		tabTwoView = findViewById(R.id.vip_tab2);
		closeButton = (ImageView) findViewById(R.id.live_blur_dialog_close);
		payButton = (Button) findViewById(R.id.vip_pay_btn);
		userNameView = (TextView) findViewById(R.id.user_name);
		userIdView = (TextView) findViewById(R.id.vip_user_id);
		
	}

	private void bindClickListeners() {
		tabOneView.setOnClickListener(this);
		tabTwoView.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		retryButton.setOnClickListener(this);
	}

	/**
	 * Fills one product card. Its list position goes into the hidden position view and its
	 * selection flag starts at "0". Index 0 is auto-selected, which sets selectedView,
	 * selectedPosition and the pay button text. Because that step reads goodList.get(0), the list
	 * must be filled before any card is bound. The hot icon is shown only when suggested is 1.
	 */
	private void bindGoodItem(View itemView, LiveVipGood model, int index) {
		TextView priceView = (TextView) itemView
				.findViewById(R.id.vip_good_price);
		TextView monthCountView = (TextView) itemView
				.findViewById(R.id.vip_good_month_count);
		TextView indexTextView = (TextView) itemView
				.findViewById(R.id.vip_good_position);
		TextView stateTextView = (TextView) itemView
				.findViewById(R.id.vip_good_selected);
		ImageView hotTagView = (ImageView) itemView
				.findViewById(R.id.vip_hot_icon);

		if (model != null) {
			priceView.setText(priceFormat.format(model.price) + "元");
			monthCountView.setText(model.monthCount + "个月");
			if (model.suggested == 1) {
				if (hotTagView.getVisibility() == View.GONE) {
					hotTagView.setVisibility(View.VISIBLE);
				}
			} else {
				if (hotTagView.getVisibility() == View.VISIBLE) {
					hotTagView.setVisibility(View.GONE);
				}

			}
		}
		indexTextView.setText(String.valueOf(index));

		stateTextView.setText("0");
		if (index == 0) {
			// the first good is selected by default
			stateTextView.setText("1");
			itemView.setBackgroundResource(R.drawable.live_vip_good_bg_on);
			selectedView = itemView;
			selectedPosition = index;
			updatePayText(priceFormat.format(goodList.get(selectedPosition).price));
		}

		itemView.setOnClickListener(new TagClickListener(this));

		return;
	}

	/**
	 * Sends the VIP-state and product-list requests together. Their callbacks run independently
	 * and both write to dialog fields.
	 */
	private void loadVipData() {
		INetRequest vipStateRequest = ServiceProvider.getLiveVipInfo(
				vipStateResponse, true);
		INetRequest productListRequest = ServiceProvider.getProductList(0, 1, productResponse , true);
		INetRequest[] requests =  new INetRequest[]{vipStateRequest , productListRequest};
		ServiceProvider.runBatch(requests);
	}

	/**
	 * A liveVipState of 1 means the user already has VIP. It makes isRenew true, and updatePayText
	 * then uses the renew label. The value is read each time that label is built.
	 */
	private INetResponse vipStateResponse = new INetResponseWrapper() {
		@Override
		public final void onFailure(INetRequest request, JsonValue data) {
			super.onFailure(request, data);
		}

		@Override
		public final void onSuccess(INetRequest request,
				JsonObject response) {
			int liveVipState = (int) response.getNum("liveVipState");
			isRenew = liveVipState == 1;
		}
	};

	private INetResponse productResponse = new INetResponseWrapper() {
		@Override
		public final void onFailure(INetRequest request,
				JsonValue data) {
			// On failure this shows the retry button, hides the spinner and makes the content
			// invisible.
			showMainView();
			super.onFailure(request, data);
		}

		@Override
		public final void onSuccess(INetRequest request,
				JsonObject jsonObject) {
			// Parsing runs in the response callback; only view changes are posted to the UI
			// thread.
			hideErrorView();
			JsonArray productJsonArray = jsonObject
					.getJsonArray("livevipProductList");
			if (productJsonArray != null && productJsonArray.size() > 0) {
				int productSize = productJsonArray.size();
				for (int i = 0; i < productSize; i++) {
					LiveVipGood productModel = new LiveVipGood();
					JsonObject product = (JsonObject) productJsonArray.get(i);
					productModel.id = (int) product.getNum("id");
					productModel.isDiscount = product.getBool("isDiscount");

					product.getString("productName");
					productModel.monthCount = product.getString("monthCount");
					// unitPrice arrives as a string, so a non-numeric value makes
					// Double.parseDouble throw NumberFormatException.
					productModel.price = Double.parseDouble(product
							.getString("unitPrice"));
					productModel.suggested = (int) product.getNum("suggest");
					if (productModel.isDiscount) {
						productModel.discount = Double.parseDouble(product
								.getString("discount"));
						// For example, unitPrice "30" with discount "0.8" gives price 24.0, which
						// priceFormat shows as "24".
						productModel.price = multiplyPrice(productModel.price,
								productModel.discount); // 总价格 =
														// 原始价格*折扣价格
					}
					product.getString("productDescription");

					productModel.hasActivity = product.getBool("hasActivity");
					if (productModel.hasActivity) {
						product.getString("activityInfo");
						product.getString("activityAmount");
					}

					goodList.add(productModel);

				}

			}
			
			// Cards are laid out two per row. With 5 goods, the loop makes rows for indices 0–1
			// and 2–3, and the odd branch adds index 4 alone. With 0 goods, no rows are added.
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					int goodListSize = goodList.size();
					for (int i = 0; i < goodListSize / 2; i++) {
						LinearLayout linearLayout = (LinearLayout) inflater
								.inflate(R.layout.user_card_vip_item, null);
						View goodLeft = linearLayout
								.findViewById(R.id.vip_item_good_1);
						View goodRight = linearLayout
								.findViewById(R.id.vip_item_good_2);
						bindGoodItem(goodLeft, goodList.get(i * 2), i * 2);
						bindGoodItem(goodRight, goodList.get(i * 2 + 1),
								i * 2 + 1);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						// Puts 5dp of space below each full row; the odd trailing row is added
						// without these params.
						params.bottomMargin = Methods.densityToPx(5);
						linearLayout.setLayoutParams(params);
						goodsContainer.addView(linearLayout);
					}

					if (goodListSize % 2 == 1) {
						LinearLayout linearLayout = (LinearLayout) inflater
								.inflate(R.layout.user_card_vip_item, null);
						View goodLeft = linearLayout
								.findViewById(R.id.vip_item_good_1);

						View goodRight = linearLayout
								.findViewById(R.id.vip_item_good_2);
						// Kept INVISIBLE rather than GONE, so the lone card keeps the left
						// half-width.
						goodRight.setVisibility(View.INVISIBLE);

						bindGoodItem(goodLeft, goodList.get(goodListSize - 1),
								goodListSize - 1);

						goodsContainer.addView(linearLayout);
					}
				}
			});
			
		}
	};

	/**
	 * Retry path: hides the retry button, shows the spinner and sends both requests again.
	 */
	private void refreshData() {
		if (retryButton.getVisibility() == View.VISIBLE) {
			retryButton.setVisibility(View.GONE);
		}

		if (loadingView.getVisibility() == View.GONE) {
			loadingView.setVisibility(View.VISIBLE);
		}
		loadVipData();
	}

	/**
	 * The name and the "(id)" label are filled only when the global user values are set; otherwise
	 * the layout text stays.
	 */
	private void initData() {
		if (arguments != null) {
			arguments.getInt(FROM_TYPE_KEY);
		}

		if (!TextUtils.isEmpty(Variables.user_name)) {
			userNameView.setText(Variables.user_name);
		}

		if (Variables.user_id != 0) {
			userIdView.setText("(" + String.valueOf(Variables.user_id) + ")");
		}

		loadVipData();

	}

	private void submitOrder() {
		LiveVipGood vipGood = goodList.get(selectedPosition);
		if (payType == 1) {
			vipGood.payType = 1;
		} else if (payType == 2) {
			vipGood.payType = 2;
		}

		if (vipGood != null) {
			LiveVipService.startVipPay(mActivity, vipGood, new LiveVipService.ILiveVipCallBack() {
				@Override
				public final void onSuccess(String response) {
					if (!TextUtils.isEmpty(response)) {
						Methods.showToast(response, true);
						LiveVipDialog.this.dismiss();
					}
				}
			});
		}
	}

	/**
	 * Resets the previously selected card to the off background and flag "0". The caller must then
	 * set the new selection.
	 */
	private void clearSelection() {
		selectedPosition = -1;
		if (selectedView != null) {
			selectedView.setBackgroundResource(R.drawable.live_vip_good_bg);
			TextView selectedTextView = (TextView) selectedView
					.findViewById(R.id.vip_good_selected);
			selectedTextView.setText("0");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.live_blur_dialog_close:
			dismiss();
			break;
		case R.id.vip_error_retry_btn:
			refreshData();
			break;

		case R.id.vip_tab1:
			// Tapping the tab that is already active does nothing; otherwise payType and the two
			// tab backgrounds swap.
			if (payType != 2) {
				payType = 2;
				tabOneView.setBackgroundResource(R.drawable.live_vip_good_bg_on);
				tabTwoView.setBackgroundResource(R.drawable.live_vip_button_tab_off_bg);
			}
			break;
		case R.id.vip_tab2:
			if (payType != 1) {
				payType = 1;
				tabTwoView.setBackgroundResource(R.drawable.live_vip_good_bg_on);
				tabOneView.setBackgroundResource(R.drawable.live_vip_button_tab_off_bg);
			}
			break;

		case R.id.vip_pay_btn:
			// isFastClick debounces repeated taps so that one tap starts one payment.
			if (!TokenMoneyUtil.isFastClick()) {
				OpLog.create("Hm")
						.setSubType("Fd")
						.setTarget("Ab")
						.commit();

				// selectedPosition must point into goodList here; it is set when the first card is
				// bound.
				LiveVipGood vipGood = goodList.get(selectedPosition);
				if (payType == 1) {
					vipGood.payType = 1;
				} else if (payType == 2) {
					vipGood.payType = 2;
				}

				if (vipGood != null) {
					LiveVipService.startVipPay(mActivity, vipGood, new LiveVipService.ILiveVipCallBack() {
						@Override
						public final void onSuccess(String response) {
							if (!TextUtils.isEmpty(response)) {
								Methods.showToast(response, true);
								LiveVipDialog.this.dismiss();
							}
						}
					});
				}
			}

			break;
		}
	}

	/**
	 * Views must be looked up after setContentView, and listeners and data loading dereference
	 * them, so this order is required.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_card_vip_dialog);
		findViews();
		bindClickListeners();
		initData();
	}

	/**
	 * Selection toggle for a product card. A tap on a card whose flag is already "1" is ignored.
	 * Otherwise the old card is cleared, this card is marked, and selectedPosition is read back
	 * from the card's hidden position text.
	 */
	private class TagClickListener implements
			android.view.View.OnClickListener {
		private LiveVipDialog dialog;

		TagClickListener(LiveVipDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			TextView selected = (TextView) v
					.findViewById(R.id.vip_good_selected);
			// The flag text is only ever "0" or "1", as written by bindGoodItem and
			// clearSelection.
			int isSelected = Integer.parseInt(selected.getText().toString());
			if (isSelected == 0) {
				dialog.clearSelection();
				selected.setText("1");
				v.setBackgroundResource(R.drawable.live_vip_good_bg_on);
				dialog.selectedView = v;

				TextView position = (TextView) dialog.selectedView
						.findViewById(R.id.vip_good_position);
				dialog.selectedPosition = Integer.parseInt(position.getText()
						.toString());
				dialog.updatePayText(priceFormat.format(goodList.get(selectedPosition).price));
			}
		}
	}

	/**
	 * Builds label + price + yuan sign and bolds only the price. For example, with the 4-character
	 * pay label and price "24", the span covers [4, 6) of a 7-character string. An empty price
	 * leaves the button text unchanged.
	 */
	final void updatePayText(String priceArgument) {
		if (!TextUtils.isEmpty(priceArgument)) {
			String textString;
			if (isRenew) {
				textString = "立即续费";
			} else {
				textString = "立即支付";
			}
			int indexLength = textString.length();
			String priceString = textString + priceArgument;
			int priceLength = priceString.length();
			String totalPriceString = priceString + "元";
			SpannableString styleSpan = new SpannableString(totalPriceString);
			styleSpan.setSpan(new StyleSpan(Typeface.BOLD), indexLength,
					priceLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.payButton.setText(styleSpan);
		}
	}

	/**
	 * Multiplies through BigDecimal built from the decimal string forms, avoiding binary double
	 * error. For example, 19.9 × 0.9 gives exactly 17.91 before converting back to double.
	 */
	public static double multiplyPrice(double price, double discount) {
		BigDecimal priceBig = new BigDecimal(Double.toString(price));
		BigDecimal discountBig = new BigDecimal(Double.toString(discount));
		return priceBig.multiply(discountBig).doubleValue();
	}

	/**
	 * Error state despite the name: it shows retry, hides the spinner and hides the content while
	 * keeping its space.
	 */
	protected final void showMainView() {
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (retryButton.getVisibility() == View.GONE) {
					retryButton.setVisibility(View.VISIBLE);
				}

				if (loadingView.getVisibility() == View.VISIBLE) {
					loadingView.setVisibility(View.GONE);
				}
				if (contentView.getVisibility() == View.VISIBLE) {
					contentView.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	/**
	 * Success state: it hides the error view and shows the content again if showMainView had made
	 * it invisible.
	 */
	protected final void hideErrorView() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (errorView.getVisibility() == View.VISIBLE) {
					errorView.setVisibility(View.GONE);
				}
				if (contentView.getVisibility() == View.INVISIBLE) {
					contentView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

}
