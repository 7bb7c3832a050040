/*
 * Turns gift-ranking JSON into GiftRankingPersonInfo entries and provides helpers that animate a
 * view's layout size or scale. parsePersonInfoList appends one parsed entry per array element to
 * the caller's list and returns that same list. ViewSizeHolder, Size and SizeEvaluator form a
 * "size" property that an animator can interpolate. Each step applies the new width and height to
 * the view's layout params. animateViewScale shows a view by scaling it up, or hides it by scaling
 * it down, pivoting on its left edge.
 */
package com.meltavex.camera.android.live.giftRanking;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.List;

/**
 * 直播间送礼榜帮助类
 */
public class LiveRoomGiftRankingHelper {
	
	/**
	 * The list must be non-null and is both filled and returned. When clearOldData is true it is
	 * emptied first, so the results replace the old entries instead of following them. A null or
	 * empty ja leaves the list as it is after that optional clear.
	 */
	public static List<GiftRankingPersonInfo> parsePersonInfoList(
			final JsonArray ja, final List<GiftRankingPersonInfo> list,
			final boolean clearOldData) {
		if (clearOldData) {
			list.clear();
		}
		if (ja != null && ja.size() > 0) {
			int jaSize = ja.size();
			for (int i = 0; i < jaSize; i++) {
				GiftRankingPersonInfo personInfo = new GiftRankingPersonInfo();
				// Each element is cast to JsonObject, so an element of any other kind throws
				// ClassCastException.
				JsonObject jo = (JsonObject) ja.get(i);
				personInfo.id = jo.getNum("userId");
				personInfo.name = jo.getString("userName");
				// userUrls is optional; without it headUrl and mainUrl keep their defaults.
				if (jo.containsKey("userUrls")) {
					personInfo.headUrl = jo.getJsonObject("userUrls")
							.getString("head_url");
					jo.getJsonObject("userUrls").getString("tiny_url");
					personInfo.mainUrl = jo.getJsonObject("userUrls")
							.getString("main_url");
					jo.getJsonObject("userUrls").getString("large_url");
				}
				if (jo.containsKey("userStarLevelInfoMessage")) {
					personInfo.starStep = (int) jo.getJsonObject(
							"userStarLevelInfoMessage").getNum("step");
					personInfo.starLevel = (int) jo.getJsonObject(
							"userStarLevelInfoMessage").getNum("level");
				}
				jo.getNum("rank");
				jo.getNum("subCount");
				jo.getBool("authed");
				personInfo.authDescription = jo.getString("authDescription");
				personInfo.descInfo = jo.getString("descInfo");
				if (jo.containsKey("userRedAndVipInfoResponse")) {
					// Only a star_icon_flag of exactly 1 counts as a star icon.
					personInfo.isStarIcon = jo.getJsonObject(
							"userRedAndVipInfoResponse").getNum(
							"star_icon_flag") == 1;
					// Only a red_host_flag of exactly 6 counts as a red host; any other value,
					// including 1, gives false.
					personInfo.isRedHost = jo.getJsonObject(
							"userRedAndVipInfoResponse")
							.getNum("red_host_flag") == 6;
				}
				jo.getString("nickName");
				jo.getString("tokenAmount");
				personInfo.giftStars = (int) jo.getNum("giftStars");
				personInfo.relationship = (int) jo.getNum("relationship");
				personInfo.hasRequested = jo.getBool("ahasRequestB");

				// Relationship mapping: 1 gives APPLY_WATCH when ahasRequestB is true, otherwise
				// NO_WATCH; 2 gives SINGLE_WATCH; 3 gives DOUBLE_WATCH; any other value gives
				// NO_WATCH. For example, relationship 1 with ahasRequestB false gives NO_WATCH.
				if (personInfo.relationship == 1) {
					if (personInfo.hasRequested) {
						personInfo.relationStatus = RelationStatus.APPLY_WATCH;
					} else {
						personInfo.relationStatus = RelationStatus.NO_WATCH;
					}
				} else if (personInfo.relationship == 2) {
					personInfo.relationStatus = RelationStatus.SINGLE_WATCH;
				} else if (personInfo.relationship == 3) {
					personInfo.relationStatus = RelationStatus.DOUBLE_WATCH;
				} else {
					personInfo.relationStatus = RelationStatus.NO_WATCH;
				}
				if (jo.containsKey("liveVipInfo")) {
					JsonObject JoVip = jo.getJsonObject("liveVipInfo");
					// A liveVipInfo object without liveVipState yields state 0.
					personInfo.liveVipState = (int) JoVip.getNum("liveVipState", 0);
					personInfo.liveVipLogo = JoVip.getString("liveVipLogo");
				}

				list.add(personInfo);
			}
		}
		return list;
	}
	
	public static class ViewSizeHolder {
		/**
		 * Holds the last value passed to setSize; it is null until the first call.
		 */
		private Size size;
		private View view;
		
		private ViewSizeHolder(View view) {
			this.view = view;
		}
		/**
		 * The public getter/setter pair forms a property named "size", which is the form
		 * ObjectAnimator looks up by reflection.
		 */
		@ProguardKeep
		public Size getSize() {
			return size;
		}
		@ProguardKeep
		public void setSize(Size size) {
			this.size = size;
			// Writes into the view's existing LayoutParams, so the view must already have them.
			// requestLayout makes the parent re-measure at the new size, and invalidate redraws
			// the view.
			view.getLayoutParams().width = size.getWidth();
			view.getLayoutParams().height = size.getHeight();
			view.requestLayout();
			view.invalidate();
		}
	}
	
	public static class Size {
		private int width, height;
		public Size(int width, int height) {
			this.width = width;
			this.height = height;
		}
		
		public final int getHeight() {
			return height;
		}
		
		public final int getWidth() {
			return width;
		}
	}
	
	/**
	 * Interpolates width and height separately and truncates each to int. For example, from 100x40
	 * to 300x80 at fraction 0.25: 100+200*0.25=150 and 40+40*0.25=50, giving 150x50.
	 */
	public static class SizeEvaluator implements TypeEvaluator {
		@Override
		public Object evaluate(float fraction, Object startValue, Object endValue) {
			Size start = (Size) startValue;
			Size end = (Size) endValue;
			int width = (int) (start.getWidth() + (end.getWidth() - start.getWidth()) * fraction);
			int height = (int) (start.getHeight() + (end.getHeight() - start.getHeight()) * fraction);
			return new Size(width, height);
		}
	}
	
	public static void animateViewScale(final View view, boolean toLeft) {
		// The pivot at x 0 and y screenHeightForPortrait makes the view grow out of, or shrink
		// into, its left edge at that height.
		view.setPivotX(0);
		view.setPivotY(Variables.screenHeightForPortrait);
		AnimatorSet bouncer = new AnimatorSet();
		if (toLeft) {// 逐渐放大并显示
			// Logs an OpLog event only when the view is being shown.
			OpLog.create("Bq").put("Ac").commit();
			Animator scaleInX = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1f).setDuration(300);
			Animator scaleInY = ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1f).setDuration(300);
			scaleInX.setInterpolator(new DecelerateInterpolator());
			scaleInY.setInterpolator(new DecelerateInterpolator());
			bouncer.playTogether(scaleInX, scaleInY);
			
			bouncer.start();			
			// The view is made visible in the same call that starts the 300 ms scale-up from 0.
			view.setVisibility(View.VISIBLE);
			
		} else { // 逐渐缩小，结束后隐藏
			Animator scaleOutX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.0f).setDuration(300);
			Animator scaleOutY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.0f).setDuration(300);
			scaleOutX.setInterpolator(new DecelerateInterpolator());
			scaleOutY.setInterpolator(new DecelerateInterpolator());
			bouncer.playTogether(scaleOutX, scaleOutY);
			
			bouncer.start();
			
			// The listener is added on the same thread before any frame runs, so it still receives
			// onAnimationEnd. The view becomes GONE only after shrinking finishes, so the layout
			// does not collapse mid-animation.
			bouncer.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					view.setVisibility(View.GONE);
				}
			});
		}
	}
}
