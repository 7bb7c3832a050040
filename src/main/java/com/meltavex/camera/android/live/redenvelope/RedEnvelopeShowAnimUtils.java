/*
 * Shows a red-envelope popup over an Activity in two stages. showGifPopup puts a waiting layout in
 * a full-screen guide view and plays a gif from assets; depending on autoGrab, either the gif's
 * end or a tap on the popup triggers requestResult. requestResult sends a reward request for
 * liveId and targetUserId, parses the JSON reply into a result info with a ranking list,
 * broadcasts the star count on success and hands the result to showResult on the UI thread.
 * showResult builds a second full-screen view whose look depends on resultCode and fades it out
 * after five seconds. The fields gifGuideView and resultGuideView act as open flags: close paths
 * set them back to null, which lets each show method refuse to open twice and lets isShowing
 * report state.
 */
package com.meltavex.camera.android.live.redenvelope;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.live.LiveMallGiftAdapter;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.profile.ProfileIconUtils;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

public class RedEnvelopeShowAnimUtils {
    /**
     * Obtained once in the constructor and used only by showGifPopup; showResult inflates through
     * the Activity's own inflater instead.
     */
    private LayoutInflater inflater;
    Activity mActivity;
    /**
     * Non-null while the waiting popup exists; showGifPopup returns early while it is set, and
     * each close path shown here resets it to null so isShowing and that guard stay accurate.
     */
    FullScreenGuideView gifGuideView;
    /**
     * Same role for the result popup: showResult builds nothing while it is set, and the tap, fade
     * and dismiss-listener paths clear it.
     */
    FullScreenGuideView resultGuideView;
    /**
     * Holds the GifDrawable while the waiting popup is up; the dismiss listener reads it back to
     * recycle the drawable.
     */
    private AutoAttachRecyclingImageView gifImageView;
    /**
     * Starts hidden and is revealed 3000 ms after the gif starts, so the waiting popup cannot be
     * closed through it during the first three seconds.
     */
    ImageView closeButton;
    /**
     * Passed unchanged, together with targetUserId, to ServiceProvider.sendLiveReward by
     * requestResult.
     */
    int liveId;
    long targetUserId;
    /**
     * Chooses the flow: when true the result is requested as soon as the gif finishes and taps on
     * the popup do nothing; when false the user must tap the popup to request it, and a finished
     * gif just fades the popup away.
     */
    boolean autoGrab;
    /**
     * Replaced on each requestResult call; the field keeps the callback reachable from this object
     * until the next call.
     */
    INetResponse responseCallback;

    /**
     * Stores the arguments only; no view exists until showGifPopup is called.
     */
    public RedEnvelopeShowAnimUtils(Activity mActivity, int liveId, long targetUserId, boolean autoGrab) {
        this.mActivity = mActivity;
        this.liveId = liveId;
        this.targetUserId = targetUserId;
        this.autoGrab = autoGrab;
        // "layout_inflater" is the Context.LAYOUT_INFLATER_SERVICE name; the cast is needed
        // because getSystemService returns Object.
        this.inflater = (LayoutInflater) this.mActivity.getSystemService("layout_inflater");
    }

    // Plays the gif; when it ends, either requests the result (autoGrab) or fades the popup out.
    private void playGif(AutoAttachRecyclingImageView autoAttachRecyclingImageView, String str, final ObjectAnimator objectAnimator) {
        AssetManager assets;
        GifDrawable gifDrawable;
        LoadOptions loadOptions;
        // Same gif logic as the tail of showGifPopup, but with the asset name and the fade
        // animator supplied by the caller.
        try {
            assets = this.mActivity.getResources().getAssets();
            gifDrawable = new GifDrawable(assets, str);
            // With autoGrab the waiting popup is dismissed and its field cleared before
            // requestResult, so the result popup never overlaps it.
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public final void onAnimationCompleted() {
                    if (RedEnvelopeShowAnimUtils.this.autoGrab) {
                        RedEnvelopeShowAnimUtils.this.gifGuideView.dismiss();
                        RedEnvelopeShowAnimUtils.this.gifGuideView = null;
                        RedEnvelopeShowAnimUtils.this.requestResult();
                        return;
                    }
                    objectAnimator.start();
                }
            });
            loadOptions = new LoadOptions();
            loadOptions.setRequestWebp(false);
            loadOptions.imageOnFail = R.drawable.common_default_icon;
            loadOptions.resContext = RenrenApplication.getContext();
            loadOptions.isGif = true;
            autoAttachRecyclingImageView.setImageDrawable(gifDrawable);
            // A drawable that is not yet visible is made visible with restart, which starts
            // playback; an already visible but stopped one is started directly, so either branch
            // leaves it playing.
            if (!gifDrawable.isVisible()) {
                gifDrawable.setVisible(true, true);
            } else if (!gifDrawable.isRunning()) {
                gifDrawable.start();
            }
            // Posted on the close button so the runnable runs on the UI thread; the button appears
            // 3000 ms after playback starts.
            this.closeButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RedEnvelopeShowAnimUtils.this.closeButton.setVisibility(View.VISIBLE);
                }
            }, 3000L);
            autoAttachRecyclingImageView.setVisibility(View.VISIBLE);
        } catch (Throwable e) {
            e.printStackTrace();

        }
    }

    // Asks the server for the grab result and shows it on the UI thread.
    private void requestResult() {
        // The callback fills a fresh result for each reply, and showResult is reached even when
        // parsing finds nothing.
        this.responseCallback = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue) {
                // Created before any check so a non-object or error reply still yields a result:
                // resultCode 0, starCount 0, null texts and an empty ranking list, which
                // showResult renders through its fallback branch.
                final RedEnvelopeShowAnimUtils$RedEnvelopeResultInfo redEnvelopeResultInfo = new RedEnvelopeShowAnimUtils$RedEnvelopeResultInfo(RedEnvelopeShowAnimUtils.this, (byte) 0);
                if ((jsonValue instanceof JsonObject)) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    // Fields are read only when LiveMethods.noError accepts the request and reply.
                    if (LiveMethods.noError(request, jsonObject)) {
                        // getNum returns a long, narrowed to int here and for the other counts
                        // below.
                        redEnvelopeResultInfo.resultCode = (int) jsonObject.getNum("result");
                        redEnvelopeResultInfo.starCount = (int) jsonObject.getNum("star");
                        redEnvelopeResultInfo.grabText = jsonObject.getString("grabContent");
                        redEnvelopeResultInfo.packetText = jsonObject.getString("packetContent");
                        // The ranking is optional: a missing key, a null array or an empty one all
                        // leave rankingList empty, which later shows the empty-state image.
                        if (jsonObject.containsKey("grabRankList")) {
                            JsonArray jsonArray = jsonObject.getJsonArray("grabRankList");
                            if (jsonArray != null && jsonArray.size() != 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    RedEnvelopeShowAnimUtils$RedEnvelopeRankingPersonInfo redEnvelopeRankingPersonInfo = new RedEnvelopeShowAnimUtils$RedEnvelopeRankingPersonInfo(RedEnvelopeShowAnimUtils.this, (byte) 0);
                                    // Each element is cast to JsonObject and added in array order,
                                    // which becomes the row order in showResult.
                                    JsonObject personJson = (JsonObject) jsonArray.get(i);
                                    personJson.getNum("userId");
                                    redEnvelopeRankingPersonInfo.userName = personJson.getString("userName");
                                    redEnvelopeRankingPersonInfo.headUrl = personJson.getString("headUrl");
                                    redEnvelopeRankingPersonInfo.starCount = (int) personJson.getNum("star");
                                    // When this nested object is absent, starStep and starLevel
                                    // stay 0 and showResult hides the level badge for that row.
                                    if (personJson.containsKey("userStarLevelInfoMessage")) {
                                        redEnvelopeRankingPersonInfo.starStep = (int) personJson.getJsonObject("userStarLevelInfoMessage").getNum("step");
                                        redEnvelopeRankingPersonInfo.starLevel = (int) personJson.getJsonObject("userStarLevelInfoMessage").getNum("level");
                                    }
                                    if (personJson.containsKey("userRedAndVipInfoResponse")) {
                                        // Only exact values count: star_icon_flag 1 sets
                                        // hasStarIcon and red_host_flag 6 sets isRedHost; for
                                        // example red_host_flag 5 gives false.
                                        long starIconFlag = personJson.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag");
                                        long redHostFlag = personJson.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag");
                                        boolean redHost = true;
                                        redEnvelopeRankingPersonInfo.hasStarIcon = starIconFlag == 1;
                                        if (redHostFlag != 6) {
                                            redHost = false;
                                        }
                                        redEnvelopeRankingPersonInfo.isRedHost = redHost;
                                    }
                                    redEnvelopeResultInfo.rankingList.add(redEnvelopeRankingPersonInfo);
                                }
                            }
                        }
                    }
                }
                // Only a resultCode of 1 broadcasts the star count, with updateData 4, to
                // listeners of ACTION_UPDATE_FREE_GIFT_COUNT; it is sent from whatever thread runs
                // the callback, before the popup is shown.
                if (redEnvelopeResultInfo.resultCode == 1) {
                    Intent intent = new Intent(LiveMallGiftAdapter.ACTION_UPDATE_FREE_GIFT_COUNT);
                    intent.putExtra("updateData", 4);
                    intent.putExtra("getStarCount", redEnvelopeResultInfo.starCount);
                    mActivity.sendBroadcast(intent);
                }
                // showResult creates and changes views, so it is posted to the UI thread;
                // runOnUiThread runs it at once if the callback is already there.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showResult(redEnvelopeResultInfo);
                    }
                });
            }
        };
        ServiceProvider.sendLiveReward(this.liveId, this.targetUserId, this.responseCallback, false);
    }

   
    /**
     * Builds and shows the result popup for one reply, doing nothing while a previous result popup
     * is still held; it closes itself after about five seconds unless tapped first.
     */
    public final void showResult(RedEnvelopeShowAnimUtils$RedEnvelopeResultInfo redEnvelopeResultInfo) {
        View inflate;
        ImageView imageView;
        if (this.resultGuideView == null) {
            this.resultGuideView = new FullScreenGuideView(this.mActivity);
            LayoutInflater layoutInflater = this.mActivity.getLayoutInflater();
            // The no-answer layout is used only when resultCode is 3 and the ranking is null or
            // empty; for example resultCode 3 with two ranked users, or resultCode 0 with none,
            // both get the full result layout.
            if (redEnvelopeResultInfo.resultCode != 3 || (redEnvelopeResultInfo.rankingList != null && redEnvelopeResultInfo.rankingList.size() != 0)) {
                inflate = layoutInflater.inflate(R.layout.live_red_envelope_dialog_result, null);
                ImageView countTopImage = (ImageView) inflate.findViewById(R.id.red_envelope_show_count_top);
                TextView countText = (TextView) inflate.findViewById(R.id.red_envelope_show_count);
                TextView unitText = (TextView) inflate.findViewById(R.id.red_envelope_show_unit);
                ImageView resultIcon = (ImageView) inflate.findViewById(R.id.red_envelope_show_resultIcon);
                TextView cakeTitleText = (TextView) inflate.findViewById(R.id.red_envelope_show_cakeTitle);
                LinearLayout rankList = (LinearLayout) inflate.findViewById(R.id.red_envelope_guide_rank_list);
                ImageView rankEmptyImage = (ImageView) inflate.findViewById(R.id.red_envelope_guide_rank_list_empty);
                TextView cakeContentText = (TextView) inflate.findViewById(R.id.red_envelope_show_cakeContent);
                imageView = (ImageView) inflate.findViewById(R.id.red_envelope_show2);
                // Tapping this image closes the popup at once and clears the field so a later
                // result can be shown.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RedEnvelopeShowAnimUtils.this.resultGuideView.dismiss();
                        RedEnvelopeShowAnimUtils.this.resultGuideView = null;
                    }
                });
                // Each code picks backgrounds and an icon: 3 and 2 show only an icon, 1 shows the
                // star count with a fixed unit label and hides the icon, and any other value,
                // including 0 from a failed reply, shows the fallback icon.
                if (redEnvelopeResultInfo.resultCode == 3) {
                    countText.setBackgroundResource(R.drawable.live_red_envelope_bg1);
                    countText.setText("");
                    countTopImage.setBackgroundResource(R.drawable.live_red_envelope_bg6);
                    unitText.setText("");
                    resultIcon.setImageResource(R.drawable.live_red_envlope_show_icon1);
                    resultIcon.setVisibility(View.VISIBLE);
                } else if (redEnvelopeResultInfo.resultCode == 2) {
                    countText.setBackgroundResource(R.drawable.live_red_envelope2_bg3);
                    countText.setText("");
                    countTopImage.setBackgroundResource(R.drawable.live_red_envelope2_bg4);
                    unitText.setText("");
                    resultIcon.setImageResource(R.drawable.live_red_envlope_show_icon6);
                    resultIcon.setVisibility(View.VISIBLE);
                } else if (redEnvelopeResultInfo.resultCode == 1) {
                    countText.setBackgroundResource(R.drawable.live_red_envelope2_bg1);
                    countText.setText(String.valueOf(redEnvelopeResultInfo.starCount));
                    countTopImage.setBackgroundResource(R.drawable.live_red_envelope2_bg2);
                    unitText.setText("星尘");
                    resultIcon.setVisibility(View.GONE);
                } else {
                    countText.setBackgroundResource(R.drawable.live_red_envelope2_bg3);
                    countText.setText("");
                    countTopImage.setBackgroundResource(R.drawable.live_red_envelope2_bg4);
                    unitText.setText("");
                    resultIcon.setImageResource(R.drawable.live_red_envelope_icon_rate_2);
                    resultIcon.setVisibility(View.VISIBLE);
                }
                // TextUtils.isEmpty treats null and "" alike, so a text missing from the reply
                // clears the view.
                if (!TextUtils.isEmpty(redEnvelopeResultInfo.grabText)) {
                    cakeTitleText.setText(redEnvelopeResultInfo.grabText);
                } else {
                    cakeTitleText.setText("");
                }
                if (!TextUtils.isEmpty(redEnvelopeResultInfo.packetText)) {
                    cakeContentText.setText(redEnvelopeResultInfo.packetText);
                } else {
                    cakeContentText.setText("");
                }
                // An empty ranking swaps the list container for the empty-state image.
                if (redEnvelopeResultInfo.rankingList == null || redEnvelopeResultInfo.rankingList.size() == 0) {
                    rankList.setVisibility(View.GONE);
                    rankEmptyImage.setVisibility(View.VISIBLE);
                } else {
                    rankList.setVisibility(View.VISIBLE);
                    rankEmptyImage.setVisibility(View.GONE);
                    // One row is inflated per entry, in list order, and appended with MATCH_PARENT
                    // width and WRAP_CONTENT height.
                    for (int i = 0; i < redEnvelopeResultInfo.rankingList.size(); i++) {
                        RedEnvelopeShowAnimUtils$RedEnvelopeRankingPersonInfo redEnvelopeRankingPersonInfo = redEnvelopeResultInfo.rankingList.get(i);
                        LinearLayout linearLayout2 = (LinearLayout) layoutInflater.inflate(R.layout.live_red_envelope_dialog_rank_item, null);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                        RoundedImageView roundedImageView = (RoundedImageView) linearLayout2.findViewById(R.id.red_envelope_guide_rank_item_head);
                        ImageView imageView5 = (ImageView) linearLayout2.findViewById(R.id.red_envelope_guide_rank_item_rank_star);
                        ImageView imageView6 = (ImageView) linearLayout2.findViewById(R.id.live_user_icon_red);
                        TextView nameText = (TextView) linearLayout2.findViewById(R.id.red_envelope_guide_rank_item_name);
                        TextView rankLevelText = (TextView) linearLayout2.findViewById(R.id.red_envelope_guide_rank_item_rank_level);
                        TextView starCountText = (TextView) linearLayout2.findViewById(R.id.red_envelope_guide_rank_item_star_count);
                        String headUrl = redEnvelopeRankingPersonInfo.headUrl;
                        // The avatar loads only for a non-empty URL; the same placeholder serves
                        // as stub and failure image.
                        if (!TextUtils.isEmpty(headUrl)) {
                            LoadOptions loadOptions = new LoadOptions();
                            loadOptions.stubImage = R.drawable.live_message_audience_head_bg;
                            loadOptions.imageOnFail = R.drawable.live_message_audience_head_bg;
                            roundedImageView.loadImage(headUrl, loadOptions, null);
                        }
                        // The red-host icon takes precedence over the star icon, so at most one of
                        // the two is visible per row.
                        if (redEnvelopeRankingPersonInfo.isRedHost && imageView6 != null) {
                            imageView6.setVisibility(View.VISIBLE);
                            imageView5.setVisibility(View.GONE);
                        } else if (redEnvelopeRankingPersonInfo.hasStarIcon && imageView5 != null) {
                            imageView6.setVisibility(View.GONE);
                            imageView5.setVisibility(View.VISIBLE);
                        } else {
                            imageView6.setVisibility(View.GONE);
                            imageView5.setVisibility(View.GONE);
                        }
                        // A null or empty name or a zero star count leaves those views as the row
                        // layout defines them.
                        if (!TextUtils.isEmpty(redEnvelopeRankingPersonInfo.userName)) {
                            nameText.setText(redEnvelopeRankingPersonInfo.userName);
                        }
                        if (redEnvelopeRankingPersonInfo.starCount != 0) {
                            starCountText.setText(String.valueOf(redEnvelopeRankingPersonInfo.starCount));
                        }
                        if (rankLevelText != null) {
                            // The badge needs both values non-zero; for example step 2 with level
                            // 0 hides it.
                            if (redEnvelopeRankingPersonInfo.starStep == 0 || redEnvelopeRankingPersonInfo.starLevel == 0) {
                                rankLevelText.setVisibility(View.GONE);
                            } else {
                                ProfileIconUtils.getInstance();
                                ProfileIconUtils.setSmallBadgeView(redEnvelopeRankingPersonInfo.starStep, redEnvelopeRankingPersonInfo.starLevel, rankLevelText);
                                rankLevelText.setVisibility(View.VISIBLE);
                            }
                        }
                        rankList.addView(linearLayout2, layoutParams);
                    }
                }
            } else {
                // The no-answer layout has a single tap target, which closes the popup.
                inflate = layoutInflater.inflate(R.layout.live_red_envelope_dialog_result_no_answer, null);
                imageView = (ImageView) inflate.findViewById(R.id.red_envelope_show_noAnswer);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RedEnvelopeShowAnimUtils.this.resultGuideView.dismiss();
                        RedEnvelopeShowAnimUtils.this.resultGuideView = null;
                    }
                });
            }

            // Clears the field however the popup goes away, so showResult and isShowing see it as
            // gone.
            this.resultGuideView.setViewDismissListener(new FullScreenGuideView.ViewDismissListener() {
                @Override
                public final void onDismiss() {
                    RedEnvelopeShowAnimUtils.this.resultGuideView = null;
                }
            });
            this.resultGuideView.addGuideView(inflate, 17, 0, 0, 0, 0, null);
            this.resultGuideView.setBackgroundColor(this.mActivity.getResources().getColor(R.color.red_envelope_guide_bg));
            // Outside touches do not close it; only the tap target or the timed fade does.
            this.resultGuideView.setDismissOnTouchOutside(false);
            // A 200 ms fade from opaque to transparent; on end it dismisses only if the popup is
            // still held, since the user may have closed it during the wait.
            final ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(inflate, "alpha", 1.0f, 0.0f);
            objectAnimatorOfFloat.setDuration(200);
            objectAnimatorOfFloat.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (RedEnvelopeShowAnimUtils.this.resultGuideView != null) {
                        RedEnvelopeShowAnimUtils.this.resultGuideView.dismiss();
                        RedEnvelopeShowAnimUtils.this.resultGuideView = null;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }
            });
            // The fade starts 5000 ms after posting, so the popup stays about 5.2 seconds in all
            // unless tapped; the runnable runs on the UI thread through the view's handler.
            inflate.postDelayed(new Runnable() {
                @Override
                public void run() {
                    objectAnimatorOfFloat.start();
                }
            }, 5000);
            // Shown only after content, listeners and timer are in place.
            this.resultGuideView.show();
        }
    }

    /**
     * Opens the waiting popup and plays the red_envelope.gif asset in it, doing nothing while a
     * waiting popup is already held; what follows the gif depends on autoGrab.
     */
    public final void showGifPopup() {
        GifDrawable gifDrawable;
        LoadOptions loadOptions;
        if (this.gifGuideView == null) {
            this.gifGuideView = new FullScreenGuideView(this.mActivity);
            View inflate = this.inflater.inflate(R.layout.live_red_envelope_dialog_waiting, null);
            // Without autoGrab the whole popup is the tap target: a tap logs an event, closes the
            // popup and requests the result; with autoGrab any click listener is removed so taps
            // do nothing.
            if (!this.autoGrab) {
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        OpLog.create("Bl").setAction("Pa").submit();
                        // Clearing the field before the request means the fade later started by
                        // the gif's end finds it null and does nothing more.
                        RedEnvelopeShowAnimUtils.this.gifGuideView.dismiss();
                        RedEnvelopeShowAnimUtils.this.gifGuideView = null;
                        RedEnvelopeShowAnimUtils.this.requestResult();
                    }
                });
            } else {
                inflate.setOnClickListener(null);
            }
            // Both views start hidden: the gif view until its drawable is set, the close button
            // until its 3000 ms timer fires.
            this.gifImageView = (AutoAttachRecyclingImageView) inflate.findViewById(R.id.red_envelope_gif);
            this.gifImageView.setVisibility(View.GONE);
            this.closeButton = (ImageView) inflate.findViewById(R.id.red_envelope_close);
            this.closeButton.setVisibility(View.GONE);
            // The close button logs an event and closes the popup without requesting a result; the
            // null check covers a popup already closed by another path.
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpLog.create("Bl").setAction("Pb").commit();
                    if (RedEnvelopeShowAnimUtils.this.gifGuideView != null) {
                        RedEnvelopeShowAnimUtils.this.gifGuideView.dismiss();
                        RedEnvelopeShowAnimUtils.this.gifGuideView = null;
                    }
                }
            });
            // Used only without autoGrab: once the gif finishes, the popup fades out over 200 ms
            // and closes, and no result is requested unless the user tapped first.
            final ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(inflate, "alpha", 1.0f, 0.0f);
            objectAnimatorOfFloat.setDuration(200L);
            objectAnimatorOfFloat.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (RedEnvelopeShowAnimUtils.this.gifGuideView != null) {
                        RedEnvelopeShowAnimUtils.this.gifGuideView.dismiss();
                        RedEnvelopeShowAnimUtils.this.gifGuideView = null;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }
            });
            // Both dimensions are WRAP_CONTENT, passed with the layout to the guide view.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            // Runs on dismissal: clears the field, then detaches and recycles the gif so its
            // native frame memory is released; the image view is cleared first so it never draws a
            // recycled drawable.
            this.gifGuideView.setViewDismissListener(new FullScreenGuideView.ViewDismissListener() {
                @Override
                public final void onDismiss() {
                    RedEnvelopeShowAnimUtils.this.gifGuideView = null;
                    if (RedEnvelopeShowAnimUtils.this.gifImageView.getDrawable() instanceof GifDrawable) {
                        GifDrawable shownGif = (GifDrawable) RedEnvelopeShowAnimUtils.this.gifImageView.getDrawable();
                        RedEnvelopeShowAnimUtils.this.gifImageView.setImageDrawable(null);
                        shownGif.recycle();
                    }
                }
            });
            this.gifGuideView.addGuideView(inflate, 17, 0, 0, 0, 0, null, layoutParams);
            this.gifGuideView.setBackgroundColor(this.mActivity.getResources().getColor(R.color.full_screen_guide_bg));
            // Outside touches are ignored; the popup closes only through a tap, the close button,
            // the gif's end or the fade.
            this.gifGuideView.setDismissOnTouchOutside(false);
            this.gifGuideView.show();
            AutoAttachRecyclingImageView gifImageView = this.gifImageView;
            try {
                AssetManager assets = this.mActivity.getResources().getAssets();
                gifDrawable = new GifDrawable(assets, "red_envelope.gif");
                gifDrawable.addAnimationListener(new AnimationListener() {
                    @Override
                    public final void onAnimationCompleted() {
                        if (RedEnvelopeShowAnimUtils.this.autoGrab) {
                            // With autoGrab, if the user closed the popup with the close button
                            // before the gif finished, the field is null and no request is sent.
                            if (RedEnvelopeShowAnimUtils.this.gifGuideView == null) {
                                return;
                            }
                            RedEnvelopeShowAnimUtils.this.gifGuideView.dismiss();
                            RedEnvelopeShowAnimUtils.this.gifGuideView = null;
                            RedEnvelopeShowAnimUtils.this.requestResult();
                        } else {
                            // Without autoGrab the finished gif starts the fade defined above.
                            objectAnimatorOfFloat.start();
                        }
                    }
                });
                loadOptions = new LoadOptions();
                loadOptions.setRequestWebp(false);
                loadOptions.imageOnFail = R.drawable.common_default_icon;
                loadOptions.resContext = RenrenApplication.getContext();
                loadOptions.isGif = true;
                gifImageView.setImageDrawable(gifDrawable);
                // Same start logic as playGif: either branch leaves the gif playing.
                if (!gifDrawable.isVisible()) {
                    gifDrawable.setVisible(true, true);
                } else if (!gifDrawable.isRunning()) {
                    gifDrawable.start();
                }
                // The close button appears 3000 ms after playback begins.
                this.closeButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RedEnvelopeShowAnimUtils.this.closeButton.setVisibility(View.VISIBLE);
                    }
                }, 3000L);
                gifImageView.setVisibility(View.VISIBLE);
            } catch (Throwable e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Reports the waiting popup's state when one is held, else the result popup's, else false;
     * while both are held only the waiting popup is consulted.
     */
    public final boolean isShowing() {
        if (this.gifGuideView != null) {
            return this.gifGuideView.isShowing();
        }
        if (this.resultGuideView != null) {
            return this.resultGuideView.isShowing();
        }
        return false;
    }
}
