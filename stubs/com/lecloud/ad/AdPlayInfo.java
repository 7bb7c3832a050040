// Stand-in for the LeCloud SDK's AdPlayInfo: an advert to play before a video (none here).
package com.lecloud.ad;

public class AdPlayInfo {
}
