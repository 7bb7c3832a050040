// Stand-in for the LeCloud SDK's ActionLiveConfig: a live event's settings as read from JSON.
package com.lecloud.js.action.entity;

public class ActionLiveConfig {
}
