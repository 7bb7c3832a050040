/*
 * One loaded track: the raw byte size and seconds for the limit checks, plus preformatted text for
 * the row views.
 */
package com.meltavex.camera.android.soundUGCPublisher;

class ChooseMusicActivity$AudioItem {

    String dateText;
    String title;
    String path;
    String sizeText;
    long   fileSize;

    int durationSeconds;

    String durationText;

    private ChooseMusicActivity activity;
}
