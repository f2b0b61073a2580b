/*
 * Seeds the server's savefiles.json with two records that share one Base64 body, then drives the
 * import screen with three codes whose digits match a record id. bt71 writes film.torrent into the
 * torrent folder with the decoded bytes and opens the add screen on that file. bt72 names a file
 * outside that folder and is answered the same way as a missing record. bt99 matches no record at
 * all.
 */
package com.ixrero.arrows.ui.act.sideslip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.global.FileCommon;
import com.ixrero.arrows.ui.act.download.AddTorrentActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 导入资源: a torrent stored on the server under "btNNN" is written to the torrent folder and handed to the add screen. */
public class ImportActTest extends AppTestCase {

    @Test
    public void importsStoredTorrentIntoTorrentFolder() throws Exception {
        byte[] torrent = "d4:infod4:name4:filee".getBytes();
        // The server keeps file content as Base64 text, so the expected bytes are encoded here and
        // compared after the import decodes them.
        String content = Base64.getEncoder().encodeToString(torrent);
        serverData("savefiles.json", "[{\"id\":71,\"file_name\":\"film.torrent\",\"file_content\":\"" + content + "\"},"
                + "{\"id\":72,\"file_name\":\"../evil.torrent\",\"file_content\":\"" + content + "\"}]");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImportAct act = Robolectric.buildActivity(ImportAct.class).setup().get();
        EditText code = act.findViewById(R.id.import_et);

        code.setText("bt71");
        act.findViewById(R.id.import_btn).performClick();
        File file = new File(FileCommon.TORRENT_FOLDER, "film.torrent");
        // The add screen is started after the download and the write, so waiting for it means the
        // file can be read right away.
        waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        assertArrayEquals(torrent, Files.readAllBytes(file.toPath()));
        Intent add = shadowOf(act).getNextStartedActivity();
        assertEquals(AddTorrentActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(Uri.fromFile(file), add.getParcelableExtra("uri"));

        // a name that leaves the torrent folder, and a code the server does not have
        code.setText("bt72");
        act.findViewById(R.id.import_btn).performClick();
        waitFor(() -> "资源不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The name climbs out of the torrent folder, so the check looks in the download folder
        // where it would land; the file's absence shows nothing was written there.
        assertFalse(new File(FileCommon.DOWNLOAD_FOLDER, "evil.torrent").exists());
        // Resetting the toast makes the next wait need a fresh toast instead of matching the one
        // left over from bt72.
        ShadowToast.reset();
        code.setText("bt99");
        act.findViewById(R.id.import_btn).performClick();
        waitFor(() -> "资源不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
