/*
 * Bit flags for picker features, each a distinct power of two, combined with bitwise OR.
 */
package com.meltavex.camera.android.publisher.photo;

/**
 * 选择图片特性
 */
public interface PhotoManager$Option {
    int EFFECT = 0x1; // (1<<0)
    int TAG = 0x2; // (1<<1)

    int CAMERA = 0x4; // (1<<2)
    int PREVIEW = 0x8; // (1<<3)
    int VIDEO = 0x10; // (1<<4)
    int CONFIRM = 0x20; // (1<<5)
    int THUMB = 0x40; // (1<<6)

    // 发布
    int PUBLISH = 0x80; // (1<<7)
}
