package com.ixrero.arrows;

import android.os.Environment;
import android.view.View;

import com.ixrero.arrows.db.DlTaskHelper;
import com.ixrero.arrows.model.AddTaskInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.zenvivo.retorrentlib.core.model.TorrentEngine;
import org.zenvivo.retorrentlib.core.model.data.TorrentStateCode;

import stub.swarm.Swarm;

/**
 * Tests of the download screens, on real download tasks
 * (a file seeded by the swarm stand-in on loopback, downloaded whole by the app's engine into its
 * own save folder, and the task row the old download screens read).
 */
public abstract class TaskTestCase extends AppTestCase {

    protected Swarm.Seed seed;

    @After
    public void stopSeed() {
        if (seed != null) {
            seed.stop();
        }
    }

    /** Seeds a file of the given name and bytes; the engine downloads it; its task row is stored. */
    protected AddTaskInfo downloadedTask(String name, byte[] data) throws Exception {
        File dir = new File(context.getCacheDir(), "seed" + System.nanoTime());
        dir.mkdirs();
        File source = new File(dir, name);
        Files.write(source.toPath(), data);
        seed = Swarm.seed(source);
        // under this test's external storage (FileCommon's folders are fixed by the first test of the JVM)
        String savePath = Environment.getExternalStorageDirectory() + "/arrows/download/t" + System.nanoTime() + "/";
        TorrentEngine engine = TorrentEngine.getInstance(context);
        String hash = engine.addTorrent(seed.torrentFile.getPath(), savePath, null);
        waitLong(() -> engine.makeInfoSync(hash).stateCode == TorrentStateCode.FINISHED);

        AddTaskInfo task = new AddTaskInfo();
        task.setTorrentHash(hash);
        task.setTorrentPath(seed.torrentFile.getPath());
        task.setFileSavePath(savePath);
        task.setSelectFileSize(String.valueOf(data.length));
        DlTaskHelper.getInstance().insertOrUpdate(task);
        task.setId(DlTaskHelper.getInstance().dataExistTask(task));
        return task;
    }

    /** waitFor with room for the swarm: peers on loopback still take seconds to meet. */
    protected static void waitLong(Callable<Boolean> condition) throws Exception {
        for (int i = 0; ; i++) {
            try {
                waitFor(condition);
                return;
            } catch (AssertionError e) {
                if (i == 2) throw e;
            }
        }
    }

    /** Lays a list out so that its rows exist. */
    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 4000);
    }
}
