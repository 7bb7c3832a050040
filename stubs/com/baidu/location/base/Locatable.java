// Stand-in for the Baidu location SDK's Locatable: a marker shared by its location classes.
package com.baidu.location.base;

public interface Locatable {
}
