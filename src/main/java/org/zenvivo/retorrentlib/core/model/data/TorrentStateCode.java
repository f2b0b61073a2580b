package org.zenvivo.retorrentlib.core.model.data;

/**
 * State of a torrent as the engine reports it in TorrentInfo.
 */
public enum TorrentStateCode {
    /** Not known to the engine, or not started yet. */
    UNKNOWN,
    /** The engine failed on this torrent; TorrentInfo.error says why. */
    ERROR,
    /** Running from a magnet link and waiting for its metadata from peers. */
    DOWNLOADING_METADATA,
    /** Running and downloading the chosen files. */
    DOWNLOADING,
    /** Stopped by the user. */
    PAUSED,
    /** All chosen files are downloaded and verified. */
    FINISHED
}
