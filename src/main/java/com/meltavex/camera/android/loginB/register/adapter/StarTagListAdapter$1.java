package com.meltavex.camera.android.loginB.register.adapter;
