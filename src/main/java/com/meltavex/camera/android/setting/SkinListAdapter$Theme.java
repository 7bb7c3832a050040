package com.meltavex.camera.android.setting;
