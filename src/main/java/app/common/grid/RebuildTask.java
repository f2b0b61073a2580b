/*
 * A Runnable that calls rebuildGrid on the given grid layout each time it runs.
 */
package app.common.grid;

import showimg.fuyin.views.NineGridLayout;

/**
 * 宫格重新排版（scheduleRebuild 投递到界面线程）
 */
public class RebuildTask implements Runnable {

    private final NineGridLayout layout;

    public RebuildTask(NineGridLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.rebuildGrid();
    }
}
