/*
 * Renders a four-input color filter. The fragment shader reads inputImageTexture2 at the input's
 * coordinate, uses each of its channels as x and the matching input channel as y into
 * inputImageTexture3, then remaps each channel through a fixed row of inputImageTexture4 and
 * forces alpha to 1. loadTextures loads three asset images into slots 1 to 3 after the caller's
 * input texture, and onDraw binds slot i to unit i, matching inputImageTexture(i+1). onInit must
 * run first, because until it sets mIsInitialized onDraw draws nothing.
 */
package com.meltavex.filter.gpuimage.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterOld;
import com.meltavex.filter.gpuimage.OpenGlUtils;
import com.meltavex.filter.gpuimage.util.ImageLoader;

import java.nio.FloatBuffer;

public class GPUImageHudsonFilter extends GPUImageFilterOld {
    /**
     * Example: for a pixel with input red 0.2 and inputImageTexture2 red 0.7, red is read at (0.7,
     * 0.2) of inputImageTexture3. That result becomes the x at which inputImageTexture4 is read on
     * its red row.
     */
    private static String fragmentShader = "precision lowp float;" +
            "varying highp vec2 textureCoordinate;" +
            "uniform sampler2D inputImageTexture;" +
            "uniform sampler2D inputImageTexture2;" +
            "uniform sampler2D inputImageTexture3;" +
            "uniform sampler2D inputImageTexture4;" +
            "void main()" +
            "{" +
            "\tvec4 texel = texture2D(inputImageTexture, textureCoordinate);" +
            "\tvec3 bbTexel = texture2D(inputImageTexture2, textureCoordinate).rgb;" +
            "\ttexel.r = texture2D(inputImageTexture3, vec2(bbTexel.r, texel.r)).r;" +
            "\ttexel.g = texture2D(inputImageTexture3, vec2(bbTexel.g, texel.g)).g;" +
            "\ttexel.b = texture2D(inputImageTexture3, vec2(bbTexel.b, texel.b)).b;" +
            "\tvec4 mapped;" +
            "\tmapped.r = texture2D(inputImageTexture4, vec2(texel.r, .16666)).r;" +
            "\tmapped.g = texture2D(inputImageTexture4, vec2(texel.g, .5)).g;" +
            "\tmapped.b = texture2D(inputImageTexture4, vec2(texel.b, .83333)).b;" +
            "\tmapped.a = 1.0;" +
            "\tgl_FragColor = mapped;" +
            "}";

    /**
     * Sampler locations for units 1 to 3, filled in by onInit and read by onDraw.
     */
    private int inputTexture2Location;
    private int inputTexture3Location;
    private int inputTexture4Location;
    /**
     * Starts false; while it is false onDraw skips all drawing.
     */
    private boolean mIsInitialized;
    /**
     * Cached across loadTextures calls and reloaded only when null or recycled.
     */
    private Bitmap backgroundBitmap;
    private Bitmap overlayBitmap;
    private Bitmap mapBitmap;

    public GPUImageHudsonFilter() {
        super(fragmentShader);
    }

    /**
     * Uses the program, runs queued tasks, then binds each slot that is not -1 to the unit with
     * the same index before drawing the quad.
     */
    @Override
    public final void onDraw(final int[] textures, final FloatBuffer cubeBuffer,
                             final FloatBuffer textureBuffer) {
        GLES20.glUseProgram(mGLProgId);
        runPendingOnDrawTasks();

        if(mIsInitialized) {
            // Rewound because glVertexAttribPointer reads from the buffer's current position.
            cubeBuffer.position(0);
            GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
            GLES20.glEnableVertexAttribArray(positionLocation);
            textureBuffer.position(0);
            GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0,
                    textureBuffer);
            GLES20.glEnableVertexAttribArray(texCoordLocation);
            if (textures[0] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
                GLES20.glUniform1i(inputImageTextureLocation, 0);
            }
            if (textures[1] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
                GLES20.glUniform1i(inputTexture2Location, 1);
            }
            if (textures[2] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[2]);
                GLES20.glUniform1i(inputTexture3Location, 2);
            }
            if (textures[3] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[3]);
                GLES20.glUniform1i(inputTexture4Location, 3);
            }
            // Four vertices as a triangle strip cover the quad given in cubeBuffer.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glDisableVertexAttribArray(positionLocation);
            GLES20.glDisableVertexAttribArray(texCoordLocation);
            // Clears the binding only on the unit that is active at this point.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
    }

    /**
     * Reads the images by asset file name through ImageLoader, and returns them in the order
     * onDraw binds them to units 1 to 3.
     */
    @Override
    public final int[] loadTextures(int textureIndex, Context context){
        int [] textures;
		textures = new int[4];

        textures[0] = textureIndex;

        if (backgroundBitmap == null || backgroundBitmap.isRecycled()) {
            backgroundBitmap = ImageLoader.loadAsset(context, "hudsonbackground.png");
        }
        textures[1] = -1;
        textures[1] = OpenGlUtils.loadTexture(backgroundBitmap , textures[1], true);


        if (overlayBitmap == null || overlayBitmap.isRecycled()) {
            overlayBitmap = ImageLoader.loadAsset(context, "overlaymap.png");
        }
        textures[2] = -1;
        textures[2] = OpenGlUtils.loadTexture(overlayBitmap , textures[2], true);


        if (mapBitmap == null || mapBitmap.isRecycled()) {
            mapBitmap = ImageLoader.loadAsset(context, "hudsonmap.png");
        }
        textures[3] = -1;
        textures[3] = OpenGlUtils.loadTexture(mapBitmap , textures[3], true);

        return textures;
	}

    @Override
    public final void onInit() {
        // Must run before the lookups because they query mGLProgId.
        super.onInit();
        inputTexture2Location = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture2");
        inputTexture3Location = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture3");
        inputTexture4Location = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture4");

        // Set last, so onDraw only draws once every location above has been fetched.
        mIsInitialized = true;
    }

}
