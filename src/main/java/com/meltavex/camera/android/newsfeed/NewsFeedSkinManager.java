/*
 * Process-wide singleton that holds the feed's skin colors and themed drawables and tracks views
 * that need restyling when the theme changes. Callers register views into one of three
 * weak-reference lists, each paired with a reference queue so entries for collected views are
 * purged at the next registration. refreshSkin reloads all values, then walks the lists: scroll
 * views reload animations, background views take the new background color, and image views take
 * the more-menu drawable. getDrawable serves drawables from a weak cache keyed by name.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.live.view.DiscoverOnlineScrollLinearLayout;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedItemLayout;
import com.meltavex.camera.android.ui.base.resources.RRResources;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.view.ScrollOverExpandableListView;
import com.meltavex.camera.android.view.ScrollOverListView;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class NewsFeedSkinManager {
    private static String KEY_PULL_DOWN_ANIM = "key_drawable_pull_down_anim";
    private static String KEY_AUTO_FLING_ANIM = "key_drawable_auto_fling_anim";
    private static String KEY_ONCE_ANIM = "key_drawable_once_anim";
    private static String KEY_REPEAT_ANIM = "key_drawable_repeat_animation";
    private static String KEY_FADE_OUT_ANIM = "key_drawable_fade_out_animation";
    private static String KEY_MORE_MENU = "key_drawable_more_menu";
    public int backgroundColor;
    private int dividerAltColor;
    public int dividerColor;
    private List<WeakReference<View>> skinViewRefs = new ArrayList<WeakReference<View>>();
    private ReferenceQueue<View> skinViewQueue = new ReferenceQueue<View>();
    private List<WeakReference<View>> scrollViewRefs = new ArrayList<WeakReference<View>>();
    private ReferenceQueue<View> scrollViewQueue = new ReferenceQueue<View>();
    private List<WeakReference<View>> backgroundViewRefs = new ArrayList<WeakReference<View>>();
    private ReferenceQueue<View> backgroundViewQueue = new ReferenceQueue<View>();
    /**
     * Weak values let the collector reclaim unused drawables; getDrawable reloads any whose
     * reference has cleared.
     */
    private HashMap<String, WeakReference<Drawable>> drawableCache = new HashMap<String, WeakReference<Drawable>>();
    /**
     * Maps each key to its resource id, so only keys listed here can be reloaded after a cache
     * miss.
     */
    private HashMap<String, Integer> drawableIdMap = new HashMap<String, Integer>();
    private static NewsFeedSkinManager instance;
    private int textColor;
    private int primaryColor;
    private int secondaryColor;
    private int tertiaryColor;
    private int accentColor;
    private List<WeakReference<View>> unusedViewRefs1 = new ArrayList<WeakReference<View>>();
    private ReferenceQueue<View> unusedViewQueue1 = new ReferenceQueue<View>();
    private List<WeakReference<View>> unusedViewRefs2 = new ArrayList<WeakReference<View>>();
    private ReferenceQueue<View> unusedViewQueue2 = new ReferenceQueue<View>();
    private List<WeakReference<View>> unusedViewRefs3 = new ArrayList<WeakReference<View>>();
    private ReferenceQueue<View> unusedViewQueue3 = new ReferenceQueue<View>();
    private List<WeakReference<View>> unusedViewRefs4 = new ArrayList<WeakReference<View>>();
    private ReferenceQueue<View> unusedViewQueue4 = new ReferenceQueue<View>();

    /**
     * Lazily creates the one instance. The constructor reads resources immediately, so the first
     * call needs the application context and ThemeManager ready.
     */
    public static synchronized NewsFeedSkinManager getInstance() {
        NewsFeedSkinManager newsFeedSkinManager;
        synchronized (NewsFeedSkinManager.class) {
            if (instance == null) {
                instance = new NewsFeedSkinManager();
            }
            newsFeedSkinManager = instance;
        }
        return newsFeedSkinManager;
    }

    private NewsFeedSkinManager() {
        this.reloadResources();
    }

    /**
     * Clears the cache first so a refresh never returns a drawable from the previous theme. The
     * first four colors come from application Resources and the rest from ThemeManager, so only
     * the latter follow the skin.
     */
    private void reloadResources() {
        this.drawableCache.clear();
        Resources resources = RenrenApplication.getContext().getResources();
        this.textColor = resources.getColor(2131558950);
        this.primaryColor = resources.getColor(2131558755);
        this.secondaryColor = resources.getColor(2131558947);
        this.tertiaryColor = resources.getColor(2131558945);
        ThemeManager themeManager = ThemeManager.getInstance();
        RRResources rrResources = themeManager.getResources();
        this.accentColor = rrResources.getColor(2131558953);
        this.backgroundColor = rrResources.getColor(2131558736);
        this.dividerAltColor = rrResources.getColor(2131558948);
        this.dividerColor = rrResources.getColor(2131558952);
        this.drawableIdMap.put(KEY_PULL_DOWN_ANIM, 2130840337);
        this.drawableIdMap.put(KEY_AUTO_FLING_ANIM, 2130840334);
        this.drawableIdMap.put(KEY_ONCE_ANIM, 2130840336);
        this.drawableIdMap.put(KEY_REPEAT_ANIM, 2130840338);
        this.drawableIdMap.put(KEY_FADE_OUT_ANIM, 2130840335);
        this.drawableIdMap.put(KEY_MORE_MENU, 2130838108);
        // Preloaded into the cache but held weakly, so getDrawable may still load it again later.
        Drawable drawable = rrResources.getDrawable2(2130838108);
        this.drawableCache.put(KEY_MORE_MENU, new WeakReference<Drawable>(drawable));
    }

    /**
     * Values are reloaded before the walks so each registered view receives the new theme's colors
     * and drawables.
     */
    public final void refreshSkin() {
        this.reloadResources();
        Iterator<WeakReference<View>> iterator = this.scrollViewRefs.iterator();
        while (iterator.hasNext()) {
            View view = iterator.next().get();
            if (view == null) continue;
            // The type checks are independent, so a view matching more than one class receives
            // each refresh call.
            if (view instanceof ScrollOverExpandableListView) {
                ((ScrollOverExpandableListView) view).refreshAnimations();
            }
            if (view instanceof ScrollOverListView) {
                ((ScrollOverListView) view).resetAnimations();
            }
            if (!(view instanceof DiscoverOnlineScrollLinearLayout)) continue;
            ((DiscoverOnlineScrollLinearLayout) view).reloadAnimations();
        }
        iterator = this.backgroundViewRefs.iterator();
        while (iterator.hasNext()) {
            View view = iterator.next().get();
            // Feed item layouts get the background color as their divider color instead of as a
            // background. A null reference fails instanceof and is then skipped.
            if (view instanceof NewsfeedItemLayout) {
                ((NewsfeedItemLayout) view).setDividerColor(this.backgroundColor);
                continue;
            }
            if (view == null) continue;
            view.setBackgroundColor(this.backgroundColor);
        }
        // Skin views are the feed cards' more-menu buttons, which show this theme's menu drawable.
        iterator = this.skinViewRefs.iterator();
        while (iterator.hasNext()) {
            View view = iterator.next().get();
            // instanceof is false for a cleared reference, so collected views and non-image views
            // are both skipped.
            if (!(view instanceof ImageView)) continue;
            ((ImageView) view).setImageDrawable(this.getDrawable(KEY_MORE_MENU));
        }
    }

    public final void registerSkinView(View v) {
        // Purges before adding, so the list holds live views plus any collected since the last
        // poll. Registering the same view twice adds two entries.
        NewsFeedSkinManager.removeQueuedReferences(this.skinViewRefs, this.skinViewQueue);
        this.skinViewRefs.add(new WeakReference(v, this.skinViewQueue));
    }

    public final void registerScrollView(View v) {
        NewsFeedSkinManager.removeQueuedReferences(this.scrollViewRefs, this.scrollViewQueue);
        this.scrollViewRefs.add(new WeakReference(v, this.scrollViewQueue));
    }

    public final void registerBackgroundView(View v) {
        NewsFeedSkinManager.removeQueuedReferences(this.backgroundViewRefs, this.backgroundViewQueue);
        this.backgroundViewRefs.add(new WeakReference(v, this.backgroundViewQueue));
    }

    /**
     * The queue hands back each reference whose view was collected. Reference does not override
     * equals, so remove drops exactly that entry after a linear scan.
     */
    private static <T> void removeQueuedReferences(List<? extends Reference<T>> list, ReferenceQueue<T> queue) {
        Reference reference;
        while ((reference = queue.poll()) != null) {
            list.remove(reference);
        }
    }

    /**
     * Returns the cached drawable while its weak reference is live, otherwise reloads it by id
     * from ThemeManager and caches the fresh object. Keys absent from drawableIdMap return null
     * without caching.
     */
    public final Drawable getDrawable(String string) {
        Drawable drawable = null;
        WeakReference weakReference = this.drawableCache.get(string);
        if (weakReference != null && weakReference.get() != null) {
            return (Drawable) weakReference.get();
        }
        if (this.drawableIdMap.containsKey(string)) {
            try {
                drawable = ThemeManager.getInstance().getResources().getDrawable2(this.drawableIdMap.get(string));
            } catch (OutOfMemoryError outOfMemoryError) {
                outOfMemoryError.printStackTrace();
            }
            this.drawableCache.put(string, new WeakReference(drawable));
            return drawable;
        }
        return null;
    }
}
