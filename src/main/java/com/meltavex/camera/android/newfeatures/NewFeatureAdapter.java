/*
 * Pages a fixed list of three drawable ids. Each page inflates a layout and loads its image
 * synchronously, and only the last page gets a visible button. Clicking that button finishes the
 * activity, running autoLogin first when not opened from the version intro. autoLogin copies
 * stored account data into Variables and ServiceProvider statics. It then launches
 * NewDesktopActivity for the first default account, or falls back to the welcome screen. The
 * activity and intent come from the constructor and are used later, from clicks.
 */
package com.meltavex.camera.android.newfeatures;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.dao.AccountDAO;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.loginfree.WelcomeActivity;
import com.meltavex.camera.android.publisher.photo.PhotoManager;
import com.meltavex.camera.android.publisher.photo.PhotoManager$BasePickListener;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonObject;

public class NewFeatureAdapter extends PagerAdapter {
	private boolean guideShown;
	/**
	 * Drawable ids for the pages; the array length is the page count.
	 */
	private Integer[] guideImages;
	/**
	 * Package-private so the separate click handler class can read it.
	 */
	boolean fromVersionIntro;
	Activity activity;
	private PhotoManager$BasePickListener pickListener;
	/**
	 * Launch intent kept for autoLogin, which reuses it, with its existing extras, when starting
	 * the desktop. It may be null.
	 */
	Intent intent;

	/**
	 * Fills the image ids so getCount returns 3 before any page is built.
	 */
	private NewFeatureAdapter(Activity activity) {
		this.fromVersionIntro = false;
		this.guideShown = false;
		this.activity = activity;
		if (guideImages == null) {
			guideImages = new Integer[] { R.drawable.new_feature_guide_1,  R.drawable.new_feature_guide_2, R.drawable.new_feature_guide_3};
		}
	}

	public NewFeatureAdapter(Activity activity, boolean fromVersionIntro,
			Intent intent) {
		// Delegating first guarantees guideImages is set before the flag and intent are stored.
		this(activity);
		this.fromVersionIntro = fromVersionIntro;
		this.intent = intent;
	}
	/**
	 * 初始化引导图片
	 */
	private void initGuideImages() {
		if (guideImages == null) {
			guideImages = new Integer[] { R.drawable.new_feature_guide_1,  R.drawable.new_feature_guide_2, R.drawable.new_feature_guide_3};
		}
	}

	/**
	 * 是否要显示引导
	 */
	private static boolean shouldShowGuide() {
		return false;
	}


	private static FrameLayout.LayoutParams createButtonParams() {
		FrameLayout.LayoutParams params;
		// Height and bottom margin are scaled from a 1200-unit reference height. At a height of
		// 1920, the button is 104*1920/1200 = 166 px tall and sits 132*1920/1200 = 211 px above
		// the bottom.
		int height = 104 * Variables.screenHeightForPortrait / 1200;
		params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, height, Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL);
		params.setMargins(0, 0, 0, 132 * Variables.screenHeightForPortrait / 1200);
		return params;
	}

	// 自动登录
	void autoLogin() {

		// Cleared first so no value from an earlier run survives the scan.
		Variables.lastLoginAccount = "";
		try {
			// If the lookup throws, accountInfo keeps whatever value it already held, and the loop
			// below reads that.
			Variables.accountInfo = ((AccountDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.ACCOUNT)).getUserInfo(activity
					.getApplicationContext());
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
		String[] accounts = Variables.accountInfo.getKeys();
		for (int i = 0; i < accounts.length; i++) {
			JsonObject jObject = Variables.accountInfo
					.getJsonObject(accounts[i]);
			// Accounts not marked default are skipped. Any of them with last_login 1 records its
			// account name, and a later match overwrites an earlier one. Only accounts before the
			// first default one are ever checked.
			if (!jObject.getString("isdefault").equals("1")) {
				if ((int) jObject.getNum("last_login") == 1) {
					Variables.lastLoginAccount = jObject
							.getString("account");
				}
				continue;
			}
			// The first default account fills all session statics, then the method returns, so
			// later accounts are not examined.
			Variables.user_id = jObject.getNum("uid");
			Variables.account = jObject
					.getString("account");
			Variables.password = jObject
					.getString("pwd");
			Variables.ticket = jObject
					.getString("ticket");

			Variables.thirdToken = jObject
					.getString("third_token");
			Variables.openId = jObject
					.getString("open_id");
			Variables.loginType = (int) jObject
					.getNum("login_type");

			Variables.webTicket = jObject
					.getString("web_ticket");
			Variables.uniqKey = jObject
					.getString("uniq_key");
			// 本地登录，用户名获取
			Variables.user_name = jObject
					.getString("name");
			// session_srt的赋值
			ServiceProvider.sessionKey = jObject
					.getString("sessionkey");
			ServiceProvider.signSecret = jObject.getString("srt_key");

			// A stored session key that is null becomes an empty string.
			if (ServiceProvider.sessionKey == null) {
				ServiceProvider.sessionKey = "";
			}

			// 取得name
			String name = null;
			try {
				name = ((AccountDAO) DAOFactory.getInstance().getDAO(
						DAOFactory.DAOTYPE.ACCOUNT))
						.getName(activity.getApplicationContext());
			} catch (NotFoundDAOException e) {
				e.printStackTrace();
			}
			if (intent == null) {
				intent = new Intent();
			}
			// Retargets the intent at the desktop and adds the auto-login extras on top of any it
			// already carried.
			intent.setClass(activity, NewDesktopActivity.class);
			intent.putExtra("autoLogin", true);
			intent.putExtra("from_login", true);
			intent.putExtra("from", "from_welcome_screen");
			// 不跳转到上传图片页面
			intent.putExtra("is_go_to_upload_photo", false);
			if (null != name) {
				intent.putExtra("name", name);
			}
			activity.startActivity(intent);
			activity.finish();
			// Returning here skips the welcome-screen fallback below.
			return;
		}
		// Reached only when no account has isdefault "1", including when the key list is empty.
		Intent i = new Intent();
		WelcomeActivity.startWelcomeSimple(activity, i);
	}

	/**
	 * Plays a fade from 0 to 1 and a slide up from 66dp to 0 together, each over 500 ms.
	 */
	private static void animateIn(View view) {
		int transHeight = Methods.densityToPx(66);
		ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, View.ALPHA,
				new float[] { 0f, 1.0f });
		alphaAnim.setDuration(500);
		ObjectAnimator transYAnim = ObjectAnimator.ofFloat(view,
				View.TRANSLATION_Y, new float[] { (float) transHeight, 0f });
		transYAnim.setDuration(500);
		AnimatorSet as = new AnimatorSet();
		as.play(alphaAnim).with(transYAnim);
		as.start();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, final int position) {
		LayoutInflater inflater;
		View guideImageLayout;
		AutoAttachRecyclingImageView guideImage;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		guideImageLayout = inflater.inflate(
				R.layout.new_feature_guide_image, null);
		guideImage = (AutoAttachRecyclingImageView) guideImageLayout
				.findViewById(R.id.new_feature_guide_image);
		LoadOptions loadOption = new LoadOptions();
		loadOption.syncFlag = true;
		loadOption.setSize(0, 0);
		// The drawable id is turned into a string and wrapped in the DRAWABLE scheme. The position
		// must be below guideImages.length.
		guideImage.loadImage(
				RecyclingUtils.Scheme.DRAWABLE.wrap(String
						.valueOf(guideImages[position])), loadOption, null);
		// Only the final page gets the button; on the other pages it keeps its layout visibility.
		if (position == guideImages.length - 1) {
			AutoAttachRecyclingImageView button;
			button = (AutoAttachRecyclingImageView) guideImageLayout
					.findViewById(R.id.new_feature_guide_button);
			button.setLayoutParams(createButtonParams());
			button.setBackgroundResource(R.drawable.new_feature_button);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (fromVersionIntro) {
						activity.finish();
					} else {
						autoLogin();
						activity.finish();
					}

				}
			});
		}
		// The inflated view is both added and returned, which lets isViewFromObject and
		// destroyItem compare and remove it directly.
		container.addView(guideImageLayout);
		return guideImageLayout;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position,
			Object object) {
		container.removeView((View) object);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// The page key is the view itself, so identity comparison is enough.
		return view == object;
	}

	@Override
	public final int getCount() {
		return guideImages.length;
	}
}
