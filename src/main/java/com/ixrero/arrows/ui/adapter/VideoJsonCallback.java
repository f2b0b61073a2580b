/*
 * Receives the text fetched for a feed video whose source is a JSON file, and sets the holder's
 * player to the address stored under the url key.
 */
package com.ixrero.arrows.ui.adapter;

import com.google.gson.JsonObject;
import com.ixrero.arrows.common.utils.DataParseTools;
import com.ixrero.arrows.common.utils.LogcatHelper;

import org.xutils.common.Callback;

/**
 * 推荐视频的内容是一个 .json 地址时，取回其中的 "url"（真正的视频地址）交给播放器
 */
public class VideoJsonCallback implements Callback.CommonCallback<String> {

    private final BRVAHAdapter.TestVideoHolder holder;

    public VideoJsonCallback(BRVAHAdapter.TestVideoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(String json) {
        try {
            // Malformed JSON or a missing url key throws here; the catch logs it and setPlayUri is
            // never reached, so the player keeps its previous URI.
            holder.videoHelper.setPlayUri(DataParseTools.gson.fromJson(json, JsonObject.class).get("url").getAsString());
        } catch (Exception e) {
            LogcatHelper.getInstance().log(e);
        }
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        LogcatHelper.getInstance().log(throwable);
    }

    @Override
    public void onCancelled(CancelledException e) {
    }

    @Override
    public void onFinished() {
    }
}
