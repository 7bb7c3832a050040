/*
 * Turns quick taps on a view into likes: each accepted tap raises the shown count, plays an
 * animation at the touch point and schedules a batched upload. The first tap of a round records
 * startTime and registers postRunnable with LikeExecutor under keyHash. Later taps push the
 * delayed post back, so the upload runs once tapping pauses or the threshold is reached. The like
 * package's limit can force an early post or a package reset. The response listener and the post
 * runnable work directly on this object's package-private fields.
 */
package com.meltavex.camera.android.like;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.meltavex.camera.android.like.type.Like;
import com.meltavex.camera.android.like.type.LikePkg;
import com.meltavex.camera.android.like.type.LikePkgManager;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.concurrent.atomic.AtomicBoolean;

public class LikeOnTouchListener implements View.OnTouchListener {
	
	private static int maxTapCount = 7;
    private static int tapCountTrigger = 6;
    
    // 接口错误码常量
    private static int errorCode1001 = 1001;
    private static int errorCode1002 = 1002;
    private static int errorCode1002Alt = 1002;
    private static int errorCode1003 = 1003;
    private static int errorCode1004 = 1004;
    private static int errorCode1005 = 1005;
    
    /**
     * tapCount at which a tap posts at once instead of waiting for delayedPostMillis.
     */
    private static final int instantPostThreshold = 500; // 一点击立马提交的门限
    private static final int delayedPostMillis = 5000; // 延迟提交的毫秒数
    
    LikeData data;
    Like like;
    LikePkg likePkg;
    int tapCount; // 点击次数
    long startTime; // 开始时间
    
    public long downTime;
    
    /**
     * Size of the last submitted batch, set by the post runnable and read by the response
     * listener.
     */
    int lastPostedCount;
    private AtomicBoolean running = new AtomicBoolean(false);
    String source;
    String extra;
    String password;
    
    private FrameLayout container; // 点赞动画挂的父容器
    private LikeAnimationManager animationManager;
    private LikeSimpleClickTracker clickTracker;
    
    /**
     * Task key built from the data's timestamp and text, so listeners on equal data share one key.
     */
    private int keyHash;
    private Runnable postRunnable; // 提交点赞数目的任务
    
    private int updateFlag = Integer.MAX_VALUE; // 修改数据的Flag
    
    /**
     * Set by setLastRawPosition; while neither is -1 they replace the event's raw coordinates.
     */
    private float lastRawX = -1;
    private float lastRawY = -1;
    
    INetResponse responseListener = new LikeOnTouchListener$1(this);
    
    public LikeOnTouchListener(LikeData data) {
        if (data == null) {
            throw new IllegalArgumentException("LikeData can not be null");
        }
        this.data = data;
        keyHash = (String.valueOf(data.getTimestamp()) + data.getText()).hashCode();
        init();
    }

    public LikeOnTouchListener(LikeData data, int updateFlag) {
        if (data == null) {
            throw new IllegalArgumentException("LikeData can not be null");
        }
        this.data = data;
        keyHash = (String.valueOf(data.getTimestamp()) + data.getText()).hashCode();
        this.updateFlag = updateFlag;
        init();
    }

    static JsonObject access$3500(LikeOnTouchListener listener, String source) {
        return listener.buildClickObject(source);
    }
    
    /**
     * Drops the pending taps and swaps the package. In random mode only the current package leaves
     * the cache, falling back to the default when none remain. Otherwise a toast is shown and the
     * default package is used. Both paths reload like and likePkg.
     */
    final void resetLikePkg() {
        if (LikePkgManager.isInRandom()) {
            tapCount = 0;
            LikePkgManager.removeLikePkgFromCache(likePkg);
            if (LikePkgManager.getLikeCount() == 0) {
                LikePkgManager.useDefaultLikePkg();
            }
            reloadLike();
        } else {
            Methods.showToast(2131428390, false);
            tapCount = 0;
            LikePkgManager.useDefaultLikePkg();
            reloadLike();
        }
    }
    
    /**
     * Cancels any delayed post and queues postRunnable to run right away.
     */
    private void postNow() {
        cancelPendingPost();
        new StringBuilder("post instant ").append(keyHash).append(" ").append(tapCount);
        LikeExecutor.SINGLETON.post(keyHash, postRunnable);
    }


    private void cancelPendingPost() {
        if (postRunnable != null) {
            LikeExecutor.SINGLETON.remove(keyHash, true);
        }
    }
    
    /**
     * Returns null when source is empty; otherwise it holds source, action and, if set, extra.
     */
    private JsonObject buildClickObject(String source) {
        JsonObject object;
        if (TextUtils.isEmpty(source)) {
            object = null;
        } else {
            object = new JsonObject();
            object.put("source", source);
            if (!TextUtils.isEmpty(extra)) { // 额外信息
                object.put("extra", extra);
            }
            object.put("action", "click");
        }
        return object;
    }
    
    private void init() {
        reloadLike();
        animationManager = new LikeAnimationManager();
        postRunnable = new LikeOnTouchListener$2(this);
    }

    /**
     * If no like exists for the assigned type, a blank Like is used and likePkg keeps its old
     * value; the click tracker is rebuilt either way.
     */
    public final void reloadLike() {
        this.like = LikePkgManager.getLikeByType(LikeHelper.assignLikeType(this.data));
        if (this.like != null) {
            LikePkg likePkg = LikePkgManager.findPkgByLike(this.like);
            this.likePkg = likePkg;
        } else {
            this.like = new Like();
        }
        this.clickTracker = new LikeSimpleClickTracker(VarComponent.getFallbackActivity(), this.like, this.data);
    }

    public final void attachContainer(FrameLayout container) {
        if (animationManager != null && container != null) {
            animationManager.setContainer(container);
            this.container = container;
            
        }
    }
    
    public final void setSource(String source) {
        this.source = source;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }
    
    public final void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }
    
    public final void handleLikeTap(MotionEvent  event) {
        if (this.data == null)
            return;
        
        // 点赞包次数限制判断
        if (this.likePkg != null && this.likePkg.limitCountEnabled) {
            // Example: with limitCountLeft 3, the first three taps are counted. On the fourth,
            // tapCount 3 is not below 3, so the batch posts at once and that tap is not counted.
            // After the success reply lowers the limit to 0, the next tap resets the package.
            if (this.likePkg.limitCountLeft <= 0) {
                // 剩余次数为0时重置点赞包
                resetLikePkg();
                return;
            } else if (this.tapCount >= this.likePkg.limitCountLeft) {
                // 点击数达到剩余次数时立即提交
                postNow();
                return;
            }
        }
        
        // A true result drops the tap before anything is counted or animated.
        if (LikeMonitor.getInstance().tryConsume()) {
            return;
        }
        // 获取点赞动画资源
        if (!LikePkgManager.containsLike(this.like)) {
            // Like不存在，重新加载like
            reloadLike();
        }
        Bitmap bitmap = LikePkgManager.getLikeBitmap(this.like.type);
        float x, y;
        if (lastRawX != -1 && lastRawY != -1) {
            x = lastRawX;
            y = lastRawY;
        } else {
            x = event.getRawX();
            y = event.getRawY();
        }
        
        PointF point;
        if (this.container != null) {
            int[] location = Methods.getLocationOnScreen(this.container);
            // Container-local coordinates keep the animation under the finger; with no container
            // the raw position is used.
            point = new PointF(x - location[0], y - location[1]);
        } else {
            point = new PointF(event.getRawX(), event.getRawY());
        }
        // 本轮第一次点击，记录开始时间
        if (tapCount == 0) {
            startTime = System.currentTimeMillis();
            // Registered once per round; tapCount returns to 0 only in the post runnable or in
            // resetLikePkg.
            LikeExecutor.SINGLETON.addTask(keyHash, postRunnable);
        }
        tapCount++;
        // Each tap adds the package ratio to the shown count, or 1 when there is no package.
        int weight = likePkg == null ? 1 : likePkg.ratio;
        //点赞数目需要相应增加
        LikeDataUpdater.update(data, this.like.type, updateFlag, weight);
        
        // The click tracker sees only the taps after the fifth in a round.
        if (tapCount > 5) {
            this.clickTracker.onLikeClicked(bitmap);
        }
        animationManager.showLikeAnimation(point, bitmap);
        // 达到门限立即提交，否则延迟提交
        if (tapCount >= instantPostThreshold) {
            postNow();
        } else {
            // Each later tap restarts the 5 s wait: taps at 0 s and 3 s post at 8 s.
            if (tapCount != 1) {
                cancelPendingPost();
            }
            LikeExecutor.SINGLETON.postDelayed(keyHash, postRunnable, delayedPostMillis);
            new StringBuilder("post delay ").append(keyHash).append(" ").append(tapCount);
        }
    }
    
    /**
     * Counts a tap only when ACTION_UP comes within the platform tap timeout of the last
     * ACTION_DOWN. The view still gets every event, and returning true keeps the rest of the
     * gesture coming here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v != null) {
            v.onTouchEvent(event);
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downTime = System.currentTimeMillis();
            break;
        case MotionEvent.ACTION_UP:
            if (System.currentTimeMillis() - downTime < ViewConfiguration
                    .getTapTimeout()) {
                handleLikeTap(event);
            }
            break;
        default:
            break;
        }
        return true;
    }
    
    public final void setLastRawPosition(float rawX, float rawY) {
        this.lastRawX = rawX;
        this.lastRawY = rawY;
    }

    public final void setPassword(String password) {
        this.password = password;
    }
}
