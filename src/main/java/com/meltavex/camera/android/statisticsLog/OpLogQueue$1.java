package com.meltavex.camera.android.statisticsLog;

/* synthetic */class OpLogQueue$1 {
}
