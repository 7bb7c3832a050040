// Stand-in for the speex JNI binding's Preprocessor (native denoise): leaves the samples as they are.
package net.valleto.jni.speex;

public class Preprocessor {
    public Preprocessor(int frameSize, int rate) {
    }

    public boolean run(short[] frame) {
        return false;
    }
}
