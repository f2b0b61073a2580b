/*
 * Plays a 4096-byte zero-filled "movie.mp4" in PlayActivity. Its duration is registered with
 * ShadowMediaMetadataRetriever, so the VideoView reports a length without decoding anything. The
 * test clicks play/pause, the two seek buttons and the lock toggle, reading videoView, locked and
 * lockButton directly. It then destroys the activity and checks the position stored through
 * DBCollectHelper.
 */
package com.ixrero.arrows.ui.act.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;

import com.ixrero.arrows.R;
import com.ixrero.arrows.TaskTestCase;
import com.ixrero.arrows.dbHelper.DBCollectHelper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** The built-in player: started with a video file it plays it; play/pause, seek and lock act on it. */
public class PlayActivityTest extends TaskTestCase {

    @Test
    public void playsFileAndControlsActOnIt() throws Exception {
        File dir = new File(context.getCacheDir(), "film");
        dir.mkdirs();
        File video = new File(dir, "movie.mp4");
        Files.write(video.toPath(), new byte[4096]);
        // The key must be built from the same path that is passed as "videoPath". The 600000 ms
        // asserted below comes from this metadata, not from the file's bytes.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "600000");
        Intent intent = new Intent(context, PlayActivity.class)
                .putExtra("videoPath", video.getPath()).putExtra("fileSavePath", dir.getPath());
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        PlayActivity act = controller.get();
        waitFor(() -> act.videoView.isPlaying());
        assertEquals(600000, act.videoView.getDuration());

        act.findViewById(R.id.playButton).performClick();
        // Pausing first keeps the position still between reads, so the seek results can be
        // compared exactly.
        assertFalse(act.videoView.isPlaying());
        int position = act.videoView.getCurrentPosition();
        // Each seek moves by 10000 ms: from a paused position p, forward gives p + 10000 and back
        // returns to p.
        act.findViewById(R.id.quickNextButton).performClick();
        assertEquals(position + 10000, act.videoView.getCurrentPosition());
        act.findViewById(R.id.quickPreviousButton).performClick();
        assertEquals(position, act.videoView.getCurrentPosition());
        act.findViewById(R.id.playButton).performClick();
        assertTrue(act.videoView.isPlaying());

        // One view both locks and unlocks. While locked, playButton is GONE and lockButton is
        // VISIBLE; unlocking shows playButton again.
        act.findViewById(R.id.controller_play_pause_lock_screen2).performClick();
        assertTrue(act.locked);
        assertEquals(View.GONE, act.findViewById(R.id.playButton).getVisibility());
        assertEquals(View.VISIBLE, act.lockButton.getVisibility());
        act.findViewById(R.id.controller_play_pause_lock_screen2).performClick();
        assertFalse(act.locked);
        assertEquals(View.VISIBLE, act.findViewById(R.id.playButton).getVisibility());

        // leaving stores the position, offered as "上次播放到" next time
        controller.pause().stop().destroy();
        // The position is looked up by the "fileSavePath" directory, not the video path, with "0"
        // as the second argument. It must equal the paused position p as a string.
        assertEquals(String.valueOf(position), DBCollectHelper.getInstance().queryPos(dir.getPath(), "0"));
    }
}
