// Stand-in for the LeCloud SDK's CoverConfig: how a live event's cover is shown.
package com.lecloud.entity;

import java.io.Serializable;

public class CoverConfig implements Serializable {
}
