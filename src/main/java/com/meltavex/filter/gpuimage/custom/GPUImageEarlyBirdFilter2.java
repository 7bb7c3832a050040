/*
 * Renders a color-grading effect in one pass. The fragment shader remaps each channel of the input
 * through a lookup texture indexed by the pixel's squared distance from the center. It blends that
 * with a second lookup, using a weight that grows toward the edges, and then remaps the result
 * through a third lookup texture. loadTextures decodes five bitmaps into GL textures placed after
 * the input texture in a six-slot array, and onDraw binds slot i to texture unit i, so the array
 * order decides which sampler each bitmap feeds. onInit must run before onDraw draws anything,
 * because until it sets mIsInitialized onDraw only activates the program and runs pending tasks.
 */
package com.meltavex.filter.gpuimage.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterOld;
import com.meltavex.filter.gpuimage.GPUImageRendererOld;
import com.meltavex.filter.gpuimage.OpenGlUtils;
import com.meltavex.camera.android.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GPUImageEarlyBirdFilter2 extends GPUImageFilterOld {
    private boolean mIsInitialized = false;
    /**
     * tc maps texture coordinates from 0..1 to -1..1, so d runs from 0 at the center to 2 at a
     * corner. The blend weight is value = smoothstep(0, 1.25, pow(d, 1.35) / 1.65). At the center
     * d = 0 gives 0, so mix returns the inputImageTexture5 sample. At an edge midpoint d = 1 gives
     * 0.606, t ≈ 0.485 and a weight of about 0.48. At a corner d = 2 gives about 2.549 / 1.65 ≈
     * 1.545, which is past 1.25, so the weight is 1 and the texel remapped through
     * inputImageTexture4 is kept.
     */
    private static String fragmentShader = "precision lowp float;\n" +
            "\n" +
            "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            " uniform sampler2D inputImageTexture3;\n" +
            " uniform sampler2D inputImageTexture4;\n" +
            " uniform sampler2D inputImageTexture5;\n" +
            " uniform sampler2D inputImageTexture6;\n" +
            " \n" +
            " const mat3 saturate = mat3( \n" +
            " 1.210300, \n" +
            " -0.089700, \n" +
            " -0.091000, \n" +
            " -0.176100, \n" +
            " 1.123900, \n" +
            " -0.177400, \n" +
            " -0.034200, \n" +
            " -0.034200, \n" +
            " 1.265800); \n" +
            " const vec3 rgbPrime = vec3(0.25098, 0.14640522, 0.0);\n" +
            " const vec3 desaturate = vec3(.3, .59, .11);\n" +
            " void main()\n" +
            " {\n" +
            "     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
            "     vec2 lookup; \n" +
            "     vec2 tc = (2.0 * textureCoordinate) - 1.0;\n" +
            "     float d = dot(tc, tc);\n" +
            "     vec3 sampled;\n" +
            "     lookup.y = .5;\n" +
            "     /* \n" +
            "     llookup.x = texel.r;\n" +
            "     sampled.r = texture2D(inputImageTexture4, lookup).r;\n" +
            "     lookup.x = texel.g;\n" +
            "     sampled.g = texture2D(inputImageTexture4, lookup).g;\n" +
            "     lookup.x = texel.b;\n" +
            "     sampled.b = texture2D(inputImageTexture4, lookup).b;\n" +
            "     float value = smoothstep(0.0, 1.25, pow(d, 1.35)/1.65);\n" +
            "     texel = mix(texel, sampled, value);\n" +
            "     */ \n" +
            "     //--- \n" +
            "     lookup = vec2(d, texel.r);\n" +
            "     texel.r = texture2D(inputImageTexture4, lookup).r;\n" +
            "     lookup.y = texel.g;\n" +
            "     texel.g = texture2D(inputImageTexture4, lookup).g;\n" +
            "     lookup.y = texel.b;\n" +
            "     texel.b\t= texture2D(inputImageTexture4, lookup).b;\n" +
            "     float value = smoothstep(0.0, 1.25, pow(d, 1.35)/1.65);\n" +
            "     //---\n" +
            "     lookup.x = texel.r;\n" +
            "     sampled.r = texture2D(inputImageTexture5, lookup).r;\n" +
            "     lookup.x = texel.g;\n" +
            "     sampled.g = texture2D(inputImageTexture5, lookup).g;\n" +
            "     lookup.x = texel.b;\n" +
            "     sampled.b = texture2D(inputImageTexture5, lookup).b;\n" +
            "     texel = mix(sampled, texel, value);\n" +
            "     lookup.x = texel.r;\n" +
            "     texel.r = texture2D(inputImageTexture6, lookup).r;\n" +
            "     lookup.x = texel.g;\n" +
            "     texel.g = texture2D(inputImageTexture6, lookup).g;\n" +
            "     lookup.x = texel.b;\n" +
            "     texel.b = texture2D(inputImageTexture6, lookup).b;\n" +
            "      gl_FragColor = vec4(texel, 1.0);\n" +
            " }";

    /**
     * Sampler locations for units 1 to 5, filled in by onInit and read by onDraw; each holds 0
     * until onInit runs.
     */
    private int inputTexture2Location;
    private int inputTexture3Location;
    private int inputTexture4Location;
    private int inputTexture5Location;
    private int inputTexture6Location;

    /**
     * Looked up by onInit under the name earlybird and handed to setFloat by setIntensity.
     */
    private int earlybirdLocation;

    private float intensity = 1.2f;

    /**
     * Uses the same 1.2 that the field starts with.
     */
    public GPUImageEarlyBirdFilter2() {
        this(1.2f);
    }

    /**
     * The vertex stage passes position and the xy of the texture coordinate through unchanged, so
     * the fragment shader receives coordinates interpolated across the drawn quad.
     */
    private GPUImageEarlyBirdFilter2(float intensity) {
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}",
                fragmentShader);
        float[] cubeVertices = GPUImageRendererOld.CUBE_VERTICES;
        coordBuffer = ByteBuffer.allocateDirect(32).
                order(ByteOrder.nativeOrder()).
                asFloatBuffer();
        coordBuffer.put(GPUImageRendererOld.CUBE_VERTICES).position(0);
        this.intensity = intensity;
    }

    /**
     * Always stores the value, but forwards it through setFloat only after onInit has fetched
     * earlybirdLocation and set mIsInitialized; before that, onInit forwards the stored value
     * later.
     */
    private void setIntensity(float intensity) {
        this.intensity = intensity;
        if(mIsInitialized)
            setFloat(earlybirdLocation, this.intensity);
    }

    /**
     * Decoded once and reused by later loadTextures calls; each is decoded again only when it is
     * null or has been recycled.
     */
    private Bitmap curvesBitmap;
    private Bitmap overlayBitmap;
    private Bitmap blowoutBitmap;
    private Bitmap mapBitmap;
    private Bitmap vignetteBitmap;

    private FloatBuffer coordBuffer;
    private FloatBuffer spareBuffer;

    /**
     * Slot i of textures is bound to unit i and its sampler, so the slots must follow the order
     * loadTextures returns.
     */
    @Override
    public final void onDraw(final int[] textures, final FloatBuffer cubeBuffer,
                             final FloatBuffer textureBuffer) {
        GLES20.glUseProgram(mGLProgId);
        // Runs after glUseProgram, so any uniform calls the queued tasks make apply to this
        // program.
        runPendingOnDrawTasks();

        if(mIsInitialized) {
            // glVertexAttribPointer reads from the buffer's current position, so both buffers are
            // rewound first; each vertex is read as two floats.
            cubeBuffer.position(0);
            GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
            GLES20.glEnableVertexAttribArray(positionLocation);
            textureBuffer.position(0);
            GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0,
                    textureBuffer);
            GLES20.glEnableVertexAttribArray(texCoordLocation);
            // A slot holding -1 is skipped, leaving whatever that unit already had bound.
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
            if (textures[4] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[4]);
                GLES20.glUniform1i(inputTexture5Location, 4);
            }
            if (textures[5] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[5]);
                GLES20.glUniform1i(inputTexture6Location, 5);
            }
            // Four vertices as a triangle strip cover the quad given in cubeBuffer.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glDisableVertexAttribArray(positionLocation);
            GLES20.glDisableVertexAttribArray(texCoordLocation);
            // Unbinds only the unit that is currently active, which is the last one activated
            // above.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
    }

    /**
     * Slot 0 carries the caller's texture as inputImageTexture. Slots 1 to 5 are created from the
     * cached bitmaps in the order onDraw binds them to units 1 to 5.
     */
    @Override
    public final int[] loadTextures(int textureIndex, Context context){
        int [] textures;
		textures = new int[6];

        textures[0] = textureIndex;

        if (curvesBitmap == null || curvesBitmap.isRecycled()) {
            curvesBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.earlybirdcurves);
        }
        textures[1] = -1;
        // Each slot is set to -1 and passed to loadTexture as the id argument, and is then
        // replaced by the id it returns.
        textures[1] = OpenGlUtils.loadTexture(curvesBitmap , textures[1], true);


        if (overlayBitmap == null || overlayBitmap.isRecycled()) {
            overlayBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.earlybirdoverlaymap);
        }
        textures[2] = -1;
        textures[2] = OpenGlUtils.loadTexture(overlayBitmap , textures[2], true);


        if (vignetteBitmap == null || vignetteBitmap.isRecycled()) {
            vignetteBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.vignettemap);
        }
        textures[3] = -1;
        // Slot 3 feeds inputImageTexture4, the table the shader reads with x = squared distance
        // and y = channel value.
        textures[3] = OpenGlUtils.loadTexture(vignetteBitmap , textures[3], true);


        if (blowoutBitmap == null || blowoutBitmap.isRecycled()) {
            blowoutBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.earlybirdblowout);
        }
        textures[4] = -1;
        // Slot 4 feeds inputImageTexture5, whose samples dominate near the center.
        textures[4] = OpenGlUtils.loadTexture(blowoutBitmap , textures[4], true);


        if (mapBitmap == null || mapBitmap.isRecycled()) {
            mapBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.earlybirdmap);
        }
        textures[5] = -1;
        // Slot 5 feeds inputImageTexture6, the last remap applied to every pixel.
        textures[5] = OpenGlUtils.loadTexture(mapBitmap , textures[5], true);

        return textures;
	}

    @Override
    public final void onInit() {
        // Runs first because the lookups below query mGLProgId.
        super.onInit();
        inputTexture2Location = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture2");
        inputTexture3Location = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture3");
        inputTexture4Location = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture4");
        inputTexture5Location = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture5");
        inputTexture6Location = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture6");
        earlybirdLocation = GLES20.glGetUniformLocation(mGLProgId, "earlybird");

        // Set before setIntensity, because setIntensity skips setFloat while the flag is false.
        mIsInitialized = true;
        setIntensity(intensity);
    }

}
