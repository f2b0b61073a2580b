/*
 * Checks that a save folder picked in the settings becomes the folder a new torrent downloads
 * into. The test sets a stored path, opens the folder picker from the settings screen, picks a
 * subfolder and hands the picker's result back by hand. It then seeds a file, adds its magnet
 * through the add screen, waits for the engine to finish and compares the downloaded bytes with
 * the seeded ones.
 */
package org.zenvivo.retorrentlib.ui.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.ui.act.download.AddTorrentActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.zenvivo.retorrentlib.core.model.TorrentEngine;
import org.zenvivo.retorrentlib.core.model.data.TorrentStateCode;
import org.zenvivo.retorrentlib.ui.filemanager.FileManagerAct;

import stub.swarm.Swarm;

/** A save folder chosen in the download settings is where the next torrent lands. */
public class SettingsActivityTest extends AppTestCase {

    /**
     * Runs after each test, failed or not, so what Swarm started does not carry into the next
     * test.
     */
    @After
    public void tearDown() {
        Swarm.stopAll();
    }

    @Test
    public void chosenSaveFolderReceivesNextTorrent() throws Exception {
        // A dl folder with one subfolder, movies, stored as the current save path; the settings
        // screen must show that path first.
        File old = new File(context.getFilesDir(), "dl");
        File movies = new File(old, "movies");
        movies.mkdirs();
        SPUtils.putData("data_save_path", old.getPath());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(old.getPath(), text(settings, R.id.settings_save_path_tv));

        // The started picker is not launched on its own here, so the test builds it from the
        // recorded intent.
        settings.findViewById(R.id.settings_save_path_lin).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivity();
        FileManagerAct folders = Robolectric.buildActivity(FileManagerAct.class, pick).setup().get();
        RecyclerView list = folders.findViewById(R.id.file_manager_list);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        assertEquals(movies.getPath(), text(folders, R.id.file_manager_path));
        folders.findViewById(R.id.file_manager_ok).performClick();
        assertTrue(folders.isFinishing());
        // The result is fed back to the settings screen by hand; only then does it store and show
        // the movies path.
        shadowOf(settings).receiveResult(pick, shadowOf(folders).getResultCode(), shadowOf(folders).getResultIntent());
        assertEquals(movies.getPath(), SPUtils.getData("data_save_path"));
        assertEquals(movies.getPath(), text(settings, R.id.settings_save_path_tv));

        // Fixed seed 7, so the 50,000 bytes are the same on every run and can be compared after
        // the download.
        byte[] data = new byte[50_000];
        new Random(7).nextBytes(data);
        File song = new File(Files.createTempDirectory("seed").toFile(), "song.mp3");
        Files.write(song.toPath(), data);
        Swarm.Seed seed = Swarm.seed(song);
        freeDownloads(1);
        AddTorrentActivity add = Robolectric.buildActivity(AddTorrentActivity.class,
                new Intent(context, AddTorrentActivity.class).putExtra("uri", Uri.parse(seed.magnet))).setup().get();
        // The hash field shows the seed's hash once the magnet is resolved; the folder field must
        // then default to movies.
        waitFor(() -> seed.hash.equals(text(add, R.id.hash_sum)));
        assertEquals(movies.getPath(), text(add, R.id.dir_name));
        add.findViewById(R.id.add_torrent_ok).performClick();
        waitFor(add::isFinishing);
        TorrentEngine engine = TorrentEngine.getInstance(context);
        // Polls the engine until the torrent reaches FINISHED, so the file is complete before its
        // bytes are read.
        waitFor(() -> engine.makeInfoSync(seed.hash).stateCode == TorrentStateCode.FINISHED);
        assertArrayEquals(data, Files.readAllBytes(new File(movies, "song.mp3").toPath()));
    }

    /**
     * Reads the text of a TextView by id; a missing id or a view of another type fails the test.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
