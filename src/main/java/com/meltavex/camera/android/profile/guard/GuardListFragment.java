/*
 * Shows the hosts a user guards, for the signed-in user or for another user given by the "user_id"
 * argument. onCreateView reads the argument, sets isSelf and wires up the list, the empty view and
 * the adapter. onAnimationStart shows the overlay and requests the list; the callback fills
 * guardUserList and posts UpdateViewRunnable to refresh the screen. bindItem fills each row: the
 * signed-in user's own list gets a date range and an expiry badge, and other users' lists get a
 * start date and a follow button. Follow changes pass through the watch and unwatch listeners and
 * callbacks, which update the entry's relation and refresh the adapter.
 */
package com.meltavex.camera.android.profile.guard;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.ITitleBar;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class GuardListFragment extends BaseFragment implements ITitleBar {

  private FrameLayout rootView;
  private long userId;
  GuardListAdapter adapter;
  /**
   * Shared with the adapter, the load callback and UpdateViewRunnable; the callback appends parsed
   * entries and the others read them.
   */
  ArrayList<GuardUserInfoMode> guardUserList = new ArrayList<GuardUserInfoMode>();
  EmptyErrorView emptyErrorView;
  LayoutInflater layoutInflater;
  private ScrollOverListView listView;
  /**
   * True when the viewed user id equals Variables.user_id; it picks the title text and which
   * layout bindItem fills.
   */
  boolean isSelf = false;
  private int hour = 3600;
  /**
   * 3600 * 24 = 86400, used to turn diffTime seconds into whole days.
   */
  private int secondsPerDay = hour * 24;

  private View.OnClickListener createWatchClickListener(GuardUserInfoMode mode) {
    return new WatchClickListener(this, mode);
  }

  private void refreshAfterLoad() {
    // Posts the same refresh the load callback posts when a response has been handled.
    RenrenApplication.getApplicationHandler().post(new UpdateViewRunnable(this));
  }

  private void readUserArguments() {
    if (arguments != null) {
      userId = arguments.getLong("user_id");
    }
    // Compares the id read from the arguments, so it must run after that read.
    isSelf = userId == Variables.user_id;
  }

  private static void updateWatchButton(GuardListViewHolder holder, GuardUserInfoMode mode) {
    // The signed-in user gets no follow button on their own row.
    if (mode.userId == Variables.user_id) {
      holder.actionButton.setVisibility(View.GONE);
    } else {
      holder.actionButton.setVisibility(View.VISIBLE);
      // Picks the button label and background from the entry's relation.
      if (mode.relation == RelationStatus.APPLY_WATCH) {
        holder.actionButton.setText("已申请...");
        holder.actionButton.setBackgroundResource(2130837777);
      } else if (mode.relation == RelationStatus.NO_WATCH) {
        holder.actionButton.setText("关注");
        holder.actionButton.setBackgroundResource(2130837787);
      } else if (mode.relation == RelationStatus.DOUBLE_WATCH) {
        holder.actionButton.setText("互相关注");
        holder.actionButton.setBackgroundResource(2130837777);
      } else if (mode.relation == RelationStatus.SINGLE_WATCH) {
        holder.actionButton.setText("已关注");
        holder.actionButton.setBackgroundResource(2130837777);
      }
    }
  }

  void showWatchDialog(final GuardUserInfoMode mode) {
    String message;
    // Uses the wording about ending the relationship for mutual follows when follow mode is off;
    // every other case asks to stop following.
    if (!SettingManager.getInstance().isFollowMode() && mode.relation == RelationStatus.DOUBLE_WATCH) {
      message = "确定解除与ta的关系？";
    } else {
      message = "确定取消对ta的关注？";
    }

    RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(this.getHostActivity());
    builder.setMessage(message).setNegativeButton(2131427821, null);
    // The positive button acts through an UnwatchClickListener bound to this entry; the negative
    // button is given no listener.
    builder.setPositiveButton(2131427912,
        new UnwatchClickListener(this, mode)).create().show();
  }

  public static void launch(Context context, long userId) {
    Bundle bundle = new Bundle();
    // This key must match the one onCreateView reads back.
    bundle.putLong("user_id", userId);
    TerminalIAcitvity.launch(context, GuardListFragment.class, bundle);
  }

  private static String formatDate(long time) {
    // SimpleDateFormat.format reads a Long as milliseconds since the epoch in the device's default
    // time zone, so startTime and endTime are treated as milliseconds.
    return (new SimpleDateFormat("yyyy-MM-dd")).format(Long.valueOf(time));
  }

  private int toDays(long seconds) {
    // Integer division truncates: 200000 seconds gives 2 days.
    return (int)seconds / this.secondsPerDay;
  }

  private void highlightDateText(TextView view, String text) {
    SpannableString spannable = new SpannableString(text);
    // colour the label prefix and the '至' separator
    int separatorIndex = text.indexOf(33267);
    // Colours the first five characters, which in the date text bindItem builds are the label and
    // its colon.
    spannable.setSpan(new ForegroundColorSpan(this.getResources().getColor(2131558528)), 0, 5, 33);
    spannable.setSpan(new ForegroundColorSpan(this.getResources().getColor(2131558528)), separatorIndex, separatorIndex + 1, 33);
    view.setText(spannable);
  }

  private void initData() {
    GuardListLoadCallback callback = new GuardListLoadCallback(this);
    ServiceProvider.getWardList(this.userId, false, callback);
  }

  @Override
  public final String getTitleText() {
    // isSelf is set in onCreateView, so the title reflects it only after that method has run.
    return this.isSelf ? "我守护的主播" : "TA守护的主播";
  }

  public final void bindItem(GuardListViewHolder holder, GuardUserInfoMode mode) {
    holder.avatarView.loadImage(mode.headUrl);
    holder.nameView.setText(mode.wardName);
    // For the signed-in user's own list, this branch shows the guard period, an expiry badge and a
    // renew-style button. For other users' lists, it shows the start date and a follow button.
    if (this.isSelf) {
      TextView dateView = holder.dateView;
      String text = "守护时间：" + formatDate(mode.startTime) + " 至 " + formatDate(mode.endTime);
      SpannableString spannable = new SpannableString(text);
      // colour the label prefix and the '至' separator
      int separatorIndex = text.indexOf(33267);
      spannable.setSpan(new ForegroundColorSpan(this.getResources().getColor(2131558528)), 0, 5, 33);
      spannable.setSpan(new ForegroundColorSpan(this.getResources().getColor(2131558528)), separatorIndex, separatorIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      dateView.setText(spannable);
      // Whole days left, from diffTime in seconds. A value of 172800 gives 2 and takes the
      // day-count badge branch; anything under 86400 gives 0 and takes the expired branch.
      int days = (int)mode.diffTime / this.secondsPerDay;
      if (days == 0) {
        holder.expireView.setVisibility(View.VISIBLE);
        holder.expireView.setText("已到期");
        holder.expireView.setBackgroundResource(2130837794);
        holder.actionButton.setText("开通守护");
        holder.actionButton.setBackgroundResource(2130837809);
      } else if (days <= 7) {
        holder.expireView.setVisibility(View.VISIBLE);
        holder.expireView.setText(days + "天到期");
        holder.expireView.setBackgroundResource(2130837821);
        holder.actionButton.setText("继续守护");
        holder.actionButton.setBackgroundResource(2130837787);
      } else {
        holder.expireView.setVisibility(View.GONE);
        holder.actionButton.setText("继续守护");
        holder.actionButton.setBackgroundResource(2130837787);
      }
    } else {
      holder.expireView.setVisibility(View.GONE);
      holder.dateView.setTextColor(this.getResources().getColor(2131558528));
      holder.dateView.setText(formatDate(mode.startTime) + " 开始守护");
      // Follows the same rules as updateWatchButton: no button on the signed-in user's own row,
      // otherwise a label and background chosen by relation.
      if (mode.userId == Variables.user_id) {
        holder.actionButton.setVisibility(View.GONE);
      } else {
        holder.actionButton.setVisibility(View.VISIBLE);
        if (mode.relation == RelationStatus.APPLY_WATCH) {
          holder.actionButton.setText("已申请...");
          holder.actionButton.setBackgroundResource(2130837777);
        } else if (mode.relation == RelationStatus.NO_WATCH) {
          holder.actionButton.setText("关注");
          holder.actionButton.setBackgroundResource(2130837787);
        } else if (mode.relation == RelationStatus.DOUBLE_WATCH) {
          holder.actionButton.setText("互相关注");
          holder.actionButton.setBackgroundResource(2130837777);
        } else if (mode.relation == RelationStatus.SINGLE_WATCH) {
          holder.actionButton.setText("已关注");
          holder.actionButton.setBackgroundResource(2130837777);
        }
      }
    }

    // Badge priority is the red-host flag first, then a live VIP logo URL, then the star flag;
    // with none of these set, the icon is hidden.
    holder.vipIconView.setVisibility(View.VISIBLE);
    if (mode.isRedHost) {
      holder.vipIconView.setImageResource(2130837931);
    } else if (!TextUtils.isEmpty(mode.liveVipLogo)) {
      holder.vipIconView.loadImage(mode.liveVipLogo);
    } else if (mode.isStarIcon) {
      holder.vipIconView.setImageResource(2130837923);
    } else {
      holder.vipIconView.setVisibility(View.GONE);
    }
    // Set again on each bind so a recycled row's button acts on the entry that row now shows.
    holder.actionButton.setOnClickListener(new WatchClickListener(this, mode));
  }

  @Override
  public final void onAnimationStart(Animation animation) {
    // The overlay covers the screen while loading; UpdateViewRunnable hides it once the response
    // has been handled.
    if (this.hasOverlay()) {
      this.showOverlay();
    }

    GuardListLoadCallback callback = new GuardListLoadCallback(this);
    // Loading starts with the entry animation; each response appends its entries to guardUserList.
    ServiceProvider.getWardList(this.userId, false, callback);
    super.onAnimationStart(animation);
  }

  @Override
  protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.rootView = (FrameLayout)inflater.inflate(2130969216, null);
    if (arguments != null) {
      userId = arguments.getLong("user_id");
    }

    // Must follow reading the argument, because isSelf compares the userId loaded from it.
    this.isSelf = this.userId == Variables.user_id;
    this.listView = (ScrollOverListView)this.rootView.findViewById(2131626912);
    // Kept for GuardListAdapter.getView, which inflates rows with it.
    this.layoutInflater = inflater;
    this.listView.setRefreshable(false);
    this.addDefaultOverlay(this.rootView);
    // UpdateViewRunnable dereferences the empty view and the adapter created here, so a load
    // response must not be handled before this method has run.
    this.emptyErrorView = new EmptyErrorView(this.getHostActivity(), this.rootView, this.listView);
    this.adapter = new GuardListAdapter(this);
    this.listView.setAdapter(this.adapter);
    return this.rootView;
  }
}
