package com.meltavex.camera.android.photo;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;

/**
 * 图片上的标签（@标签或评论标签）。位置以图片显示区域的千分比记录，标签点在左上角偏移tagPointOffset处
 */
public class PhotoTagView extends FrameLayout {

    /** 标签点到标签左上角的距离（像素） */
    public static int tagPointOffset = 15;

    /** 标签点在图片上的位置，0到1000的千分比 */
    public static class TagLocation {
        public int horizontal;
        public int vertical;

        public TagLocation(int horizontal, int vertical) {
            this.horizontal = horizontal;
            this.vertical = vertical;
        }
    }

    private ImageView imageView;
    private TagLocation location = new TagLocation(0, 0);
    private TagLocation originLocation;
    private int tagDirection;
    private boolean canMove = true;
    private float lastX, lastY;

    public PhotoTagView(Context context) {
        super(context);
    }

    /** 用布局layoutRes创建标签，加到container上，位置按imageView的图片计算 */
    public static PhotoTagView create(ViewGroup container, ImageView imageView, int layoutRes) {
        PhotoTagView view = new PhotoTagView(container.getContext());
        view.imageView = imageView;
        LayoutInflater.from(container.getContext()).inflate(layoutRes, view, true);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public static PhotoTagView createTagView(ViewGroup rootLayout, ImageView imageView, int layoutRes) {
        return create(rootLayout, imageView, layoutRes);
    }

    /** 图片在ImageView父布局坐标中的显示区域；没有图片时为null */
    public static RectF getImageRect(ImageView imageView) {
        if (imageView == null || imageView.getDrawable() == null) {
            return null;
        }
        Drawable d = imageView.getDrawable();
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        Matrix matrix = imageView.getImageMatrix();
        if (matrix != null) {
            matrix.mapRect(rect);
        }
        rect.offset(imageView.getLeft() + imageView.getPaddingLeft(), imageView.getTop() + imageView.getPaddingTop());
        return rect;
    }

    public void setTagText(String text) {
        View textView = findViewById(R.id.photo_tag_text_content);
        if (textView instanceof TextView) {
            ((TextView) textView).setText(text);
        }
    }

    /** 0：标签向右展开，1：标签向左展开（标签点在右侧） */
    public void setTagDirection(int direction) {
        this.tagDirection = direction;
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public TagLocation getTagLocation() {
        return location;
    }

    public TagLocation getLocation() {
        return location;
    }

    public void setTagLocation(TagLocation location) {
        setLocation(location);
    }

    public void setLocation(TagLocation location) {
        this.location = location;
        moveToLocation(location);
    }

    public TagLocation getOriginLocation() {
        return originLocation;
    }

    public void setOriginLocation(TagLocation location) {
        this.originLocation = location;
    }

    public void moveTo(TagLocation location) {
        setLocation(location);
    }

    public void updatePosition(TagLocation location) {
        if (location != null) {
            setLocation(location);
        }
    }

    /** 按当前图片显示区域，把标签点放到location处 */
    public void moveToLocation(TagLocation location) {
        RectF rect = getImageRect(imageView);
        if (rect == null || location == null) {
            return;
        }
        float x = rect.left + rect.width() * location.horizontal / 1000f;
        float y = rect.top + rect.height() * location.vertical / 1000f;
        setTranslationX(tagDirection == 1 ? x - getMeasuredWidth() + tagPointOffset : x - tagPointOffset);
        setTranslationY(y - tagPointOffset);
    }

    /** 把标签点放到触摸点(x, y)，并据此换算千分比位置 */
    public void placeAt(float x, float y) {
        RectF rect = getImageRect(imageView);
        if (rect == null || rect.width() == 0 || rect.height() == 0) {
            return;
        }
        x = Math.max(rect.left, Math.min(rect.right, x));
        y = Math.max(rect.top, Math.min(rect.bottom, y));
        setLocation(new TagLocation((int) ((x - rect.left) * 1000 / rect.width()),
                (int) ((y - rect.top) * 1000 / rect.height())));
    }

    /** 从所在布局中移除 */
    public void remove() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
        moveToLocation(location);
    }

    public void startShowAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        startAnimation(animation);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        moveToLocation(location);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canMove) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastX = event.getRawX();
            lastY = event.getRawY();
            return true;
        case MotionEvent.ACTION_MOVE:
            RectF rect = getImageRect(imageView);
            if (rect != null) {
                float x = rect.left + rect.width() * location.horizontal / 1000f + event.getRawX() - lastX;
                float y = rect.top + rect.height() * location.vertical / 1000f + event.getRawY() - lastY;
                placeAt(x, y);
            }
            lastX = event.getRawX();
            lastY = event.getRawY();
            return true;
        default:
            return super.onTouchEvent(event);
        }
    }
}
