// Stand-in for android-gif-drawable's AnimationListener: told when a GIF has played its loops.
package pl.droidsonroids.gif;

public interface AnimationListener {
    void onAnimationCompleted();
}
