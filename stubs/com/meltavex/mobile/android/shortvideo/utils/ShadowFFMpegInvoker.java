// Stand-in for the short video code's native ffmpeg library ("ffmpeg" and "ffmpeg-invoker", loaded by FFMpegInvoker), for the
// Robolectric host, which has no such library: a Robolectric shadow of FFMpegInvoker (registered in
// robolectric.properties) whose static initializer loads nothing and whose natives that the short video jobs call
// do their work with the ffmpeg program of the org.bytedeco:ffmpeg package (run as a process). Frames to JPEG and
// WAV files are written in plain Java.
package com.meltavex.mobile.android.shortvideo.utils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FFMpegInvoker.class)
public class ShadowFFMpegInvoker {
    /** Side of the square frames the part records and encodes (its encoder takes 480x480). */
    private static final int FRAME = 480;
    private static String program;

    private Process recorder;
    private OutputStream recorderInput;
    private RandomAccessFile wav;
    private String videoPath;
    private int videoWidth;
    private int videoHeight;
    private int videoDuration;

    @Implementation
    protected static void __staticInitializer__() {
    }

    /** Runs one ffmpeg command line; args[0] is the program's name. Returns its exit code (0 done). */
    @Implementation
    protected int run(String cmd, String[] args) {
        List<String> command = new ArrayList<>(Arrays.asList(args).subList(1, args.length));
        for (int i = 0; i < command.size(); i++) {
            // bytedeco's build has no libfdk_aac: ffmpeg's own aac encoder takes its place
            if ("libfdk_aac".equals(command.get(i))) {
                command.set(i, "aac");
            }
        }
        try {
            return ffmpeg(command, false).waitFor();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /** Starts an mp4 of width x height frames at frameRate; quality is the bitrate. 0 when the encoder runs. */
    @Implementation
    protected int startRecordMp4(String outputVideoPath, int frameRate, int quality, int width, int height,
            int sampleRate) {
        List<String> command = new ArrayList<>(Arrays.asList("-y", "-f", "rawvideo", "-pix_fmt", "bgra",
                "-s", width + "x" + height, "-r", String.valueOf(frameRate), "-i", "-", "-c:v", "mpeg4",
                "-pix_fmt", "yuv420p"));
        if (quality > 0) {
            command.add("-b:v");
            command.add(String.valueOf(quality));
        }
        command.add(outputVideoPath);
        try {
            recorder = ffmpeg(command, false);
            recorderInput = recorder.getOutputStream();
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /** Adds one frame of ARGB pixels to the mp4 being recorded. */
    @Implementation
    protected int recordingAddFrame(int[] picData) {
        if (recorderInput == null) {
            return -1;
        }
        ByteBuffer bytes = ByteBuffer.allocate(picData.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        bytes.asIntBuffer().put(picData);
        try {
            recorderInput.write(bytes.array());
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Implementation
    protected int stopRecordMp4() {
        if (recorder == null) {
            return -1;
        }
        try {
            recorderInput.close();
            return recorder.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            recorder = null;
            recorderInput = null;
        }
    }

    @Implementation
    protected int initJpegEncoder() {
        return 0;
    }

    @Implementation
    protected void uninitJpegEncoder() {
    }

    /**
     * One camera preview frame (NV21, width x height) as a JPEG of its centre square, at most FRAME wide.
     * Null when the data is not such a frame.
     */
    @Implementation
    protected byte[] encodeYuvToJpeg(byte[] yuvData, int width, int height) {
        if (yuvData == null || width <= 0 || height <= 0 || yuvData.length < width * height * 3 / 2) {
            return null;
        }
        int side = Math.min(width, height);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        int out = Math.min(side, FRAME);
        BufferedImage image = new BufferedImage(out, out, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < out; y++) {
            for (int x = 0; x < out; x++) {
                int sx = left + x * side / out;
                int sy = top + y * side / out;
                int lum = yuvData[sy * width + sx] & 0xff;
                int uv = width * height + (sy / 2) * width + (sx & ~1);
                int v = (yuvData[uv] & 0xff) - 128;
                int u = (yuvData[uv + 1] & 0xff) - 128;
                int r = clamp(lum + (int) (1.402f * v));
                int g = clamp(lum - (int) (0.344f * u + 0.714f * v));
                int b = clamp(lum + (int) (1.772f * u));
                image.setRGB(x, y, (r << 16) | (g << 8) | b);
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", jpeg);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return jpeg.toByteArray();
    }

    /** Opens a WAV file of 16 bit PCM at sampleRate with the given channels; addPCMData appends to it. */
    @Implementation
    protected int initWavFile(String fileName, int sampleRate, int channels) {
        try {
            wav = new RandomAccessFile(fileName, "rw");
            wav.setLength(0);
            ByteBuffer head = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            head.put("RIFF".getBytes()).putInt(36).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                    .putShort((short) channels).putInt(sampleRate).putInt(sampleRate * channels * 2)
                    .putShort((short) (channels * 2)).putShort((short) 16).put("data".getBytes()).putInt(0);
            wav.write(head.array());
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            wav = null;
            return -1;
        }
    }

    @Implementation
    protected int addPCMData(byte[] buffer, int bufferlen) {
        if (wav == null) {
            return -1;
        }
        try {
            wav.write(buffer, 0, bufferlen);
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /** Closes the WAV file, its header giving the lengths of what was written. */
    @Implementation
    protected int closeWavFile(boolean needBodyLength) {
        if (wav == null) {
            return -1;
        }
        try {
            long length = wav.length();
            ByteBuffer size = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
            wav.seek(4);
            wav.write(size.putInt(0, (int) (length - 8)).array());
            wav.seek(40);
            wav.write(size.putInt(0, (int) (length - 44)).array());
            wav.close();
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            wav = null;
        }
    }

    /**
     * Opens a video: {0, duration ms, width, height, then the thumbnails' width and height twice (for
     * getFrameThumbnail at a position, and for its first frame)}; {-1} when it can't be read.
     */
    @Implementation
    protected int[] initVideoToGraph(String path) {
        try {
            Process probe = ffmpeg(Arrays.asList("-i", path), true);
            String info = new String(readAll(probe.getErrorStream()));
            probe.waitFor();
            Matcher duration = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+)\\.(\\d+)").matcher(info);
            Matcher size = Pattern.compile("Video: .*?, (\\d{2,5})x(\\d{2,5})").matcher(info);
            if (!duration.find() || !size.find()) {
                return new int[] {-1};
            }
            videoPath = path;
            videoDuration = ((Integer.parseInt(duration.group(1)) * 60 + Integer.parseInt(duration.group(2))) * 60
                    + Integer.parseInt(duration.group(3))) * 1000 + Integer.parseInt(duration.group(4)) * 10;
            videoWidth = Integer.parseInt(size.group(1));
            videoHeight = Integer.parseInt(size.group(2));
            return new int[] {0, videoDuration, videoWidth, videoHeight, videoWidth, videoHeight, videoWidth,
                    videoHeight};
        } catch (Exception e) {
            e.printStackTrace();
            return new int[] {-1};
        }
    }

    @Implementation
    protected int uninitVideoToGraph() {
        videoPath = null;
        return 0;
    }

    /** The ARGB pixels of the open video's frame at position w (ms), at the video's size; null if none. */
    @Implementation
    protected int[] getFrameThumbnail(int w, int h) {
        if (videoPath == null) {
            return null;
        }
        try {
            Process decode = ffmpeg(Arrays.asList("-ss", String.valueOf(w / 1000f), "-i", videoPath, "-frames:v", "1",
                    "-f", "rawvideo", "-pix_fmt", "bgra", "-"), false);
            byte[] raw = readAll(decode.getInputStream());
            decode.waitFor();
            if (raw.length < videoWidth * videoHeight * 4) {
                return null;
            }
            int[] pixels = new int[videoWidth * videoHeight];
            ByteBuffer.wrap(raw).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(pixels);
            return pixels;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes count ms of the video from start ms as square FRAME x FRAME JPEG frames 0.jps, 1.jps ... into
     * out_image2_path: the square lies offset pixels along the long side (width) or, when the width is 0
     * (height) 1 ... The last argument 1 fills the square with the video (cropped), 0 fits the whole video in it.
     * Returns {0, frames written}, {-1, 0} on failure.
     */
    @Implementation
    protected int[] splitMp4ToJpeg(String mp4_path, String out_image2_path, int start, int count, int width,
            int height) {
        String filter = height == 1
                ? "crop='min(iw,ih)':'min(iw,ih)':'min(" + width + ",iw-min(iw,ih))':'min(" + width
                        + ",ih-min(iw,ih))',scale=" + FRAME + ":" + FRAME
                : "scale=" + FRAME + ":" + FRAME + ":force_original_aspect_ratio=decrease,pad=" + FRAME + ":" + FRAME
                        + ":(ow-iw)/2:(oh-ih)/2";
        try {
            int ret = ffmpeg(Arrays.asList("-y", "-ss", String.valueOf(start / 1000f), "-t",
                    String.valueOf(count / 1000f), "-i", mp4_path, "-an", "-vf", filter, "-start_number", "0", "-f",
                    "image2", "-c:v", "mjpeg", "-q:v", "3", out_image2_path + "%d.jps"), false).waitFor();
            int frames = 0;
            while (new File(out_image2_path + frames + ".jps").exists()) {
                frames++;
            }
            return ret == 0 && frames > 0 ? new int[] {0, frames} : new int[] {-1, 0};
        } catch (Exception e) {
            e.printStackTrace();
            return new int[] {-1, 0};
        }
    }

    private static int clamp(int c) {
        return c < 0 ? 0 : c > 255 ? 255 : c;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[65536];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Starts the ffmpeg program with these arguments. Its output is kept for the caller when it writes to "-", its
     * messages when readMessages; its input stays open only when it reads "-".
     */
    private static Process ffmpeg(List<String> args, boolean readMessages) throws IOException {
        List<String> command = new ArrayList<>();
        command.add(program());
        command.add("-hide_banner");
        command.addAll(args);
        ProcessBuilder builder = new ProcessBuilder(command);
        builder.environment().put("LD_LIBRARY_PATH", new File(program()).getParent());
        if (!readMessages) {
            builder.redirectError(ProcessBuilder.Redirect.DISCARD);
        }
        if (!"-".equals(args.get(args.size() - 1))) {
            builder.redirectOutput(ProcessBuilder.Redirect.DISCARD);
        }
        Process process = builder.start();
        int input = args.indexOf("-i");
        if (input < 0 || !"-".equals(args.get(input + 1))) {
            process.getOutputStream().close();
        }
        return process;
    }

    /**
     * The ffmpeg program of org.bytedeco:ffmpeg, unpacked by its loader. The package's classes are loaded once
     * for the whole JVM (the system class loader), not in each Robolectric sandbox, as its native libraries can
     * be loaded by one class loader only.
     */
    private static synchronized String program() throws IOException {
        if (program == null) {
            try {
                ClassLoader system = ClassLoader.getSystemClassLoader();
                Class<?> loader = Class.forName("org.bytedeco.javacpp.Loader", true, system);
                Class<?> ffmpeg = Class.forName("org.bytedeco.ffmpeg.ffmpeg", false, system);
                String path = (String) loader.getMethod("load", Class.class).invoke(null, ffmpeg);
                // The program's libraries look for libva under its soname; where the package ships libva (x86_64)
                // it has no such name
                for (String lib : new String[] {"libva", "libva-drm"}) {
                    File dir = new File(path).getParentFile();
                    File link = new File(dir, lib + ".so.2");
                    if (new File(dir, lib + ".so").exists() && !link.exists()) {
                        try {
                            Files.createSymbolicLink(link.toPath(), new File(lib + ".so").toPath());
                        } catch (FileAlreadyExistsException e) {
                            // made meanwhile by another run sharing the package's cache
                        }
                    }
                }
                program = path;
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
        }
        return program;
    }
}
