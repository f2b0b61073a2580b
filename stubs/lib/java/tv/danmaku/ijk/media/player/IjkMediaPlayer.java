// Plain stand-in for ijkplayer's IjkMediaPlayer (lets the app's code run, nothing more): no native library, so loading is a no-op.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer implements IMediaPlayer {

    /** No native player is shipped: nothing to load. */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    /** No native player is shipped: nothing to profile. */
    public static void native_profileBegin(String libName) {
    }
}
