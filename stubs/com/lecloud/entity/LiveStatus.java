// Stand-in for the LeCloud SDK's LiveStatus: the state of a live event.
package com.lecloud.entity;

public class LiveStatus {
}
