// Stand-in for the LeCloud SDK's LinePeople: a live event's online head count as read from JSON.
package com.lecloud.js.action.entity;

public class LinePeople {
}
