package org.zenvivo.retorrentlib.core.model.data;

/**
 * Status snapshot of one torrent. Ids are the info-hash in lower-case hex.
 */
public class TorrentInfo {
    public final String torrentId;
    public final String name;
    public final TorrentStateCode stateCode;
    /** 0..100 over the chosen files. */
    public final int progress;
    public final long receivedBytes;
    public final long uploadedBytes;
    /** Size of the chosen files; 0 while the metadata is unknown. */
    public final long totalBytes;
    /** Bytes per second. */
    public final long downloadSpeed;
    public final long uploadSpeed;
    /** Seconds left, -1 when unknown. */
    public final long ETA;
    public final long dateAdded;
    /** Connected peers. */
    public final int peers;
    /** Peers seen since the torrent started. */
    public final int totalPeers;
    public final String error;

    public TorrentInfo(String torrentId, String name, long dateAdded, String error) {
        this(torrentId, name, TorrentStateCode.UNKNOWN, 0, 0, 0, 0, 0, 0, -1, dateAdded, 0, 0, error);
    }

    public TorrentInfo(String torrentId, String name, TorrentStateCode stateCode, int progress,
                       long receivedBytes, long uploadedBytes, long totalBytes, long downloadSpeed,
                       long uploadSpeed, long ETA, long dateAdded, int peers, int totalPeers, String error) {
        this.torrentId = torrentId;
        this.name = name;
        this.stateCode = stateCode;
        this.progress = progress;
        this.receivedBytes = receivedBytes;
        this.uploadedBytes = uploadedBytes;
        this.totalBytes = totalBytes;
        this.downloadSpeed = downloadSpeed;
        this.uploadSpeed = uploadSpeed;
        this.ETA = ETA;
        this.dateAdded = dateAdded;
        this.peers = peers;
        this.totalPeers = totalPeers;
        this.error = error;
    }

    @Override
    public String toString() {
        return "TorrentInfo{" + torrentId + ", " + name + ", " + stateCode + ", " + progress + "%, "
                + receivedBytes + "/" + totalBytes + ", " + downloadSpeed + " B/s, peers " + peers
                + "/" + totalPeers + (error == null ? "" : ", " + error) + "}";
    }
}
