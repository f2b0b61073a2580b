/*
 * Records playback events through BaiduMTJUtils from one shared instance, sending each event under
 * the name "play_report".
 */
package app.arrows.core.base.helper;

import com.ixrero.arrows.ApplicationData;
import com.ixrero.arrows.common.utils.BaiduMTJUtils;

/**
 * 播放统计（百度统计事件）
 */
public class ReportManager {

    private static final ReportManager instance = new ReportManager();

    public static ReportManager getInstance() {
        return instance;
    }

    /**
     * type 0：开始流畅播放
     */
    public void report(int type) {
        // The type code becomes the event label as text, so report(0) sends the label "0".
        BaiduMTJUtils.add(ApplicationData.globalContext, "play_report", String.valueOf(type));
    }
}
