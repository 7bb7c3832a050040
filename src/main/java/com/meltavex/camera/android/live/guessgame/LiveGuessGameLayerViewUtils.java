/*
 * Builds and shows three full-screen overlays for the guess game in a live room: a start guide, a
 * round result with a reveal animation, and a ranking of joiners. Each overlay is kept in a
 * package-private field that stays null until built, and each show method does nothing while its
 * field is set. The numbered listener classes clear those fields on close or dismiss. The result
 * overlay runs as a short chain of posted runnables and animator callbacks that share titleView
 * and resultView with this class.
 */
package com.meltavex.camera.android.live.guessgame;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;

public class LiveGuessGameLayerViewUtils {
    /**
     * Package-private so the helper listeners can dismiss and null them. A non-null value means
     * the overlay exists, whether or not it is still showing.
     */
    FullScreenGuideView startGuideView;
    FullScreenGuideView resultView;
    FullScreenGuideView rankingView;
    /**
     * Large title of the result layout. It is set only by showResultView and reused by
     * setTitleText and the result runnables, so it is null before the first result.
     */
    TextView titleView;
    private Activity mActivity;
    private LayoutInflater inflater;

    public LiveGuessGameLayerViewUtils(Activity mActivity){
        this.mActivity = mActivity;
        // Inflater for the result and guide layouts; the ranking board uses the activity's own
        // inflater instead.
        this.inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * 展示答题用户排行榜
     */
    public final void showJoinerRanking(ArrayList<LiveGuessGameJoinerInfo>joiners){
        // A null or empty list shows nothing and leaves rankingView unchanged.
        if(joiners == null || joiners.size() == 0)
            return;
        // Rows are built once per board; a call made while a board exists ignores the new list.
        if(rankingView == null){
            final int gravity = Gravity.CENTER;
            final int offsetX = 0;
            final int offsetY = 0;
            final int marginX = 0;
            final int marginY = 0;
            rankingView = new FullScreenGuideView(mActivity);
            LayoutInflater v = mActivity.getLayoutInflater();
            View layout = v.inflate(R.layout.live_guess_ranking_read_layout, null);
            LinearLayout mLinearLayout = (LinearLayout) layout.findViewById(R.id.all_rank_layout);
            ImageView closeButton = (ImageView) layout.findViewById(R.id.close_button);

            // temp_score holds the previous row's score and temp_number_of_people the rank shown
            // for it, so a row that ties the row before takes the same rank.
            int temp_score = 0;
            int temp_number_of_people = 0;
            for(int i = 0; i < joiners.size(); i++) {

                LiveGuessGameJoinerInfo info = joiners.get(i);

                LinearLayout partLayout = (LinearLayout) v.inflate(R.layout.live_guess_ranking_part_layout, null);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                ImageView rankPic = (ImageView) partLayout.findViewById(R.id.number_pic);
                TextView numberText = (TextView) partLayout.findViewById(R.id.number_text);
                RoundedImageView headerPic = (RoundedImageView) partLayout.findViewById(R.id.live_roomlist_home);
                TextView score = (TextView) partLayout.findViewById(R.id.score);
                TextView prize = (TextView) partLayout.findViewById(R.id.prize);

                // Rows that share a score share a rank, and the next different score ranks by
                // position. Example scores 90, 90, 80, 70: rows 0 and 1 get the first-prize icon,
                // row 2 gets the number 3 and row 3 the number 4. With 90, 80, 80: the first icon,
                // then the second icon twice.
                if (i == 0) {
                    temp_score = info.score;
                    rankPic.setBackgroundResource(R.drawable.first_prise);
                    numberText.setVisibility(View.GONE);
                    rankPic.setVisibility(View.VISIBLE);
                    temp_number_of_people++;
                } else if (i == 1) {
                    if (info.score == temp_score) {
                        rankPic.setBackgroundResource(R.drawable.first_prise);
                        numberText.setVisibility(View.GONE);
                        rankPic.setVisibility(View.VISIBLE);
                    } else {
                        temp_score = info.score;
                        temp_number_of_people++;
                        rankPic.setBackgroundResource(R.drawable.second_prise);
                        numberText.setVisibility(View.GONE);
                        rankPic.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (info.score == temp_score) {
                        // A rank of 1 or 2 carried over from a tie keeps its prize icon even at
                        // later positions, so three rows of 90 all show the first icon. Ranks of 3
                        // and above show the number.
                        if (temp_number_of_people == 1) {
                            rankPic.setBackgroundResource(R.drawable.first_prise);
                            numberText.setVisibility(View.GONE);
                            rankPic.setVisibility(View.VISIBLE);
                        } else if (temp_number_of_people == 2) {
                            rankPic.setBackgroundResource(R.drawable.second_prise);
                            numberText.setVisibility(View.GONE);
                            rankPic.setVisibility(View.VISIBLE);
                        } else {
                            numberText.setText(String.valueOf(temp_number_of_people));
                            numberText.setVisibility(View.VISIBLE);
                            rankPic.setVisibility(View.GONE);
                        }
                    } else {
                        temp_score = info.score;
                        // The rank jumps to position plus one, so ties above push it down. After
                        // two tied leaders the third row ranks 3, not 2, and no second icon is
                        // shown.
                        temp_number_of_people = i + 1;
                        numberText.setText(String.valueOf(temp_number_of_people));
                        numberText.setVisibility(View.VISIBLE);
                        rankPic.setVisibility(View.GONE);
                    }
                }

                // headUrl is preferred and mainUrl is the fallback. When both are empty, no load
                // starts.
                String url = info.headUrl;
                if (TextUtils.isEmpty(url)) {
                    url = info.mainUrl;
                }
                if (!TextUtils.isEmpty(url)) {
                    LoadOptions options = new LoadOptions();
                    options.stubImage = R.drawable.default_head;
                    options.imageOnFail = R.drawable.default_head;
                    headerPic.loadImage(url, options, null);
                }
                score.setText(String.valueOf(info.score));
                prize.setText(String.valueOf(info.reward));

                mLinearLayout.addView(partLayout, layoutParams);
            }

            // The close button dismisses and nulls rankingView, and the dismiss listener also
            // nulls it when the board closes another way.
            closeButton.setOnClickListener(new LiveGuessGameLayerViewUtils$6(this));
            rankingView.setDismissListener(new LiveGuessGameLayerViewUtils$7(this));
            rankingView.addViewWithGravity(layout, gravity, marginX, marginY, offsetX, offsetY, null);
            rankingView.setBackgroundColor(mActivity.getResources().getColor(R.color.global_background_color));
            rankingView.setDismissOnClick(true);
            rankingView.show();
        }
    }
    /**
     * 结果展示
     *
     * @param type   为 true 时播放揭晓动画，否则先展示文字
     */
    public final void showResultView(String title,boolean type, String shredderMsg, final boolean showTitle, final String titleMsg) {
        // Only one result overlay exists at a time; a call made while one exists is ignored,
        // including its title and message.
        if(resultView == null) {
            final int gravity = Gravity.CENTER;

            final int offsetX = 0;
            final int offsetY = 0;
            final int marginX = 0;
            final int marginY = 0;
            resultView = new FullScreenGuideView(mActivity);
            View layout = inflater.inflate(R.layout.live_guess_game_result_layout, null);
            final FrameLayout progressLayout = (FrameLayout) layout.findViewById(R.id.idiom_game_progress_mask_layout);
            titleView = (TextView) layout.findViewById(R.id.idiom_game_done_title_text);
            final TextView titleText = (TextView) layout.findViewById(R.id.idiom_game_title_text);
            final TextView blockView_left = (TextView) layout.findViewById(R.id.idiom_game_done_left);
            final TextView blockView_right = (TextView) layout.findViewById(R.id.idiom_game_done_right);
            final TextView pulseView = (TextView) layout.findViewById(R.id.idiom_game_done_pulse);
            final TextView shredderText = (TextView) layout.findViewById(R.id.idiom_game_done_shredder_text);
            // All four animated pieces start visible. The two blocks start at zero scale, and the
            // pulse's scale is set by type below.
            titleText.setVisibility(View.VISIBLE);
            pulseView.setVisibility(View.VISIBLE);
            blockView_right.setVisibility(View.VISIBLE);
            blockView_left.setVisibility(View.VISIBLE);

            //动画效果
            blockView_left.setScaleX(0.0f);
            blockView_left.setScaleY(0.0f);

            blockView_right.setScaleX(0.0f);
            blockView_right.setScaleY(0.0f);

            // Each animator shrinks its view from full size to zero over 1000 ms, with X and Y
            // scaled separately.
            final ObjectAnimator tv_backg_hide_left_1 = ObjectAnimator.ofFloat(blockView_left, View.SCALE_X, 1.0f, 0.0f);
            final ObjectAnimator tv_backg_hide_left_2 = ObjectAnimator.ofFloat(blockView_left, View.SCALE_Y, 1.0f, 0.0f);
            final ObjectAnimator tv_backg_hide_right_1 = ObjectAnimator.ofFloat(blockView_right, View.SCALE_X, 1.0f, 0.0f);
            final ObjectAnimator tv_backg_hide_right_2 = ObjectAnimator.ofFloat(blockView_right, View.SCALE_Y, 1.0f, 0.0f);
            final ObjectAnimator tv_pulse_hide_1 = ObjectAnimator.ofFloat(pulseView, View.SCALE_X, 1.0f, 0.0f);
            final ObjectAnimator tv_pulse_hide_2 = ObjectAnimator.ofFloat(pulseView, View.SCALE_Y, 1.0f, 0.0f);

            tv_backg_hide_left_1.setDuration(1000);
            tv_backg_hide_right_1.setDuration(1000);
            tv_pulse_hide_1.setDuration(1000);
            tv_backg_hide_left_2.setDuration(1000);
            tv_backg_hide_right_2.setDuration(1000);
            tv_pulse_hide_2.setDuration(1000);

            // The pulse shrinks first, then the right block, then the left block, with each X and
            // Y pair running together, about 3000 ms in all. The after() links alone set this
            // order.
            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(tv_pulse_hide_1).with(tv_pulse_hide_2);
            animatorSet.play(tv_backg_hide_right_2).after(tv_pulse_hide_1);
            animatorSet.play(tv_backg_hide_right_2).with(tv_backg_hide_right_1);
            animatorSet.play(tv_backg_hide_left_2).after(tv_backg_hide_right_1);
            animatorSet.play(tv_backg_hide_left_2).with(tv_backg_hide_left_1);

            // The large title is set to 17sp; an empty title keeps the layout's own text.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            if(!TextUtils.isEmpty(title)){
                titleView.setText(title);
            }
            // An empty message hides the message text here, but the no-animation branch below sets
            // it visible regardless.
            if(TextUtils.isEmpty(shredderMsg)){
                shredderText.setVisibility(View.GONE);
            }else {
                shredderText.setText(shredderMsg);
            }
            // type true plays the reveal at once with the pulse at full size. Its end is handled
            // by the listener added below.
            if (type) {
                progressLayout.setVisibility(View.VISIBLE);
                pulseView.setScaleX(1f);
                pulseView.setScaleY(1f);
                animatorSet.start();
            } else {
                // type false shows the title and message first. After 2000 ms the posted runnable
                // hides them and, if showTitle is set, starts the reveal; otherwise it dismisses
                // the result.
                pulseView.setScaleX(0f);
                pulseView.setScaleY(0f);
                progressLayout.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                shredderText.setVisibility(View.VISIBLE);
                shredderText.postDelayed(new LiveGuessGameLayerViewUtils$3(this, shredderText, showTitle,
                        progressLayout, animatorSet), 2000);
            }
            // The listener is added after start(), but end callbacks arrive on later frames, so it
            // still sees the end. It receives type as dismissOnEnd and titleMsg as the hint that
            // selects the closing text.
            animatorSet.addListener(new LiveGuessGameLayerViewUtils$4(this, titleText, type, titleMsg,
                    progressLayout, shredderText, title, shredderMsg));

            // Size handed to addCenteredView for the layout: 160 by 105, each passed through
            // Methods.densityToPx.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    Methods.densityToPx(160), Methods.densityToPx(105));

            resultView.setDismissListener(new LiveGuessGameLayerViewUtils$5(this));
            resultView.addCenteredView(layout, gravity, marginX, marginY, offsetX, offsetY, null, layoutParams);
            resultView.setBackgroundColor(mActivity.getResources().getColor(R.color.live_idiom_game_result_background_color));
            // Dismiss on click is false here, unlike the guide and ranking overlays, and the
            // posted runnables and animator listener dismiss the result themselves.
            resultView.setDismissOnClick(false);
            resultView.show();
        }
    }

    /**
     * 返回第一个已创建界面的显示状态；都未创建时返回 false
     */
    public final boolean isAnyShowing() {
        if (startGuideView != null)
            return startGuideView.isShowing();
        else if (resultView != null)
            return resultView.isShowing();
        else if (rankingView != null)
            return rankingView.isShowing();
        else
            return false;
    }

    public final void setTitleText(String text) {
        // Empty text is ignored, and nothing happens until showResultView has created titleView.
        if (!TextUtils.isEmpty(text)) {
            if (titleView != null) {
                titleView.setText(text);
            }
        }
    }
    /**
     * 展示猜数字开始引导
     */
    public final void showStartGuide(int roomId) {
        // Builds the guide only when none exists; the roomId of an ignored call is dropped.
        if (startGuideView == null) {

            // The guide-needed setting is cleared as soon as building starts, before the guide is
            // shown.
            SettingManager.getInstance().setNeedShowGuessGameGuide(false);

            final int gravity = Gravity.CENTER;

            final int offsetX = 0;
            final int offsetY = 0;
            final int marginX = 0;
            final int marginY = 0;
            startGuideView = new FullScreenGuideView(mActivity);
            LayoutInflater v = (LayoutInflater) inflater;
            View layout = v.inflate(R.layout.activity_live_guess_number_start_guide_layout, null);
            String tempString = RenrenApplication.getContext().getResources()
                    .getString(R.string.guess_number_start_content);
            // roomId is passed twice as format arguments for the guide content string.
            String str = String.format(tempString, roomId, roomId);
            TextView content = (TextView) layout.findViewById(R.id.guess_number_guide_content);
            content.setText(str);

            ImageView closeButton = (ImageView) layout.findViewById(R.id.guess_number_guide_close_button);
            // The close button dismisses and nulls the guide, and the dismiss listener nulls it
            // when it closes another way, so the next call can build it again.
            closeButton.setOnClickListener(new LiveGuessGameLayerViewUtils$1(this));
            startGuideView.setDismissListener(new LiveGuessGameLayerViewUtils$2(this));
            startGuideView.addViewWithGravity(layout, gravity, marginX, marginY, offsetX, offsetY, null);
            startGuideView.setBackgroundColor(mActivity.getResources().getColor(R.color.global_background_color));
            startGuideView.setDismissOnClick(true);
            startGuideView.show();
        }

    }

}
