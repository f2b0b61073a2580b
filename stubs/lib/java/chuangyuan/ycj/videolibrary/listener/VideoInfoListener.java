// Plain stand-in for yjPlay's VideoInfoListener (lets the app's code run, nothing more): told when a list item starts and stops.
package chuangyuan.ycj.videolibrary.listener;

public interface VideoInfoListener {

    void onPlayStart(long currPosition);

    void isPlaying(boolean playWhenReady);
}
