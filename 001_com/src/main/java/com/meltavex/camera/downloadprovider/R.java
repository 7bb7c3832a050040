package com.meltavex.camera.downloadprovider;

public final class R {
}
