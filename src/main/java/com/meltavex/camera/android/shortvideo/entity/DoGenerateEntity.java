/*
 * Pairs an input path with an output path in private fields.
 */
package com.meltavex.camera.android.shortvideo.entity;

public class DoGenerateEntity {

    private String inputPath;
    private String outputPath;

}
