// Stand-in for the LeCloud SDK's PlayError: why playing failed.
package com.lecloud.entity.event;

public class PlayError {
}
