// Stand-in for the LeCloud SDK's Video: one definition of a video and its play address.
package com.lecloud.dispatcher.play.entity;

public class Video {
}
