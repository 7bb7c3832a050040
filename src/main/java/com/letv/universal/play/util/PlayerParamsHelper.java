/*
 * Static helpers that pass tuning settings to an IPlayer only when it is a MediaPlayerPlus,
 * calling the matching MediaPlayerPlus method. For null or any other IPlayer, each call does
 * nothing, and setDebugLevel does nothing for any player.
 */
package com.letv.universal.play.util;

import com.letv.universal.iplay.IPlayer;
import com.letv.universal.playercore.MediaPlayerPlus;

public class PlayerParamsHelper {
    /**
     * MediaPlayerPlus.setDecoder compares its argument with these codes; the fields are public and
     * not final, so reassigning them changes what that method accepts.
     */
    public static int HARDWARE_DECODER = 0;
    public static int SOFTWARE_DECODER = 1;
    public static int SYSTEM_PLAYER_DECODER = 2;

    /**
     * Every forwarding method below checks this first, so a null or other IPlayer turns the call
     * into a no-op.
     */
    private static boolean isMediaPlayerPlus(IPlayer iPlayer) {
        if (iPlayer != null && iPlayer instanceof MediaPlayerPlus) {
            return true;
        }
        return false;
    }

    /**
     * The two size arguments are ignored; only the core's surface-changed notice is raised.
     */
    public static void setViewSizeChange(IPlayer iPlayer, int i, int i2) {
        if (isMediaPlayerPlus(iPlayer)) {
            ((MediaPlayerPlus) iPlayer).notifySurfaceChange();
        }
    }

    /**
     * MediaPlayerPlus.setDecoder leaves the core unchanged when it was created with decoder type
     * 2, and accepts only the hardware and software codes.
     */
    @Deprecated
    public static void setDecoder(IPlayer iPlayer, int decoder) {
        if (isMediaPlayerPlus(iPlayer)) {
            ((MediaPlayerPlus) iPlayer).setDecoder(decoder);
        }
    }

    public static void setMaxCache(IPlayer iPlayer, int maxCache) {
        if (isMediaPlayerPlus(iPlayer)) {
            ((MediaPlayerPlus) iPlayer).setCacheMaxSize(maxCache);
        }
    }

    public static void setPreCache(IPlayer iPlayer, int preCache) {
        if (isMediaPlayerPlus(iPlayer)) {
            ((MediaPlayerPlus) iPlayer).setCachePreSize(preCache);
        }
    }

    /**
     * The arguments reach setCacheWatermark in the order shown, low before high.
     */
    public static void setWaterMark(IPlayer iPlayer, int lowLevel, int highLevel) {
        if (isMediaPlayerPlus(iPlayer)) {
            ((MediaPlayerPlus) iPlayer).setCacheWatermark(lowLevel, highLevel);
        }
    }

    /**
     * Has an empty body, so the level is never applied, even to a MediaPlayerPlus.
     */
    public static void setDebugLevel(IPlayer iPlayer, int debugLevel) {
    }

    public static void setMaxDelayTime(IPlayer iPlayer, int maxDelaytime) {
        if (isMediaPlayerPlus(iPlayer)) {
            ((MediaPlayerPlus) iPlayer).setMaxDelayTime(maxDelaytime);
        }
    }
}
