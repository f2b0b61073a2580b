/*
 * Reports each playback start of a feed video on the default EventBus, tagging the event with the
 * list key and the row position this listener was built for.
 */
package com.ixrero.arrows.ui.adapter;

import com.ixrero.arrows.model.Result;

import org.greenrobot.eventbus.EventBus;

import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;

/**
 * 信息流视频开始播放时发出 Result(key, position)，列表页据此记下正在播放的行
 * （key："position" 推荐，"position_cold" 冷门，"position_film" 影评）
 */
public class VideoPlayerListener implements VideoInfoListener {

    private final String key;
    private final int position;

    public VideoPlayerListener(String key, int position) {
        this.key = key;
        this.position = position;
    }

    @Override
    public void onPlayStart(long currPosition) {
        Result result = new Result();
        result.setMessage(key);
        // The position travels as text because Result's data is set as a String, so receivers must
        // parse it back into a number.
        result.setData(String.valueOf(position));
        EventBus.getDefault().post(result);
    }

    @Override
    public void isPlaying(boolean playWhenReady) {
    }
}
