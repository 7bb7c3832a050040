/*
 * Maps each newsfeed template to the view binder that renders it. A caller picks a constant and
 * calls createBinder with the hosting fragment; constants that build a binder return a new
 * instance on each call. Many feed types come as a list form and a _DETAIL form that use the same
 * binder class with a different integer argument. Several constants return null instead of a
 * binder, so callers must check the result. createBinder is generic in its return type and each
 * body casts without a check, so the type the caller expects must match that constant's binder
 * class, or a ClassCastException is thrown where the result is assigned.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.newsfeed.binder.BlogViewBinder;
import com.meltavex.camera.android.newsfeed.binder.GossipViewBinder;
import com.meltavex.camera.android.newsfeed.binder.LbsCheckinViewBinder;
import com.meltavex.camera.android.newsfeed.binder.LiveVideoViewBinder;
import com.meltavex.camera.android.newsfeed.binder.MultImageViewBinder;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.binder.RecommendLiveVideoViewBinder;
import com.meltavex.camera.android.newsfeed.binder.ShareBlogViewBinder;
import com.meltavex.camera.android.newsfeed.binder.ShareGameViewBinder;
import com.meltavex.camera.android.newsfeed.binder.ShareLinkViewBinder;
import com.meltavex.camera.android.newsfeed.binder.ShareMultImageViewBinder;
import com.meltavex.camera.android.newsfeed.binder.ShareNameCardViewBinder;
import com.meltavex.camera.android.newsfeed.binder.ShareSingleImageBinder;
import com.meltavex.camera.android.newsfeed.binder.ShareStatusViewBinder;
import com.meltavex.camera.android.newsfeed.binder.ShareVideoViewBinder;
import com.meltavex.camera.android.newsfeed.binder.ShortVideoViewBinder;
import com.meltavex.camera.android.newsfeed.binder.SingleImageViewBinder;
import com.meltavex.camera.android.newsfeed.binder.StatusViewBinder;
import com.meltavex.camera.android.newsfeed.insert.binder.ChartViewBinder;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;

public enum NewsfeedTemplate {

    /**
     * RECOMMEND_LIVE_VIDEO is the only constant that builds a RecommendLiveVideoViewBinder, and it
     * has no _DETAIL form.
     */
    RECOMMEND_LIVE_VIDEO {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return (T) new RecommendLiveVideoViewBinder(2130969096, fragment);
        }
    },
    /**
     * LIVE_VIDEO and LIVE_VIDEO_DETAIL build the same LiveVideoViewBinder class and differ only in
     * the integer passed to it. The same pattern repeats for each list and _DETAIL pair below.
     */
    LIVE_VIDEO {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return (T) new LiveVideoViewBinder(2130969094, fragment);
        }
    },
    LIVE_VIDEO_DETAIL {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return (T) new LiveVideoViewBinder(2130969095, fragment);
        }
    },
    SINGLE_IMAGE {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return (T) new SingleImageViewBinder(2130969119, fragment);
        }
    },
    SINGLE_IMAGE_DETAIL {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return (T) new SingleImageViewBinder(2130969120, fragment);
        }
    },
    /**
     * Shared single-image items use ShareSingleImageBinder, a separate class from the
     * SingleImageViewBinder used by SINGLE_IMAGE, so shared and original items get different
     * binder classes.
     */
    SHARE_SINGLE_IMAGE {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return (T) new ShareSingleImageBinder(2130969111, fragment);
        }
    },
    SHARE_SINGLE_IMAGE_DETAIL {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return (T) new ShareSingleImageBinder(2130969112, fragment);
        }
    },
    STATUS {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return (T) new StatusViewBinder(2130969121, fragment);
        }
    },
    STATUS_DETAIL {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return (T) new StatusViewBinder(2130969122, fragment);
        }
    },
    SHARE_STATUS {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return (T) new ShareStatusViewBinder(2130969113, fragment);
        }
    },
    SHARE_STATUS_DETAIL {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return (T) new ShareStatusViewBinder(2130969114, fragment);
        }
    },
    /**
     * LBS has no _DETAIL counterpart; OTHER at the end of the enum reuses exactly this binder
     * class and argument.
     */
    LBS {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return (T) new LbsCheckinViewBinder(2130969093, fragment);
        }
    },
    SHORT_VIDEO {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return (T) new ShortVideoViewBinder(2130969117, fragment);
        }
    },
    SHORT_VIDEO_DETAIL {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return (T) new ShortVideoViewBinder(2130969118, fragment);
        }
    },
    BLOG {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return (T) new BlogViewBinder(2130969089, fragment);
        }
    },
    BLOG_DETAIL {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return (T) new BlogViewBinder(2130969090, fragment);
        }
    },
    SHARE_BLOG {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return (T) new ShareBlogViewBinder(2130969103, fragment);
        }
    },
    SHARE_BLOG_DETAIL {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return (T) new ShareBlogViewBinder(2130969104, fragment);
        }
    },
    /**
     * The SHARE_VIDEO pair uses ShareVideoViewBinder, not the ShortVideoViewBinder of the
     * SHORT_VIDEO pair, so changes to one video binder do not reach the other.
     */
    SHARE_VIDEO {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return (T) new ShareVideoViewBinder(2130969115, fragment);
        }
    },
    SHARE_VIDEO_DETAIL {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return (T) new ShareVideoViewBinder(2130969116, fragment);
        }
    },
    SHARE_LINK {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return (T) new ShareLinkViewBinder(2130969106, fragment);
        }
    },
    SHARE_LINK_DETAIL {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return (T) new ShareLinkViewBinder(2130969107, fragment);
        }
    },
    /**
     * SHARE_NAMECARD has a single form with no _DETAIL constant.
     */
    SHARE_NAMECARD {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return (T) new ShareNameCardViewBinder(2130969110, fragment);
        }
    },
    /**
     * The MULI_IMAGE constants build MultImageViewBinder. Renaming a constant changes what name()
     * returns and which strings valueOf accepts.
     */
    MULI_IMAGE {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return (T) new MultImageViewBinder(2130969097, fragment);
        }
    },
    MULI_IMAGE_DETAIL {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return (T) new MultImageViewBinder(2130969098, fragment);
        }
    },
    SHARE_MULI_IMAGE {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return (T) new ShareMultImageViewBinder(2130969108, fragment);
        }
    },
    SHARE_MULI_IMAGE_DETAIL {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return (T) new ShareMultImageViewBinder(2130969109, fragment);
        }
    },
    /**
     * SHARE_GAME and GOSSIP are the only constants whose binder constructors receive a third
     * argument, here true.
     */
    SHARE_GAME {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return (T) new ShareGameViewBinder(2130969105, fragment, true);
        }
    },
    GOSSIP {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return (T) new GossipViewBinder(2130969092, fragment, true);
        }
    },
    /**
     * Every constant from CHECKIN_SPREAD through INSERT_NATIVE_AD, thirteen in all, returns null.
     * A caller that dereferences the result without a check throws NullPointerException for these
     * templates.
     */
    CHECKIN_SPREAD {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return null;
        }
    },
    INSERT_AD {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return null;
        }
    },
    INSERT_BRAND_AD {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return null;
        }
    },
    INSERT_BRAND_VIDEO {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return null;
        }
    },
    INSERT_APPRECIATION_TEMPLATE {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return null;
        }
    },
    GROUP_ACTIVITY {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return null;
        }
    },
    GROUP_VOTE {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return null;
        }
    },
    INSERT_GAME {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return null;
        }
    },
    INSERT_INTEGRAL_VIDEO {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return null;
        }
    },
    RECOMMEND_LIVING_FRIENDS {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return null;
        }
    },
    RECOMMEND_FRIENDS {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return null;
        }
    }, RECOMMEND_FRIENDS_NEW_UI {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return null;
        }
    }, INSERT_NATIVE_AD {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return null;
        }
    }, INSERT_CHART {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return (T) new ChartViewBinder(2130969091, fragment);
        }
    },
    /**
     * OTHER builds the same LbsCheckinViewBinder with the same integer as LBS, so OTHER items
     * render with the same binder as LBS items.
     */
    OTHER {
        @Override
        public final <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment) {
            return (T) new LbsCheckinViewBinder(2130969093, fragment);
        }
    };

    /**
     * Abstract, so every constant must supply its own body, and a new constant without one fails
     * to compile. ordinal() follows declaration order, so inserting a constant shifts the ordinal
     * of every constant after it.
     */
    public abstract <T extends NewsfeedViewBinder> T createBinder(final BaseFragment fragment);
}
