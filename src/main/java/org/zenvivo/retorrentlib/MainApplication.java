package org.zenvivo.retorrentlib;

import android.app.Application;

import org.zenvivo.retorrentlib.core.model.TorrentEngine;

/**
 * Starts the torrent module: the engine reloads its saved torrents and resumes the unpaused ones.
 * Calling it again does nothing more.
 */
public class MainApplication {

    public void onCreate(Application app) {
        TorrentEngine.getInstance(app);
    }
}
