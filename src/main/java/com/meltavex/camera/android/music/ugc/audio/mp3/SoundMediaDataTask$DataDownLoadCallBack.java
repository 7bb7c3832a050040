package com.meltavex.camera.android.music.ugc.audio.mp3;
