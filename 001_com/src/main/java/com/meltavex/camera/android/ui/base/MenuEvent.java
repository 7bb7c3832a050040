package com.meltavex.camera.android.ui.base;

public class MenuEvent {
}
