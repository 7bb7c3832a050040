/*
 * Base for friend-list screens with an alphabet side bar. Subclasses supply the adapter, layout
 * holder and data holder, and onViewCreated wires them together. Touching the side bar calls
 * onLetterChanged, which scrolls the list to the matching section and shows the letter in a
 * TextView added directly to the WindowManager. The overlay's Boolean tag records whether it is
 * attached, so showOverlay2 and hideOverlay2, run from onResume and onPause, add or remove it only
 * once.
 */
package com.meltavex.camera.android.friends;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;

public abstract class BaseCommonFriendListFragment extends BaseFragment
        implements MyLetterListView$OnTouchingLetterChangedListener {
    public BaseActivity hostActivity;
    public LayoutInflater layoutInflater;
    protected TextView overlayView2;
    private Handler mHandler;
    private BaseCommonFriendListFragment$OverlayThread overlayThread;

    /**
     * @return 列表数据适配器
     */
    public abstract CommonFriendListAdapter getFriendListAdapter();

    /**
     * @return 显示列表的布局
     */
    public abstract CommonFriendListLayoutHolder getLayoutHolder();

    /**
     * @return 数据获取类
     */
    public abstract CommonFriendListDataHolder getDataHolder();

    protected final void setupSideBar() {
        this.getLayoutHolder().letterListView.setOnTouchingLetterChangedListener(this);
    }

    protected final void initOverlay() {
        this.mHandler = new Handler();
        this.overlayThread = new BaseCommonFriendListFragment$OverlayThread(this);
        this.overlayView2 = (TextView) this.layoutInflater
                .inflate(R.layout.side_bar_floating_textview, null);
        // The tag must hold a Boolean before showOverlay2 and hideOverlay2 unbox it; false means
        // the view is not attached to the window.
        this.overlayView2.setTag(false);
        this.overlayView2.setVisibility(View.INVISIBLE);
        this.showOverlay2();
    }

    protected final void showOverlay2() {
        try {
            if (this.overlayView2 != null && !(Boolean) this.overlayView2.getTag()) {
                // -2 is WRAP_CONTENT for both sizes and 2 is TYPE_APPLICATION. 24 combines
                // FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCHABLE, so the overlay takes no input, and -3
                // is PixelFormat.TRANSLUCENT.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams(-2, -2, 2, 24, -3);
                WindowManager wm = (WindowManager) this.hostActivity.getSystemService("window");
                wm.addView(this.overlayView2, lp);
                this.overlayView2.setTag(true);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected final void hideOverlay2() {
        if (this.overlayView2 != null && (Boolean) this.overlayView2.getTag()) {
            WindowManager wm = (WindowManager) this.hostActivity.getSystemService("window");
            wm.removeView(this.overlayView2);
            this.overlayView2.setTag(false);
        }
    }

    public final void updateSideBarLetters() {
        if (this.getFriendListAdapter().sectionLetters.size() == 0) {
            this.getLayoutHolder().letterListView.setVisibility(View.INVISIBLE);
        } else {
            String img;
            int i;
            char[] chars;
            // When the first section is the new-friend label, it gets no letter and the array is
            // padded with a space (char 32) at each end. For example, sections [label, A, B] give
            // length 4: [' ', 'A', 'B', ' '], with the leading space taking the label's slot.
            if (this.hostActivity.getResources().getString(R.string.contect_new_friend_label)
                    .equals(this.getFriendListAdapter().sectionLetters.get(0))) {
                i = 2;
                chars = new char[this.getFriendListAdapter().sectionLetters.size() + 1];
                chars[0] = 32;

                for (; i < chars.length; ++i) {
                    img = this.getFriendListAdapter().sectionLetters.get(i - 1);
                    chars[i - 1] = img.charAt(0);
                }
            } else {
                // Otherwise every section contributes its first char between two spaces, so
                // sections [A, B] give [' ', 'A', 'B', ' '].
                chars = new char[this.getFriendListAdapter().sectionLetters.size() + 2];
                chars[0] = 32;

                for (i = 1; i < chars.length - 1; ++i) {
                    img = this.getFriendListAdapter().sectionLetters.get(i - 1);
                    chars[i] = img.charAt(0);
                }
            }

            chars[chars.length - 1] = 32;
            this.getLayoutHolder().letterListView.setChars(chars);
            this.getLayoutHolder().letterListView.setVisibility(View.VISIBLE);
            this.getLayoutHolder().letterListView.postInvalidate();
        }
    }

    public final void hideSideBar() {
        this.getLayoutHolder().letterListView.setVisibility(View.GONE);
    }

    @Override
    public final void onLetterChanged(int index) {
        // -1 means the section has no list position; the list then jumps to the top without
        // showing the overlay.
        int position = this.getFriendListAdapter().getPositionForSection(index);
        if (position == -1) {
            this.getLayoutHolder().listView.setSelection(0);
        } else {
            // Adapter positions exclude ListView headers, so the header count is added; for
            // example, position 5 with one header selects row 6.
            this.getLayoutHolder().listView.setSelection(
                    position + this.getLayoutHolder().listView.getHeaderViewsCount());
            String letter = String.valueOf(this.getFriendListAdapter().getFriendItem(position).pinyinInitial);
            if (this.overlayView2 != null) {
                this.overlayView2.setText(letter.toUpperCase());
                this.overlayView2.setVisibility(View.VISIBLE);
            }

            // Removing the pending hide first restarts the 500 ms timer, so the overlay stays
            // visible while letters keep changing.
            this.mHandler.removeCallbacks(this.overlayThread);
            this.mHandler.postDelayed(this.overlayThread, 500L);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.hostActivity = this.getHostActivity();
        this.layoutInflater = (LayoutInflater) this.hostActivity
                .getSystemService("layout_inflater");
    }

    @Override
    public void onPause() {
        super.onPause();
        this.hideOverlay2();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.showOverlay2();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before bindAdapter attaches the adapter to them; the result of
        // getDataHolder is not kept here.
        this.getLayoutHolder().bindViews(view);
        this.getDataHolder();
        this.getLayoutHolder().bindAdapter(this.hostActivity, this.getFriendListAdapter());
        // initOverlay runs before setupSideBar, so mHandler and overlayThread exist before the
        // side bar can report a letter.
        this.initOverlay();
        this.setupSideBar();
    }
}
