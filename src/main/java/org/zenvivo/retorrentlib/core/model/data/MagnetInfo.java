package org.zenvivo.retorrentlib.core.model.data;

import java.util.List;

/**
 * What a magnet link says by itself: hash, display name and trackers.
 */
public class MagnetInfo {
    public final String uri;
    /** Info-hash, lower-case hex. */
    public final String sha1hash;
    /** The dn= name, or the hash when the link has none. */
    public final String name;
    public final List<String> trackers;

    public MagnetInfo(String uri, String sha1hash, String name, List<String> trackers) {
        this.uri = uri;
        this.sha1hash = sha1hash;
        this.name = name;
        this.trackers = trackers;
    }
}
