package com.meltavex.camera.android.live;
