package com.meltavex.camera.android.tokenmoney;
