/*
 * Draws one GPU filter onto a GLSurfaceView, fed either by camera preview frames or by a still
 * bitmap. Callers on any thread post Runnables to a locked queue. onDrawFrame drains that queue on
 * the GL thread before drawing, which keeps every GL call there. Preview bytes are converted from
 * YUV to RGBA in a reused IntBuffer, and bitmaps are uploaded; both land in textureId.
 * adjustImageScaling turns the image size, output size, rotation, flips and scale type into the
 * vertex and texture buffers the filter draws with.
 */
package com.meltavex.filter.gpuimage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;

import com.meltavex.filter.gpuimage.GPUImageNew.ScaleType;
import com.meltavex.filter.gpuimage.util.TextureRotationUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
@SuppressLint("WrongCall")
public class GPUImageRendererNew implements Camera.PreviewCallback, GLSurfaceView.Renderer {
	private ScaleType scaleType = ScaleType.CENTER_CROP;
	/**
	 * Frames still to skip before drawing resumes. invalidateTexture(true) sets it to 25, and
	 * onDrawFrame counts it down only while the texture is not invalidated.
	 */
	private int frameDelayCount = 0;
	private static int INVALID_ID = -1;
	/**
	 * Full-screen quad as four x,y vertex pairs in clip space, spanning -1 to 1 on each axis.
	 */
	public static final float CUBE[] = { -1.0f, -1.0f, 1.0f, -1.0f, -1.0f,
			1.0f, 1.0f, 1.0f, };
	GPUImageFilterNew filter;
	/**
	 * Direct native-order buffers as GL reads them; adjustImageScaling rewrites them in place
	 * rather than reallocating.
	 */
	private final FloatBuffer gLCubeBuffer;
	private final FloatBuffer gLTextureBuffer;
	/**
	 * RGBA pixels of one preview frame, allocated once on the first frame with width*height ints.
	 */
	IntBuffer previewBuffer;
	private Rotation rotation;
	int outputWidth;
	int outputHeight;
	/**
	 * Size of the current image; adjustImageScaling replaces it with the size scaled to fit the
	 * output.
	 */
	int imageWidth;
	int imageHeight;
	private boolean flipHorizontal;
	private boolean flipVertical;
	private int bufferVersion;
	private String glRenderer = "";
	public GPUImageRendererNew(final GPUImageFilterNew filter) {
		this.filter = filter;
		runOnDrawQueue = new LinkedList<Runnable>();
		runOnPreviewQueue = new LinkedList<Runnable>();
		gLCubeBuffer = ByteBuffer.allocateDirect(CUBE.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		gLCubeBuffer.put(CUBE).position(0);
		float[] mTxtCoord = TextureRotationUtil.TEXTURE_COORDINATES;
		// 32 bytes hold eight floats, one u,v pair per quad corner; the setRotation call below
		// fills them.
		gLTextureBuffer = ByteBuffer.allocateDirect(32)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		setRotation(Rotation.NORMAL, false, false);
	}

	/**
	 * Sets the scale type of GPUImage.
	 * 
	 * @param scaleType
	 *            The scale type wanted.
	 */
	public final void setScaleType(ScaleType scaleType) {
		this.scaleType = scaleType;
	}

	/**
	 * Maps a coordinate of 0 to distance and any other value to 1 - distance, so it expects corner
	 * coordinates of exactly 0 or 1. With distance 0.125, 0 becomes 0.125 and 1 becomes 0.875.
	 */
	private static float applyCropOffset(float coordinate, float distance) {
		return coordinate == 0 ? distance : 1 - distance;
	}

	/**
	 * Recomputes both coordinate buffers at once, on the calling thread.
	 */
	public final void setRotation(final Rotation rotation,
			final boolean flipHorizontal, final boolean flipVertical) {
		this.rotation = rotation;
		this.flipHorizontal = flipHorizontal;
		this.flipVertical = flipVertical;
		adjustImageScaling();
	}

	public final void setRotationAndFlip(final Rotation rotation,
			final boolean flipHorizontal, final boolean flipVertical) {
		setRotation(rotation, flipVertical, flipHorizontal);
	}

	public final String getGlRenderer() {
		return glRenderer;
	}

	/**
	 * Sets the image on which the filter should be applied.
	 * 
	 * @param bitmap
	 *            the new image
	 */
	private void setImageBitmap(final Bitmap bitmap) {
		setImageBitmap(bitmap, true);
	}

	/**
	 * Deferred to the GL thread because glDeleteTextures needs the current context.
	 */
	public final void deleteImage() {
		runOnDraw(new Runnable() {
			@Override
			public void run() {
				GLES20.glDeleteTextures(1, new int[] { textureId }, 0);
				textureId = INVALID_ID;
			}
		});
	}

	protected final int getOutputWidth() {
		return outputWidth;
	}

	protected final int getOutputHeight() {
		return outputHeight;
	}

	public final boolean isFlippedHorizontally() {
		return flipHorizontal;
	}

	public final boolean isFlippedVertically() {
		return flipVertical;
	}

	/**
	 * Fits the image inside the output while keeping its aspect ratio, swapping the output sides
	 * for 90 and 270 degrees. Example: output 1080x1920 at ROTATION_90 becomes 1920x1080. A
	 * 640x480 image gives ratios 3 and 2.25, so it scales by 2.25 to 1440x1080, giving ratioWidth
	 * 0.75 and ratioHeight 1. CENTER_CROP then trims the texture coordinates; other scale types
	 * shrink the quad's x to -0.75..0.75.
	 */
	final void adjustImageScaling() {
		float outputWidth = this.outputWidth;
		float outputHeight = this.outputHeight;
		if (rotation == Rotation.ROTATION_270
				|| rotation == Rotation.ROTATION_90) {
			outputWidth = this.outputHeight;
			outputHeight = this.outputWidth;
		}

		float ratio1 = outputWidth / imageWidth;
		float ratio2 = outputHeight / imageHeight;
		float ratioMax = Math.min(ratio1, ratio2);
		imageWidth = Math.round(imageWidth * ratioMax);
		imageHeight = Math.round(imageHeight * ratioMax);

		float ratioWidth;
		float ratioHeight;
		// Scaling used the smaller ratio, so apart from rounding at most one side falls short of
		// the output.
		if (imageWidth != outputWidth) {
			ratioWidth = imageWidth / outputWidth;
			ratioHeight = 1.0f;
		} else if (imageHeight != outputHeight) {
			ratioHeight = imageHeight / outputHeight;
			ratioWidth = 1.0f;
		} else {
			ratioHeight = 1.0f;
			ratioWidth = 1.0f;
		}

		float[] cube = CUBE;
		float[] textureCords = TextureRotationUtil.getRotation(
				rotation, flipHorizontal, flipVertical);
		if (scaleType == ScaleType.CENTER_CROP) {
			// With ratioWidth 0.75 this is (1 - 0.75) / 2 = 0.125, so each edge coordinate moves
			// that far inward. A ratio of 1 gives no offset.
			float distHorizontal = (1 - ratioWidth) / 2;
			float distVertical = (1 - ratioHeight) / 2;
			textureCords = new float[] { applyCropOffset(textureCords[0], distVertical),
					applyCropOffset(textureCords[1], distHorizontal),
					applyCropOffset(textureCords[2], distVertical),
					applyCropOffset(textureCords[3], distHorizontal),
					applyCropOffset(textureCords[4], distVertical),
					applyCropOffset(textureCords[5], distHorizontal),
					applyCropOffset(textureCords[6], distVertical),
					applyCropOffset(textureCords[7], distHorizontal), };
		} else {
			cube = new float[] { CUBE[0] * ratioWidth, CUBE[1] * ratioHeight,
					CUBE[2] * ratioWidth, CUBE[3] * ratioHeight,
					CUBE[4] * ratioWidth, CUBE[5] * ratioHeight,
					CUBE[6] * ratioWidth, CUBE[7] * ratioHeight, };
		}

		// clear resets position and limit so eight floats fit, and position(0) lets GL read from
		// the start.
		gLCubeBuffer.clear();
		gLCubeBuffer.put(cube).position(0);
		gLTextureBuffer.clear();
		gLTextureBuffer.put(textureCords).position(0);
	}

	private Rotation getRotation() {
		return rotation;
	}

	/**
	 * Drops every pending GL-thread task, including queued preview uploads and texture deletions.
	 */
	public final void clearRunOnDraw() {
		synchronized (runOnDrawQueue) {
			runOnDrawQueue.clear();
		}
	}

	/**
	 * On the GL thread, replaces any existing SurfaceTexture and its texture, then starts the
	 * preview on the new one with this object as the callback. The task does nothing if the camera
	 * is inactive when it runs.
	 */
	public final void setUpSurfaceTexture(final Camera camera) {
		runOnDraw(new Runnable() {
			@Override
			public void run() {
				if (cameraActive) {
					if (mSurfaceTexture != null) {
						mSurfaceTexture.release();
						GLES20.glDeleteTextures(1, new int[] { surfaceTextureId }, 0);
					}
					int[] textures = new int[1];
					GLES20.glGenTextures(1, textures, 0);
					surfaceTextureId = textures[0];
					mSurfaceTexture = new SurfaceTexture(textures[0]);
					try {
						camera.setPreviewTexture(mSurfaceTexture);
						camera.setPreviewCallback(GPUImageRendererNew.this);
						camera.startPreview();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	boolean textureInvalidated = false;

	/**
	 * Pauses drawing and invalidates the texture when flag is true;
	 * otherwise resumes drawing on the GL thread.
	 */

	public final void invalidateTexture(final boolean flag) {
		// frameDelayCount stays at 25 while invalidated, so once resumed 25 more frames pass
		// before the filter draws again.
		if (flag) {
			frameDelayCount = 25;
			textureInvalidated = true;
		} else {
			runOnDraw(new Runnable() {
				@Override
				public void run() {
					if(!flag) {
						try {
							Thread.sleep(20);
						} catch(Exception e){}
					}
					textureInvalidated = false;
				}
			});

		}
	}

	boolean cameraActive = false;

	/**
	 * Turning the camera off first discards queued tasks, so pending uploads and surface setup
	 * never run.
	 */
	public final void setCameraActive(final boolean flag) {
		if (!flag) {
			clearRunOnDraw();
		}
		cameraActive = flag;
	}

	/**
	 * Each frame clears the screen, runs all queued tasks, handles invalidation, draws, then
	 * updates the SurfaceTexture. Running tasks first means a texture uploaded by a task is drawn
	 * in the same frame.
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
		glRenderer = gl.glGetString(GL10.GL_RENDERER);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		
		// Tasks run while the queue lock is held, so threads posting work block until the queue is
		// drained.
		synchronized (runOnDrawQueue) {
			while (!runOnDrawQueue.isEmpty()) {
				runOnDrawQueue.poll().run();
			}
		}

		// The texture is deleted on every frame while invalidated, and the id stays INVALID_ID
		// until a new upload assigns one.
		if (textureInvalidated) {
			if (textureId != INVALID_ID) {
				GLES20.glDeleteTextures(1, new int[] { textureId }, 0);
			}
			textureId = INVALID_ID;
		} else if (frameDelayCount > 0) {
			frameDelayCount--;
		}

		if (!textureInvalidated) {
			if (frameDelayCount == 0) {
				filter.onDraw(textureId,
						gLCubeBuffer, gLTextureBuffer);
			}
		}

		if (mSurfaceTexture != null)
			mSurfaceTexture.updateTexImage();

	}

	@Override
	public void onPreviewFrame(final byte[] data, final Camera camera) {
		// Runs on the camera callback thread.
		final Camera.Size previewSize = camera.getParameters().getPreviewSize();
		if (previewBuffer == null) {
			previewBuffer = IntBuffer.allocate(previewSize.width
					* previewSize.height);
		}

		// Conversion is queued only when the GL queue is empty, so frames that arrive while
		// earlier work is pending are dropped rather than piling up.
		if (runOnDrawQueue.isEmpty()) {
			runOnDraw(new Runnable() {
				@Override
				public void run() {
					if (cameraActive) {
						// Fills previewBuffer's backing array, which loadPreviewTexture then
						// uploads into textureId.
						GPUImageNativeLibrary.YUVtoRBGA(data, previewSize.width, previewSize.height,
								previewBuffer.array());
						textureId = OpenGlUtils.loadPreviewTexture(
								previewBuffer, previewSize, textureId);
						// 回调，用的事最近的buffer
						camera.addCallbackBuffer(data);

						if (imageWidth != previewSize.width) {
							imageWidth = previewSize.width;
							imageHeight = previewSize.height;
							adjustImageScaling();
						}
					}
				}
			});
		}
	}

	/**
	 * Pending tasks are dropped before the swap is queued. On the GL thread the old filter is
	 * destroyed before the new one is initialized and given the current output size.
	 */
	public final void setFilter(final GPUImageFilterNew filter) {
		clearRunOnDraw();
		runOnDraw(new Runnable() {
			@Override
			public void run() {
				final GPUImageFilterNew oldFilter = GPUImageRendererNew.this.filter;
				GPUImageRendererNew.this.filter = filter;
				if (oldFilter != null) {
					oldFilter.destroy();
				}
				GPUImageRendererNew.this.filter.init();
				GLES20.glUseProgram(GPUImageRendererNew.this.filter.getProgram());
				GPUImageRendererNew.this.filter.onOutputSizeChanged(outputWidth, outputHeight);
				new StringBuilder("GPUImageRenderNew setFilter mOutputHeight= ").append(outputHeight);
			}
		});
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		outputWidth = width;
		outputHeight = height;
		//默认情况，直接把视口平铺给纹理
		GLES20.glViewport(0, 0, width, height);
		//通知filter start绘制了
		GLES20.glUseProgram(filter.getProgram());
		filter.onOutputSizeChanged(width, height);
		// Wakes any thread waiting on surfaceLock for the surface size.
		synchronized (surfaceLock) {
			surfaceLock.notifyAll();
		}
	}

	/**
	 * Monitor notified each time the surface size changes.
	 */
	public final Object surfaceLock = new Object();

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GLES20.glClearColor(0, 0, 0, 1);
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		// Initializes the constructor's filter; filters set later are initialized by setFilter's
		// task.
		filter.init();
	}

	/**
	 * GL texture holding the current image or preview frame, or INVALID_ID when there is none.
	 */
	int textureId = INVALID_ID;

	/**
	 * Callable from any thread; the task runs on the GL thread at the start of the next
	 * onDrawFrame.
	 */
	protected final void runOnDraw(final Runnable runnable) {
		synchronized (runOnDrawQueue) {
			runOnDrawQueue.add(runnable);
		}
	}

	SurfaceTexture mSurfaceTexture = null;
	private int surfaceTextureId = INVALID_ID;
	private final Queue<Runnable> runOnPreviewQueue;
	private final Queue<Runnable> runOnDrawQueue;

	private void runOnPreview(Runnable runnable) {
		synchronized (runOnPreviewQueue) {
			runOnPreviewQueue.add(runnable);
		}
	}

	/**
	 * Null bitmaps are ignored. On the GL thread an odd width is padded into a transparent copy,
	 * for example 301 wide becomes 302. The copy is uploaded and then recycled, while imageWidth
	 * keeps the original 301.
	 */
	public final void setImageBitmap(final Bitmap bitmap,
			final boolean recycle) {
		if (bitmap == null) {
			return;
		}

		runOnDraw(new Runnable() {
			@Override
			public void run() {
				Bitmap resizedBitmap = null;
				// 宽度为奇数时补一列透明像素，使宽度为偶数
				if (bitmap.getWidth() % 2 == 1) {
					resizedBitmap = Bitmap.createBitmap(bitmap.getWidth() + 1,
							bitmap.getHeight(), Bitmap.Config.ARGB_8888);
					Canvas can = new Canvas(resizedBitmap);
					can.drawARGB(0x00, 0x00, 0x00, 0x00);
					// DrawBitmap
					can.drawBitmap(bitmap, 0, 0, null);
				}
				if (resizedBitmap != null
						|| (bitmap != null && !bitmap.isRecycled())) {

					textureId = OpenGlUtils.loadBitmapTexture(resizedBitmap != null ? resizedBitmap : bitmap,
							textureId, recycle);
					if (resizedBitmap != null) {
						resizedBitmap.recycle();
					}
					imageWidth = bitmap.getWidth();
					imageHeight = bitmap.getHeight();
					adjustImageScaling();
				}
			}
		});
	}

}
