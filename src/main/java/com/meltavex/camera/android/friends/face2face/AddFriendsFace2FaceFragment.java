/*
 * Runs the face-to-face friend search screen. A button toggles a scan that plays a looping sound
 * and pulsing radar rings. The scan then gets the device location and sends it to the server as a
 * start (flag 0) or stop (flag 1) request. While Face2FaceConstant.active is set, neighbour and
 * friend-request broadcasts add people to Face2FaceFriendView or update their relation status. A
 * main-looper Handler runs the timed steps: after a successful start the hint appears at 8 s and
 * the scan stops at 15 s, and each newly seen neighbour reschedules both. sInScene drives the
 * toggle, while the active flag outlives onStop so onDestroy can still send the stop request.
 */
package com.meltavex.camera.android.friends.face2face;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.camera.android.Manifest$permission;
import com.meltavex.camera.android.barcode.CaptureActivityProxy;
import com.meltavex.camera.android.friends.face2face.Face2FaceConstant.Face2FaceFriendItem;
import com.meltavex.camera.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.io.IOException;

/**
 * Acts as its own click listener; onClick dispatches on the clicked view's id.
 */
public class AddFriendsFace2FaceFragment extends BaseFragment implements OnClickListener {
    private final static String TAG = "AddFriendsFace2FaceFragment";

    /**
     * Created and registered in onViewCreated and unregistered in onDestroy; it stays null until
     * the view exists, which onDestroy checks.
     */
    private RelationChangeReceiver mReceiver;

    /**
     * State codes for switchScene; STATE_START also selects flag 0 in the server request, and any
     * other state selects flag 1.
     */
    private static final int STATE_START = 1;
    private static final int STATE_STOP = 2;

    /**
     * Message ids handled by mHandler; the receiver removes pending MSG_SHOW_HINT and
     * MSG_STOP_SCAN before rescheduling, and so does a successful start, so at most one of each is
     * queued.
     */
    private static final int MSG_SHOW_HINT = 3;
    private static final int MSG_STOP_SCAN = 4;
    private static final int MSG_RELATION_CHANGED = 5;

    private static int sSceneCount = 0;

    private BDMapLocationImpl mLocationGetter;

    private ImageView mRadarRingMost;
    private ImageView mRadarRingSecond;
    private ImageView mRadarRingFirst;

    ProgressBar mProgressBar;
    TextView mToastStart;
    TextView mTvStatus;
    Face2FaceFriendView mFriendView;
    ImageView mFace2FaceClose;
    BaseActivity mActivity;

    AnimatorSet mAnimatorSet;
    Face2faceCoverView mCoverView;

    /**
     * Static, so every instance of this fragment shares it; true between enterScene and exitScene,
     * and the scan button reads it to choose start or stop.
     */
    private static boolean sInScene = false;

    /**
     * Bundle key under which Face2FaceConstant.active is saved and restored when the fragment is
     * recreated.
     */
    private static final String KEY_SCENE_INFO = "inScene";

    /**
     * Player for the looping search sound; null when nothing is playing or after release.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Bound to the main looper, so the cases below touch views on the UI thread whichever thread
     * posts the message.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_SHOW_HINT:
                    showHintText();
                    break;
                case MSG_STOP_SCAN:
                    switchScene(STATE_STOP);
                    break;
                case MSG_RELATION_CHANGED:
                    // Bundle built by sendRelationUpdate, holding the user id and the new
                    // RelationStatus.
                    Bundle bundle = (Bundle) msg.obj;
                    long uid = bundle.getLong("uid");
                    RelationStatus status = (RelationStatus) bundle.getSerializable("status");
                    mFriendView.updateRelationStatus(uid, status);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Outer ring: grows from half to 2.5 times its size about its centre while fading from alpha
     * 1.0 to 0.3, once per second, forever (a repeat count of -1 is infinite).
     */
    private AnimationSet newUpdateAnimationSet() {
        ScaleAnimation rayAnim = new ScaleAnimation(0.5f, 2.5f, 0.5f, 2.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rayAnim.setDuration(1000);
        rayAnim.setRepeatCount(-1);
        rayAnim.setRepeatMode(Animation.RESTART);
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.3f);
        alphaAnim.setDuration(1000);
        alphaAnim.setRepeatCount(-1);
        alphaAnim.setRepeatMode(Animation.RESTART);
        // true makes both animations in the set share one interpolator.
        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(rayAnim);
        animSet.addAnimation(alphaAnim);
        return animSet;
    }

    /**
     * Middle ring: scales 0.5 to 1.9 and fades 1.0 to 0.5 every 600 ms, starting 400 ms late so
     * the rings pulse out of step.
     */
    private AnimationSet newUpdateAnimationSet1() {
        ScaleAnimation rayAnim = new ScaleAnimation(0.5f, 1.9f, 0.5f, 1.9f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rayAnim.setDuration(600);
        rayAnim.setRepeatCount(-1);
        rayAnim.setRepeatMode(Animation.RESTART);
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.5f);
        alphaAnim.setDuration(600);
        alphaAnim.setRepeatCount(-1);
        alphaAnim.setRepeatMode(Animation.RESTART);
        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(rayAnim);
        animSet.addAnimation(alphaAnim);
        animSet.setStartOffset(400);
        return animSet;
    }

    /**
     * Inner ring: scales 0.5 to 1.3 and fades 1.0 to 0.7 every 200 ms, starting 800 ms late.
     */
    private AnimationSet newUpdateAnimationSet2() {
        ScaleAnimation rayAnim = new ScaleAnimation(0.5f, 1.3f, 0.5f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rayAnim.setDuration(200);
        rayAnim.setRepeatCount(-1);
        rayAnim.setRepeatMode(Animation.RESTART);
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.7f);
        alphaAnim.setDuration(200);
        alphaAnim.setRepeatCount(-1);
        alphaAnim.setRepeatMode(Animation.RESTART);
        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(rayAnim);
        animSet.addAnimation(alphaAnim);
        animSet.setStartOffset(800);
        return animSet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Host activity is cached for registering the receiver, reading resources and sending
        // broadcasts later.
        mActivity = getHostActivity();
        // Locator is built with the application context, and its lifecycle follows this fragment:
        // onCreate here and onStop in onStop.
        mLocationGetter = new BDMapLocationImpl(getHostActivity().getApplicationContext());
        mLocationGetter.onCreate();

    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup mContentView = (ViewGroup) inflater.inflate(R.layout.add_friend_face2face_fragment, container,
                false);
        return mContentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mHandler != null) { // 避免内存泄露
            // A null token removes every pending hint, stop and relation message, so none of them
            // fires on a destroyed view.
            mHandler.removeCallbacksAndMessages(null);
        }
        // Frees the player if the search sound was still playing.
        releaseMediaPlayer();

        // Leaving after a scan sends the stop request to the server before the fragment goes
        // away; onStop has already reset sInScene, while active stays set until below.
        if (Face2FaceConstant.active)
            switchScene(STATE_STOP);

        // unregisterReceiver throws if the receiver is not registered; the catch lets the rest of
        // the teardown run.
        try {
            if (mReceiver != null) {
                mActivity.unregisterReceiver(mReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared last so the stop request above still goes out; after this the receiver drops any
        // late broadcast.
        Face2FaceConstant.active = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes an open cover dialog and shows the friend view again; the event still
            // reaches super, which may also act on it.
            if (mCoverView.isShowing()) {
                mCoverView.dismiss();
                mFriendView.setVisibility(View.VISIBLE);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the active flag, so a recreated fragment keeps accepting broadcasts and still
        // sends the stop request in onDestroy.
        Face2FaceConstant.active = savedInstanceState.getBoolean(KEY_SCENE_INFO);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen has its own close button, so the shared title bar is hidden on every resume.
        setTitleBarShown(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_SCENE_INFO, Face2FaceConstant.active);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mLocationGetter != null) {
            // Each time the screen leaves the foreground, location updates and the scan visuals
            // stop, and sInScene is reset so the button starts a fresh scan on return.
            mLocationGetter.onStop();
        }
        exitScene();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.radar_bkg_view).setBackgroundResource(R.drawable.add_friend_face2face_radar);

        view.findViewById(R.id.add_friend_tv_scan).setOnClickListener(this);

        mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar_check_version);
        mFriendView = (Face2FaceFriendView) view.findViewById(R.id.af_map_surfaceview);
        mFace2FaceClose = (ImageView) view.findViewById(R.id.add_friend_face2face_close);
        mToastStart = (TextView) view.findViewById(R.id.face2face_toast_start);
        mTvStatus = (TextView) view.findViewById(R.id.status_tv);
        mRadarRingMost = (ImageView) view.findViewById(R.id.radar_ring_1);
        mRadarRingSecond = (ImageView) view.findViewById(R.id.radar_ring_2);
        mRadarRingFirst = (ImageView) view.findViewById(R.id.radar_ring_3);

        view.findViewById(R.id.face2face_toast_stop).setOnClickListener(this);

        mFriendView.setOnClickListener(this);
        mFace2FaceClose.setOnClickListener(this);
        mToastStart.setOnClickListener(this);

        // Tapping a person in the friend view opens the cover dialog for that item.
        mFriendView.setOnFriendItemViewClickListener(new Face2FaceFriendItemView$OnFriendItemViewClickListener() {

            @Override
            public void onItemClicked(Face2FaceFriendItem item) {
                showCover(item);
            }
        });

        // Registered only once the views exist, since onReceive writes to mFriendView.
        registerRelationReceiver();
    }

    private void registerRelationReceiver() {
        mReceiver = new RelationChangeReceiver();
        IntentFilter intentFilter = new IntentFilter(RelationChangeReceiver.ACTION_NAME);
        // From API 33, receivers registered at runtime must say whether they are exported.
        // NOT_EXPORTED limits delivery to this app's own broadcasts; below 33 the app's signature
        // permission, held only by apps signed as this one, does the same.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(mReceiver, intentFilter, Manifest$permission.APP_BROADCAST, null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.face2face_toast_start:
                startCodeScan();
                break;

            case R.id.add_friend_tv_scan:
                // The same button toggles: it starts a scan when none is running and otherwise
                // stops it.
                if (!sInScene) {
                    switchScene(STATE_START);
                    Methods.logInfo(TAG, "点击开启");
                    break;
                }
                switchScene(STATE_STOP);
                Methods.logInfo(TAG, "点击结束");
                break;
            case R.id.add_friend_face2face_close:
                quit();
                break;
            case R.id.face2face_toast_stop:
                // Posts a sample neighbour broadcast to this app, which drives the receiver path
                // without the server.
                sendMockFriendBroadcast();
                break;
            default:
                break;
        }
    }

    /**
     * 启动拍摄二维码
     */
    private void startCodeScan() {
        Methods.logInfo(TAG, "tryCodeBar");
        CaptureActivityProxy.startCapture(mActivity);
    }

    /**
     * Handles relation notifications sent as the app's own broadcasts, ignoring all of them while
     * no scan session is active.
     */
    private class RelationChangeReceiver extends BroadcastReceiver {
        /**
         * Action the receiver filters on; sendMockFriendBroadcast uses the same action.
         */
        private static final String ACTION_NAME = "com.meltavex.camera.addfriends.face2face";

        @Override
        public void onReceive(Context context, Intent intent) {
            Methods.logInfo(TAG, "@onReceive()");

            // Broadcasts that arrive before a start or after onDestroy fail this check and are
            // dropped.
            if (null != intent && Face2FaceConstant.active) {
                if ("neighbors".equals(intent.getStringExtra("tag_notify_type")) ||
                        "request_received".equals(intent.getStringExtra("tag_notify_type"))) {
                    // 有用户在面对面场景中

                    Face2FaceFriendItem item = new Face2FaceFriendItem();
                    // uid arrives as a decimal string; a missing or non-numeric value makes
                    // parseLong throw NumberFormatException.
                    item.userId = Long.parseLong(intent.getStringExtra("uid"));
                    item.name = intent.getStringExtra("name");
                    item.headUrl = intent.getStringExtra("headUrl");
                    item.relationStatus = (RelationStatus) intent.getSerializableExtra("status");

                    // 检查是否已经存在
                    if (mFriendView.containsFriend(item.userId)) {
                        // A person already listed only has their relation status changed, posted
                        // through the handler.
                        sendRelationUpdate(item.userId, item.relationStatus);
                    } else {
                        // addItem reports whether the view can take more people: with room left
                        // the hint waits 8 s, and with the view full it shows at once.
                        boolean allowAddMore = mFriendView.addItem(item);
                        Methods.logInfo(TAG, "add friend allowAddMore" + allowAddMore);
                        // Pending hint and stop messages are removed first, so each new neighbour
                        // restarts the countdown instead of stacking timers.
                        mHandler.removeMessages(MSG_SHOW_HINT);
                        mHandler.removeMessages(MSG_STOP_SCAN);

                        Message msg;
                        msg = new Message();
                        msg.what = MSG_SHOW_HINT;
                        if (allowAddMore) {
                            // delay the hint while more items can be added
                            mHandler.sendMessageDelayed(msg, 8 * 1000);
                        } else {
                            mHandler.sendMessage(msg);
                        }

                        // The scan ends 15 s after the latest new neighbour. For example, a start
                        // at 0 s and a neighbour at 10 s move the stop from 15 s to 25 s.
                        mHandler.sendEmptyMessageDelayed(MSG_STOP_SCAN, 15 * 1000);
                    }
                } else if ("request_accepted".equals(intent.getStringExtra("tag_notify_type"))) {
                    long userId = Long.parseLong(intent.getStringExtra("uid"));
                    RelationStatus status = (RelationStatus) intent.getSerializableExtra("status");
                    sendRelationUpdate(userId, status);
                }
            }
        }

    }

    private void showHintText() {
        // The check means repeated MSG_SHOW_HINT messages do not restart the animation;
        // mAnimatorSet is the fade-and-slide set built in onAnimationStart.
        if (mToastStart.getVisibility() != View.VISIBLE) {
            // 加动画效果
            mAnimatorSet.start();
            mToastStart.setVisibility(View.VISIBLE);
        }
    }

    private void sendMockFriendBroadcast() {
        Intent intent = new Intent();
        intent.setAction(RelationChangeReceiver.ACTION_NAME);
        // setPackage keeps the broadcast inside this app, matching how the receiver is registered.
        intent.setPackage(mActivity.getPackageName());
        intent.putExtra("tag_notify_type", "neighbors");
        // mock neighbour notification for testing
        intent.putExtra("uid", "123456789");
        intent.putExtra("name", "陈大伟");
        intent.putExtra("headUrl", "http://img.example/photos/h_tiny_sample.jpg");
        intent.putExtra("status", "0");
        mActivity.sendBroadcast(intent);
    }

    /**
     * Packs the id and status into a Bundle for MSG_RELATION_CHANGED, so mFriendView is updated
     * from the main-looper handler.
     */
    private void sendRelationUpdate(long userId, RelationStatus status) {
        Message msg = new Message();
        msg.what = MSG_RELATION_CHANGED;

        Bundle bundle = new Bundle();
        bundle.putLong("uid", userId);
        bundle.putSerializable("status", status);

        msg.obj = bundle;

        mHandler.sendMessage(msg);
    }

    /**
     * Null items are only logged; otherwise the dialog replaces the friend view until hideCover or
     * the back key brings it back.
     */
    private void showCover(Face2FaceFriendItem item) {
        if (item == null) {
            Methods.logInfo(TAG, "showCover item 为空");
        } else {
            mCoverView.showItem(item);
            mFriendView.setVisibility(View.GONE);
        }

    }

    private void enterScene() {
        // Both flags are set before the UI work is queued, so a broadcast that arrives right after
        // the start tap is already accepted.
        sInScene = true;
        Face2FaceConstant.active = true;
        Methods.logInfo(TAG, " SettingManager.getInstance().setInFace2facwScene(true)");
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise.
        getHostActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mProgressBar.setVisibility(View.VISIBLE);
                mFace2FaceClose.setVisibility(View.GONE);
                showRadarAnimations();
                mToastStart.clearAnimation();
                mToastStart.setVisibility(View.GONE);
                mTvStatus.setVisibility(View.GONE);
                // Clearing the view drops people found by an earlier scan.
                mFriendView.clear();
            }

        });
    }

    final void exitScene() {
        // Face2FaceConstant.active is left set, so the receiver keeps updating listed people after
        // the scan ends, until onDestroy clears it.
        sInScene = false;
        getHostActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mProgressBar.setVisibility(View.GONE);
                mFace2FaceClose.setVisibility(View.VISIBLE);
                hideRadarRings();
                stopSearchingSound();

                // Dropping pending hint and stop messages keeps an earlier session's timers from
                // firing after the scan is over.
                mHandler.removeMessages(MSG_SHOW_HINT);
                mHandler.removeMessages(MSG_STOP_SCAN);

                // Status text appears only when the scan found nobody, and it tells a missing
                // network apart from an empty result.
                if (((Face2FaceFriendView) mFriendView).getFriendCount() == 0) {
                    mTvStatus.setVisibility(View.VISIBLE);
                    if (!Methods.isNetworkAvailable()) {
                        mTvStatus.setText(mActivity.getResources().getString(R.string.check_net));

                    } else {
                        mTvStatus.setText(mActivity.getResources().getString(R.string.no_one_nearby));
                    }

                }
            }
        });
    }

    private void postEmptyTask() {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
            }
        });
    }

    private void hideCover() {
        mCoverView.dismiss();
        ((View) mFriendView).setVisibility(View.VISIBLE);
    }

    /**
     * Creates a new player for each scan and loops the bundled asset until stopSearchingSound
     * releases it.
     */
    private void playSearchingSound() {
        Methods.logInfo(TAG, ">>play");
        mediaPlayer = new MediaPlayer();
        try {
            // openFd returns a descriptor into the app package, so the offset and length are
            // needed to read just this asset.
            AssetFileDescriptor descriptor = mActivity.getAssets().openFd("face2face_searching.mp3");
            try {
                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                        descriptor.getLength());
            } finally {
                // MediaPlayer lets the caller close the descriptor as soon as setDataSource
                // returns.
                descriptor.close();
            }
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        } catch (IllegalArgumentException e) {
            // Errors are only logged: no sound plays, and the unstarted player is still released
            // later through releaseMediaPlayer.
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void stopSearchingSound() {
        Methods.logInfo(TAG, ">>stop");
        try {
            releaseMediaPlayer();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放mediaplayer
     */
    final void releaseMediaPlayer() {
        // Nulls the field after release, so a repeat call from exitScene or onDestroy does
        // nothing.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 场景切换状态。
     */
    final void switchScene(final int state) {
        // The local UI change happens first; the server request below is sent only once a location
        // fix arrives.
        switch (state) {
            case STATE_START:
                playSearchingSound();
                enterScene();
                break;
            case STATE_STOP:
                exitScene();
                break;
            default:
                break;
        }

        // Only a STATE_START reply with result 1 schedules the timers; a failed start rolls the UI
        // back through exitScene, and a stop reply changes nothing.
        final INetResponse responseHandler = new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue data) {
                boolean success = false;
                if (data instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) data;
                    if (Methods.noError(request, jsonObject)) {
                        if (((int) jsonObject.getNum("result") == 1)) {
                            success = true;
                            switch (state) {
                                case STATE_START:
                                    mHandler.removeMessages(MSG_SHOW_HINT);
                                    mHandler.removeMessages(MSG_STOP_SCAN);

                                    // 8 seconds to show hint
                                    mHandler.sendEmptyMessageDelayed(MSG_SHOW_HINT, 8 * 1000);
                                    // 15 seconds to stop scan.
                                    mHandler.sendEmptyMessageDelayed(MSG_STOP_SCAN, 15 * 1000);
                                    break;
                                default:
                                    break;
                            }

                        }
                    }
                }
                // Covers non-object replies, error responses and any result other than 1.
                if (!success) {
                    switch (state) {
                        case STATE_START:
                            exitScene();
                            break;
                        default:
                            break;
                    }

                }
            }
        };

        // Each call asks the locator for a fix, and the request is sent from its success callback.
        mLocationGetter.startLocate(new BDMapLocationImpl.LocateStatusListener() {

            @Override
            public void onLocateSuccess(double latitude, double longitude) {
                // Degrees times a million, truncated, with longitude first: latitude 39.5 becomes
                // 39500000 and longitude 116.25 becomes 116250000. The third argument is 0 to
                // start and 1 to stop.
                ServiceProvider.addFriendsFace2Face((long) (longitude * 1E6), (long) (latitude * 1E6), state == STATE_START ? 0 : 1, responseHandler);
            }

            @Override
            public void onLocateStart() {
            }

            @Override
            public void onLocateFinish() {
            }

            @Override
            public void onLocateFailed(String errMsg) {
                // Without a location no request is sent, so a start falls back to the stopped UI.
                exitScene();
            }
        });

    }

    /**
     * Puts the idle UI in place and builds the cover dialog and the hint animation. The animation
     * fades alpha from 0 to 1 and slides 12 dp down, both over 2 s and played together.
     */
    private void initView() {
        mProgressBar.setVisibility(View.GONE);

        mToastStart.clearAnimation();
        mToastStart.setVisibility(View.GONE);

        mTvStatus.setText(mActivity.getResources().getString(R.string.get_friends_info));
        mTvStatus.setVisibility(View.VISIBLE);
        mCoverView = new Face2faceCoverView(mActivity, R.style.dialog_theme, mFriendView);
        mCoverView.setCanceledOnTouchOutside(true);
        if (mCoverView.isShowing()) {
            mCoverView.dismiss();
        }

        ObjectAnimator floatAnimator = ObjectAnimator.ofFloat(mToastStart, "alpha", new float[] {
                0f, 1f
        });

        floatAnimator.setDuration(2000);

        ObjectAnimator floatAnimator1 = ObjectAnimator.ofFloat(mToastStart, "translationY",
                new float[] {
                        0f, Methods.densityToPx(12)
                });
        floatAnimator1.setDuration(2000);

        mAnimatorSet = new AnimatorSet();

        mAnimatorSet.playTogether(floatAnimator1, floatAnimator);
    }

    private void quit() {
        // Ends the scan, sending the stop request once located, then leaves the screen.
        switchScene(STATE_STOP);
        exitScene();
        mActivity.popFragmentOrFinish();
    }

    /**
     * INVISIBLE rather than GONE keeps the space the rings take in the layout.
     */
    public final void hideRadarRings() {
        mRadarRingFirst.clearAnimation();
        mRadarRingFirst.setVisibility(View.INVISIBLE);
        mRadarRingSecond.clearAnimation();
        mRadarRingSecond.setVisibility(View.INVISIBLE);
        mRadarRingMost.clearAnimation();
        mRadarRingMost.setVisibility(View.INVISIBLE);
    }

    /**
     * The largest, slowest pulse goes on the outer ring and the smallest, fastest one on the inner
     * ring.
     */
    public final void showRadarAnimations() {
        AnimationSet first = newUpdateAnimationSet();
        AnimationSet second = newUpdateAnimationSet1();
        AnimationSet third = newUpdateAnimationSet2();

        mRadarRingMost.startAnimation(first);
        mRadarRingSecond.startAnimation(second);
        mRadarRingFirst.startAnimation(third);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);

        mProgressBar.setVisibility(View.GONE);

        mToastStart.clearAnimation();
        mToastStart.setVisibility(View.GONE);

        mTvStatus.setText(mActivity.getResources().getString(R.string.get_friends_info));
        mTvStatus.setVisibility(View.VISIBLE);
        mCoverView = new Face2faceCoverView(mActivity, R.style.dialog_theme, mFriendView);
        mCoverView.setCanceledOnTouchOutside(true);
        if (mCoverView.isShowing()) {
            mCoverView.dismiss();
        }

        ObjectAnimator floatAnimator = ObjectAnimator.ofFloat(mToastStart, "alpha", new float[] {
                0f, 1f
        });

        floatAnimator.setDuration(2000);

        ObjectAnimator floatAnimator1 = ObjectAnimator.ofFloat(mToastStart, "translationY",
                new float[] {
                        0f, Methods.densityToPx(12)
                });
        floatAnimator1.setDuration(2000);

        mAnimatorSet = new AnimatorSet();

        mAnimatorSet.playTogether(floatAnimator1, floatAnimator);
    }

}
