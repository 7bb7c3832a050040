/*
 * PagerAdapter that hosts BaseFragment pages without a FragmentManager and drives each page's
 * lifecycle by hand. Subclasses supply pages through createFragment, and instantiateItem attaches
 * and creates each page and adds its view. setPrimaryItem moves the old and new primary pages
 * through moveToState and records the primary in liveFragments, while destroyItem tears a page
 * down. The activity-level onStart, onResume, onPause and onStop calls reach only the current
 * primary page; onDestroy reaches every page in liveFragments.
 */
package com.meltavex.camera.android.ui.base.fragment;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.newsfeed.NewsfeedContentFragment;
import com.meltavex.camera.android.newsfeed.NewsfeedContentFragment$NewsFeedFragmentListener;
import com.meltavex.camera.android.ui.base.BaseActivity;

import java.util.HashSet;
import java.util.Set;

public abstract class RRFragmentAdapter extends PagerAdapter {
    /** LogCat标记 */
    @SuppressWarnings("unused")
    private static final String TAG = "RRFragmentAdapter";
    
    /** Fragment容器的activity */
    BaseActivity activity;
    /** 布局填充器 */
    private LayoutInflater inflater = null;
    /** 宿主接口 */
    private FragmentHostInterface hostInterface = null;
    /** 当前的Fragment */
    private BaseFragment currentFragment = null;
    /** 是否有过新的, 首页显示过 */
    private boolean newsfeedShown = false;
    /** 所有存在的Fragment */
    private Set<BaseFragment> liveFragments = null;
    
    private NewsfeedContentFragment$NewsFeedFragmentListener newsFeedListener;
    
    private View containerView;
    
    /**
     * 构造器(不兼容首页适配器)
     */
    public RRFragmentAdapter(BaseActivity activity) {
        this.activity = activity;
        // This inflater is used for every page's createFragmentView call.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        hostInterface = new RRFragmentAdapter$2(this);
    }
    
    /**
     * 首页新鲜事用的构造器
     */
    public RRFragmentAdapter(BaseActivity activity,
            NewsfeedContentFragment$NewsFeedFragmentListener newsFeedListener, View containerView) {
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        hostInterface = new RRFragmentAdapter$1(this);
    }
    
    private void setNewsfeedShown() {
        newsfeedShown = true;
    }
    
    /**
     * The pager keeps no saved state, so restoreState has nothing to read and ignores its
     * argument.
     */
    @Override
    public final Parcelable saveState() {
        return null;
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {}
    
    @Override
    public final void startUpdate(ViewGroup container) {}
    
    @Override
    public final void finishUpdate(ViewGroup container) {}
    
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        BaseFragment result = createFragment(position);
        result.host = hostInterface;
        result.markAttached();
        // Pages are always created fresh, so onCreate and onViewCreated receive no saved Bundle,
        // and the view is inflated with no parent before it is added to the pager container.
        result.onCreate(null);
        result.view = result.createFragmentView(inflater, null);
        container.addView(result.view);
        result.onViewCreated(result.view, null);
        
        // 首页新鲜事第一次创建时记下状态
        if (position == 0 && !newsfeedShown && result instanceof NewsfeedContentFragment) {
            this.newsfeedShown = true;
        }
        
        return result;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        BaseFragment bf = (BaseFragment) object;
        // Teardown reuses state 5, the value onStop uses, before removing the view, and state 6,
        // the value onDestroy uses, after onDestroyView; the host is cleared before onDetach.
        bf.moveToState(5);
        container.removeView(bf.view);
        bf.onDestroyView();
        bf.moveToState(6);
        bf.host = null;
        bf.onDetach();
        bf.released = true;
        // liveFragments stays null until the first setPrimaryItem call.
        if (liveFragments != null) {
            liveFragments.remove(object);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Matches by identity against the view stored in instantiateItem.
        return ((BaseFragment) object).view == view;
    }
    
    /**
     * 功能：Fragment控制器销毁
     */
    public final void onDestroy() {
        // liveFragments holds only pages that were primary at least once, because setPrimaryItem
        // is the only place that adds to it.
        if (liveFragments != null) {
            for (BaseFragment bf : liveFragments) {
                bf.moveToState(6);
            }
        }
    }
    
    /**
     * 功能：Fragment控制器恢复
     */
    public final void onResume() {
        // Does nothing before the first setPrimaryItem call, when no current page exists.
        if (currentFragment != null) {
            currentFragment.moveToState(3);
        }
    }

    /**
     * 功能：Fragment控制器暂停
     */
    public final void onPause() {
        if (currentFragment != null) {
            currentFragment.moveToState(4);
        }
    }

    /**
     * 功能：Fragment控制器启动
     */
    public final void onStart() {
        if (currentFragment != null) {
            currentFragment.moveToState(2);
        }
    }

    /**
     * 功能：Fragment控制器停止
     */
    public final void onStop() {
        if (currentFragment != null) {
            currentFragment.moveToState(5);
        }
    }
    
    /**
     * 功能：创建指定位置的Fragment
     * @param index: Fragment的坐标
     * @return 所需的Fragment实例
     */
    public abstract BaseFragment createFragment(int index);
    
    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        // For example, swiping from page A to page B moves A to state 5, moves B to state 3 and
        // calls ensureShown on B; a repeated call for the same page skips this block.
        BaseFragment next = (BaseFragment) object;
        
        if (currentFragment != next) {
            if (currentFragment != null) {
                currentFragment.moveToState(5);
            }
            
            currentFragment = next;
            currentFragment.moveToState(3);
            currentFragment.ensureShown();
        }
        
        if (liveFragments == null) {
            liveFragments = new HashSet<BaseFragment>();
        }
        // The HashSet ignores repeated adds, so a page is recorded once no matter how often it
        // becomes primary.
        liveFragments.add(currentFragment);
    }
    
}
